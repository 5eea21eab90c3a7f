/*
 * Stores a value straight into the Redis cluster, reads it twice through the PCE cache client,
 * then looks up the local cache's MBean by ClientFactory.LOCAL_CACHE_MBEAN on the platform MBean
 * server. It checks the size, hit count, byte size and hot keys after the reads, and that
 * clearLocalCache brings the size and byte size to zero.
 */
package com.jalnovia.appframe.ext.memcached.mbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.aif.aicache.client.ClientFactory;
import com.ai.aif.aicache.client.PCECacheClient;
import com.ai.aif.aicache.client.pce.PCECacheClientTest;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.Map;

import javax.management.JMX;
import javax.management.ObjectName;

import org.junit.Test;

import redis.clients.jedis.JedisCluster;

/**
 * The MBean the PCE client registers when it starts shows its local cache's statistics and hot
 * keys over JMX, and clears it.
 */
public class MemcachedMonitorTest {

    @Test
    public void showsAndClearsThePCELocalCache() throws Exception {
        String key = "pce:test:monitored";
        JedisCluster cluster = PCECacheClientTest.versionedCluster();
        // The value is serialized with SerializeUtil, and the client's get must return it as the
        // string M.
        cluster.set(key.getBytes(), SerializeUtil.object2Byte("M"));
        cluster.close();
        PCECacheClient client = ClientFactory.getPCECacheClient();
        assertEquals("M", client.get(key));
        // The second read is what lets the hit count checked below reach at least 1.
        assertEquals("M", client.get(key));

        // Calls on the proxy go to the MBean registered on the platform server. getPCECacheClient
        // runs before this, so the client has started and registered it.
        MemcachedMonitorMBean monitor = JMX.newMBeanProxy(ManagementFactory.getPlatformMBeanServer(),
                new ObjectName(ClientFactory.LOCAL_CACHE_MBEAN), MemcachedMonitorMBean.class);
        Map stats = monitor.getLocalCacheStats();
        assertTrue((Long) stats.get(MemcachedMonitorMBean.STAT_SIZE) >= 1);
        assertTrue((Long) stats.get(MemcachedMonitorMBean.STAT_HIT) >= 1);
        assertTrue((Long) stats.get(MemcachedMonitorMBean.STAT_CURRENT_BYTE_SIZE) > 0);
        assertTrue(Arrays.asList(monitor.getHotKeys(10)).contains(key));

        monitor.clearLocalCache();
        stats = monitor.getLocalCacheStats();
        // The stats map holds boxed Long values, so zero is compared as 0L; an Integer 0 would not
        // be equal.
        assertEquals(0L, stats.get(MemcachedMonitorMBean.STAT_SIZE));
        assertEquals(0L, stats.get(MemcachedMonitorMBean.STAT_CURRENT_BYTE_SIZE));
    }
}
