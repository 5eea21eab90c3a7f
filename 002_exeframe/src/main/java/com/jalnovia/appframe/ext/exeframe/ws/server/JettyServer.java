package com.jalnovia.appframe.ext.exeframe.ws.server;

import com.jalnovia.appframe.ext.exeframe.ws.servlet.AutoDeployServlet;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.handler.ContextHandlerCollection;
import org.mortbay.jetty.nio.SelectChannelConnector;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.ServletHolder;
import org.mortbay.thread.QueuedThreadPool;

public class JettyServer {

	/**
	 * Null, empty and whitespace-only values all throw, so callers never see a blank string.
	 */
	private static String getStrConfig(HashMap map,String key) throws Exception{
		String rtn = (String)map.get(key);
		if(StringUtils.isBlank(rtn)){
			throw new Exception("无法获得参数:"+key);
		}
		return rtn;
	}
	
	private static int getIntConfig(HashMap map,String key) throws Exception{
		 String rtn = getStrConfig(map,key);
		 // Only digits pass, so "8080" works while "-1" or " 8080" throw; an all-digit value
		 // beyond int range still fails in parseInt.
		 if(!StringUtils.isNumeric(rtn)){
			 throw new Exception("获得参数:"+key+",对应的值:"+rtn+"不是数字");
		 }
		 return Integer.parseInt(rtn);
	}
	
	private static boolean getBooleanConfig(HashMap map,String key) throws Exception{
		String rtn = getStrConfig(map,key);
		// The check is trimmed and case-insensitive: " TRUE " gives true, and "yes" throws.
		if(!(rtn.trim().equalsIgnoreCase("true") || rtn.trim().equalsIgnoreCase("false"))){
			 throw new Exception("获得参数:"+key+",对应的值:"+rtn+"不是boolean");
		}
		return Boolean.valueOf(rtn.trim());
	}
	
	public static void startServer(String wsCode,HashMap objCfgWsMapping)throws Exception{
		Server server = null;
		try{
			server = new Server();
			//不要返回服务器的信息////
			server.setSendServerVersion(false);
			//创建线程池
			QueuedThreadPool objQueuedThreadPool = new QueuedThreadPool();
			objQueuedThreadPool.setName("WebServiceThreadPool["+wsCode+"]-");
			objQueuedThreadPool.setMinThreads(getIntConfig(objCfgWsMapping,"server.thread.minThreads"));
			objQueuedThreadPool.setMaxThreads(getIntConfig(objCfgWsMapping,"server.thread.maxThreads"));
			server.setThreadPool(objQueuedThreadPool);
			
            SelectChannelConnector connector = new SelectChannelConnector();
            connector.setAcceptors(getIntConfig(objCfgWsMapping,"server.connector.acceptors"));
            connector.setHost(getStrConfig(objCfgWsMapping,"server.connector.host"));
            connector.setPort(getIntConfig(objCfgWsMapping,"server.connector.port"));
            connector.setReuseAddress(getBooleanConfig(objCfgWsMapping,"server.connector.reuseAddress"));
            server.addConnector(connector);
            
            ContextHandlerCollection  contexts = new ContextHandlerCollection();
            server.setHandler(contexts);
            
            
            //创建路径
            String path = getStrConfig(objCfgWsMapping,"server.context.path");
            int     session = getIntConfig(objCfgWsMapping,"server.context.session");
            // session is only checked to be digits and is passed straight in as the Context
            // options argument.
            Context root = new Context(server, path, session);
            //创建webservice需要的servlet并且加到path路径下。
            ServletHolder axisServletholder = new ServletHolder(new AutoDeployServlet(objCfgWsMapping));
            root.addServlet(axisServletholder, "/services/*");
            
            //开始添加ZjPbossWsServerF5Test
            System.out.println("************************加载ZjPbossWsServerF5Test start******************");
            ServletHolder zjIomf5=new ServletHolder(ZjPbossWsServerF5Test.class);
            root.addServlet(zjIomf5, "/zjpboss/testForF5/*");
            System.out.println("************************加载ZjPbossWsServerF5Test end ******************");
            //正式启动服务器
            server.start();
		}catch(Throwable ex){
			//当出现异常的时候要执行的方法／／
			try{
				// Stop runs only when Jetty reports a failed state; a settings error happens
				// before start, when nothing is running yet.
				if(server!=null && server.isFailed()){
					server.stop();
				}
			}catch(Throwable ex2){
				// A failure while stopping is dropped, and the original cause is still the one
				// wrapped and thrown.
				throw new Exception(ex);
			}
			throw new Exception(ex);
		}
	}
}
