/*
 * Holds the PCE hit-ranking settings and the Redis sentinel pool they use, all in static state
 * filled once when the class loads. The static initializer seeds defaults into CONFS, overrides
 * each from CacheConfig's RANKING_REDIS parameter group, and builds the pool only when isHit is
 * true; an exception there is logged and leaves initialized false, which turns isHitRankingEnable
 * off. Typed getters read CONFS by key, and getConnection rebuilds the pool on demand when it is
 * missing or closed.
 */
package com.ai.aif.aicache.client.pce.config;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.util.RC2Util;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisSentinelPool;

/**
 * 命中统计配置配置信息
 * 
 */
public class HitRankingConfig {
	/**
	 * Set only when loading the settings and, if enabled, building the pool finished without
	 * throwing.
	 */
	private static boolean initialized = false;
	private static transient Log log = LogFactory
			.getLog(HitRankingConfig.class);

	private static JedisSentinelPool jedisPool = null;

	/**
	 * Values are stored as Boolean, Integer or String objects rather than text, so the typed
	 * getters cast directly; getProperty returns null for any entry that is not a String.
	 */
	private static Properties CONFS = new Properties();

	/**
	 * 存放配置的组
	 */
	private final static String CONFIG_GROUP = "RANKING_REDIS";

	/**
	 * Each key below is both a CONFS key and the parameter name looked up in the RANKING_REDIS
	 * group.
	 */
	public final static String IS_HIT = "isHit";
	public final static String HIT_IS_LOCAL = "HitIsLocal";
	public final static String HIT_REDIS_TIMEOUT = "HitRedisTimeOut";
	public final static String HIT_MEMBER_NUM = "HitMemberNum";
	public final static String HIT_UPLOAD_CHECK_INTER = "HitUploadCheckInter";
	public final static String MAXBYTE_SIZE = "MaxByteSize";
	public final static String HIT_UPLOAD_TIME_INTER = "HitUploadTimeInter";
	public final static String HIT_LOCAL_UPLOAD_TIME_INTER = "HitLocalUploadTimeInter";
	public final static String HIT_INFO_EXPIRE_TIME = "HitInfoExpireTime";
	public final static String HIT_RANKING_PRELOAD_TYPE = "HitRankingPreLoadType";
	public final static String HIT_RANKING_TOP = "HitRankingTop";
	public final static String HIT_RANKING_PRELOAD_GROUP_NUM = "HitRankingPreLoadGroupNum";
	public final static String HIT_RANKING_SHOWMAX = "HitRankingShowMax";
	public final static String MAX_ACTIVE = "MaxActive";
	public final static String MAX_IDLE = "MaxIdle";
	public final static String MAX_WAIT = "MaxWait";
	public final static String LOCALCACHE_BUCKET = "LocalCacheBucket";
	public final static String LOCALCACHE_LIMITBYTES = "LocalCacheLimitBytes";
	public final static String HIT_REDIS_CLUSTERNAME = "HitRedisClusterName";

	private HitRankingConfig() {
	}

	static {
		try {
			loadConfs();
			// The pool is built at load time only when the feature is switched on; otherwise
			// getConnection builds it on first use.
			if (getBoolConfig(IS_HIT)) {
				jedisPool = makeJedisPool();
			}
			initialized = true;
		} catch (Throwable e) {
			log.error("初始化 PCE 命中统计配置失败，PCE 命中统计功能将不可用", e);
		}
	}

	public static boolean isHitRankingEnable() {
		// Both must hold: loading succeeded and isHit is true.
		return initialized && getBoolConfig(IS_HIT);
	}

	public static boolean isPeriodUpload() {
		return isHitRankingEnable() && getBoolConfig(HIT_IS_LOCAL);
	}

	public static String getStringConfig(String key) {
		Object conf = CONFS.get(key);
		if (conf == null) {
			return null;
		}
		return conf.toString();
	}

	/**
	 * A missing key gives false; the cast expects a Boolean entry, so reading an integer or string
	 * key here throws ClassCastException.
	 */
	public static Boolean getBoolConfig(String key) {
		Object conf = CONFS.get(key);
		if (conf == null) {
			return false;
		}
		return (Boolean) conf;
	}

	public static Integer getIntConfig(String key) {
		Object conf = CONFS.get(key);
		if (conf == null) {
			return null;
		}
		// A missing key gives null; the cast expects an Integer entry.
		return (Integer) conf;
	}

