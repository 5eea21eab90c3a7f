/*
 * Loads cache parameter records through a DAO obtained from ServiceFactory and returns them as a
 * list, turning a null array from the DAO into an empty list.
 */
package com.jalnovia.appframe.ext.exeframe.cache.service.impl;

import com.jalnovia.appframe.ext.exeframe.cache.dao.interfaces.ICacheParameterDAO;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_PARAMETERValue;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICacheParameterSV;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CacheParameterSVImpl
  implements ICacheParameterSV
{
  @Override
  public List<ICFG_CACHE_PARAMETERValue> getCacheParameters()
    throws Exception
  {
    ICacheParameterDAO dao = ServiceFactory.getService(ICacheParameterDAO.class);
    ICFG_CACHE_PARAMETERValue[] params = dao.getCacheParameters();
    // Arrays.asList gives a fixed-size view backed by the DAO's array, and the empty list is
    // immutable, so callers cannot add to either result.
    return params == null ? Collections.emptyList() : Arrays.asList(params);
  }
}
