/*
 * Exposes Redis commands as static methods keyed by a cache data-type name. Most methods fetch
 * that name's router from the CacheConfig singleton, ask CacheInvokeEngineFactory for the engine
 * bound to it, cast the engine to IRedisInvokeEngine and forward their arguments. Nothing about
 * the engine is kept in this class, so each call resolves the router again and sees whatever the
 * configuration holds at that moment. Nearly every command comes as a byte[] family and a String
 * family. The only shared state is two static strings, which the lock script embeds and lock
 * compares against, and no method catches an exception, so configuration, cast and engine failures
 * all reach the caller.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.engine.CacheInvokeEngineFactory;
import com.jalnovia.appframe.ext.exeframe.cache.engine.IRedisInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import java.util.List;
import java.util.Map;
import java.util.Collection;
import java.util.Set;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.params.sortedset.ZAddParams;
import redis.clients.jedis.params.sortedset.ZIncrByParams;
import redis.clients.jedis.SortingParams;
import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.GeoCoordinate;
import redis.clients.jedis.GeoRadiusResponse;
import redis.clients.jedis.GeoUnit;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.params.geo.GeoRadiusParam;
import redis.clients.jedis.BitPosParams;
import com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline.AICacheRedisPipeline;
import org.apache.commons.lang.ArrayUtils;
import redis.clients.jedis.BinaryJedisPubSub;
import redis.clients.jedis.JedisPubSub;

/*
 * Redis helper methods, each routing the call through the engine chosen by the data type.
 * The tenant-aware overloads join the tenant code into the key before delegating.
 */
public class RedisUtil extends CacheUtil {
    /**
     * Reply the lock script gives when the key is already present; lock counts it, and any other
     * reply except LOCK_SUCCESS, as not acquired.
     */
    private static String LOCK_FAILED = "FAILED";
    /**
     * Reply for a newly taken lock. getLockScript writes this text into the Lua source and lock
     * compares the script's reply with it, both reading this field at call time, so the two stay
     * in step.
     */
    private static String LOCK_SUCCESS = "SUCCESS";


    /**
     * The cast to IRedisInvokeEngine throws ClassCastException when dataType is routed to an
     * engine that is not a Redis engine, before any command is sent. GETSET then stores value
     * under key and returns the value the key held before, or nothing if it had none.
     */
    public static String getSet(String dataType, String key, String value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.getSet(key, value);
    }

    /**
     * Routing depends on dataType alone: the tenant code changes which key is read and written,
     * never which engine serves it.
     */
    public static String getSet(String dataType, String tenantCode, String key, String value) throws Exception {
        return getSet(dataType, Utils.joinTenantCode(tenantCode, key), value);
    }

    /**
     * Binary SET with no options; the bytes go to the engine as they are, and any earlier value
     * and timeout on the key are replaced.
     */
    public static String set(String dataType, byte[] key, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.set(key, value);
    }

    /**
     * Because key is a byte[], this calls the byte[] form of Utils.joinTenantCode, and the joined
     * bytes then select the binary set above rather than the String one.
     */
    public static String set(String dataType, String tenantCode, byte[] key, byte[] value) throws Exception {
        return set(dataType, Utils.joinTenantCode(tenantCode, key), value);
    }

