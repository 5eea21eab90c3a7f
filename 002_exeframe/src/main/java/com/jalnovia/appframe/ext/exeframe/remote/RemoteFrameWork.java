/*
 * Command-line entry that starts a remote service server from configuration looked up by a single
 * remote code. main fetches the CfgRemote record and its handler records, requires at least one
 * handler and runs Startup.startup. It then picks startByFlying when the locator starts with
 * flying and startByJBossRemote otherwise. Both start methods load each handler's implementation
 * and interface classes by trimmed name and refuse an implementation not assignable to its
 * interface. The JBoss path then blocks in a sleep loop to keep the process alive, while the
 * flying path hands host, port, options and a name map to FlyingServer.start.
 */
package com.jalnovia.appframe.ext.exeframe.remote;

import com.ai.appframe2.complex.Startup;
import com.jalnovia.appframe.ext.exeframe.remote.query.IRemoteQuery;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.SVRemoteQueryImpl;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemote;
import com.jalnovia.appframe.ext.exeframe.remote.query.impl.po.CfgRemoteHandler;
import com.jalnovia.appframe.ext.flyingserver.server.FlyingServer;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;
import org.jboss.remoting.transporter.TransporterServer;

/**
 * 远程调用框架,起到服务器的作用
 */
public class RemoteFrameWork {

    private static void startByJBossRemote(CfgRemote objCfgRemote,
            CfgRemoteHandler[] objCfgRemoteHandler) throws Exception {
        TransporterServer server = null;
        try {
            System.out.println("启动locator:" + objCfgRemote.getRemoteLocator());
            for (int i = 0; i < objCfgRemoteHandler.length; i++) {
                Class impl = Class.forName(objCfgRemoteHandler[i].getImplClassName().trim());
                Class inter = Class.forName(objCfgRemoteHandler[i].getInterfaceClassName().trim());
                if (!ClassUtils.isAssignable(impl, inter)) {
                    throw new Exception("实现:" + impl + ",没有实现接口:" + inter);
                }
                // The first handler creates the TransporterServer on the locator and each later
                // one is added to it, which relies on main having rejected an empty handler array.
                if (i == 0) {
                    server = TransporterServer.createTransporterServer(objCfgRemote.getRemoteLocator(),
                            impl.newInstance(), inter.getName());
                } else {
                    server.addHandler(impl.newInstance(), inter.getName());
                }
                System.out.println("注册handler,实现类:" + impl + ",接口类:" + inter);

            }
            System.out.println("远程服务启动完成");
            // while循环,避免进程退出
            while (true) {
                // Sleeps in 600000 ms steps forever; the loop only ends through an exception such
                // as an interrupt, and then the finally block stops the server.
                Thread.currentThread().sleep(600000);
            }
        } finally {
            // Also runs when a later handler fails class loading or the assignability check,
            // stopping a server already created for earlier handlers.
            if (server != null) {
                server.stop();
            }
        }
    }
    
