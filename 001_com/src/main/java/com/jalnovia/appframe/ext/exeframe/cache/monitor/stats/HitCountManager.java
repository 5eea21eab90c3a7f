/*
 * Counts cache reads and hits per group and key, with one statistics record for each pair, kept in
 * the map object that HitCountCache.STS_MAP also refers to. A static initializer reads the flush
 * interval from configuration and starts a timer that runs HitCountFlushTask at once and then
 * repeatedly. Callers take the singleton and call incrReadCount or incrHitCount. Both go through
 * getStatistics, which creates a zeroed record the first time a group and key pair is seen.
 */
package com.jalnovia.appframe.ext.exeframe.cache.monitor.stats;

import com.jalnovia.appframe.ext.exeframe.cache.bo.CacheHitStatisticsBean;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICacheHitStatisticsValue;

import java.sql.Timestamp;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HitCountManager {
    private static transient Log log = LogFactory.getLog(HitCountManager.class);

    private static Map<String,Map<String,ICacheHitStatisticsValue>> STS_MAP = null;
    
    private static HitCountManager INSTANCE = null;

    private static final Integer DEFAULT_FLUSH_INTERVAL_SECONDS = 60;

    static {
        Integer interval = null;
        try{
            // Any exception while reading or parsing the setting falls back to 60 seconds, and so
            // does a zero or negative value.
            interval = Integer.valueOf(CacheConfig.getInstance().getCacheParam("COMMON", "HitCountFlushInterval"));
            if(interval <=0){
                log.error("HitCountFlushInterval config '"+interval+" is invalid', use default value:"+DEFAULT_FLUSH_INTERVAL_SECONDS+"s");
                interval = DEFAULT_FLUSH_INTERVAL_SECONDS;
            }
        }
        catch(Exception e){
            log.error("No available HitCountFlushInterval configured, use default value:"+DEFAULT_FLUSH_INTERVAL_SECONDS+"s");
            interval = DEFAULT_FLUSH_INTERVAL_SECONDS;
        }
        Timer timer = new Timer();
        STS_MAP = HitCountCache.STS_MAP;
        // The 1000L literal makes the seconds-to-milliseconds product long arithmetic; 60 gives a
        // 60000 ms period.
        timer.schedule(new HitCountFlushTask(), 0L, interval * 1000L);
    }

    private HitCountManager() {
    }

    public static HitCountManager getInstance() {
        if (INSTANCE == null) {
            synchronized(HitCountManager.class){
                // Checked again under the class lock so that concurrent first calls build only one
                // instance.
                if(INSTANCE == null){
                    INSTANCE = new HitCountManager();
                }
            }
        }

        return INSTANCE;
    }

    public void incrReadCount(String group,String key) {
        try {
            ICacheHitStatisticsValue sts = getStatistics(group,key);
            // The atomic counter does the increment, and its new value is copied into the plain
            // count field.
            sts.setReadCount(sts.getReadCounter().incrementAndGet());
        } catch (Exception e) {
            log.error("incr read count failed", e);
        }
    }

    public void incrHitCount(String group,String key) {
        try {
            ICacheHitStatisticsValue sts = getStatistics(group,key);
            sts.setHitCount(sts.getHitCounter().incrementAndGet());
        } catch (Exception e) {
            log.error("incr hit count failed", e);
        }
    }

    /**
     * Synchronized so that look-up, create and put run as one step for this instance, and two
     * threads cannot create separate records for the same key.
     */
    private synchronized ICacheHitStatisticsValue getStatistics(String group,String key) throws Exception {
        Map<String,ICacheHitStatisticsValue> keyMap = STS_MAP.get(group);
        if(keyMap==null){
            keyMap = new ConcurrentHashMap();
        }
        if(!keyMap.containsKey(key)){
            keyMap.put(key, createStatistics(group,key));
        }
        // Put back on every call so that a newly created group map gets registered; for an
        // existing group it stores the same map again.
        STS_MAP.put(group, keyMap);
        
        return keyMap.get(key);
    }

    private ICacheHitStatisticsValue createStatistics(String group,String key) throws Exception {
        ICacheHitStatisticsValue sts  = new CacheHitStatisticsBean();
        sts.setStartTime(new Timestamp(System.currentTimeMillis()));
        sts.setReadCount(0L);
        sts.setHitCount(0L);
        sts.setBelongGroup(group);
        sts.setKey(key);
        
        return sts;
    }

}