    /**
     * Conditional SET with an expiry. nxxx and expx are passed as raw bytes without any check
     * here; in Redis SET they stand for NX or XX and EX or PX, with time read as seconds for EX
     * and milliseconds for PX. For example, EX with time 30 keeps the key for 30 seconds.
     */
    public static String set(String dataType, byte[] key, byte[] value, byte[] nxxx, byte[] expx, long time) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.set(key, value, nxxx, expx, time);
    }

    /**
     * Seven arguments with tenantCode second; only the key is joined, while value, the option
     * bytes and time pass through as given.
     */
    public static String set(String dataType, String tenantCode, byte[] key, byte[] value, byte[] nxxx, byte[] expx, long time) throws Exception {
        return set(dataType, Utils.joinTenantCode(tenantCode, key), value, nxxx, expx, time);
    }

    /**
     * Returns the stored bytes as the engine hands them back; this class applies no decoding, so
     * text written by the String set must be decoded by the caller.
     */
    public static byte[] get(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.get(key);
    }

    public static byte[] get(String dataType, String tenantCode, byte[] key) throws Exception {
        return get(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * Checks only the exact key given. Through the tenant overload below the joined key is
     * checked, so a key written without a tenant code is not seen that way, and the reverse holds
     * as well.
     */
    public static Boolean exists(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.exists(key);
    }

    public static Boolean exists(String dataType, String tenantCode, byte[] key) throws Exception {
        return exists(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * Drops any timeout on the key so it no longer expires; in Redis the Long is 1 when a timeout
     * was removed and 0 when there was none or the key is missing.
     */
    public static Long persist(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.persist(key);
    }

    public static Long persist(String dataType, String tenantCode, byte[] key) throws Exception {
        return persist(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * The reply names the stored structure, such as string, list, set, zset or hash, or none for a
     * missing key.
     */
    public static String type(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.type(key);
    }

    public static String type(String dataType, String tenantCode, byte[] key) throws Exception {
        return type(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * Relative timeout in whole seconds. See pexpire for milliseconds and expireAt for an absolute
     * time.
     */
    public static Long expire(String dataType, byte[] key, int seconds) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.expire(key, seconds);
    }

    public static Long expire(String dataType, String tenantCode, byte[] key, int seconds) throws Exception {
        return expire(dataType, Utils.joinTenantCode(tenantCode, key), seconds);
    }

    /**
     * Same relative timeout as expire, but in milliseconds and as a long, so 1500 means one and a
     * half seconds.
     */
    public static Long pexpire(String dataType, byte[] key, long milliseconds) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.pexpire(key, milliseconds);
    }

    public static Long pexpire(String dataType, String tenantCode, byte[] key, long milliseconds) throws Exception {
        return pexpire(dataType, Utils.joinTenantCode(tenantCode, key), milliseconds);
    }

    /**
     * unixTime is an absolute point in seconds since the epoch, not a duration. A value already in
     * the past makes Redis delete the key at once.
     */
    public static Long expireAt(String dataType, byte[] key, long unixTime) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.expireAt(key, unixTime);
    }

    public static Long expireAt(String dataType, String tenantCode, byte[] key, long unixTime) throws Exception {
        return expireAt(dataType, Utils.joinTenantCode(tenantCode, key), unixTime);
    }

    /**
     * Unlike the String pexpireAt, which hands the millisecond timestamp to the engine's
     * pexpireAt, this version converts to seconds and calls expireAt. Integer division drops the
     * part below a second, so 5999 ms becomes 5 s and the expiry falls on the whole second at or
     * before the requested instant.
     */
    public static Long pexpireAt(String dataType, byte[] key, long millisecondsTimestamp) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        // expireAt takes a Unix time in seconds
        return engine.expireAt(key, millisecondsTimestamp / 1000);
    }

    public static Long pexpireAt(String dataType, String tenantCode, byte[] key, long millisecondsTimestamp) throws Exception {
        return pexpireAt(dataType, Utils.joinTenantCode(tenantCode, key), millisecondsTimestamp);
    }

    /**
     * Remaining seconds as the engine reports them; in Redis, -2 means the key is missing and -1
     * means it has no timeout.
     */
    public static Long ttl(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.ttl(key);
    }

    public static Long ttl(String dataType, String tenantCode, byte[] key) throws Exception {
        return ttl(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * offset counts bits from the start of the value. Setting bit 10 on a missing key makes Redis
     * create a string of two bytes, because bit 10 lies in the second byte. The Boolean reply is
     * the bit's previous value.
     */
    public static Boolean setbit(String dataType, byte[] key, long offset, boolean value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.setbit(key, offset, value);
    }

    public static Boolean setbit(String dataType, String tenantCode, byte[] key, long offset, boolean value) throws Exception {
        return setbit(dataType, Utils.joinTenantCode(tenantCode, key), offset, value);
    }

    /**
     * Same command with the bit value given as bytes instead of a boolean; the bytes are forwarded
     * untouched.
     */
    public static Boolean setbit(String dataType, byte[] key, long offset, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.setbit(key, offset, value);
    }

    public static Boolean setbit(String dataType, String tenantCode, byte[] key, long offset, byte[] value) throws Exception {
        return setbit(dataType, Utils.joinTenantCode(tenantCode, key), offset, value);
    }

    /**
     * In Redis, bits past the end of the stored value read as 0, so a short or missing key gives
     * false rather than an error.
     */
    public static Boolean getbit(String dataType, byte[] key, long offset) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.getbit(key, offset);
    }

    public static Boolean getbit(String dataType, String tenantCode, byte[] key, long offset) throws Exception {
        return getbit(dataType, Utils.joinTenantCode(tenantCode, key), offset);
    }

    /**
     * Overwrites bytes starting at offset. Writing 3 bytes at offset 5 into a 2-byte value makes
     * Redis fill bytes 2 to 4 with zero bytes, so the Long returned, the new length, is 8.
     */
    public static Long setrange(String dataType, byte[] key, long offset, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.setrange(key, offset, value);
    }

    public static Long setrange(String dataType, String tenantCode, byte[] key, long offset, byte[] value) throws Exception {
        return setrange(dataType, Utils.joinTenantCode(tenantCode, key), offset, value);
    }

    /**
     * startOffset and endOffset are inclusive byte positions and may be negative to count from the
     * end, so 0 and -1 return the whole value.
     */
    public static byte[] getrange(String dataType, byte[] key, long startOffset, long endOffset) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.getrange(key, startOffset, endOffset);
    }

    public static byte[] getrange(String dataType, String tenantCode, byte[] key, long startOffset, long endOffset) throws Exception {
        return getrange(dataType, Utils.joinTenantCode(tenantCode, key), startOffset, endOffset);
    }

    /**
     * Raw-byte GETSET: the previous bytes come back exactly as stored, while the String getSet at
     * the top works on text.
     */
    public static byte[] getSet(String dataType, byte[] key, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.getSet(key, value);
    }

    public static byte[] getSet(String dataType, String tenantCode, byte[] key, byte[] value) throws Exception {
        return getSet(dataType, Utils.joinTenantCode(tenantCode, key), value);
    }

    /**
     * Writes only if the key is absent; the Long is 1 when written and 0 when the key already
     * existed. Unlike lock, it sets no expiry, so a key written here stays until deleted.
     */
    public static Long setnx(String dataType, byte[] key, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.setnx(key, value);
    }

    public static Long setnx(String dataType, String tenantCode, byte[] key, byte[] value) throws Exception {
        return setnx(dataType, Utils.joinTenantCode(tenantCode, key), value);
    }

    /**
     * seconds comes before value, matching Redis SETEX rather than the order of set; value and
     * timeout are written in one command.
     */
    public static String setex(String dataType, byte[] key, int seconds, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.setex(key, seconds, value);
    }

    public static String setex(String dataType, String tenantCode, byte[] key, int seconds, byte[] value) throws Exception {
        return setex(dataType, Utils.joinTenantCode(tenantCode, key), seconds, value);
    }

    /**
     * Subtracts integer from the stored number. A missing key counts as 0, so decrBy 5 on it
     * returns -5 and leaves -5 stored.
     */
    public static Long decrBy(String dataType, byte[] key, long integer) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.decrBy(key, integer);
    }

    public static Long decrBy(String dataType, String tenantCode, byte[] key, long integer) throws Exception {
        return decrBy(dataType, Utils.joinTenantCode(tenantCode, key), integer);
    }

    /**
     * Same as decrBy with 1; the stored value must parse as a 64-bit integer for Redis to accept
     * it.
     */
    public static Long decr(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.decr(key);
    }

    public static Long decr(String dataType, String tenantCode, byte[] key) throws Exception {
        return decr(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * Adds integer, which may be negative: incrBy 3 on a stored 7 returns 10.
     */
    public static Long incrBy(String dataType, byte[] key, long integer) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.incrBy(key, integer);
    }

    public static Long incrBy(String dataType, String tenantCode, byte[] key, long integer) throws Exception {
        return incrBy(dataType, Utils.joinTenantCode(tenantCode, key), integer);
    }

    /**
     * Adds a double. Redis keeps the result as text, and the reply comes back as a Double, so 2.5
     * added to a stored 1 returns 3.5.
     */
    public static Double incrByFloat(String dataType, byte[] key, double value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.incrByFloat(key, value);
    }

    public static Double incrByFloat(String dataType, String tenantCode, byte[] key, double value) throws Exception {
        return incrByFloat(dataType, Utils.joinTenantCode(tenantCode, key), value);
    }

    /**
     * A missing key starts at 0, so the first incr returns 1 and the second returns 2.
     */
    public static Long incr(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.incr(key);
    }

    public static Long incr(String dataType, String tenantCode, byte[] key) throws Exception {
        return incr(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * Returns the length after appending. On a missing key it acts like set, so appending 3 bytes
     * there returns 3.
     */
    public static Long append(String dataType, byte[] key, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.append(key, value);
    }

    public static Long append(String dataType, String tenantCode, byte[] key, byte[] value) throws Exception {
        return append(dataType, Utils.joinTenantCode(tenantCode, key), value);
    }

    /**
     * Range read with int offsets, both inclusive; getrange does the same with long offsets.
     */
    public static byte[] substr(String dataType, byte[] key, int start, int end) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.substr(key, start, end);
    }

    public static byte[] substr(String dataType, String tenantCode, byte[] key, int start, int end) throws Exception {
        return substr(dataType, Utils.joinTenantCode(tenantCode, key), start, end);
    }

    /**
     * The Long is 1 when the field is new and 0 when an existing field was overwritten; either way
     * the new value is stored.
     */
    public static Long hset(String dataType, byte[] key, byte[] field, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hset(key, field, value);
    }

    public static Long hset(String dataType, String tenantCode, byte[] key, byte[] field, byte[] value) throws Exception {
        return hset(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
    }

    /**
     * Returns the field's bytes. A missing field and a missing hash both read as absent, so hget
     * alone cannot tell them apart.
     */
    public static byte[] hget(String dataType, byte[] key, byte[] field) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hget(key, field);
    }

    public static byte[] hget(String dataType, String tenantCode, byte[] key, byte[] field) throws Exception {
        return hget(dataType, Utils.joinTenantCode(tenantCode, key), field);
    }

    /**
     * Writes the field only if it is not yet present: 1 means written, 0 means the existing value
     * was kept.
     */
    public static Long hsetnx(String dataType, byte[] key, byte[] field, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hsetnx(key, field, value);
    }

    public static Long hsetnx(String dataType, String tenantCode, byte[] key, byte[] field, byte[] value) throws Exception {
        return hsetnx(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
    }

    /**
     * The map's keys are byte arrays, and a Java map compares arrays by identity, so two arrays
     * with equal content are separate entries and both are sent.
     */
    public static String hmset(String dataType, byte[] key, Map<byte[], byte[]> hash) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hmset(key, hash);
    }

    public static String hmset(String dataType, String tenantCode, byte[] key, Map<byte[], byte[]> hash) throws Exception {
        return hmset(dataType, Utils.joinTenantCode(tenantCode, key), hash);
    }

    /**
     * Results line up with fields by position; a field missing from the hash fills its own slot
     * with null, so the list is always as long as fields.
     */
    public static List<byte[]> hmget(String dataType, byte[] key, byte[]... fields) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hmget(key, fields);
    }

    public static List<byte[]> hmget(String dataType, String tenantCode, byte[] key, byte[]... fields) throws Exception {
        return hmget(dataType, Utils.joinTenantCode(tenantCode, key), fields);
    }

    /**
     * A missing field starts at 0, so hincrBy 5 creates it holding 5; an existing field must hold
     * an integer.
     */
    public static Long hincrBy(String dataType, byte[] key, byte[] field, long value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hincrBy(key, field, value);
    }

    public static Long hincrBy(String dataType, String tenantCode, byte[] key, byte[] field, long value) throws Exception {
        return hincrBy(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
    }

    /**
     * Floating-point counterpart of hincrBy; 0.5 added to a field holding 2 returns 2.5.
     */
    public static Double hincrByFloat(String dataType, byte[] key, byte[] field, double value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hincrByFloat(key, field, value);
    }

    public static Double hincrByFloat(String dataType, String tenantCode, byte[] key, byte[] field, double value) throws Exception {
        return hincrByFloat(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
    }

    /**
     * Checks a single field, not the whole hash; use exists for the key itself.
     */
    public static Boolean hexists(String dataType, byte[] key, byte[] field) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hexists(key, field);
    }

    public static Boolean hexists(String dataType, String tenantCode, byte[] key, byte[] field) throws Exception {
        return hexists(dataType, Utils.joinTenantCode(tenantCode, key), field);
    }

    /**
     * field is a varargs array, so several fields go in one call, and the Long counts only the
     * fields that were actually removed.
     */
    public static Long hdel(String dataType, byte[] key, byte[]... field) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hdel(key, field);
    }

    public static Long hdel(String dataType, String tenantCode, byte[] key, byte[]... field) throws Exception {
        return hdel(dataType, Utils.joinTenantCode(tenantCode, key), field);
    }

    /**
     * Number of fields in the hash, 0 for a missing key.
     */
    public static Long hlen(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hlen(key);
    }

    public static Long hlen(String dataType, String tenantCode, byte[] key) throws Exception {
        return hlen(dataType, Utils.joinTenantCode(tenantCode, key));
    }


    /** Get all the fields in a hash **/
    public static Set<byte[]> hkeys(String cacheDataName,byte[] key) throws Exception {
        // cacheDataName plays the role dataType has elsewhere, the router key. The returned Set
        // holds byte arrays, which compare by identity, so contains with a fresh array of the same
        // bytes finds nothing; iterate it instead.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.hkeys(key);
    }

    public static Set<byte[]> hkeys(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        // Only key is joined; cacheDataName still picks the engine, and the joined bytes go to the
        // two-argument hkeys.
        return hkeys(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Get all the values in a hash **/
    public static Collection<byte[]> hvals(String cacheDataName,byte[] key) throws Exception {
        // Values come back with no link to their fields; use hgetAll to keep the pairing.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.hvals(key);
    }

    public static Collection<byte[]> hvals(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return hvals(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Get all the fields and values in a hash **/
    public static Map<byte[], byte[]> hgetAll(String cacheDataName,byte[] key) throws Exception {
        // The map is keyed by byte[], so get needs the very array instances taken from its key
        // set; iterating the entries is the dependable way to read it.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.hgetAll(key);
    }

    public static Map<byte[], byte[]> hgetAll(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return hgetAll(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Append one or multiple values to a list **/
    public static Long rpush(String cacheDataName,byte[] key, byte[]... strings) throws Exception {
        // Values go to the tail in argument order, so rpush a, b, c ends the list with a, b, c.
        // The Long is the list length afterwards.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.rpush(key, strings);
    }

    public static Long rpush(String cacheDataName,String tenantCode,byte[] key, byte[]... strings) throws Exception {
        return rpush(cacheDataName,Utils.joinTenantCode(tenantCode,key),strings);
    }

    /** Append values to a list **/
    public static long rpush(String cacheDataName,String key, String value, int cacheSeconds) throws Exception {
        // Takes exactly one String value and a cacheSeconds, both forwarded to the engine's
        // three-argument rpush; the varargs rpush further down takes several values and no
        // timeout.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.rpush(key,value,cacheSeconds);
    }

    /**
     * Its five parameters (String, String, String, String, int) differ from the four-parameter
     * form, so the tenant version can share the rpush name.
     */
    public static long rpush(String cacheDataName,String tenantCode,String key, String value, int cacheSeconds) throws Exception {
        return rpush(cacheDataName,Utils.joinTenantCode(tenantCode,key),value,cacheSeconds);
    }

    /** Append multiple values to a list **/
    public static void push(String cacheDataName,String key, List<String> values, int cacheSeconds) throws Exception {
        // Sends a whole List with one cacheSeconds and returns nothing, so unlike rpush the caller
        // gets no list length back.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        jedis.push(key,values,cacheSeconds);
    }

    public static void push(String cacheDataName,String tenantCode,String key, List<String> values, int cacheSeconds) throws Exception {
        push(cacheDataName,Utils.joinTenantCode(tenantCode,key),values,cacheSeconds);
    }

    /** Prepend one or multiple values to a list **/
    public static Long lpush(String cacheDataName,byte[] key, byte[]... strings) throws Exception {
        // Each value goes to the head in turn, so lpush a, b, c leaves the list starting c, b, a.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.lpush(key, strings);
    }

    public static Long lpush(String cacheDataName,String tenantCode,byte[] key, byte[]... strings) throws Exception {
        return lpush(cacheDataName,Utils.joinTenantCode(tenantCode,key),strings);
    }

    /** Get the length of a list **/
    public static Long llen(String cacheDataName,byte[] key) throws Exception {
        // List length, 0 for a missing key.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.llen(key);
    }

    public static Long llen(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return llen(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Get a range of elements from a list **/
    public static List<byte[]> lrange(String cacheDataName,byte[] key, long start, long end) throws Exception {
        // start and end are inclusive and may be negative: 0 and -1 return the whole list, 0 and 0
        // just the head.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.lrange(key,start,end);
    }

    public static List<byte[]> lrange(String cacheDataName,String tenantCode,byte[] key, long start, long end) throws Exception {
        return lrange(cacheDataName,Utils.joinTenantCode(tenantCode,key),start,end);
    }

    /** Trim a list to the specified range **/
    public static String ltrim(String cacheDataName,byte[] key, long start, long end) throws Exception {
        // Keeps only the elements in the inclusive range and drops the rest, so ltrim 0, 99 caps a
        // list at its first 100 entries.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.ltrim(key,start,end);
    }

    public static String ltrim(String cacheDataName,String tenantCode,byte[] key, long start, long end) throws Exception {
        return ltrim(cacheDataName,Utils.joinTenantCode(tenantCode,key),start,end);
    }

    /** Get an element from a list by its index **/
    public static byte[] lindex(String cacheDataName,byte[] key, long index) throws Exception {
        // A negative index counts from the tail, -1 being the last element; an index outside the
        // list yields null.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.lindex(key,index);
    }

    public static byte[] lindex(String cacheDataName,String tenantCode,byte[] key, long index) throws Exception {
        return lindex(cacheDataName,Utils.joinTenantCode(tenantCode,key),index);
    }

    /** Set the value of an element in a list by its index **/
    public static String lset(String cacheDataName,byte[] key, long index, byte[] value) throws Exception {
        // Needs an element already at index; Redis replies with an error for an index outside the
        // list instead of growing it.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.lset(key,index,value);
    }

    public static String lset(String cacheDataName,String tenantCode,byte[] key, long index, byte[] value) throws Exception {
        return lset(cacheDataName,Utils.joinTenantCode(tenantCode,key),index,value);
    }

    /** Remove elements from a list **/
    public static Long lrem(String cacheDataName,byte[] key, long count, byte[] value) throws Exception {
        // The sign of count picks the direction: positive removes from the head, negative from the
        // tail, 0 removes every match. lrem with count 2 and value x on x, y, x, x leaves y, x.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.lrem(key,count,value);
    }

    public static Long lrem(String cacheDataName,String tenantCode,byte[] key, long count, byte[] value) throws Exception {
        return lrem(cacheDataName,Utils.joinTenantCode(tenantCode,key),count,value);
    }

    /** Remove and get the first element in a list **/
    public static byte[] lpop(String cacheDataName,byte[] key) throws Exception {
        // Takes from the head; an empty or missing list gives back no element rather than an
        // error.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.lpop(key);
    }

    public static byte[] lpop(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return lpop(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Remove and get the last element in a list **/
    public static byte[] rpop(String cacheDataName,byte[] key) throws Exception {
        // Takes from the tail, so rpush with rpop works as a stack and lpush with rpop as a queue.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.rpop(key);
    }

    public static byte[] rpop(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return rpop(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Add one or more members to a set **/
    public static Long sadd(String cacheDataName,byte[] key, byte[]... members) throws Exception {
        // Members already present, or repeated in the call, are not counted: sadd a, a, b on an
        // empty set returns 2.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.sadd(key, members);
    }

    public static Long sadd(String cacheDataName,String tenantCode,byte[] key, byte[]... members) throws Exception {
        return sadd(cacheDataName,Utils.joinTenantCode(tenantCode,key),members);
    }

    /** Get all the members in a set **/
    public static Set<byte[]> smembers(String cacheDataName,byte[] key) throws Exception {
        // The whole set in one reply; for large sets sscan walks it in cursor steps. The Set of
        // byte[] compares its elements by identity.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.smembers(key);
    }

    public static Set<byte[]> smembers(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return smembers(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Remove one or more members from a set **/
    public static Long srem(String cacheDataName,byte[] key, byte[]... members) throws Exception {
        // The Long counts only members that were present and removed; members that were not there
        // are ignored.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.srem(key, members);
    }

    public static Long srem(String cacheDataName,String tenantCode,byte[] key, byte[]... members) throws Exception {
        return srem(cacheDataName,Utils.joinTenantCode(tenantCode,key),members);
    }

    /** Remove and return a random member from a set **/
    public static byte[] spop(String cacheDataName,byte[] key) throws Exception {
        // Removes and returns one random member, so two callers never get the same member from a
        // single pop.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.spop(key);
    }

    public static byte[] spop(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return spop(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /**
     * Pops up to count members; asking for more than the set holds returns all of them and leaves
     * the set empty.
     */
    public static Set<byte[]> spop(String cacheDataName,byte[] key, long count) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.spop(key,count);
    }

    public static Set<byte[]> spop(String cacheDataName,String tenantCode,byte[] key, long count) throws Exception {
        return spop(cacheDataName,Utils.joinTenantCode(tenantCode,key),count);
    }
    /** Get the number of members in a set **/
    public static Long scard(String cacheDataName,byte[] key) throws Exception {
        // Number of members, 0 for a missing key.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.scard(key);
    }

    public static Long scard(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return scard(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Determine if a given value is a member of a set **/
    public static Boolean sismember(String cacheDataName,byte[] key, byte[] member) throws Exception {
        // Membership test for one member; for byte[] the comparison is done by Redis on the bytes,
        // not by Java identity.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.sismember(key,member);
    }

    public static Boolean sismember(String cacheDataName,String tenantCode,byte[] key, byte[] member) throws Exception {
        return sismember(cacheDataName,Utils.joinTenantCode(tenantCode,key),member);
    }

    /** Get one random member from a set **/
    public static byte[] srandmember(String cacheDataName,byte[] key) throws Exception {
        // Reads a random member without removing it, unlike spop.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.srandmember(key);
    }

    public static byte[] srandmember(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return srandmember(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Get multiple random members from a set **/
    public static List<byte[]> srandmember(String cacheDataName,byte[] key, int count) throws Exception {
        // A positive count returns distinct members, at most as many as the set holds; a negative
        // count allows repeats and returns exactly that many items, so -5 on a 2-member set gives
        // 5.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.srandmember(key, count);
    }

    public static List<byte[]> srandmember(String cacheDataName,String tenantCode,byte[] key, int count) throws Exception {
        return srandmember(cacheDataName,Utils.joinTenantCode(tenantCode,key),count);
    }

    /** Get the length of the value stored in a key **/
    public static Long strlen(String cacheDataName,byte[] key) throws Exception {
        // Length of the stored value in bytes, 0 for a missing key.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.strlen(key);
    }

    public static Long strlen(String cacheDataName,String tenantCode,byte[] key) throws Exception {
        return strlen(cacheDataName,Utils.joinTenantCode(tenantCode,key));
    }

    /** Add one or more members to a sorted set, or update its score if it already exists **/
    public static Long zadd(String cacheDataName,byte[] key, double score, byte[] member) throws Exception {
        // The Long counts members newly added; changing the score of an existing member returns 0
        // although the score is updated.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.zadd(key, score, member);
    }

    public static Long zadd(String cacheDataName,String tenantCode,byte[] key, double score, byte[] member) throws Exception {
        return zadd(cacheDataName,Utils.joinTenantCode(tenantCode,key),score,member);
    }

    /**
     * With byte[] map keys, two arrays holding the same bytes are two map entries; both reach
     * Redis, which keeps a single member.
     */
    public static Long zadd(String cacheDataName,byte[] key, Map<byte[], Double> scoreMembers) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.zadd(key, scoreMembers);
    }

    public static Long zadd(String cacheDataName,String tenantCode,byte[] key, Map<byte[], Double> scoreMembers) throws Exception {
        return zadd(cacheDataName,Utils.joinTenantCode(tenantCode,key),scoreMembers);
    }

    /**
     * params carries flags such as NX, XX or CH, which decide whether existing members are updated
     * and what the Long counts.
     */
    public static Long zadd(String cacheDataName,byte[] key, double score, byte[] member, ZAddParams params) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.zadd(key, score, member, params);
    }

    public static Long zadd(String cacheDataName,String tenantCode,byte[] key, double score, byte[] member, ZAddParams params) throws Exception {
        return zadd(cacheDataName,Utils.joinTenantCode(tenantCode,key),score,member,params);
    }

    /**
     * Map and ZAddParams together; with CH the Long counts changed scores as well as new members.
     */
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
        // Ascending score order with inclusive indexes, so 0 and 2 give the three lowest-scored
        // members.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.zrange(key, start, end);
    }

    public static Set<byte[]> zrange(String cacheDataName,String tenantCode,byte[] key, long start, long end) throws Exception {
        return zrange(cacheDataName,Utils.joinTenantCode(tenantCode,key),start,end);
    }

    /** Remove one or more members from a sorted set **/
    public static Long zrem(String cacheDataName,byte[] key, byte[]... members) throws Exception {
        // Several members per call; the Long counts those that were present and removed.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.zrem(key, members);
    }

    public static Long zrem(String cacheDataName,String tenantCode,byte[] key, byte[]... members) throws Exception {
        return zrem(cacheDataName,Utils.joinTenantCode(tenantCode,key),members);
    }

    /** Increment the score of a member in a sorted set **/
    public static Double zincrby(String cacheDataName,byte[] key, double score, byte[] member) throws Exception {
        // Adds score to the member's current score, creating the member with that score if absent;
        // the reply is the new score, so 2 added to 3 returns 5.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.zincrby(key, score, member);
    }

    public static Double zincrby(String cacheDataName,String tenantCode,byte[] key, double score, byte[] member) throws Exception {
        return zincrby(cacheDataName,Utils.joinTenantCode(tenantCode,key),score,member);
    }

    /**
     * ZIncrByParams adds NX or XX; when that condition blocks the update Redis returns no score,
     * so the Double can be null.
     */
    public static Double zincrby(String cacheDataName,byte[] key, double score, byte[] member, ZIncrByParams params) throws Exception {
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.zincrby(key, score, member, params);
    }

    public static Double zincrby(String cacheDataName,String tenantCode,byte[] key, double score, byte[] member, ZIncrByParams params) throws Exception {
        return zincrby(cacheDataName,Utils.joinTenantCode(tenantCode,key),score,member,params);
    }

    /** Determine the index of a member in a sorted set **/
    public static Long zrank(String cacheDataName,byte[] key, byte[] member) throws Exception {
        // Zero-based position in ascending score order; null when the member is absent.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.zrank(key, member);
    }

    public static Long zrank(String cacheDataName,String tenantCode,byte[] key, byte[] member) throws Exception {
        return zrank(cacheDataName,Utils.joinTenantCode(tenantCode,key),member);
    }
    /** Determine the index of a member in a sorted set, with scores ordered from high to low **/
    public static Long zrevrank(String cacheDataName,byte[] key, byte[] member) throws Exception {
        // Position counted from the highest score, so the top scorer has rank 0.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.zrevrank(key, member);
    }

    public static Long zrevrank(String cacheDataName,String tenantCode,byte[] key, byte[] member) throws Exception {
        return zrevrank(cacheDataName,Utils.joinTenantCode(tenantCode,key),member);
    }
    /** Return a range of members in a sorted set, by index, with scores ordered from high to low **/
    public static Set<byte[]> zrevrange(String cacheDataName,byte[] key, long start, long end) throws Exception {
        // Indexes count from the highest score, so 0 and 9 give a top ten.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.zrevrange(key, start, end);
    }

    public static Set<byte[]> zrevrange(String cacheDataName,String tenantCode,byte[] key, long start, long end) throws Exception {
        return zrevrange(cacheDataName,Utils.joinTenantCode(tenantCode,key),start,end);
    }
    /** Return a range of members with scores in a sorted set, by index **/
    public static Set<Tuple> zrangeWithScores(String cacheDataName,byte[] key, long start, long end) throws Exception {
        // Each Tuple pairs a member with its score, which saves a zscore call per member.
        IBOCfgCacheRouterValue redisRouter = CacheConfig.getInstance().getCacheRouter(cacheDataName);
        IRedisInvokeEngine jedis = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(redisRouter);
        return jedis.zrangeWithScores(key, start, end);
    }

    public static Set<Tuple> zrangeWithScores(String cacheDataName,String tenantCode,byte[] key, long start, long end) throws Exception {
        return zrangeWithScores(cacheDataName,Utils.joinTenantCode(tenantCode,key),start,end);
    }


	/**
	 * Descending counterpart of zrangeWithScores; the first Tuple holds the highest score.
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
	 * Reassigning the key parameter changes only this method's local reference; the caller's own
	 * variable still points where it did.
	 */
	public static Set<Tuple> zrevrangeWithScores(String dataType,String tenantCode, byte[] key,long start, long end)
			throws Exception {
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeWithScores(dataType,key, start, end);
	}

	/**
	 * Number of members in the sorted set, 0 for a missing key.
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
	 * Score as a Double, null when the member or the key is absent.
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
	 * Without parameters Redis sorts the elements as numbers and replies with an error for values
	 * that do not parse; the SortingParams overload can ask for ALPHA ordering.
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

	/**
	 * SortingParams can add LIMIT, DESC, ALPHA, BY or GET clauses; the sorted list is returned and
	 * the stored data is not changed.
	 */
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
	 * Inclusive score bounds: min 1 and max 3 count every member scoring from 1 to 3.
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

	/**
	 * Byte bounds carry Redis range syntax that a double cannot express, such as an exclusive
	 * bound marked by a leading parenthesis, or -inf and +inf.
	 */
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
	 * Inclusive double bounds in ascending order; min 0 and max 100 return every member scoring
	 * between them.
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
	 * Byte-bound form, so exclusive and infinite limits can be given in Redis range syntax.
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
	 * The parameters run max then min, the reverse of zrangeByScore; in Redis a swapped pair just
	 * matches nothing.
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
	 * offset skips matches and count caps them, like LIMIT: offset 10 and count 10 give the second
	 * page of ten.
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

	/**
	 * Byte-bound descending query with max first; the bounds use the same syntax as the byte form
	 * of zcount.
	 */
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

	/**
	 * Byte bounds with paging; offset and count apply after the score filter.
	 */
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

	/**
	 * Descending page: offset 0 and count 1 return the single highest member inside the bounds.
	 */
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

	/**
	 * Ascending score filter that also returns each score inside a Tuple.
	 */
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

	/**
	 * Descending form with scores, max before min as in zrevrangeByScore.
	 */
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
	 * Paged form with scores; offset counts matched members, not positions in the whole set.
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

	/**
	 * Byte bounds, descending, paged; the order of arguments is max, min, offset, count.
	 */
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

	/**
	 * Byte-bound ascending query with scores.
	 */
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

	/**
	 * Byte-bound descending query with scores, max first.
	 */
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

	/**
	 * Byte bounds, ascending, paged, with scores.
	 */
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
	 * Double bounds, descending, paged, with scores.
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

	/**
	 * Byte bounds, descending, paged, with scores; the most general of the score-range reads.
	 */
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
	 * Rank bounds are inclusive and may be negative: 0 and -11 remove everything except the ten
	 * highest-scored members.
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
	 * Removes members whose score lies in the inclusive range; start and end are scores here, not
	 * positions.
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

	/**
	 * Byte-bound removal, so exclusive or infinite limits can be given.
	 */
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
	 * Lex bounds need a prefix: an opening bracket for inclusive, a parenthesis for exclusive, or
	 * - and + for the two ends. Lex ordering is only meaningful when all members share one score.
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
	 * With - and + as bounds this returns every member in byte order.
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

	/**
	 * Lex range with paging by offset and count.
	 */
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
	 * Descending lex range; max is given before min.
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

	/**
	 * Descending lex range with paging.
	 */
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
	 * Removes members in the lex range and returns how many went.
	 */
	public static Long zremrangeByLex(String dataType, byte[] key, byte[] min, byte[] max) throws Exception {
		IBOCfgCacheRouterValue cacheRouterVa = CacheConfig.getInstance()
				.getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory
				.getCacheInvokeEngineByRouter(cacheRouterVa);
		return invokeEngine.zremrangeByLex(key, min, max);
	}




    public static Long zremrangeByLex(String dataType, String tenantCode, byte[] key, final byte[] min, final byte[] max)
                    throws Exception {
        return RedisUtil.zremrangeByLex(dataType, Utils.joinTenantCode(tenantCode, key), min, max);
    }

    /**
     * where chooses BEFORE or AFTER the first element equal to pivot. In Redis the reply is -1
     * when pivot is absent and 0 when the key is missing; otherwise it is the new length.
     */
    public static Long linsert(String dataType, final byte[] key, final BinaryClient.LIST_POSITION where, final byte[] pivot,
                    final byte[] value) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.linsert(key, where, pivot, value);
    }

    public static Long linsert(String dataType, String tenantCode, final byte[] key, final BinaryClient.LIST_POSITION where,
                    final byte[] pivot, final byte[] value) throws Exception {
        return RedisUtil.linsert(dataType, Utils.joinTenantCode(tenantCode, key), where, pivot, value);
    }

    /**
     * Pushes only onto a list that already exists; on a missing key nothing is created and 0 comes
     * back.
     */
    public static Long lpushx(String dataType, final byte[] key, final byte[]... arg) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.lpushx(key, arg);
    }

    public static Long lpushx(String dataType, String tenantCode, final byte[] key, final byte[]... arg) throws Exception {
        return RedisUtil.lpushx(dataType, Utils.joinTenantCode(tenantCode, key), arg);
    }

    /**
     * Tail-side counterpart of lpushx with the same existing-list condition.
     */
    public static Long rpushx(String dataType, final byte[] key, final byte[]... arg) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.rpushx(key, arg);
    }

    public static Long rpushx(String dataType, String tenantCode, final byte[] key, final byte[]... arg) throws Exception {
        return RedisUtil.rpushx(dataType, Utils.joinTenantCode(tenantCode, key), arg);
    }

    /**
     * One key per call; the Long is 1 if the key existed and 0 otherwise.
     */
    public static Long del(String dataType, final byte[] key) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.del(key);
    }

    public static Long del(String dataType, String tenantCode, final byte[] key) throws Exception {
        return RedisUtil.del(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * Takes no key, so there is no tenant overload; it returns arg, which shows the routed engine
     * answers.
     */
    public static byte[] echo(String dataType, final byte[] arg) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.echo(arg);
    }

    /**
     * Counts set bits over the whole value, 0 for a missing key.
     */
    public static Long bitcount(String dataType, final byte[] key) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.bitcount(key);
    }

    public static Long bitcount(String dataType, String tenantCode, final byte[] key) throws Exception {
        return RedisUtil.bitcount(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * In Redis BITCOUNT start and end are byte offsets, not bit offsets, so 0 and 0 count the set
     * bits of the first byte only.
     */
    public static Long bitcount(String dataType, final byte[] key, long start, long end) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.bitcount(key, start, end);
    }

    public static Long bitcount(String dataType, String tenantCode, final byte[] key, long start, long end) throws Exception {
        return RedisUtil.bitcount(dataType, Utils.joinTenantCode(tenantCode, key), start, end);
    }

    /**
     * Returns 1 when the estimate changed and 0 otherwise, so adding an element already counted
     * usually returns 0.
     */
    public static Long pfadd(String dataType, final byte[] key, final byte[]... elements) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.pfadd(key, elements);
    }

    public static Long pfadd(String dataType, String tenantCode, final byte[] key, final byte[]... elements) throws Exception {
        return RedisUtil.pfadd(dataType, Utils.joinTenantCode(tenantCode, key), elements);
    }

    /**
     * Approximate number of distinct elements; unlike most methods here it returns a primitive
     * long.
     */
    public static long pfcount(String dataType, final byte[] key) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.pfcount(key);
    }

    public static long pfcount(String dataType, String tenantCode, final byte[] key) throws Exception {
        return RedisUtil.pfcount(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * Longitude comes before latitude, as in Redis GEOADD; swapping them stores a different point
     * or fails Redis's range check for latitudes beyond about 85 degrees.
     */
    public static Long geoadd(String dataType, final byte[] key, double longitude, double latitude, final byte[] member)
                    throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.geoadd(key, longitude, latitude, member);
    }

    public static Long geoadd(String dataType, String tenantCode, final byte[] key, double longitude, double latitude,
                    final byte[] member) throws Exception {
        return RedisUtil.geoadd(dataType, Utils.joinTenantCode(tenantCode, key), longitude, latitude, member);
    }

    /**
     * Map from member bytes to GeoCoordinate, each coordinate holding its own longitude and
     * latitude; byte[] keys compare by identity here too.
     */
    public static Long geoadd(String dataType, final byte[] key, Map<byte[], GeoCoordinate> memberCoordinateMap)
                    throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.geoadd(key, memberCoordinateMap);
    }

    public static Long geoadd(String dataType, String tenantCode, final byte[] key, Map<byte[], GeoCoordinate> memberCoordinateMap)
                    throws Exception {
        return RedisUtil.geoadd(dataType, Utils.joinTenantCode(tenantCode, key), memberCoordinateMap);
    }

    /**
     * Distance in metres by default; null when either member is missing.
     */
    public static Double geodist(String dataType, final byte[] key, final byte[] member1, final byte[] member2) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.geodist(key, member1, member2);
    }

    public static Double geodist(String dataType, String tenantCode, final byte[] key, final byte[] member1, final byte[] member2)
                    throws Exception {
        return RedisUtil.geodist(dataType, Utils.joinTenantCode(tenantCode, key), member1, member2);
    }

    /**
     * unit sets the distance unit of the reply, such as kilometres or miles.
     */
    public static Double geodist(String dataType, final byte[] key, final byte[] member1, final byte[] member2, GeoUnit unit)
                    throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.geodist(key, member1, member2, unit);
    }

    public static Double geodist(String dataType, String tenantCode, final byte[] key, final byte[] member1, final byte[] member2,
                    GeoUnit unit) throws Exception {
        return RedisUtil.geodist(dataType, Utils.joinTenantCode(tenantCode, key), member1, member2, unit);
    }

    /**
     * One geohash per member, as bytes, null for members that are not present.
     */
    public static List<byte[]> geohash(String dataType, final byte[] key, final byte[]... members) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.geohash(key, members);
    }

    public static List<byte[]> geohash(String dataType, String tenantCode, final byte[] key, final byte[]... members)
                    throws Exception {
        return RedisUtil.geohash(dataType, Utils.joinTenantCode(tenantCode, key), members);
    }

    /**
     * One GeoCoordinate per requested member in the same order, null for members not found.
     */
    public static List<GeoCoordinate> geopos(String dataType, final byte[] key, final byte[]... members) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.geopos(key, members);
    }

    public static List<GeoCoordinate> geopos(String dataType, String tenantCode, final byte[] key, final byte[]... members)
                    throws Exception {
        return RedisUtil.geopos(dataType, Utils.joinTenantCode(tenantCode, key), members);
    }

    /**
     * Members within radius of the given point, the radius measured in unit.
     */
    public static List<GeoRadiusResponse> georadius(String dataType, final byte[] key, double longitude, double latitude,
                    double radius, GeoUnit unit) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.georadius(key, longitude, latitude, radius, unit);
    }

    public static List<GeoRadiusResponse> georadius(String dataType, String tenantCode, final byte[] key, double longitude,
                    double latitude, double radius, GeoUnit unit) throws Exception {
        return RedisUtil.georadius(dataType, Utils.joinTenantCode(tenantCode, key), longitude, latitude, radius, unit);
    }

    /**
     * GeoRadiusParam adds options such as WITHDIST, WITHCOORD, sort order and COUNT to each
     * GeoRadiusResponse.
     */
    public static List<GeoRadiusResponse> georadius(String dataType, final byte[] key, double longitude, double latitude,
                    double radius, GeoUnit unit, GeoRadiusParam param) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.georadius(key, longitude, latitude, radius, unit, param);
    }

    public static List<GeoRadiusResponse> georadius(String dataType, String tenantCode, final byte[] key, double longitude,
                    double latitude, double radius, GeoUnit unit, GeoRadiusParam param) throws Exception {
        return RedisUtil.georadius(dataType, Utils.joinTenantCode(tenantCode, key), longitude, latitude, radius, unit, param);
    }

    /**
     * The centre comes from an existing member's stored position instead of explicit coordinates.
     */
    public static List<GeoRadiusResponse> georadiusByMember(String dataType, final byte[] key, final byte[] member, double radius,
                    GeoUnit unit) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.georadiusByMember(key, member, radius, unit);
    }

    public static List<GeoRadiusResponse> georadiusByMember(String dataType, String tenantCode, final byte[] key,
                    final byte[] member, double radius, GeoUnit unit) throws Exception {
        return RedisUtil.georadiusByMember(dataType, Utils.joinTenantCode(tenantCode, key), member, radius, unit);
    }

    /**
     * Member-centred search with the extra GeoRadiusParam options.
     */
    public static List<GeoRadiusResponse> georadiusByMember(String dataType, final byte[] key, final byte[] member, double radius,
                    GeoUnit unit, GeoRadiusParam param) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.georadiusByMember(key, member, radius, unit, param);
    }

    public static List<GeoRadiusResponse> georadiusByMember(String dataType, String tenantCode, final byte[] key,
                    final byte[] member, double radius, GeoUnit unit, GeoRadiusParam param) throws Exception {
        return RedisUtil.georadiusByMember(dataType, Utils.joinTenantCode(tenantCode, key), member, radius, unit, param);
    }

    /**
     * Walks the keyspace by cursor: start with 0 and feed each returned cursor back until 0 comes
     * back. There is no tenant overload, so keys of every tenant are visited unless params holds a
     * MATCH pattern.
     */
    public static ScanResult<byte[]> scan(String dataType, final byte[] cursor, final ScanParams params) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.scan(cursor, params);
    }

    /**
     * Same cursor loop as scan, over one hash's field-value pairs; a field may show up in more
     * than one step.
     */
    public static ScanResult<Map.Entry<byte[], byte[]>> hscan(String dataType, final byte[] key, final byte[] cursor)
                    throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.hscan(key, cursor);
    }

    public static ScanResult<Map.Entry<byte[], byte[]>> hscan(String dataType, String tenantCode, final byte[] key, final byte[] cursor)
                    throws Exception {
        return RedisUtil.hscan(dataType, Utils.joinTenantCode(tenantCode, key), cursor);
    }

    /**
     * ScanParams can add MATCH for field patterns and COUNT as a per-step hint; COUNT does not fix
     * the number returned.
     */
    public static ScanResult<Map.Entry<byte[], byte[]>> hscan(String dataType, final byte[] key, final byte[] cursor,
                    final ScanParams params) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.hscan(key, cursor, params);
    }

    public static ScanResult<Map.Entry<byte[], byte[]>> hscan(String dataType, String tenantCode, final byte[] key, final byte[] cursor,
                    final ScanParams params) throws Exception {
        return RedisUtil.hscan(dataType, Utils.joinTenantCode(tenantCode, key), cursor, params);
    }

    /**
     * Cursor walk over one set's members; a member may come back in more than one step, so callers
     * should tolerate duplicates.
     */
    public static ScanResult<byte[]> sscan(String dataType, final byte[] key, final byte[] cursor) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.sscan(key, cursor);
    }

    public static ScanResult<byte[]> sscan(String dataType, String tenantCode, final byte[] key, final byte[] cursor)
                    throws Exception {
        return RedisUtil.sscan(dataType, Utils.joinTenantCode(tenantCode, key), cursor);
    }

    /**
     * Set walk with ScanParams for MATCH and COUNT.
     */
    public static ScanResult<byte[]> sscan(String dataType, final byte[] key, final byte[] cursor, final ScanParams params)
                    throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.sscan(key, cursor, params);
    }

    public static ScanResult<byte[]> sscan(String dataType, String tenantCode, final byte[] key, final byte[] cursor,
                    final ScanParams params) throws Exception {
        return RedisUtil.sscan(dataType, Utils.joinTenantCode(tenantCode, key), cursor, params);
    }

    /**
     * Cursor walk over a sorted set, each entry a Tuple of member and score.
     */
    public static ScanResult<Tuple> zscan(String dataType, final byte[] key, final byte[] cursor) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.zscan(key, cursor);
    }

    public static ScanResult<Tuple> zscan(String dataType, String tenantCode, final byte[] key, final byte[] cursor)
                    throws Exception {
        return RedisUtil.zscan(dataType, Utils.joinTenantCode(tenantCode, key), cursor);
    }

    /**
     * Sorted-set walk with ScanParams.
     */
    public static ScanResult<Tuple> zscan(String dataType, final byte[] key, final byte[] cursor, final ScanParams params)
                    throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.zscan(key, cursor, params);
    }

    public static ScanResult<Tuple> zscan(String dataType, String tenantCode, final byte[] key, final byte[] cursor,
                    final ScanParams params) throws Exception {
        return RedisUtil.zscan(dataType, Utils.joinTenantCode(tenantCode, key), cursor, params);
    }

    /**
     * arguments are the raw subcommand tokens, such as GET, SET or INCRBY followed by type and
     * offset, sent as given; here the replies come back as byte arrays, in the String bitfield as
     * Longs.
     */
    public static List<byte[]> bitfield(String dataType, final byte[] key, final byte[]... arguments) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.bitfield(key, arguments);
    }

    public static List<byte[]> bitfield(String dataType, String tenantCode, final byte[] key, final byte[]... arguments)
                    throws Exception {
        return RedisUtil.bitfield(dataType, Utils.joinTenantCode(tenantCode, key), arguments);
    }

    /**
     * Plain text SET: it overwrites any existing value and clears any timeout on the key.
     */
    public static String set(String dataType, final String key, final String value) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.set(key, value);
    }

    /**
     * A separate name is needed because set with four String parameters already means dataType,
     * key, value and nxxx, so a tenant overload with the same four Strings would not compile.
     */
    public static String setWithTenantCode(String dataType, String tenantCode, final String key, final String value)
                    throws Exception {
        return set(dataType, Utils.joinTenantCode(tenantCode, key), value);
    }

    /**
     * Text form of the conditional set with expiry: nxxx, expx and time have the same meaning as
     * in the byte[] version.
     */
    public static String set(String dataType, final String key, final String value, final String nxxx, final String expx,
                    final long time) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.set(key, value, nxxx, expx, time);
    }

    public static String setWithTenantCode(String dataType, String tenantCode, final String key, final String value,
                    final String nxxx, final String expx, final long time) throws Exception {
        return set(dataType, Utils.joinTenantCode(tenantCode, key), value, nxxx, expx, time);
    }

    /**
     * nxxx alone, without expiry. With NX on a key that exists Redis does not write, and the reply
     * is not the usual OK status.
     */
    public static String set(String dataType, final String key, final String value, final String nxxx) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.set(key, value, nxxx);
    }

    /**
     * Only key is joined; value and nxxx go through unchanged to the four-argument set.
     */
    public static String setWithTenantCode(String dataType, String tenantCode, final String key, final String value,
                    final String nxxx) throws Exception {
        return set(dataType, Utils.joinTenantCode(tenantCode, key), value, nxxx);
    }

    /**
     * Text GET; in Redis a key holding a list or hash gives a wrong-type error rather than data.
     */
    public static String get(String dataType, final String key) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.get(key);
    }

    /**
     * Three Strings (dataType, tenantCode, key) differ from the two-String get in count, so this
     * overload keeps the name.
     */
    public static String get(String dataType, String tenantCode, final String key) throws Exception {
        return RedisUtil.get(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * Text form of exists; the same rule holds, so keys written with a tenant code must be checked
     * through the tenant overload.
     */
    public static Boolean exists(String dataType, final String key) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.exists(key);
    }

    public static Boolean exists(String dataType, String tenantCode, final String key) throws Exception {
        return RedisUtil.exists(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * Text form of persist; the key stays but without a timeout.
     */
    public static Long persist(String dataType, final String key) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.persist(key);
    }

    public static Long persist(String dataType, String tenantCode, final String key) throws Exception {
        return RedisUtil.persist(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * Text form of type, returning the structure name.
     */
    public static String type(String dataType, final String key) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.type(key);
    }

    public static String type(String dataType, String tenantCode, final String key) throws Exception {
        return RedisUtil.type(dataType, Utils.joinTenantCode(tenantCode, key));
    }



	/**
	 * Relative timeout in seconds for a String key.
	 */
	public static Long expire(String dataType, String key, int seconds) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.expire(key, seconds);
	}
	
	public static Long expire(String dataType, String tenantCode, String key, int seconds) throws Exception{
		return RedisUtil.expire(dataType, Utils.joinTenantCode(tenantCode, key), seconds);
	}
	
	/**
	 * Relative timeout in milliseconds for a String key.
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
	 * Absolute expiry in seconds since the epoch for a String key.
	 */
	public static Long expireAt(String dataType, String key, long unixTime) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.expireAt(key, unixTime);
	}
	
	public static Long expireAt(String dataType, String tenantCode, String key, long unixTime) throws Exception{
		return expireAt(dataType, Utils.joinTenantCode(tenantCode, key), unixTime);
	}
	
	/**
	 * Hands the millisecond timestamp on unchanged to the engine's pexpireAt, whereas the byte[]
	 * pexpireAt turns it into seconds first.
	 */
	public static Long pexpireAt(String dataType, String key, long millisecondsTimestamp) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.pexpireAt(key, millisecondsTimestamp);
	}
	
	public static Long pexpireAt(String dataType, String tenantCode, String key, long millisecondsTimestamp) throws Exception{
		return pexpireAt(dataType, Utils.joinTenantCode(tenantCode, key), millisecondsTimestamp);
	}
	
	/**
	 * The engine's value goes through Long.valueOf before it is returned; in Redis -2 means a
	 * missing key and -1 a key with no timeout.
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
	 * Remaining time in milliseconds; this class has no byte[] pttl.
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
	 * Text-key form of setbit; the reply is the bit's previous value.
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
	 * The bit value is given as a String instead of a boolean and is passed on as given.
	 */
	public static Boolean setbit(String dataType, String key, long offset, String value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.setbit(key, offset, value);
	}

	public static Boolean setbit(String dataType, String tenantCode, String key, long offset, String value) throws Exception{
		return setbit(dataType, Utils.joinTenantCode(tenantCode, key), offset, value);
	}

	/**
	 * Text-key getbit; bits beyond the stored length read as false.
	 */
	public static Boolean getbit(String dataType, String key, long offset) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.getbit(key, offset);
	}

	public static Boolean getbit(String dataType, String tenantCode, String key, long offset) throws Exception{
		return getbit(dataType, Utils.joinTenantCode(tenantCode, key), offset);
	}

	/**
	 * Text form of setrange; offset counts bytes of the stored value.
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
	 * Inclusive offsets, negative ones counted from the end; the slice comes back as a String.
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
	 * Text setnx, with 1 for written and 0 for kept; no timeout is set.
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
	 * Seconds before value, as in the byte[] setex.
	 */
	public static String setex(String dataType, String key, int seconds, String value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.setex(key, seconds, value);
	}

	public static String setex(String dataType, String tenantCode, String key, int seconds, String value) throws Exception{
		return setex(dataType, Utils.joinTenantCode(tenantCode, key), seconds, value);
	}

	/**
	 * Millisecond form of setex with the same order: key, then milliseconds, then value.
	 */
	public static String psetex(String dataType, String key, long milliseconds, String value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.psetex(key, milliseconds, value);
	}

	public static String psetex(String dataType, String tenantCode, String key, long milliseconds, String value) throws Exception{
		return psetex(dataType, Utils.joinTenantCode(tenantCode, key), milliseconds, value);
	}

	/**
	 * Text-key decrBy; a missing key counts as 0.
	 */
	public static Long decrBy(String dataType, String key, long integer) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.decrBy(key, integer);
	}

	public static Long decrBy(String dataType, String tenantCode, String key, long integer) throws Exception{
		return decrBy(dataType, Utils.joinTenantCode(tenantCode, key), integer);
	}

	/**
	 * Text-key incrBy; a negative integer subtracts.
	 */
	public static Long incrBy(String dataType, String key, long integer) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.incrBy(key, integer);
	}

	public static Long incrBy(String dataType, String tenantCode, String key, long integer) throws Exception{
		return incrBy(dataType, Utils.joinTenantCode(tenantCode, key), integer);
	}

	/**
	 * incrByFloat 0.1 on a stored 10 returns 10.1.
	 */
	public static Double incrByFloat(String dataType, String key, double value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.incrByFloat(key, value);
	}

	public static Double incrByFloat(String dataType, String tenantCode, String key, double value) throws Exception{
		return incrByFloat(dataType, Utils.joinTenantCode(tenantCode, key), value);
	}

	/**
	 * Returns the length after appending, as in the byte[] append.
	 */
	public static Long append(String dataType, String key, String value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.append(key, value);
	}

	public static Long append(String dataType, String tenantCode, String key, String value) throws Exception{
		return append(dataType, Utils.joinTenantCode(tenantCode, key), value);
	}

	/**
	 * Inclusive int offsets, returned as a String.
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
	 * Text hset, with 1 for a new field and 0 for an overwritten one.
	 */
	public static Long hset(String dataType, String key, String field, String value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hset(key, field, value);
	}

	public static Long hset(String dataType, String tenantCode, String key, String field, String value) throws Exception{
		return hset(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
	}

	/**
	 * Text hget; a missing field and a missing hash look the same.
	 */
	public static String hget(String dataType, String key, String field) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hget(key, field);
	}

	public static String hget(String dataType, String tenantCode, String key, String field) throws Exception{
		return hget(dataType, Utils.joinTenantCode(tenantCode, key), field);
	}

	/**
	 * Text hsetnx; an existing field keeps its value.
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
	 * String keys compare by content, so field names that are equal collapse into one map entry
	 * before anything is sent.
	 */
	public static String hmset(String dataType, String key, Map<String, String> hash) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hmset(key, hash);
	}

	public static String hmset(String dataType, String tenantCode, String key, Map<String, String> hash) throws Exception{
		return hmset(dataType, Utils.joinTenantCode(tenantCode, key), hash);
	}

	/**
	 * Results line up with fields by position, null for fields not present.
	 */
	public static List<String> hmget(String dataType, String key, String... fields) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hmget(key, fields);
	}

	/**
	 * Named apart from hmget because the plain overload's String varargs would also take a tenant
	 * code, key and fields, so one shared name would leave calls with several Strings open to the
	 * wrong reading.
	 */
	public static List<String> hmgetWithTenantCode(String dataType, String tenantCode, String key, String... fields) throws Exception{
		return hmget(dataType, Utils.joinTenantCode(tenantCode, key), fields);
	}

	/**
	 * Text hincrBy; a missing field starts at 0.
	 */
	public static Long hincrBy(String dataType, String key, String field, long value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hincrBy(key, field, value);
	}

	public static Long hincrBy(String dataType, String tenantCode, String key, String field, long value) throws Exception{
		return hincrBy(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
	}

	/**
	 * Text hincrByFloat; the field must hold a number.
	 */
	public static Double hincrByFloat(String dataType, String key, String field, double value) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hincrByFloat(key, field, value);
	}

	public static Double hincrByFloat(String dataType, String tenantCode, String key, String field, double value) throws Exception{
		return hincrByFloat(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
	}

	/**
	 * Text hexists for a single field.
	 */
	public static Boolean hexists(String dataType, String key, String field) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hexists(key, field);
	}

	public static Boolean hexists(String dataType, String tenantCode, String key, String field) throws Exception{
		return hexists(dataType, Utils.joinTenantCode(tenantCode, key), field);
	}

	/**
	 * String varargs fields; the Long counts those removed.
	 */
	public static Long hdel(String dataType, String key, String... field) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hdel(key, field);
	}

	/**
	 * Separate name for the same reason as hmgetWithTenantCode: hdel already takes String varargs
	 * after the key.
	 */
	public static Long hdelWithTenantCode(String dataType, String tenantCode, String key, String... field) throws Exception{
		return hdel(dataType, Utils.joinTenantCode(tenantCode, key), field);
	}

	/**
	 * Text hlen, 0 for a missing key.
	 */
	public static Long hlen(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hlen(key);
	}

	public static Long hlen(String dataType, String tenantCode, String key) throws Exception{
		return hlen(dataType, Utils.joinTenantCode(tenantCode, key));
	}

	/**
	 * A Set of String compares by content, so contains with a field name works, unlike the byte[]
	 * hkeys.
	 */
	public static Set<String> hkeys(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hkeys(key);
	}

	public static Set<String> hkeys(String dataType, String tenantCode, String key) throws Exception{
		return hkeys(dataType, Utils.joinTenantCode(tenantCode, key));
	}

	/**
	 * Returns a List here, while the byte[] hvals returns a Collection.
	 */
	public static List<String> hvals(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hvals(key);
	}

	public static List<String> hvals(String dataType, String tenantCode, String key) throws Exception{
		return hvals(dataType, Utils.joinTenantCode(tenantCode, key));
	}

	/**
	 * String keys let get look up a field by name directly, which the byte[] hgetAll does not
	 * allow.
	 */
	public static Map<String, String> hgetAll(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.hgetAll(key);
	}

	public static Map<String, String> hgetAll(String dataType, String tenantCode, String key) throws Exception{
		return hgetAll(dataType, Utils.joinTenantCode(tenantCode, key));
	}

	/**
	 * Varargs String values, so two values after the key append two elements; the four-argument
	 * rpush with an int takes one value and cacheSeconds instead.
	 */
	public static Long rpush(String dataType, String key, String... string) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.rpush(key, string);
	}

	/**
	 * Separate name because rpush already takes String varargs after the key.
	 */
	public static Long rpushWithTenantCode(String dataType, String tenantCode, String key, String... string) throws Exception{
		return rpush(dataType, Utils.joinTenantCode(tenantCode, key), string);
	}

	/**
	 * Varargs String values pushed to the head in turn, so the last one given ends up first.
	 */
	public static Long lpush(String dataType, String key, String... string) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.lpush(key, string);
	}

	/**
	 * Separate name because lpush already takes String varargs after the key.
	 */
	public static Long lpushWithTenantCode(String dataType, String tenantCode, String key, String... string) throws Exception{
		return lpush(dataType, Utils.joinTenantCode(tenantCode, key), string);
	}

	/**
	 * Text llen.
	 */
	public static Long llen(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.llen(key);
	}

	public static Long llen(String dataType, String tenantCode, String key) throws Exception{
		return llen(dataType, Utils.joinTenantCode(tenantCode, key));
	}

	/**
	 * Inclusive, possibly negative indexes; 0 and -1 give the whole list.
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
	 * Text ltrim; only the inclusive range remains.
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
	 * Text lindex; -1 is the last element.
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
	 * Long index and no expiry; the int-index lset further down adds cacheSeconds.
	 */
	public static String lset(String dataType, String key, long index, String value)throws Exception{
		IBOCfgCacheRouterValue cacheRouter=CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine engine=(IRedisInvokeEngine)CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouter);
		return engine.lset(key, index, value);
	}



	/**
	 *  List类型操作Start
	 */
	public static String lset(String dataType, String tenantCode, String key, long index, String value) throws Exception {
		// Joins the tenant code and reuses the long-index lset; a literal int index still resolves
		// here because the overload without cacheSeconds has five parameters.
		key = Utils.joinTenantCode(tenantCode, key);
		return lset(dataType, key, index, value);
	}

	/**
	 * An int index plus cacheSeconds go to the engine's four-argument lset; the long-index lset
	 * takes no expiry.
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
	 * Text lrem; the sign of count picks the direction and 0 removes all matches.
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
	 * Text lpop from the head.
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

	/**
	 * Text rpop from the tail.
	 */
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
		// String varargs members; members already present are not counted.
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.sadd(key, member);
	}

	/**
	 * Separate name because sadd already takes String varargs after the key.
	 */
	public static Long saddWithTenantCode(String dataType, String tenantCode, String key, String...member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return sadd(dataType, key, member);
	}

	/**
	 * A Set of String compares by content, unlike the byte[] smembers.
	 */
	public static Set<String> smembers(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.smembers(key);
	}

	public static Set<String> smembers(String dataType, String tenantCode, String key) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return smembers(dataType, key);
	}

	/**
	 * String varargs members to remove.
	 */
	public static Long srem(String dataType, String key, String...member) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.srem(key, member);
	}

	/**
	 * Separate name because srem already takes String varargs after the key.
	 */
	public static Long sremWithTenantCode(String dataType, String tenantCode, String key, String...member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return srem(dataType, key, member);
	}

	/**
	 * Text spop of one random member.
	 */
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
	 * Pops up to count members as Strings.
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
	 * Text scard.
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

	/**
	 * Text sismember for one member.
	 */
	public static Boolean sismember(String dataType, String key, String member) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.sismember(key, member);

	}

	public static Boolean sismember(String dataType, String tenantCode, String key, String member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return sismember(dataType, key, member);
	}

	/**
	 * Random member without removal.
	 */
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
	 * Positive count for distinct members, negative count for exactly that many with repeats
	 * allowed.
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
		// Byte length of the stored value, not a count of characters, so multi-byte text reads
		// longer than its character count.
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
		// Text zadd of one member; the Long counts new members only.
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zadd(key, score, member);
	}

	public static Long zadd(String dataType, String tenantCode, String key, double score, String member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zadd(dataType, key, score, member);
	}

	/**
	 * Single member with ZAddParams flags such as NX, XX or CH.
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
	 * Map of String to Double; equal member names collapse to one entry before sending.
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

	/**
	 * Map with ZAddParams.
	 */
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
	 * Ascending order, inclusive indexes.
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

	/**
	 * String varargs members to remove.
	 */
	public static Long zrem(String dataType, String key, String... member) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zrem(key, member);
	}

	/**
	 * Separate name because zrem already takes String varargs after the key.
	 */
	public static Long zremWithTenantCode(String dataType, String tenantCode, String key, String ... member) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zrem(dataType, key, member);
	}

	/**
	 * Returns the new score after adding score.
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

	/**
	 * NX or XX can block the increment, and then the Double can be null.
	 */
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
	 * Zero-based ascending rank, null when absent.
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
	 * Zero-based rank from the highest score.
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
	 * Descending by score, inclusive indexes.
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
	 * Ascending with scores as Tuples.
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

	/**
	 * Descending with scores as Tuples.
	 */
	public static Set<Tuple> zrevrangeWithScores(String dataType, String key, long start, long end) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zrevrangeWithScores(key, start, end);
	}
	public static Set<Tuple> zrevrangeWithScores(String dataType, String tenantCode, String key, long start, long end) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zrevrangeWithScores(dataType, key, start, end);
	}

	/**
	 * Text zcard.
	 */
	public static Long zcard(String dataType, String key) throws Exception{
		IBOCfgCacheRouterValue cacheRouterVO = CacheConfig.getInstance().getCacheRouter(dataType);
		IRedisInvokeEngine invokeEngine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cacheRouterVO);
		return invokeEngine.zcard(key);
	}
	public static Long zcard(String dataType, String tenantCode, String key) throws Exception{
		key = Utils.joinTenantCode(tenantCode, key);
		return zcard(dataType, key);
	}

	/**
	 * Score of one member, null when absent.
	 */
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
	 * Numeric sort of the stored elements.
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

	/**
	 * Sort with SortingParams such as ALPHA or LIMIT.
	 */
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
	 * Inclusive double bounds.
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
	 * String bounds accept Redis range syntax, including exclusive bounds and -inf or +inf.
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

	/**
	 * Ascending, inclusive double bounds.
	 */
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
	 * String bounds with Redis range syntax.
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
	 * Max before min, descending.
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
	 * Paged ascending range: offset first, then count.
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


    /**
     * String bounds, descending, max first.
     */
    public static Set<String> zrevrangeByScore(String dataType, String key, String max, String min) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.zrevrangeByScore(key, max, min);
    }

    public static Set<String> zrevrangeByScore(String dataType, String tenantCode, String key, String max, String min)
            throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return zrevrangeByScore(dataType, key, max, min);
    }

    /**
     * String bounds, ascending, paged.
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

    /**
     * Double bounds, descending, paged.
     */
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

    /**
     * Ascending with scores.
     */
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

    /**
     * Descending with scores, max first.
     */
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

    /**
     * Ascending, paged, with scores.
     */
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

    /**
     * String bounds, descending, paged.
     */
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

    /**
     * String bounds, ascending, with scores.
     */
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

    /**
     * String bounds, descending, with scores.
     */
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

    /**
     * String bounds, ascending, paged, with scores.
     */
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

    /**
     * Double bounds, descending, paged, with scores.
     */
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

    /**
     * String bounds, descending, paged, with scores.
     */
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
     * Inclusive ranks, negative counted from the highest.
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
     * Removes by inclusive score range.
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

    /**
     * String bounds allow exclusive or infinite limits for the removal.
     */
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
     * Counts members between two lex bounds.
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

    /**
     * Lex range in byte order.
     */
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

    /**
     * Lex range with paging.
     */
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
     * Descending lex range, max first.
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

    /**
     * Descending lex range with paging.
     */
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

    /**
     * Removes a lex range and returns the count.
     */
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
     * Inserts before or after the first element equal to pivot; -1 when pivot is not found.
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

    /**
     * Pushes only if the list exists.
     */
    public static Long lpushx(String dataType, String key, String... string) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.lpushx(key, string);
    }

    /**
     * Separate name because lpushx already takes String varargs after the key.
     */
    public static Long lpushxWithTenantCode(String dataType, String tenantCode, String key, String... string)
            throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return lpushx(dataType, key, string);
    }

    /**
     * Tail push only if the list exists.
     */
    public static Long rpushx(String dataType, String key, String... string) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.rpushx(key, string);
    }

    /**
     * Separate name because rpushx already takes String varargs after the key.
     */
    public static Long rpushxWithTenantCode(String dataType, String tenantCode, String key, String... string)
            throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return rpushx(dataType, key, string);
    }

    /**
     * Blocks the calling thread for up to timeout seconds waiting for an element, 0 meaning no
     * limit. When an element arrives the list holds the key name, then the value.
     */
    public static List<String> blpop(String dataType, int timeout, String key) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.blpop(timeout, key);
    }

    /**
     * tenantCode comes before timeout in this overload, and only key is joined.
     */
    public static List<String> blpop(String dataType, String tenantCode, int timeout, String key) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return blpop(dataType, timeout, key);
    }

    /**
     * Tail-side blocking pop with the same timeout rules as blpop.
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

    /**
     * Text del of one key.
     */
    public static Long del(String dataType, String key) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.del(key);
    }

    public static Long del(String dataType, String tenantCode, String key) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return del(dataType, key);
    }

    /**
     * Returns string; it takes no key, so there is no tenant overload.
     */
    public static String echo(String dataType, String string) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.echo(string);
    }

    /**
     * Moves the key to database dbIndex; in Redis the reply is 0 when the key is missing or
     * already present in the target.
     */
    public static Long move(String dataType, String key, int dbIndex) throws Exception
    {
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.move(key, dbIndex);
    }

    /**
     * Only the key is joined; dbIndex is passed through, and the key keeps the joined form in the
     * target database.
     */
    public static Long move(String dataType, String tenantCode, String key, int dbIndex) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return move(dataType, key, dbIndex);
    }

    /**
     * Set bits over the whole value.
     */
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
     * start and end are byte offsets, as in the byte[] bitcount.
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
     * Bit position of the first bit equal to value; searching for true in a value of all zero bits
     * returns -1.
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
     * BitPosParams limits the search to a range given in bytes.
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
        // Text cursor walk over a hash: start at 0 and stop when 0 comes back.
        IBOCfgCacheRouterValue cfg = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(cfg);
        return engine.hscan(key, cursor);
    }

    public static ScanResult<Map.Entry<String, String>> hscan(String dataType, String tenantCode, String key,
            String cursor) throws Exception
    {
        key = Utils.joinTenantCode(tenantCode, key);
        return hscan(dataType, key, cursor);
    }


    /**
     * Hash walk with MATCH or COUNT from ScanParams.
     */
    public static ScanResult<Map.Entry<String, String>> hscan(String dataType, String key, String cursor,
            ScanParams params) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.hscan(key, cursor, params);
    }

    public static ScanResult<Map.Entry<String, String>> hscan(String dataType, String tenantCode, String key,
            String cursor, ScanParams params) throws Exception
    {
        return hscan(dataType, Utils.joinTenantCode(tenantCode, key), cursor, params);
    }

    /**
     * Text set walk; members may repeat across steps.
     */
    public static ScanResult<String> sscan(String dataType, String key, String cursor) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.sscan(key, cursor);
    }

    public static ScanResult<String> sscan(String dataType, String tenantCode, String key, String cursor)
            throws Exception
    {
        return sscan(dataType, Utils.joinTenantCode(tenantCode, key), cursor);
    }

    /**
     * Set walk with ScanParams.
     */
    public static ScanResult<String> sscan(String dataType, String key, String cursor, ScanParams params)
            throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.sscan(key, cursor, params);
    }

    public static ScanResult<String> sscan(String dataType, String tenantCode, String key, String cursor,
            ScanParams params) throws Exception
    {
        return sscan(dataType, Utils.joinTenantCode(tenantCode, key), cursor, params);
    }

    /**
     * Text sorted-set walk yielding Tuples.
     */
    public static ScanResult<Tuple> zscan(String dataType, String key, String cursor) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.zscan(key, cursor);
    }

    public static ScanResult<Tuple> zscan(String dataType, String tenantCode, String key, String cursor)
            throws Exception
    {
        return zscan(dataType, Utils.joinTenantCode(tenantCode, key), cursor);
    }

    /**
     * Sorted-set walk with ScanParams.
     */
    public static ScanResult<Tuple> zscan(String dataType, String key, String cursor, ScanParams params)
            throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.zscan(key, cursor, params);
    }

    public static ScanResult<Tuple> zscan(String dataType, String tenantCode, String key, String cursor,
            ScanParams params) throws Exception
    {
        return zscan(dataType, Utils.joinTenantCode(tenantCode, key), cursor, params);
    }

    /**
     * String varargs elements; 1 when the estimate changed.
     */
    public static Long pfadd(String dataType, String key, String... string) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.pfadd(key, string);
    }

    /**
     * Separate name because pfadd already takes String varargs after the key.
     */
    public static Long pfaddWithTenantCode(String dataType, String tenantCode, String key, String... string)
            throws Exception
    {
        return pfadd(dataType, Utils.joinTenantCode(tenantCode, key), string);
    }

    /**
     * Approximate distinct count as a primitive long.
     */
    public static long pfcount(String dataType, String key) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.pfcount(key);
    }

    public static long pfcount(String dataType, String tenantCode, String key) throws Exception
    {
        return pfcount(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * Longitude before latitude.
     */
    public static Long geoadd(String dataType, String key, double longitude, double latitude, String member)
            throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.geoadd(key, longitude, latitude, member);
    }

    public static Long geoadd(String dataType, String tenantCode, String key, double longitude, double latitude,
            String member) throws Exception
    {
        return geoadd(dataType, Utils.joinTenantCode(tenantCode, key), longitude, latitude, member);
    }

    /**
     * Map of member name to GeoCoordinate; equal names collapse to one entry.
     */
    public static Long geoadd(String dataType, String key, Map<String, GeoCoordinate> memberCoordinateMap)
            throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.geoadd(key, memberCoordinateMap);
    }

    public static Long geoadd(String dataType, String tenantCode, String key,
            Map<String, GeoCoordinate> memberCoordinateMap) throws Exception
    {
        return geoadd(dataType, Utils.joinTenantCode(tenantCode, key), memberCoordinateMap);
    }

    /**
     * Distance in metres by default.
     */
    public static Double geodist(String dataType, String key, String member1, String member2) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.geodist(key, member1, member2);
    }

    public static Double geodist(String dataType, String tenantCode, String key, String member1, String member2)
            throws Exception
    {
        return geodist(dataType, Utils.joinTenantCode(tenantCode, key), member1, member2);
    }

    /**
     * Distance in the given unit.
     */
    public static Double geodist(String dataType, String key, String member1, String member2, GeoUnit unit)
            throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.geodist(key, member1, member2, unit);
    }

    public static Double geodist(String dataType, String tenantCode, String key, String member1, String member2,
            GeoUnit unit) throws Exception
    {
        return geodist(dataType, Utils.joinTenantCode(tenantCode, key), member1, member2, unit);
    }

    /**
     * One geohash per member, null for those not present.
     */
    public static List<String> geohash(String dataType, String key, String... members) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.geohash(key, members);
    }

    /**
     * Separate name because geohash already takes String varargs after the key.
     */
    public static List<String> geohashWithTenantCode(String dataType, String tenantCode, String key,
            String... members) throws Exception
    {
        return geohash(dataType, Utils.joinTenantCode(tenantCode, key), members);
    }

    /**
     * One coordinate per member, null for those not present.
     */
    public static List<GeoCoordinate> geopos(String dataType, String key, String... members) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.geopos(key, members);
    }

    /**
     * Separate name because geopos already takes String varargs after the key.
     */
    public static List<GeoCoordinate> geoposWithTenantCode(String dataType, String tenantCode, String key,
            String... members) throws Exception
    {
        return geopos(dataType, Utils.joinTenantCode(tenantCode, key), members);
    }

    /**
     * Members within radius of a point.
     */
    public static List<GeoRadiusResponse> georadius(String dataType, String key, double longitude, double latitude,
            double radius, GeoUnit unit) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.georadius(key, longitude, latitude, radius, unit);
    }

    public static List<GeoRadiusResponse> georadius(String dataType, String tenantCode, String key,
            double longitude, double latitude, double radius, GeoUnit unit) throws Exception
    {
        return georadius(dataType, Utils.joinTenantCode(tenantCode, key), longitude, latitude, radius, unit);
    }

    /**
     * Radius search with GeoRadiusParam options.
     */
    public static List<GeoRadiusResponse> georadius(String dataType, String key, double longitude, double latitude,
            double radius, GeoUnit unit, GeoRadiusParam param) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.georadius(key, longitude, latitude, radius, unit, param);
    }

    public static List<GeoRadiusResponse> georadius(String dataType, String tenantCode, String key,
            double longitude, double latitude, double radius, GeoUnit unit, GeoRadiusParam param) throws Exception
    {
        return georadius(dataType, Utils.joinTenantCode(tenantCode, key), longitude, latitude, radius, unit, param);
    }

    /**
     * Radius search centred on an existing member.
     */
    public static List<GeoRadiusResponse> georadiusByMember(String dataType, String key, String member,
            double radius, GeoUnit unit) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.georadiusByMember(key, member, radius, unit);
    }

    public static List<GeoRadiusResponse> georadiusByMember(String dataType, String tenantCode, String key,
            String member, double radius, GeoUnit unit) throws Exception
    {
        return georadiusByMember(dataType, Utils.joinTenantCode(tenantCode, key), member, radius, unit);
    }

    /**
     * Member-centred radius search with options.
     */
    public static List<GeoRadiusResponse> georadiusByMember(String dataType, String key, String member,
            double radius, GeoUnit unit, GeoRadiusParam param) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.georadiusByMember(key, member, radius, unit, param);
    }

    public static List<GeoRadiusResponse> georadiusByMember(String dataType, String tenantCode, String key,
            String member, double radius, GeoUnit unit, GeoRadiusParam param) throws Exception
    {
        return georadiusByMember(dataType, Utils.joinTenantCode(tenantCode, key), member, radius, unit, param);
    }

    /**
     * Raw subcommand tokens; replies come back as Longs, one per subcommand.
     */
    public static List<Long> bitfield(String dataType, String key, String... arguments) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.bitfield(key, arguments);
    }

    /**
     * Separate name because bitfield already takes String varargs after the key.
     */
    public static List<Long> bitfieldWithTenantCode(String dataType, String tenantCode, String key,
            String... arguments) throws Exception
    {
        return bitfield(dataType, Utils.joinTenantCode(tenantCode, key), arguments);
    }

    /**
     * Returns the engine's pipeline object. Calls made on it do not come back through RedisUtil,
     * so they get no router lookup or tenant joining from this class.
     */
    public static AICacheRedisPipeline pipelined(String dataType) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.pipelined();
    }

    /**
     * The key is forwarded to the engine's pipelined(String); through the tenant overload below
     * the pipeline is asked for with the joined key.
     */
    public static AICacheRedisPipeline pipelined(String dataType, String key) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.pipelined(key);
    }

    public static AICacheRedisPipeline pipelined(String dataType, String tenantCode, String key) throws Exception
    {
        return pipelined(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * Removes a list of values and returns nothing, so no count of removed items is reported.
     */
    public static void lrem(String dataType, String key, List<String> values) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        ai.lrem(key, values);
    }

    public static void lrem(String dataType, String tenantCode, String key, List<String> values) throws Exception
    {
        lrem(dataType, Utils.joinTenantCode(tenantCode, key), values);
    }

    /**
     * Whole list as Strings in one call, through the engine's getList.
     */
    public static List<String> getList(String dataType, String key) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.getList(key);
    }

    public static List<String> getList(String dataType, String tenantCode, String key) throws Exception
    {
        return getList(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * keycount tells Redis how many leading entries of keys are KEYS; the rest become ARGV. With
     * keycount 1 and keys k, a, b, the script sees KEYS[1] as k and ARGV[1], ARGV[2] as a and b.
     */
    public static Object excScript(String dataType, String script, int keycount, String... keys) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.excScript(script, keycount, keys);
    }

    public static Object excScript(String dataType, String tenantCode, String script, int keycount, String... keys)
            throws Exception
    {
        // ArrayUtils.isEmpty is true for null and for an empty array, so either skips the join and
        // goes straight to the plain excScript.
        if (!ArrayUtils.isEmpty(keys))
        {
            // Only the first keycount entries, which the script reads as KEYS, are prefixed; the
            // arguments after them go as given. A copy is joined, so the caller's array is left as
            // it was.
            keys = keys.clone();
            // Math.min keeps the loop inside the array: with keycount 3 but two keys, both are
            // joined and the loop stops instead of reading past the end.
            for (int i = 0; i < Math.min(keycount, keys.length); i++)
            {
                keys[i] = Utils.joinTenantCode(tenantCode, keys[i]);
            }
        }
        // The array with its keys already joined goes to the plain excScript, which joins nothing,
        // so keys are not prefixed twice.
        return excScript(dataType, script, keycount, keys);
    }

    /**
     * Tries to take a lock by running getLockScript with the key. For key order:1 and 30 seconds,
     * the first call finds no key, stores it with a 30-second timeout and returns true; further
     * calls within those 30 seconds find it present and return false. Nothing here releases the
     * lock except that timeout or a del.
     */
    public static boolean lock(String dataType, String key, int cacheSeconds) throws Exception
    {
        // Starts as not acquired, so any reply other than the success text leaves false.
        boolean flag = false;
        // keycount 1 makes key the script's KEYS[1]; the text locked becomes ARGV[1], the stored
        // value, and the seconds, turned into text by adding an empty string, become ARGV[2].
        Object obj = excScript(dataType, getLockScript(), 1, new String[] { key, "locked", cacheSeconds + "" });
        // instanceof is false for null, and a reply of any other type also leaves the lock counted
        // as not acquired.
        if (obj != null && obj instanceof String)
        {
            String objStr = (String) obj;
            // equals is called on the constant, so any String reply can be compared safely.
            if (LOCK_SUCCESS.equals(objStr))
            {
                flag = true;
            }
        }
        return flag;
    }

    public static boolean lock(String dataType, String tenantCode, String key, int cacheSeconds) throws Exception
    {
        // Only the key is prefixed here, before the plain lock runs.
        return lock(dataType, Utils.joinTenantCode(tenantCode, key), cacheSeconds);
    }

    /**
     * pattern uses Redis glob syntax such as * and ?. KEYS answers in one call over the whole
     * keyspace; scan gives the same result in cursor steps.
     */
    public static Set<String> keys(String dataType, String pattern) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.keys(pattern);
    }

    /**
     * The whole pattern is joined with the tenant code as a key would be, then the plain keys runs
     * with it.
     */
    public static Set<String> keys(String dataType, String tenantCode, String pattern) throws Exception
    {
        return keys(dataType, Utils.joinTenantCode(tenantCode, pattern));
    }

    /**
     * 锁的脚本
     * 
     * @return
     * @throws Exception
     */
    private static String getLockScript() throws Exception
    {
        // Builds the Lua text for lock. Redis runs a script as one unit, so no other client's
        // write can fall between the exists check and the set; that is what turns the
        // check-then-set into a lock.
        StringBuffer buffer = new StringBuffer();
        // retCode starts at -1 but both branches below overwrite it, so the script returns one of
        // the two constants.
        buffer.append("local retCode=\"-1\"; \n");
        // An existing key of any type counts as held, and the script leaves it untouched.
        buffer.append("if redis.call('exists',KEYS[1])==1 then \n");
        buffer.append("    retCode=\"" + LOCK_FAILED + "\"; \n");
        buffer.append("else \n");
        // Stores ARGV[1], the text locked, as the key's value.
        buffer.append("    redis.call('set',KEYS[1],ARGV[1]); \n");
        // tonumber turns the ARGV text back into a number for EXPIRE; a value of 0 or less makes
        // Redis delete the key at once, leaving nothing locked.
        buffer.append("    redis.call('expire',KEYS[1],tonumber(ARGV[2])); \n");
        buffer.append("    retCode=\"" + LOCK_SUCCESS + "\"; \n");
        // end; and return retCode are appended with no newline between them, which Lua accepts
        // since the semicolon closes the if block.
        buffer.append("end;");
        buffer.append("return retCode");
        return buffer.toString();
    }

    /**
     * Takes a raw Map and hands it to the engine's setMap; how the map is stored is decided by the
     * engine.
     */
    public static void setMap(String dataType, String key, Map map) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        ai.setMap(key, map);
    }

    public static void setMap(String dataType, String tenantCode, String key, Map map) throws Exception
    {
        setMap(dataType, Utils.joinTenantCode(tenantCode, key), map);
    }

    /**
     * Returns the engine's map for key as a raw Map.
     */
    public static Map getMap(String dataType, String key) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.getMap(key);
    }

    public static Map getMap(String dataType, String tenantCode, String key) throws Exception
    {
        return getMap(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * Forwards mapKey, an Object, with key to the engine's containsMapValue and returns its
     * boolean.
     */
    public static boolean containsMapValue(String dataType, String key, Object mapKey) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.containsMapValue(key, mapKey);
    }

    public static boolean containsMapValue(String dataType, String tenantCode, String key, Object mapKey)
            throws Exception
    {
        return containsMapValue(dataType, Utils.joinTenantCode(tenantCode, key), mapKey);
    }

    /**
     * Forwards mapKey to the engine's getMapValue and returns whatever Object it yields.
     */
    public static Object getMapValue(String dataType, String key, Object mapKey) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.getMapValue(key, mapKey);
    }

    public static Object getMapValue(String dataType, String tenantCode, String key, Object mapKey) throws Exception
    {
        return getMapValue(dataType, Utils.joinTenantCode(tenantCode, key), mapKey);
    }
    
    //------------------发布订阅------------------------
    /**
     * 二进制发布消息
     * @param dataType
     * @param channel
     * @param message
     * @return
     * @throws Exception
     */
    public static Long publish(String dataType, byte[] channel, byte[] message) throws Exception{
        // In Redis the Long is the number of subscribers that received the message. Channels are
        // never joined with a tenant code, since no tenant overload exists for publish or
        // subscribe.
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.publish(channel,message);
    }

    /**
     * 二进制订阅消息
     * @param dataType
     * @param jedisPubSub 实现接口并实现内部处理方法
     * @param channels 通道名称
     * @throws Exception
     */
    public static void subscribe(String dataType, BinaryJedisPubSub jedisPubSub, byte[]... channels) throws Exception {
        // With Jedis, a subscription holds the calling thread until jedisPubSub unsubscribes, so
        // callers should expect this call to return only then.
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        ai.subscribe(jedisPubSub, channels);
    }

    /**
     * 二进制订阅监听
     * @param dataType
     * @param jedisPubSub 实现接口并实现内部处理方法
     * @param patterns 通道名称，支持正则表达式
     * @throws Exception
     */
    public static void psubscribe(String dataType, BinaryJedisPubSub jedisPubSub, byte[]... patterns) throws Exception {
        // Pattern subscription; Redis matches patterns in glob style, so news.* matches
        // news.sport.
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        ai.psubscribe(jedisPubSub, patterns);
    }

    /**
     * 发布消息
     * @param dataType
     * @param channel
     * @param message
     * @return
     * @throws Exception
     */
    public static Long publish(String dataType, String channel, String message) throws Exception{
        // Text publish; the Long counts receiving subscribers.
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.publish(channel,message);
    }

    /**
     * 订阅消息
     * @param dataType
     * @param jedisPubSub 实现接口并实现内部处理方法
     * @param channels 通道名称
     * @throws Exception
     */
    public static void subscribe(String dataType, JedisPubSub jedisPubSub, String... channels) throws Exception {
        // Text subscription; the handler in jedisPubSub receives messages for each named channel.
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        ai.subscribe(jedisPubSub, channels);
    }

    /**
     * 订阅监听
     * @param dataType
     * @param jedisPubSub 实现接口并实现内部处理方法
     * @param patterns 通道名称，支持正则表达式
     * @throws Exception
     */
    public static void psubscribe(String dataType, JedisPubSub jedisPubSub, String... patterns) throws Exception {
        // Text pattern subscription with the same glob matching as the binary psubscribe.
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        ai.psubscribe(jedisPubSub, patterns);
    }
}
