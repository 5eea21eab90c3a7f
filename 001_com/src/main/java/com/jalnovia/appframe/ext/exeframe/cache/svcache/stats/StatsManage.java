/*
 * Collects per-cache, per-minute usage counters in memory and hands them to a ZooKeeper data
 * report. It also counts how often each cache went over its memory limit, for periodic error
 * logging. The incr* methods take a shared read lock, find or create the CacheStats for the
 * current minute and bump one counter. When the report asks for data, it swaps in a fresh map
 * under the write lock, converts the detached map's entries to CacheStatsData and serializes them
 * as a JSON array. The over-limit map is not swapped by the report; a logging task prints its
 * non-zero counts every minute.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.stats;

import com.alibaba.fastjson.JSONArray;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.zk.SVCacheZK;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.log.LogPrintTask;
import com.jalnovia.appframe.ext.exeframe.cache.util.log.TimedLogPrinter;
import com.jalnovia.appframe.ext.exeframe.cache.zk.DataReport;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Function;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 统计工具类 <br>
 */
public class StatsManage {

    private static transient Log logger = LogFactory.getLog(StatsManage.class);

    /**
     * 构成一分钟的毫秒数
     */
    private static final Long TIMEMILLIS_PER_MINUTE = new Long(60 * 1000);

    /**
     * 统计数据 <br>
     * 包含了最近两分钟的数据(Key:缓存名:时间) <br>
     */
    private static volatile Map<String, CacheStats> STATS = new ConcurrentHashMap<String, CacheStats>();

    /**
     * 统计数据切换锁 <br>
     * 计数时持有读锁, 切换STATS时持有写锁 <br>
     */
    private static final ReadWriteLock STATS_LOCK = new ReentrantReadWriteLock();

    /**
     * 本地记录缓存内存占用超过最大值统计 <br>
     * Key:缓存名 <br>
     * Value:统计次数 <br>
     */
    private static Map<String, AtomicLong> EXCEEDING_MAX_SIZE = new ConcurrentHashMap<String, AtomicLong>();

    /**
     * ZooKeeper path the stats report is written to.
     */
    private static String statPath = null;

