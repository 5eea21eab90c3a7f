/*
 * Contract for a server component that is started and later stopped; either step may throw.
 */
package com.jalnovia.appframe.ext.flyingserver.server.startup;

public interface IServerStartup {
    /**
     * 启动方法
     * 
     */
    public void start() throws Exception;

    /**
     * 关闭方法
     * 
     */
    public void stop() throws Exception;
}
