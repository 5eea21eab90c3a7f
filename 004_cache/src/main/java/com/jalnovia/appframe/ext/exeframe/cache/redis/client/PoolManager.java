/*
 * Keeps three static maps of connection pools per Redis group: read (type 1), write (type 2) and
 * persist (type 3). The static initializer fills them from CacheConfig. Each entry is a
 * JedisCluster for cluster groups and a ShardedJedisPool otherwise. Callers borrow through
 * getNewConnection and hand sharded connections back through releaseConnection or
 * destoryConnection. When the SHARD parameter RebuildPoolOnError is "true", a timer runs one
 * RedisServerChecker per non-cluster group; the checker calls rebuildPool to swap in fresh pools
 * when a server fails or recovers. A failed borrow also triggers an immediate check and a retry.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.client;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;
import redis.clients.util.Hashing;
import redis.clients.util.Sharded;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.RC2Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PoolManager {
	private static transient Log log = LogFactory.getLog(PoolManager.class);
	/**
	 * Map values are either ShardedJedisPool or JedisCluster, which is why the maps stay untyped
	 * and entries are cast at use.
	 */
	private static HashMap readPoolMap = new HashMap();// 读组Pool组
	private static HashMap writePoolMap = new HashMap();// 写组Pool组
	private static HashMap persistPoolMap = new HashMap();// 持久化组Pool组
	/**
	 * Group name to its RedisServerChecker; this map is filled only by startServerCheck.
	 */
	private static HashMap checkers = new HashMap();
	
	// redis分片连接池是否需要自动重建
	private static boolean  needShardRebuild = false;

	static {
		// Pools are built before the checkers start, so a checker's first rebuild replaces
		// existing entries. Any failure is rethrown unchecked, which makes initialization of this
		// class fail.
		try {
			initialPool();
			String cfg = CacheConfig.getInstance().getCacheParam("SHARD", "RebuildPoolOnError");
			if("true".equalsIgnoreCase(cfg)){
			    needShardRebuild = true;
			    startServerCheck();				
			}
		} catch (Exception ex) {
			log.error(LocaleFactory.getResource("cache.pool.redis.InitError"),ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * The same JedisPoolConfig instance is handed to every pool built in this pass; the role codes
	 * 1, 2 and 3 select the read, write and persist server lists.
	 */
	private static void initialPool() throws Exception {
		long start = System.currentTimeMillis();
		CacheConfig cacheConfig = CacheConfig.getInstance();
		JedisPoolConfig config = getPoolConfig();
		Set<String> groups = cacheConfig.getGroupSet(Constants.CACHE_TYPE.REDIS);
		for (String group : groups) {
			// 读服务器
			ICFG_CACHE_SERVERValue[] readServers = cacheConfig.getServers(group, String.valueOf(1));
			readPoolMap.put(group, createPool(group, config, readServers));
			// 写服务器组
			ICFG_CACHE_SERVERValue[] writeServers = cacheConfig.getServers(group, String.valueOf(2));
			writePoolMap.put(group, createPool(group, config, writeServers));
			// 持久化服务器组
			ICFG_CACHE_SERVERValue[] persistServers = cacheConfig.getServers(group, String.valueOf(3));
			persistPoolMap.put(group, createPool(group, config, persistServers));
		}
		long end = System.currentTimeMillis();
		log.debug(LocaleFactory.getResource("cache.pool.redis.InitElapse",new Object[]{Long.valueOf((end - start))}));
	}
	
	/**
	 * Collects the main and backup groups of every router row whose cache type is Redis and whose
	 * group type is not cluster. The set removes duplicates, so each group gets one checker.
	 */
	private static void startServerCheck(){
		CacheConfig cacheConfig = CacheConfig.getInstance();
		IBOCfgCacheRouterValue[] routers = cacheConfig.getCfgCacheRoute();
		Set<String> groups = new HashSet<String>();
		for(IBOCfgCacheRouterValue router : routers){
			String cacheType = router.getCacheType();
			if(!Constants.CACHE_TYPE.REDIS.toString().equalsIgnoreCase(cacheType)){
				continue;
			}
			String groupType = router.getGroupType();
			if(Constants.GROUP_TYPE.CLUSTER.toString().equalsIgnoreCase(groupType)){
				continue;
			}
			if(StringUtils.isNotBlank(router.getBelongGroup())){
				groups.add(router.getBelongGroup());
			}
			if(StringUtils.isNotBlank(router.getBackupGroup())){
				groups.add(router.getBackupGroup());
			}
		}
		// Without any such group, no Timer thread is created.
		if(groups.size() == 0){
			return;
		}
		// One Timer runs all checkers; each first runs after DEFAULT_CHECK_START ms and then every
		// DEFAULT_CHECK_INTERVAL ms.
		java.util.Timer timer = new java.util.Timer();
		long start = RedisServerChecker.DEFAULT_CHECK_START;
		long interval = RedisServerChecker.DEFAULT_CHECK_INTERVAL;
		for(String group : groups){
			log.error(LocaleFactory.getResource("cache.pool.redis.ServerCheck",new Object[]{group}));
			RedisServerChecker checker = new RedisServerChecker(group);
			timer.schedule(checker, start, interval);
			checkers.put(group, checker);
		}
	}
	
	/**
	 * Map.put returns the replaced pool, which is closed only after the new one is in the map, so
	 * lookups made after the put see the new pool. If building one role fails, the roles before it
	 * are already replaced and the later ones keep their old pools.
	 */
	public static void rebuildPool(String group){
		log.error(LocaleFactory.getResource("cache.pool.redis.StartRebuild",new Object[]{group}));
		CacheConfig cacheConfig = CacheConfig.getInstance();
		JedisPoolConfig config = getPoolConfig();
		try{
			// 读服务器
			ICFG_CACHE_SERVERValue[] readServers = cacheConfig.getServers(group, String.valueOf(1));
			closePool(readPoolMap.put(group, createPool(group, config, readServers)));
			// 写服务器组
			ICFG_CACHE_SERVERValue[] writeServers = cacheConfig.getServers(group, String.valueOf(2));
			closePool(writePoolMap.put(group, createPool(group, config, writeServers)));
			// 持久化服务器组
			ICFG_CACHE_SERVERValue[] persistServers = cacheConfig.getServers(group, String.valueOf(3));
			closePool(persistPoolMap.put(group, createPool(group, config, persistServers)));
		}catch(Exception ex){
			log.error(LocaleFactory.getResource("cache.pool.redis.RebuildError",new Object[]{group}),ex);
		}
	}

	/**
	 * A ShardedJedisPool is destroyed and any other Closeable, such as a JedisCluster, is closed;
	 * null matches neither branch and is ignored. Errors are only logged so that a rebuild can go
	 * on.
	 */
	private static void closePool(Object pool) {
		try {
			if (pool instanceof ShardedJedisPool) {
				((ShardedJedisPool) pool).destroy();
			} else if (pool instanceof java.io.Closeable) {
				((java.io.Closeable) pool).close();
			}
		} catch (Exception ex) {
			log.error("Close old pool failed", ex);
		}
	}

	/**
	 * A fresh config is built on each call from the Redis parameters MaxActive, MaxIdle, MaxWait
	 * and TestOnBorrow.
	 */
	private static JedisPoolConfig getPoolConfig() {
		CacheConfig cacheConfig = CacheConfig.getInstance();
		JedisPoolConfig config = new JedisPoolConfig();
		config.setMaxTotal(cacheConfig.getCacheParamAsInteger(Constants.CACHE_TYPE.REDIS, "MaxActive"));
		config.setMaxIdle(cacheConfig.getCacheParamAsInteger(Constants.CACHE_TYPE.REDIS, "MaxIdle"));
		config.setMaxWaitMillis(cacheConfig.getCacheParamAsLong(Constants.CACHE_TYPE.REDIS, "MaxWait"));
		config.setTestOnBorrow(cacheConfig.getCacheParamAsBoolean(Constants.CACHE_TYPE.REDIS, "TestOnBorrow"));
		return config;
	}

	/**
	 * 初始化某个服务器组
	 */
	private static Object createPool(String group, JedisPoolConfig config, ICFG_CACHE_SERVERValue[] servers) throws Exception {
		Object pool = null;
		// The group's configured type alone decides which client kind backs every role of that
		// group.
		Constants.GROUP_TYPE type = CacheConfig.getInstance().getGroupType(group);
		if (Constants.GROUP_TYPE.CLUSTER == type) {
		    pool = createJedisCluster(config,servers);
		} else {
		    pool = createShardedJedisPool(config,servers);
		}
		return pool;
	}
	
	/**
	 * Every configured server becomes a seed node; the Set collapses duplicate host and port
	 * pairs.
	 */
	private static  JedisCluster createJedisCluster(JedisPoolConfig config ,ICFG_CACHE_SERVERValue[] servers) {
        Set<HostAndPort> jedisClusterNodes = new HashSet<HostAndPort>();
        
        JedisCluster jedisCluster = null;
        for (int j = 0; j < servers.length; j++) {
            jedisClusterNodes.add(new HostAndPort(servers[j].getServerIp(), (int) servers[j].getServerPort()));
        }
        jedisCluster = new JedisCluster(jedisClusterNodes, config);
        return jedisCluster;
	}
	
	/**
	 * Each server is test-written first, and only reachable ones become shards. For example, with
	 * three servers and one down, the pool has two shards until a later rebuild adds the third
	 * back. MURMUR_HASH and the default key tag pattern map keys onto the current shard list, so
	 * changing that list moves some keys to other shards.
	 */
	private static  ShardedJedisPool createShardedJedisPool(JedisPoolConfig config ,ICFG_CACHE_SERVERValue servers[]) throws Exception{
		List<JedisShardInfo> shardInfos = new ArrayList<JedisShardInfo>();
		JedisShardInfo jds = null;
		for (int j = 0; j < servers.length; j++) {
			// 在此判断连接是否可用
			Boolean connectionTest = RedisServerChecker.testShardConnection(servers[j]);
			// 可以连接才初始化客户端连接池
			if(connectionTest){
				jds = new JedisShardInfo(servers[j].getServerIp(), (int) servers[j].getServerPort());
				// A password is applied only when the stored value is non-blank after trimming,
				// and it goes through RC2Util.decryption first.
				if (null != servers[j].getRequirepass() && !"".equals(servers[j].getRequirepass().trim())) {
					jds.setPassword(RC2Util.decryption(servers[j].getRequirepass()));
				}
				shardInfos.add(jds);
			}
		}
		
		return new ShardedJedisPool(config, shardInfos, Hashing.MURMUR_HASH, Sharded.DEFAULT_KEY_TAG_PATTERN);
	}

	/**
	 * 将连接释放到连接池
	 * @param group
	 * @param connectionType
	 * @throws Exception
	 */
	public static void releaseConnection(JedisCommands jedis, String group, int connectionType) throws Exception {
		// Only ShardedJedis connections are handed back; other clients and connection types other
		// than 1 to 3 find no pool and nothing happens. Exceptions are logged rather than thrown.
		try{ 
			if ((jedis instanceof ShardedJedis)) {
			    ShardedJedisPool pool = null;
				// 将连接释放到连接池
				if (connectionType == 1) {
					pool = (ShardedJedisPool) readPoolMap.get(group.toUpperCase());
				} else if (connectionType == 2) {
					pool = (ShardedJedisPool) writePoolMap.get(group.toUpperCase());
				} else if (connectionType == 3) {
					pool = (ShardedJedisPool) persistPoolMap.get(group.toUpperCase());
				}
				if (pool != null) {
					pool.returnResource((ShardedJedis)jedis);
				}
			}
		}catch(Exception ex){
		    log.error("release connection debug"+ex);
		}
	}

    /**
     * return a broken connection to the pool
     * 
     * @param group
     * @param connectionType
     * @throws Exception
     */
    public static void destoryConnection(JedisCommands jedis, String group, int connectionType) throws Exception {
		// Same lookup as releaseConnection, but returnBrokenResource makes the pool discard the
		// connection instead of reusing it.
		try{
			if ((jedis instanceof ShardedJedis)) {
			    ShardedJedisPool pool = null;
				// release connection back to pool
				if (connectionType == 1) {
					pool = (ShardedJedisPool) readPoolMap.get(group.toUpperCase());
				} else if (connectionType == 2) {
					pool = (ShardedJedisPool) writePoolMap.get(group.toUpperCase());
				} else if (connectionType == 3) {
					pool = (ShardedJedisPool) persistPoolMap.get(group.toUpperCase());
				}
				if (pool != null) {
					pool.returnBrokenResource((ShardedJedis)jedis);
				}
			}

		}catch(Exception ex){
			log.error("Destory connection failed",ex);
		}
	}
	
	/**
	 * Any type other than 1 or 2 reads the persist map here, whereas the release methods do
	 * nothing for such types.
	 */
	private static Object getPoolObject(String code ,int connectionType){
	    Object pool = null;
	    if (connectionType == 1) {
            pool = (Object) readPoolMap.get(code);
        } else if (connectionType == 2) {
            pool = (Object) writePoolMap.get(code);
        } else{
            pool = (Object) persistPoolMap.get(code);
        }
	    return pool;
	}
	
	/**
	 * 获取某个服务器组的客户端连接
	 * 
	 * @return
	 */
	public static JedisCommands getNewConnection(String code, int connectionType) throws Exception {
	    // A sharded pool yields a borrowed connection; anything else is cast to JedisCluster and
	    // returned as the shared client. A group with no entry returns null.
	    Object  pool = getPoolObject(code,connectionType);
	    if(pool instanceof ShardedJedisPool){
	    	return getCmdFromShardedJedisPool(code,(ShardedJedisPool)pool,connectionType);
	    }
	    else{
	        return  (JedisCluster)pool;
	    }
	}
	
	/**
	 * 
	 * @param group  分组
	 * @param pool   redis分片连接池
	 * @param connectionType 连接类型：读/写/持久化
	 * @return
	 * @throws Exception
	 */
	private static JedisCommands getCmdFromShardedJedisPool(String group, ShardedJedisPool pool,int connectionType) throws Exception {
		// On a failed borrow with rebuild enabled, the group's checker runs synchronously and may
		// rebuild the pools. The pool is then read again from the map and a second borrow is
		// tried; a second failure propagates to the caller.
		JedisCommands cmd = null;
		try{
			cmd = pool.getResource();
		}catch(Exception exception){
			if(!needShardRebuild){
			    throw exception;
			}
			//获取连接失败后，立即进行一次检测和重建
			((RedisServerChecker)checkers.get(group)).checkImmediately();
			// Re-reading is needed because a rebuild puts a new pool in the map and destroys the
			// one held in the local variable.
			pool =  (ShardedJedisPool) getPoolObject(group,connectionType);
			cmd =  pool.getResource();
		}
		return cmd;
	}
	
	/**
	 * 将连接释放到连接池
	 * @param jedis
	 * @throws Exception
	 */
    public static void releaseConnection(Jedis jedis, String group) throws Exception {
        // The group argument is not used; the connection is just closed.
        jedis.close();
    }
}
