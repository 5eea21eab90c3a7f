/*
 * Provides cache hit statistics operations by fetching an ICacheHitStatisticsDAO from
 * ServiceFactory on every call and passing the arguments through unchanged. Results come back
 * exactly as the DAO returns them, and the class holds no state between calls.
 */
package com.jalnovia.appframe.ext.exeframe.cache.service.impl;

import com.jalnovia.appframe.ext.exeframe.cache.bo.CacheHitStatisticsBean;
import com.jalnovia.appframe.ext.exeframe.cache.dao.interfaces.ICacheHitStatisticsDAO;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICacheHitStatisticsSV;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

public class CacheHitStatisticsSVImpl
  implements ICacheHitStatisticsSV
{
  @Override
  public void saveCacheHitStatistics(Collection<String> stsJsons)
    throws Exception
  {
    // ServiceFactory's static setup decides whether this DAO comes from the appframe2 factory or
    // is a new instance of the derived impl class.
    ICacheHitStatisticsDAO dao = ServiceFactory.getService(ICacheHitStatisticsDAO.class);
    dao.saveCacheHitStatistics(stsJsons);
  }

  @Override
  public void removeStatisticsBeforeDate(Timestamp date)
    throws Exception
  {
    ICacheHitStatisticsDAO dao = ServiceFactory.getService(ICacheHitStatisticsDAO.class);
    // The cutoff timestamp is forwarded as given. Which rows count as before it is decided by the
    // DAO.
    dao.removeStatisticsBeforeDate(date);
  }

  @Override
  public CacheHitStatisticsBean[] getStatistics(String group, Date startTime, Date endTime)
    throws Exception
  {
    ICacheHitStatisticsDAO dao = ServiceFactory.getService(ICacheHitStatisticsDAO.class);
    return dao.getStatistics(group, startTime, endTime);
  }

  @Override
  public CacheHitStatisticsBean[] getStatistics(String group, Date startTime, Date endTime, Integer limit)
    throws Exception
  {
    ICacheHitStatisticsDAO dao = ServiceFactory.getService(ICacheHitStatisticsDAO.class);
    return dao.getStatistics(group, startTime, endTime, limit);
  }
}
