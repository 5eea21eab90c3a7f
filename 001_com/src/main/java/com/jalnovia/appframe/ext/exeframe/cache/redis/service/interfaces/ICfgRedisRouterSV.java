/*
 * Service contract for the router configuration rows, which CfgRedisRouterSVImpl meets by
 * delegating to the DAO.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.IBOCfgRedisRouterValue;

public interface ICfgRedisRouterSV {
	IBOCfgRedisRouterValue[] getAllCfgRedisRouterData() throws Exception;
}
