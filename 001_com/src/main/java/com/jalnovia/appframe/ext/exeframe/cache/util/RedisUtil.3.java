package com.jalnovia.appframe.ext.exeframe.cache.util;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.engine.CacheInvokeEngineFactory;
import com.jalnovia.appframe.ext.exeframe.cache.engine.IRedisInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import java.util.List;
import java.util.Set;
import redis.clients.jedis.SortingParams;
import redis.clients.jedis.Tuple;

/**
 * 
 * 缓存的工具类
 * 方便缓存的操作
 */
public class RedisUtil extends CacheUtil {
	/**
	 * Every command here first looks up the cache router for dataType, then gets the engine bound
	 * to that router. The cast to IRedisInvokeEngine fails with a ClassCastException when the
	 * router for dataType resolves to an engine that is not a Redis engine, so only Redis-backed
	 * data types may be passed. The lookup runs again on every call, and this class keeps no
	 * router or engine between calls.
	 */
	public static Set<Tuple> zrevrangeWithScores(String dataType,byte[] key, long start, long end)
			throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrevrangeWithScores(key, start, end);
	}

	/**
	 * The tenantCode overloads replace key with the joined key and then call the plain overload.
	 * The plain overload does not join again, so the tenant code is applied exactly once. Callers
	 * must not pass a key that already carries the tenant code, or it will be joined twice.
	 */
	public static Set<Tuple> zrevrangeWithScores(String dataType,String tenantCode, byte[] key,long start, long end)
			throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeWithScores(dataType,key, start, end);
	}

	/**
	 * A missing key counts as an empty set and returns 0. A key that holds a value of another type
	 * makes the command fail with an exception from the engine.
	 */
	public static Long zcard(String dataType, byte[] key) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zcard(key);

	}

	public static Long zcard(String dataType,String tenantCode, byte[] key) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zcard(dataType,key);
	}

	/**
	 * The result is null when the key or the member does not exist, so it must not be unboxed to
	 * double without a check.
	 */
	public static Double zscore(String dataType, byte[] key, byte[] member) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zscore(key, member);
	}

	public static Double zscore(String dataType,String tenantCode, byte[] key, byte[] member) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zscore(dataType,key, member);
	}

	/**
	 * Without SortingParams, Redis sorts the elements as numbers, and a non-numeric element makes
	 * the command fail. Pass SortingParams with alpha() to sort byte strings. The sorted list is
	 * only returned and is not stored back.
	 */
	public static List<byte[]> sort(String dataType, byte[] key) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.sort(key);
	}

	public static List<byte[]> sort(String dataType, String tenantCode, byte[] key) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return sort(dataType, key);
	}

	public static List<byte[]> sort(String dataType, byte[] key, SortingParams sortingParameters) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.sort(key, sortingParameters);
	}

	public static List<byte[]> sort(String dataType, String tenantCode, byte[] key, SortingParams sortingParameters) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return sort(dataType, key, sortingParameters);
	}

	/**
	 * Both bounds are inclusive. Use Double.NEGATIVE_INFINITY or Double.POSITIVE_INFINITY for an
	 * open end. For example, 10 and 20 count members scored 10, 15 and 20.
	 */
	public static Long zcount(String dataType, byte[] key, double min, double max) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zcount(key, min, max);
	}

	public static Long zcount(String dataType, String tenantCode, byte[] key, double min, double max) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zcount(dataType, key, min, max);
	}

	public static Long zcount(String dataType, byte[] key, byte[] min, byte[] max) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zcount(key, min, max);
	}

	public static Long zcount(String dataType, String tenantCode, byte[] key, byte[] min, byte[] max) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zcount(dataType, key, min, max);
	}

	/**
	 * The byte[] elements of the returned set compare by reference, so contains() with a freshly
	 * built array will not find an equal member. Compare contents with Arrays.equals instead.
	 */
	public static Set<byte[]> zrangeByScore(String dataType, byte[] key, double min, double max) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrangeByScore(key, min, max);
	}

	public static Set<byte[]> zrangeByScore(String dataType, String tenantCode, byte[] key, double min, double max) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeByScore(dataType, key, min, max);
	}

	/**
	 * The byte[] bounds are sent as Redis range strings, so they can carry "(" for an exclusive
	 * bound and "-inf" or "+inf" for an open end. For example, "(5" and "+inf" select scores
	 * strictly above 5. The double overloads can only express inclusive bounds.
	 */
	public static Set<byte[]> zrangeByScore(String dataType, byte[] key, byte[] min, byte[] max) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrangeByScore(key, min, max);
	}

	public static Set<byte[]> zrangeByScore(String dataType, String tenantCode, byte[] key, byte[] min, byte[] max) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeByScore(dataType, key, min, max);
	}

	/**
	 * The arguments go max first, then min, in Redis ZREVRANGEBYSCORE order. Passing them as min,
	 * max gives an empty result instead of an error when min is smaller than max.
	 */
	public static Set<byte[]> zrevrangeByScore(String dataType, byte[] key, double max, double min) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrevrangeByScore(key, max, min);
	}

	public static Set<byte[]> zrevrangeByScore(String dataType, String tenantCode, byte[] key, double max, double min) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeByScore(dataType, key, max, min);
	}

	/**
	 * offset skips that many matches and count caps how many are returned. For example, offset 20
	 * and count 10 return matches 21 to 30. Redis applies the limit after filtering by score, so a
	 * large offset still scans the skipped entries.
	 */
	public static Set<byte[]> zrangeByScore(String dataType, byte[] key, double min, double max, int offset, int count) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrangeByScore(key, min, max, offset, count);
	}

	public static Set<byte[]> zrangeByScore(String dataType, String tenantCode, byte[] key, double min, double max, int offset, int count) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeByScore(dataType, key, min, max, offset, count);
	}

	public static Set<byte[]> zrevrangeByScore(String dataType, byte[] key, byte[] max, byte[] min) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrevrangeByScore(key, max, min);
	}

	public static Set<byte[]> zrevrangeByScore(String dataType, String tenantCode, byte[] key, byte[] max, byte[] min) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeByScore(dataType, key, max, min);
	}

	public static Set<byte[]> zrangeByScore(String dataType, byte[] key, byte[] min, byte[] max, int offset, int count) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrangeByScore(key, min, max, offset, count);
	}

	public static Set<byte[]> zrangeByScore(String dataType, String tenantCode, byte[] key, byte[] min, byte[] max, int offset, int count) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeByScore(dataType, key, min, max, offset, count);
	}

	public static Set<byte[]> zrevrangeByScore(String dataType, byte[] key, double max, double min, int offset, int count) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrevrangeByScore(key, max, min, offset, count);
	}

	public static Set<byte[]> zrevrangeByScore(String dataType, String tenantCode, byte[] key, double max, double min, int offset, int count) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeByScore(dataType, key, max, min, offset, count);
	}

	public static Set<Tuple> zrangeByScoreWithScores(String dataType, byte[] key, double min, double max) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrangeByScoreWithScores(key, min, max);
	}

	public static Set<Tuple> zrangeByScoreWithScores(String dataType, String tenantCode, byte[] key, double min, double max) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeByScoreWithScores(dataType, key, min, max);
	}

	public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, byte[] key, double max, double min) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrevrangeByScoreWithScores(key, max, min);
	}

	public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, String tenantCode, byte[] key, double max, double min) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeByScoreWithScores(dataType, key, max, min);
	}

	/**
	 * The offset and count are applied after the score filter, in ascending score order. Each
	 * Tuple carries both the member and its score.
	 */
	public static Set<Tuple> zrangeByScoreWithScores(String dataType, byte[] key, double min, double max,
			int offset, int count) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrangeByScoreWithScores(key, min, max, offset,
				count);
	}

	public static Set<Tuple> zrangeByScoreWithScores(String dataType, String tenantCode, byte[] key, double min, double max,
			int offset, int count) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeByScoreWithScores(dataType, key, min, max, offset, count);
	}

	public static Set<byte[]> zrevrangeByScore(String dataType, byte[] key, byte[] max, byte[] min, int offset,
			int count) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrevrangeByScore(key, max, min, offset, count);
	}

	public static Set<byte[]> zrevrangeByScore(String dataType, String tenantCode, byte[] key, byte[] max, byte[] min,
			int offset, int count) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeByScore(dataType, key, max, min, offset, count);
	}

	public static Set<Tuple> zrangeByScoreWithScores(String dataType, byte[] key, byte[] min, byte[] max)
			throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrangeByScoreWithScores(key, min, max);
	}

	public static Set<Tuple> zrangeByScoreWithScores(String dataType, String tenantCode, byte[] key, byte[] min, byte[] max)
			throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeByScoreWithScores(dataType, key, min, max);
	}

	public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, byte[] key, byte[] max, byte[] min)
			throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrevrangeByScoreWithScores(key, max, min);
	}

	public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, String tenantCode, byte[] key, byte[] max, byte[] min)
			throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeByScoreWithScores(dataType, key, max, min);
	}

	public static Set<Tuple> zrangeByScoreWithScores(String dataType, byte[] key, byte[] min, byte[] max,
			int offset, int count) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrangeByScoreWithScores(key, min, max, offset,
				count);
	}

	public static Set<Tuple> zrangeByScoreWithScores(String dataType, String tenantCode, byte[] key, byte[] min, byte[] max,
			int offset, int count) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeByScoreWithScores(dataType, key, min, max, offset, count);
	}

	/**
	 * The results run from max down to min, and offset counts from the max end. For example,
	 * offset 0 and count 3 return the three highest scores in range.
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, byte[] key, double max, double min,
			int offset, int count) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrevrangeByScoreWithScores(key, max, min, offset,
				count);
	}

	public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, String tenantCode, byte[] key, double max, double min,
			int offset, int count) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeByScoreWithScores(dataType, key, max, min, offset, count);
	}

	public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, byte[] key, byte[] max, byte[] min,
			int offset, int count) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrevrangeByScoreWithScores(key, max, min, offset,
				count);
	}

	public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, String tenantCode, byte[] key, byte[] max, byte[] min,
			int offset, int count) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeByScoreWithScores(dataType, key, max, min, offset, count);
	}

	/**
	 * start and end are zero-based ranks in ascending score order, both inclusive, and negative
	 * values count from the highest score. On a set of 15 members, 0 and -11 remove ranks 0 to 4,
	 * which is 5 members, and keep the 10 highest scores.
	 */
	public static Long zremrangeByRank(String dataType, byte[] key, long start, long end) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zremrangeByRank(key, start, end);
	}

	public static Long zremrangeByRank(String dataType, String tenantCode, byte[] key, long start, long end) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zremrangeByRank(dataType, key, start, end);
	}

	/**
	 * Despite their names, start and end are the min and max scores, both inclusive. The return
	 * value is the number of members removed, which is 0 when the key does not exist.
	 */
	public static Long zremrangeByScore(String dataType, byte[] key, double start, double end) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zremrangeByScore(key, start, end);
	}

	public static Long zremrangeByScore(String dataType, String tenantCode, byte[] key, double start, double end) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zremrangeByScore(dataType, key, start, end);
	}

	public static Long zremrangeByScore(String dataType, byte[] key, byte[] start, byte[] end) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zremrangeByScore(key, start, end);
	}

	public static Long zremrangeByScore(String dataType, String tenantCode, byte[] key, byte[] start, byte[] end) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zremrangeByScore(dataType, key, start, end);
	}

	/**
	 * The bounds follow the same "[", "(", "-" and "+" syntax as zrangeByLex. "-" and "+" together
	 * count every member, which matches zcard only when all scores are equal.
	 */
	public static Long zlexcount(String dataType, byte[] key, byte[] min, byte[] max) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zlexcount(key, min, max);
	}

	public static Long zlexcount(String dataType, String tenantCode, byte[] key, byte[] min, byte[] max) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zlexcount(dataType, key, min, max);
	}

	/**
	 * Lex bounds must begin with "[" for inclusive, "(" for exclusive, or be "-" or "+" for the
	 * open ends, otherwise Redis rejects the command. For example, "[a" and "(c" select members
	 * from a up to but not including c. Lex ordering is only meaningful when all members share the
	 * same score.
	 */
	public static Set<byte[]> zrangeByLex(String dataType, byte[] key, byte[] min, byte[] max)
			throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrangeByLex(key, min, max);
	}

	public static Set<byte[]> zrangeByLex(String dataType, String tenantCode, byte[] key, byte[] min, byte[] max)
			throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeByLex(dataType, key, min, max);
	}

	public static Set<byte[]> zrangeByLex(String dataType, byte[] key, byte[] min, byte[] max,
			int offset, int count) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrangeByLex(key, min, max, offset, count);
	}

	public static Set<byte[]> zrangeByLex(String dataType, String tenantCode, byte[] key, byte[] min, byte[] max,
			int offset, int count) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeByLex(dataType, key, min, max, offset, count);
	}

	/**
	 * The bounds go max first, then min, so "+" and "-" list all members from highest to lowest
	 * byte order.
	 */
	public static Set<byte[]> zrevrangeByLex(String dataType, byte[] key, byte[] max, byte[] min) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrevrangeByLex(key, max, min);
	}

	public static Set<byte[]> zrevrangeByLex(String dataType, String tenantCode, byte[] key, byte[] max, byte[] min) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeByLex(dataType, key, max, min);
	}

	public static Set<byte[]> zrevrangeByLex(String dataType, byte[] key, byte[] max, byte[] min, int offset,
			int count) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zrevrangeByLex(key, max, min, offset, count);
	}

	public static Set<byte[]> zrevrangeByLex(String dataType, String tenantCode, byte[] key, byte[] max, byte[] min, int offset,
			int count) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeByLex(dataType, key, max, min, offset, count);
	}

	/**
	 * This method takes no tenantCode and sends key to the engine exactly as given. A
	 * tenant-scoped key has to be built with Utils.joinTenantCode before the call, or the command
	 * runs on the bare key.
	 */
	public static Long zremrangeByLex(String dataType, byte[] key, byte[] min, byte[] max) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zremrangeByLex(key, min, max);
	}


}
