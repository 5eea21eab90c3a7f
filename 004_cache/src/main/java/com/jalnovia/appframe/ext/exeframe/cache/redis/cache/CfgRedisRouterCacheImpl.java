/*
 * Builds a lookup map of Redis router settings keyed by data type, loaded from the router
 * configuration rows returned by ICfgCacheRouterSV. getData re-reads every row on each call,
 * copies the fields it needs into a new BOCfgRedisRouterBean and indexes that bean by its data
 * type. A debug line reports how many entries were built.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.cache;

import com.ai.appframe2.complex.cache.impl.AbstractCache;
import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.BOCfgRedisRouterBean;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.IBOCfgRedisRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICfgCacheRouterSV;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Redis路由配置缓存，按数据类型索引
 */
public class CfgRedisRouterCacheImpl extends AbstractCache {
    
	private static final Log log = LogFactory.getLog(CfgRedisRouterCacheImpl.class);
	
    @Override
    public HashMap getData() throws Exception {
        HashMap map = new HashMap();
                
        // The service is looked up inside getData, so every reload asks it for the current set of
        // rows.
        ICfgCacheRouterSV sv =(ICfgCacheRouterSV) ServiceFactory.getService(ICfgCacheRouterSV.class);
        List<IBOCfgCacheRouterValue> values = sv.getAllCfgCacheRouter();
        for(int i=0;i<values.size();i++){
            IBOCfgRedisRouterValue r = new BOCfgRedisRouterBean();
            IBOCfgCacheRouterValue v = values.get(i);
            r.setStatus(v.getStatus());
            r.setBelongGroup(v.getBelongGroup());
            r.setCreateDate(v.getCreateDate());
            r.setDataType(v.getDataType());
            // The router id of the source row becomes the Redis router id of the bean.
            r.setRedisRouterId(v.getRouterId());
            r.setRemarks(v.getRemarks());
            // Keys are data types, so when two rows share a data type the later row in the list
            // replaces the earlier one.
            map.put(r.getDataType(), r);
        }
        
		// The guard skips building the message string when debug logging is off.
		if(log.isDebugEnabled()){
			log.debug("cache["+CfgRedisRouterCacheImpl.class.getName()+"]\ufffd\ufffd\ufffd\u01bc\ufffd\ufffd\ufffd"+map.size()+"\ufffd\ufffd\ufffd\ufffd\ufffd");
		}
    	return map;
    }
	
}
