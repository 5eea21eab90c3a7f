/*
 * Supplies all cache parameter rows as ICFG_CACHE_PARAMETERValue entries.
 */
package com.jalnovia.appframe.ext.exeframe.cache.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_PARAMETERValue;

public interface ICacheParameterDAO {

    ICFG_CACHE_PARAMETERValue[] getCacheParameters() throws Exception;
}
