/*
 * Detects whether cache servers evicted keys during a load. initCheck stores a baseline of each
 * server's evicted_keys counter in the shared static evictMap. doCheck takes a fresh snapshot and
 * prints an error for every server whose counter grew, so initCheck must run first. Both snapshots
 * come from getEvictMap, which walks the server stats of every cache group.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.v2;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.ConsoleUtil;
import com.jalnovia.appframe.ext.exeframe.cache.monitor.AICacheMonitor;
import com.jalnovia.appframe.ext.exeframe.cache.monitor.AICacheMonitorMBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 检查缓存替换
 */
public class EvictionCheck {
    private static transient Log log = LogFactory.getLog(EvictionCheck.class);
    
    /**
     * The baseline, replaced by initCheck; without it doCheck compares against an empty map and
     * reports any server that has evictions.
     */
    private static Map<String, Long> evictMap = new HashMap<>();
    
    private static Map<String, Long> getEvictMap() {
        Map<String, Long> evictMap = new HashMap<>();
        try {
            AICacheMonitorMBean monitor = new AICacheMonitor();
            Set<String> groups = CacheConfig.getInstance().getAllGroupSet();
            for (String group : groups) {
                Map<String, Map> status = monitor.getServerStats(group);
                Set<Map.Entry<String, Map>> entries = status.entrySet();
                Iterator iter = entries.iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, Map> entry = (Map.Entry<String, Map>)iter.next();
                    // A blank counter counts as 0, and a server that appears in several groups
                    // keeps the value from the last group read.
                    String evict = (String)entry.getValue().get("evicted_keys");
                    Long count = 0L;
                    if (StringUtils.isNotBlank(evict)) {
                        count = Long.valueOf(evict);
                    }
                    evictMap.put(entry.getKey(), count);
                }
            }
        } catch (Exception e) {
            // Any failure yields an empty snapshot: at init this empties the baseline, and at
            // check time nothing is reported.
            evictMap = new HashMap<>();
            log.error("Get evict map failed", e);
        }
        
        return evictMap;
    }
    
    public static void initCheck() {
        evictMap = getEvictMap();
    }
    
    public static void doCheck() {
        Map<String, Long> newEvictMap = getEvictMap();
        Set<Map.Entry<String, Long>> entries = newEvictMap.entrySet();
        Iterator iter = entries.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Long> entry = (Map.Entry<String, Long>)iter.next();
            String server = entry.getKey();
            Long newEvict = entry.getValue();
            if (newEvict == null) {
                newEvict = 0L;
            }
            Long oldEvict = evictMap.get(server);
            // A server missing from the baseline counts from 0, e.g. a new server with 5 evictions
            // is reported, while one with 10 before and 10 after is not.
            if (oldEvict == null) {
                oldEvict = 0L;
            }
            if (newEvict > oldEvict) {
                ConsoleUtil.printEvictError(server);
            }
        }
    }
}
