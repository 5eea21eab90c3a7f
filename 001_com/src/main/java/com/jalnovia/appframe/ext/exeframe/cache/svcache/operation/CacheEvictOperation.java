/*
 * Invokes the business method first and then deletes from Redis every key that the configured
 * expression yields for the arguments. If the method throws, nothing is deleted. Cache failures
 * are only logged, so the caller always receives the method's own result.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.operation;

import com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.ResultCacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.stats.StatsManage;
import com.jalnovia.appframe.ext.exeframe.cache.util.RedisUtil;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 执行动态缓存删除操作
 * 
 */
public class CacheEvictOperation extends CacheOperation{

	public CacheEvictOperation(ServiceResultCache resultCache, ResultCacheConfig config) {
		super(resultCache, config);
	}

	@Override
	public Object execute(Object target, Method method, Object[] args, Object joinPoint) throws Throwable {
		String systemName = getSystemName();
		String cacheName = getCacheName();
		
		//执行业务方法
		Object object = resultCache.doMethodInvoke(target, method, args, joinPoint);
		
		// A failure while evaluating the keys is logged and treated as "no keys", so the method
		// result is still returned.
		List<String> keys = null;
        try {
        	keys = evaluateKeysToDelete(args);
        } catch (Throwable e) {
            logger.error("计算需要删除的对象的key失败", e);
        }
        // When there are no keys, the method returns early, so no deletion happens and the clean
        // count is not incremented.
        if (keys == null || keys.size() == 0) {
        	return object;
        }
        for (String key : keys) {
        	// Each key has its own try block, so one failed delete does not stop the remaining
        	// keys from being removed.
        	try {
        		RedisUtil.del(cacheConfig.getDataType(), key);
        		if(logger.isDebugEnabled()) {
        			logger.debug("从动态缓存删除对象成功，数据类型:" + cacheConfig.getDataType() + ", key:" + key);
        		}
        	} catch(Throwable e) {
        		logger.error("从动态缓存删除对象失败", e);
        	}
        }
        // The clean count goes up once per call, not once per key, and it counts even when some
        // deletes failed.
        StatsManage.incrCleanCount(systemName, cacheName);
        return object;
	}

}
