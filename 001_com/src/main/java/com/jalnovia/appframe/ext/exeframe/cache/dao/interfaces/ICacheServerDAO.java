/*
 * Looks up cache server rows, either one by its code or all of them.
 */
package com.jalnovia.appframe.ext.exeframe.cache.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;

public interface ICacheServerDAO {

    ICFG_CACHE_SERVERValue getServerByCode(String code) throws Exception;

    ICFG_CACHE_SERVERValue[] getCacheServers() throws Exception;
}
