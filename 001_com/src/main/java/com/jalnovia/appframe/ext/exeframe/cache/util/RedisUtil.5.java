package com.jalnovia.appframe.ext.exeframe.cache.util;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.engine.CacheInvokeEngineFactory;
import com.jalnovia.appframe.ext.exeframe.cache.engine.IRedisInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能：	Redis工具类
 */
public class RedisUtil extends CacheUtil{

	/**
	 * Every method here first resolves the cache router for dataType and casts its engine to
	 * IRedisInvokeEngine, so dataType must route to a Redis engine. Otherwise the cast throws
	 * ClassCastException before any command is sent. The key is passed through unchanged, so
	 * callers own any prefixing.
	 */
	public static Long expire(String dataType, String key, int seconds) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.expire(key, seconds);
	}
	
	/**
	 * Each tenant overload only rewrites the key with Utils.joinTenantCode and delegates to the
	 * plain form. A value written through one form is found only through the same form with the
	 * same tenantCode.
	 */
	public static Long expire(String dataType, String tenantCode, String key, int seconds) throws Exception{
		return RedisUtil.expire(dataType, Utils.joinTenantCode(tenantCode, key), seconds);
	}
	
	/**
	 * Takes the timeout in milliseconds, unlike expire, which takes whole seconds. 1500 here keeps
	 * the key for 1.5 s.
	 */
	public static Long pexpire(String dataType, String key, long milliseconds) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.pexpire(key, milliseconds);
	}
	
	public static Long pexpire(String dataType, String tenantCode, String key, long milliseconds) throws Exception{
		return pexpire(dataType, Utils.joinTenantCode(tenantCode, key), milliseconds);
	}
	
	/**
	 * unixTime is an absolute time in seconds since the epoch, not a duration. A value already in
	 * the past makes Redis delete the key.
	 */
	public static Long expireAt(String dataType, String key, long unixTime) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.expireAt(key, unixTime);
	}
	
	public static Long expireAt(String dataType, String tenantCode, String key, long unixTime) throws Exception{
		return expireAt(dataType, Utils.joinTenantCode(tenantCode, key), unixTime);
	}
	
	public static Long pexpireAt(String dataType, String key, long millisecondsTimestamp) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.expireAt(key, millisecondsTimestamp);
	}
	
	public static Long pexpireAt(String dataType, String tenantCode, String key, long millisecondsTimestamp) throws Exception{
		return pexpireAt(dataType, Utils.joinTenantCode(tenantCode, key), millisecondsTimestamp);
	}
	
	/**
	 * The engine result is boxed into a Long. In Redis terms, -2 means the key is missing and -1
	 * means it exists with no expiry. Any other value is the remaining whole seconds.
	 */
	public static Long ttl(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return Long.valueOf(engine.ttl(key));
	}
	
	public static Long ttl(String dataType, String tenantCode, String key) throws Exception{
		return ttl(dataType, Utils.joinTenantCode(tenantCode, key));
	}
	
	/**
	 * Same as ttl but in milliseconds, with the same -2 and -1 markers.
	 */
	public static Long pttl(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.pttl(key);
	}
	
	public static Long pttl(String dataType, String tenantCode, String key) throws Exception{
		return pttl(dataType, Utils.joinTenantCode(tenantCode, key));
	}
	
	/**
	 * Returns the previous bit at offset. Redis grows the string with zero bits as needed, so a
	 * large offset allocates memory up to that bit.
	 */
	public static Boolean setbit(String dataType, String key, long offset, boolean value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.setbit(key, offset, value);
	}

	public static Boolean setbit(String dataType, String tenantCode, String key, long offset, boolean value) throws Exception{
		return setbit(dataType, Utils.joinTenantCode(tenantCode, key), offset, value);
	}

	/**
	 * Same command as the boolean overload, with the bit given as a String. The engine decides how
	 * the text maps to 0 or 1.
	 */
	public static Boolean setbit(String dataType, String key, long offset, String value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.setbit(key, offset, value);
	}

	public static Boolean setbit(String dataType, String tenantCode, String key, long offset, String value) throws Exception{
		return setbit(dataType, Utils.joinTenantCode(tenantCode, key), offset, value);
	}

	public static Boolean getbit(String dataType, String key, long offset) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.getbit(key, offset);
	}

	public static Boolean getbit(String dataType, String tenantCode, String key, long offset) throws Exception{
		return getbit(dataType, Utils.joinTenantCode(tenantCode, key), offset);
	}

	/**
	 * Overwrites bytes starting at offset and returns the new string length. Redis pads with zero
	 * bytes if offset lies past the current end.
	 */
	public static Long setrange(String dataType, String key, long offset, String value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.setrange(key, offset, value);
	}
	
	public static Long setrange(String dataType, String tenantCode, String key, long offset, String value) throws Exception{
		return setrange(dataType, Utils.joinTenantCode(tenantCode, key), offset, value);
	}

	/**
	 * In Redis, both offsets are inclusive byte positions, and negative ones count from the end.
	 * getrange(type, "k", 0, -1) returns the whole string, and a missing key gives an empty
	 * string.
	 */
	public static String getrange(String dataType, String key, long startOffset, long endOffset) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.getrange(key, startOffset, endOffset);
	}
	
	public static String getrange(String dataType, String tenantCode, String key, long startOffset, long endOffset) throws Exception{
		return getrange(dataType, Utils.joinTenantCode(tenantCode, key), startOffset, endOffset);
	}

	/**
	 * Writes only when the key is absent. Redis answers 1 when the value was stored and 0 when an
	 * existing value was left in place. This is the form to use when several callers may race to
	 * create the same key.
	 */
	public static Long setnx(String dataType, String key, String value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.setnx(key, value);
	}

	public static Long setnx(String dataType, String tenantCode, String key, String value) throws Exception{
		return setnx(dataType, Utils.joinTenantCode(tenantCode, key), value);
	}
	
	
	/**
	 * Sets the value and a timeout in seconds in one command, so no reader sees the key without
	 * its expiry. The timeout is an int here, while psetex takes a long in milliseconds.
	 */
	public static String setex(String dataType, String key, int seconds, String value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.setex(key, seconds, value);
	}

	public static String setex(String dataType, String tenantCode, String key, int seconds, String value) throws Exception{
		return setex(dataType, Utils.joinTenantCode(tenantCode, key), seconds, value);
	}

	public static String psetex(String dataType, String key, long milliseconds, String value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.psetex(key, milliseconds, value);
	}

	public static String psetex(String dataType, String tenantCode, String key, long milliseconds, String value) throws Exception{
		return psetex(dataType, Utils.joinTenantCode(tenantCode, key), milliseconds, value);
	}

	/**
	 * Redis fails the call if the stored value is not an integer or if the result leaves the
	 * signed 64-bit range. A missing key counts as 0, so decrBy(type, "k", 5) on a new key returns
	 * -5.
	 */
	public static Long decrBy(String dataType, String key, long integer) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.decrBy(key, integer);
	}

	public static Long decrBy(String dataType, String tenantCode, String key, long integer) throws Exception{
		return decrBy(dataType, Utils.joinTenantCode(tenantCode, key), integer);
	}

	public static Long incrBy(String dataType, String key, long integer) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.incrBy(key, integer);
	}

	public static Long incrBy(String dataType, String tenantCode, String key, long integer) throws Exception{
		return incrBy(dataType, Utils.joinTenantCode(tenantCode, key), integer);
	}

	/**
	 * A missing key starts at 0. The stored text must parse as a number, or Redis fails the call.
	 */
	public static Double incrByFloat(String dataType, String key, double value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.incrByFloat(key, value);
	}

	public static Double incrByFloat(String dataType, String tenantCode, String key, double value) throws Exception{
		return incrByFloat(dataType, Utils.joinTenantCode(tenantCode, key), value);
	}

	public static Long append(String dataType, String key, String value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.append(key, value);
	}

	public static Long append(String dataType, String tenantCode, String key, String value) throws Exception{
		return append(dataType, Utils.joinTenantCode(tenantCode, key), value);
	}

	/**
	 * Offsets follow the same inclusive rules as getrange, but here they are ints.
	 */
	public static String substr(String dataType, String key, int start, int end) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.substr(key, start, end);
	}

	public static String substr(String dataType, String tenantCode, String key, int start, int end) throws Exception{
		return substr(dataType, Utils.joinTenantCode(tenantCode, key), start, end);
	}

	/**
	 * Redis answers 1 when the field is new and 0 when an existing field was overwritten.
	 */
	public static Long hset(String dataType, String key, String field, String value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hset(key, field, value);
	}

	public static Long hset(String dataType, String tenantCode, String key, String field, String value) throws Exception{
		return hset(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
	}

	public static String hget(String dataType, String key, String field) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hget(key, field);
	}

	public static String hget(String dataType, String tenantCode, String key, String field) throws Exception{
		return hget(dataType, Utils.joinTenantCode(tenantCode, key), field);
	}

	/**
	 * Writes only when the field is absent and returns 1 or 0 in the same way as setnx.
	 */
	public static Long hsetnx(String dataType, String key, String field, String value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hsetnx(key, field, value);
	}

	public static Long hsetnx(String dataType, String tenantCode, String key, String field, String value) throws Exception{
		return hsetnx(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
	}

	/**
	 * Writes all entries of hash into one hash key. Redis rejects the command when the map has no
	 * entries.
	 */
	public static String hmset(String dataType, String key, Map<String, String> hash) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hmset(key, hash);
	}

	public static String hmset(String dataType, String tenantCode, String key, Map<String, String> hash) throws Exception{
		return hmset(dataType, Utils.joinTenantCode(tenantCode, key), hash);
	}

	public static List<String> hmget(String dataType, String key, String... fields) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hmget(key, fields);
	}

	/**
	 * Named apart from hmget because the varargs overloads cannot share a name: a call such as
	 * hmget(type, "k", "f1", "f2") would match both (dataType, key, fields...) and (dataType,
	 * tenantCode, key, fields...), and javac rejects it as ambiguous. The same reason covers
	 * hdelWithTenantCode, rpushWithTenantCode and lpushWithTenantCode.
	 */
	public static List<String> hmgetWithTenantCode(String dataType, String tenantCode, String key, String... fields) throws Exception{
		return hmget(dataType, Utils.joinTenantCode(tenantCode, key), fields);
	}

	/**
	 * The field is created at 0 when missing. A non-integer field value makes Redis fail the call.
	 */
	public static Long hincrBy(String dataType, String key, String field, long value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hincrBy(key, field, value);
	}

	public static Long hincrBy(String dataType, String tenantCode, String key, String field, long value) throws Exception{
		return hincrBy(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
	}

	public static Double hincrByFloat(String dataType, String key, String field, double value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hincrByFloat(key, field, value);
	}

	public static Double hincrByFloat(String dataType, String tenantCode, String key, String field, double value) throws Exception{
		return hincrByFloat(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
	}

	public static Boolean hexists(String dataType, String key, String field) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hexists(key, field);
	}

	public static Boolean hexists(String dataType, String tenantCode, String key, String field) throws Exception{
		return hexists(dataType, Utils.joinTenantCode(tenantCode, key), field);
	}

	/**
	 * Returns how many of the given fields were actually removed. Fields that were not present are
	 * not counted.
	 */
	public static Long hdel(String dataType, String key, String... field) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hdel(key, field);
	}

	public static Long hdelWithTenantCode(String dataType, String tenantCode, String key, String... field) throws Exception{
		return hdel(dataType, Utils.joinTenantCode(tenantCode, key), field);
	}

	public static Long hlen(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hlen(key);
	}

	public static Long hlen(String dataType, String tenantCode, String key) throws Exception{
		return hlen(dataType, Utils.joinTenantCode(tenantCode, key));
	}

	public static Set<String> hkeys(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hkeys(key);
	}

	public static Set<String> hkeys(String dataType, String tenantCode, String key) throws Exception{
		return hkeys(dataType, Utils.joinTenantCode(tenantCode, key));
	}

	public static List<String> hvals(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hvals(key);
	}

	public static List<String> hvals(String dataType, String tenantCode, String key) throws Exception{
		return hvals(dataType, Utils.joinTenantCode(tenantCode, key));
	}

	/**
	 * A missing key gives an empty map, not null, in Redis terms.
	 */
	public static Map<String, String> hgetAll(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hgetAll(key);
	}

	public static Map<String, String> hgetAll(String dataType, String tenantCode, String key) throws Exception{
		return hgetAll(dataType, Utils.joinTenantCode(tenantCode, key));
	}

	public static Long rpush(String dataType, String key, String... string) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.rpush(key, string);
	}

	public static Long rpushWithTenantCode(String dataType, String tenantCode, String key, String... string) throws Exception{
		return rpush(dataType, Utils.joinTenantCode(tenantCode, key), string);
	}

	/**
	 * Redis inserts each value at the head in argument order, so lpush(type, "k", "a", "b", "c")
	 * on an empty key leaves the list as c, b, a. rpush keeps the given order. Both return the new
	 * list length.
	 */
	public static Long lpush(String dataType, String key, String... string) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.lpush(key, string);
	}

	public static Long lpushWithTenantCode(String dataType, String tenantCode, String key, String... string) throws Exception{
		return lpush(dataType, Utils.joinTenantCode(tenantCode, key), string);
	}

	public static Long llen(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.llen(key);
	}

	public static Long llen(String dataType, String tenantCode, String key) throws Exception{
		return llen(dataType, Utils.joinTenantCode(tenantCode, key));
	}

	/**
	 * Both bounds are inclusive and may be negative. lrange(type, "k", 0, -1) returns the whole
	 * list, and a start past the end gives an empty list.
	 */
	public static List<String> lrange(String dataType, String key, long start, long end) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.lrange(key, start, end);
	}

	public static List<String> lrange(String dataType, String tenantCode, String key, long start, long end) throws Exception{
		return lrange(dataType, Utils.joinTenantCode(tenantCode, key), start, end);
	}

	/**
	 * Keeps only the inclusive range from start to end and drops the rest. ltrim(type, "k", 0, 99)
	 * caps the list at its first 100 elements. An empty range deletes the key.
	 */
	public static String ltrim(String dataType, String key, long start, long end) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.ltrim(key, start, end);
	}

	public static String ltrim(String dataType, String tenantCode, String key, long start, long end)throws Exception{
		return ltrim(dataType, Utils.joinTenantCode(tenantCode, key), start, end);
	}

	/**
	 * A negative index counts from the tail, so -1 is the last element. An index out of range
	 * returns null in Redis terms.
	 */
	public static String lindex(String dataType, String key, long index)throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.lindex(key, index);
	}

	public static String lindex(String dataType, String tenantCode, String key, long index)throws Exception{
		return lindex(dataType, Utils.joinTenantCode(tenantCode, key), index);
	}

	/**
	 * The index must already exist. Redis fails the call for an out-of-range index instead of
	 * growing the list.
	 */
	public static String lset(String dataType, String key, long index, String value)throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.lset(key, index, value);
	}

}
