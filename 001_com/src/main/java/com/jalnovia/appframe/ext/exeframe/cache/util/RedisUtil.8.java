package com.jalnovia.appframe.ext.exeframe.cache.util;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.engine.CacheInvokeEngineFactory;
import com.jalnovia.appframe.ext.exeframe.cache.engine.IRedisInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline.AICacheRedisPipeline;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import redis.clients.jedis.BinaryJedisPubSub;
import redis.clients.jedis.GeoCoordinate;
import redis.clients.jedis.GeoRadiusResponse;
import redis.clients.jedis.GeoUnit;
import redis.clients.jedis.JedisPubSub;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.params.geo.GeoRadiusParam;

/**
 * Static entry points for Redis-only operations. Every call looks up the router for dataType in
 * CacheConfig and casts the engine built from it to IRedisInvokeEngine. A dataType routed to an
 * engine of another type therefore fails with ClassCastException before any command is sent. Each
 * overload that takes tenantCode joins it to the key with Utils.joinTenantCode and then delegates
 * to the plain overload, so both forms reach the same engine call.
 */
public class RedisUtil extends CacheUtil
{

    /**
     * Both markers are spliced into the Lua text by getLockScript and compared against the
     * script's reply in lock. One constant feeds both sides, so changing a value here keeps them
     * matched.
     */
    private static String LOCK_FAILED = "FAILED";
    private static String LOCK_SUCCESS = "SUCCESS";

    /**
     * The cursor comes from the previous ScanResult and is passed unchanged. A full pass starts at
     * "0" and ends when the returned cursor is "0" again, and an entry may appear more than once
     * across calls.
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

    public static Long pfadd(String dataType, String key, String... string) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.pfadd(key, string);
    }

    /**
     * This has its own name instead of being a pfadd overload. With a varargs tail, a tenant
     * overload would also match plain pfadd calls that pass only Strings. The same holds for
     * geohashWithTenantCode, geoposWithTenantCode and bitfieldWithTenantCode.
     */
    public static Long pfaddWithTenantCode(String dataType, String tenantCode, String key, String... string)
            throws Exception
    {
        return pfadd(dataType, Utils.joinTenantCode(tenantCode, key), string);
    }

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

