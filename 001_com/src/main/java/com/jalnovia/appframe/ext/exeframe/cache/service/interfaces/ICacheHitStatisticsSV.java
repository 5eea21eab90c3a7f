package com.jalnovia.appframe.ext.exeframe.cache.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICacheHitStatisticsValue;

import java.util.Collection;
import java.util.Date;

public interface ICacheHitStatisticsSV {
	void saveCacheHitStatistics(Collection<ICacheHitStatisticsValue> statistics) throws Exception;
	ICacheHitStatisticsValue[] getStatistics(String group, Date startTime, Date endTime) throws Exception;
	/**
	 * Same query as the three-argument form with an added limit. The Integer type lets a caller
	 * pass null.
	 */
	ICacheHitStatisticsValue[] getStatistics(String group, Date startTime, Date endTime, Integer limit) throws Exception;
}
