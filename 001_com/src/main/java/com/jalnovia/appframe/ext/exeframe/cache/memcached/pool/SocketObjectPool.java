package com.jalnovia.appframe.ext.exeframe.cache.memcached.pool;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.MemcachedConstants;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;

import java.net.Socket;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

/**
 * The socket pool of one memcached server. The cache parameter MEMCACHED/ConnMax bounds the sockets open
 * at once (the pool's default otherwise); a borrow waits at most the server's timeout.
 */
public class SocketObjectPool extends GenericObjectPool<Socket> {

    private SocketPoolableObjectFactory factory;

    public SocketObjectPool(SocketPoolableObjectFactory factory) {
        super(factory, config(factory.getTimeoutSeconds()));
        this.factory = factory;
    }

    private static GenericObjectPoolConfig config(int timeoutSeconds) {
        GenericObjectPoolConfig config = new GenericObjectPoolConfig();
        // pools dropped by the load balance are left to the garbage collector
        config.setJmxEnabled(false);
        config.setMaxWaitMillis(timeoutSeconds * 1000L);
        String max = CacheConfig.getInstance().getCacheParam(Constants.CACHE_TYPE.MEMCACHED, MemcachedConstants.CONN_MAX);
        if (StringUtils.isNumeric(max) && StringUtils.isNotBlank(max)) {
            config.setMaxTotal(Integer.parseInt(max));
            config.setMaxIdle(Integer.parseInt(max));
        }
        return config;
    }

    public String getHost() {
        return factory.getHost();
    }

    public int getPort() {
        return factory.getPort();
    }

    public String toString() {
        return getHost() + ":" + getPort();
    }
}
