/*
 * Runnable that runs FtpProcess.process for one template code on its own thread, rethrowing any
 * failure as a RuntimeException that ends only that thread.
 */
package com.jalnovia.appframe.ext.exeframe.bp;

import com.jalnovia.appframe.ext.exeframe.bp.process.ftp.FtpProcess;

class GroupFtpThread implements Runnable{
    private String templateCode = null;
    
    public GroupFtpThread(String templateCode){
        this.templateCode = templateCode;
        
    }
    

    public void run() {
        try {
            FtpProcess.process(templateCode);
        }
        catch (Exception ex) {
            throw new RuntimeException("分组模式启动出错",ex);
        }
    }

}
