/*
 * Builds the cache map of every client domain mapping record, keyed by appframe server name, an
 * underscore and the old domain, as in "srv1_d1".
 */
package com.jalnovia.appframe.ext.exeframe.ws.client.cache;

import com.ai.appframe2.complex.cache.impl.AbstractCache;
import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClientDomainMapping;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.service.interfaces.IGrayscaleSV;

import java.util.HashMap;

public class GrayscaleCacheImpl extends AbstractCache
{
	public HashMap  getData() throws Exception {
		
		HashMap map=new HashMap();
		IGrayscaleSV service = (IGrayscaleSV) ServiceFactory.getService(IGrayscaleSV.class);
		CfgWsClientDomainMapping[] Grayscale = service.getAll();
		for (int i = 0; i < Grayscale.length; i++){
			// Records with the same server name and old domain share a key, so the last one
			// returned wins.
			map.put(Grayscale[i].getAppframeServerName()+"_"+Grayscale[i].getOldDomain(),Grayscale[i]);
		}
		
		return map;
	}
}
