package com.jalnovia.appframe.ext.exeframe.cache.redis.client;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.params.sortedset.ZAddParams;

/*
 * Static helpers that run string, hash, list, set and sorted-set commands against
 * a cluster or sharded Redis connection obtained from the pool.
 * Connection type 1 is used for reading commands, 2 for writing commands.
 */
@Deprecated
public class RedisClient {
 
	
	/**
	 * Appends value to the string at key, creating the key when it is absent. Returns the new
	 * length in bytes.
	 */
	public static Long append(final String group,final byte[] key,final byte[] value) throws Exception{
		// Held as Object because the pool hands out either a JedisCluster or a ShardedJedis. Every
		// method below follows the same pattern: acquire, dispatch on the type, then release.
		Object jedis = null;
		Long result = null;
		try{
			// Type 2 marks a writing command. The same number must be passed to releaseConnection
			// below.
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).append(key, value);
			}else{
				// Anything that is not a JedisCluster is taken to be a ShardedJedis. Any other
				// type fails here with a ClassCastException.
				result = ((ShardedJedis) jedis).append(key, value);
			}
		}finally{
			// Runs even when the command throws, so the connection goes back to the pool. If
			// getNewConnection itself threw, jedis is still null here and null is passed on;
			// casting null does not throw.
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Read command on connection type 1. start and end are both inclusive byte offsets, and
	 * negative values count from the end, so 0 and -1 return the whole value.
	 */
	public static byte[] substr(final String group,final byte[] key,final int start,final int end) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).substr(key, start, end);
			}else{
				result = ((ShardedJedis) jedis).substr(key, start, end);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	public static Long hset(String group,final byte[] key,final byte[] field,final byte[] value) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hset(key, field, value);
			}else{
				result = ((ShardedJedis) jedis).hset(key, field, value);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	public static byte[] hget(String group,final byte[] key,final byte[] field) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hget(key, field);
			}else{
				result = ((ShardedJedis) jedis).hget(key, field);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}


	/**
	 * Sets the field only when it is not yet present. Returns 1 when the field was set and 0 when
	 * it already existed.
	 */
	public static Long hsetnx(String group, final byte[] key, final byte[] field, final byte[] value) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hsetnx(key, field, value);
			}else{
				result = ((ShardedJedis) jedis).hsetnx(key, field, value);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Writes all entries of hash in one command. Redis rejects an empty map with an error.
	 */
	public static String hmset(String group, final byte[] key, final Map<byte[], byte[]> hash) throws Exception{
		Object jedis = null;
		String result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hmset(key, hash);
			}else{
				result = ((ShardedJedis) jedis).hmset(key, hash);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Values come back in the same order as fields, with null for each field that is missing.
	 */
	public static List<byte[]> hmget(String group, final byte[] key, final byte[]... fields) throws Exception{
		Object jedis = null;
		List<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hmget(key, fields);
			}else{
				result = ((ShardedJedis) jedis).hmget(key, fields);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}
	/**
	 * Adds value to an integer field (a negative value subtracts), starting from 0 when the field
	 * is absent. Redis returns an error for a non-integer field or a result outside the 64-bit
	 * signed range.
	 */
	public static Long hincrBy(String group, final byte[] key, final byte[] field, final long value) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hincrBy(key, field, value);
			}else{
				result = ((ShardedJedis) jedis).hincrBy(key, field, value);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Same as hincrBy, but for floating-point increments.
	 */
	public static Double hincrByFloat(String group, final byte[] key, final byte[] field, final double value) throws Exception{
		Object jedis = null;
		Double result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hincrByFloat(key, field, value);
			}else{
				result = ((ShardedJedis) jedis).hincrByFloat(key, field, value);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	public static Boolean hexists(String group, final byte[] key, final byte[] field) throws Exception{
		Object jedis = null;
		Boolean result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hexists(key, field);
			}else{
				result = ((ShardedJedis) jedis).hexists(key, field);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Returns how many of the given fields were actually removed. Fields that were absent are not
	 * counted.
	 */
	public static Long hdel(String group, final byte[] key, final byte[]... field) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hdel(key, field);
			}else{
				result = ((ShardedJedis) jedis).hdel(key, field);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	public static Long hlen(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hlen(key);
			}else{
				result = ((ShardedJedis) jedis).hlen(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	public static Set<byte[]> hkeys(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Set<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hkeys(key);
			}else{
				result = ((ShardedJedis) jedis).hkeys(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	public static Collection<byte[]> hvals(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Collection<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hvals(key);
			}else{
				result = ((ShardedJedis) jedis).hvals(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	public static Map<byte[], byte[]> hgetAll(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Map<byte[], byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hgetAll(key);
			}else{
				result = ((ShardedJedis) jedis).hgetAll(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	public static Long rpush(String group, final byte[] key, final byte[]... args) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).rpush(key, args);
			}else{
				result = ((ShardedJedis) jedis).rpush(key, args);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Pushes one string value and, when cacheSeconds is positive, sets the key's time to live. The
	 * push and the expire are two separate commands on the same connection, not one atomic step.
	 */
	public static long rpush(String group, final String key, final String value, final int cacheSeconds) throws Exception {
		Object jedis = null;
		// Unlike the byte[] overloads, this returns a primitive. The initial 0 is always
		// overwritten, or an exception leaves the method.
		long result = 0;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				JedisCluster jc = (JedisCluster) jedis;
				result = jc.rpush(key, value);
				// Zero or a negative value leaves any expiry already on the key unchanged.
				if (cacheSeconds > 0) {
					// Every push resets the expiry, so the time to live counts from the latest
					// push, not the first. With cacheSeconds 60 and pushes at 0 s and 50 s, the
					// list lives until 110 s unless it is pushed again.
					jc.expire(key, cacheSeconds);
				}
			}else{
				ShardedJedis jc = (ShardedJedis) jedis;
				result = jc.rpush(key, value);
				if (cacheSeconds > 0) {
					jc.expire(key, cacheSeconds);
				}
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;	
	}

	public static Long lpush(String group, final byte[] key, final byte[]... args) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).lpush(key, args);
			}else{
				result = ((ShardedJedis) jedis).lpush(key, args);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	public static Long llen(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).llen(key);
			}else{
				result = ((ShardedJedis) jedis).llen(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Both ends are inclusive and may be negative. 0 and -1 return the whole list; 0 and 9 return
	 * the first ten elements.
	 */
	public static List<byte[]> lrange(String group, final byte[] key, final long start, final long end) throws Exception{
		Object jedis = null;
		List<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).lrange(key, start, end);
			}else{
				result = ((ShardedJedis) jedis).lrange(key, start, end);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Keeps only the inclusive range start..end and deletes the rest. 0 and 99 leave at most the
	 * first 100 elements.
	 */
	public static String ltrim(String group, final byte[] key, final long start, final long end) throws Exception{
		Object jedis = null;
		String result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).ltrim(key, start, end);
			}else{
				result = ((ShardedJedis) jedis).ltrim(key, start, end);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	public static byte[] lindex(String group, final byte[] key, final long index) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).lindex(key, index);
			}else{
				result = ((ShardedJedis) jedis).lindex(key, index);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	public static String lset(String group, final byte[] key, final long index, final byte[] value) throws Exception{
		Object jedis = null;
		String result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).lset(key, index, value);
			}else{
				result = ((ShardedJedis) jedis).lset(key, index, value);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * A count above 0 removes matches from the head, below 0 from the tail, and 0 removes every
	 * equal element.
	 */
	public static Long lrem(String group, final byte[] key, final long count, final byte[] value) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).lrem(key, count, value);
			}else{
				result = ((ShardedJedis) jedis).lrem(key, count, value);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Uses the write connection type because popping removes the element from the list.
	 */
	public static byte[] lpop(String group, final byte[] key) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).lpop(key);
			}else{
				result = ((ShardedJedis) jedis).lpop(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Write connection type for the same reason as lpop: the element is removed.
	 */
	public static byte[] rpop(String group, final byte[] key) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).rpop(key);
			}else{
				result = ((ShardedJedis) jedis).rpop(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	public static Long sadd(String group, final byte[] key, final byte[]... member) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).sadd(key, member);
			}else{
				result = ((ShardedJedis) jedis).sadd(key, member);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	public static Set<byte[]> smembers(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Set<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).smembers(key);
			}else{
				result = ((ShardedJedis) jedis).smembers(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	public static Long srem(String group, final byte[] key, final byte[]... member) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).srem(key, member);
			}else{
				result = ((ShardedJedis) jedis).srem(key, member);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Write connection type because SPOP removes the returned member. Returns null when the set is
	 * empty or missing.
	 */
	public static byte[] spop(String group, final byte[] key) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).spop(key);
			}else{
				result = ((ShardedJedis) jedis).spop(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Removes up to count random members. Fewer come back when the set holds fewer than count.
	 */
	public static Set<byte[]> spop(String group, final byte[] key, final long count) throws Exception{
		Object jedis = null;
		Set<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).spop(key, count);
			}else{
				result = ((ShardedJedis) jedis).spop(key, count);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	public static Long scard(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).scard(key);
			}else{
				result = ((ShardedJedis) jedis).scard(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	public static Boolean sismember(String group, final byte[] key, final byte[] member) throws Exception{
		Object jedis = null;
		Boolean result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).sismember(key, member);
			}else{
				result = ((ShardedJedis) jedis).sismember(key, member);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	public static byte[] srandmember(String group, final byte[] key) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).srandmember(key);
			}else{
				result = ((ShardedJedis) jedis).srandmember(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * A positive count returns distinct members. A negative count may repeat members to reach its
	 * absolute value. Nothing is removed from the set.
	 */
	public static List<byte[]> srandmember(String group, final byte[] key, final int count) throws Exception{
		Object jedis = null;
		List<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).srandmember(key, count);
			}else{
				result = ((ShardedJedis) jedis).srandmember(key, count);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	public static Long strlen(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).strlen(key);
			}else{
				result = ((ShardedJedis) jedis).strlen(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Returns 1 when member is new and 0 when only its score was updated.
	 */
	public static Long zadd(String group, final byte[] key, final double score, final byte[] member) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).zadd(key, score, member);
			}else{
				result = ((ShardedJedis) jedis).zadd(key, score, member);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	public static Long zadd(String group, final byte[] key, final Map<byte[], Double> scoreMembers) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).zadd(key, scoreMembers);
			}else{
				result = ((ShardedJedis) jedis).zadd(key, scoreMembers);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * params carries options such as NX or XX, which limit the call to adding new members or to
	 * updating existing ones.
	 */
	public static Long zadd(String group, final byte[] key, final double score, final byte[] member, final ZAddParams params) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).zadd(key, score, member, params);
			}else{
				result = ((ShardedJedis) jedis).zadd(key, score, member, params);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	public static Long zadd(String group, final byte[] key, final Map<byte[], Double> scoreMembers, final ZAddParams params) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).zadd(key, scoreMembers, params);
			}else{
				result = ((ShardedJedis) jedis).zadd(key, scoreMembers, params);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Returns members in ascending score order. Both bounds are inclusive, and negative indices
	 * count from the end.
	 */
	public static Set<byte[]> zrange(String group, final byte[] key, final long start, final long end) throws Exception{
		Object jedis = null;
		Set<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).zrange(key, start, end);
			}else{
				result = ((ShardedJedis) jedis).zrange(key, start, end);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}



}
