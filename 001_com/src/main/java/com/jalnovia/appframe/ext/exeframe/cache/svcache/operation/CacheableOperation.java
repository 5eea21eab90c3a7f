/*
 * Implements read-through caching. It evaluates the key, returns the deserialized cached value on
 * a hit, and otherwise invokes the business method and stores its result. Any failure during the
 * read falls back to the business method. Write failures after a miss are logged, and the fresh
 * result is still returned.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.operation;

import com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.CacheData;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.ResultCacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.TypeMeta;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.stats.StatsManage;
import com.jalnovia.appframe.ext.exeframe.cache.util.CacheUtil;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

/**
 * 执行动态缓存读取操作
 * 
 */
public class CacheableOperation extends CacheOperation{

	public CacheableOperation(ServiceResultCache resultCache, ResultCacheConfig config) {
		super(resultCache, config);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object execute(Object target, Method method, Object[] args, Object joinPoint) throws Throwable {
		Object result = null;
		String systemName = getSystemName();
		String cacheName = getCacheName();
		boolean cached = false;
		String cacheKey = null;
		try {
			// cacheKey is assigned inside the try block; if evaluation throws, the catch below
			// handles it before the write step can use a null key.
			cacheKey = evaluateKey(args);
			if(logger.isDebugEnabled()) {
				String expr = cacheConfig.getExpression().getExpressionString();
				logger.debug("动态缓存key表达式解析, 表达式：" + expr + ", 参数：" + Arrays.toString(args) + ", 结果:" + cacheKey);
			}
			if(!StringUtils.isNotBlank(cacheKey)) {
				String expr = cacheConfig.getExpression().getExpressionString();
				throw new RuntimeException("动态缓存key表达式解析结果为空，表达式：" + expr + ", 参数：" + Arrays.toString(args));
			}
			// The read count is taken before the Redis read, so reads that fail are counted as
			// well.
			StatsManage.incrReadCount(systemName, cacheName);
			String	json = CacheUtil.readString(cacheConfig.getDataType(), cacheKey);
			if(logger.isDebugEnabled()) {
				logger.debug("从动态缓存读取对象成功，数据类型:" + cacheConfig.getDataType() + ", key:" + cacheKey + ", 结果:" + json);
			}
			// Any non-blank string counts as a hit, even one whose CacheData has no type.
			if(StringUtils.isNotBlank(json)) {
				cached = true;
				CacheData data = resultCache.json2Object(json, CacheData.class);
				// A blank type is what writeCache stores for a null result. That case leaves
				// result null and still returns it as a hit without invoking the method.
				if(StringUtils.isNotBlank(data.getType())) {
					TypeMeta meta = resultCache.json2Object(data.getType(), TypeMeta.class);
					Class<?> clazz = Class.forName(meta.getType());
					// The data is decoded into the recorded top-level class first. applyTypeMeta
					// then fixes the element types that JSON decoding left generic.
					result = resultCache.json2Object(data.getData(), clazz);
	
					result = applyTypeMeta(result, meta);
				}
			}
		} catch(Throwable t) {
			logger.error("读取动态缓存对象失败,框架将继续执行业务方法,不影响运行", t);
			// On a read or decode failure, the method result is returned directly and is not
			// written back to the cache.
			return resultCache.doMethodInvoke(target, method, args, joinPoint);
		}
		if(cached == true) {
			StatsManage.incrHitCount(systemName, cacheName);
			return result;
		}
		// 执行业务方法
		Object object = resultCache.doMethodInvoke(target, method, args, joinPoint);
		// 将对象写入动态缓存
		try {
			// This point is reached only after evaluateKey succeeded, so cacheKey is a non-blank
			// prefixed key.
			writeCache(cacheKey, object);
		} catch (Throwable e) {
			logger.error("将对象写入动态缓存失败", e);
		}
		return object;
	}
	
}
