/*
 * Contract for cache hit statistics: saving a batch given as JSON strings, deleting entries dated
 * before a timestamp, and querying one group's entries between a start and end time.
 */
package com.jalnovia.appframe.ext.exeframe.cache.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.bo.CacheHitStatisticsBean;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

public interface ICacheHitStatisticsSV {
	void saveCacheHitStatistics(Collection<String> stsJsons) throws Exception;
	void removeStatisticsBeforeDate(Timestamp date) throws Exception;
	CacheHitStatisticsBean[] getStatistics(String group, Date startTime, Date endTime) throws Exception;
	CacheHitStatisticsBean[] getStatistics(String group, Date startTime, Date endTime, Integer limit) throws Exception;
}
