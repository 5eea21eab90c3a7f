/*
 * Periodically checks the PCE cache servers and puts recovered ones back into load balancing,
 * choosing a Redis or a memcached path from the client's cache type. On the Redis path it builds
 * clusters for groups that are not serving and refreshes the head version across active and
 * candidate clusters. It then adds back candidates that are on the head version and removes active
 * clusters that are not. It clears the local cache after a short pause when the version changed.
 * On the memcached path it builds a pool for each configured server missing from the available
 * pools, validates one borrowed socket, and adds the pool on success.
 */
package com.ai.aif.aicache.client.pce.task;

import com.ai.aif.aicache.client.ClientFactory;
import com.ai.aif.aicache.client.PCECacheClient;
import com.ai.aif.aicache.client.pce.config.PCECacheType;
import com.ai.aif.aicache.client.pce.driver.MemcachedLoadBalanceFactory;
import com.ai.aif.aicache.client.pce.driver.RedisLoadBalanceFactory;
import com.ai.aif.aicache.client.pce.util.VersionUtil;
import com.ai.aif.aicache.client.pce.validate.ValidateFactory;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.Server;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.SocketObjectPool;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.JedisCluster;

public class ServerCheckTask extends TimerTask {
	
	private static final String TASK_NAME = "PCE缓存 server 检查线程";
	
	private static transient Log log = LogFactory.getLog(ServerCheckTask.class);
	
	@Override
	public void run() {
		try {
			// Names the thread so its log lines can be told apart; the memcached path renames it
			// again.
			Thread.currentThread().setName(TASK_NAME);
			
			PCECacheClient client = ClientFactory.getPCECacheClient();
			PCECacheType cacheType = client.getCacheType();
			
			log.info("开始执行定时任务 CheckTask, 当前缓存类型: " + cacheType);
			// memcached 和 redis 分开处理
			if(PCECacheType.REDIS == cacheType){
				runCheckTask4Redis();
			}else{
				runCheckTask4MemCache();
			}
			log.info("定时任务 CheckTask 执行结束, 当前缓存类型: " + cacheType);
		}catch(Throwable ex){
			// Catching Throwable keeps any failure from escaping run, so the timer thread survives
			// to the next run.
			log.error("执行 PCE 缓存服务器定时检测失败", ex);
		}
	}
	
	private void runCheckTask4Redis(){
		try {
			List<String> allGroups = RedisLoadBalanceFactory.getAllGroups();
			JedisCluster[] validClusters = RedisLoadBalanceFactory.getAvailableClusters();
			String[] validGroups = RedisLoadBalanceFactory.getAvailableGroups();
			
			if(null != allGroups && allGroups.size() > 0){
				List<JedisCluster> prepareRecovery = new ArrayList<JedisCluster>();
				List<String> prepareRecoveryNames = new ArrayList<String>();
				
				// 集群健康检查: 遍历所有group
				for (int i = 0; i < allGroups.size(); i++) {
					String group = allGroups.get(i);
					//判断group是否提供服务
					if(validGroups == null || !ArrayUtils.contains(validGroups, group)){
						JedisCluster pool = null;
						try {
							// 为不提供服务的group创建JedisCluster
							pool = RedisLoadBalanceFactory.makePool(group);
							
							prepareRecovery.add(pool);
							prepareRecoveryNames.add(group);
						} catch (Exception ex) {
							if (log.isInfoEnabled()) {
								log.info(String.format(
										"检查线程发现%s连接池创建失败", pool == null?"":pool),
										ex);
							}
						}
					}
				}
				
				//更新版本信息
				boolean versionChanged = VersionUtil.updateHeadVersion((JedisCluster[])ArrayUtils.addAll(validClusters, prepareRecovery.toArray()));

				for (int i = 0; i < prepareRecovery.size(); i++) {
					JedisCluster pool = prepareRecovery.get(i);
					try {
						// prepareRecoveryNames is filled in step with prepareRecovery, so index i
						// pairs each cluster with its group.
						String group = prepareRecoveryNames.get(i);
						// 版本号为最新版本时才重新加入负载均衡
						if(VersionUtil.isHeadVersion(pool)){
							RedisLoadBalanceFactory.addPool(group, pool);
						}
					} catch (Exception e) {
						log.error(String.format(
								"Redis集群'%s'重新加入负载均衡操作失败",pool), 
								e);
					}
				}
				
				// validClusters is the snapshot taken before recovery, so clusters just added are
				// not checked here.
				for (JedisCluster pool : validClusters) {
					if (!VersionUtil.isHeadVersion(pool)) {
						log.error(String
								.format("集群'%s'版本号不是最新版本(最新版本为'%s')，从负载均衡中移除.",
										pool,VersionUtil
														.getHeadVersion()));
						RedisLoadBalanceFactory.deletePool(pool);
						// A removal forces the local cache clear below even if updateHeadVersion
						// reported no change.
						versionChanged = true;
					}
				}
				
				//版本变化时等待后清空本地缓存
				if(versionChanged){
					TimeUnit.MILLISECONDS.sleep(500);
					PCECacheClient client = ClientFactory.getPCECacheClient();
					client.clearLocalCache();
				}
			}
		}catch(Throwable ex){
			log.error("检查线程检查Redis时候发现外层异常", ex);
		}
		if (log.isInfoEnabled()) {
			log.info("Redis检查线程完成工作");
		}
	}
	
