/*
 * Probes Redis servers by writing a test key and reports whether the write succeeded.
 * testShardConnection checks a single node over a plain Jedis connection. testClusterConnection
 * checks a node through a JedisCluster seeded with that node alone. getServerStatus runs the probe
 * that matches the group type for each of the group's servers. Probe failures come back as FALSE
 * rather than as exceptions.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.client;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.RC2Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisShardInfo;

/**
 * 判断Redis服务连通
 */
public abstract class RedisServerChecker {
	private transient static  Log log = LogFactory.getLog(RedisServerChecker.class);
	/**
	 * 判断Redis共享节点连通
	 * 1、判断Redis服务是否设置了访问密码
	 * 2、通过简单操作判断Redis服务的连通
	 * @param server
	 * @return
	 */
	public static Boolean testShardConnection(ICFG_CACHE_SERVERValue server){
		String host = server.getServerIp();
		// Parsed before the try, so a port outside the int range throws instead of returning
		// FALSE.
		int port = Integer.parseInt(server.getServerPort()+"");
		String passwd = server.getRequirepass();
		String group=server.getBelongGroup();
		//单机器测试连接需要
		JedisShardInfo jsd = new JedisShardInfo(host, port);
		// A 2-second socket timeout keeps the probe short on slow or unreachable nodes.
		jsd.setSoTimeout(2000);
		if(StringUtils.isNotBlank(passwd)){
			if(passwd.contains("{RC2}")){
				passwd = RC2Util.decryption(passwd);
			}
			jsd.setPassword(passwd);
		}
		Jedis jd = null;
		// A successful write proves the connection, authentication and writability at once; the
		// key is the group name plus a fixed suffix, so each group overwrites only its own key.
		try{
			//创建一个连接
			jd = new Jedis(jsd);
			//尝试往Redis里面写一个值
			jd.set(group+"AILK_REDIS_CONNECT_TEST", "TRUE");
			//没有exception抛出，则能与当前的Redis进行连接
			return Boolean.TRUE;
		}catch(Exception ex){
			return Boolean.FALSE;
		}finally{
			// Disconnected directly, since this connection is not taken from any pool.
			if(null != jd){
				jd.disconnect();
			}
		}
	}
	
	/**
	 * 测试集群连接
	 * @param server
	 * @return
	 * @throws IOException
	 */
	public static Boolean testClusterConnection(ICFG_CACHE_SERVERValue server) throws IOException{
		String host = server.getServerIp();
		int port = Integer.parseInt(server.getServerPort()+"");
		String group=server.getBelongGroup();
		String passwd = server.getRequirepass();
		Set<HostAndPort> jedisClusterNodes = new HashSet<HostAndPort>();  
		jedisClusterNodes.add(new HostAndPort(host, port));  
		JedisCluster jc = null;  
		try{
			if(StringUtils.isNotBlank(passwd)){
				if(passwd.contains("{RC2}")){
					passwd = RC2Util.decryption(passwd);
				}
				// 2000 ms for both the connection and socket timeouts, 5 attempts, and a default
				// pool config.
				jc = new JedisCluster(jedisClusterNodes, 2000, 2000, 5, passwd, new GenericObjectPoolConfig());
			}else{
				jc = new JedisCluster(jedisClusterNodes, 2000);
			}
			//尝试往Redis里面写一个值
			jc.set(group+"AILK_REDIS_CONNECT_TEST", "TRUE");
			//没有exception抛出，则能与当前的Redis进行连接
			return Boolean.TRUE;
		}catch(Exception ex){
			//对Redis服务器进行连接测试失败不用抛出异常
			return Boolean.FALSE;
		}finally{
			// The cluster is closed whether or not the write succeeded, releasing the node pools
			// it opened.
			if(null != jc){
				jc.close();
			}
		}
	}
	
	/**
	 * 获取某一个分组下的redis服务器连接状态
	 * @param group
	 * @return
	 * @throws Exception
	 */
	public static Map<String, Boolean> getServerStatus(String group) throws Exception{
		Constants.GROUP_TYPE groupType = CacheConfig.getInstance().getGroupType(group);
		List<ICFG_CACHE_SERVERValue> servers = CacheConfig.getInstance().getServers(group);
		Map<String, Boolean> result = new HashMap<String, Boolean>();
		for(ICFG_CACHE_SERVERValue server : servers){
			// Groups of any other type produce an empty map. Results are keyed "ip:port", so a
			// repeated address keeps the last result.
			if(groupType==Constants.GROUP_TYPE.SHARD){
				//分片形式
				result.put(server.getServerIp()+":"+server.getServerPort(), testShardConnection(server));
			}else if(groupType==Constants.GROUP_TYPE.CLUSTER){
				//集群模式
				result.put(server.getServerIp()+":"+server.getServerPort(), testClusterConnection(server));
			}
		}
		
		return result;
	}
}
