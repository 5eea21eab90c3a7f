/*
 * Reads router configuration rows through the BO engine and returns them as value objects.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.dao.impl;

import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.BOCfgRedisRouterEngine;
import com.jalnovia.appframe.ext.exeframe.cache.redis.dao.interfaces.ICfgRedisRouterDAO;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.IBOCfgRedisRouterValue;

public class CfgRedisRouterDAOImpl implements ICfgRedisRouterDAO {
	@Override
	public IBOCfgRedisRouterValue[] getAllCfgRedisRouterData() throws Exception {
		// Only status 'U' rows pass, and because the order by clause sits inside the condition
		// string, results come back ascending by create_date.
		return BOCfgRedisRouterEngine.getBeans(" status = 'U' order by create_date ", null);
	}

}
