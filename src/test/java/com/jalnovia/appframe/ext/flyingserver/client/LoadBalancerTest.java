/*
 * Checks the cluster client's two load balancers. Each gets a list of server names built by
 * servers and returns an index into it. The round-robin balancer runs through a three-server list
 * and is then given a one-server list. The random balancer is sampled often enough to reach every
 * index.
 */
package com.jalnovia.appframe.ext.flyingserver.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

/**
 * The cluster client's load balancers pick an index of its list of available servers.
 */
public class LoadBalancerTest {

    /**
     * Builds n distinct names, server0 to server(n-1). The assertions check only the returned
     * indices, so the names just fill the list.
     */
    private static ArrayList servers(int n) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < n; i++) {
            list.add("server" + i);
        }
        return list;
    }

    @Test
    public void roundRobinTakesEachServerInTurnAndFollowsAShrunkList() {
        RoundRobinLoadBalancer balancer = new RoundRobinLoadBalancer();
        ArrayList three = servers(3);
        int[] picks = new int[6];
        for (int i = 0; i < picks.length; i++) {
            picks[i] = balancer.selectServer(three);
        }
        assertEquals("[0, 1, 2, 0, 1, 2]", Arrays.toString(picks));
        ArrayList one = servers(1);
        // The balancer keeps its position from the six picks. These assertions hold only if the
        // next index is bounded by the new list's size, not by the earlier size of three.
        assertEquals(0, balancer.selectServer(one));
        assertEquals(0, balancer.selectServer(one));
    }

    @Test
    public void randomStaysInTheListAndReachesEveryServer() {
        RandomLoadBalancer balancer = new RandomLoadBalancer();
        ArrayList three = servers(3);
        Set<Integer> seen = new HashSet<Integer>();
        // If the choice is uniform, 300 draws over three indices make a missed index very
        // unlikely: each index stays unseen with chance (2/3)^300.
        for (int i = 0; i < 300; i++) {
            int pick = balancer.selectServer(three);
            assertTrue(pick >= 0 && pick < 3);
            seen.add(pick);
        }
        assertEquals(3, seen.size());
    }
}
