/*
 * Declares the service view of the Redis load config: every row, a filtered page with its count,
 * and the cached entries of a load code and key with their count.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.REDIS_CACHE_DETAILBean;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.ICFG_REDIS_LOADValue;

import java.rmi.RemoteException;

/**
 * The Redis load config rows and the cached data of a load code.
 */
public interface IRedisBaseSV {
	ICFG_REDIS_LOADValue[] getRedisCache() throws Exception, RemoteException;

	ICFG_REDIS_LOADValue[] getList(String redisLoadImpl, String belongGroup, String redisLoadCode,
			String state, int startRowIndex, int endRowIndex) throws Exception, RemoteException;

	int getListCount(String redisLoadImpl, String belongGroup, String redisLoadCode,
			String state) throws Exception, RemoteException;

	/**
	 * getDetailList and getDetailListCount take the same load code and key, so a paged detail view
	 * passes both the same values.
	 */
	REDIS_CACHE_DETAILBean[] getDetailList(String redisLoadCode, String key) throws Exception, RemoteException;

	int getDetailListCount(String redisLoadCode, String key) throws Exception, RemoteException;
}
