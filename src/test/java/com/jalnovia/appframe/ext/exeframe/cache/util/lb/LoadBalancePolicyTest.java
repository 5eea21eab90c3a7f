/*
 * Checks the round-robin and random policies, and a memcached LoadBalance left with no usable
 * pool. The policies are filled with plain strings, so only the order and membership of what they
 * hand out is tested.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util.lb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The load-balance policies the memcached load balance, the PCE client and the AIMDB client choose
 * their servers with.
 */
public class LoadBalancePolicyTest {

    @Test
    public void roundRobinHandsOutTheHeldObjectsInTurn() throws Exception {
        RoundRobinPolicy policy = new RoundRobinPolicy();
        // The duplicate "a" is dropped, leaving 3 objects, and adding "b" again returns false.
        policy.addAll(Arrays.asList("a", "b", "c", "a"));
        assertEquals(3, policy.size());
        assertFalse(policy.add("b"));
        // Objects come out in insertion order and start over after the last.
        for (String expected : new String[] {"a", "b", "c", "a", "b", "c"}) {
            assertEquals(expected, policy.getPolicyObject());
        }
        assertTrue(policy.remove("b"));
        assertFalse(policy.contains("b"));
        Set<Object> seen = new HashSet<Object>();
        for (int i = 0; i < 4; i++) {
            // After "b" is removed, four picks contain only "a" and "c".
            seen.add(policy.getPolicyObject());
        }
        assertEquals(new HashSet<Object>(Arrays.asList("a", "c")), seen);
    }

    @Test
    public void randomHandsOutOnlyTheHeldObjects() throws Exception {
        RandomPolicy policy = new RandomPolicy();
        policy.add("a");
        policy.add("b");
        Set<Object> seen = new HashSet<Object>();
        // With two objects, the chance that 200 draws miss one of them is 2 × 0.5^200, so both are
        // expected.
        for (int i = 0; i < 200; i++) {
            seen.add(policy.getPolicyObject());
        }
        assertEquals(new HashSet<Object>(Arrays.asList("a", "b")), seen);
        policy.remove("a");
        for (int i = 0; i < 20; i++) {
            assertEquals("b", policy.getPolicyObject());
        }
    }

    @Test
    public void withNoPoolLeftNothingIsHandedOut() throws Exception {
        // A policy holding nothing answers null instead of throwing.
        assertNull(new RoundRobinPolicy().getPolicyObject());
        assertNull(new RandomPolicy().getPolicyObject());
        LoadBalance loadBalance = new LoadBalance("MCACHE");
        for (Object pool : loadBalance.getAvailableServers()) {
            // Deleting every available pool takes them out of use, yet getAllSocketObjectPool
            // below still counts both servers.
            loadBalance.deletePool((com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.SocketObjectPool) pool);
        }
        assertEquals(2, loadBalance.getAllSocketObjectPool().size());
        try {
            // With no pool in use, asking for one throws, with the message checked below.
            loadBalance.getSocketObjectPool();
            fail("no pool is left");
        } catch (Exception expected) {
            assertEquals("There is no pool to use", expected.getMessage());
        }
    }
}
