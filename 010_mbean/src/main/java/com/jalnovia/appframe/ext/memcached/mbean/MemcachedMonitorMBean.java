/*
 * Defines the management interface for the local cache. Each STAT_ constant is a key in the map
 * returned by getLocalCacheStats, and each constant's value is the same text as its own name.
 */
package com.jalnovia.appframe.ext.memcached.mbean;

import java.util.Map;

public interface MemcachedMonitorMBean
{
    public static final String STAT_HIT = "STAT_HIT";
    public static final String STAT_MISS = "STAT_MISS";
    public static final String STAT_EVICT = "STAT_EVICT";
    public static final String STAT_SIZE = "STAT_SIZE";
    public static final String STAT_OVERLOAD = "STAT_OVERLOAD";
    public static final String STAT_CURRENT_BYTE_SIZE = "STAT_CURRENT_BYTE_SIZE";
    public static final String STAT_BUCKET_COUNT = "STAT_BUCKET_COUNT";
    public static final String STAT_LIMIT_BYTES = "STAT_LIMIT_BYTES";
    /**
     * The implementation reports uptime in seconds since the cache's start time, not in
     * milliseconds.
     */
    public static final String STAT_UPTIME = "STAT_UPTIME";
    public static final String STAT_LAST_LOCAL_CACHE_CLEAR_TIME = "STAT_LAST_LOCAL_CACHE_CLEAR_TIME";
    
    public void clearLocalCache() throws Exception;
    public Map getLocalCacheStats() throws Exception;
    public String[] getHotKeys(long num) throws Exception;
}
