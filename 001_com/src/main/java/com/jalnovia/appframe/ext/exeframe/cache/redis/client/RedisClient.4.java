package com.jalnovia.appframe.ext.exeframe.cache.redis.client;

import java.util.List;
import java.util.Set;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.SortingParams;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.params.sortedset.ZIncrByParams;

/**
 * Each method borrows one pooled connection for the group, runs a single sorted-set or sort
 * command on it, and returns it to the pool in finally. Anything the pool returns that is not a
 * JedisCluster is cast to ShardedJedis, so any other connection type fails with a
 * ClassCastException before the command runs.
 */
@Deprecated
public class RedisClient {

	/**
	 * Returns how many of the given members were removed. Absent members are not counted, so the
	 * result can be less than member.length.
	 */
	public static Long zrem(String group, byte[] key, byte[]... member)
			throws Exception {
		Long result = null;
		// Declared as Object because the pool may return either a JedisCluster or a ShardedJedis.
		// Only the instanceof check below tells the two apart.
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrem(key, member);
			} else {
				result = ((ShardedJedis) jedis).zrem(key, member);
			}
		} finally {
			// The number passed to releaseConnection must equal the one passed to getNewConnection
			// in the same method, and every method here pairs them. If getNewConnection throws,
			// jedis is still null, the cast of null succeeds, and releaseConnection receives null.
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	/**
	 * If the member is absent, it is created with score as its value. Returns the new score, and a
	 * negative score decrements.
	 */
	public static Double zincrby(String group, byte[] key, double score,
			byte[] member) throws Exception {
		Double result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zincrby(key, score, member);
			} else {
				result = ((ShardedJedis) jedis).zincrby(key, score, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	/**
	 * With NX or XX in params, Redis may skip the increment. In that case the result is null
	 * rather than a score.
	 */
	public static Double zincrby(String group, byte[] key, double score,
			byte[] member, ZIncrByParams params) throws Exception {
		Double result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zincrby(key, score, member,
						params);
			} else {
				result = ((ShardedJedis) jedis).zincrby(key, score, member,
						params);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	/**
	 * Returns null when the member is not in the set. Rank 0 is the lowest score.
	 */
	public static Long zrank(String group, byte[] key, byte[] member)
			throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrank(key, member);
			} else {
				result = ((ShardedJedis) jedis).zrank(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Rank 0 is the highest score. Returns null when the member is absent.
	 */
	public static Long zrevrank(String group, byte[] key, byte[] member)
			throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrank(key, member);
			} else {
				result = ((ShardedJedis) jedis).zrevrank(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Byte arrays compare by identity, so contains on the returned set with a fresh byte[] finds
	 * nothing, even for an equal member. Iterate and compare with Arrays.equals instead.
	 */
	public static Set<byte[]> zrevrange(String group, byte[] key, long start,
			long end) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrange(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zrevrange(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<Tuple> zrangeWithScores(String group, byte[] key,
			long start, long end) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeWithScores(key, start,
						end);
			} else {
				result = ((ShardedJedis) jedis).zrangeWithScores(key, start,
						end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<Tuple> zrevrangeWithScores(String group, byte[] key,
			long start, long end) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeWithScores(key, start,
						end);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeWithScores(key, start,
						end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * A missing key counts as an empty set, so the result is 0.
	 */
	public static Long zcard(String group, byte[] key) throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zcard(key);
			} else {
				result = ((ShardedJedis) jedis).zcard(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Returns null when the key or the member does not exist.
	 */
	public static Double zscore(String group, byte[] key, byte[] member)
			throws Exception {
		Double result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zscore(key, member);
			} else {
				result = ((ShardedJedis) jedis).zscore(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Without params, Redis sorts the elements as numbers, and non-numeric elements make the
	 * command fail. Pass SortingParams with alpha() to sort them as strings.
	 */
	public static List<byte[]> sort(String group, byte[] key) throws Exception {
		List<byte[]> result = null;
		Object jedis = null;
		try {
			// sort borrows and releases with 2, like the commands here that change data, while the
			// other read commands use 1. Keep the two values in step if either changes.
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).sort(key);
			} else {
				result = ((ShardedJedis) jedis).sort(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	public static List<byte[]> sort(String group, byte[] key,
			SortingParams sortingParameters) throws Exception {
		List<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).sort(key, sortingParameters);
			} else {
				result = ((ShardedJedis) jedis).sort(key, sortingParameters);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	/**
	 * Both bounds are inclusive. Use the byte[] overload for exclusive bounds.
	 */
	public static Long zcount(String group, byte[] key, double min, double max)
			throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zcount(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zcount(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Long zcount(String group, byte[] key, byte[] min, byte[] max)
			throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zcount(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zcount(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<byte[]> zrangeByScore(String group, byte[] key,
			double min, double max) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Byte bounds accept Redis range syntax that a double cannot express, such as an exclusive
	 * "(5" or "-inf" and "+inf".
	 */
	public static Set<byte[]> zrangeByScore(String group, byte[] key,
			byte[] min, byte[] max) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * The bounds come max first, then min, which is the reverse of zrangeByScore. Swapping them
	 * gives an empty set rather than an error.
	 */
	public static Set<byte[]> zrevrangeByScore(String group, byte[] key,
			double max, double min) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min);
			} else {
				result = ((ShardedJedis) jedis)
						.zrevrangeByScore(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * offset skips that many matches and count caps how many are returned. For example, offset 20
	 * and count 10 give the third page of ten.
	 */
	public static Set<byte[]> zrangeByScore(String group, byte[] key,
			double min, double max, int offset, int count) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max,
						offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max,
						offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<byte[]> zrevrangeByScore(String group, byte[] key,
			byte[] max, byte[] min) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min);
			} else {
				result = ((ShardedJedis) jedis)
						.zrevrangeByScore(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<byte[]> zrangeByScore(String group, byte[] key,
			byte[] min, byte[] max, int offset, int count) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max,
						offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max,
						offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<byte[]> zrevrangeByScore(String group, byte[] key,
			double max, double min, int offset, int count) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min,
						offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScore(key, max, min,
						offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<Tuple> zrangeByScoreWithScores(String group, byte[] key,
			double min, double max) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key,
						min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key,
						min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<Tuple> zrevrangeByScoreWithScores(String group,
			byte[] key, double max, double min) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScoreWithScores(key,
						max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScoreWithScores(key,
						max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<Tuple> zrangeByScoreWithScores(String group, byte[] key,
			double min, double max, int offset, int count) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key,
						min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key,
						min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<byte[]> zrevrangeByScore(String group, byte[] key,
			byte[] max, byte[] min, int offset, int count) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min,
						offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScore(key, max, min,
						offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<Tuple> zrangeByScoreWithScores(String group, byte[] key,
			byte[] min, byte[] max) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key,
						min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key,
						min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<Tuple> zrevrangeByScoreWithScores(String group,
			byte[] key, byte[] max, byte[] min) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScoreWithScores(key,
						max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScoreWithScores(key,
						max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<Tuple> zrangeByScoreWithScores(String group, byte[] key,
			byte[] min, byte[] max, int offset, int count) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key,
						min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key,
						min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<Tuple> zrevrangeByScoreWithScores(String group,
			byte[] key, double max, double min, int offset, int count)
			throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScoreWithScores(key,
						max, min, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScoreWithScores(key,
						max, min, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<Tuple> zrevrangeByScoreWithScores(String group,
			byte[] key, byte[] max, byte[] min, int offset, int count)
			throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScoreWithScores(key,
						max, min, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScoreWithScores(key,
						max, min, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * start and end are inclusive ranks in ascending score order, and negative values count from
	 * the end. With 15 members, start 0 and end -11 remove ranks 0 to 4 and keep the 10
	 * highest-scoring members.
	 */
	public static Long zremrangeByRank(String group, byte[] key, long start,
			long end) throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zremrangeByRank(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zremrangeByRank(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	public static Long zremrangeByScore(String group, byte[] key, double start,
			double end) throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zremrangeByScore(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zremrangeByScore(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	public static Long zremrangeByScore(String group, byte[] key, byte[] start,
			byte[] end) throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis)
						.zremrangeByScore(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zremrangeByScore(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}
	
	public static Long zlexcount(String group, byte[] key, byte[] min, byte[] max) throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zlexcount(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zlexcount(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Lex bounds must start with "[" (inclusive) or "(" (exclusive), or be "-" or "+". Ordering by
	 * member bytes only holds when all members share one score.
	 */
	public static Set<byte[]> zrangeByLex(String group, byte[] key, byte[] min, byte[] max) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByLex(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByLex(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	public static Set<byte[]> zrangeByLex(String group, byte[] key, byte[] min, byte[] max, int offset, int count) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByLex(key, min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByLex(key, min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * The bounds come max first, then min, as in zrevrangeByScore.
	 */
	public static Set<byte[]> zrevrangeByLex(String group, byte[] key, byte[] max, byte[] min) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByLex(key, max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByLex(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

}
