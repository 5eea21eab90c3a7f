/*
 * Runnable that carries the four dispatcher arguments from the launcher into a new
 * DispatcherProcess and runs it on its own thread. Any exception is wrapped in a RuntimeException,
 * which ends only this thread.
 */
package com.jalnovia.appframe.ext.exeframe.bp;

import com.jalnovia.appframe.ext.exeframe.bp.process.dispatcher.DispatcherProcess;

class GroupDispatcherThread implements Runnable {
    private String templateCode = null;
    private String regionId = null;
    private String mod = null;
    private String value = null;
    
    public GroupDispatcherThread(String templateCode ,String regionId ,String mod ,String value) {
        this.templateCode = templateCode;
        this.regionId = regionId;
        this.mod = mod;
        this.value = value;
    }

    public void run() {
        try {
            DispatcherProcess process = new DispatcherProcess(templateCode,regionId,mod,value);
            process.process();
        }
        catch (Exception ex) {
            throw new RuntimeException("分组模式启动出错",ex);
        }
    }

}
