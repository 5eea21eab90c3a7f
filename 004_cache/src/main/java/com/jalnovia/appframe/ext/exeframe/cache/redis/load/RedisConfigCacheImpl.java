/*
 * Builds this loader's data as a map from load code to each row that IRedisBaseSV.getRedisCache
 * returns.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.load;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.ICFG_REDIS_LOADValue;
import com.jalnovia.appframe.ext.exeframe.cache.redis.service.interfaces.IRedisBaseSV;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 装载工作表信息
 *
 */
public class RedisConfigCacheImpl extends ARedisLoad
{
	private static transient Log log = LogFactory.getLog(RedisConfigCacheImpl.class);
	@Override
	public HashMap getData() throws Exception {
		HashMap data = new HashMap();
		

		// Each call fetches the rows again and fills a new map, so an empty array gives an empty
		// map.
		IRedisBaseSV sv = (IRedisBaseSV)ServiceFactory.getService(IRedisBaseSV.class);
		ICFG_REDIS_LOADValue[] caches = sv.getRedisCache();
		
		for(int i=0;i<caches.length;i++)
		{
			// HashMap.put replaces any earlier entry: if two rows both have code X, only the
			// second one stays.
			data.put(caches[i].getRedisLoadCode(), caches[i]);
		}		
		return data;
	}

}
