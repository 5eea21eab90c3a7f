/*
 * Runs the cache API against Coherence, with a single-member cluster started inside this JVM. The
 * class setup sets system properties before the first cache call, so the cluster stays on the
 * loopback address and apart from other runs, and the class teardown shuts it down. The one test
 * covers strings, a map with a one-second expiry, and removal.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tangosol.net.CacheFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cache API over Coherence by the router CoherenceData of the test CacheConfig.xml: the cache
 * COHERENT of a one-member cluster in this JVM, on the loopback address only.
 */
public class CoherenceCacheTest {

    @BeforeClass
    public static void localCluster() {
        // The process id in the cluster name keeps simultaneous runs on one host from joining the
        // same cluster.
        System.setProperty("coherence.cluster", "cache-test-" + ProcessHandle.current().pid());
        System.setProperty("coherence.localhost", "127.0.0.1");
        // Well-known addresses on loopback only, so the member looks for no peers on the network.
        System.setProperty("coherence.wka", "127.0.0.1");
        // As the only member, this JVM must store the data itself.
        System.setProperty("coherence.distributed.localstorage", "true");
        System.setProperty("coherence.log.level", "1");
    }

    @AfterClass
    public static void stopCluster() {
        // Stops the cluster services started by the test so the JVM can exit.
        CacheFactory.shutdown();
    }

    @Test
    public void valuesAreWrittenReadExpiredAndRemoved() throws Exception {
        CacheUtil.writeString("CoherenceData", "coh:str", "v");
        assertEquals("v", CacheUtil.readString("CoherenceData", "coh:str"));
        assertTrue(CacheUtil.containsKey("CoherenceData", "coh:str"));

        Map<String, Integer> value = new HashMap<String, Integer>();
        value.put("n", 7);
        // the expiry is in seconds
        CacheUtil.writeMap("CoherenceData", "coh:map", value, 1);
        assertEquals(value, CacheUtil.readMap("CoherenceData", "coh:map"));
        // 1.5 seconds is beyond the 1-second expiry, so the map must be gone.
        Thread.sleep(1500);
        assertNull(CacheUtil.readMap("CoherenceData", "coh:map"));

        CacheUtil.remove("CoherenceData", "coh:str");
        assertNull(CacheUtil.readString("CoherenceData", "coh:str"));
        assertFalse(CacheUtil.containsKey("CoherenceData", "coh:str"));
    }
}
