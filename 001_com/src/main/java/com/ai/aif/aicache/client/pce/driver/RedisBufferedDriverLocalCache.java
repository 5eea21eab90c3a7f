/*
 * Reads serialized values from a Redis cluster handed out by RedisLoadBalanceFactory and wraps
 * each in a SizeObject that carries its byte length. A single-key read goes straight through the
 * cluster. A batch read maps each key to its slot, finds the owning shard's pool through the
 * connection handler's private slot cache, and sends one pipeline per shard. The constructor
 * reaches that cache by reflection. If a read comes back empty, the cluster is checked with
 * ValidateFactory, and a failed check or any other exception removes the cluster from the factory
 * before the error is rethrown.
 */
package com.ai.aif.aicache.client.pce.driver;

import com.ai.aif.aicache.client.pce.local.SizeObject;
import com.ai.aif.aicache.client.pce.validate.ValidateFactory;
import com.ai.aif.aicache.client.redis.JedisClusterImpl;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.IOFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisClusterConnectionHandler;
import redis.clients.jedis.JedisClusterInfoCache;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.Pipeline;
import redis.clients.util.JedisClusterCRC16;

public class RedisBufferedDriverLocalCache implements ICachedDriver
{
    private static transient Log log = LogFactory
            .getLog(RedisBufferedDriverLocalCache.class);

    // Private "cache" field of the connection handler, used to map a slot to its shard pool
    private Field clusterInfoCacheField = null;

