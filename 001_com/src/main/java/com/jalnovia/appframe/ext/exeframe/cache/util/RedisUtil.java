package com.jalnovia.appframe.ext.exeframe.cache.util;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.engine.CacheInvokeEngineFactory;
import com.jalnovia.appframe.ext.exeframe.cache.engine.IRedisInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import java.util.List;
import java.util.Map;

/*
 * Redis helper methods, each routing the call through the engine chosen by the data type.
 * The tenant-aware overloads join the tenant code into the key before delegating.
 */
public class RedisUtil extends CacheUtil {
    private static String LOCK_FAILED = "FAILED";
    private static String LOCK_SUCCESS = "SUCCESS";


    /**
     * Every method in this class follows the same three steps: look up the router for dataType,
     * get the engine for that router, then delegate. The lookup happens on every call, so a change
     * to the router config for a data type takes effect here without any state held in this class.
     */
    public static String getSet(String dataType, String key, String value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        // The cast assumes the router for dataType resolves to a Redis engine. A data type routed
        // to any other engine type fails here with a ClassCastException, before the key is
        // touched.
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.getSet(key, value);
    }

    /**
     * Only the key gets the tenant code. The value is stored as given. Java picks this overload
     * over the three-String one by argument count, so adding or dropping a parameter can silently
     * switch which overload a caller hits.
     */
    public static String getSet(String dataType, String tenantCode, String key, String value) throws Exception {
        return getSet(dataType, Utils.joinTenantCode(tenantCode, key), value);
    }

    public static String set(String dataType, byte[] key, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.set(key, value);
    }

    /**
     * Tenant overloads never prefix the key themselves. They pass the joined key to the non-tenant
     * method, so the join happens exactly once per call.
     */
    public static String set(String dataType, String tenantCode, byte[] key, byte[] value) throws Exception {
        return set(dataType, Utils.joinTenantCode(tenantCode, key), value);
    }

