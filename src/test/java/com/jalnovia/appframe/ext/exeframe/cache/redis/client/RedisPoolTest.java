/*
 * Exercises PoolManager and RedisClient against Redis servers on local ports 6379, 6380 and 6381.
 * Each connection is taken with getNewConnection and handed back with releaseConnection, using the
 * same group and number. Keys are checked directly on the servers to see where writes land.
 * readPools reads PoolManager's private static readPoolMap by reflection, so the tests can compare
 * pool objects across a reload or a failed rebuild.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.jalnovia.appframe.ext.exeframe.cache.util.CacheApiTest;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

/**
 * The Redis pools of the cache groups (test CacheConfig.xml) on the servers of `.ci/run servers`:
 * a sharded group of two servers and a Redis Cluster group.
 */
public class RedisPoolTest {

    @Test
    public void shardedGroupSpreadsKeysOverItsTwoServers() throws Exception {
        JedisCommands cmd = PoolManager.getNewConnection("SHARD", 2);
        assertTrue(cmd instanceof ShardedJedis);
        try {
            // Forty keys expire after 60 s, so leftovers from a run do not last.
            for (int i = 0; i < 40; i++) {
                cmd.setex("pooltest:" + i, 60, "v" + i);
            }
        } finally {
            PoolManager.releaseConnection(cmd, "SHARD", 2);
        }
        int on6379 = 0;
        int on6380 = 0;
        // Plain Jedis connections to each port bypass the pool and show which server holds each
        // key.
        try (Jedis a = new Jedis("127.0.0.1", 6379); Jedis b = new Jedis("127.0.0.1", 6380)) {
            for (int i = 0; i < 40; i++) {
                on6379 += a.exists("pooltest:" + i) ? 1 : 0;
                on6380 += b.exists("pooltest:" + i) ? 1 : 0;
            }
        }
        // A total of 40, together with a count above zero on each server, shows that every key
        // landed somewhere and that the keys were spread.
        assertEquals(40, on6379 + on6380);
        assertTrue(on6379 > 0 && on6380 > 0);
    }

    @Test
    public void clusterGroupIsOneClusterClient() throws Exception {
        JedisCommands cmd = PoolManager.getNewConnection("CLUSTER", 1);
        assertTrue(cmd instanceof JedisCluster);
        cmd.setex("pooltest:cluster", 60, "c");
        // A key written through one cluster connection is read back through another, taken with a
        // different number.
        assertEquals("c", PoolManager.getNewConnection("CLUSTER", 2).get("pooltest:cluster"));
    }

    @Test
    public void reloadReplacesThePoolsOfTheGroupsInUse() throws Exception {
        // Taking and releasing a connection first puts SHARD's pool into the map, so there is a
        // pool to compare across the reload.
        PoolManager.releaseConnection(PoolManager.getNewConnection("SHARD", 1), "SHARD", 1);
        Object before = readPools().get("SHARD");
        PoolManager.reload();
        Object after = readPools().get("SHARD");
        assertNotNull(after);
        // assertNotSame compares identity, so the reload must have put a new pool object into the
        // map.
        assertNotSame(before, after);
        JedisCommands cmd = PoolManager.getNewConnection("SHARD", 1);
        try {
            cmd.setex("pooltest:reload", 60, "r");
            assertEquals("r", cmd.get("pooltest:reload"));
        } finally {
            PoolManager.releaseConnection(cmd, "SHARD", 1);
        }
    }

    @Test
    public void aRebuildThatFailsWhileTheServerIsDownLeavesTheGroupUsable() throws Exception {
        PoolManager.releaseConnection(PoolManager.getNewConnection("FAILMAIN", 1), "FAILMAIN", 1);
        // SHUTDOWN stops the server on 6381, and the connection closing during it raises the
        // exception that is ignored below.
        try (Jedis main = new Jedis("127.0.0.1", 6381)) {
            main.shutdown();
        } catch (Exception e) {
            // the server closes the connection as it stops
        }
        try {
            // no new pool can be made (COMMON/PoolCreationRetry 3: about 15 s)
            PoolManager.rebuildPool("FAILMAIN");
        } finally {
            // The server is restarted in finally, so later tests have it even when the rebuild
            // throws.
            CacheApiTest.startRedis(6381);
        }
        // The pool left in the map after the failed rebuild must still be open, and it must still
        // hand out a connection.
        assertFalse(((ShardedJedisPool) readPools().get("FAILMAIN")).isClosed());
        PoolManager.releaseConnection(PoolManager.getNewConnection("FAILMAIN", 1), "FAILMAIN", 1);
    }

    @Test
    public void hashWritesGoToTheWriteServerOfAGroupThatReadsFromAnother() throws Exception {
        // By the group's use, 6379 is RWSPLIT's read server and 6380 its write server.
        try (Jedis read = new Jedis("127.0.0.1", 6379); Jedis write = new Jedis("127.0.0.1", 6380)) {
            // The key is deleted on both servers, so the counts below start from an empty hash.
            read.del("pooltest:hash");
            write.del("pooltest:hash");
            RedisClient.setHashField("RWSPLIT", "pooltest:hash", "f", "v");
            HashMap<byte[], byte[]> fields = new HashMap<byte[], byte[]>();
            fields.put("g".getBytes(), "w".getBytes());
            RedisClient.setHashFields("RWSPLIT", "pooltest:hash", fields);
            // The two fields are f from setHashField and g from setHashFields. hlen returns a
            // Long, hence Long.valueOf.
            assertEquals(Long.valueOf(2), write.hlen("pooltest:hash"));
            RedisClient.delHashField("RWSPLIT", "pooltest:hash", "f");
            assertEquals(Long.valueOf(1), write.hlen("pooltest:hash"));
            // An absent key on the read server shows that every hash command went only to the
            // write server.
            assertFalse(read.exists("pooltest:hash"));
        }
    }

    private static Map<?, ?> readPools() throws Exception {
        Field f = PoolManager.class.getDeclaredField("readPoolMap");
        f.setAccessible(true);
        // Because the field is static, get takes null for its instance.
        return (Map<?, ?>) f.get(null);
    }
}
