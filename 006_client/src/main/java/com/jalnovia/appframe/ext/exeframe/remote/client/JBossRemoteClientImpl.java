/*
 * Supplies remote references through JBoss Remoting's TransporterClient and works only with the
 * plain locator map; both code-keyed methods refuse the call.
 */
package com.jalnovia.appframe.ext.exeframe.remote.client;

import java.util.Map;

import org.jboss.remoting.transporter.TransporterClient;

public class JBossRemoteClientImpl implements IClient{
	
	public JBossRemoteClientImpl() {
		super();
	}
	
	
	/**
	 * Picks the locator with the same rules as the flying client, but creates a new transporter
	 * proxy on every call with no caching, and each proxy is released through destroyObject.
	 */
	public Object getObject(Map locator,Class interfaceClass)throws Exception {
    Object rtn = null;
  
		if(locator.size() == 1) {
			if(locator.containsKey(ClientProxy.ALL)) {
				//map中只有一条记录，直接取该条记录
				rtn = TransporterClient.createTransporterClient((String)locator.get(ClientProxy.ALL), interfaceClass);
			}else {
				//map中只有一条记录，但不包含key为ALL的记录
				//直接从key中的找到对应接口的locator
				Object loc = locator.get(interfaceClass);
				if(loc == null) {
					throw new Exception("无法获得接口:"+interfaceClass+",对应的locator");
				}else {
					rtn = TransporterClient.createTransporterClient((String)loc, interfaceClass);
				}
			}
		}else {
			//map中大于1条以上的记录
			Object loc = locator.get(interfaceClass);
			if(loc == null) {
				throw new Exception("无法获得接口:"+interfaceClass+",对应的locator");
			}else {
				rtn = TransporterClient.createTransporterClient((String)loc, interfaceClass);
			}
		}
    return rtn;
  }
	
  public void destroyObject(Map locator,Object obj) {
  	TransporterClient.destroyTransporterClient(obj);
  }

	/**
	 * Refuses with a checked Exception, while destroyMultiObject refuses with an unchecked
	 * RuntimeException because its signature declares none.
	 */
	public Object getObjectByMulti(String multiCode, Map multiMap,Class interfaceClass) throws Exception {
		throw new Exception("JBossRemoteClientImpl not support getObjectByMulti method");
	}


	public void destroyMultiObject(String multiCode, Map multiMap,Object obj) {
		throw new RuntimeException("JBossRemoteClientImpl not support destroyMultiObject method");
	}
}