    public static Long geoadd(String dataType, String key, double longitude, double latitude, String member)
            throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.geoadd(key, longitude, latitude, member);
    }

    /**
     * Only the key is prefixed; member names and coordinates pass through unchanged, so members
     * are not separated by tenant within a key.
     */
    public static Long geoadd(String dataType, String tenantCode, String key, double longitude, double latitude,
            String member) throws Exception
    {
        return geoadd(dataType, Utils.joinTenantCode(tenantCode, key), longitude, latitude, member);
    }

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

    public static List<String> geohash(String dataType, String key, String... members) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.geohash(key, members);
    }

    public static List<String> geohashWithTenantCode(String dataType, String tenantCode, String key,
            String... members) throws Exception
    {
        return geohash(dataType, Utils.joinTenantCode(tenantCode, key), members);
    }

    public static List<GeoCoordinate> geopos(String dataType, String key, String... members) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.geopos(key, members);
    }

    public static List<GeoCoordinate> geoposWithTenantCode(String dataType, String tenantCode, String key,
            String... members) throws Exception
    {
        return geopos(dataType, Utils.joinTenantCode(tenantCode, key), members);
    }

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

    public static List<Long> bitfield(String dataType, String key, String... arguments) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.bitfield(key, arguments);
    }

    public static List<Long> bitfieldWithTenantCode(String dataType, String tenantCode, String key,
            String... arguments) throws Exception
    {
        return bitfield(dataType, Utils.joinTenantCode(tenantCode, key), arguments);
    }

    public static AICacheRedisPipeline pipelined(String dataType) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.pipelined();
    }

    public static AICacheRedisPipeline pipelined(String dataType, String key) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.pipelined(key);
    }

    /**
     * The key is joined with the tenant code before it reaches the engine, the same way as for
     * single commands.
     */
    public static AICacheRedisPipeline pipelined(String dataType, String tenantCode, String key) throws Exception
    {
        return pipelined(dataType, Utils.joinTenantCode(tenantCode, key));
    }

    public static void lrem(String dataType, String key, List<String> values) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        ai.lrem(key, values);
    }

    /**
     * Only the key gets the tenant code; the values to remove are matched as given.
     */
    public static void lrem(String dataType, String tenantCode, String key, List<String> values) throws Exception
    {
        lrem(dataType, Utils.joinTenantCode(tenantCode, key), values);
    }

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

    public static Object excScript(String dataType, String script, int keycount, String... keys) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.excScript(script, keycount, keys);
    }

    /**
     * keycount is passed on unchanged; it still tells the script how many leading entries of keys
     * are KEYS. The int in this position keeps this overload apart from the one without a tenant
     * code.
     */
    public static Object excScript(String dataType, String tenantCode, String script, int keycount, String... keys)
            throws Exception
    {
        // ArrayUtils.isEmpty is true for both null and a zero-length array, so those reach the
        // plain overload unchanged.
        if (!ArrayUtils.isEmpty(keys))
        {
            // Every element is prefixed, not only the first keycount that the script reads as
            // KEYS. The caller's array is rewritten in place, so the caller sees the joined values
            // after the call.
            for (int i = 0; i < keys.length; i++)
            {
                keys[i] = Utils.joinTenantCode(tenantCode, keys[i]);
            }
        }
        return excScript(dataType, script, keycount, keys);
    }

    public static boolean lock(String dataType, String key, int cacheSeconds) throws Exception
    {
        boolean flag = false;
        // With keycount 1 the script sees KEYS[1]=key, ARGV[1]="locked" and ARGV[2]=cacheSeconds
        // as text. For example, lock(t, "order:7", 30) sends {"order:7", "locked", "30"}. The
        // plain excScript is called so none of these values is altered on the way.
        Object obj = excScript(dataType, getLockScript(), 1, new String[] { key, "locked", cacheSeconds + "" });
        // Any reply other than the String SUCCESS counts as not locked, including null or a reply
        // of another type.
        if (obj != null && obj instanceof String)
        {
            String objStr = (String) obj;
            if (LOCK_SUCCESS.equals(objStr))
            {
                flag = true;
            }
        }
        return flag;
    }

    public static boolean lock(String dataType, String tenantCode, String key, int cacheSeconds) throws Exception
    {
        // Only the key is prefixed here, before the plain lock runs. Going through the tenant
        // excScript instead would also prefix "locked" and the seconds value, and tonumber would
        // then receive a non-numeric string.
        return lock(dataType, Utils.joinTenantCode(tenantCode, key), cacheSeconds);
    }

    public static Set<String> keys(String dataType, String pattern) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return ai.keys(pattern);
    }

    /**
     * The tenant code is joined to the pattern as if it were a key, so only keys built the same
     * way can match.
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
        // The whole script runs as one Redis command. The exists check and the set therefore
        // cannot interleave with another client's lock attempt on the same key.
        StringBuffer buffer = new StringBuffer();
        // Both branches below overwrite retCode, so "-1" is never returned.
        buffer.append("local retCode=\"-1\"; \n");
        buffer.append("if redis.call('exists',KEYS[1])==1 then \n");
        buffer.append("    retCode=\"" + LOCK_FAILED + "\"; \n");
        buffer.append("else \n");
        // ARGV[1] is only a marker value. The only caller of this script, lock, always sends
        // "locked".
        buffer.append("    redis.call('set',KEYS[1],ARGV[1]); \n");
        // Setting the value and setting the expiry are two separate commands. If ARGV[2] is not
        // numeric, expire raises an error after set has already run, and Redis does not undo that
        // write, so the key stays with no expiry. A cacheSeconds of 0 or less makes expire delete
        // the key at once, so lock still returns true while nothing is held.
        buffer.append("    redis.call('expire',KEYS[1],tonumber(ARGV[2])); \n");
        buffer.append("    retCode=\"" + LOCK_SUCCESS + "\"; \n");
        // No newline follows "end;", so the script ends with "end;return retCode", which Lua reads
        // as two statements.
        buffer.append("end;");
        buffer.append("return retCode");
        return buffer.toString();
    }

    public static void setMap(String dataType, String key, Map map) throws Exception
    {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        ai.setMap(key, map);
    }

    /**
     * Only the key is prefixed; the map's own keys and values are stored as given.
     */
    public static void setMap(String dataType, String tenantCode, String key, Map map) throws Exception
    {
        setMap(dataType, Utils.joinTenantCode(tenantCode, key), map);
    }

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
        // Channels are used exactly as given. None of the publish or subscribe methods has a
        // tenant overload, so channel names are shared across tenants unless callers prefix them.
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
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        IRedisInvokeEngine ai = (IRedisInvokeEngine) CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        ai.psubscribe(jedisPubSub, patterns);
    }
}
