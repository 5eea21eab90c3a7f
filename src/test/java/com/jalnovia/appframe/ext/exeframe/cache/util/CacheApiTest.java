/*
 * Exercises CacheUtil and RedisUtil against live Redis servers through several data types,
 * checking routing, tenant prefixes, the commands of each data structure, key-bound pipelines and
 * group failover. Tests use keys beginning with "api:" and clear the ones whose counts matter
 * before writing. The failover test stops a real server and restarts it in finally through
 * startRedis, so the other tests find it up again. The last test drives EngineProxyHandler
 * directly, using two engines built here that always fail.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnovia.appframe.ext.exeframe.cache.engine.ICacheInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.engine.proxy.EngineProxyHandler;
import com.jalnovia.appframe.ext.exeframe.cache.event.Event;
import com.jalnovia.appframe.ext.exeframe.cache.event.EventListener;
import com.jalnovia.appframe.ext.exeframe.cache.event.EventType;
import com.jalnovia.appframe.ext.exeframe.cache.event.FailoverEventData;
import com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline.AICacheRedisPipeline;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Response;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.exceptions.JedisConnectionException;

/**
 * The cache API over Redis, by the routers of the test CacheConfig.xml on the servers of
 * `.ci/run servers`: ShardData (two shards, 6379 and 6380), ClusterData (Redis Cluster 7000-7002),
 * CountedData (hit counting on, so its engine is wrapped) and FailoverData (main 6381, backup 6379).
 */
public class CacheApiTest {

    @Test
    public void objectsAreWrittenReadAndRemovedInShardedAndClusterGroups() throws Exception {
        // The same steps run against the sharded group and the cluster group.
        for (String dataType : new String[] {"ShardData", "ClusterData"}) {
            Map<String, Integer> value = new HashMap<String, Integer>();
            value.put("n", 7);
            CacheUtil.writeObject(dataType, "api:obj", value, 60);
            assertEquals(value, CacheUtil.readObject(dataType, "api:obj"));
            assertTrue(CacheUtil.containsKey(dataType, "api:obj"));
            CacheUtil.remove(dataType, "api:obj");
            // After remove, the read answers null rather than failing.
            assertNull(CacheUtil.readObject(dataType, "api:obj"));
        }
    }

    @Test
    public void redisCommandsOfEachDataStructure() throws Exception {
        for (String dataType : new String[] {"ShardData", "ClusterData", "CountedData"}) {
            // The keys are deleted first, so leftovers from an earlier run cannot change the list
            // length or set sizes asserted below.
            RedisUtil.del(dataType, "api:s");
            RedisUtil.del(dataType, "api:h");
            RedisUtil.del(dataType, "api:l");
            RedisUtil.del(dataType, "api:set");
            RedisUtil.del(dataType, "api:z");
            RedisUtil.set(dataType, "api:s", "v");
            assertEquals("v", RedisUtil.get(dataType, "api:s"));
            RedisUtil.hset(dataType, "api:h", "f", "1");
            assertEquals("1", RedisUtil.hget(dataType, "api:h", "f"));
            assertEquals(1, RedisUtil.hscan(dataType, "api:h", "0").getResult().size());
            // lpush adds each value at the head, giving b, a; lpushx adds c only because the list
            // exists and returns the new length 3, so the order is c, b, a.
            RedisUtil.lpush(dataType, "api:l", "a", "b");
            assertEquals(Long.valueOf(3), RedisUtil.lpushx(dataType, "api:l", "c"));
            assertEquals(Arrays.asList("c", "b", "a"), RedisUtil.lrange(dataType, "api:l", 0, -1));
            RedisUtil.sadd(dataType, "api:set", "x", "y");
            assertEquals(new HashSet<String>(Arrays.asList("x", "y")), RedisUtil.smembers(dataType, "api:set"));
            RedisUtil.zadd(dataType, "api:z", 1, "one");
            RedisUtil.zadd(dataType, "api:z", 2, "two");
            RedisUtil.zadd(dataType, "api:z", 3, "three");
            List<String> top = new ArrayList<String>();
            // Scores from 3 down to 1, offset 0, count 2: highest first, so "three" then "two".
            for (Tuple t : RedisUtil.zrevrangeByScoreWithScores(dataType, "api:z", 3, 1, 0, 2)) {
                top.add(t.getElement());
            }
            assertEquals(Arrays.asList("three", "two"), top);
            // Removes the members scored 1 and 2, leaving only "three".
            assertEquals(Long.valueOf(2), RedisUtil.zremrangeByScore(dataType, "api:z", 1, 2));
            assertEquals(Long.valueOf(1), RedisUtil.zcard(dataType, "api:z"));
        }
    }