    public RedisBufferedDriverLocalCache()
    {
        try
        {
            // Resolving the field once here makes a missing field fail construction, wrapped in a
            // RuntimeException, rather than failing every batch read later.
            clusterInfoCacheField = JedisClusterConnectionHandler.class
                    .getDeclaredField("cache");
            // Required so that Field.get in getJedisPoolByKey can read a private field.
            clusterInfoCacheField.setAccessible(true);
        }
        catch (Exception e)
        {
            log.error("反射获取 JedisSlotBasedConnectionHandler 的 cache 字段失败", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public SizeObject get(String key) throws Exception
    {
        // A null, empty or whitespace-only key returns null without fetching a pool, so no cluster
        // is ever validated or removed for it.
        if (StringUtils.isBlank(key))
        {
            return null;
        }

        byte[] objBytes = null;
        JedisCluster pool = null;
        try
        {
            pool = RedisLoadBalanceFactory.getPool();
            objBytes = pool.get(key.getBytes());
            // An empty result may mean the cluster is unhealthy, so validate it
            if ((objBytes == null || objBytes.length == 0) && pool != null && !ValidateFactory.validate(pool))
            {
                throw new RuntimeException(String.format("%s validate 失败!", pool));
            }

        }
        catch (Exception e)
        {
            // The pool is null only if getPool itself threw, and in that case there is nothing to
            // remove.
            if (pool != null)
            {
                log.error("当前集群" + pool + "不可用, 从可用集群中移除", e);
                RedisLoadBalanceFactory.deletePool(pool);
            }
            throw e;
        }

        // A missing value and a zero-length value both yield null; otherwise the size is the
        // stored byte count, so a 120-byte payload gives SizeObject(value, 120).
        return (objBytes == null || objBytes.length == 0) ? null : new SizeObject(SerializeUtil.byte2Object(objBytes),
                objBytes.length);
    }

    @Override
    public Map get(String[] keys) throws Exception
    {
        // A null or empty array returns a new empty map without contacting any cluster.
        if (keys == null || keys.length == 0)
        {
            return new HashMap();
        }


        Map ret = new HashMap();
        // Each list keeps the keys in the order they are sent to the pipeline, and the result loop
        // below matches responses to keys by that index.
        Map<JedisPool, ArrayList<String>> jedisKeysMap = new HashMap<JedisPool, ArrayList<String>>();

        JedisCluster pool = null;
        try
        {
            // Set when some shard returned null for every key it was asked for.
            boolean hasEmptyShard = false;
            pool = RedisLoadBalanceFactory.getPool();
            // Group keys by the shard that owns them
            for (String key : keys)
            {
                // Null keys are skipped and never appear in the result.
                if (key == null)
                {
                    continue;
                }
                JedisPool jedisPool = getJedisPoolByKey(pool, key);
                if (jedisPool == null)
                {
                    // Even one key with no owning shard after the slot refresh aborts the whole
                    // batch, and the outer catch removes the cluster.
                    throw new RuntimeException(String.format("根据key:'%s'找对应的redis分片失败", key));
                }
                // A duplicate key is appended twice, so it is fetched twice, and the second put
                // overwrites the first under the same map key.
                if (!jedisKeysMap.keySet().contains(jedisPool))
                {
                    ArrayList<String> keysList = new ArrayList<String>();
                    keysList.add(key);
                    jedisKeysMap.put(jedisPool, keysList);
                }
                else
                {
                    ArrayList<String> keysList = jedisKeysMap.get(jedisPool);
                    keysList.add(key);
                }
            }
            // Fetch each shard's keys in one pipeline
            for (JedisPool jedisPool : jedisKeysMap.keySet())
            {
                Pipeline pipeline = null;
                Jedis jedis = null;
                try
                {
                    jedis = jedisPool.getResource();
                    pipeline = jedis.pipelined();

                    // If no pipeline is obtained, this shard's keys are left out of the result and
                    // do not count toward hasEmptyShard.
                    if (pipeline != null)
                    {
                        pipeline.clear();
                        ArrayList<String> keysList = jedisKeysMap.get(jedisPool);
                        for (String key : keysList)
                        {
                            pipeline.get(key.getBytes());
                        }
                        // Responses come back in send order, so index i belongs to
                        // keysList.get(i).
                        List<Object> results = pipeline.syncAndReturnAll();
                        int nullValueCount = 0;
                        for (int index = 0; index < results.size(); index++)
                        {
                            if (results.get(index) != null)
                            {
                                byte[] bs = (byte[]) results.get(index);
                                Object value;
                                try
                                {
                                    value = IOFactory.bytes2object(bs);
                                }
                                catch (Exception ex)
                                {
                                    log.error("反序列化缓存值失败, key:" + keysList.get(index), ex);
                                    // A value that fails to deserialize is logged and left out of
                                    // the map, and it does not count as a null.
                                    continue;
                                }
                                SizeObject obj = new SizeObject(value, bs.length);

                                ret.put(keysList.get(index), obj);
                            }
                            else
                            {
                                nullValueCount++;
                                // A missing key is still placed in the map as SizeObject(null, 1),
                                // unlike a key whose value failed to deserialize.
                                ret.put(keysList.get(index), new SizeObject(null, 1));
                            }
                        }

                        // For example, a shard asked for 3 keys that returns 3 nulls sets the
                        // flag, while 2 nulls out of 3 does not.
                        if (nullValueCount == keysList.size())
                        {
                            hasEmptyShard = true;
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any shard failure discards the results gathered so far, because the outer
                    // catch removes the cluster and rethrows.
                    throw new Exception("批量获取缓存时出现异常", e);
                }
                finally
                {
                    // Closing in finally gives the connection back even when the pipeline throws.
                    if (pipeline != null)
                    {
                        pipeline.close();
                    }
                    if (jedis != null)
                    {
                        jedis.close();
                    }
                }
            }

            // A shard returning nothing at all may mean the cluster is unhealthy
            if (hasEmptyShard && pool != null && !ValidateFactory.validate(pool))
            {
                throw new RuntimeException(String.format("%s validate 失败!", pool));
            }
        }
        catch (Exception e)
        {
            if (pool != null)
            {
                log.error("当前集群" + pool + "不可用,从可用集群中移除");
                RedisLoadBalanceFactory.deletePool(pool);
            }
            throw e;
        }
        return ret;
    }

    /**
     * Hashes the key to its cluster slot and returns the pool that serves it. The cluster must be
     * a JedisClusterImpl or the cast fails. If the slot has no pool, the slot cache is renewed
     * once and looked up again, and the result can still be null.
     */
    public JedisPool getJedisPoolByKey(JedisCluster cluster, String key) throws Exception
    {
        int slot = JedisClusterCRC16.getSlot(key);
        JedisClusterConnectionHandler handler = ((JedisClusterImpl) cluster).getConnectionHandler();
        JedisClusterInfoCache cache = null;
        try
        {
            cache = (JedisClusterInfoCache) clusterInfoCacheField.get(handler);
        }
        catch (IllegalAccessException e)
        {
            log.error("无法访问 JedisClusterConnectionHandler 的成员变量 cache", e);
            // Access is re-enabled and the read retried once; a second failure propagates to the
            // caller.
            clusterInfoCacheField.setAccessible(true);
            cache = (JedisClusterInfoCache) clusterInfoCacheField.get(handler);
        }

        JedisPool pool = cache.getSlotPool(slot);
        if (pool == null)
        {
            // Slot map may be stale; refresh and retry once
            handler.renewSlotCache();
            pool = cache.getSlotPool(slot);
        }
        return pool;
    }

    /**
     * Reads a string value through the given cluster with no deserialization. A null argument, or
     * an argument that is not a JedisCluster, is rejected with an exception. Any failure logs only
     * its message and is rethrown.
     */
    public Object get(Object obj, String key) throws Exception
    {
        Object rtn = null;
        try
        {
            JedisCluster jedisCluster = null;
            if (obj != null && obj instanceof JedisCluster)
            {
                jedisCluster = (JedisCluster) obj;
                rtn = jedisCluster.get(key);
            }
            else
            {
                throw new Exception("连接已经关闭或者连接不存在");
            }
        }
        catch (Exception e)
        {
            log.error(e.getMessage());
            throw e;
        }

        return rtn;
    }

    @Override
    public HashMap stats(Socket socket) throws Exception
    {
        // Returns null without using the socket.
        return null;
    }

}
