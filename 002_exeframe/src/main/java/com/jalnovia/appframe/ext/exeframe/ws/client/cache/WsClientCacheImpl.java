/*
 * Builds one cache map holding every web-service client record and every client method record read
 * through IWsSV, told apart only by the shape of their keys.
 */
package com.jalnovia.appframe.ext.exeframe.ws.client.cache;

import com.ai.appframe2.complex.cache.impl.AbstractCache;
import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClient;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClientMethod;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.service.interfaces.IWsSV;

import java.util.HashMap;

/**
 * 存放到缓存中key的前缀:
 *   C^ 代表对应的CfgWsClient记录,后面跟cfgWsClientCode
 *   CM^ 代表对应的CfgWsClientMethod记录,C^后面跟cfgWsClientCode,再跟CM^,再跟方法英文名定位比如C^abc_clientCM^say
 *  
 *
 */
public class WsClientCacheImpl extends AbstractCache{
	public final static String CLIENT_PREFIX="C^";
	public final static String CLIENT_METHOD_PREFIX="CM^";
	public HashMap getData() throws Exception {
		HashMap map = new HashMap();
		IWsSV objIWsSV = (IWsSV) ServiceFactory.getService(IWsSV.class);
		CfgWsClient[] objCfgWsClient = objIWsSV.getAllCfgWsClient();
		for (int i = 0; i < objCfgWsClient.length; i++)
		{
			// A client key is C^ followed directly by the client code, so any key that also has
			// CM^ after the code is a method record instead.
			map.put(CLIENT_PREFIX+objCfgWsClient[i].getCfgWsClientCode(), objCfgWsClient[i]);
		}
		
		CfgWsClientMethod[] objCfgWsClientMethod = objIWsSV.getAllCfgWsClientMethod();
		
		// The key joins C^, client code, CM^ and method name with no separator; a later method
		// with the same client code and name replaces the earlier one.
		for (int i = 0; i < objCfgWsClientMethod.length; i++)
		{
			//C^abc_clientCM^say
			map.put(CLIENT_PREFIX+objCfgWsClientMethod[i].getCfgWsClientCode()+CLIENT_METHOD_PREFIX+objCfgWsClientMethod[i].getMethodName(), objCfgWsClientMethod[i]);
		}
		return map;
	}

}
