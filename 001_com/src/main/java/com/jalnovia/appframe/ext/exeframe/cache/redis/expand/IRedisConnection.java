package com.jalnovia.appframe.ext.exeframe.cache.redis.expand;

/**
 * A Redis connection that reads or writes string values by key.
 */
public interface IRedisConnection {
	Object read(String key) throws Exception;

	void write(String key, String obj) throws Exception;
}
