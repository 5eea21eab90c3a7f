package com.jalnovia.appframe.ext.exeframe.cache.redis.client;
import java.util.List;
import java.util.Map;
import java.util.Set;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.SortingParams;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.params.sortedset.ZAddParams;
import redis.clients.jedis.params.sortedset.ZIncrByParams;

/**
 * Static wrappers over Redis set, sorted-set, string-length and sort commands. Each call borrows a
 * connection for the group from PoolManager, runs one command and hands the connection back in a
 * finally block. Callers therefore never hold a connection and cannot batch several commands on
 * one.
 */
@Deprecated
public class RedisClient {
	/**
	 * Removes and returns up to count random members. A set smaller than count gives all its
	 * members, and a missing key gives an empty set.
	 */
	public static Set<String> spop(final String group, final String key, final long count) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			// The second argument picks the kind of connection. The same number must be passed to
			// releaseConnection below, or the connection goes back under the wrong kind. In this
			// class spop, zadd, zrem, zincrby and sort pass 2, and every other method passes 1.
			jedis = PoolManager.getNewConnection(group, 2);
			// Anything that is not a JedisCluster is cast to ShardedJedis. Any other connection
			// type fails here with a ClassCastException.
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).spop(key, count);
			} else {
				result = ((ShardedJedis) jedis).spop(key, count);
			}
		} finally {
			// This also runs when getNewConnection threw, in which case jedis is still null.
			// Casting null never fails, so releaseConnection is always reached with the group and
			// number used above.
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * Returns 0 for a missing key.
	 */
	public static Long scard(final String group, final String key) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).scard(key);
			} else {
				result = ((ShardedJedis) jedis).scard(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	public static Boolean sismember(final String group, final String key, final String member) throws Exception {
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).sismember(key, member);
			} else {
				result = ((ShardedJedis) jedis).sismember(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Returns null when the key does not exist.
	 */
	public static String srandmember(final String group, final String key) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).srandmember(key);
			} else {
				result = ((ShardedJedis) jedis).srandmember(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * A positive count returns distinct members, at most the set size. A negative count may repeat
	 * members and returns exactly the absolute value, e.g. -3 on a one-member set gives that
	 * member three times. Nothing is removed.
	 */
	public static List<String> srandmember(final String group, final String key, final int count) throws Exception {
		Object jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).srandmember(key, count);
			} else {
				result = ((ShardedJedis) jedis).srandmember(key, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Returns 0 for a missing key. A key that holds anything other than a string is rejected by
	 * Redis.
	 */
	public static Long strlen(final String group, final String key) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).strlen(key);
			} else {
				result = ((ShardedJedis) jedis).strlen(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * The result counts only newly added members. Changing the score of an existing member returns
	 * 0.
	 */
	public static Long zadd(final String group, final String key, final double score, final String member) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zadd(key, score, member);
			} else {
				result = ((ShardedJedis) jedis).zadd(key, score, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * The params can restrict the write to new or existing members, or make the result count
	 * changed members too.
	 */
	public static Long zadd(final String group, final String key, final double score, final String member, final ZAddParams params) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zadd(key, score, member, params);
			} else {
				result = ((ShardedJedis) jedis).zadd(key, score, member, params);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * One round trip for many members. The result counts only members that were not present
	 * before.
	 */
	public static Long zadd(final String group, final String key, final Map<String, Double> scoreMembers) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zadd(key, scoreMembers);
			} else {
				result = ((ShardedJedis) jedis).zadd(key, scoreMembers);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	public static Long zadd(final String group, final String key, final Map<String, Double> scoreMembers, final ZAddParams params) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zadd(key, scoreMembers, params);
			} else {
				result = ((ShardedJedis) jedis).zadd(key, scoreMembers, params);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * Start and end are inclusive zero-based indexes in ascending order, and negative values count
	 * from the end. For example 0 and -1 give the whole set, and 0 and 2 give the first three
	 * members.
	 */
	public static Set<String> zrange(final String group, final String key, final long start, final long end) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrange(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zrange(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Returns how many of the given members were actually removed. Names that were not in the set
	 * are ignored and not counted.
	 */
	public static Long zrem(final String group, final String key, final String... member) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrem(key, member);
			} else {
				result = ((ShardedJedis) jedis).zrem(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * An absent member is created with the increment as its score, e.g. 2.5 on a missing member
	 * gives 2.5. The new score is returned.
	 */
	public static Double zincrby(final String group, final String key, final double score, final String member) throws Exception {
		Object jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zincrby(key, score, member);
			} else {
				result = ((ShardedJedis) jedis).zincrby(key, score, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * With params that restrict the write, the increment may be skipped, and then the result can
	 * be null.
	 */
	public static Double zincrby(final String group, final String key, final double score, final String member, final ZIncrByParams params)  throws Exception {
		Object jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zincrby(key, score, member, params);
			} else {
				result = ((ShardedJedis) jedis).zincrby(key, score, member, params);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * Zero-based rank by ascending score. Null means the member is not in the set, and 0 means it
	 * has the lowest score.
	 */
	public static Long zrank(final String group, final String key, final String member) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrank(key, member);
			} else {
				result = ((ShardedJedis) jedis).zrank(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Zero-based rank by descending score. The highest score gets 0, and an absent member gives
	 * null.
	 */
	public static Long zrevrank(final String group, final String key, final String member) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrank(key, member);
			} else {
				result = ((ShardedJedis) jedis).zrevrank(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Same index rules as zrange, but counted from the highest score, so 0 and 0 gives the top
	 * member.
	 */
	public static Set<String> zrevrange(final String group, final String key, final long start, final long end) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrange(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zrevrange(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	public static Set<Tuple> zrangeWithScores(final String group, final String key, final long start, final long end) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeWithScores(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zrangeWithScores(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	public static Set<Tuple> zrevrangeWithScores(final String group, final String key, final long start, final long end) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeWithScores(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeWithScores(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Returns 0 for a missing key.
	 */
	public static Long zcard(final String group, final String key) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zcard(key);
			} else {
				result = ((ShardedJedis) jedis).zcard(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Returns null when the member or key is absent, so unboxing the result without a check can
	 * throw.
	 */
	public static Double zscore(final String group, final String key, final String member) throws Exception {
		Object jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zscore(key, member);
			} else {
				result = ((ShardedJedis) jedis).zscore(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Sorts the list, set or sorted set numerically. Elements that are not numbers make Redis
	 * reject the call.
	 */
	public static List<String> sort(final String group, final String key) throws Exception {
		Object jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).sort(key);
			} else {
				result = ((ShardedJedis) jedis).sort(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * Alphabetic order, limits, and external keys for ordering or fetching come from the
	 * parameters.
	 */
	public static List<String> sort(final String group, final String key, final SortingParams sortingParameters) throws Exception {
		Object jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).sort(key, sortingParameters);
			} else {
				result = ((ShardedJedis) jedis).sort(key, sortingParameters);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * Both bounds are inclusive, so min 1 and max 3 count scores 1, 2 and 3.
	 */
	public static Long zcount(final String group, final String key, final double min, final double max) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zcount(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zcount(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * String bounds accept "-inf" and "+inf", and a leading "(" makes a bound exclusive. For
	 * example "(1" and "3" count scores above 1 up to 3.
	 */
	public static Long zcount(final String group, final String key, final String min, final String max) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zcount(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zcount(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	public static Set<String> zrangeByScore(final String group, final String key, final double min, final double max) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	public static Set<String> zrangeByScore(final String group, final String key, final String min, final String max) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * The maximum comes before the minimum here, unlike zrangeByScore. Swapping them yields an
	 * empty result rather than an error.
	 */
	public static Set<String> zrevrangeByScore(final String group, final String key, final double max, final double min) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScore(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Offset skips matches and count caps the rest. For example offset 10 and count 5 return the
	 * 11th to 15th members in score order.
	 */
	public static Set<String> zrangeByScore(final String group, final String key, final double min, final double max, final int offset, final int count) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Max before min, and the bounds follow the same string syntax as in zcount.
	 */
	public static Set<String> zrevrangeByScore(final String group, final String key, final String max, final String min) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScore(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	public static Set<String> zrangeByScore(final String group, final String key, final String min, final String max, final int offset, final int count) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Offset and count apply after ordering from the highest score down.
	 */
	public static Set<String> zrevrangeByScore(final String group, final String key, final double max, final double min, final int offset, final int count) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScore(key, max, min, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Each tuple carries the member and its score in ascending score order.
	 */
	public static Set<Tuple> zrangeByScoreWithScores(final String group, final String key, final double min, final double max) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Tuples come from the highest score down, with max given first.
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(final String group, final String key, final double max, final double min) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScoreWithScores(key, max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScoreWithScores(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	public static Set<Tuple> zrangeByScoreWithScores(final String group, final String key, final double min, final double max, final int offset, final int count) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key, min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key, min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	public static Set<String> zrevrangeByScore(final String group, final String key, final String max, final String min, final int offset, final int count) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScore(key, max, min, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	public static Set<Tuple> zrangeByScoreWithScores(final String group, final String key, final String min, final String max) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	public static Set<Tuple> zrevrangeByScoreWithScores(final String group, final String key, final String max, final String min) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScoreWithScores(key, max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScoreWithScores(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	public static Set<Tuple> zrangeByScoreWithScores(final String group, final String key, final String min, final String max, final int offset, final int count) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key, min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key, min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
}
