/*
 * Loads every HTTP client configuration row through the IHttpSV service and returns them as a map
 * keyed by each row's client code; it is the data this AbstractCache subclass supplies from
 * getData.
 */
package com.jalnovia.appframe.ext.exeframe.http.client.cache;

import com.ai.appframe2.complex.cache.impl.AbstractCache;
import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.http.query.po.CfgHttpClient;
import com.jalnovia.appframe.ext.exeframe.http.query.service.interfaces.IHttpSV;

import java.util.HashMap;

public class HttpClientCacheImpl extends AbstractCache {

    public HashMap getData() throws Exception {

        HashMap map=new HashMap();
        IHttpSV objIHttpSV=(IHttpSV)ServiceFactory.getService(IHttpSV.class);
        CfgHttpClient[] objCfgHttpClient=objIHttpSV.getAllCfgHttpClient();
        for(int i=0; i<objCfgHttpClient.length; i++){
            // Rows that share a client code overwrite each other, so the last one in the array is
            // the one kept.
            map.put(objCfgHttpClient[i].getCfgHttpClientCode(),objCfgHttpClient[i]);
        }
        return map;
    }
}
