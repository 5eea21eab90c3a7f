/*
 * Provides the shared machinery behind the three result-cache operations: building keys from the
 * configuration, calculating the TTL, checking conditions, and serializing and restoring values. A
 * subclass's execute calls evaluateKey or evaluateKeysToDelete, which run the configured
 * expression against a context that ServiceResultCache builds from the method arguments, then
 * prefix the result with the system name, cache name and version. writeCache stores a return value
 * as a CacheData pair of JSON type metadata and JSON data. After a read, applyTypeMeta uses that
 * metadata to restore element types that plain JSON decoding cannot recover. The resultCache and
 * cacheConfig fields are set by the constructor and shared by the helpers below.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.operation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.CacheData;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.ResultCacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.TypeMeta;
import org.springframework.expression.EvaluationContext;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.stats.StatsManage;
import com.jalnovia.appframe.ext.exeframe.cache.util.CacheUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.DateUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 动态缓存操作的抽象类
 * 
 */
public abstract class CacheOperation {
    /**
     * logger
     */
	protected transient Log logger = LogFactory.getLog(getClass());
    /**
     * ServiceResultCache对象，用于执行业务方法和对象转换
     */
	protected ServiceResultCache resultCache = null;
    /**
     * 动态缓存对象的注解配置类
     */
	protected ResultCacheConfig cacheConfig = null;
	/**
	 * 构造函数
	 * @param resultCache      ServiceResultCache对象
	 * @param cacheConfig      缓存配置
	 */
	public CacheOperation(ServiceResultCache resultCache, ResultCacheConfig cacheConfig) {
		this.resultCache = resultCache;
		this.cacheConfig = cacheConfig;
	}
	/**
	 * 执行动态缓存相关操作
	 * @param joinPoint
	 * @param method
	 * @param args
	 */
	public abstract Object execute(Object target, Method method, Object[] args, Object joinPoint) throws Throwable;
	/**
     * 从Redis注解中取出开关标志的值
     */
	public boolean switchON() {
		return cacheConfig.isEnable();
	}
	/**
     * 根据配置的key表达式和业务方法参数列表，获得动态缓存对象的key
     * @param args 业务方法参数列表
     */
	protected String evaluateKey(Object[] args) {
        // The context exposes the business method's arguments to the key expression, so the same
        // arguments always produce the same key.
        EvaluationContext context = resultCache.createEvaluationContext(cacheConfig, args);
        Object ret = cacheConfig.getExpression().getValue(context);
        // A null expression result becomes an empty suffix, so the returned key still carries the
        // "system|cache|version|" prefix and is never blank on its own.
        String key = (ret == null ? "" : ret.toString());
        return buildInnerKey(key);
    }
	/**
	 * 构建对象的Redis key
	 * @param expResult 表达式解析结果
	 */
	private String buildInnerKey(String expResult) {
		StringBuilder buf = new StringBuilder();
		// Example: system "crm", cache "user", version 2 and expression result "42" give
		// "crm|user|2|42". Including the version means that changing it makes earlier entries
		// unreachable under the new keys.
		buf.append(cacheConfig.getSystemName()).append("|").append(cacheConfig.getCacheName()).append("|").append(cacheConfig.getVersion()).append("|").append(expResult);
		return buf.toString();
	}
	/**
	 * 根据配置的ttl和ttlUnit，计算最终ttl的秒数
	 */
	protected Long evaluateTtl() {
		// The unit is trimmed but compared case-sensitively, so "hours" does not match "HOURS" and
		// falls through to the final return.
		String unit = StringUtils.trimToEmpty(cacheConfig.getTtlUnit());
		if(StringUtils.isEmpty(unit)) {
			// A missing unit is treated as a configuration error and thrown, not defaulted.
			throw new RuntimeException(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.svcache.operation.CacheOperation.ttlUnit", new Object[] { cacheConfig }));
		}
		if("SECONDS".equals(unit)) {
			return cacheConfig.getTtl();
		} else if("MINUTES".equals(unit)) {
			return cacheConfig.getTtl() * 60L;
		}else if("HOURS".equals(unit)) {
			// Example: a ttl of 2 with unit HOURS gives 2 * 60 * 60 = 7200 seconds.
			return cacheConfig.getTtl() * 60L * 60L;
		}else if("DAYS".equals(unit)) {
			return cacheConfig.getTtl() * 60L * 60L * 24L;
		}else if("END_OF_MONTH".equals(unit)) {
			// For this unit the configured ttl number is ignored, and the lifetime comes entirely
			// from DateUtil.
			return DateUtil.getTtlBeforeThisMonthEnd();
		} else if(unit.contains("_TO_END_OF_MONTH")) {
			// A unit such as "25_TO_END_OF_MONTH" caches only from day 25 onward. On day 20 it
			// returns null, and writeCache then skips the write. On day 28 it returns the seconds
			// left until month end. A non-numeric prefix makes parseInt throw, which is caught and
			// also yields null.
			Integer date = null;
			try {
				String start = StringUtils.trim(unit.replace("_TO_END_OF_MONTH", ""));
				date = Integer.parseInt(start);
				int currDate = DateUtil.getDayOfMonth();
				// The write is also skipped when the current day is past the value
				// DateUtil.getDayOfThisMonthEnd returns.
				if(date > currDate || currDate > DateUtil.getDayOfThisMonthEnd()) {
					return null;
				} else {
					return DateUtil.getTtlBeforeThisMonthEnd();
				}
			} catch(Exception e) {
				return null;
			}
		} 
		// Any other unit returns 0. writeCache treats 0 as "write without the ttl argument", which
		// differs from null, which means "do not write".
		return 0L;
	}
	/**
	 * 判断缓存机制是否能执行
	 */
	public boolean conditionSatisfied(Object[] args) {
		// With no condition configured, caching always applies.
		if(cacheConfig.getCondition() == null) {
			return true;
		}
		EvaluationContext context = resultCache.createEvaluationContext(cacheConfig,  args);
		Object key = cacheConfig.getCondition().getValue(context);
		// Only an actual Boolean result counts. A null or non-Boolean result (for example, the
		// string "true") disables caching.
		if(key instanceof Boolean){
			return ((Boolean)key);
		}else{
			return false;
		}
	}
	/**
	 * 根据配置的key表达式和业务方法参数列表，获得动态缓存对象待删除缓存的相关key
     * @param args 业务方法参数列表
	 */
	protected List<String> evaluateKeysToDelete(Object[] args) {
		EvaluationContext context = resultCache.createEvaluationContext(cacheConfig, args);
		Object ret = cacheConfig.getExpression().getValue(context);
		// A null expression result means there is nothing to delete, and the caller then skips
		// deletion and statistics.
		if(ret == null) {
			return Collections.emptyList();
		}
		List<?> keys = null;
		// Only a List is expanded into several keys. Any other value, including a Set or an array,
		// becomes one key from its toString.
		if(ret instanceof List) {
			keys = (List<?>)ret;
		}else {
			keys = Collections.singletonList(ret.toString());
		}
		List<String> innerKeys = new ArrayList<String>();
		for(Object k : keys) {
			// String.valueOf turns a null list element into the suffix "null" rather than skipping
			// it.
			innerKeys.add(buildInnerKey(String.valueOf(k)));
		}
		return innerKeys;
	}
	/**
	 * 将业务方法返回对象放入动态缓存
	 */
	protected void writeCache(String cacheKey, Object object) throws Exception {
		// The value is serialized once, and the same JSON is used both for the size check and as
		// the stored data.
		String objectJson = this.resultCache.object2Json(object);
		
        // The limit is derived by ServiceResultCache from the configuration; a limit of zero or
        // below disables the size check, as exceedMaxbytesThreshold shows.
        long limit = ServiceResultCache.calculateMaxBytesLimit(cacheConfig);
        String cacheName=cacheConfig.getCacheName();
        // An oversized value is counted and logged at info level, and nothing is written for this
        // call.
        if(exceedMaxbytesThreshold(objectJson, limit) == true) {
                StatsManage.incrExceedingMaxBytes(cacheName);
            logger.info(LocaleFactory.getResource(
                    "com.jalnovia.appframe.ext.exeframe.cache.svcache.operation.CacheOperation.maxBytesExceed",
                    new Object[] { cacheName, cacheKey, objectJson.getBytes().length, limit }));
            return;
        }
		// The size check runs before the TTL, so an oversized value is rejected even on days when
		// the TTL would be null.
		Long ttl = evaluateTtl();
		// A null TTL means this call should not cache (see the month-end units). In that case
		// nothing is written and no count is taken.
		if(ttl != null) {
			CacheData data = new CacheData();
			// For a null result, type and data stay unset. On a later read, CacheableOperation
			// finds no type and returns null as a cache hit.
			if(object != null) {
				TypeMeta meta = extractTypeMeta(object);
				data.setType(this.resultCache.object2Json(meta));
				data.setData(objectJson);
			}
			// The cache count is incremented before the Redis write, so it also counts writes that
			// then throw.
			StatsManage.incrCacheCount(getSystemName(), getCacheName());
			// A positive TTL is passed as an int number of seconds. A TTL of 0 takes the branch
			// without an expiry argument.
			if (ttl > 0 ){
				CacheUtil.writeString(cacheConfig.getDataType(), cacheKey, this.resultCache.object2Json(data), ttl.intValue());
			}else{
				CacheUtil.writeString(cacheConfig.getDataType(), cacheKey, this.resultCache.object2Json(data));
			}
		}
	}
	/**
	 * 提取对象的类型元数据，支持数组和List
	 */
	protected static TypeMeta extractTypeMeta(Object object)  throws Exception {
		TypeMeta meta = new TypeMeta();
		// The JVM class name is stored so that Class.forName can reload the exact type later. A
		// null value is recorded as the literal "null".
		String type = (object == null ? "null" : object.getClass().getName());
		meta.setType(type);
		
		if(object != null) {
			// Object arrays have JVM names like "[Ljava.lang.String;", and primitive arrays use
			// single-letter codes such as "[I". Each branch recurses per element, so an element's
			// metadata index matches its array index.
			if(type.startsWith("[L") && type.endsWith(";")) {
				// 对象数组，反射支持的类型
	        	Object[] list = (Object[])object;
	        	for(Object elem : list) {
	        		meta.getCollectionTypes().add(extractTypeMeta(elem));
	        	}
	        } else if("[Z".equals(type)) {
	        	// 布尔基本类型
	        	boolean[] list = (boolean[])object;
	        	for(boolean elem : list) {
	        		// Primitive elements are boxed when passed to the recursive call, so an int[]
	        		// element is recorded as type java.lang.Integer.
	        		meta.getCollectionTypes().add(extractTypeMeta(elem));
	        	}
	        } else if("[B".equals(type)) {
	        	// 字节基本类型
	        	byte[] list = (byte[])object;
	        	for(byte elem : list) {
	        		meta.getCollectionTypes().add(extractTypeMeta(elem));
	        	}
	        } else if("[S".equals(type)) {
	        	// 短整数基本类型
	        	short[] list = (short[])object;
	        	for(short elem : list) {
	        		meta.getCollectionTypes().add(extractTypeMeta(elem));
	        	}
	        } else if("[I".equals(type)) {
	        	// 整数基本类型
	        	int[] list = (int[])object;
	        	for(int elem : list) {
	        		meta.getCollectionTypes().add(extractTypeMeta(elem));
	        	}
	        } else if("[J".equals(type)) {
	        	// 长整数基本类型
	        	long[] list = (long[])object;
	        	for(long elem : list) {
	        		meta.getCollectionTypes().add(extractTypeMeta(elem));
	        	}
	        } else if("[F".equals(type)) {
	        	// 浮点数基本类型
	        	float[] list = (float[])object;
	        	for(float elem : list) {
	        		meta.getCollectionTypes().add(extractTypeMeta(elem));
	        	}
	        } else if("[D".equals(type)) {
	        	// 双精度浮点数基本类型
	        	double[] list = (double[])object;
	        	for(double elem : list) {
	        		meta.getCollectionTypes().add(extractTypeMeta(elem));
	        	}
	        } else if("[C".equals(type)) {
	        	// 字符基本类型
	        	char[] list = (char[])object;
	        	for(char elem : list) {
	        		meta.getCollectionTypes().add(extractTypeMeta(elem));
	        	}
	        } else if(object instanceof List) {
	        	// Example: an ArrayList holding "a" and 3 gives type java.util.ArrayList with
	        	// children java.lang.String and java.lang.Integer, in list order.
	        	for(Object elem : (List<?>)object) {
	        		meta.getCollectionTypes().add(extractTypeMeta(elem));
	        	}
	        }else if(object instanceof Set) {
	        } else if(object instanceof Map) {
	        }
		}
		return meta;
	}
	/**
	 * 根据对象的类型元数据，转化对象类型
	 */
	@SuppressWarnings("unchecked")
	protected Object applyTypeMeta(Object target, TypeMeta meta) throws Exception {
		// Returning early on null also means a null element's "null" type name is never passed to
		// Class.forName.
		if(target == null) {
			return null;
		}
		// The class must be loadable in this JVM. If it is not, the exception propagates, and
		// CacheableOperation handles it by invoking the business method.
		Class<?> targetClazz = Class.forName(meta.getType());
		String type = targetClazz.getName();
        // Element metadata is looked up by index i, so it relies on the decoded array having the
        // same length and order as when it was written.
        if(type.startsWith("[L") && type.endsWith(";")) {
        	// 对象数组，反射支持的类型
        	for(int i = 0; i < ((Object[])target).length; i++) {
        		((Object[])target)[i] = applyTypeMeta(((Object[])target)[i], meta.getCollectionTypes().get(i));
        	}
        } else if("[Z".equals(type)) {
        	// 布尔基本类型
        	for(int i = 0; i < ((boolean[])target).length; i++) {
        		((boolean[])target)[i] = (boolean)applyTypeMeta(((boolean[])target)[i], meta.getCollectionTypes().get(i));
        	}
        } else if("[B".equals(type)) {
        	// 字节基本类型
        	for(int i = 0; i < ((byte[])target).length; i++) {
        		((byte[])target)[i] = (byte)applyTypeMeta(((byte[])target)[i], meta.getCollectionTypes().get(i));
        	}
        } else if("[S".equals(type)) {
        	// 短整数基本类型
        	for(int i = 0; i < ((short[])target).length; i++) {
        		((short[])target)[i] = (short)applyTypeMeta(((short[])target)[i], meta.getCollectionTypes().get(i));
        	}
        } else if("[I".equals(type)) {
        	// 整数基本类型
        	for(int i = 0; i < ((int[])target).length; i++) {
        		((int[])target)[i] = (int)applyTypeMeta(((int[])target)[i], meta.getCollectionTypes().get(i));
        	}
        } else if("[J".equals(type)) {
        	// 长整数基本类型
        	for(int i = 0; i < ((long[])target).length; i++) {
        		((long[])target)[i] = (long)applyTypeMeta(((long[])target)[i], meta.getCollectionTypes().get(i));
        	}
        } else if("[F".equals(type)) {
        	// 浮点数基本类型
        	for(int i = 0; i < ((float[])target).length; i++) {
        		((float[])target)[i] = (float)applyTypeMeta(((float[])target)[i], meta.getCollectionTypes().get(i));
        	}
        } else if("[D".equals(type)) {
        	// 双精度浮点数基本类型
        	for(int i = 0; i < ((double[])target).length; i++) {
        		((double[])target)[i] = (double)applyTypeMeta(((double[])target)[i], meta.getCollectionTypes().get(i));
        	}
        } else if("[C".equals(type)) {
        	// 字符基本类型
        	for(int i = 0; i < ((char[])target).length; i++) {
        		((char[])target)[i] = (char)applyTypeMeta(((char[])target)[i], meta.getCollectionTypes().get(i));
        	}
        } else if(ArrayUtils.contains(targetClazz.getInterfaces(), List.class)) {
        	// The List check looks only at the interfaces the class declares directly, so a class
        	// that inherits List from a superclass without redeclaring it is not restored element
        	// by element.
        	Collection collection = (Collection)target;
        	// Converted elements are collected first and then swapped in through clear and addAll,
        	// which keeps the same collection instance and avoids modifying it while reading by
        	// index.
        	List tmp = new ArrayList();
        	for(int i = 0; i < collection.size(); i++) {
        		tmp.add(applyTypeMeta(CollectionUtils.get(target, i), meta.getCollectionTypes().get(i)));
        	}
        	collection.clear();
        	collection.addAll(tmp);
        }
        
		// If a field typed as a Map came back as JSONObject, the value is decoded again into the
		// recorded class. Its entries are then replaced with the original decoded entries.
		if(target instanceof JSONObject) { // 针对fastjson将Map转换成JSONObject进行的处理。
			Map old = (Map)target;
			target = this.resultCache.json2Object(((JSONObject)target).toJSONString(), targetClazz);
			if(target instanceof Map) {
				((Map)target).clear();
				((Map)target).putAll(old);
			}
		}else if(target instanceof JSONArray) { // 针对fastjson将Collection转换成JSONArray进行的处理。
			// This does the same for a JSONArray standing in for a Collection: it re-decodes into
			// the recorded class and then refills it with the old elements.
			Collection old = (Collection)target;
			target = this.resultCache.json2Object(((JSONArray)target).toJSONString(), targetClazz);
			if(target instanceof Collection) {
				((Collection)target).clear();
				((Collection)target).addAll(old);
			}
		}
		return target;	
	}
	
    /**
     * 判断对象的JSON是否超过最大字节数，超过则不写入缓存
     */
	protected boolean exceedMaxbytesThreshold(String objectJson, long maxbytesThreshold) throws Exception {
		// A threshold of zero or less disables the size limit.
		if(maxbytesThreshold <= 0) {
            return false;
        }
        if(objectJson == null) {
            return false;
        }
        // The size is measured in bytes in the platform default charset. Example: with a limit of
        // 1024, a 1500-byte JSON string returns true.
        return (objectJson.getBytes().length > maxbytesThreshold);
	}
	
	/**
	 * 返回该缓存所属的系统名称
	 */
	protected String getSystemName() {
		return cacheConfig.getSystemName();
	}
	/**
	 * 返回该缓存的名称
	 */
	protected String getCacheName() {
		return cacheConfig.getCacheName();
	}
	
}
