/*
 * Writes or deletes a key on every Redis server in the group that a data type's router belongs to,
 * so all servers hold the same value. The first call for a data type builds one JedisPool per
 * configured server and caches the list in static maps. Each pool's password, if any, is kept with
 * it and sent on every borrowed connection. Values are serialized to bytes: plain objects with SET
 * and maps with HMSET.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.util;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.redis.client.PoolManager;
import com.jalnovia.appframe.ext.exeframe.cache.util.RC2Util;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * 多个 Redis 同时写入
 * 完成循环发送
 * 
 */
public class RedisMultiWriteUtil {
    /**
     * Holds the pools for each data type; an empty list is cached too, so later calls throw
     * without reading the configuration again.
     */
    private static Map<String, List<JedisPool>> poolMap = new HashMap<String, List<JedisPool>>();
    /**
     * Only pools whose server has a non-blank password appear here.
     */
    private static Map<JedisPool, String> authMap = new HashMap<JedisPool, String>();
    /**
     * Keyed by the pool's toString form.
     */
    private static Map<String, ICFG_CACHE_SERVERValue> serverMap = new HashMap<String, ICFG_CACHE_SERVERValue>();

    // 多点写入对象
    public static boolean writeObject(String dataType, String key, Object object) throws Exception {
        // A blank key or null object returns false without contacting any server.
        if (StringUtils.isBlank(key) || object == null) {
            return false;
        }

        List<JedisPool> pools = getPools(dataType);
        if (pools == null || pools.size() == 0) {
            throw new RuntimeException("Can not get redis pool.");
        }

        // Stays true whenever the loop completes; a failing server throws out of the loop, and
        // servers earlier in the list keep the new value.
        boolean succeed = true;
        for (JedisPool pool : pools) {
            writeObject(pool, key, object);
        }
        return succeed;
    }

    // 写入 Map
    public static boolean writeMap(String dataType, String key, Map object) throws Exception {
        if (StringUtils.isBlank(key) || object == null) {
            return false;
        }

        List<JedisPool> pools = getPools(dataType);
        if (pools == null || pools.size() == 0) {
            throw new RuntimeException("Can not get redis pool.");
        }

        boolean succeed = true;
        for (JedisPool pool : pools) {
            writeMap(pool, key, object);
        }
        return succeed;
    }

    // 单点写入
    private static void writeObject(JedisPool pool, String key, Object object) throws Exception {
        // Authenticates on every borrowed connection, because a pooled connection may be new and
        // not yet authenticated.
        Jedis jedis = pool.getResource();
        try {
            String auth = authMap.get(pool);
            if (StringUtils.isNotBlank(auth)) {
                jedis.auth(auth);
            }

            // The key is encoded with the platform default charset by getBytes, so readers must
            // encode keys the same way.
            jedis.set(key.getBytes(), SerializeUtil.object2Byte(object));
        } finally {
            jedis.close();
        }
    }

    // 单点写入 Map
    private static void writeMap(JedisPool pool, String key, Map object) throws Exception {
        Jedis jedis = pool.getResource();
        try {
            String auth = authMap.get(pool);
            if (StringUtils.isNotBlank(auth)) {
                jedis.auth(auth);
            }

            // The map is converted to byte fields and values and written as one HMSET on the hash.
            jedis.hmset(key.getBytes(), SerializeUtil.toByteMap(object));
        } finally {
            jedis.close();
        }
    }

    private static void del(JedisPool pool, String key) throws Exception {
        Jedis jedis = pool.getResource();
        try {
            String auth = authMap.get(pool);
            if (StringUtils.isNotBlank(auth)) {
                jedis.auth(auth);
            }

            // Deletes by the byte form of the key, as the writes do.
            jedis.del(key.getBytes());
        } finally {
            jedis.close();
        }
    }

    // 获取对应的 Redis 连接池
    private static List<JedisPool> getPools(String dataType) throws Exception {
        List<JedisPool> pools = poolMap.get(dataType);
        if (pools == null) {
            // Pools are created on first use and reused for the same data type afterwards.
            pools = createNewPools(dataType);
            poolMap.put(dataType, pools);
        }
        return pools;
    }

    // 新建对应的 Redis 连接池
    private static List<JedisPool> createNewPools(String dataType) throws Exception {
        CacheConfig config = CacheConfig.getInstance();

        // The data type selects a router, and the router's group selects the servers.
        IBOCfgCacheRouterValue router = config.getCacheRouter(dataType);
        String group = router.getBelongGroup();

        List<ICFG_CACHE_SERVERValue> servers = config.getServers(group);
        if (servers.size() == 0) {
            return new ArrayList<JedisPool>();
        }

        List<JedisPool> result = new ArrayList<JedisPool>();
        for (ICFG_CACHE_SERVERValue server : servers) {
            String host = server.getServerIp();
            // Concatenating with "" accepts a numeric or string port alike; for example, 6379
            // becomes "6379" and parses back to 6379.
            Integer port = Integer.parseInt(server.getServerPort() + "");
            JedisPool pool = new JedisPool(new JedisPoolConfig(), host, port, PoolManager.getSoTimeout());

            if (StringUtils.isNotBlank(server.getRequirepass())) {
                String auth = server.getRequirepass();
                // A password starting with "{RC2}" is decrypted before use; any other value is
                // used as stored.
                if (auth.startsWith("{RC2}")) {
                    auth = RC2Util.decryption(auth);
                }
                authMap.put(pool, auth);
            }

            result.add(pool);
            serverMap.put(pool.toString(), server);
        }
        return result;
    }

    /**
     * Deletes the key on every server in order; the first failure stops the loop, and earlier
     * servers stay deleted.
     */
    public static void del(String dataType, String key) throws Exception {
        List<JedisPool> pools = getPools(dataType);
        if (pools == null || pools.size() == 0) {
            throw new RuntimeException("Can not get redis pool.");
        }
        for (JedisPool pool : pools) {
            del(pool, key);
        }
    }
}
