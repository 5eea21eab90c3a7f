package com.jalnovia.appframe.ext.exeframe.cache.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICacheHitStatisticsValue;

import java.util.Collection;
import java.util.Date;

public interface ICacheHitStatisticsDAO {

    void saveCacheHitStatistics(Collection<ICacheHitStatisticsValue> statistics) throws Exception;

    ICacheHitStatisticsValue[] getStatistics(String group, Date startTime, Date endTime) throws Exception;

    ICacheHitStatisticsValue[] getStatistics(String group, Date startTime, Date endTime, Integer limit) throws Exception;
}