    public static void startByFlying(CfgRemote objCfgRemote,
            CfgRemoteHandler[] objCfgRemoteHandler) throws Exception{
        System.out.println("启动locator:" + objCfgRemote.getRemoteLocator());
        String locator=objCfgRemote.getRemoteLocator().trim();
        
        locator=StringUtils.replace(locator, "flying://", "");//flying://localhost:3773?maxPoolSize=100&idleTimeout=999&backlog=999&reuseAddress=false&enableTcpNoDelay=false&keepAlive=false
        
        // Example: localhost:3773?maxPoolSize=100&idleTimeout=999 gives host localhost, port 3773,
        // channel.queue.default.max=100 and channel.queue.default.keepAliveTime=999; a locator
        // with no port makes address[1] throw.
        String[] tmp=StringUtils.split(locator,"?");
        String[] address=StringUtils.split(tmp[0],":");
        String host=address[0].trim();
        int port=Integer.parseInt(address[1]);
        
        Map parameter=new HashMap();
        // 参数部分可选
        String[] p=tmp.length>1 ? StringUtils.split(tmp[1],"&") : null;
        if(p!=null && p.length>0){
            for(int i=0;i<p.length;i++){
                // Names match without case and are renamed to the server's keys; flyingserver.io
                // becomes a system property instead of a parameter, and any other name passes
                // through unchanged. A pair without '=' has no detail[1] and throws.
                String[] detail=StringUtils.split(p[i],"=");
                if(detail[0].equalsIgnoreCase("backlog")){
                    parameter.put("tcp.backlog", detail[1]);
                }else if(detail[0].equalsIgnoreCase("reuseAddress")){
                    parameter.put("tcp.reuseAddress", detail[1]);
                }else if(detail[0].equalsIgnoreCase("enableTcpNoDelay")){
                    parameter.put("tcp.tcpNoDelay", detail[1]);
                }else if(detail[0].equalsIgnoreCase("keepAlive")){
                    parameter.put("tcp.keepAlive", detail[1]);
                }else if(detail[0].equalsIgnoreCase("receiveBufferSize")){
                    parameter.put("tcp.receiveBufferSize", detail[1]);
                }else if(detail[0].equalsIgnoreCase("sendBufferSize")){
                    parameter.put("tcp.sendBufferSize", detail[1]);
                }else if(detail[0].equalsIgnoreCase("maxPoolSize")){//线程池最大线程数
                    parameter.put("channel.queue.default.max", detail[1]);
                }else if(detail[0].equalsIgnoreCase("idleTimeout")){//线程空闲的存活时间
                    parameter.put("channel.queue.default.keepAliveTime", detail[1]);
                }else if(detail[0].equalsIgnoreCase("server.username")){//远程服务安全
                    parameter.put("server.username", detail[1]);
                }else if(detail[0].equalsIgnoreCase("server.password")){//远程服务安全
                    parameter.put("server.password", detail[1]);
                }else if(detail[0].equalsIgnoreCase("flyingserver.io")){//远程服务IO模式
                    System.setProperty("flyingserver.io", detail[1]);
                }else{
                    parameter.put(detail[0], detail[1]);
                }
            }
        }
        
        // Classes are loaded only for the check; the map handed on holds interface name to
        // implementation name as strings, so a repeated interface keeps the last implementation.
        Map handler=new HashMap();
        for (int i = 0; i < objCfgRemoteHandler.length; i++) {
            Class impl = Class.forName(objCfgRemoteHandler[i].getImplClassName().trim());
            Class inter = Class.forName(objCfgRemoteHandler[i].getInterfaceClassName().trim());
            if (!ClassUtils.isAssignable(impl, inter)) {
                throw new Exception("实现:" + impl + ",没有实现接口:" + inter);
            }
            handler.put(objCfgRemoteHandler[i].getInterfaceClassName().trim(), objCfgRemoteHandler[i].getImplClassName().trim());
            System.out.println("注册handler,实现类:" + impl + ",接口类:" + inter);
        }
        // Unlike the JBoss path, this method has no wait loop of its own.
        FlyingServer.start(host, port, parameter, handler);
        System.out.println("远程服务启动完成");
    }

    public static void main(String[] args) throws Exception {
        if (args == null || args.length != 1) {
            System.out.println("远程调用框架必须传入1个参数[ 远程编码 ]");
            System.exit(-1);
        }
        String remoteCode = args[0].trim();// 远程编码
        IRemoteQuery objIRemoteQuery = new SVRemoteQueryImpl();

        // 获得cfg_remote配置
        CfgRemote objCfgRemote = objIRemoteQuery.getRemoteConfig(remoteCode);
        // Both lookups run before Startup.startup, so a missing record or an empty handler list
        // fails before the framework is started.
        if (objCfgRemote == null) {
            throw new Exception("根据remoteCode:" + remoteCode + ",无法获得对应的cfg_remote记录");
        }

        // 获得cfg_remote_handler配置
        CfgRemoteHandler objCfgRemoteHandler[] = objIRemoteQuery.getRemoteHandler(remoteCode);
        if (objCfgRemoteHandler == null) {
            throw new Exception("根据remoteCode:" + remoteCode + ",无法获得对应的cfg_remote_handler记录");
        }
        if (objCfgRemoteHandler.length < 1) {
            throw new Exception("根据remoteCode:" + remoteCode + ",获得对应的cfg_remote_handler记录小于一条");
        }

        Startup.startup();

        // 获取服务路径
        if (StringUtils.isBlank(objCfgRemote.getRemoteLocator())) {
            throw new Exception("REMOTE_LOCATOR为空");
        }
        // flying://localhost:3773?maxPoolSize=100&idleTimeout=999&backlog=999&reuseAddress=false&enableTcpNoDelay=false&keepAlive=false
        if (objCfgRemote.getRemoteLocator().startsWith("flying")) {
            startByFlying(objCfgRemote, objCfgRemoteHandler);
        } else {
            startByJBossRemote(objCfgRemote, objCfgRemoteHandler);
        }

    }

}