	private void runCheckTask4MemCache(){
		// memcached检查线程
		Thread.currentThread().setName("memcached检查线程");
		if (log.isInfoEnabled()) {
			log.info("检查线程开始工作");
		}
		// 所有的memcached连接池,并且取出当前有效的连接池
		try {
			// The available pools are read once, so a pool added inside this loop is not part of
			// the comparison.
			Object[] okServers = MemcachedLoadBalanceFactory.getInstance().getArivableServers();
			List allServers = MemcachedLoadBalanceFactory.getInstance().getAllServers();
			Iterator iter = allServers.iterator();
			while (iter.hasNext()) {
				Server item = (Server) iter.next();
				// 判断是否当前的连接池有效,如果无效的连接池,验证地址.
				if (!isAvailableMemcachedServer(item, okServers)) {
					// 如果连接池不是有效的,验证地址正确性,如果能正常通信,加入到有效地址里面.
					SocketObjectPool objSocketObjectPool = MemcachedLoadBalanceFactory.getInstance().makePool(item);
					Socket socket = null;
					try {
						// Borrowing can throw, and failed validation throws, so both outcomes
						// reach the same catch and the pool is never added.
						socket = (Socket) objSocketObjectPool.borrowObject();
						if (!ValidateFactory.validate(socket)) {
							throw new Exception("Socket:" + socket + ",验证失败");
						}
						MemcachedLoadBalanceFactory.getInstance().addPool(objSocketObjectPool);
						if (log.isInfoEnabled()) {
							log.info("检查线程发现连接池:"
									+ objSocketObjectPool.toString() + "验证成功");
						}
					} catch (Exception poolEx) {
						if (objSocketObjectPool != null) {
							if (log.isInfoEnabled()) {
								log.info(
										"检查线程发现连接池:"
												+ objSocketObjectPool.toString()
												+ "验证失败", poolEx);
							}
							// The pool is cleared and then nulled, so the finally block does not
							// return the socket to a discarded pool.
							objSocketObjectPool.clear();
							objSocketObjectPool = null;
						}
					} finally {
						// The socket goes back only when validation and addPool both succeeded.
						if (socket != null && objSocketObjectPool != null) {
							objSocketObjectPool.returnObject(socket);
						}
					}
				}
			}
		} catch (Throwable ex) {
			log.error("检查线程检查时候发现外层异常", ex);
		}
		if (log.isInfoEnabled()) {
			log.info("检查线程完成工作");
		}
	}

	/**
	 * A server matches a pool when the host is equal ignoring case and the port is equal. For
	 * example, Cache1:11211 matches cache1:11211.
	 */
	private boolean isAvailableMemcachedServer(Server server, Object[] objects) {
		boolean rtn = false;
		for (int i = 0; i < objects.length; i++) {
			SocketObjectPool objSocketObjectPool = (SocketObjectPool)objects[i];
			if (objSocketObjectPool.getHost().equalsIgnoreCase(server.getHost()) && objSocketObjectPool.getPort() == server.getPort()) {
				rtn = true;
				break;
			}
		}

		return rtn;
	}
	
	/**
	 * Builds "ip:port" from each configured server of the group and returns true on the first one
	 * found in validHosts. For example, a server with port 6379 yields "ip:6379".
	 */
	private boolean isAvailableRedisGroup(String group, Set<String> validHosts){
		CacheConfig config = CacheConfig.getInstance();
		List<ICFG_CACHE_SERVERValue> allserver = config.getServers(group);
		boolean rtn = false;
		for(ICFG_CACHE_SERVERValue server : allserver){
			if(validHosts.contains(server.getServerIp() + ":" + server.getServerPort())){
				rtn = true;
				break;
			}
		}
		
		return rtn;
	}
}
