/*
 * Keeps Redis connection pools per group in three static maps, one per connection type: 1 read, 2
 * write, 3 persist. Pools are built lazily on the first getNewConnection for a group and replaced
 * by reload or rebuildPool. A pool is a JedisCluster or a ShardedJedisPool, depending on the group
 * type in CacheConfig. Each pool is checked with an exists call when created and retried after
 * 5-second pauses. One pool object may sit in several maps, so a replaced pool is closed only once
 * no map refers to it any more. Methods that change the maps synchronize on the class;
 * getNewConnection reads without the lock and checks again under it.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.client;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.redis.expand.PersistThread;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.RC2Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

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

public class PoolManager {

    private static transient Log log = LogFactory.getLog(PoolManager.class);

    /**
     * Keyed by group code; each value is a ShardedJedisPool or a JedisCluster, and the same object
     * can also appear in the write or persist map.
     */
    private static HashMap readPoolMap = new HashMap();
    private static HashMap writePoolMap = new HashMap();
    private static HashMap persistPoolMap = new HashMap();

    /**
     * Turned on by initRedisPoolObject when SHARD RebuildPoolOnError is "true"; no shown code
     * turns it off again.
     */
    private static boolean needShardRebuild = false;

    /**
     * True only while rebuildPool runs; getCmdFromShardedJedisPool then rethrows instead of
     * starting a second rebuild.
     */
    private static boolean isRebuilding = false;

    /**
     * Milliseconds. Used as the socket timeout of new shard infos and as both timeouts of new
     * clusters; pools already built keep the value they were created with.
     */
    private static int soTimeout = 10000;

    /**
     * 重新加载Redis缓存服务器
     */
    public static synchronized void reload() throws Exception {

	log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.PoolManager.reload.tip"));

	// 设置soTimeout, jedis启动时设置soTimeout
	resetTimeoutConfig();

	// 获得显式创建过的服务器组(如果还未显式创建过，则代表没有请求发生过)
	Set<String> groupToReload = getCreatedRedisPoolGroups();

	// An empty set means no connection was ever requested; pools will then be created lazily on
	// first use.
	if (groupToReload.size() == 0) {
	    log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.PoolManager.reload.error"));
	    return;
	}

	// Gathered before makeNewPools overwrites the live map entries, so the replaced pools can be
	// closed afterwards.
	Set oldPools = new HashSet();
	oldPools.addAll(writePoolMap.values());
	oldPools.addAll(readPoolMap.values());
	oldPools.addAll(persistPoolMap.values());

	// The new maps hold only the reloaded groups, so a group that was dropped from the
	// configuration disappears and its pools are closed below.
	HashMap readPoolMapNew = new HashMap();
	HashMap writePoolMapNew = new HashMap();
	HashMap persistPoolMapNew = new HashMap();
	JedisPoolConfig config = getPoolConfig();
	// 为每个已创建过连接池的组重新创建连接池
	try {
	    for (String group : groupToReload) {
		makeNewPools(config, group);
		// makeNewPools puts the new pools into the current maps: carry them over to the new ones.
		if (readPoolMap.get(group) != null) readPoolMapNew.put(group, readPoolMap.get(group));
		if (writePoolMap.get(group) != null) writePoolMapNew.put(group, writePoolMap.get(group));
		if (persistPoolMap.get(group) != null) persistPoolMapNew.put(group, persistPoolMap.get(group));
	    }
	} catch (Exception e) {
	    // Groups rebuilt before the failure already sit in the live maps; only the pools they
	    // displaced are closed before rethrowing.
	    closeUnregisteredPools(oldPools);
	    throw e;
	}

	// 切换完全后，关闭老的redis池，防止出现内存异常。
	writePoolMap = writePoolMapNew;
	readPoolMap = readPoolMapNew;
	persistPoolMap = persistPoolMapNew;

	// A type that has no configured servers keeps its old map entry through makeNewPools, gets
	// carried into the new map, and so stays open here.
	closeUnregisteredPools(oldPools);

    }

    /**
     * 初始化redis连接池对象
     * 
     * @throws Exception
     */
    private static synchronized void initRedisPoolObject(String group) throws Exception {

	// 设置soTimeout, jedis启动时设置soTimeout
	resetTimeoutConfig();

	log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.PoolManager.initRedisPoolObject", new String[] { group }));
	// Builds all three types for the group, even when the caller asked for only one.
	makeNewPools(getPoolConfig(), group);
	// 读取是否设置在SHARD发生异常时，自动重建连接池
	String cfg = CacheConfig.getInstance().getCacheParam("SHARD", "RebuildPoolOnError");
	// Only ever sets the flag; a later "false" does not clear it.
	if ("true".equalsIgnoreCase(cfg)) {
	    needShardRebuild = true;
	}
	// The persist pool of group BASE serves the listener of its persist channel, started with it.
	if ("BASE".equals(group) && persistPoolMap.get(group) != null) {
	    // Daemon thread, so it does not keep the JVM from exiting.
	    Thread persist = new Thread(new PersistThread(), "PERSIST_CHANNEL");
	    persist.setDaemon(true);
	    persist.start();
	}
    }

    /**
     * Called before pools are built in reload and initRedisPoolObject, so only pools created
     * afterwards pick up a changed timeout.
     */
    private static void resetTimeoutConfig() {

	// 设置soTimeout, jedis启动时设置soTimeout
	String soTimeout = CacheConfig.getInstance().getCacheParam(Constants.CACHE_TYPE.REDIS, "SoTimeout");
	// A non-numeric value keeps the previous timeout and logs it. A numeric value of zero or less
	// or not a whole number keeps the previous timeout without a log.
	if (NumberUtils.isNumber(soTimeout)) {
	    int t = NumberUtils.toInt(soTimeout);
	    if (t > 0) {
		PoolManager.soTimeout = t;
	    }
	} else {
	    log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.PoolManager.soTimeout", new Object[] { PoolManager.soTimeout }));
	}

    }

    /**
     * 获取已创建连接池的组编号集合
     */
    private static Set<String> getCreatedRedisPoolGroups() {
	// A group counts as created if any one of its three types has a pool.
	Set<String> groups = new HashSet<String>();
	if (readPoolMap != null && readPoolMap.size() > 0) {
	    groups.addAll(readPoolMap.keySet());
	}

	if (writePoolMap != null && writePoolMap.size() > 0) {
	    groups.addAll(writePoolMap.keySet());
	}

	if (persistPoolMap != null && persistPoolMap.size() > 0) {
	    groups.addAll(persistPoolMap.keySet());
	}

	// 如果未创建到连接池返回空集合
	if (groups.size() == 0) {
	    return groups;
	}

	// 过滤掉当前配置里没有的组编号(可能已经删除掉了)
	CacheConfig cacheConfig = CacheConfig.getInstance();
	// Groups missing from the current REDIS configuration are dropped, so reload leaves them out
	// of the new maps.
	Set<String> all = cacheConfig.getGroupSet(Constants.CACHE_TYPE.REDIS);
	Set<String> result = new HashSet<String>();
	for (String g : groups) {
	    if (all.contains(g)) {
		result.add(g);
	    }
	}

	return result;

    }

    /**
     * 重建连接池
     * 
     * @param group
     */
    public static synchronized void rebuildPool(String group) {
	// Set before any work and cleared in finally, so other callers see it only while this rebuild
	// is running.
	isRebuilding = true;
	log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.PoolManager.rebuildPool", new Object[] { group }));
	Set oldPools = new HashSet();
	try {
	    // Types that have no pool add null, which closeOldPools skips.
	    oldPools.add(readPoolMap.get(group));
	    oldPools.add(writePoolMap.get(group));
	    oldPools.add(persistPoolMap.get(group));
	    makeNewPools(getPoolConfig(), group);

	} catch (Exception ex) {
	    log.error(LocaleFactory.getResource("cache.pool.redis.RebuildError", new Object[] { group }), ex);
	    // The return still runs the finally block, so pools already displaced get closed; the
	    // error is logged and not passed to the caller.
	    return;
	} finally {
	    // Old pools no longer registered are closed here, even when building the new ones threw.
	    isRebuilding = false;
	    if (oldPools.size() > 0) {
		closeUnregisteredPools(oldPools);
	    }
	}
    }

    /**
     * Closes those of the given pools that are no longer registered in any map.
     */
    private static void closeUnregisteredPools(Set oldPools) {
	// Works on the given set in place; a pool still present in any map, such as a read pool shared
	// as the write pool, stays open.
	oldPools.removeAll(readPoolMap.values());
	oldPools.removeAll(writePoolMap.values());
	oldPools.removeAll(persistPoolMap.values());
	closeOldPools(oldPools);
    }

    /**
     * 创建新的连接池
     * 
     * @param config
     * @param group
     * @throws Exception
     */
    private static void makeNewPools(JedisPoolConfig config, String group) throws Exception {
	CacheConfig cacheConfig = CacheConfig.getInstance();
	// 1：读
	ICFG_CACHE_SERVERValue[] readServers = cacheConfig.getServers(group, String.valueOf(1));
	// With no read servers, the group's existing read entry (if any) stays as it was.
	if (readServers != null && readServers.length > 0) {
	    readPoolMap.put(group, createPool(group, config, readServers));
	} else {
	    log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.PoolManager.noReadPool"));
	}
	// 2：写
	ICFG_CACHE_SERVERValue[] writeServers = cacheConfig.getServers(group, String.valueOf(2));
	// Reference comparison: the read pool is shared only when getServers returns the same array
	// object. When both lookups return null, the write entry gets whatever read entry exists.
	if (readServers == writeServers) {
	    writePoolMap.put(group, readPoolMap.get(group));
	} else {

	    if (writeServers != null && writeServers.length > 0) {
		writePoolMap.put(group, createPool(group, config, writeServers));

	    } else {
		log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.PoolManager.noWritePool"));
	    }
	}
	// 3：持久化
	ICFG_CACHE_SERVERValue[] persistServers = cacheConfig.getServers(group, String.valueOf(3));
	// Same reference rule as for the write pool.
	if (readServers == persistServers) {
	    persistPoolMap.put(group, readPoolMap.get(group));
	} else {

	    if (persistServers != null && persistServers.length > 0) {
		persistPoolMap.put(group, createPool(group, config, persistServers));
	    } else {
		log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.PoolManager.noPersistPool"));
	    }
	}

    }

    /**
     * 获取连接池定义
     * 
     * @return
     */
    private static JedisPoolConfig getPoolConfig() {
	CacheConfig cfg = CacheConfig.getInstance();
	// MaxTotal, MaxIdle, MaxWait and TestOnBorrow are always applied; the four settings below are
	// applied only when configured, otherwise JedisPoolConfig's defaults remain.
	JedisPoolConfig config = new JedisPoolConfig();

	// 混合读写连接池最大数量
	config.setMaxTotal(cfg.getCacheParamAsInteger(Constants.CACHE_TYPE.REDIS, "MaxActive"));

	// 最大空闲连接数
	config.setMaxIdle(cfg.getCacheParamAsInteger(Constants.CACHE_TYPE.REDIS, "MaxIdle"));

	// 连接池最大阻塞等待(如果达到最大连接数时,等待超时时间ms)
	config.setMaxWaitMillis(cfg.getCacheParamAsLong(Constants.CACHE_TYPE.REDIS, "MaxWait"));

	// 借出连接时是否进行有效检查
	config.setTestOnBorrow(cfg.getCacheParamAsBoolean(Constants.CACHE_TYPE.REDIS, "TestOnBorrow"));

	// 在空闲时检查有效性
	Boolean testWhileIdle = cfg.getCacheParamAsBoolean(Constants.CACHE_TYPE.REDIS, "TestWhileIdle");
	if (testWhileIdle != null) {
	    config.setTestWhileIdle(testWhileIdle);
	}

	// 逐出扫描的时间间隔(毫秒) 如果为负数,则不运行逐出线程
	Long millis = cfg.getCacheParamAsLong(Constants.CACHE_TYPE.REDIS, "TimeBetweenEvictionRunsMillis");
	if (millis != null) {
	    config.setTimeBetweenEvictionRunsMillis(millis);
	}

	// 每次逐出检查时 逐出的最大数目 如果为负数就是 : 1/abs(n)
	Integer num = cfg.getCacheParamAsInteger(Constants.CACHE_TYPE.REDIS, "NumTestsPerEvictionRun");
	if (num != null) {
	    config.setNumTestsPerEvictionRun(num);
	}

	// 对象空闲多久后逐出, 当空闲时间>该值 且 空闲连接>最大空闲数,
	// 就直接逐出,不管测试idle是否为true
	millis = cfg.getCacheParamAsLong(Constants.CACHE_TYPE.REDIS, "MinEvictableIdleTimeMillis");
	if (millis != null) {
	    config.setMinEvictableIdleTimeMillis(millis);
	}

	return config;
    }

    /**
     * 创建特定的连接池
     * 
     * @param group
     * @param config
     * @param servers
     * @return
     */
    private static Object createPool(String group, JedisPoolConfig config, ICFG_CACHE_SERVERValue[] servers) throws Exception {

	// A CLUSTER group gets a JedisCluster; any other type gets a ShardedJedisPool.
	Constants.GROUP_TYPE type = CacheConfig.getInstance().getGroupType(group);

	String retry = CacheConfig.getInstance().getCacheParam("COMMON", "PoolCreationRetry");
	// isDigits rejects signs and blanks, so "-1", "" and "0" all become 3. A count of N allows N+1
	// attempts: the default 3 means 4 attempts with up to 15 seconds of pauses.
	int retryCount = NumberUtils.isDigits(retry) ? Integer.parseInt(retry) : 0;
	if (retryCount == 0)
	    retryCount = 3;
	return createPoolWithRetry(group, type, config, servers, retryCount);
    }

    /**
     * Retries by recursion: each failure waits 5 seconds and calls again with the count lowered by
     * one, and a count of 0 rethrows the last exception.
     */
    private static Object createPoolWithRetry(String group, Constants.GROUP_TYPE type, JedisPoolConfig config, ICFG_CACHE_SERVERValue[] servers, int retryCount) throws Exception {

	Object pool = null;

	try {
	    if (Constants.GROUP_TYPE.CLUSTER == type) {// CLUSTER
		JedisCluster c = createJedisCluster(config, servers);
		try {
		    // The call makes a real connection, so unreachable nodes fail here instead of on first
		    // use; the failed cluster is closed before the exception moves on to the retry.
		    c.exists("test");// 触发获取连接
		} catch (Exception ex) {
		    c.close();
		    throw ex;
		}
		pool = c;
	    } else {
		// Servers that fail testShardConnection are already left out by createShardedJedisPool.
		ShardedJedisPool sp = createShardedJedisPool(config, servers);
		ShardedJedis sj = null;
		try {
		    // The borrowed resource is closed in finally whether or not the check passed; on
		    // failure the whole pool is closed as well.
		    sj = sp.getResource();
		    // 验证资源
		    sj.exists("test");
		} catch (Exception ex) {
		    sp.close();
		    throw ex;
		} finally {
		    if (sj != null) {
			sj.close();
		    }
		}
		pool = sp;
	    }
	} catch (Exception e) {
	    if (retryCount == 0) {
		throw e;
	    }
	    log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.PoolManager.retry", new Object[] { group, retryCount }), e);
	    // An interrupt while sleeping propagates as InterruptedException, which ends the retries.
	    TimeUnit.SECONDS.sleep(5);
	    retryCount--;
	    pool = createPoolWithRetry(group, type, config, servers, retryCount);

	}
	return pool;
    }

    /**
     * 关闭连接池
     * 
     * @param oldPools
     */
    private static void closeOldPools(Set oldPools) {
	if (oldPools == null || oldPools.size() == 0) {
	    return;
	}

	// Objects that are neither JedisCluster nor ShardedJedisPool are passed over silently.
	for (Object pool : oldPools) {
	    // pool有可能为null,因为启动不报错
	    try {
		if (pool == null) {
		    continue;
		} else if (pool instanceof JedisCluster) {
		    ((JedisCluster) pool).close();
		} else if (pool instanceof ShardedJedisPool) {
		    ((ShardedJedisPool) pool).close();
		}
	    } catch (Exception e) {
		// Caught per pool, so one failing close does not stop the others from closing.
		log.error("Close old redis pool failed", e);
	    }
	}

    }

    /**
     * 创建独立集群模式的连接池
     * 
     * @param config
     * @param servers
     * @return
     */
    private static JedisCluster createJedisCluster(JedisPoolConfig config, ICFG_CACHE_SERVERValue[] servers) {

	Set<HostAndPort> jedisClusterNodes = new HashSet<HostAndPort>();// 将参数 作为参数传入JedisCluster中
	String requiredPass = null;
	// Every server becomes a seed node, but only the last server's password remains and is used
	// for the whole cluster.
	for (int j = 0; j < servers.length; j++) {
	    jedisClusterNodes.add(new HostAndPort(servers[j].getServerIp(), (int) servers[j].getServerPort()));
	    requiredPass = servers[j].getRequirepass();// 获取密码信息
	}
	if (StringUtils.isBlank(requiredPass)) {
	    return new JedisCluster(jedisClusterNodes, soTimeout, config);
	} else {
	    // Values carrying the {RC2} marker are passed through RC2Util.decryption before use.
	    if (requiredPass.contains("{RC2}")) {
		requiredPass = RC2Util.decryption(requiredPass);
	    }
	    // soTimeout serves as both the connection and the socket timeout, with up to 12 attempts
	    // per command.
	    return new JedisCluster(jedisClusterNodes, soTimeout, soTimeout, 12, requiredPass, config);// 传入密码验证
	}
    }

    /**
     * 创建分片模式的连接池
     * 
     * @param config
     * @param servers
     * @return
     */
    private static ShardedJedisPool createShardedJedisPool(JedisPoolConfig config, ICFG_CACHE_SERVERValue[] servers) throws Exception {
	List<JedisShardInfo> shardInfos = new ArrayList<JedisShardInfo>();
	for (int j = 0; j < servers.length; j++) {
	    // 需要先做下Redis服务的连接测试
	    Boolean connectionTest = RedisServerChecker.testShardConnection(servers[j]);
	    // Servers that fail the probe are left out, so keys are hashed over the reachable servers
	    // only; if none pass, the pool is built with an empty shard list.
	    if (connectionTest) {// 只有能连接通的Redis服务才加入到其中
		JedisShardInfo jds = new JedisShardInfo(servers[j].getServerIp(), (int) servers[j].getServerPort(), soTimeout);
		String requiredPass = servers[j].getRequirepass();
		if (null != requiredPass && !"".equals(requiredPass.trim())) {
		    if (requiredPass.contains("{RC2}")) {
			requiredPass = RC2Util.decryption(requiredPass);
		    }
		    jds.setPassword(requiredPass);// 修改密码验证，利用RC2解密密码
		}
		shardInfos.add(jds);
	    } // end of if
	}
	// Keys are placed by Murmur hash, and the default key tag pattern hashes only the text inside
	// {…} when a key has one.
	return new ShardedJedisPool(config, shardInfos, Hashing.MURMUR_HASH, Sharded.DEFAULT_KEY_TAG_PATTERN);
    }

    /**
     * Only a ShardedJedis is closed, which hands it back to its pool, and only when a pool is
     * registered for that group and a type of 1, 2 or 3. A JedisCluster is shared and left open.
     * Errors are logged and not rethrown.
     */
    public static void releaseConnection(JedisCommands jedis, String group, int connectionType) throws Exception {
	try {
	    if (jedis instanceof ShardedJedis) {
		ShardedJedisPool pool = null;
		if (connectionType == 1) {
		    pool = (ShardedJedisPool) readPoolMap.get(group);
		} else if (connectionType == 2) {
		    pool = (ShardedJedisPool) writePoolMap.get(group);
		} else if (connectionType == 3) {
		    pool = (ShardedJedisPool) persistPoolMap.get(group);
		}

		if (pool != null) {
		    ((ShardedJedis) jedis).close();
		}
	    }
	} catch (Exception ex) {
	    log.error("release connection debug" + ex);
	}
    }

    /**
     * Hands the connection back as broken so the pool discards it instead of reusing it; type
     * lookup and error handling match releaseConnection.
     */
    public static void destoryConnection(JedisCommands jedis, String group, int connectionType) throws Exception {
	try {
	    if (jedis instanceof ShardedJedis) {
		ShardedJedisPool pool = null;
		if (connectionType == 1) {
		    pool = (ShardedJedisPool) readPoolMap.get(group);
		} else if (connectionType == 2) {
		    pool = (ShardedJedisPool) writePoolMap.get(group);
		} else if (connectionType == 3) {
		    pool = (ShardedJedisPool) persistPoolMap.get(group);
		}

		if (pool != null) {
		    pool.returnBrokenResource((ShardedJedis) jedis);
		}
	    }
	} catch (Exception ex) {
	    log.error("Destroy connection failed", ex);
	}

    }

    /**
     * Any type other than 1 or 2 reads the persist map, unlike releaseConnection and
     * destoryConnection, which ignore other values.
     */
    private static Object getPoolObject(String code, int connectionType) {
	Object pool = null;
	if (connectionType == 1) {
	    pool = readPoolMap.get(code);
	} else if (connectionType == 2) {
	    pool = writePoolMap.get(code);
	} else {// 持久化
	    pool = persistPoolMap.get(code);
	}
	return pool;
    }

    public static JedisCommands getNewConnection(String code, int connectionType) throws Exception {

	Object pool = getPoolObject(code, connectionType);
	// Double-checked: the unlocked read is repeated under the class lock, the same monitor as the
	// synchronized static methods, so concurrent first callers initialize the group once.
	if (pool == null) {
	    synchronized (PoolManager.class) {
		pool = getPoolObject(code, connectionType);
		if (pool == null) {
		    // If the group has no servers for this type, the pool is still null afterwards.
		    initRedisPoolObject(code);
		    pool = getPoolObject(code, connectionType);
		}
	    }
	}

	// A null pool fails this test and the cast below, so a type with no pool returns null.
	if (pool instanceof ShardedJedisPool) {
	    return getCmdFromShardedJedisPool(code, (ShardedJedisPool) pool, connectionType);
	} else {// JedisCluster
	    // The same JedisCluster instance is returned to every caller; it is not a per-call
	    // resource.
	    return (JedisCluster) pool;
	}

    }

    private static JedisCommands getCmdFromShardedJedisPool(String group, ShardedJedisPool pool, int connectionType) throws Exception {
	JedisCommands cmd = null;
	// 如果配置了发生异常时自动重建
	try {
	    // The caller owns this ShardedJedis and gives it back through releaseConnection or
	    // destoryConnection.
	    ShardedJedis resource = pool.getResource();
	    cmd = resource;
	} catch (Exception ex) {
	    // A rebuild runs only when enabled and none is in progress; otherwise the original
	    // exception reaches the caller.
	    if (needShardRebuild && !isRebuilding) {
		synchronized (PoolManager.class) {
		    // Another caller may already have rebuilt the pool that failed here.
		    if (getPoolObject(group, connectionType) == pool) {
			rebuildPool(group);
		    }
		}
		// Read again after the rebuild. If the rebuild failed, this may be the same pool, and the
		// getResource call below can throw to the caller.
		pool = (ShardedJedisPool) getPoolObject(group, connectionType);
		ShardedJedis resource = pool.getResource();
		cmd = resource;
	    } else {
		throw ex;
	    }
	}
	return cmd;
    }

    /**
     * Closes the connection directly; group is not used.
     */
    public static void releaseConnection(Jedis jedis, String group) throws Exception {
	jedis.close();
    }

    public static int getSoTimeout() {
	return soTimeout;
    }

}
