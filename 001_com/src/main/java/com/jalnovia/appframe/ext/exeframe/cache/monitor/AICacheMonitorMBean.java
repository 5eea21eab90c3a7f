package com.jalnovia.appframe.ext.exeframe.cache.monitor;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * JMX interface of the cache client's monitor: its local caches, the servers of its groups and
 * the hit statistics of a group.
 */
@SuppressWarnings("rawtypes")
public interface AICacheMonitorMBean {

    void clearLocalCache() throws Exception;

    void clearLocalCache(String group) throws Exception;

    Map getLocalCacheStats(String group) throws Exception;

    Set<String> getServerGroups() throws Exception;

    Map<String, Boolean> getServerStatus(String group) throws Exception;

    Map<String, Map> getServerStats(String group) throws Exception;

    Map<String, Long> getReadCountMap(String group, Date startTime, Date endTime) throws Exception;

    Map<String, Long> getHitCountMap(String group, Date startTime, Date endTime) throws Exception;
}
