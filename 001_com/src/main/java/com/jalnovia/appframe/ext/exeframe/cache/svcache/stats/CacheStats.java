/*
 * Holds the live counters for one cache in one one-minute bucket: the bucket start time, the
 * owning system, the cache name, and four AtomicLong counters for reads, hits, cache creations and
 * clean-ups. Callers increment the counter objects returned by the getters, so concurrent updates
 * need no lock on this bean. The setters replace a counter object outright.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.stats;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 注解返回值缓存统计数据 <br>
 */
public class CacheStats {

    /**
     * Start of the minute bucket in epoch milliseconds. StatsManage passes the time rounded down
     * to a whole minute, so 125000 is stored as 120000.
     */
    private long collectTime = 0L;// 收集时间

    private String systemName = null;// 所属系统

    private String cacheName = null;// 缓存名

    /**
     * Starts at zero and is incremented in place through getReadCount().incrementAndGet().
     * Replacing it through the setter discards any counts already made on the old object.
     */
    private AtomicLong readCount = new AtomicLong(0);// 读次数

    private AtomicLong hitCount = new AtomicLong(0);// 命中次数

    private AtomicLong cacheCount = new AtomicLong(0);// 创建缓存次数

    private AtomicLong cleanCount = new AtomicLong(0);// 清除缓存次数

    public CacheStats() {
        super();
    }

    /**
     * Sets only the bucket time. The names stay null until their setters are called.
     */
    public CacheStats(long time) {
        super();
        this.collectTime = time;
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

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public AtomicLong getReadCount() {
        return readCount;
    }

    public void setReadCount(AtomicLong readCount) {
        this.readCount = readCount;
    }

    public AtomicLong getHitCount() {
        return hitCount;
    }

    public void setHitCount(AtomicLong hitCount) {
        this.hitCount = hitCount;
    }

    public AtomicLong getCacheCount() {
        return cacheCount;
    }

    public void setCacheCount(AtomicLong cacheCount) {
        this.cacheCount = cacheCount;
    }

    public AtomicLong getCleanCount() {
        return cleanCount;
    }

    public void setCleanCount(AtomicLong cleanCount) {
        this.cleanCount = cleanCount;
    }

}