	public static Jedis getConnection() throws Exception {
		JedisSentinelPool pool;
		// The class lock makes check-and-rebuild atomic, so concurrent callers build at most one
		// replacement; getResource runs outside the lock so borrowing connections is not
		// serialized.
		synchronized (HitRankingConfig.class) {
			if (jedisPool == null || jedisPool.isClosed()) {
				jedisPool = makeJedisPool();
			}
			pool = jedisPool;
		}
		return pool.getResource();
	}

	private static JedisSentinelPool makeJedisPool() throws Exception {
		// 相关配置信息从缓存中获取
		CacheConfig pceCacheConfig = CacheConfig.getInstance();
		IBOCfgCacheRouterValue router = pceCacheConfig
				.getPCEHitRankingRouter();
		List<ICFG_CACHE_SERVERValue> servers = pceCacheConfig
				.getServers(router.getBelongGroup());

		Set<String> sentinels = new HashSet<String>();
		String requiredPass = null;
		// Every server in the router's group becomes a host:port sentinel address, with the set
		// dropping duplicates; the password comes from the first server that has a non-blank one.
		for (ICFG_CACHE_SERVERValue server : servers) {
			sentinels.add(server.getServerIp() + ":" + server.getServerPort());
			if (StringUtils.isBlank(requiredPass)) {
				requiredPass = server.getRequirepass();
			}
		}

		JedisPoolConfig config = getPoolConfig();

		// Always present as an Integer, since loadConfs seeds a default and overrides store only
		// parsed ints.
		Integer timeout = (Integer) CONFS.get(HIT_REDIS_TIMEOUT);
		JedisSentinelPool pool = null;

		String clusterName = CONFS.getProperty(HIT_REDIS_CLUSTERNAME);
		if (StringUtils.isBlank(requiredPass)) {
			pool = new JedisSentinelPool(clusterName, sentinels, config,
					timeout.intValue());
		} else {
			// A password containing the {RC2} marker is passed through RC2Util.decryption before
			// use; any other value is used as given.
			if (requiredPass.contains("{RC2}")) {
				requiredPass = RC2Util.decryption(requiredPass);
			}
			pool = new JedisSentinelPool(clusterName, sentinels, config,
					timeout.intValue(), requiredPass);
		}

		return pool;
	}

	private static void loadConfs() throws Exception {
		// Defaults are written first so every key has a value even when the parameter group lacks
		// it.
		CONFS.put(IS_HIT, false);
		CONFS.put(HIT_IS_LOCAL, false);
		CONFS.put(HIT_REDIS_TIMEOUT, 10000);
		CONFS.put(HIT_MEMBER_NUM, 100);
		CONFS.put(HIT_UPLOAD_CHECK_INTER, 1);
		CONFS.put(MAXBYTE_SIZE, 1000);
		CONFS.put(HIT_UPLOAD_TIME_INTER, 30);
		CONFS.put(HIT_LOCAL_UPLOAD_TIME_INTER, 10);
		CONFS.put(HIT_INFO_EXPIRE_TIME, 30);
		CONFS.put(HIT_RANKING_PRELOAD_TYPE, "PER");
		CONFS.put(HIT_RANKING_TOP, 10);
		CONFS.put(HIT_RANKING_PRELOAD_GROUP_NUM, 1000);
		CONFS.put(HIT_RANKING_SHOWMAX, 100);
		CONFS.put(MAX_ACTIVE, 40);
		CONFS.put(MAX_IDLE, 20);
		CONFS.put(MAX_WAIT, 5000);
		CONFS.put(LOCALCACHE_BUCKET, 10);
		CONFS.put(LOCALCACHE_LIMITBYTES, 80485760);
		CONFS.put(HIT_REDIS_CLUSTERNAME, "mymaster");

		// Each override keeps the default when the parameter is absent, and logs and keeps it when
		// the value is malformed.
		overrideBooleanConfig(CONFIG_GROUP, IS_HIT);
		overrideBooleanConfig(CONFIG_GROUP, HIT_IS_LOCAL);
		overrideIntegerConfig(CONFIG_GROUP, HIT_REDIS_TIMEOUT);
		overrideIntegerConfig(CONFIG_GROUP, HIT_MEMBER_NUM);
		overrideIntegerConfig(CONFIG_GROUP, HIT_UPLOAD_CHECK_INTER);
		overrideIntegerConfig(CONFIG_GROUP, MAXBYTE_SIZE);
		overrideIntegerConfig(CONFIG_GROUP, HIT_UPLOAD_TIME_INTER);
		overrideIntegerConfig(CONFIG_GROUP, HIT_LOCAL_UPLOAD_TIME_INTER);
		overrideIntegerConfig(CONFIG_GROUP, HIT_INFO_EXPIRE_TIME);
		overrideStringConfig(CONFIG_GROUP, HIT_RANKING_PRELOAD_TYPE);
		overrideIntegerConfig(CONFIG_GROUP, HIT_RANKING_TOP);
		overrideIntegerConfig(CONFIG_GROUP, HIT_RANKING_PRELOAD_GROUP_NUM);
		overrideIntegerConfig(CONFIG_GROUP, HIT_RANKING_SHOWMAX);
		overrideIntegerConfig(CONFIG_GROUP, MAX_ACTIVE);
		overrideIntegerConfig(CONFIG_GROUP, MAX_IDLE);
		overrideIntegerConfig(CONFIG_GROUP, MAX_WAIT);
		overrideIntegerConfig(CONFIG_GROUP, LOCALCACHE_BUCKET);
		overrideIntegerConfig(CONFIG_GROUP, LOCALCACHE_LIMITBYTES);
		overrideStringConfig(CONFIG_GROUP, HIT_REDIS_CLUSTERNAME);

		// The whole effective configuration is logged once at info level, one key=value per line.
		if (log.isInfoEnabled()) {
			Enumeration names = CONFS.propertyNames();
			StringBuilder info = new StringBuilder(
					"\r\n==== PCE RANKING_REDIS 配置 ====\r\n");
			String k;
			while (names.hasMoreElements()) {
				k = names.nextElement().toString();
				info.append(k).append("=").append(CONFS.get(k)).append("\r\n");
			}
			log.info(info);
		}
	}

