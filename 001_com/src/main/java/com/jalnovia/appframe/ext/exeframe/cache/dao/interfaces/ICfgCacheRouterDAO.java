/*
 * Supplies every cache router row as IBOCfgCacheRouterValue entries.
 */
package com.jalnovia.appframe.ext.exeframe.cache.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;

public interface ICfgCacheRouterDAO {

    IBOCfgCacheRouterValue[] getAllCfgCacheRouter() throws Exception;
}
