/*
 * Declares a service that hands back the configured cache servers as a list.
 */
package com.jalnovia.appframe.ext.exeframe.cache.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;

import java.util.List;

public interface ICacheServerSV {
	List<ICFG_CACHE_SERVERValue> getCacheServers() throws Exception;
}
