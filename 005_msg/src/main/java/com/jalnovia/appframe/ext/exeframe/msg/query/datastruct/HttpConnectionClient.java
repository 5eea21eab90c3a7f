package com.jalnovia.appframe.ext.exeframe.msg.query.datastruct;

import org.eclipse.jetty.client.HttpClient;

/**
 * A connection to one message server for a push: the server's code, the HTTP client to reach it
 * with, its comet URL and the channel to publish on.
 */
public class HttpConnectionClient {
    private String clientName;
    private HttpClient httpClient;
    private String urlAddress;
    private String channel;
    private boolean recordLog;
    private String connectionIP;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean getRecordLog() {
        return recordLog;
    }

    public void setRecordLog(boolean recordLog) {
        this.recordLog = recordLog;
    }

    public void setConnectionIP(String connectionIP) {
        this.connectionIP = connectionIP;
    }
}
