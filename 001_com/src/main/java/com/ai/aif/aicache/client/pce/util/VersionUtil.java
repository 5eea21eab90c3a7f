/*
 * Tracks a cache version number stored as a string under one key in each Redis cluster and decides
 * whether a given cluster is current. The key name is chosen once at class load from the
 * VersionKey setting, and defaults to "VERSION". updateHeadVersion reads every cluster, raises the
 * shared headVersion to the largest positive value and refills a per-cluster cache. isHeadVersion
 * compares one cluster's cached or freshly read value against that head. Until updateHeadVersion
 * has found a version, headVersion is 0 and any cluster with a positive version counts as current.
 */
package com.ai.aif.aicache.client.pce.util;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import org.springframework.util.ConcurrentReferenceHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.JedisCluster;

/**
 * 缓存版本工具类
 * 对 CacheConfig 中的 VersionKey 配置进行处理
 */
public class VersionUtil {
	private static final Log log = LogFactory.getLog(VersionUtil.class);
    private static String VERSION_KEY = "VERSION";
    private static long headVersion = 0;
	/**
	 * Spring's ConcurrentReferenceHashMap holds soft references by default, so entries may vanish
	 * under memory pressure; isHeadVersion then reads the cluster again.
	 */
	private static Map<JedisCluster, Long> VERSION_CACHE = new ConcurrentReferenceHashMap<JedisCluster, Long>();
	
	static {
    	String vKey = null;
    	try {
        	CacheConfig config = CacheConfig.getInstance();
        	vKey = config.getCacheParam("", "VersionKey");
    	}
    	catch (Throwable e) {
    		log.error("获取 VersionKey 配置失败", e);
    	}
    	if (StringUtils.isNotBlank(vKey)) {
    		// With a comma-separated list, one entry is picked at random on each JVM start, e.g.
    		// "A,B" gives either; the entries are not trimmed.
    		if (vKey.contains(",")) {
        		log.error(String.format("缓存版本检测, 配置的 VersionKey 为: '%s', 由于包含多个key, " +
        				"启动时会随机取一个.", vKey));
    			String[] keys = vKey.split(",");
    			VERSION_KEY = keys[new Random().nextInt(keys.length)];
    		}
        	else {
        		VERSION_KEY = vKey;
        	}
    		log.error(String.format("缓存版本检测, VersionKey 为: %s", VERSION_KEY));
    	}
    	else {
    		log.error(String.format("缓存版本检测, 未配置 VersionKey, 采用默认值 '%s', 不影响运行.", VERSION_KEY));
    	}

	}
    
	public static long getHeadVersion() {
		return headVersion;
	}

	public static boolean isHeadVersion(JedisCluster pool) {
		Long remoteVersion = null;
		try {
			Long version = VERSION_CACHE.get(pool);
			// A missing or non-positive cached value triggers a remote read, and that read is not
			// written back to the cache.
			if (version == null || version <=0) {
    			String value = pool.get(VERSION_KEY);
    			if (StringUtils.isBlank(value))
    				return false;
    			
    			version = Long.parseLong(value);
			}
			// Blank, unparsable or non-positive values, and any read error, all end in false.
			if (version > 0) remoteVersion = version;
		}
		catch (Throwable e) {
			log.error(String.format("从集群'%s'读取缓存版本号发生异常", pool), e);
		}
		
		if (remoteVersion == null) return false;
		// Equal counts as current: with head 5, a cluster at 5 gives true and one at 4 gives
		// false.
		return remoteVersion >= headVersion;
	}

	public static void updateHeadVersion(List<JedisCluster> pools) {
		if (pools == null || pools.size() == 0) return;
		// The list form discards the changed flag.
		updateHeadVersion(pools.toArray(new JedisCluster[pools.size()]));
	}
	
	public static boolean updateHeadVersion(JedisCluster[] pools) {
		Long[] versionList = retrieveRemoteVersions(pools);
		boolean changed = false;
		if (versionList != null && versionList.length > 0) {
			long old = headVersion;
			for(long version : versionList) {
				// headVersion only grows; e.g. head 3 and versions [2, 5] give 5 and changed =
				// true.
				headVersion = Math.max(version, headVersion);
			}
			if ((old == 0 && headVersion != 0) || (old != headVersion)) {
				changed = true;
				log.error(String.format("获取最新缓存版本号成功: %d", headVersion));
			}
		}
		else {
			log.error(String.format("获取最新缓存版本号失败，无法从任何可用集群获取版本信息."));
		}

		return changed;
	}
	
	private static Long[] retrieveRemoteVersions(JedisCluster[] pools) {
		// Clearing first drops the cache entries of clusters that fail or hold no positive version
		// in this round.
		VERSION_CACHE.clear();
		
		if (pools == null || pools.length == 0) return new Long[0];
		
		List<Long> vers = new ArrayList<Long>();
		for (JedisCluster pool: pools) {
			if (pool != null) {
				try {
        			String value = pool.get(VERSION_KEY);
        			if (StringUtils.isBlank(value)) {
        				log.error(String.format("集群'%s'中没有缓存版本信息（%s）", pool, VERSION_KEY));
        			}
        			else {
            			long version = Long.parseLong(value);
            			if (version > 0) {
            				vers.add(version);
            				VERSION_CACHE.put(pool, version);
            			}
        			}
				}
				catch (Throwable e) {
					log.error(String.format("从集群'%s'获取缓存版本号发生异常", pool), e);
				}
			}
		}
		
		if (vers.size() > 0) {
			return vers.toArray(new Long[vers.size()]);
		}
		return new Long[0];
	}
}
