package com.jalnovia.appframe.ext.exeframe.cache.memcached.pool;

/**
 * One memcached server of a group: its host, port and the connect and read timeout in seconds.
 */
public class Server {

    private String host;

    private int port;

    private int timeoutSeconds;

    public Server(String host, int port, int timeoutSeconds) {
        this.host = host;
        this.port = port;
        this.timeoutSeconds = timeoutSeconds;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public String toString() {
        return host + ":" + port;
    }
}
