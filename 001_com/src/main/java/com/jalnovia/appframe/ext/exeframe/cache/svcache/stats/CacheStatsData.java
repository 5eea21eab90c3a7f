/*
 * Snapshot of one cache's statistics for one collection minute, ready to be serialized to JSON for
 * reporting. It holds primitive long copies of the counters instead of the AtomicLong objects, so
 * it keeps no link to the live counters it was filled from. StatsManage builds one instance per
 * CacheStats when a report is taken and passes the list to fastjson.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.stats;

/**
 * 数据上报使用的缓存的统计数据模型 <br>
 */
public class CacheStatsData {

    /**
     * Start of the minute bucket in epoch milliseconds, copied from CacheStats.
     */
    private long collectTime = 0L;// 收集时间

    private String systemName = null;// 所属系统

    private String cacheName = null;// 缓存名

    private long readCount = 0; // 读次数

    private long hitCount = 0; // 命中次数

    private long cacheCount = 0; // 创建缓存次数

    private long cleanCount = 0; // 清除缓存次数

    /**
     * StatsManage's conversion copies only the four counters, so snapshots built there keep this
     * field at its default of 0.
     */
    private long keyCount = 0; // 缓存key的个数


    public CacheStatsData() {
        super();
    }

    /**
     * Sets only the collection time. The names and counters keep their defaults until their
     * setters are called.
     */
    public CacheStatsData(long time) {
        super();
        this.collectTime = time;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    
    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public long getReadCount() {
        return readCount;
    }

    public void setReadCount(long readCount) {
        this.readCount = readCount;
    }

    public long getHitCount() {
        return hitCount;
    }

    public void setHitCount(long hitCount) {
        this.hitCount = hitCount;
    }

    public long getCacheCount() {
        return cacheCount;
    }

    public void setCacheCount(long cacheCount) {
        this.cacheCount = cacheCount;
    }

    public long getCleanCount() {
        return cleanCount;
    }

    public void setCleanCount(long cleanCount) {
        this.cleanCount = cleanCount;
    }

    public long getKeyCount() {
        return keyCount;
    }

    public void setKeyCount(long keyCount) {
        this.keyCount = keyCount;
    }

}
