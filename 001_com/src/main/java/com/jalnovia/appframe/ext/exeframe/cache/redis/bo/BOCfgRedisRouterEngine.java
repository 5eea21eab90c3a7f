package com.jalnovia.appframe.ext.exeframe.cache.redis.bo;

import com.ai.appframe2.bo.BOStore;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Reads cfg_redis_router rows (BOCfgRedisRouterBean) through the framework's BO data store.
 */
public class BOCfgRedisRouterEngine {

	/** The rows that meet the condition (a where clause; its :name values taken from params). */
	public static BOCfgRedisRouterBean[] getBeans(String condition, Map params) throws Exception {
		return BOStore.getBeansFromSql(BOCfgRedisRouterBean.class,
				"select * from CFG_REDIS_ROUTER" + (StringUtils.isBlank(condition) ? "" : " where " + condition), params);
	}
}
