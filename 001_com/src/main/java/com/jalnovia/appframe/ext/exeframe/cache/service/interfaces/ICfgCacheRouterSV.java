/*
 * Declares a service that hands back every cache router config as a list.
 */
package com.jalnovia.appframe.ext.exeframe.cache.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;

import java.util.List;

public interface ICfgCacheRouterSV {
	List<IBOCfgCacheRouterValue> getAllCfgCacheRouter() throws Exception;
}
