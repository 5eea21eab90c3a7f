package com.jalnovia.appframe.ext.exeframe.cache.util;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.engine.CacheInvokeEngineFactory;
import com.jalnovia.appframe.ext.exeframe.cache.engine.IRedisInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.BitPosParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.Tuple;

// Static Redis helpers. Each helper resolves the cache router for a data type and forwards the
// call to the Redis invoke engine, with overloads that prefix the key with a tenant code.
public class RedisUtil extends CacheUtil
{
    /**
     * max comes before min, matching ZREVRANGEBYSCORE. String bounds accept Redis score syntax,
     * such as "(5" for an exclusive bound or "+inf" and "-inf" for open ends.
     */
    public static Set<String> zrevrangeByScore(String dataType, String key, String max, String min) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        // The router for dataType decides which engine serves the call. The cast fails with
        // ClassCastException when that router yields an engine that is not an IRedisInvokeEngine.
        // Router and engine are looked up again on every call, so this class holds no engine of
        // its own.
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrevrangeByScore(key, max, min);
    }

    public static Set<String> zrevrangeByScore(String dataType, String tenantCode, String key, String max, String min)
            throws Exception
    {
        // The key is joined with the tenant code here and then handed to the plain overload, which
        // does no joining. Passing a key that already carries the tenant code would prefix it
        // twice. Every tenant overload in this class follows this pattern.
        key = Utils.joinTenantCode(tenantCode, key);
        return zrevrangeByScore(dataType, key, max, min);
    }

    /**
     * offset and count map to the Redis LIMIT clause, and a negative count returns every element
     * after offset. A large offset still walks the skipped elements on the server.
     */
    public static Set<String> zrangeByScore(String dataType, String key, String min, String max, int offset, int count)
            throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrangeByScore(key, min, max, offset, count);
    }

    public static Set<String> zrangeByScore(String dataType, String tenantCode, String key, String min, String max,
            int offset, int count) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrangeByScore(dataType, key, min, max, offset, count);
    }

    public static Set<String> zrevrangeByScore(String dataType, String key, double max, double min, int offset,
            int count) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrevrangeByScore(key, max, min, offset, count);
    }

    public static Set<String> zrevrangeByScore(String dataType, String tenantCode, String key, double max, double min,
            int offset, int count) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrevrangeByScore(dataType, key, max, min, offset, count);
    }

    public static Set<Tuple> zrangeByScoreWithScores(String dataType, String key, double min, double max)
            throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrangeByScoreWithScores(key, min, max);
    }

    public static Set<Tuple> zrangeByScoreWithScores(String dataType, String tenantCode, String key, double min,
            double max) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrangeByScoreWithScores(dataType, key, min, max);
    }

    public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, String key, double max, double min)
            throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrevrangeByScoreWithScores(key, max, min);
    }

    public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, String tenantCode, String key, double max,
            double min) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrevrangeByScoreWithScores(dataType, key, max, min);
    }

    public static Set<Tuple> zrangeByScoreWithScores(String dataType, String key, double min, double max, int offset,
            int count) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrangeByScoreWithScores(key, min, max, offset, count);
    }

    public static Set<Tuple> zrangeByScoreWithScores(String dataType, String tenantCode, String key, double min,
            double max, int offset, int count) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrangeByScoreWithScores(dataType, key, min, max, offset, count);
    }

    public static Set<String> zrevrangeByScore(String dataType, String key, String max, String min, int offset,
            int count) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrevrangeByScore(key, max, min, offset, count);
    }

    public static Set<String> zrevrangeByScore(String dataType, String tenantCode, String key, String max, String min,
            int offset, int count) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrevrangeByScore(dataType, key, max, min, offset, count);
    }

    public static Set<Tuple> zrangeByScoreWithScores(String dataType, String key, String min, String max)
            throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrangeByScoreWithScores(key, min, max);
    }

    public static Set<Tuple> zrangeByScoreWithScores(String dataType, String tenantCode, String key, String min,
            String max) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrangeByScoreWithScores(dataType, key, min, max);
    }

    public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, String key, String max, String min)
            throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrevrangeByScoreWithScores(key, max, min);
    }

    public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, String tenantCode, String key, String max,
            String min) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrevrangeByScoreWithScores(dataType, key, max, min);
    }

    public static Set<Tuple> zrangeByScoreWithScores(String dataType, String key, String min, String max, int offset,
            int count) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrangeByScoreWithScores(key, min, max, offset, count);
    }

    public static Set<Tuple> zrangeByScoreWithScores(String dataType, String tenantCode, String key, String min,
            String max, int offset, int count) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrangeByScoreWithScores(dataType, key, min, max, offset, count);
    }

    public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, String key, double max, double min,
            int offset, int count) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrevrangeByScoreWithScores(key, max, min, offset, count);
    }

    public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, String tenantCode, String key, double max,
            double min, int offset, int count) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrevrangeByScoreWithScores(dataType, key, max, min, offset, count);
    }

    public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, String key, String max, String min,
            int offset, int count) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrevrangeByScoreWithScores(key, max, min, offset, count);
    }

    public static Set<Tuple> zrevrangeByScoreWithScores(String dataType, String tenantCode, String key, String max,
            String min, int offset, int count) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrevrangeByScoreWithScores(dataType, key, max, min, offset, count);
    }

    /**
     * Ranks are 0-based, inclusive, and negative ranks count from the highest score. For example,
     * start 0 and end -4 on a 10-member set removes the 7 lowest and keeps the top 3; start 0 and
     * end -1 removes every member.
     */
    public static Long zremrangeByRank(String dataType, String key, long start, long end) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zremrangeByRank(key, start, end);
    }

    public static Long zremrangeByRank(String dataType, String tenantCode, String key, long start, long end)
            throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zremrangeByRank(dataType, key, start, end);
    }

    /**
     * Both bounds are inclusive scores. Use the String overload for exclusive "(" bounds or
     * infinite ends.
     */
    public static Long zremrangeByScore(String dataType, String key, double start, double end) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zremrangeByScore(key, start, end);
    }

    public static Long zremrangeByScore(String dataType, String tenantCode, String key, double start, double end)
            throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zremrangeByScore(dataType, key, start, end);
    }

    public static Long zremrangeByScore(String dataType, String key, String start, String end) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zremrangeByScore(key, start, end);
    }

    public static Long zremrangeByScore(String dataType, String tenantCode, String key, String start, String end)
            throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zremrangeByScore(dataType, key, start, end);
    }

    /**
     * Lex bounds must start with "[" (inclusive) or "(" (exclusive), or be "-" or "+" for the open
     * ends; Redis rejects bare strings. Lex ranges only give meaningful results when all members
     * share the same score.
     */
    public static Long zlexcount(String dataType, String key, String min, String max) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zlexcount(key, min, max);
    }

    public static Long zlexcount(String dataType, String tenantCode, String key, String min, String max)
            throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zlexcount(dataType, key, min, max);
    }

    public static Set<String> zrangeByLex(String dataType, String key, String min, String max) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrangeByLex(key, min, max);
    }

    public static Set<String> zrangeByLex(String dataType, String tenantCode, String key, String min, String max)
            throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrangeByLex(dataType, key, min, max);
    }

    public static Set<String> zrangeByLex(String dataType, String key, String min, String max, int offset, int count)
            throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrangeByLex(key, min, max, offset, count);
    }

    public static Set<String> zrangeByLex(String dataType, String tenantCode, String key, String min, String max,
            int offset, int count) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrangeByLex(dataType, key, min, max, offset, count);
    }

    /**
     * max comes before min, as in ZREVRANGEBYLEX. The same bound syntax as zlexcount applies.
     */
    public static Set<String> zrevrangeByLex(String dataType, String key, String max, String min) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrevrangeByLex(key, max, min);
    }

    public static Set<String> zrevrangeByLex(String dataType, String tenantCode, String key, String max, String min)
            throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrevrangeByLex(dataType, key, max, min);
    }

    public static Set<String> zrevrangeByLex(String dataType, String key, String max, String min, int offset,
            int count) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrevrangeByLex(key, max, min, offset, count);
    }

    public static Set<String> zrevrangeByLex(String dataType, String tenantCode, String key, String max, String min,
            int offset, int count) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrevrangeByLex(dataType, key, max, min, offset, count);
    }

    public static Long zremrangeByLex(String dataType, String key, String min, String max) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zremrangeByLex(key, min, max);
    }

    public static Long zremrangeByLex(String dataType, String tenantCode, String key, String min, String max)
            throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zremrangeByLex(dataType, key, min, max);
    }

    /**
     * Returns the list length after insertion, -1 when pivot is not found, and 0 when the key does
     * not exist. Only the first element equal to pivot is used.
     */
    public static Long linsert(String dataType, String key, BinaryClient.LIST_POSITION where, String pivot,
            String value) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.linsert(key, where, pivot, value);
    }

    public static Long linsert(String dataType, String tenantCode, String key, BinaryClient.LIST_POSITION where,
            String pivot, String value) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return linsert(dataType, key, where, pivot, value);
    }

    public static Long lpushx(String dataType, String key, String... string) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.lpushx(key, string);
    }

    /**
     * The tenant variant needs its own name. With the trailing String varargs, an overload
     * lpushx(dataType, tenantCode, key, values...) could not be told apart from lpushx(dataType,
     * key, values...), and the tenant code would be used as the key. LPUSHX only prepends when the
     * list already exists; on a missing key nothing is created and 0 is returned.
     */
    public static Long lpushxWithTenantCode(String dataType, String tenantCode, String key, String... string)
            throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return lpushx(dataType, key, string);
    }

    public static Long rpushx(String dataType, String key, String... string) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.rpushx(key, string);
    }

    /**
     * Named apart from rpushx for the same varargs reason as lpushxWithTenantCode. Passing the
     * tenant code to rpushx would make it the key and push the real key as a value.
     */
    public static Long rpushxWithTenantCode(String dataType, String tenantCode, String key, String... string)
            throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return rpushx(dataType, key, string);
    }

    /**
     * timeout is in seconds, and 0 blocks indefinitely while holding the engine's connection for
     * the whole wait. The result holds the key name followed by the popped value.
     */
    public static List<String> blpop(String dataType, int timeout, String key) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.blpop(timeout, key);
    }

    public static List<String> blpop(String dataType, String tenantCode, int timeout, String key) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return blpop(dataType, timeout, key);
    }

    /**
     * Same blocking rules as blpop, but pops from the tail.
     */
    public static List<String> brpop(String dataType, int timeout, String key) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.brpop(timeout, key);
    }

    public static List<String> brpop(String dataType, String tenantCode, int timeout, String key) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return brpop(dataType, timeout, key);
    }

    public static Long del(String dataType, String key) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.del(key);
    }

    /**
     * Removes only the tenant-prefixed key; a key with the same unprefixed name is untouched.
     * Returns the number of keys deleted, which is 0 when the key is absent.
     */
    public static Long del(String dataType, String tenantCode, String key) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return del(dataType, key);
    }

    /**
     * There is no tenant overload because ECHO takes no key; dataType still selects which server
     * answers.
     */
    public static String echo(String dataType, String string) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.echo(string);
    }

    /**
     * MOVE returns 1 when the key was moved. It returns 0 when the key is missing here or already
     * exists in the target database.
     */
    public static Long move(String dataType, String key, int dbIndex) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.move(key, dbIndex);
    }

    public static Long move(String dataType, String tenantCode, String key, int dbIndex) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return move(dataType, key, dbIndex);
    }

    public static Long bitcount(String dataType, String key) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.bitcount(key);
    }

    public static Long bitcount(String dataType, String tenantCode, String key) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return bitcount(dataType, key);
    }

    /**
     * start and end are inclusive byte offsets, not bit offsets, and negatives count from the end.
     * start 0, end 0 counts the set bits in the first byte only, so the result is at most 8.
     */
    public static Long bitcount(String dataType, String key, long start, long end) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.bitcount(key, start, end);
    }

    public static Long bitcount(String dataType, String tenantCode, String key, long start, long end) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return bitcount(dataType, key, start, end);
    }

    /**
     * Returns the index of the first bit equal to value, or -1 when searching for 1 finds none.
     * Searching for 0 in a value of all ones returns the first bit past the end, e.g. 16 for a
     * 2-byte value.
     */
    public static Long bitpos(String dataType, String key, boolean value) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.bitpos(key, value);
    }

    public static Long bitpos(String dataType, String tenantCode, String key, boolean value) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return bitpos(dataType, key, value);
    }

    /**
     * The range in params is given in bytes, as in bitcount, but the returned position is still a
     * bit index counted from the start of the value.
     */
    public static Long bitpos(String dataType, String key, boolean value, BitPosParams params) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.bitpos(key, value, params);
    }

    public static Long bitpos(String dataType, String tenantCode, String key, boolean value, BitPosParams params)
            throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return bitpos(dataType, key, value, params);
    }

    /* ------------------------------遍历hash开始------------------------------------------------ */
    public static ScanResult<Map.Entry<String, String>> hscan(String dataType, String key, String cursor)
            throws Exception
    {
        // Start with cursor "0" and call again with each returned cursor until it comes back as
        // "0". Page size is not fixed, and a field may appear in more than one page, so callers
        // must tolerate duplicates.
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.hscan(key, cursor);
    }

    /**
     * Only the hash key gets the tenant prefix; field names inside the hash are returned as
     * stored.
     */
    public static ScanResult<Map.Entry<String, String>> hscan(String dataType, String tenantCode, String key,
            String cursor) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return hscan(dataType, key, cursor);
    }
}
