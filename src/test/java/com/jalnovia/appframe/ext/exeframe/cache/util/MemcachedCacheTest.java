/*
 * Runs the cache API against two memcached servers in the group MCACHE: the shared one on 11211
 * and one this class starts and owns. Writes are checked on each server through the driver's raw
 * get. The stop test kills the owned server mid-test to watch it drop out of the load balance and
 * come back, and it restarts the server in finally, so the class teardown always has a live
 * process to stop.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnovia.appframe.ext.exeframe.cache.memcached.client.DriverManager;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.IMemcachedDriver;
import com.jalnovia.appframe.ext.exeframe.cache.util.lb.LoadBalance;

import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cache API over Memcached by the router MemcachedData of the test CacheConfig.xml: group
 * MCACHE, the memcached 11211 of `.ci/run servers` and 11219, which this test starts and stops.
 */
public class MemcachedCacheTest {

    private static final int OWN_PORT = 11219;

    /**
     * Replaced when the stop test restarts the server; the teardown stops whichever process is
     * current.
     */
    private static Process own;

    @BeforeClass
    public static void startOwnServer() throws Exception {
        own = startMemcached(OWN_PORT);
    }

    @AfterClass
    public static void stopOwnServer() throws Exception {
        own.destroy();
        own.waitFor();
    }

    @Test
    public void valuesAreWrittenToEveryServerReadCountedAndRemoved() throws Exception {
        Map<String, Integer> value = new HashMap<String, Integer>();
        value.put("n", 7);
        CacheUtil.writeObject("MemcachedData", "mc:obj", value, 60);
        assertEquals(value, CacheUtil.readObject("MemcachedData", "mc:obj"));
        CacheUtil.writeString("MemcachedData", "mc:str", "v");
        // The group's driver can read from a given socket, bypassing the load balance.
        IMemcachedDriver driver = DriverManager.getDriver("MCACHE");
        // Reading each server directly shows the write went to both, not only to one.
        for (int port : new int[] {11211, OWN_PORT}) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                assertEquals("v", driver.get(socket, "mc:str"));
            }
        }
        assertEquals("v", CacheUtil.readString("MemcachedData", "mc:str"));
        assertTrue(CacheUtil.containsKey("MemcachedData", "mc:str"));

        CacheUtil.writeString("MemcachedData", "mc:count", "5");
        // incr and decr work on the stored text: 5 becomes 6 and then 5 again, and the value reads
        // back as "5".
        assertEquals(Long.valueOf(6), CacheUtil.incr("MemcachedData", "mc:count"));
        assertEquals(Long.valueOf(5), CacheUtil.decr("MemcachedData", "mc:count"));
        assertEquals("5", CacheUtil.readString("MemcachedData", "mc:count"));
        CacheUtil.remove("MemcachedData", "mc:count");
        // incr on a removed key answers null.
        assertNull(CacheUtil.incr("MemcachedData", "mc:count"));

        CacheUtil.remove("MemcachedData", "mc:str");
        assertNull(CacheUtil.readString("MemcachedData", "mc:str"));
        assertFalse(CacheUtil.containsKey("MemcachedData", "mc:str"));

        CacheUtil.writeString("MemcachedData", "T1", "mc:tenant", "t");
        CacheUtil.writeString("MemcachedData", "mc:plain", "p");
        // Listing by tenant returns only keys that carry the "T1:" prefix.
        Set<String> keys = CacheUtil.keySet("MemcachedData", "T1");
        assertTrue(keys.toString(), keys.contains("T1:mc:tenant"));
        assertFalse(keys.toString(), keys.contains("mc:plain"));
    }

    @Test
    public void anErrorReplyFailsTheCallAndKeepsTheServers() throws Exception {
        try {
            // memcached refuses a key containing a space.
            CacheUtil.writeString("MemcachedData", "mc:with space", "v");
            fail("a key with a space is refused");
        } catch (Exception expected) {
            // the servers answer with an error
        }
        // An error reply is not a lost server: both stay available.
        assertEquals(2, loadBalance().getAvailableServers().length);
    }

    @Test
    public void aStoppedServerLeavesTheGroupAndTheCheckTaskBringsItBack() throws Exception {
        CacheUtil.writeString("MemcachedData", "mc:before", "1");
        assertEquals(2, loadBalance().getAvailableServers().length);
        // Stops the owned server; the next write has to meet it to drop it.
        own.destroy();
        own.waitFor();
        try {
            CacheUtil.writeString("MemcachedData", "mc:after", "2");
            assertEquals(1, loadBalance().getAvailableServers().length);
            // Repeated reads all find the value, so none of them is sent to the stopped server.
            for (int i = 0; i < 3; i++) {
                assertEquals("2", CacheUtil.readString("MemcachedData", "mc:after"));
            }
        } finally {
            own = startMemcached(OWN_PORT);
        }
        // the check task probes every second (MEMCACHED/ConnCheckPeriod)
        for (int i = 0; i < 100 && loadBalance().getAvailableServers().length < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, loadBalance().getAvailableServers().length);
        CacheUtil.writeString("MemcachedData", "mc:back", "3");
        try (Socket socket = new Socket("127.0.0.1", OWN_PORT)) {
            // A write after the return reaches the restarted server too.
            assertEquals("3", DriverManager.getDriver("MCACHE").get(socket, "mc:back"));
        }
    }

    private static LoadBalance loadBalance() throws Exception {
        return DriverManager.getDriver("MCACHE").getLoadBalance();
    }

    private static Process startMemcached(int port) throws Exception {
        // Listens on loopback only, and -U 0 turns UDP off.
        Process process = new ProcessBuilder("memcached", "-u", "root", "-l", "127.0.0.1", "-p", String.valueOf(port),
                "-U", "0").inheritIO().start();
        // Returns once the port accepts a connection, trying up to 50 times at 100 ms apart;
        // otherwise it throws.
        for (int i = 0; i < 50; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return process;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("memcached did not start on " + port);
    }
}
