package com.jalnovia.appframe.ext.exeframe.cache.redis.client;

import java.util.List;
import java.util.Map;
import java.util.Set;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.ShardedJedis;

/**
 * Static wrappers that run Redis commands for key expiry, bit, string, hash, list and set
 * operations, each taking a connection from PoolManager and releasing it afterwards.
 * Connection type 2 is used for writing commands, 1 for read-only commands.
 */
@Deprecated
public class RedisClient {

	/**
	 * EXPIREAT key second-timestamp 不更新 value 过期
	 * 
	 * @param group 组名
	 * @param key
	 * @param unixTime 1个参数为秒级时间戳 
	 * @return
	 * @throws Exception 
	 */
	public static Long expireAt(String group, final String key , final long unixTime) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			// Type 2 is used by every command that changes data, including the pops. Read-only
			// commands use type 1.
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// The timestamp is in seconds since the epoch. A time already past makes Redis
				// delete the key at once.
				result = ((JedisCluster)jedis).expireAt(key, unixTime);
			}else{
				// Any connection that is not a JedisCluster is cast to ShardedJedis. Any other
				// type throws ClassCastException here, and the finally block still runs.
				result = ((ShardedJedis)jedis).expireAt(key, unixTime);
			}
		} finally {
			// This runs even when getNewConnection threw. In that case jedis is still null, and
			// the cast lets null through, so releaseConnection is reached with null. The type
			// argument must stay the same as the one used to get the connection in this method, so
			// change both together.
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * PEXPIREAT milliseconds-timestamp  毫秒级 时间戳 Cluster 
		@return
	 */
	public static Long pexpireAt(String group, final String key, long millisecondsTimestamp) throws Exception  {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// The timestamp is in milliseconds, not seconds: one minute from now is
				// System.currentTimeMillis() + 60000.
				result = ((JedisCluster)jedis).pexpireAt(key, millisecondsTimestamp);
			}else{
				result = ((ShardedJedis)jedis).pexpireAt(key, millisecondsTimestamp);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	  PTTL 返回此对象剩余的时间以毫秒为单位
		@return Integer reply, ttl in milliseconds, or a negative value in order to signal an error (see the description above)
	 */
	public static Long pttl(String group, String key)  throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				// -2 means the key does not exist and -1 that it exists without expiry. Any other
				// value is the remaining time in milliseconds.
				result = ((JedisCluster)jedis).pttl(key);
			}else{
				result = ((ShardedJedis)jedis).pttl(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * SETBIT Cluster 
	 * @param group
	 * @param key
	 * @param offset 偏移量
	 * @param value true 为   1    false 为 0
	 * @return 对应偏移位置值
	 * @throws Exception
	 */
	public static Boolean setbit(String group, String key, long offset, boolean value)  throws Exception {
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// The reply is the bit's previous value, not the new one. Setting offset 7 to true
				// on a missing key returns false and creates a 1-byte string. Offsets past the end
				// grow the string with zero bits.
				result = ((JedisCluster)jedis).setbit(key, offset, value);
			}else{
				result = ((ShardedJedis)jedis).setbit(key, offset, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}
	
	/**
	 * SETBIT Cluster 
	 * @param group
	 * @param key
	 * @param offset 偏移量
	 * @param value 位值
	 * @return 对应偏移位置值
	 * @throws Exception
	 */
	public static Boolean setbit(String group, String key, long offset, String value)  throws Exception {
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// Redis accepts only "0" or "1" as the bit value. Any other string makes the
				// server reply with an error.
				result = ((JedisCluster)jedis).setbit(key, offset, value);
			}else{
				result = ((ShardedJedis)jedis).setbit(key, offset, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}
	/**
	 * GETBIT Cluster 
	 * @param group
	 * @param key
	 * @param offset 偏移量
	 * @return 对应偏移位置值
	 * @throws Exception
	 */
	public static Boolean getbit(String group, String key, long offset) throws Exception  {
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				// A missing key, or an offset beyond the end of the string, reads as false.
				result = ((JedisCluster)jedis).getbit(key, offset);
			}else{
				result = ((ShardedJedis)jedis).getbit(key, offset);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * SETRANGE Cluster 
	 * @param group
	 * @param key
	 * @param offset
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public static Long setrange(String group, String key, long offset, String value) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// Offsets past the current length are padded with zero bytes, and the reply is the
				// new length. For example, on a missing key, offset 5 with "ab" gives length 7.
				result = ((JedisCluster)jedis).setrange(key, offset, value);
			}else{
				result = ((ShardedJedis)jedis).setrange(key, offset, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * GETRANGE Cluster 
	 * @param group
	 * @param key
	 * @param startOffset
	 * @param endOffset
	 * @return
	 * @throws Exception
	 */
	public static String getrange(String group, String key, long startOffset, long endOffset) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				// Both offsets are inclusive, and negative ones count from the end. On "hello",
				// 1..3 gives "ell" and 0..-1 gives the whole string.
				result = ((JedisCluster)jedis).getrange(key, startOffset, endOffset);
			}else{
				result = ((ShardedJedis)jedis).getrange(key, startOffset, endOffset);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * SETNX 创建一个key对 若果有返回0  没有返回1 Cluster
	 * @param group
	 * @param key
	 * @param value
	 * @return 1 if the key was set 0 if the key was not set
	 */
	public static Long setnx(String group, String key, String value) throws Exception  {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// No expiry is set. A key created here lives until it is removed or given a TTL
				// separately.
				result = ((JedisCluster)jedis).setnx(key, value);
			}else{
				result = ((ShardedJedis)jedis).setnx(key, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 SETEX Cluster 
		Status code reply
	 */
	public static String setex(String group, String key, int seconds, String value) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// SETEX replaces both the value and the TTL. Seconds must be positive; 0 or less
				// makes Redis reply with an error.
				result = ((JedisCluster)jedis).setex(key, seconds, value);
			}else{
				result = ((ShardedJedis)jedis).setex(key, seconds, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 PSETEX Cluster 
		Status code reply
	 */
	public static String psetex(String group, String key, long milliseconds, String value) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// This is the same as setex, but the time is in milliseconds and must also be
				// positive.
				result = ((JedisCluster)jedis).psetex(key, milliseconds, value);
			}else{
				result = ((ShardedJedis)jedis).psetex(key, milliseconds, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 DECRBY key data  Cluster 
		Integer reply, this commands will reply with the new value of key after the decrement.
		 减法
	 */
	public static Long decrBy(String group, String key , long integer)  throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// A missing key counts as 0, so decrBy 5 on it stores and returns -5. A stored
				// value that is not an integer, or a result outside the 64-bit range, makes Redis
				// reply with an error.
				result = ((JedisCluster)jedis).decrBy(key,integer);
			}else{
				result = ((ShardedJedis)jedis).decrBy(key,integer);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 INCRBYFLOAT key value Cluster 
		 加法   float
	 */
	public static Double incrByFloat(String group, String key, double value) throws Exception {
		Object jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// A negative value subtracts, and a missing key counts as 0. A stored 10.5 plus
				// 0.1 returns 10.6.
				result = ((JedisCluster)jedis).incrByFloat(key, value);
			}else{
				result = ((ShardedJedis)jedis).incrByFloat(key, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * APPEND key string  Cluster 不更新 value 过期
	 * @param group
	 * @param key
	 * @param value
	 * @return 新Key 的长度
	 */
	public static Long append(String group, String key, String value)  throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// A missing key is created as if empty, so the reply then equals the length of
				// value.
				result = ((JedisCluster)jedis).append(key, value);
			}else{
				result = ((ShardedJedis)jedis).append(key, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 SUBSTR Cluster 
		SUBSTR(String key, int start, int end) returns use GETRANGE
	 */
	public static String substr(String group, String key, int start, int end) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				// Indexing is inclusive and counts from the end as in getrange, but offsets are
				// limited to int.
				result = ((JedisCluster)jedis).substr(key, start, end);
			}else{
				result = ((ShardedJedis)jedis).substr(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * HSET key field  value  Cluster 不更新 value 过期
	 * @param group
	 * @param key
	 * @param field
	 * @param value
	 * @return 1表示 field为新增  0 表示field修改
	 */
	public static Long hset(String group, String key, String field, String value) throws Exception  {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hset(key, field, value);
			}else{
				result = ((ShardedJedis)jedis).hset(key, field, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * HGET Cluster 
	 * @param group
	 * @param key
	 * @param field
	 * @return
	 * @throws Exception 
	 */
	public static String hget(String group, String key, String field) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				// The result is null when the key or the field does not exist.
				result = ((JedisCluster)jedis).hget(key, field);
			}else{
				result = ((ShardedJedis)jedis).hget(key, field);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * HSETNX key field  value  Cluster 不更新 value 过期
	 * @param group
	 * @param key
	 * @param field
	 * @param value
	 * @return 1 if field was set 0 if field was not set
	 */
	public static Long hsetnx(String group, String key, String field, String value) throws Exception  {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hsetnx(key, field, value);
			}else{
				result = ((ShardedJedis)jedis).hsetnx(key, field, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 HMSET Cluster 
	 */
	public static String hmset(String group, String key, Map<String, String> hash)  throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// An empty map sends HMSET without any field pairs, which Redis rejects with an
				// error.
				result = ((JedisCluster)jedis).hmset(key, hash);
			}else{
				result = ((ShardedJedis)jedis).hmset(key, hash);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * HMGET Cluster 
	 * @param group
	 * @param key
	 * @param fields
	 * @return
	 * @throws Exception
	 */
	public static List<String> hmget(String group, String key, String... fields) throws Exception {
		Object jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				// The list holds one entry per requested field, in the same order, with null for
				// each field that does not exist.
				result = ((JedisCluster)jedis).hmget(key, fields);
			}else{
				result = ((ShardedJedis)jedis).hmget(key, fields);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 HINCRBY Cluster 
		Integer reply The new value at field after the increment operation.
		 加法  data
		@return
	 */
	public static Long hincrBy(String group, String key, String field, long value)  throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// A missing field starts from 0. A field holding a non-integer makes Redis reply
				// with an error.
				result = ((JedisCluster)jedis).hincrBy(key, field, value);
			}else{
				result = ((ShardedJedis)jedis).hincrBy(key, field, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 HINCRBYFLOAT key field value Cluster 
		The new value at field after the increment operation.
		 加法   float
		@return
	 */
	public static Double hincrByFloat(String group, String key, String field, double value)  throws Exception {
		Object jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hincrByFloat(key, field, value);
			}else{
				result = ((ShardedJedis)jedis).hincrByFloat(key, field, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 HEXISTS Cluster 
	 * @param group
	 * @param key
	 * @param field
	 * @return
	 */
	public static Boolean hexists(String group, String key, String field) throws Exception {
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hexists(key, field);
			}else{
				result = ((ShardedJedis)jedis).hexists(key, field);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * HDEL Cluster key 过期
	 * @param group
	 * @param key
	 * @param field
	 * @return Integer reply The number of fields that were removed from the hash, not including specified but non existing fields
	 */
	public static Long hdel(String group, String key, String... field) throws Exception  {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hdel(key, field);
			}else{
				result = ((ShardedJedis)jedis).hdel(key, field);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * HLEN key Cluster key 过期
	 * @param group
	 * @param key
	 * @return Integer reply Number of entries (fields) contained in the hash stored at key. If the specified key does not exist, 0 is returned assuming an empty hash.
		@throws Exception 
	 */
	public static Long hlen(String group, String key) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hlen(key);
			}else{
				result = ((ShardedJedis)jedis).hlen(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * HKEYS key Cluster key 过期
	 * @param group
	 * @param key
	 * @return Multi-bulk reply All the fields names contained into a hash. If the specified key does not exist, an empty list is returned assuming an empty hash.
	 */
	public static Set<String> hkeys(String group, String key) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hkeys(key);
			}else{
				result = ((ShardedJedis)jedis).hkeys(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 HVALS   Cluster key 过期
	 */
	public static List<String> hvals(String group, String key) throws Exception{
		Object jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hvals(key);
			}else{
				result = ((ShardedJedis)jedis).hvals(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * HGETALL   Cluster key 过期
	 * @param group
	 * @param key
	 * @return Multi-bulk reply with a list of fields and their values stored in the hash, or an empty list when key does not exist.
	 */
	public static Map<String, String> hgetAll(String group, String key) throws Exception {
		Object jedis = null;
		Map<String, String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hgetAll(key);
			}else{
				result = ((ShardedJedis)jedis).hgetAll(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * RPUSH   Cluster key 过期
	 * @param group
	 * @param key
	 * @param string
	 * @return Integer reply, the length of the list after the push operations.
	 */
	public static Long rpush(String group, final String key, final String... string) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// Values are appended in argument order: rpush with a, b, c on an empty key gives
				// [a, b, c] and returns 3. Passing no values makes Redis reply with an error.
				result = ((JedisCluster)jedis).rpush(key, string);
			}else{
				result = ((ShardedJedis)jedis).rpush(key, string);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * LPUSH   Cluster key 过期
	 * @param group
	 * @param key
	 * @param string
	 * @return Integer reply, the length of the list after the push operation.
	 */
	public static Long lpush(String group, String key, String... string) throws Exception  {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// Each value goes to the head in turn, so the order reverses: lpush with a, b, c
				// on an empty key gives [c, b, a] and returns 3.
				result = ((JedisCluster)jedis).lpush(key, string);
			}else{
				result = ((ShardedJedis)jedis).lpush(key, string);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 LLEN   Cluster key 过期
		Integer reply, specifically: an integer greater than 0 if the list exists 0 if the list does not exist 
		@param key
	 */
	public static Long llen(String group, String key)  throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).llen(key);
			}else{
				result = ((ShardedJedis)jedis).llen(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 LRANGE   Cluster key 过期
	 * @param group
	 * @param key
	 * @param start
	 * @param end
	 * @return
	 */
	public static List<String> lrange(String group, String key, long start, long end) throws Exception {
		Object jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				// The end index is inclusive and -1 is the last element, so 0..2 returns up to
				// three elements. A start beyond the end returns an empty list.
				result = ((JedisCluster)jedis).lrange(key, start, end);
			}else{
				result = ((ShardedJedis)jedis).lrange(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * LTRIM   Cluster  key 过期
		Status code reply
		@return
	 */
	public static String ltrim(String group, String key, long start, long end) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// Only the inclusive range is kept. If start is past end or past the list's
				// length, the list becomes empty and the key is removed.
				result = ((JedisCluster)jedis).ltrim(key, start, end);
			}else{
				result = ((ShardedJedis)jedis).ltrim(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * LINDEX  Cluster key 过期
	 * @param group
	 * @param key
	 * @param index
	 * @return
	 */
	public static String lindex(String group, String key, long index) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				// Negative indexes count from the tail. An index outside the list gives null.
				result = ((JedisCluster)jedis).lindex(key, index);
			}else{
				result = ((ShardedJedis)jedis).lindex(key, index);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * LSET   Cluster key 过期
	 * @param group
	 * @param key
	 * @param index
	 * @param value
	 * @return
	 */
	public static String lset(String group, String key, long index, String value) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// LSET replies with an error when the key is missing or the index is out of range.
				// It never extends the list.
				result = ((JedisCluster)jedis).lset(key, index, value);
			}else{
				result = ((ShardedJedis)jedis).lset(key, index, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}
	
	/**
	 * LSET   Cluster key 可以重新设置 过期时间  cacheSeconds 小于等于 0 时表示不设置过期时间 
	 * @param group
	 * @param key
	 * @param index
	 * @param value
	 * @param cacheSeconds
	 * @return
	 */
	public static String lset(String group, String key, long index, String value,int cacheSeconds) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				JedisCluster jc = ((JedisCluster)jedis);
				result = jc.lset(key, index, value);
				// The expiry is a separate command sent after LSET and is not atomic with it. If
				// LSET fails, the exception skips the expiry. If EXPIRE fails, the list element
				// has already been replaced. With cacheSeconds of 0 or less, the key keeps
				// whatever TTL it had, because LSET does not clear it. Only the LSET reply is
				// returned; the EXPIRE reply is ignored.
				if(cacheSeconds>0){
					jc.expire(key, cacheSeconds);
				}
			}else{
				ShardedJedis jc = ((ShardedJedis)jedis);
				result =  jc.lset(key, index, value);
				if(cacheSeconds>0){
					jc.expire(key, cacheSeconds);
				}
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 LREM Cluster  key 过期
		Integer Reply, specifically: The number of removed elements if the operation succeeded 0 if the value was not found
	 */
	public static Long lrem(String group, String key, long count, String value) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// A count above 0 removes matches from the head, below 0 from the tail, and 0
				// removes all matches. On [a, b, a, a], count -2 with "a" removes the last two and
				// returns 2.
				result = ((JedisCluster)jedis).lrem(key, count, value);
			}else{
				result = ((ShardedJedis)jedis).lrem(key, count, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 LPOP  Cluster  key 过期
	 * @param group
	 * @param key
	 * @return Bulk reply, specifically: The value of the first element, or nil when key does not exist.
	 */
	public static String lpop(String group, String key) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			// LPOP removes the element it returns, so it takes connection type 2.
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).lpop(key);
			}else{
				result = ((ShardedJedis)jedis).lpop(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 RPOP  Cluster  key 过期
		Bulk reply, specifically: The value of the last element, or nil when key does not exist. 	 
	 */
	public static String rpop(String group, String key) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).rpop(key);
			}else{
				result = ((ShardedJedis)jedis).rpop(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 SADD  Cluster 
	 * @param group
	 * @param key
	 * @param member
	 * @return
	 */
	public static Long sadd(String group, String key, String... member) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				// Only members not already present are counted: sadd with a, a, b on an empty set
				// returns 2.
				result = ((JedisCluster)jedis).sadd(key, member);
			}else{
				result = ((ShardedJedis)jedis).sadd(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * SMEMBERS  Cluster 
	 * @param group
	 * @param key
	 * @return
	 */
	public static Set<String> smembers(String group, String key) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				// The order of the returned members is not defined by Redis.
				result = ((JedisCluster)jedis).smembers(key);
			}else{
				result = ((ShardedJedis)jedis).smembers(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 SREM  Cluster key 过期
	 * @param group
	 * @param key
	 * @param member
	 * @return
	 */
	public static Long srem(String group, String key, String... member) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).srem(key, member);
			}else{
				result = ((ShardedJedis)jedis).srem(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * SPOP  Cluster key 过期
	 * @param group
	 * @param key
	 * @return
	 */
	public static String spop(String group, String key) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			// SPOP removes the member it returns, so it takes connection type 2. Which member
			// comes back is random.
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).spop(key);
			}else{
				result = ((ShardedJedis)jedis).spop(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}
}
