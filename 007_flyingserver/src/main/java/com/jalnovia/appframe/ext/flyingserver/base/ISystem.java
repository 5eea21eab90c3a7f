package com.jalnovia.appframe.ext.flyingserver.base;

/**
 * 系统服务: the server registers it so that clients can check that it still answers.
 */
public interface ISystem {
    /**
     * Returns normally while the server is up; a client that gets an exception drops the server.
     */
    public void heartbeat();
}