    @Test
    public void classAndDataTypeRouteToTheirGroup() throws Exception {
        CacheUtil.writeString("ShardData", "api:route", "shard");
        CacheUtil.writeObject(CacheTestBean.class, "api:route:bean", "bean");
        // CacheTestBean is routed by its short name to the same group as ShardData
        assertEquals("bean", CacheUtil.readObject("ShardData", "api:route:bean"));
        assertEquals("SHARD", CacheUtil.getGroupName("ShardData"));
        // A key written through ShardData is not visible through ClusterData.
        assertFalse(CacheUtil.containsKey("ClusterData", "api:route"));
    }

    @Test
    public void tenantKeysAreTheirOwnEntries() throws Exception {
        // Clears the untenanted key so the null check below is not satisfied by an earlier run's
        // value.
        CacheUtil.remove("ShardData", "api:tenant");
        CacheUtil.writeString("ShardData", "T1", "api:tenant", "one");
        CacheUtil.writeString("ShardData", "T2", "api:tenant", "two");
        assertEquals("one", CacheUtil.readString("ShardData", "T1", "api:tenant"));
        assertEquals("two", CacheUtil.readString("ShardData", "T2", "api:tenant"));
        assertNull(CacheUtil.readString("ShardData", "api:tenant"));
        // The tenant entry is stored as the tenant, ':' and the key, so "T1:api:tenant" reads it
        // directly, while the bare key finds nothing.
        assertEquals("one", CacheUtil.readString("ShardData", "T1:api:tenant"));
        // Hash commands on the cluster group prefix the key the same way.
        RedisUtil.hset("ClusterData", "T1", "api:tenant:h", "f", "v");
        assertEquals("v", RedisUtil.hget("ClusterData", "T1:api:tenant:h", "f"));
    }

    @Test
    public void tenantScriptsPrefixOnlyTheirKeysAndPexpireAtTakesMilliseconds() throws Exception {
        // With numkeys 1, only the first entry is a key and takes the tenant prefix; "arg" is
        // passed as ARGV unchanged.
        String[] keys = {"api:script", "arg"};
        assertEquals(Arrays.asList("T1:api:script", "arg"),
                RedisUtil.excScript("ShardData", "T1", "return {KEYS[1], ARGV[1]}", 1, keys));
        // The caller's array is left as it was after the prefixed call.
        assertEquals(Arrays.asList("api:script", "arg"), Arrays.asList(keys));

        RedisUtil.set("ShardData", "api:pexpire", "v");
        // The deadline is an absolute time in milliseconds, 60000 ms ahead, so ttl in seconds must
        // fall in 1..60; read as seconds, the deadline would lie far in the future and the ttl
        // would be much larger.
        RedisUtil.pexpireAt("ShardData", "api:pexpire", System.currentTimeMillis() + 60000);
        long ttl = RedisUtil.ttl("ShardData", "api:pexpire");
        assertTrue("ttl " + ttl, ttl > 0 && ttl <= 60);
    }

    @Test
    public void aKeysPipelineHoldsItsConnectionUntilClosedAndSyncsAgain() throws Exception {
        for (String dataType : new String[] {"ShardData", "ClusterData"}) {
            RedisUtil.del(dataType, "api:pipe");
            // The pipeline holds the connection of the node that owns this key until close.
            AICacheRedisPipeline pipeline = RedisUtil.pipelined(dataType, "api:pipe");
            try {
                Response<String> set = pipeline.set("api:pipe", "value");
                // another caller does not get the pipeline's connection, nor its replies
                assertNull(RedisUtil.get(dataType, "api:pipe"));
                // Responses are filled only by sync; reading set before it would throw.
                pipeline.sync();
                assertEquals("OK", set.get());
                Response<?> range = pipeline.getrange(null, "api:pipe".getBytes(), 0, 2);
                pipeline.sync();
                // getrange is inclusive at both ends, so 0..2 of "value" is "val".
                assertEquals("val", new String((byte[]) range.get()));
            } finally {
                // Closing in finally hands the connection back even when an assertion fails.
                pipeline.close();
            }
        }
    }

