/*
 * Contract for fetching router configuration rows, which CfgRedisRouterDAOImpl filters to status
 * 'U' and sorts by create_date.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.IBOCfgRedisRouterValue;

public interface ICfgRedisRouterDAO {
	IBOCfgRedisRouterValue[] getAllCfgRedisRouterData() throws Exception;
}
