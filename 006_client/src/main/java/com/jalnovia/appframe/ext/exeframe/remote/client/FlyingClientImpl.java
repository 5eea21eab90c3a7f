/*
 * Supplies remote object references through FlyingClient. A locator string is picked from the map
 * that ClientProxy passes in, turned into a FlyingContext, and that context is used to obtain the
 * interface's reference. Contexts are built once per locator string, or per code and locator pair,
 * and kept in a static cache shared by all instances, so later lookups for the same address reuse
 * the parsed settings. Both destroy methods do nothing for this transport.
 */
package com.jalnovia.appframe.ext.exeframe.remote.client;

import com.jalnovia.appframe.ext.flyingserver.client.FlyingClient;
import com.jalnovia.appframe.ext.flyingserver.client.FlyingContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

public class FlyingClientImpl implements IClient{
	
	
	//Map<locator|code^locator,FlyingContext>
	private static final Map CONTEXT_CACHE = new ConcurrentHashMap();
	
	
	/**
	 * A map whose single entry is ALL serves every interface. In every other case, including an
	 * empty map or a map holding ALL beside other entries, the interface Class itself must be a
	 * key, otherwise an Exception naming the interface is thrown.
	 */
	public Object getObject(Map locator,Class interfaceClass)throws Exception {
		Object rtn = null;
		if(locator.size() == 1) {
			if(locator.containsKey(ClientProxy.ALL)) {
				//map中只有一条记录，直接取该条记录
				FlyingContext objFlyingContext = getFlyingContext((String)locator.get(ClientProxy.ALL));
				rtn = FlyingClient.getObject(objFlyingContext,interfaceClass);
			}else {
				//map中只有一条记录，但不包含key为ALL的记录
				//直接从key中的找到对应接口的locator
				Object loc = locator.get(interfaceClass);
				if(loc == null) {
					throw new Exception("无法获得接口:"+interfaceClass+",对应的locator");
				}else {
					//FlyingClient根据此context查找接口的引用
					FlyingContext objFlyingContext = getFlyingContext((String)loc);
					rtn = FlyingClient.getObject(objFlyingContext,interfaceClass);
				}
			}
		}else {
			//map中大于1条以上的记录
			Object loc = locator.get(interfaceClass);
			if(loc == null) {
				throw new Exception("无法获得接口:"+interfaceClass+",对应的locator");
			}else {
				//FlyingClient根据此context查找接口的引用
				FlyingContext objFlyingContext = getFlyingContext((String)loc);
				rtn = FlyingClient.getObject(objFlyingContext,interfaceClass);
			}
		}
		return rtn;
	}
	
	public void destroyObject(Map locator,Object obj) {
		//flying方式不需要
	}
	
	/**
	 * 通过multiCode和interfaceClass来决定调用哪台server
	 */ 
	public Object getObjectByMulti(String multiCode, Map multiMap,Class interfaceClass)throws Exception {
		if(StringUtils.isBlank(multiCode)) {
			throw new Exception("multiCode不能为空");
		}
		
		Object rtn = null;
		//判断是否配置了multi_loc对象,以决定如何获得对象
		if(multiMap.size() == 1) {
			// A map with exactly one entry is refused outright; an empty map falls through to the
			// lookup below and fails there because no entry matches.
			throw new Exception("multiMap的size必须大于1");
		}else {
			//map中大于1条以上的记录
			//从multiMap中获得相应的locator
			Object loc = multiMap.get(new MultiLoc(multiCode,interfaceClass));
			// The lookup key matches a stored entry only when both the code and the interface
			// class are equal, as MultiLoc.equals requires.
			if(loc == null) {
				throw new Exception("无法获得编码:"+multiCode+",接口:"+interfaceClass+",对应的multi_loc");
			}else {
				//FlyingClient根据此context查找接口的引用
				FlyingContext objFlyingContext = getFlyingContext(multiCode,(String)loc);
				// The context is cached under code^locator, so one address configured under two
				// codes yields two separate contexts.
				rtn = FlyingClient.getObject(objFlyingContext,interfaceClass);
			}
		}
		return rtn;
	}

	public void destroyMultiObject(String multiCode, Map multiMap,Object obj) {
		//flying方式不需要
	}
 
  private static FlyingContext getFlyingContext(String locator)throws Exception {
  	return getFlyingContext(null,locator);
  }
  
  private static FlyingContext getFlyingContext(String code,String locator)throws Exception {
  	String key = null;
  	if(!StringUtils.isBlank(code)){
  		key = code+"^"+locator;
  	}else {
  		key = locator;
  	}
    FlyingContext rtn = (FlyingContext)CONTEXT_CACHE.get(key);
    if(rtn == null) {
      synchronized(CONTEXT_CACHE) {
        if(!CONTEXT_CACHE.containsKey(key)) {
        	//locator地址处理
          locator = StringUtils.replace(locator,"flying://","");
          String[] tmp = StringUtils.split(locator,"?");
          String[] address = StringUtils.split(tmp[0],",");
          //服务器帐号和密码
          String username = "default";
          String password = "default";
          //默认配置
          Map parameter = new HashMap();
          // Set before the query options are read, so an option named client.channel.io replaces
          // it through the pass-through branch below.
          parameter.put("client.channel.io","oio");
          
          //其他配置
          String[] p = tmp.length > 1 ? StringUtils.split(tmp[1],"&") : null;
          if(p != null && p.length > 0) {
            for(int i = 0;i < p.length;i++) {
              String[] detail = StringUtils.split(p[i],"=");
              if(detail[0].equalsIgnoreCase("backlog")) {
              	parameter.put("client.tcp.backlog",detail[1]);
              }else if(detail[0].equalsIgnoreCase("reuseAddress")) {
              	parameter.put("client.tcp.reuseAddress",detail[1]);
              }else if(detail[0].equalsIgnoreCase("enableTcpNoDelay")) {
              	parameter.put("client.tcp.tcpNoDelay",detail[1]);
              }else if(detail[0].equalsIgnoreCase("keepAlive")) {
              	parameter.put("client.tcp.keepAlive",detail[1]);
              }else if(detail[0].equalsIgnoreCase("receiveBufferSize")) {
              	parameter.put("client.tcp.receiveBufferSize",detail[1]);
              }else if(detail[0].equalsIgnoreCase("sendBufferSize")) {
              	parameter.put("client.tcp.sendBufferSize",detail[1]);
              }else if(detail[0].equalsIgnoreCase("timeout")) {
              	// Integer division by 1000, so 1500 becomes 1 and any value under 1000 becomes 0.
              	parameter.put("client.tcp.readTimeOut",String.valueOf(Long.parseLong(detail[1])/1000));
              }else if(detail[0].equalsIgnoreCase("server.username")) {
              	username = detail[1];
              }else if(detail[0].equalsIgnoreCase("server.password")) {
              	password = detail[1];
              }else if(detail[0].equalsIgnoreCase("flyingserver.io")) {
                // Goes into a JVM-wide system property and is not stored in this context's
                // parameters.
                System.setProperty("flyingserver.io",detail[1]);
              }else {
              	// Option names that match none of the cases above are passed to the context
              	// unchanged.
              	parameter.put(detail[0],detail[1]);
              }
            }
          }
          FlyingContext objFlyingContext = new FlyingContext(address,parameter,username,password);
          CONTEXT_CACHE.put(key,objFlyingContext);
        }
        rtn = (FlyingContext)CONTEXT_CACHE.get(key);
      }
    }
    return rtn;
  }
}
