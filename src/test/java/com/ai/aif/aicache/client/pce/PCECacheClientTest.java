/*
 * Writes serialized values straight into the PCE group's Redis Cluster and reads them through the
 * client. The first test shows a stale local value surviving a cluster write until the version key
 * is incremented. The second shows that a batch read drops a value it cannot deserialize and keeps
 * the cluster in the load balance. Both tests prepare the cluster through versionedCluster.
 */
package com.ai.aif.aicache.client.pce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ai.aif.aicache.client.ClientFactory;
import com.ai.aif.aicache.client.PCECacheClient;
import com.ai.aif.aicache.client.pce.driver.RedisLoadBalanceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisCluster;

/**
 * The PCE client reads the Redis Cluster of its group through its local cache; a new cache
 * version on the cluster clears the local cache.
 */
public class PCECacheClientTest {

    /**
     * The version key's name comes from the cache parameters, read with an empty first argument.
     */
    public static final String VERSION_KEY = CacheConfig.getInstance().getCacheParam("", "VersionKey");

    /**
     * The cluster of the PCE group, holding a cache version (a cluster without one stays out of the
     * client's load balance); a version left by an earlier run stays, versions only grow.
     */
    public static JedisCluster versionedCluster() {
        Set<HostAndPort> nodes = new HashSet<HostAndPort>();
        // Builds the cluster's seed nodes from every server configured for the PCECLUSTER group.
        for (ICFG_CACHE_SERVERValue server : CacheConfig.getInstance().getServers("PCECLUSTER")) {
            nodes.add(new HostAndPort(server.getServerIp(), (int) server.getServerPort()));
        }
        JedisCluster cluster = new JedisCluster(nodes);
        // setnx writes 1 only when no version exists, so a higher version left by an earlier run
        // is not lowered.
        cluster.setnx(VERSION_KEY, "1");
        return cluster;
    }

    @Test
    public void readsThroughTheLocalCacheUntilTheVersionChanges() throws Exception {
        JedisCluster cluster = versionedCluster();
        String a = "pce:test:a", b = "pce:test:b", none = "pce:test:none";
        // Values are stored in the serialized form SerializeUtil produces, which the client
        // decodes back into a String and an Integer.
        cluster.set(a.getBytes(), SerializeUtil.object2Byte("A1"));
        cluster.set(b.getBytes(), SerializeUtil.object2Byte(Integer.valueOf(2)));
        cluster.del(none);

        PCECacheClient client = ClientFactory.getPCECacheClient();
        assertEquals("A1", client.get(a));
        cluster.set(a.getBytes(), SerializeUtil.object2Byte("A2"));
        // The cluster now holds A2, but the client still answers A1 from its local cache.
        assertEquals("A1", client.get(a));
        Map values = client.getMulti(new String[]{a, b, none});
        assertEquals("A1", values.get(a));
        assertEquals(2, values.get(b));
        // A key missing from the cluster gets no entry in the batch result, not an entry mapped to
        // null.
        assertFalse(values.containsKey(none));
        assertEquals(null, client.get(none));

        // Raising the version makes the client drop its local cache. The loop polls every 200 ms
        // for up to 10 s until the read stops returning A1.
        cluster.incr(VERSION_KEY);
        Object value = client.get(a);
        for (long end = System.currentTimeMillis() + 10000; "A1".equals(value) && System.currentTimeMillis() < end;) {
            Thread.sleep(200);
            value = client.get(a);
        }
        assertEquals("A2", value);
        cluster.close();
    }

    @Test
    public void aBatchReadSkipsAValueItCannotReadAndKeepsTheCluster() throws Exception {
        JedisCluster cluster = versionedCluster();
        String good = "pce:test:batch:good", text = "pce:test:batch:text";
        cluster.set(good.getBytes(), SerializeUtil.object2Byte("G"));
        // Stored as plain text, not in serialized form, so the client cannot decode this value.
        cluster.set(text, "written as plain text");

        Map values = ClientFactory.getPCECacheClient().getMulti(new String[]{good, text});
        assertEquals("G", values.get(good));
        assertFalse(values.containsKey(text));
        // The failed value did not take the PCECLUSTER group out of the available groups.
        assertTrue(Arrays.asList(RedisLoadBalanceFactory.getAvailableGroups()).contains("PCECLUSTER"));
        cluster.close();
    }
}
