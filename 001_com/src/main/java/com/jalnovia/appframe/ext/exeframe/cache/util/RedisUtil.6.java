package com.jalnovia.appframe.ext.exeframe.cache.util;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.engine.CacheInvokeEngineFactory;
import com.jalnovia.appframe.ext.exeframe.cache.engine.IRedisInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import java.util.List;
import java.util.Map;
import java.util.Set;
import redis.clients.jedis.SortingParams;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.params.sortedset.ZAddParams;
import redis.clients.jedis.params.sortedset.ZIncrByParams;

/**
 * Every method finds the cache router for dataType and casts the engine it yields to
 * IRedisInvokeEngine. If a dataType routes to an engine that does not implement that interface,
 * the call fails with ClassCastException. Most operations come in two forms: one uses the key as
 * given, the other first joins tenantCode onto the key. The router is picked by dataType alone, so
 * tenantCode changes only the key, never the target cache. Data written through a tenant form
 * should be read back through a tenant form with the same tenantCode.
 */
public class RedisUtil extends CacheUtil {

	/**
	 *  List类型操作Start
	 */
	public static String lset(String dataType, String tenantCode, String key, long index, String value) throws Exception {
		// This four-argument call takes a long index and no cacheSeconds. It binds to the lset
		// inherited from CacheUtil, not to the int-index overload below that takes cacheSeconds.
		key = Utils.joinTenantCode(tenantCode, key);
		return lset(dataType, key, index, value);
	}

