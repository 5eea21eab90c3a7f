package com.jalnovia.appframe.ext.flyingserver.client;

import com.jalnovia.appframe.ext.flyingserver.client.util.LoadBalancer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 轮询: each call takes the next server of the list, starting again at the first after the last.
 */
public class RoundRobinLoadBalancer implements LoadBalancer
{
    private AtomicInteger counter = new AtomicInteger();

    public int selectServer(ArrayList servers)
    {
        // The remainder stays below the size even when the list has shrunk since the last call;
        // abs keeps it positive once the counter has wrapped.
        return Math.abs(counter.getAndIncrement() % servers.size());
    }
}
