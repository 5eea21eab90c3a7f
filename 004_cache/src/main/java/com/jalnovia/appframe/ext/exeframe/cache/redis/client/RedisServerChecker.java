/*
 * Runs as a TimerTask per group, moving servers between a valid list and an error list according
 * to whether a test write succeeds. Whenever either list changes, it calls PoolManager.rebuildPool
 * for the group. The static helpers test one server by writing a marker key, through a plain Jedis
 * connection or through a JedisCluster. getServerStatus reports that result for every server of a
 * group.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.client;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisShardInfo;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.RC2Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

public class RedisServerChecker extends TimerTask {

	private static transient Log log = LogFactory.getLog(RedisServerChecker.class);
	/**
	 * First run 60000 ms after scheduling, then every 30000 ms.
	 */
	public final static Long DEFAULT_CHECK_START = 60 * 1000l;
	public final static Long DEFAULT_CHECK_INTERVAL = 30 * 1000l;

	private String group = null;
	/**
	 * Every server of the group starts out as valid, even one that failed when the pools were
	 * built, so the first run moves it to the error list and triggers a rebuild.
	 */
	private List<ICFG_CACHE_SERVERValue> VALID_SERVERS = new ArrayList<ICFG_CACHE_SERVERValue>();
	private List<ICFG_CACHE_SERVERValue> ERROR_SERVERS = new ArrayList<ICFG_CACHE_SERVERValue>();

	public RedisServerChecker(String group) {
		this.group = group;
		VALID_SERVERS.addAll(CacheConfig.getInstance().getServers(group));
	}

	/**
	 * Synchronized so the timer thread and checkImmediately from a request thread cannot change
	 * the lists at the same time. Servers moved to the error list by the first step are retested
	 * by the second step in the same run.
	 */
	@Override
	public synchronized void run() {
		this.checkValidServers();
		this.checkErrorServers();
	}

	/**
	 * 检查早期正常服务器是否发生故障
	 */
	private void checkValidServers() {
		// Failures are gathered first and removed after the loop, because removing while iterating
		// VALID_SERVERS would throw ConcurrentModificationException.
		List<ICFG_CACHE_SERVERValue> errors = new ArrayList<ICFG_CACHE_SERVERValue>();

		for (ICFG_CACHE_SERVERValue server : VALID_SERVERS) {
			if (!testShardConnection(server)) {
				log.error("Redis'" + server.getServerIp() + ":" + server.getServerPort() + "'\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3");
				errors.add(server);
			}
		}

		// 更新故障服务器列表
		if (errors.size() > 0) {
			VALID_SERVERS.removeAll(errors);
			ERROR_SERVERS.addAll(errors);
			// A single rebuild covers all servers that failed in this pass; pool creation retests
			// each server on its own.
			PoolManager.rebuildPool(group);
		}
	}

	/**
	 * 检查异常服务器是否已恢复
	 */
	private void checkErrorServers() {
		List<ICFG_CACHE_SERVERValue> recoveries = new ArrayList<ICFG_CACHE_SERVERValue>();

		for (ICFG_CACHE_SERVERValue server : ERROR_SERVERS) {
			if (testShardConnection(server)) {
				log.error("Redis server'" + server.getServerIp() + ":" + server.getServerPort() + "'\ufffd\ufffd\ufffd\u04fb\u05b8\ufffd.");
				recoveries.add(server);
			}
		}

		// 更新恢复服务器列表
		if (recoveries.size() > 0) {
			ERROR_SERVERS.removeAll(recoveries);
			VALID_SERVERS.addAll(recoveries);
			PoolManager.rebuildPool(group);
		}
	}

	/**
	 * 立即执行一次检测，发生异常时使用此方法，检查发现故障服务器。
	 */
	public void checkImmediately() {
		// Runs on the caller's thread and waits for the monitor if a timed run is in progress.
		run();
	}
	
	/**
	 * Returns TRUE when a SET of the group-prefixed marker key succeeds and FALSE on any
	 * exception; the connection is disconnected in both cases. The port is parsed from its string
	 * form outside the try, so a value outside int range throws instead of returning FALSE.
	 */
	public static Boolean testShardConnection(ICFG_CACHE_SERVERValue server){
		String host = server.getServerIp();
		int port = Integer.parseInt(server.getServerPort() + "");
		String passwd = server.getRequirepass();
		String group = server.getBelongGroup();
		JedisShardInfo jsd = new JedisShardInfo(host, port);
		if (StringUtils.isNotBlank(passwd)) {
			jsd.setPassword(RC2Util.decryption(passwd));
		}

		Jedis jd = null;
		try {
			jd = new Jedis(jsd);
			jd.set(group+"AILK_REDIS_CONNECT_TEST", "TRUE");
			return Boolean.valueOf(Boolean.TRUE);
		} catch (Exception ex) {
			// The failure message is written only when debug is enabled, even though it is logged
			// at error level.
			if (log.isDebugEnabled()) {
				log.error("\ufffd\ufffd\ufffd\ufffd\ufffd\u0521\ufffd," + host + ":" + port + "\ufffd\u073e\ufffd\ufffd\ufffd\ufffd\u04e3\ufffd" + ex.getMessage());
			}

			return Boolean.valueOf(Boolean.FALSE);
		} finally {
			if (null != jd) {
				jd.disconnect();
			}
		}
	}
	
	/**
	 * With a password the cluster client uses 2000 ms connection and socket timeouts, 5 attempts
	 * and a default pool config; without one it uses the library defaults. The client is closed in
	 * finally.
	 */
	public static Boolean testClusterConnection(ICFG_CACHE_SERVERValue server) throws IOException{
		
		String host = server.getServerIp();
		int port = Integer.parseInt(server.getServerPort() + "");
		String group = server.getBelongGroup();
		String passwd = server.getRequirepass();
		
		Set<HostAndPort> jedisClusterNodes = new HashSet<HostAndPort>();
        jedisClusterNodes.add(new HostAndPort(host, port));
        JedisCluster jc = null;
        try{
        	if (StringUtils.isNotBlank(passwd)) {
        		jc = new JedisCluster(jedisClusterNodes, 2000, 2000, 5, RC2Util.decryption(passwd), new GenericObjectPoolConfig());
        	} else {
        		jc = new JedisCluster(jedisClusterNodes);
        	}
        	jc.set(group + "AILK_REDIS_CONNECT_TEST", "TRUE");
 			return Boolean.valueOf(Boolean.TRUE);
        }catch(Exception ex){
        	if(log.isDebugEnabled()){
				log.error("\ufffd\ufffd\ufffd\ufffd\ufffd\u0521\ufffd,"+host+":"+port+"\ufffd\u073e\ufffd\ufffd\ufffd\ufffd\u04e3\ufffd"+ex.getMessage());
			}
        	return Boolean.valueOf(Boolean.FALSE);
        }finally{
        	if(null != jc){
        		jc.close();
        	}
        }
	}
	
	/**
	 * Keys are "ip:port", so duplicate addresses collapse into one entry; for a group type that is
	 * neither SHARD nor CLUSTER the map stays empty.
	 */
	public static Map<String,Boolean> getServerStatus(String group) throws Exception{
		Constants.GROUP_TYPE groupType = CacheConfig.getInstance().getGroupType(group);
		List<ICFG_CACHE_SERVERValue>  servers = CacheConfig.getInstance().getServers(group);
		Map result = new HashMap();
		for (ICFG_CACHE_SERVERValue server : servers) {
			if(groupType == Constants.GROUP_TYPE.SHARD){
				result.put(server.getServerIp()+":"+server.getServerPort(), testShardConnection(server));
			}else if(groupType == Constants.GROUP_TYPE.CLUSTER){
				result.put(server.getServerIp()+":"+server.getServerPort(), testClusterConnection(server));
			}
		}
		return result;
	}
}
