/*
 * Creates remote proxies with JBoss Remoting's TransporterClient and releases them through the
 * same library. It selects the locator exactly as the flying client does: a lone ALL entry serves
 * every interface, and otherwise the interface class must have its own entry.
 */
package com.jalnovia.appframe.ext.exeframe.remote.client;

import java.util.Map;

import org.jboss.remoting.transporter.TransporterClient;

public class JBossRemoteClientImpl implements IClient {

	/**
	 * <p>Description:通过该函数来进行接口实现对象的生成</p>
	 * @param locator
	 * @param interfaceClass
	 */
	public Object getObject(Map locator, Class interfaceClass) throws Exception {
		Object rtn = null;
		//如果是一个则一般是ALL
		if (locator.size() == 1) {
			if (locator.containsKey(ClientProxy.ALL)) {
				rtn = TransporterClient.createTransporterClient((String) locator
						.get(ClientProxy.ALL), interfaceClass);
			} else {
				Object loc = locator.get(interfaceClass);
				if (loc == null) {
					throw new Exception("无法获得接口:" + interfaceClass + ",对应的locator");
				}
				rtn = TransporterClient.createTransporterClient((String) loc,
						interfaceClass);
			}
		} else {
			// With several entries, ALL is ignored, and a missing interface entry throws.
			Object loc = locator.get(interfaceClass);
			if (loc == null) {
				throw new Exception("无法获得接口:" + interfaceClass + ",对应的locator");
			}
			rtn = TransporterClient.createTransporterClient((String) loc,
					interfaceClass);
		}
		return rtn;
	}

	/**
	 * <p>Description:通过该函数来销毁接口实现对象</p>
	 * @param locator
	 * @param obj
	 */
	public void destroyObject(Map locator, Object obj) {
		// The locator map is not used when destroying.
		TransporterClient.destroyTransporterClient(obj);
	}
}
