/*
 * Service layer for router configuration that looks up the DAO through ServiceFactory and passes
 * its result straight back, adding no filtering or caching.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.service.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.redis.dao.interfaces.ICfgRedisRouterDAO;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.IBOCfgRedisRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.redis.service.interfaces.ICfgRedisRouterSV;

public class CfgRedisRouterSVImpl implements ICfgRedisRouterSV {
	@Override
	public IBOCfgRedisRouterValue[] getAllCfgRedisRouterData() throws Exception {
		// The DAO is resolved on each call rather than held in a field, so whichever
		// implementation ServiceFactory maps is the one used.
		ICfgRedisRouterDAO dao = (ICfgRedisRouterDAO)ServiceFactory.getService(ICfgRedisRouterDAO.class);
		return dao.getAllCfgRedisRouterData();
	}
}
