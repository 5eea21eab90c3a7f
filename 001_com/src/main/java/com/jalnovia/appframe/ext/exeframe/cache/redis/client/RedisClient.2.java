package com.jalnovia.appframe.ext.exeframe.cache.redis.client;
import com.jalnovia.appframe.ext.exeframe.cache.util.Utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import redis.clients.jedis.Client;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.ShardedJedis;

/**
 * Redis 实现客户端
 * 
 * <p>
 * 获取/释放连接时的连接类型: 1 为读连接, 2 为写连接
 */
@Deprecated
public class RedisClient {
    private static transient Log log = LogFactory.getLog(RedisClient.class);



    public static Long expire(final String group, final String key, final Integer expireTime) throws Exception {
        // Starts as null so the finally block still runs if no connection could be obtained.
        JedisCommands jedis = null;
        Long time;
        try {
            // Type 2 takes a write connection. The release in finally passes the same group and
            // type, so the connection goes back to the place it was taken from.
            jedis = PoolManager.getNewConnection(group, 2);
            time = jedis.expire(key, expireTime);
        } finally {
            // This runs even when the command throws, so the connection is handed back on every
            // path.
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return time;
    }

    public static String setEx(final String group, final String key, final Integer expireTime, final String value) throws Exception {
        JedisCommands jedis = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            return jedis.setex(key, expireTime, value);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
    }

    public static Long setNx(final String group, final String key, final String value) throws Exception{
        JedisCommands jedis = null;
        try{
            jedis = PoolManager.getNewConnection(group, 2);
            // SETNX returns 1 when the key was created and 0 when it already existed and was left
            // unchanged.
            return jedis.setnx(key, value);
        }finally{
            PoolManager.releaseConnection(jedis, group, 2);
        }
    }
    

    /* 
	 * binary put
	 */
	private static String setBinary(JedisCommands cmd, byte[] keyBytes, byte[] valueBytes) {
		// Any command object that is not a ShardedJedis is cast to JedisCluster, so a pool handing
		// out another JedisCommands type would fail here with a ClassCastException. The same rule
		// holds for every binary helper below.
		if (cmd instanceof ShardedJedis) {
			return ((ShardedJedis) cmd).set(keyBytes, valueBytes);
		} else {
			return ((JedisCluster) cmd).set(keyBytes, valueBytes);
		}
	}
	
	/*
	 * binary get
	 */
	private static byte[] getBinary(JedisCommands cmd, byte[] keyBytes) {
		if (cmd instanceof ShardedJedis) {
			byte[] bm = ((ShardedJedis) cmd).get(keyBytes);
			return bm;
		} else {
			return ((JedisCluster) cmd).get(keyBytes);
		}
	}


	private static Long hsetBinary(JedisCommands cmd, byte[] keyBytes, byte[] fieldBytes, byte[] valueBytes) {
		if (cmd instanceof ShardedJedis) {
			return ((ShardedJedis) cmd).hset(keyBytes, fieldBytes, valueBytes);
		} else {
			return ((JedisCluster) cmd).hset(keyBytes, fieldBytes, valueBytes);
		}
	}
	
	private static byte[] hgetBinary(JedisCommands cmd, byte[] keyBytes, byte[] fieldBytes) {
		if (cmd instanceof ShardedJedis) {
			byte[] bm = ((ShardedJedis) cmd).hget(keyBytes, fieldBytes);
			return bm;
		} else {
			return ((JedisCluster) cmd).hget(keyBytes, fieldBytes);
		}
	}
	
	private static Set<String> hkeys(JedisCommands cmd, String key){
		if (cmd instanceof ShardedJedis) {
			Set<String> sets=((ShardedJedis) cmd).hkeys(key);
			return sets;
		} else {
			Set<String> sets = ((JedisCluster) cmd).hkeys(key);
			return sets;
		}

	}
	
	private static String hmsetBinary(JedisCommands cmd, byte[] keyBytes, HashMap<byte[], byte[]> map){
		return cmd instanceof ShardedJedis ? ((ShardedJedis) cmd).hmset(keyBytes, map) : ((JedisCluster) cmd).hmset(keyBytes, map) ; 
	}

	private static void hdelBinary(JedisCommands cmd, byte[] keyBytes, byte[] fieldBytes){
		if(cmd instanceof ShardedJedis){
			((ShardedJedis) cmd).hdel(keyBytes,fieldBytes);
			return ;
		}else{
			((JedisCluster) cmd).hdel(keyBytes, fieldBytes);
			return ;
		}
	}
	
	private static boolean existsBinary(JedisCommands cmd, byte[] keyBytes){
		if(cmd instanceof ShardedJedis){
			return ((ShardedJedis) cmd).exists(keyBytes);
		}else{
			return ((JedisCluster) cmd).exists(keyBytes);
		}
	}
	
	private static void flushDB(JedisCommands cmd){
		if(cmd instanceof ShardedJedis){
			// A sharded view has no single database, so each shard is flushed one by one. The
			// cluster branch issues a single call instead.
			Jedis[] jedises = ((ShardedJedis) cmd).getAllShards().toArray(new Jedis[0]);
			for(Jedis jedis : jedises){
				jedis.flushDB();
			}
		}else{
			((JedisCluster) cmd).flushDB();
		}
	}


    public static Set<String> keySet(String group) throws Exception {
        // The pattern "*" matches every key on every node.
        return keySetActual(group, "*");
    }

    public static Set<String> keySet(String group, String tenantCode) throws Exception {
        // Restricts the scan to keys matching the pattern built from the tenant code and "*".
        return keySetActual(group, Utils.joinTenantCode(tenantCode, "*"));
    }

    /**
     * KEYS is run on every node and the replies are merged into one set, because neither a sharded
     * nor a cluster view can answer KEYS as a whole. The set also drops a key that comes back from
     * more than one node.
     */
    public static Set<String> keySetActual(String group, String patternFilter) throws Exception {
        JedisCommands cmd = null;
        Set<String> keySet = new HashSet<String>();
        try {
            cmd = PoolManager.getNewConnection(group, 1);
            if (cmd instanceof ShardedJedis) {
                Collection<Jedis> allJedis = ((ShardedJedis) cmd).getAllShards();
                for (Jedis jedis : allJedis) {
                    keySet.addAll(jedis.keys(patternFilter));
                    jedis.close();
                }
                ((ShardedJedis) cmd).close();
            } else {
                // Each node's pool lends a separate connection, which is closed in the finally
                // block even when KEYS throws.
                Map<String, JedisPool> clusterNodes = ((JedisCluster) cmd).getClusterNodes();
                for (JedisPool pool : clusterNodes.values()) {
                    Jedis jedis = null;
                    try {
                        jedis = pool.getResource();
                        keySet.addAll(jedis.keys(patternFilter));
                    } finally {
                        if (jedis != null) {
                            jedis.close();
                        }
                    }

                }
            }
        }
        finally {
            if(cmd != null) {
                PoolManager.releaseConnection(cmd, group, 2);
            }
        }
       
        return keySet;
    }

    public static Map<String, Map> eachServerStats(String group) throws Exception {
        Map<String, Map> result = new HashMap<String, Map>();
        JedisCommands cmd = PoolManager.getNewConnection(group, 1);

        // In sharded mode the read shards are listed first and then the write shards. A server
        // that appears in both is stored once, because the second result replaces the first under
        // the same "host:port" key.
        if (cmd instanceof ShardedJedis) {
            Collection<Jedis> allJedis = ((ShardedJedis) cmd).getAllShards();
            for (Jedis jedis : allJedis) {
                Client client = jedis.getClient();
                result.put(client.getHost() + ":" + client.getPort(), transformInfoAsMap(jedis.info()));
                jedis.close();
            }
            if (cmd != null) {
                PoolManager.releaseConnection(cmd, group, 1);
            }

            // The write connection is fetched only after the read connection has been released, so
            // only one connection of this group is held at a time.
            cmd = PoolManager.getNewConnection(group, 2);

            allJedis = ((ShardedJedis) cmd).getAllShards();
            for (Jedis jedis : allJedis) {
                Client client = jedis.getClient();
                result.put(client.getHost() + ":" + client.getPort(), transformInfoAsMap(jedis.info()));
                jedis.close();
            }

            if (cmd != null) {
                PoolManager.releaseConnection(cmd, group, 2);
            }
        } else {
            Map<String, JedisPool> clusterNodes = ((JedisCluster) cmd).getClusterNodes();

            for (JedisPool pool : clusterNodes.values()) {
                Jedis jedis = null;
                try {
                    jedis = pool.getResource();
                    Client client = jedis.getClient();
                    result.put(client.getHost() + ":" + client.getPort(), transformInfoAsMap(jedis.info()));
                } catch (Exception e) {
                    log.error("Cluster node error:" + e.getMessage());
                } finally {
                    if (jedis != null) {
                        jedis.close();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Turns an INFO reply into field/value pairs. For example "redis_version:3.2.1" gives the key
     * "redis_version" and the value "3.2.1".
     */
    private static Map transformInfoAsMap(String info) {

        // A blank or null reply gives an empty map, never null.
        if (StringUtils.isBlank(info)) {
            return new HashMap();
        }
        Map map = new HashMap();
        // INFO separates lines with CRLF. Section headers such as "# Server" and blank lines have
        // no colon and are skipped.
        String[] split = info.split("\r\n");
        for (String item : split) {
            if (!item.contains(":")) {
                continue;
            }
            String[] itemSplit = item.split(":");
            // 值为空的项（如 "config_file:"）拆分后只有一段
            map.put(itemSplit[0], itemSplit.length > 1 ? itemSplit[1] : "");
        }
        return map;
    }

    /**
     * redis 的GETSET操作 重设key的值并返回旧值
     */
    public static String getSet(String group, String key, String value) throws Exception {
        JedisCommands jedis = null;
        String ret = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            // Returns the previous value, or null if the key did not exist before.
            ret = jedis.getSet(key, value);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return ret;
    }

    /**
     * INCRBY 原子性地加上integer并返回新值
     */
    public static Long incrBy(String group, String key, long integer) throws Exception {
        JedisCommands jedis = null;
        Long counter = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            counter = jedis.incrBy(key, integer);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return counter;
    }

    public static Long incrBy(String group, String key, long integer, Integer expireTime) throws Exception {
        JedisCommands jedis = null;
        Long counter = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            counter = jedis.incrBy(key, integer);
            // INCRBY and EXPIRE are sent as two separate commands. The expiry is reset on every
            // call, so the key lives expireTime seconds after the latest increment. A null
            // expireTime leaves any existing TTL unchanged.
            if (expireTime != null) {
                jedis.expire(key, expireTime);
            }
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return counter;
    }

    /**
     * DECR，expireTime不为空时同时设置过期时间
     */
    public static Long decr(String group, String key, Integer expireTime) throws Exception {
        JedisCommands jedis = null;
        Long counter = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            counter = jedis.decr(key);
            // DECR and EXPIRE are separate commands, as in incrBy. Each call restarts the expiry
            // window.
            if (expireTime != null) {
                jedis.expire(key, expireTime);
            }
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return counter;
    }
    
    
    public static String set(String group, byte[] key, byte[] value) throws Exception {
    	// Held as Object because the byte[] overloads exist on JedisCluster and ShardedJedis, not
    	// on JedisCommands. It is cast back only for the release call.
    	Object jedis = null;
    	String result = null;
    	try {
    		jedis = PoolManager.getNewConnection(group, 2);
    		if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).set(key, value);
			} else {
				result = ((ShardedJedis)jedis).set(key, value);
			}
        } finally {	
            PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
        }
    	return result;
	}
    
	/**
	 * nxxx and expx pass straight through to SET. For example "NX" with "EX" and a time of 30 sets
	 * the key only if it is absent and expires it after 30 seconds. With "PX", time is in
	 * milliseconds.
	 */
	public static String set(String group, byte[] key, byte[] value, byte[] nxxx, byte[] expx, long time) throws Exception{
		Object jedis = null;
		String result = null;
    	try {
    		jedis = PoolManager.getNewConnection(group, 2);
    		if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).set(key, value, nxxx, expx, time);
			} else {
				result = ((ShardedJedis)jedis).set(key, value, nxxx, expx, time);
			}
        } finally {
            PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
        }
    	return result;
    }


	public static byte[] get(String group, byte[] key) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try {
			// Reads use type 1, and the release passes type 1 to match.
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).get(key);
			} else {
				result = ((ShardedJedis)jedis).get(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 1);
		}
		return result;
	}