    /**
     * nxxx, expx and time are forwarded to the engine unchanged, with no checks here. Whether the
     * write is conditional, and in which unit time is read, depends entirely on what the caller
     * puts in nxxx and expx.
     */
    public static String set(String dataType, byte[] key, byte[] value, byte[] nxxx, byte[] expx, long time) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.set(key, value, nxxx, expx, time);
    }

    public static String set(String dataType, String tenantCode, byte[] key, byte[] value, byte[] nxxx, byte[] expx, long time) throws Exception {
        return set(dataType, Utils.joinTenantCode(tenantCode, key), value, nxxx, expx, time);
    }

    /**
     * The engine's result is returned without any null check, so whatever the engine yields for a
     * missing key reaches the caller unchanged.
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
     * The engine's Boolean is returned as the wrapper type, so callers unboxing it should be ready
     * for whatever the engine returns.
     */
    public static Boolean exists(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.exists(key);
    }

    public static Boolean exists(String dataType, String tenantCode, byte[] key) throws Exception {
        return exists(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    public static Long persist(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.persist(key);
    }

    public static Long persist(String dataType, String tenantCode, byte[] key) throws Exception {
        return persist(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    public static String type(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.type(key);
    }

    public static String type(String dataType, String tenantCode, byte[] key) throws Exception {
        return type(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    /**
     * seconds is an int, so the longest relative expiry this overload can express is
     * Integer.MAX_VALUE seconds. Longer spans need pexpire or expireAt, which take a long.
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
     * Unlike pexpireAt, this passes the milliseconds straight to the engine's own pexpire without
     * converting them. Values keep millisecond precision.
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
     * unixTime is forwarded as is. pexpireAt relies on this method reading it as seconds.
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
     * Converts the millisecond timestamp to whole seconds and routes it through expireAt, so the
     * sub-second part is dropped by integer division. For example, 12345 ms becomes 12 s, and the
     * key can expire up to 999 ms earlier than requested. Callers needing exact millisecond
     * deadlines cannot get them through this method.
     */
    public static Long pexpireAt(String dataType, byte[] key, long millisecondsTimestamp) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        // expireAt takes a Unix time in seconds
        return engine.expireAt(key, millisecondsTimestamp / 1000);
    }

    /**
     * The tenant code is joined into the key first, then the same seconds truncation applies as in
     * the non-tenant overload.
     */
    public static Long pexpireAt(String dataType, String tenantCode, byte[] key, long millisecondsTimestamp) throws Exception {
        return pexpireAt(dataType, Utils.joinTenantCode(tenantCode, key), millisecondsTimestamp);
    }

    public static Long ttl(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.ttl(key);
    }

    public static Long ttl(String dataType, String tenantCode, byte[] key) throws Exception {
        return ttl(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    public static Boolean setbit(String dataType, byte[] key, long offset, boolean value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.setbit(key, offset, value);
    }

    public static Boolean setbit(String dataType, String tenantCode, byte[] key, long offset, boolean value) throws Exception {
        return setbit(dataType, Utils.joinTenantCode(tenantCode, key), offset, value);
    }

    /**
     * This overload takes the bit value as bytes instead of a boolean. Both forward to the
     * engine's setbit with offset unchanged.
     */
    public static Boolean setbit(String dataType, byte[] key, long offset, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.setbit(key, offset, value);
    }

    public static Boolean setbit(String dataType, String tenantCode, byte[] key, long offset, byte[] value) throws Exception {
        return setbit(dataType, Utils.joinTenantCode(tenantCode, key), offset, value);
    }

    public static Boolean getbit(String dataType, byte[] key, long offset) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.getbit(key, offset);
    }

    public static Boolean getbit(String dataType, String tenantCode, byte[] key, long offset) throws Exception {
        return getbit(dataType, Utils.joinTenantCode(tenantCode, key), offset);
    }

    public static Long setrange(String dataType, byte[] key, long offset, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.setrange(key, offset, value);
    }

    public static Long setrange(String dataType, String tenantCode, byte[] key, long offset, byte[] value) throws Exception {
        return setrange(dataType, Utils.joinTenantCode(tenantCode, key), offset, value);
    }

    /**
     * Offsets here are long, whereas substr takes int start and end. Callers with offsets past the
     * int range must use this method.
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
     * This is the byte-array counterpart of the String getSet above. It returns the engine's
     * previous value as bytes, with no decoding.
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
     * This returns the engine's Long result, unlike set, which returns a String. Callers checking
     * whether the key was written must test the number, not a status text.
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
     * The argument order is key, seconds, value, unlike set, which takes key then value. Swapping
     * them will not compile only because the types differ.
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
     * The amount is passed as given. This class does no sign or overflow check on it or on the
     * stored counter.
     */
    public static Long decrBy(String dataType, byte[] key, long integer) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.decrBy(key, integer);
    }

    public static Long decrBy(String dataType, String tenantCode, byte[] key, long integer) throws Exception {
        return decrBy(dataType, Utils.joinTenantCode(tenantCode, key), integer);
    }

    public static Long decr(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.decr(key);
    }

    public static Long decr(String dataType, String tenantCode, byte[] key) throws Exception {
        return decr(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    public static Long incrBy(String dataType, byte[] key, long integer) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.incrBy(key, integer);
    }

    public static Long incrBy(String dataType, String tenantCode, byte[] key, long integer) throws Exception {
        return incrBy(dataType, Utils.joinTenantCode(tenantCode, key), integer);
    }

    /**
     * The engine's Double result is returned directly. This class does no rounding.
     */
    public static Double incrByFloat(String dataType, byte[] key, double value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.incrByFloat(key, value);
    }

    public static Double incrByFloat(String dataType, String tenantCode, byte[] key, double value) throws Exception {
        return incrByFloat(dataType, Utils.joinTenantCode(tenantCode, key), value);
    }

    public static Long incr(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.incr(key);
    }

    public static Long incr(String dataType, String tenantCode, byte[] key) throws Exception {
        return incr(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    public static Long append(String dataType, byte[] key, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.append(key, value);
    }

    public static Long append(String dataType, String tenantCode, byte[] key, byte[] value) throws Exception {
        return append(dataType, Utils.joinTenantCode(tenantCode, key), value);
    }

    /**
     * start and end are ints and are forwarded without any range check.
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
     * Only the hash key carries the tenant code in the tenant overload. Field names are stored
     * exactly as passed, so two tenants may use the same field names without clashing only because
     * their keys differ.
     */
    public static Long hset(String dataType, byte[] key, byte[] field, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hset(key, field, value);
    }

    public static Long hset(String dataType, String tenantCode, byte[] key, byte[] field, byte[] value) throws Exception {
        return hset(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
    }

    public static byte[] hget(String dataType, byte[] key, byte[] field) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hget(key, field);
    }

    public static byte[] hget(String dataType, String tenantCode, byte[] key, byte[] field) throws Exception {
        return hget(dataType, Utils.joinTenantCode(tenantCode, key), field);
    }

    public static Long hsetnx(String dataType, byte[] key, byte[] field, byte[] value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hsetnx(key, field, value);
    }

    public static Long hsetnx(String dataType, String tenantCode, byte[] key, byte[] field, byte[] value) throws Exception {
        return hsetnx(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
    }

    /**
     * The map is handed to the engine as given. byte[] keys use identity equality, so two arrays
     * with equal contents count as two distinct entries in this map.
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
     * fields is passed to the engine as the same array. Calling with no fields sends an empty
     * array rather than null.
     */
    public static List<byte[]> hmget(String dataType, byte[] key, byte[]... fields) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hmget(key, fields);
    }

    /**
     * The second parameter's type decides the overload. A String there selects this tenant form,
     * while a byte[] selects the plain form, where the first vararg is read as a field.
     */
    public static List<byte[]> hmget(String dataType, String tenantCode, byte[] key, byte[]... fields) throws Exception {
        return hmget(dataType, Utils.joinTenantCode(tenantCode, key), fields);
    }

    public static Long hincrBy(String dataType, byte[] key, byte[] field, long value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hincrBy(key, field, value);
    }

    public static Long hincrBy(String dataType, String tenantCode, byte[] key, byte[] field, long value) throws Exception {
        return hincrBy(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
    }

    /**
     * The increment is applied to one field of the hash at key. With a tenant code, only the key
     * is prefixed, not the field.
     */
    public static Double hincrByFloat(String dataType, byte[] key, byte[] field, double value) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hincrByFloat(key, field, value);
    }

    public static Double hincrByFloat(String dataType, String tenantCode, byte[] key, byte[] field, double value) throws Exception {
        return hincrByFloat(dataType, Utils.joinTenantCode(tenantCode, key), field, value);
    }

    public static Boolean hexists(String dataType, byte[] key, byte[] field) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hexists(key, field);
    }

    public static Boolean hexists(String dataType, String tenantCode, byte[] key, byte[] field) throws Exception {
        return hexists(dataType, Utils.joinTenantCode(tenantCode, key), field);
    }

    /**
     * Like hmget, field is forwarded as the varargs array itself. An empty call passes an empty
     * array to the engine.
     */
    public static Long hdel(String dataType, byte[] key, byte[]... field) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hdel(key, field);
    }

    public static Long hdel(String dataType, String tenantCode, byte[] key, byte[]... field) throws Exception {
        return hdel(dataType, Utils.joinTenantCode(tenantCode, key), field);
    }

    public static Long hlen(String dataType, byte[] key) throws Exception {
        IBOCfgCacheRouterValue r = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine engine = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(r);
        return engine.hlen(key);
    }

    public static Long hlen(String dataType, String tenantCode, byte[] key) throws Exception {
        return hlen(dataType, Utils.joinTenantCode(tenantCode, key));
    }
}
