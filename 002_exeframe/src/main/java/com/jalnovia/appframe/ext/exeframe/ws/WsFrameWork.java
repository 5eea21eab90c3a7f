/*
 * Starts a standalone web-service server for the single ws code given on the command line. It
 * loads that code's cfg_ws record and key/value mapping, throws if either is missing or the
 * mapping is empty, initialises the framework environment, starts Jetty with the mapping, and
 * prints the bound host, port and registered service keys.
 */
package com.jalnovia.appframe.ext.exeframe.ws;

import com.ai.appframe2.complex.Startup;
import com.jalnovia.appframe.ext.exeframe.ws.query.IWsQuery;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.SVWsQueryImpl;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWs;
import com.jalnovia.appframe.ext.exeframe.ws.server.JettyServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 启动webservice的服务引导程序
 *
 */
public class WsFrameWork {

    public static void main(String[] args) throws Exception {
    	
    	// Any argument count other than one prints the usage line and exits the JVM with status
    	// -1.
    	if (args==null||args.length!=1){
    		System.out.println("webservice 框架必须传入1个参数[ ws编码 ]");
    		System.exit(-1);
    	}
    	String wsCode= args[0].trim();
    	IWsQuery objIWsQuery = new SVWsQueryImpl();
    	CfgWs objCfgWs=objIWsQuery.getWsConfig(wsCode);
    	if (objCfgWs==null){
    		throw new Exception("根据ws编码:"+wsCode+",无法获得对应的cfg_ws记录");
    	}
    	
    	// This one mapping supplies both the Jetty settings and the host, port and service keys
    	// printed below.
    	HashMap objCfgWsMapping= objIWsQuery.getWsMapping(wsCode);
    	if (objCfgWsMapping==null){
    		throw new Exception("根据ws编码:"+wsCode+",无法获得对应的cfg_ws_mapping记录");
    	}
    	if (objCfgWsMapping.size()<1){
    		throw new Exception("根据ws编码:"+wsCode+",获得对应的cfg_ws_mapping记录小于一条");
    	}
    	
    	//初始化AF的环境
    	Startup.startup();
        //启动webservice服务
    	JettyServer.startServer(wsCode,objCfgWsMapping);
    	System.out.println("webservice服务器启动完成,编码:"+wsCode);
    	System.out.println("绑定主机:" + getHost(objCfgWsMapping)+",端口:"+getPort(objCfgWsMapping));
    	//注册的webservice服务
    	List list =getServicesName(objCfgWsMapping);
    	if (!list.isEmpty()){
    		for(Iterator iter = list.iterator(); iter.hasNext();)
    		{
    			// Prints the mapping key itself, not its configured value.
    			String item = (String) iter.next();
    			System.out.println("注册webservice服务:"+item);
    			
    		}
    		
    	}else{
    		System.out.println("没有注册webservice服务");
    	}
    	
    	
    	
    	
    }

    
    private static String getHost(HashMap objCfgWsMapping){
    	// Returns null when the key is absent, which then prints as "null".
    	return (String)objCfgWsMapping.get("server.connector.host");
    }
    
    private static String getPort(HashMap objCfgWsMapping){
    	return (String)objCfgWsMapping.get("server.connector.port");
    }
    
    private static List getServicesName(HashMap objCfgWsMapping){
    	List list= new ArrayList();
    	Set set = objCfgWsMapping.keySet();
    	
    	for (Iterator iter = set.iterator(); iter.hasNext();) {
            String item = (String) iter.next();
            // Only keys starting with "ws.service[" count as services; their order follows the
            // HashMap key set and is not fixed.
            if (item.startsWith("ws.service[")){
            	list.add(item);
            }
        }
    	return list;
    }
}
