/*
 * Fetches the configured cache server records through a DAO obtained from ServiceFactory and hands
 * them back as a list, never as null.
 */
package com.jalnovia.appframe.ext.exeframe.cache.service.impl;

import com.jalnovia.appframe.ext.exeframe.cache.dao.interfaces.ICacheServerDAO;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICacheServerSV;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CacheServerSVImpl
  implements ICacheServerSV
{
  @Override
  public List<ICFG_CACHE_SERVERValue> getCacheServers()
    throws Exception
  {
    ICacheServerDAO da = ServiceFactory.getService(ICacheServerDAO.class);
    ICFG_CACHE_SERVERValue[] servers = da.getCacheServers();
    // A null array becomes an immutable empty list; otherwise the list is a fixed-size view over
    // the returned array.
    return servers == null ? Collections.emptyList() : Arrays.asList(servers);
  }
}
