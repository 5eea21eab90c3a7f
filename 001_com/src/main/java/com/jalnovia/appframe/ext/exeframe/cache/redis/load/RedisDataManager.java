package com.jalnovia.appframe.ext.exeframe.cache.redis.load;

import com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.ICFG_REDIS_LOADValue;

import java.util.Map;
import java.util.UUID;

/**
 * The Redis load config (cfg_redis_load rows in state 'U') and the data of each load code.
 */
public class RedisDataManager {

	/**
	 * The load config rows by load code, read on each call.
	 */
	public static Map getAllRedisCaches() throws Exception {
		return new RedisConfigCacheImpl().getData();
	}

	/**
	 * The data of a load code as its group holds it, or as its loader builds it when Redis has
	 * none; null when no row has the code.
	 */
	public static Object getAll(String redisLoadCode) throws Exception {
		ICFG_REDIS_LOADValue lb = (ICFG_REDIS_LOADValue) getAllRedisCaches().get(redisLoadCode);
		return lb == null ? null : RedisClient.readBatch(lb.getBelongGroup(), redisLoadCode);
	}

	/**
	 * A new key, used to pick a shard.
	 */
	public static String generateKey() {
		return UUID.randomUUID().toString();
	}
}
