/*
 * Declares a service that hands back the cache parameter config values as a list.
 */
package com.jalnovia.appframe.ext.exeframe.cache.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_PARAMETERValue;

import java.util.List;

public interface ICacheParameterSV {
	List<ICFG_CACHE_PARAMETERValue> getCacheParameters() throws Exception;
}
