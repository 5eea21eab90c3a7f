package com.jalnovia.appframe.ext.exeframe.cache.redis.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_PERSISTBean;

/**
 * Stores and reads the rows persisted from Redis (cfg_redis_persist).
 */
public interface IRedisPersistDAO {
	void save(CFG_REDIS_PERSISTBean bean) throws Exception;

	CFG_REDIS_PERSISTBean[] list(String key) throws Exception;

	CFG_REDIS_PERSISTBean[] listAll(String month) throws Exception;
}
