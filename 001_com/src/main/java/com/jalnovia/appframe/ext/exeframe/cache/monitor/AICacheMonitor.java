/*
 * Serves cache administration and monitoring through AICacheMonitorMBean: clearing and reading
 * per-group local caches, listing configured groups, and reporting server status and statistics.
 * For status and statistics it looks up the group's cache type and dispatches to the Redis helpers
 * or to the memcached driver. Read and hit counts come from the statistics service and are summed
 * per key over the requested time window. The two clear methods are synchronized on the monitor
 * instance, so concurrent clears through the same monitor run one at a time.
 */
package com.jalnovia.appframe.ext.exeframe.cache.monitor;

import com.jalnovia.appframe.ext.exeframe.cache.bo.CacheHitStatisticsBean;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.local.LocalCache;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.client.DriverManager;
import com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient;
import com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisServerChecker;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICacheHitStatisticsSV;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.lb.LoadBalance;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AICacheMonitor implements AICacheMonitorMBean {
    private static transient Log log = LogFactory.getLog(AICacheMonitor.class);

    /**
     * Clears only the groups in CacheConfig's group set, one at a time; a group held in LocalCache
     * but absent from that set is left as is.
     */
    @Override
    public synchronized void clearLocalCache() throws Exception{
        Set<String> groups = CacheConfig.getInstance().getAllGroupSet();

        for (String group : groups) {
            LocalCache.getInstance().clear(group);
        }
    }

    @Override
    public synchronized void clearLocalCache(String group) throws Exception{
        LocalCache.getInstance().clear(group);
    }

    @Override
    public Map getLocalCacheStats(String group) throws Exception {
        return LocalCache.getInstance().getStats(group);
    }

    @Override
    public Set<String> getServerGroups() throws Exception {
        return CacheConfig.getInstance().getAllGroupSet();
    }

    /**
     * Redis groups are checked by RedisServerChecker, memcached groups by the driver's load
     * balancer; any other cache type yields an empty map rather than null.
     */
    @Override
    public Map<String, Boolean> getServerStatus(String group) throws Exception{
        Constants.CACHE_TYPE cacheType = CacheConfig.getInstance().getCacheType(group);

        if (cacheType == Constants.CACHE_TYPE.REDIS) {
            return RedisServerChecker.getServerStatus(group);
        }

        else if(cacheType == Constants.CACHE_TYPE.MEMCACHED){
            LoadBalance loadBalance = DriverManager.getDriver(group).getLoadBalance();
            return loadBalance.getServerStatus();
        }

        //默认返回空Map；
        return new HashMap<String, Boolean>();
    }

    /**
     * Any exception, including one from the cache type lookup, is logged as a warning and turned
     * into an empty map, so failures reach the caller as no data. Every type other than memcached,
     * not only Redis, goes to RedisClient.
     */
    @Override
    public Map<String, Map> getServerStats(String group) throws Exception {
        Map<String, Map> result = null;

        try {
            Constants.CACHE_TYPE cacheType = CacheConfig.getInstance().getCacheType(group);
            if (cacheType == Constants.CACHE_TYPE.MEMCACHED) {
                result = DriverManager.getDriver(group).eachServerStats();
            } else {
                result = RedisClient.eachServerStats(group);
            }
        }catch (Exception e){
            log.warn("Failed to get server stats for group: " + group, e);
            result = new HashMap<String, Map>();
        }

        return result;
    }

    /**
     * Sums read counts per key over all statistics beans in the window; beans (k1,3), (k1,4),
     * (k2,1) give {k1=7, k2=1}. A null or empty array yields an empty map.
     */
    @Override
    public Map<String,Long> getReadCountMap(String group, Date startTime, Date endTime) throws Exception {
        ICacheHitStatisticsSV sv = ServiceFactory.getService(ICacheHitStatisticsSV.class);
        CacheHitStatisticsBean sts[]  = sv.getStatistics(group, startTime, endTime);
        Map<String, Long> map = new HashMap<String, Long>();

        if (sts != null && sts.length > 0) {
            for (CacheHitStatisticsBean st : sts) {
                String k = st.getKey();
                Long c = map.get(k);
                if (c!= null) {
                    map.put(k, c + st.getReadCount());
                } else {
                    map.put(k,st.getReadCount());
                }
            }
        }
        return  map;
    }

    /**
     * Same per-key aggregation as getReadCountMap, applied to hit counts instead of read counts.
     */
    @Override
    public Map<String,Long> getHitCountMap(String group, Date startTime, Date endTime) throws Exception {
        ICacheHitStatisticsSV sv = ServiceFactory.getService(ICacheHitStatisticsSV.class);
        CacheHitStatisticsBean sts[]  = sv.getStatistics(group, startTime, endTime);
        Map<String, Long> map = new HashMap<String, Long>();

        if (sts != null && sts.length > 0) {
            for (CacheHitStatisticsBean st : sts) {
                String k = st.getKey();
                Long c = map.get(k);
                if (c!= null) {
                    map.put(k, c + st.getHitCount());
                } else {
                    map.put(k,st.getHitCount());
                }
            }
        }
        return  map;
    }
}