	private static void overrideBooleanConfig(String group, String name) {
		CacheConfig pceCacheConfig = CacheConfig.getInstance();
		String cfg = pceCacheConfig.getCacheParam(group, name);
		if (cfg == null) {
			return;
		}

		// Only true or false, in any case and with surrounding spaces, is accepted; e.g. " TRUE "
		// sets true, while "yes" is logged and ignored.
		cfg = cfg.trim().toLowerCase();
		if ("true".equals(cfg) || "false".equals(cfg)) {
			CONFS.put(name, Boolean.parseBoolean(cfg));
		} else {
			configValueError(group, name, cfg);
		}
	}

	private static void overrideIntegerConfig(String group, String name) {
		CacheConfig pceCacheConfig = CacheConfig.getInstance();
		String cfg = pceCacheConfig.getCacheParam(group, name);
		if (cfg == null) {
			return;
		}
		cfg = cfg.trim();
		try {
			// E.g. " 300 " becomes 300; non-numeric or out-of-int-range text is logged and the
			// default kept.
			int val = Integer.parseInt(cfg);
			CONFS.put(name, val);
		} catch (Exception e) {
			configValueError(group, name, cfg);
		}
	}

	private static void overrideStringConfig(String group, String name) {
		CacheConfig pceCacheConfig = CacheConfig.getInstance();
		String cfg = pceCacheConfig.getCacheParam(group, name);
		if (cfg == null) {
			return;
		}
		cfg = cfg.trim();
		try {
			// A blank value is turned into an exception so it takes the same log-and-keep-default
			// path as other bad values.
			if ("".equals(cfg)) {
				throw new RuntimeException("不能为空");
			}
			CONFS.put(name, cfg);
		} catch (Exception e) {
			configValueError(group, name, cfg);
		}
	}

	private static void configValueError(String group, String name, String value) {
		if (value != null) {
			log.error(String
					.format("cache_parameters中, server_code='%s', parameter_name='%s' 对应的 parameter_name'%s' 有误.",
							group, name, value));
		}
	}

	private static JedisPoolConfig getPoolConfig() {
		JedisPoolConfig config = new JedisPoolConfig();
		// MaxActive sets the pool's maximum total, MaxIdle its maximum idle count, and MaxWait, in
		// milliseconds, the longest wait to borrow.
		config.setMaxTotal((Integer) CONFS.get(MAX_ACTIVE));
		config.setMaxIdle((Integer) CONFS.get(MAX_IDLE));
		config.setMaxWaitMillis((Integer) CONFS.get(MAX_WAIT));
		return config;
	}

}
