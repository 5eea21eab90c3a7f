package com.jalnovia.appframe.ext.flyingserver.client;

import com.jalnovia.appframe.ext.flyingserver.client.util.LoadBalancer;

import java.util.ArrayList;
import java.util.Random;

/**
 * 随机: each call takes a server of the list at random.
 */
public class RandomLoadBalancer implements LoadBalancer
{
    private Random random = new Random();

    public int selectServer(ArrayList servers)
    {
        return random.nextInt(servers.size());
    }
}
