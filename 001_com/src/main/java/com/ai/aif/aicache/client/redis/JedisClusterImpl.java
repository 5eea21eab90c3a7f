package com.ai.aif.aicache.client.redis;

import java.util.Set;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisClusterConnectionHandler;

/**
 * The Redis Cluster client of a PCE cache group; it hands out its connection handler, whose slot
 * cache maps a key's slot to the pool of the node that holds it.
 */
public class JedisClusterImpl extends JedisCluster {

    public JedisClusterImpl(Set<HostAndPort> nodes, int timeout, GenericObjectPoolConfig poolConfig) {
        super(nodes, timeout, poolConfig);
    }

    public JedisClusterImpl(Set<HostAndPort> nodes, int connectionTimeout, int soTimeout, int maxAttempts,
            String password, GenericObjectPoolConfig poolConfig) {
        super(nodes, connectionTimeout, soTimeout, maxAttempts, password, poolConfig);
    }

    public JedisClusterConnectionHandler getConnectionHandler() {
        return connectionHandler;
    }
}
