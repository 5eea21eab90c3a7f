/*
 * Always invokes the business method, then writes its result under the evaluated key, replacing
 * any existing entry. Cache errors are caught and logged, so the returned value is exactly the
 * method's result.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.operation;

import com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.ResultCacheConfig;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

/**
 * 执行动态缓存写入操作
 * 
 */
public class CachePutOperation extends CacheOperation{

	public CachePutOperation(ServiceResultCache resultCache, ResultCacheConfig config) {
		super(resultCache, config);
	}

	@Override
	public Object execute(Object target, Method method, Object[] args, Object joinPoint) throws Throwable {
		// The method runs before any cache work, so an exception from it propagates and nothing is
		// written.
		Object object = resultCache.doMethodInvoke(target, method, args, joinPoint);
		// 将对象写入动态缓存
		try {
			String cacheKey = evaluateKey(args);
			// A blank key is turned into an exception here so that it goes through the same
			// logging catch as any other write failure.
			if(!StringUtils.isNotBlank(cacheKey)) {
				String expr = cacheConfig.getExpression().getExpressionString();
				throw new RuntimeException("动态缓存key表达式解析结果为空，表达式：" + expr + ", 参数：" + Arrays.toString(args));
			}
			writeCache(cacheKey, object);
		} catch (Throwable e) {
			logger.error("将服对象写入动态缓存失败", e);
		}
		return object;
	}

}
