package com.jalnovia.appframe.ext.exeframe.cache.util;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.engine.CacheInvokeEngineFactory;
import com.jalnovia.appframe.ext.exeframe.cache.engine.IRedisInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.params.sortedset.ZAddParams;
import redis.clients.jedis.params.sortedset.ZIncrByParams;

/**
 * Static facade over the Redis engines. Every call looks up the router configured for
 * cacheDataName and sends the command to the engine it yields, so the same key name can live on
 * different servers depending on cacheDataName. Each method has a plain form and a tenantCode
 * form. The tenant form only replaces the key with Utils.joinTenantCode(tenantCode,key) and
 * delegates, so an entry written through one form is read back through the same form with the same
 * tenant.
 */
public class RedisUtil extends CacheUtil {

    /** Get all the fields in a hash **/
    public static Set<byte[]> hkeys(String cacheDataName,byte[] key) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        // The cast assumes the router for cacheDataName resolves to a Redis engine. A router that
        // yields another engine type fails here with ClassCastException before any command is
        // sent. Router and engine are resolved again on every call, and nothing is kept between
        // calls.
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // The returned set holds byte[] elements, which compare by identity. contains() with a
        // freshly built array is false even when the bytes match, so compare contents with
        // Arrays.equals.
        return jedis.hkeys(key);
    }

    public static Set<byte[]> hkeys(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        // The engine only ever receives the joined key; the raw key is not sent on its own.
        return hkeys(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Get all the values in a hash **/
    public static Collection<byte[]> hvals(String cacheDataName,byte[] key) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.hvals(key);
    }

    public static Collection<byte[]> hvals(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return hvals(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Get all the fields and values in a hash **/
    public static Map<byte[], byte[]> hgetAll(String cacheDataName,byte[] key) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // The map is keyed by byte[] with identity equality, so get() with a new array holding the
        // same field bytes returns null. Iterate the entries and compare with Arrays.equals
        // instead.
        return jedis.hgetAll(key);
    }

    public static Map<byte[], byte[]> hgetAll(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return hgetAll(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Append one or multiple values to a list **/
    public static Long rpush(String cacheDataName,byte[] key, byte[]... strings) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Returns the list length after the push, not the number of values added.
        return jedis.rpush(key, strings);
    }

    public static Long rpush(String cacheDataName,String tenantCode,byte[] key, byte[]... strings) throws Exception {
        return rpush(cacheDataName,Utils.joinTenantCode(tenantCode,key),strings);
    }

    /** Append values to a list **/
    public static long rpush(String cacheDataName,String key, String value, int cacheSeconds) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.rpush(key,value,cacheSeconds);
    }

    /**
     * Arity alone picks this tenant form: three strings plus seconds is the plain form, four
     * strings plus seconds is this one.
     */
    public static long rpush(String cacheDataName,String tenantCode,String key, String value, int cacheSeconds) throws Exception {
        return rpush(cacheDataName,Utils.joinTenantCode(tenantCode,key),value,cacheSeconds);
    }

    /** Append multiple values to a list **/
    public static void push(String cacheDataName,String key, List<String> values, int cacheSeconds) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        jedis.push(key,values,cacheSeconds);
    }

    public static void push(String cacheDataName,String tenantCode,String key, List<String> values, int cacheSeconds) throws Exception {
        push(cacheDataName,Utils.joinTenantCode(tenantCode,key),values,cacheSeconds);
    }

    /** Prepend one or multiple values to a list **/
    public static Long lpush(String cacheDataName,byte[] key, byte[]... strings) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.lpush(key, strings);
    }

    public static Long lpush(String cacheDataName,String tenantCode,byte[] key, byte[]... strings) throws Exception {
        return lpush(cacheDataName,Utils.joinTenantCode(tenantCode,key),strings);
    }

    /** Get the length of a list **/
    public static Long llen(String cacheDataName,byte[] key) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.llen(key);
    }

    public static Long llen(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return llen(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Get a range of elements from a list **/
    public static List<byte[]> lrange(String cacheDataName,byte[] key, long start, long end) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // start and end are zero-based and both inclusive, and negative values count back from the
        // tail. For example, 0 and -1 return the whole list, and 0 and 9 return at most ten
        // elements. A range outside the list gives an empty list, not an error.
        return jedis.lrange(key,start,end);
    }

    public static List<byte[]> lrange(String cacheDataName,String tenantCode,byte[] key, long start, long end) throws Exception {
        return lrange(cacheDataName,Utils.joinTenantCode(tenantCode,key),start,end);
    }

    /** Trim a list to the specified range **/
    public static String ltrim(String cacheDataName,byte[] key, long start, long end) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Uses the same inclusive, negative-from-tail indexes as lrange, and elements outside the
        // range are deleted. If start lies past end or past the last element, the list becomes
        // empty and Redis removes the key.
        return jedis.ltrim(key,start,end);
    }

    public static String ltrim(String cacheDataName,String tenantCode,byte[] key, long start, long end) throws Exception {
        return ltrim(cacheDataName,Utils.joinTenantCode(tenantCode,key),start,end);
    }

    /** Get an element from a list by its index **/
    public static byte[] lindex(String cacheDataName,byte[] key, long index) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // -1 is the last element. An index outside the list returns null rather than failing.
        return jedis.lindex(key,index);
    }

    public static byte[] lindex(String cacheDataName,String tenantCode,byte[] key, long index) throws Exception {
        return lindex(cacheDataName,Utils.joinTenantCode(tenantCode,key),index);
    }

    /** Set the value of an element in a list by its index **/
    public static String lset(String cacheDataName,byte[] key, long index, byte[] value) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // An index outside the list makes Redis reply with an error. The list is never extended to
        // reach it.
        return jedis.lset(key,index,value);
    }

    public static String lset(String cacheDataName,String tenantCode,byte[] key, long index, byte[] value) throws Exception {
        return lset(cacheDataName,Utils.joinTenantCode(tenantCode,key),index,value);
    }

    /** Remove elements from a list **/
    public static Long lrem(String cacheDataName,byte[] key, long count, byte[] value) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // count above 0 removes up to count matches from the head, below 0 from the tail, and 0
        // removes every match. Example: count -2 with value a on a,b,a,a removes the last two a
        // and leaves a,b. Returns how many were removed.
        return jedis.lrem(key,count,value);
    }

    public static Long lrem(String cacheDataName,String tenantCode,byte[] key, long count, byte[] value) throws Exception {
        return lrem(cacheDataName,Utils.joinTenantCode(tenantCode,key),count,value);
    }

    /** Remove and get the first element in a list **/
    public static byte[] lpop(String cacheDataName,byte[] key) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Returns null when the key is missing or the list is empty. Redis deletes the key once
        // its last element is popped.
        return jedis.lpop(key);
    }

    public static byte[] lpop(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return lpop(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Remove and get the last element in a list **/
    public static byte[] rpop(String cacheDataName,byte[] key) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.rpop(key);
    }

    public static byte[] rpop(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return rpop(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Add one or more members to a set **/
    public static Long sadd(String cacheDataName,byte[] key, byte[]... members) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Only members not already present are counted. Adding x,y to a set holding x returns 1.
        return jedis.sadd(key, members);
    }

    public static Long sadd(String cacheDataName,String tenantCode,byte[] key, byte[]... members) throws Exception {
        return sadd(cacheDataName,Utils.joinTenantCode(tenantCode,key),members);
    }

    /** Get all the members in a set **/
    public static Set<byte[]> smembers(String cacheDataName,byte[] key) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Same identity caveat as hkeys: byte[] members are not found by contains() with a new
        // array.
        return jedis.smembers(key);
    }

    public static Set<byte[]> smembers(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return smembers(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Remove one or more members from a set **/
    public static Long srem(String cacheDataName,byte[] key, byte[]... members) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.srem(key, members);
    }

    public static Long srem(String cacheDataName,String tenantCode,byte[] key, byte[]... members) throws Exception {
        return srem(cacheDataName,Utils.joinTenantCode(tenantCode,key),members);
    }

    /** Remove and return a random member from a set **/
    public static byte[] spop(String cacheDataName,byte[] key) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Returns null when the set is empty or the key is missing.
        return jedis.spop(key);
    }

    public static byte[] spop(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return spop(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    public static Set<byte[]> spop(String cacheDataName,byte[] key, long count) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Returns at most count members, fewer when the set is smaller; no member appears twice.
        return jedis.spop(key,count);
    }

    public static Set<byte[]> spop(String cacheDataName,String tenantCode,byte[] key, long count) throws Exception {
        return spop(cacheDataName,Utils.joinTenantCode(tenantCode,key),count);
    }
    /** Get the number of members in a set **/
    public static Long scard(String cacheDataName,byte[] key) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.scard(key);
    }

    public static Long scard(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return scard(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Determine if a given value is a member of a set **/
    public static Boolean sismember(String cacheDataName,byte[] key, byte[] member) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // The result is a boxed Boolean; unboxing it assumes the engine never returns null.
        return jedis.sismember(key,member);
    }

    public static Boolean sismember(String cacheDataName,String tenantCode,byte[] key, byte[] member) throws Exception {
        return sismember(cacheDataName,Utils.joinTenantCode(tenantCode,key),member);
    }

    /** Get one random member from a set **/
    public static byte[] srandmember(String cacheDataName,byte[] key) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // The member stays in the set, unlike spop. Returns null on an empty or missing set.
        return jedis.srandmember(key);
    }

    public static byte[] srandmember(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return srandmember(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Get multiple random members from a set **/
    public static List<byte[]> srandmember(String cacheDataName,byte[] key, int count) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // A positive count returns distinct members, at most the set size. A negative count
        // returns exactly |count| members and may repeat them; for example, -5 on a two-member set
        // yields five elements. The result is a List, so repeats are kept.
        return jedis.srandmember(key, count);
    }

    public static List<byte[]> srandmember(String cacheDataName,String tenantCode,byte[] key, int count) throws Exception {
        return srandmember(cacheDataName,Utils.joinTenantCode(tenantCode,key),count);
    }

    /** Get the length of the value stored in a key **/
    public static Long strlen(String cacheDataName,byte[] key) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Returns 0 for a missing key. A key holding a non-string type makes Redis reply with an
        // error.
        return jedis.strlen(key);
    }

    public static Long strlen(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return strlen(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Add one or more members to a sorted set, or update its score if it already exists **/
    public static Long zadd(String cacheDataName,byte[] key, double score, byte[] member) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Returns 1 only when the member is new. Updating the score of an existing member returns
        // 0.
        return jedis.zadd(key, score, member);
    }

    public static Long zadd(String cacheDataName,String tenantCode,byte[] key, double score, byte[] member) throws Exception {
        return zadd(cacheDataName,Utils.joinTenantCode(tenantCode,key),score,member);
    }

    public static Long zadd(String cacheDataName,byte[] key, Map<byte[], Double> scoreMembers) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // The map keys are byte[] and compare by identity, so two arrays with equal bytes are two
        // entries. Redis keeps one member, and which score survives depends on map iteration
        // order.
        return jedis.zadd(key, scoreMembers);
    }

    public static Long zadd(String cacheDataName,String tenantCode,byte[] key, Map<byte[], Double> scoreMembers) throws Exception {
        return zadd(cacheDataName,Utils.joinTenantCode(tenantCode,key),scoreMembers);
    }

    public static Long zadd(String cacheDataName,byte[] key, double score, byte[] member, ZAddParams params) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Flags in params change what is written and what is counted. With CH, members whose score
        // changed are counted too, not only new ones.
        return jedis.zadd(key, score, member, params);
    }

    public static Long zadd(String cacheDataName,String tenantCode,byte[] key, double score, byte[] member, ZAddParams params) throws Exception {
        return zadd(cacheDataName,Utils.joinTenantCode(tenantCode,key),score,member,params);
    }

    public static Long zadd(String cacheDataName,byte[] key, Map<byte[], Double> scoreMembers, ZAddParams params) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.zadd(key, scoreMembers, params);
    }

    public static Long zadd(String cacheDataName,String tenantCode,byte[] key, Map<byte[], Double> scoreMembers, ZAddParams params) throws Exception {
        return zadd(cacheDataName,Utils.joinTenantCode(tenantCode,key),scoreMembers,params);
    }
    /** Return a range of members in a sorted set, by index **/
    public static Set<byte[]> zrange(String cacheDataName,byte[] key, long start, long end) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Index rules match lrange (inclusive, negative from the tail), with members ordered by
        // ascending score.
        return jedis.zrange(key, start, end);
    }

    public static Set<byte[]> zrange(String cacheDataName,String tenantCode,byte[] key, long start, long end) throws Exception {
        return zrange(cacheDataName,Utils.joinTenantCode(tenantCode,key),start,end);
    }

    /** Remove one or more members from a sorted set **/
    public static Long zrem(String cacheDataName,byte[] key, byte[]... members) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.zrem(key, members);
    }

    public static Long zrem(String cacheDataName,String tenantCode,byte[] key, byte[]... members) throws Exception {
        return zrem(cacheDataName,Utils.joinTenantCode(tenantCode,key),members);
    }

    /** Increment the score of a member in a sorted set **/
    public static Double zincrby(String cacheDataName,byte[] key, double score, byte[] member) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Returns the new score. An absent member starts from 0, so an increment of 2.5 on a
        // missing member gives 2.5.
        return jedis.zincrby(key, score, member);
    }

    public static Double zincrby(String cacheDataName,String tenantCode,byte[] key, double score, byte[] member) throws Exception {
        return zincrby(cacheDataName,Utils.joinTenantCode(tenantCode,key),score,member);
    }

    public static Double zincrby(String cacheDataName,byte[] key, double score, byte[] member, ZIncrByParams params) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // With params such as XX the increment can be skipped, for example on an absent member,
        // and null is returned instead of a score.
        return jedis.zincrby(key, score, member, params);
    }

    public static Double zincrby(String cacheDataName,String tenantCode,byte[] key, double score, byte[] member, ZIncrByParams params) throws Exception {
        return zincrby(cacheDataName,Utils.joinTenantCode(tenantCode,key),score,member,params);
    }

    /** Determine the index of a member in a sorted set **/
    public static Long zrank(String cacheDataName,byte[] key, byte[] member) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Rank is zero-based by ascending score, so the lowest score has rank 0. Returns null when
        // the member or the key is absent.
        return jedis.zrank(key, member);
    }

    public static Long zrank(String cacheDataName,String tenantCode,byte[] key, byte[] member) throws Exception {
        return zrank(cacheDataName,Utils.joinTenantCode(tenantCode,key),member);
    }
    /** Determine the index of a member in a sorted set, with scores ordered from high to low **/
    public static Long zrevrank(String cacheDataName,byte[] key, byte[] member) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // The highest score has rank 0. Returns null when the member or the key is absent.
        return jedis.zrevrank(key, member);
    }

    public static Long zrevrank(String cacheDataName,String tenantCode,byte[] key, byte[] member) throws Exception {
        return zrevrank(cacheDataName,Utils.joinTenantCode(tenantCode,key),member);
    }
    /** Return a range of members in a sorted set, by index, with scores ordered from high to low **/
    public static Set<byte[]> zrevrange(String cacheDataName,byte[] key, long start, long end) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Index rules match zrange, but counted from the highest score down.
        return jedis.zrevrange(key, start, end);
    }

    public static Set<byte[]> zrevrange(String cacheDataName,String tenantCode,byte[] key, long start, long end) throws Exception {
        return zrevrange(cacheDataName,Utils.joinTenantCode(tenantCode,key),start,end);
    }
    /** Return a range of members with scores in a sorted set, by index **/
    public static Set<Tuple> zrangeWithScores(String cacheDataName,byte[] key, long start, long end) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        // Each Tuple carries the member bytes together with its score, so no separate score lookup
        // is needed.
        return jedis.zrangeWithScores(key, start, end);
    }

    public static Set<Tuple> zrangeWithScores(String cacheDataName,String tenantCode,byte[] key, long start, long end) throws Exception {
        return zrangeWithScores(cacheDataName,Utils.joinTenantCode(tenantCode,key),start,end);
    }

}
