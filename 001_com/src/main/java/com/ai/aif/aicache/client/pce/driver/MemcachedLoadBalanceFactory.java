/*
 * Builds one shared handle on the memcached driver and its load balance the first time it is asked
 * for. Pool lookups, removals, additions and server lists then pass straight through to that load
 * balance. The driver and load balance are resolved only once, in the constructor.
 */
package com.ai.aif.aicache.client.pce.driver;

import com.ai.aif.aicache.client.pce.config.PCECacheType;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.client.DriverManager;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.IMemcachedDriver;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.Server;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.SocketObjectPool;
import com.jalnovia.appframe.ext.exeframe.cache.util.lb.LoadBalance;

import java.util.List;

/**
 * The load balance of the PCE memcached servers: the one of the memcached driver of the first group
 * routed as data_type="PCECache" cache_type="memcached", which the cache engine shares.
 */
public class MemcachedLoadBalanceFactory {

    private static MemcachedLoadBalanceFactory instance = null;

    private IMemcachedDriver driver;

    private LoadBalance loadBalance;

    private MemcachedLoadBalanceFactory() throws Exception {
        // Only the first memcached group is used. An empty group list makes construction throw,
        // and because instance stays null, the next getInstance tries again.
        List<String> groups = CacheConfig.getInstance().getPCECacheGroupsByCacheType(PCECacheType.MEMCACHED);
        driver = DriverManager.getDriver(groups.get(0));
        loadBalance = driver.getLoadBalance();
    }

    /**
     * Synchronized, so concurrent first callers share a single instance.
     */
    public static synchronized MemcachedLoadBalanceFactory getInstance() throws Exception {
        if (instance == null) {
            instance = new MemcachedLoadBalanceFactory();
        }
        return instance;
    }

    public IMemcachedDriver getDriver() {
        return driver;
    }

    public SocketObjectPool getSocketObjectPool() throws Exception {
        return loadBalance.getSocketObjectPool();
    }

    /**
     * Removes the pool from the load balance; MemcachedBufferedDriverLocalCache calls this when a
     * read on the pool fails.
     */
    public void deletePool(SocketObjectPool pool) {
        loadBalance.deletePool(pool);
    }

    public Object[] getArivableServers() {
        return loadBalance.getAvailableServers();
    }

    public List getAllServers() {
        return loadBalance.getAllServers();
    }

    public SocketObjectPool makePool(Server server) {
        return loadBalance.makePool(server);
    }

    public void addPool(SocketObjectPool pool) {
        loadBalance.addPool(pool);
    }
}