	public static Boolean exists(String group, byte[] key) throws Exception{
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).exists(key);
			} else {
				result = ((ShardedJedis)jedis).exists(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 1);
		}
		return result;
	}
	
	/**
	 * Removes the key's expiry. It returns 1 when a TTL was removed and 0 when there was none or
	 * the key is missing.
	 */
	public static Long persist(String group, byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).persist(key);
			} else {
				result = ((ShardedJedis)jedis).persist(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	public static String type(String group, byte[] key) throws Exception{
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).type(key);
			} else {
				result = ((ShardedJedis)jedis).type(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 1);
		}
		return result;
	}

	public static Long expire(String group, byte[] key, int seconds) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).expire(key, seconds);
			} else {
				result = ((ShardedJedis)jedis).expire(key, seconds);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	public static Long pexpire(String group, byte[] key, long milliseconds) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).pexpire(key, milliseconds);
			} else {
				result = ((ShardedJedis)jedis).pexpire(key, milliseconds);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * unixTime is in seconds since the epoch. pexpireAt below takes milliseconds instead.
	 */
	public static Long expireAt(String group, byte[] key, long unixTime) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).expireAt(key, unixTime);
			} else {
				result = ((ShardedJedis)jedis).expireAt(key, unixTime);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	public static Long pexpireAt(String group, byte[] key, long millisecondsTimestamp) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).pexpireAt(key, millisecondsTimestamp);
			} else {
				result = ((ShardedJedis)jedis).pexpireAt(key, millisecondsTimestamp);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * Redis replies -1 for a key with no expiry and -2 for a missing key.
	 */
	public static Long ttl(String group, byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).ttl(key);
			} else {
				result = ((ShardedJedis)jedis).ttl(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 1);
		}
		return result;
	}

	/**
	 * Returns the bit that was at offset before this write.
	 */
	public static Boolean setbit(String group, byte[] key, long offset, boolean value) throws Exception{
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).setbit(key, offset, value);
			} else {
				result = ((ShardedJedis)jedis).setbit(key, offset, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	public static Boolean setbit(String group, byte[] key, long offset, byte[] value) throws Exception{
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).setbit(key, offset, value);
			} else {
				result = ((ShardedJedis)jedis).setbit(key, offset, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	public static Boolean getbit(String group, byte[] key, long offset) throws Exception{
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).getbit(key, offset);
			} else {
				result = ((ShardedJedis)jedis).getbit(key, offset);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 1);
		}
		return result;
	}

	/**
	 * Returns the length of the value after the write. An offset past the end pads the gap with
	 * zero bytes.
	 */
	public static Long setrange(String group, byte[] key, long offset, byte[] value) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).setrange(key, offset, value);
			} else {
				result = ((ShardedJedis)jedis).setrange(key, offset, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * Both offsets are inclusive, and negative offsets count from the end. For example 0 and -1
	 * return the whole value.
	 */
	public static byte[] getrange(String group, byte[] key, long startOffset, long endOffset) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).getrange(key, startOffset, endOffset);
			} else {
				result = ((ShardedJedis)jedis).getrange(key, startOffset, endOffset);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 1);
		}
		return result;
	}

	/**
	 * The binary counterpart of the String getSet above. It writes the new value and returns the
	 * old one, or null if the key was absent.
	 */
	public static byte[] getSet(String group, byte[] key, byte[] value) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).getSet(key, value);
			} else {
				result = ((ShardedJedis)jedis).getSet(key, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	public static Long setnx(String group, byte[] key, byte[] value) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).setnx(key, value);
			} else {
				result = ((ShardedJedis)jedis).setnx(key, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	public static String setex(String group, byte[] key, int seconds, byte[] value) throws Exception{
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).setex(key, seconds, value);
			} else {
				result = ((ShardedJedis)jedis).setex(key, seconds, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * A missing key counts as 0 before the decrement, so decrBy with 5 on a missing key returns
	 * -5.
	 */
	public static Long decrBy(String group, byte[] key, long integer) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).decrBy(key, integer);
			} else {
				result = ((ShardedJedis)jedis).decrBy(key, integer);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	public static Long decr(String group, byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).decr(key);
			} else {
				result = ((ShardedJedis)jedis).decr(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	public static Long incrBy(String group, byte[] key, long integer) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).incrBy(key, integer);
			} else {
				result = ((ShardedJedis)jedis).incrBy(key, integer);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * The result is returned as a Double parsed from Redis's textual reply. For example 10.5
	 * incremented by 0.1 gives 10.6.
	 */
	public static Double incrByFloat(String group, byte[] key, double value) throws Exception{
		Object jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).incrByFloat(key, value);
			} else {
				result = ((ShardedJedis)jedis).incrByFloat(key, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}


	/**
	 * A missing key counts as 0 before the increment, so the first call returns 1.
	 */
	public static Long incr(String group, byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).incr(key);
			} else {
				result = ((ShardedJedis)jedis).incr(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}


}
