/*
 * Returns every cache router configuration record by asking a DAO from ServiceFactory for its
 * array and wrapping it as a list, so a null array from the DAO becomes an empty list.
 */
package com.jalnovia.appframe.ext.exeframe.cache.service.impl;

import com.jalnovia.appframe.ext.exeframe.cache.dao.interfaces.ICfgCacheRouterDAO;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICfgCacheRouterSV;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CfgCacheRouterSVImpl
  implements ICfgCacheRouterSV
{
  @Override
  public List<IBOCfgCacheRouterValue> getAllCfgCacheRouter()
    throws Exception
  {
    ICfgCacheRouterDAO dao = ServiceFactory.getService(ICfgCacheRouterDAO.class);
    IBOCfgCacheRouterValue[] routers = dao.getAllCfgCacheRouter();
    // Neither branch allows adding elements: the empty list is immutable and Arrays.asList is
    // fixed-size over the DAO's array.
    return routers == null ? Collections.emptyList() : Arrays.asList(routers);
  }
}