    static {

        // Resolved once during class initialisation. The system name in ServiceResultCache must
        // therefore be set before StatsManage is first touched, and later changes to that name do
        // not move the report path.
        statPath = SVCacheZK.getSystemStatsPath();

        ZkClient zk = ZkClient.getInstance();
        // Registers a non-ephemeral report whose data comes from draining the statistics gathered
        // since the previous call.
        zk.addDataReport(new DataReport() {

            public boolean isEphemeral() {
                return false;
            }

            public String getPath() {
                return StatsManage.statPath;
            }

            @SuppressWarnings("unchecked")
            public byte[] getData() {
                Map<String, CacheStats> old;
                // The write lock waits for every increment in flight, since each one holds the
                // read lock. After the swap, no counter on the old map can change, and new
                // increments create entries in the new map.
                StatsManage.STATS_LOCK.writeLock().lock();
                try {
                    old = StatsManage.STATS;
                    StatsManage.STATS = new ConcurrentHashMap<String, CacheStats>();
                } finally {
                    StatsManage.STATS_LOCK.writeLock().unlock();
                }
                String json = null;
                try {
                    // Conversion runs outside the lock, so counting is blocked only for the swap
                    // itself.
                    List<CacheStatsData> statsData = toStatsData(old.values());
                    json = JSONArray.toJSONString(statsData);
                } catch (Exception e) {
                    logger.error(LocaleFactory
                            .getResource(
                                    "com.jalnovia.appframe.ext.exeframe.cache.svcache.stats.StatsManage.convertJSONError"),
                            e);
                } finally {
                    // 无论如何,都清空这个缓存
                    old.clear();
                    old = null;
                }
                return json.getBytes();
            }

            public int getPeriods() {
                return 2;// 上报周期为2分钟（正好是STATS里保存的数据的两个时间点内）
            }

        });

        TimedLogPrinter.addPrintTask(new LogPrintTask() {

            public int getPeriods() {
                return 1;// 一分钟
            }

            public String getMessage() {
                // An empty map yields null and no message is built.
                if (StatsManage.EXCEEDING_MAX_SIZE.size() == 0) {
                    return null;
                }

                Set<Map.Entry<String, AtomicLong>> entries = StatsManage.EXCEEDING_MAX_SIZE.entrySet();
                Iterator<Map.Entry<String, AtomicLong>> i = entries.iterator();
                StringBuilder message = new StringBuilder("\r\n");
                message.append(
                        LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.svcache.stats.StatsManage.noCacheTip"));
                boolean hasAny = false;
                while (i.hasNext()) {
                    Map.Entry<String, AtomicLong> entry = i.next();
                    String cacheName = entry.getKey();
                    AtomicLong count = entry.getValue();
                    // Blank names and zero counts are skipped. If every entry is skipped, the
                    // method returns null instead of a message holding only the header.
                    if (StringUtils.isNotBlank(cacheName) && count != null) {
                        long c = count.get();
                        if (c > 0) {
                            hasAny = true;
                            // 只打印触发次数
                            message.append("[").append(cacheName).append("=").append(count.get()).append("] ");
                        }
                    }
                }

                return hasAny ? message.toString() : null;
            }

            public String getLevel() {
                return "ERROR";
            }
        });

    }

    /**
     * 增加缓存大小超过最大值的缓存次数 <br>
     *
     * @param cacheName
     */
    public static long incrExceedingMaxBytes(String cacheName) {
        // Double-checked creation under the map's monitor makes concurrent first calls for the
        // same cache share one counter. For example, two threads reporting a new cache at once
        // both increment the same AtomicLong and get 1 and 2. A null name makes ConcurrentHashMap
        // throw NullPointerException.
        AtomicLong couter = EXCEEDING_MAX_SIZE.get(cacheName);// 这里看到的值未必是最新的，但无所谓
        if (couter == null) {
            synchronized (EXCEEDING_MAX_SIZE) {
                couter = EXCEEDING_MAX_SIZE.get(cacheName);
                if (couter == null) {
                    couter = new AtomicLong(0);
                    EXCEEDING_MAX_SIZE.put(cacheName, couter);
                }
            }
        }
        // Returns the running total since the record was created or last removed.
        return couter.addAndGet(1);
    }

    /**
     * 移除缓存最大值超过记录 <br>
     *
     * @param cacheName 缓存名
     */
    public static void removeExceedingMaxBytesRecord(String cacheName) {
        // Null names are ignored. After removal, the next incrExceedingMaxBytes call starts the
        // count again at 1.
        if (cacheName != null && EXCEEDING_MAX_SIZE.containsKey(cacheName)) {
            EXCEEDING_MAX_SIZE.remove(cacheName);
        }
    }

    /**
     * 增加缓存读统计 <br>
     *
     * @param system
     * @param cache
     */
    public static long incrReadCount(String system, String cache) {
        // Each incr* method returns the new value of the counter in the current minute's bucket,
        // not a lifetime total.
        return increment(system, cache, CacheStats::getReadCount);
    }

    /**
     * 增加缓存命中统计 <br>
     *
     * @param system
     * @param cache
     */
    public static long incrHitCount(String system, String cache) {
        return increment(system, cache, CacheStats::getHitCount);
    }

    /**
     * Counts the creation of a cached entry for this cache in the current minute.
     */
    public static long incrCacheCount(String system, String cache) {
        return increment(system, cache, CacheStats::getCacheCount);
    }

    /**
     * 增加缓存清理统计 <br>
     *
     * @param system
     * @param cache
     */
    public static long incrCleanCount(String system, String cache) {
        return increment(system, cache, CacheStats::getCleanCount);
    }

    /**
     * 在读锁内增加当前统计中的一个计数, 切换STATS时不会丢失 <br>
     */
    private static long increment(String system, String cache, Function<CacheStats, AtomicLong> counter) {
        // Many threads can hold the read lock at once. It excludes only the report's swap, so each
        // increment lands in a map that will still be reported.
        STATS_LOCK.readLock().lock();
        try {
            // findCacheStats runs inside the lock, so the bucket it returns belongs to a map that
            // the swap has not yet taken.
            return counter.apply(findCacheStats(system, cache)).incrementAndGet();
        } finally {
            STATS_LOCK.readLock().unlock();
        }
    }

    private static CacheStats findCacheStats(String system, String cache) {

        // Rounds down to a whole minute, so 125400 ms becomes 120000 and every call in that minute
        // shares one bucket.
        long time = (System.currentTimeMillis() / TIMEMILLIS_PER_MINUTE) * TIMEMILLIS_PER_MINUTE;

        // The key holds the cache name and minute only. The system name is stored from whichever
        // call creates the bucket, so two systems using the same cache name in the same minute
        // share one entry.
        String k = cache + ":" + time;
        CacheStats stats = STATS.get(k);
        if (stats == null) {
            // Locks the map that is current while the read lock is held, so the swap cannot
            // replace it meanwhile. The second lookup stops two threads from each creating a
            // CacheStats for the same key.
            synchronized (STATS) {
                stats = STATS.get(k);
                if (stats == null) {
                    stats = new CacheStats(time);
                    stats.setSystemName(system);
                    stats.setCacheName(cache);
                    STATS.put(k, stats);
                }
            }
        }

        return stats;
    }
    
    /**
     * 将当前统计数据对象转换成zookeeper上报时使用的对象 <br>
     * @return
     */
    private static List<CacheStatsData> toStatsData(Collection<CacheStats> stats){
        // Null or empty input yields an immutable empty list, which serializes as an empty JSON
        // array.
        if(stats==null||stats.size()==0){
            return Collections.emptyList();
        }
        
        List<CacheStatsData> result = new ArrayList<CacheStatsData>();
        
        // Counters are read after the map was detached, so each snapshot includes every increment
        // finished before the swap.
        for(CacheStats stat:stats){
            CacheStatsData d = new CacheStatsData();
            d.setCollectTime(stat.getCollectTime());
            d.setSystemName(stat.getSystemName());
            d.setCacheName(stat.getCacheName());
            d.setReadCount(stat.getReadCount().get());
            d.setHitCount(stat.getHitCount().get());
            d.setCacheCount(stat.getCacheCount().get());
            d.setCleanCount(stat.getCleanCount().get());
            result.add(d);
        }
        
        return result;
    }

}