	/**
	 * LSET only replaces an existing element and never creates the list. Redis rejects a missing
	 * key or an index outside the list. Negative indexes count from the tail, so -1 is the last
	 * element.
	 */
	public static String lset(String dataType,  String key, int index, String value, int cacheSeconds) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.lset(key, index, value, cacheSeconds);
	}

	public static String lset(String dataType, String tenantCode, String key, int index, String value, int cacheSeconds) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return lset(dataType, key, index, value, cacheSeconds);
	}

	/**
	 * count sets both direction and limit: 2 removes the first two matches from the head, -2 the
	 * last two from the tail, and 0 every match. The result is the number of elements removed.
	 */
	public static Long lrem(String dataType,  String key, long count, String value) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.lrem(key, count, value);
	}

	public static Long lrem(String dataType, String tenantCode, String key, long count, String value) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return lrem(dataType, key, count, value);
	}

	/**
	 * Redis has nothing to pop from an empty or missing list and replies nil.
	 */
	public static String lpop(String dataType, String key) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.lpop(key);
	}

	public static String lpop(String dataType, String tenantCode, String key) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return lpop(dataType, key);
	}

	public static String rpop(String dataType, String key) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.rpop(key);
	}

	public static String rpop(String dataType, String tenantCode, String key) throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return rpop(dataType, key);
	}


	/**
	 * Set类型操作Start
	 */
	public static Long sadd(String dataType, String key, String...member) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.sadd(key, member);
	}

	/**
	 * This name must stay distinct from sadd. A same-named varargs overload taking tenantCode
	 * would also match a plain call such as sadd(dataType, key, m1, m2). That call could then bind
	 * with key taken as tenantCode and m1 taken as the key.
	 */
	public static Long saddWithTenantCode(String dataType, String tenantCode, String key, String...member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return sadd(dataType, key, member);
	}

	public static Set<String> smembers(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.smembers(key);
	}

	public static Set<String> smembers(String dataType, String tenantCode, String key) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return smembers(dataType, key);
	}

	public static Long srem(String dataType, String key, String...member) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.srem(key, member);
	}

	/**
	 * Kept distinct from srem by name for the same varargs reason as saddWithTenantCode.
	 */
	public static Long sremWithTenantCode(String dataType, String tenantCode, String key, String...member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return srem(dataType, key, member);
	}

	public static String spop(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.spop(key);
	}

	public static String spop(String dataType, String tenantCode, String key) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return spop(dataType, key);
	}

	/**
	 * Removes and returns up to count random members. Asking for more than the set holds returns
	 * the whole set.
	 */
	public static Set<String> spop(String dataType, String key, long count) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.spop(key, count);
	}

	public static Set<String> spop(String dataType, String tenantCode, String key, long count) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return spop(dataType, key, count);
	}

	/**
	 * A missing key counts as an empty set, so the result is 0.
	 */
	public static Long scard(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.scard(key);
	}

	public static Long scard(String dataType, String tenantCode, String key) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return scard(dataType, key);
	}

	public static Boolean sismember(String dataType, String key, String member) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.sismember(key, member);

	}

	public static Boolean sismember(String dataType, String tenantCode, String key, String member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return sismember(dataType, key, member);
	}

	public static String srandmember(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.srandmember(key);
	}

	public static String srandmember(String dataType, String tenantCode, String key) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return srandmember(dataType, key);
	}

	/**
	 * A positive count returns up to count distinct members. A negative count may repeat members
	 * and always returns |count| of them, e.g. -5 on a 2-member set gives 5 entries.
	 */
	public static List<String> srandmember(String dataType, String key, int count) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.srandmember(key, count);
	}

	public static List<String> srandmember(String dataType, String tenantCode, String key, int count) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return srandmember(dataType, key, count);
	}

	/**
	 * StringCmds START
	 */
	public static Long strlen(String dataType, String key) throws Exception{
		// A missing key reads as length 0.
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.strlen(key);
	}

	public static Long strlen(String dataType, String tenantCode, String key) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return strlen(dataType, key);
	}


	/**
	 *  Redis ZSET START
	 */
	public static Long zadd(String dataType, String key, double score, String member) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zadd(key, score, member);
	}

	public static Long zadd(String dataType, String tenantCode, String key, double score, String member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zadd(dataType, key, score, member);
	}

	/**
	 * ZAddParams carries the Jedis NX/XX/CH options. With CH, the result counts members whose
	 * score changed as well as those added.
	 */
	public static Long zadd(String dataType, String key, double score, String member, ZAddParams params) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zadd(key, score, member, params);
	}

	public static Long zadd(String dataType, String tenantCode, String key, double score, String member, ZAddParams params) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zadd(dataType, key, score, member, params);
	}

	/**
	 * One call adds every entry of scoreMembers. ZADD needs at least one score/member pair, so an
	 * empty map is rejected by Redis.
	 */
	public static Long zadd(String dataType, String key, Map<String, Double> scoreMembers) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zadd(key, scoreMembers);
	}

	public static Long zadd(String dataType, String tenantCode, String key, Map<String, Double> scoreMembers) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zadd(dataType, key, scoreMembers);
	}

	public static Long zadd(String dataType, String key, Map<String, Double> scoreMembers, ZAddParams params) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zadd(key, scoreMembers, params);
	}

	public static Long zadd(String dataType, String tenantCode, String key, Map<String, Double> scoreMembers, ZAddParams params) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zadd(dataType, key, scoreMembers, params);
	}

	/**
	 * start and end are inclusive ranks in ascending score order, with negative ranks counting
	 * back from the highest. For example, 0 and -1 return the whole set.
	 */
	public static Set<String> zrange(String dataType, String key, long start, long end) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zrange(key, start, end);
	}

	public static Set<String> zrange(String dataType, String tenantCode, String key, long start, long end) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zrange(dataType, key, start, end);
	}

	public static Long zrem(String dataType, String key, String... member) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zrem(key, member);
	}

	/**
	 * Kept distinct from zrem by name for the same varargs reason as saddWithTenantCode.
	 */
	public static Long zremWithTenantCode(String dataType, String tenantCode, String key, String ... member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zrem(dataType, key, member);
	}

	/**
	 * Adds score to the member's current score and returns the new score. An absent member is
	 * created with score as its value, and a negative score decrements.
	 */
	public static Double zincrby(String dataType, String key, double score, String member) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zincrby(key, score, member);
	}

	public static Double zincrby(String dataType, String tenantCode, String key, double score, String member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zincrby(dataType, key, score, member);
	}

	public static Double zincrby(String dataType, String key, double score, String member, ZIncrByParams params) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zincrby(key, score, member, params);
	}

	public static Double zincrby(String dataType, String tenantCode, String key, double score, String member, ZIncrByParams params) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zincrby(dataType, key, score, member, params);
	}

	/**
	 * Ranks are 0-based by ascending score. A missing member or key has no rank, which Redis
	 * answers with nil.
	 */
	public static Long zrank(String dataType, String key, String member) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zrank(key, member);
	}

	public static Long zrank(String dataType, String tenantCode, String key, String member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zrank(dataType, key, member);
	}
	/**
	 * Rank 0 here is the member with the highest score.
	 */
	public static Long zrevrank(String dataType, String key, String member) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zrevrank(key, member);
	}
	public static Long zrevrank(String dataType, String tenantCode, String key, String member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrank(dataType, key, member);
	}

	/**
	 * Uses the same inclusive ranks as zrange but counts from the highest score, so 0 and 0 give
	 * the top member.
	 */
	public static Set<String> zrevrange(String dataType, String key, long start, long end) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zrevrange(key, start, end);
	}
	public static Set<String> zrevrange(String dataType, String tenantCode, String key, long start, long end) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrange(dataType, key, start, end);
	}

	/**
	 * Each Tuple pairs a member with its score, in the same order zrange returns them.
	 */
	public static Set<Tuple> zrangeWithScores(String dataType, String key, long start, long end) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zrangeWithScores(key, start, end);
	}
	public static Set<Tuple> zrangeWithScores(String dataType, String tenantCode, String key, long start, long end) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeWithScores(dataType, key, start, end);
	}

	public static Set<Tuple> zrevrangeWithScores(String dataType, String key, long start, long end) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zrevrangeWithScores(key, start, end);
	}
	public static Set<Tuple> zrevrangeWithScores(String dataType, String tenantCode, String key, long start, long end) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeWithScores(dataType, key, start, end);
	}

	public static Long zcard(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zcard(key);
	}
	public static Long zcard(String dataType, String tenantCode, String key) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zcard(dataType, key);
	}

	public static Double zscore(String dataType, String key, String member) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zscore(key, member);
	}
	public static Double zscore(String dataType, String tenantCode, String key, String member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zscore(dataType, key, member);
	}

	/**
	 * SORT compares elements as numbers by default. A key holding non-numeric values fails unless
	 * the SortingParams overload sets alpha().
	 */
	public static List<String> sort(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.sort(key);
	}
	public static List<String> sort(String dataType, String tenantCode, String key) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return sort(dataType, key);
	}

	public static List<String> sort(String dataType, String key, SortingParams sortingParameters) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.sort(key,sortingParameters);
	}
	public static List<String> sort(String dataType, String tenantCode, String key, SortingParams sortingParameters) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return sort(dataType, key, sortingParameters);
	}

	/**
	 * Both bounds are inclusive: 1.0 and 5.0 count members scoring exactly 1 or 5.
	 */
	public static Long zcount(String dataType, String key, double min, double max) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zcount(key, min, max);
	}
	public static Long zcount(String dataType, String tenantCode, String key, double min, double max) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zcount(dataType, key, min, max);
	}

	/**
	 * String bounds accept the Redis exclusive form, which a double cannot express. For example,
	 * min "1" and max "(5" count scores s with 1 <= s < 5.
	 */
	public static Long zcount(String dataType, String key, String min, String max) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zcount(key, min, max);
	}
	public static Long zcount(String dataType, String tenantCode, String key, String min, String max) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zcount(dataType, key, min, max);
	}

	public static Set<String> zrangeByScore(String dataType, String key, double min, double max) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zrangeByScore(key, min, max);
	}
	public static Set<String> zrangeByScore(String dataType, String tenantCode, String key, double min, double max) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeByScore(dataType, key, min, max);
	}

	/**
	 * String bounds allow exclusive limits such as "(5", as in the String zcount.
	 */
	public static Set<String> zrangeByScore(String dataType, String key, String min, String max) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zrangeByScore(key, min, max);
	}
	public static Set<String> zrangeByScore(String dataType, String tenantCode, String key, String min, String max) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeByScore(dataType, key, min, max);
	}

	/**
	 * max comes before min, matching ZREVRANGEBYSCORE. Passing them the other way round gives an
	 * empty set, not an error.
	 */
	public static Set<String> zrevrangeByScore(String dataType, String key, double max, double min) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zrevrangeByScore(key, max, min);
	}
	public static Set<String> zrevrangeByScore(String dataType, String tenantCode, String key, double max, double min) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeByScore(dataType, key, max, min);
	}

	/**
	 * offset and count page through the matches after they are ordered by score. For example,
	 * offset 20 with count 10 returns the 21st to 30th matches.
	 */
	public static Set<String> zrangeByScore(String dataType, String key, double min, double max, int offset, int count) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zrangeByScore(key, min, max,offset, count);
	}
	public static Set<String> zrangeByScore(String dataType, String tenantCode, String key, double min, double max, int offset, int count) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zrangeByScore(dataType, key, min, max, offset, count);
	}

}
