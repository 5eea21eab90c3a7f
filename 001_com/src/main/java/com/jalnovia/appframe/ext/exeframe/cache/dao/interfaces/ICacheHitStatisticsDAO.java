/*
 * Declares storage operations for cache hit statistics: saving a batch of strings, deleting
 * entries older than a timestamp, and reading beans for a group between two dates.
 */
package com.jalnovia.appframe.ext.exeframe.cache.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.bo.CacheHitStatisticsBean;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

public interface ICacheHitStatisticsDAO {

    void saveCacheHitStatistics(Collection<String> stsJsons) throws Exception;

    void removeStatisticsBeforeDate(Timestamp date) throws Exception;

    CacheHitStatisticsBean[] getStatistics(String group, Date startTime, Date endTime) throws Exception;

    /**
     * Same query as the three-argument form, plus a boxed Integer limit argument.
     */
    CacheHitStatisticsBean[] getStatistics(String group, Date startTime, Date endTime, Integer limit) throws Exception;
}
