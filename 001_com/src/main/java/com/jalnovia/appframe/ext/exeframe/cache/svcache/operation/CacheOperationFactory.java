/*
 * Maps the configured operation type string, through OperationType.parse, to a read-through, write
 * or evict operation. Each operation is built with the same ServiceResultCache and configuration.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.operation;

import com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.OperationType;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.ResultCacheConfig;

/**
 * 动态缓存操作工厂类，根据配置生成CacheOperation对象
 * 
 */
public abstract class CacheOperationFactory {
	/**
     * 根据配置生成CacheOperation对象
     * @param resultCache  ServiceResultCache对象
     * @param cacheConfig  缓存配置
     */
	public static CacheOperation createCacheOperation(ServiceResultCache resultCache, ResultCacheConfig cacheConfig) {
		CacheOperation operation = null;
		OperationType type = OperationType.parse(cacheConfig.getOperationType());
		// If the parsed type matches none of the three cases, operation stays null, and null is
		// returned to the caller.
		switch(type) {
			case CACHEABLE:
				operation = new CacheableOperation(resultCache, cacheConfig);
				break;
			case CACHEPUT:
				operation = new CachePutOperation(resultCache, cacheConfig);
				break;
			case CACHEEVICT:
				operation = new CacheEvictOperation(resultCache, cacheConfig);
				break;
		}
		return operation;
    }
}