    @Test
    public void aGroupWhoseServerStopsFailsOverToItsBackupGroup() throws Exception {
        final List<Event> events = new ArrayList<Event>();
        // Collects the events so the test can check that exactly one failover was reported.
        CacheUtil.addEventListener(new EventListener() {
            public void process(Event event) {
                events.add(event);
            }
        });
        CacheUtil.writeString("FailoverData", "api:failover", "main");
        try (Jedis main = new Jedis("127.0.0.1", 6381)) {
            // A direct connection confirms the write landed on the main server before it is
            // stopped.
            assertEquals("main", main.get("api:failover"));
            try {
                main.shutdown();
            } catch (Exception e) {
                // the server closes the connection as it stops
            }
        }
        try {
            // This write meets the stopped main and is expected to move the group to its backup.
            CacheUtil.writeString("FailoverData", "api:failover", "backup");
            assertEquals("backup", CacheUtil.readString("FailoverData", "api:failover"));
            try (Jedis backup = new Jedis("127.0.0.1", 6379)) {
                // The value is on the backup server itself, not only returned by the API.
                assertEquals("backup", backup.get("api:failover"));
            }
            assertEquals(1, events.size());
            assertEquals(EventType.GROUP_FAILOVER, events.get(0).getType());
            FailoverEventData data = (FailoverEventData) events.get(0).getData();
            assertEquals("FAILMAIN", data.getGroupBefore());
            assertEquals("FAILBACK", data.getGroupAfter());
        } finally {
            // Restarts the main server so later tests and runs find FailoverData on it again.
            startRedis(6381);
        }
    }

    @Test
    public void whenTheBackupGroupFailsTooTheCallerGetsItsConnectionError() throws Exception {
        // The handler gets a main and a backup engine that both fail, so no real server is
        // involved.
        ICacheInvokeEngine failover = (ICacheInvokeEngine) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ICacheInvokeEngine.class}, new EngineProxyHandler(unreachable("MAIN"), unreachable("BACKUP")));
        try {
            failover.readString("api:down");
            fail("both groups are down");
        } catch (JedisConnectionException e) {
            // The error comes from the backup engine, tried after the main one.
            assertEquals("BACKUP is down", e.getMessage());
        }
    }

    /** An engine of the group whose server cannot be reached. */
    private static ICacheInvokeEngine unreachable(final String group) {
        // Only getGroup answers; every other method throws a connection error naming the group.
        return (ICacheInvokeEngine) Proxy.newProxyInstance(CacheApiTest.class.getClassLoader(),
                new Class[] {ICacheInvokeEngine.class}, (proxy, method, args) -> {
                    if ("getGroup".equals(method.getName())) {
                        return group;
                    }
                    throw new JedisConnectionException(group + " is down");
                });
    }

    /** Starts the server again as `.ci/run servers` does. */
    public static void startRedis(int port) throws Exception {
        // With --daemonize yes the command returns once the server has forked, so waitFor does not
        // block; --save "" and --appendonly no keep it from writing data to disk.
        new ProcessBuilder("redis-server", "--bind", "127.0.0.1", "--port", String.valueOf(port), "--save", "",
                "--appendonly", "no", "--daemonize", "yes").inheritIO().start().waitFor();
        // Polls up to 50 times, sleeping 100 ms after each failed connection, about 5 seconds in
        // all.
        for (int i = 0; i < 50; i++) {
            try (Jedis jedis = new Jedis("127.0.0.1", port)) {
                if ("PONG".equals(jedis.ping())) {
                    return;
                }
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
    }
}

/** Its short name is the data type of a router of the test CacheConfig.xml. */
class CacheTestBean {
}
