package com.jalnovia.appframe.ext.exeframe.cache.util;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.engine.CacheInvokeEngineFactory;
import com.jalnovia.appframe.ext.exeframe.cache.engine.IRedisInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import java.util.List;
import java.util.Map;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.GeoCoordinate;
import redis.clients.jedis.GeoRadiusResponse;
import redis.clients.jedis.GeoUnit;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.params.geo.GeoRadiusParam;

/**
 * Static facade over the Redis engines. Every call looks up the router for dataType in CacheConfig
 * and asks the factory for an engine; this class keeps no engine between calls. The result is cast
 * to IRedisInvokeEngine, so a dataType whose router yields any other engine fails with
 * ClassCastException before a command is sent.
 */
public class RedisUtil extends CacheUtil {

    public static Long zremrangeByLex(String dataType, String tenantCode, byte[] key, final byte[] min, final byte[] max)
                    throws Exception {
        // Only the key is joined with the tenant code; min and max go through unchanged. Lex
        // bounds take the usual Redis form: a leading "[" for inclusive, "(" for exclusive, or "-"
        // and "+" for the open ends.
        return RedisUtil.zremrangeByLex(dataType, Utils.joinTenantCode(tenantCode, key), min, max);
    }

    /**
     * In Redis, LINSERT replies with the new list length, 0 when the key does not exist, and -1
     * when pivot is not in the list. where selects BEFORE or AFTER the first occurrence of pivot.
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
        // Tenant overloads pass Utils.joinTenantCode(tenantCode, key) to the engine in place of
        // the raw key. A value written through a tenant overload must be read, scanned or deleted
        // through a tenant overload with the same tenant code. The plain overload addresses
        // whatever key it is given.
        return RedisUtil.linsert(dataType, Utils.joinTenantCode(tenantCode, key), where, pivot, value);
    }

    /**
     * lpushx only pushes when the list already exists. A missing key gets 0 back and is not
     * created, so this cannot be used to start a list.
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
     * Like lpushx but appends at the tail. It likewise never creates the list.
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
     * Returns the number of keys removed, 0 when the key does not exist.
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
     * echo touches no key, so there is no tenant overload; dataType only chooses which engine
     * answers.
     */
    public static byte[] echo(String dataType, final byte[] arg) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.echo(arg);
    }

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
     * start and end are byte offsets, not bit offsets, and both are inclusive. Negatives count
     * from the end, so 0, -1 covers the whole value; on a 4-byte value, 1, 2 counts the bits of
     * the middle two bytes only.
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
     * HyperLogLog add: Redis replies 1 when the internal registers changed and 0 otherwise. 0 does
     * not mean every element was already present.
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
     * The count is an estimate with a standard error of about 0.81 percent, not an exact number of
     * distinct elements.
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
     * Longitude comes before latitude, and both are doubles, so swapping them still compiles.
     * Redis refuses latitudes beyond about ±85.05 degrees and longitudes beyond ±180.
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
     * Without a unit Redis reports metres. The result is null when either member is absent from
     * the key.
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
     * param adds options such as WITHDIST, WITHCOORD, COUNT and ASC/DESC. Without it only member
     * names come back in the responses.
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
     * The centre is the stored position of member, so a member not present under key makes Redis
     * return an error rather than an empty list.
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
     * Unlike the key-based methods, scan has no tenant overload, and neither the cursor nor the
     * params are joined with a tenant code. Any MATCH pattern must carry the tenant part itself if
     * results are to stay within one tenant.
     */
    public static ScanResult<byte[]> scan(String dataType, final byte[] cursor, final ScanParams params) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.scan(cursor, params);
    }

    public static ScanResult<Map.Entry<byte[], byte[]>> hscan(String dataType, final byte[] key, final byte[] cursor)
                    throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        // The cursor is passed as given. A full iteration starts with the bytes of "0" and repeats
        // with each returned cursor until Redis hands back "0" again.
        return cacheInvoke.hscan(key, cursor);
    }

    public static ScanResult<Map.Entry<byte[], byte[]>> hscan(String dataType, String tenantCode, final byte[] key, final byte[] cursor)
                    throws Exception {
        // The tenant code is joined to the key only. The cursor is never prefixed, so cursors
        // returned by this overload are passed back in as they are.
        return RedisUtil.hscan(dataType, Utils.joinTenantCode(tenantCode, key), cursor);
    }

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
     * The COUNT in params is a hint for how much work each call does, not a limit on results. A
     * page may hold more or fewer entries, and a member may appear in more than one page.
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
     * arguments are raw BITFIELD subcommand tokens (for example GET, SET, INCRBY with type and
     * offset) sent in order. The reply list has one entry per GET, SET or INCRBY.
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

    public static String set(String dataType, final String key, final String value) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.set(key, value);
    }

    /**
     * Named setWithTenantCode rather than overloading set, because set(dataType, tenantCode, key,
     * value) would have the same four-String signature as set(dataType, key, value, nxxx) below.
     * The caller would then be unable to tell the two apart.
     */
    public static String setWithTenantCode(String dataType, String tenantCode, final String key, final String value)
                    throws Exception {
        return set(dataType, Utils.joinTenantCode(tenantCode, key), value);
    }

    /**
     * In Jedis, nxxx is "NX" (set only if absent) or "XX" (set only if present), and expx is "EX"
     * (time in seconds) or "PX" (time in milliseconds). For example, "NX", "EX", 30 stores the
     * value only when the key is missing and lets it expire after 30 seconds. When the NX or XX
     * condition is not met, Jedis returns null instead of "OK".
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
     * Same condition rules as the six-argument form, but no expiry is set, so an existing timeout
     * on an XX overwrite is cleared by Redis.
     */
    public static String set(String dataType, final String key, final String value, final String nxxx) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.set(key, value, nxxx);
    }

    public static String setWithTenantCode(String dataType, String tenantCode, final String key, final String value,
                    final String nxxx) throws Exception {
        return set(dataType, Utils.joinTenantCode(tenantCode, key), value, nxxx);
    }

    public static String get(String dataType, final String key) throws Exception {
        IBOCfgCacheRouterValue cacheRouterVal = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine cacheInvoke = (IRedisInvokeEngine) CacheInvokeEngineFactory
                        .getCacheInvokeEngineByRouter(cacheRouterVal);
        return cacheInvoke.get(key);
    }

    public static String get(String dataType, String tenantCode, final String key) throws Exception {
        return RedisUtil.get(dataType, Utils.joinTenantCode(tenantCode, key));
    }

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
     * Redis replies 1 when a timeout was removed, and 0 when the key is missing or had no timeout.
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
     * Redis reports "none" for a missing key, not null.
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

}
