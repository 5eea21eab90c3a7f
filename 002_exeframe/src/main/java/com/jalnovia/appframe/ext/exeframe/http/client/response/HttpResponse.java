package com.jalnovia.appframe.ext.exeframe.http.client.response;

/**
 * The reply of one HttpUtil call: its HTTP status code. The subclasses carry the body, which is
 * set only for a 200 reply.
 */
public class HttpResponse {

    private int statusCode;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
