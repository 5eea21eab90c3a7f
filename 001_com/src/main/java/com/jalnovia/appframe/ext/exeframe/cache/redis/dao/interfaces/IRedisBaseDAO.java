/*
 * Declares the data access behind the Redis load config: every row, a page of rows filtered four
 * ways with its matching count, and the cache groups.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_LOADBean;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Reads the Redis load config rows (cfg_redis_load).
 */
public interface IRedisBaseDAO {
	CFG_REDIS_LOADBean[] getRedisCache() throws Exception, RemoteException;

	/**
	 * getList and getListCount take the same four filters, so a paged view passes both the same
	 * values.
	 */
	CFG_REDIS_LOADBean[] getList(String redisLoadImpl, String belongGroup, String redisLoadCode, String state,
			int startRowIndex, int endRowIndex) throws Exception;

	int getListCount(String redisLoadImpl, String belongGroup, String redisLoadCode, String state) throws Exception;

	Map getCacheGroups() throws Exception;
}
