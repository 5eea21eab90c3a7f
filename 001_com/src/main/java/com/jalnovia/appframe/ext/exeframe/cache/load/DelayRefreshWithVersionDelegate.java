/*
 * Reacts to changes on a cache's ZooKeeper node by scheduling one refresh task a second later,
 * unless a task is already pending. The task reads the current version from StaticCacheClient and
 * checks the cluster name stored at "<path>/<version>" against this server's. It then checks the
 * optional app list on the node itself, and outside the csf center it skips lazy caches that are
 * not loaded yet. Only then does it wait a random time and forward to the wrapped listener; any
 * failed check or exception ends the task without refreshing.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load;

import com.ai.aif.csf.zookeeper.client.api.DataChangeListener;
import com.ai.aif.csf.zookeeper.client.cache.DataCache;
import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.jalnovia.appframe.ext.exeframe.cache.load.client.StaticCacheClient;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.AppframeCacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.util.JsonUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.TaskExecuteUtil;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import java.util.Base64;

public class DelayRefreshWithVersionDelegate implements DataChangeListener {

	private static transient Log log = LogFactory.getLog(DelayRefreshWithVersionDelegate.class);
	
	public static final Integer DEFAULT_MAX_WAIT=29;
	
	private DataChangeListener listener = null;
	private String center=null;
	private String cacheId=null;
	/**
	 * Set when a task is queued and cleared by the task as its first step; changes that arrive
	 * while a task is pending only replace nodeData.
	 */
	private AtomicBoolean isScheduled = new AtomicBoolean(false);
	/**
	 * The task reads whatever data was stored last, not necessarily the data of the change that
	 * scheduled it.
	 */
	private DataCache.NodeData nodeData=null;
	
	public DelayRefreshWithVersionDelegate(String center,String cacheId,DataChangeListener listener) {
		this.center=center;
		this.cacheId=cacheId;
		this.listener = listener;
	}

	public void nodeChanged(String path, DataCache.NodeData data)
			throws Exception {
		this.nodeData=data;
		// compareAndSet lets only the first change after the flag clears schedule a task.
		if (isScheduled.compareAndSet(false, true)){
			TaskExecuteUtil.scheduleTask(new Runnable(){
				@Override
				public void run() {
					try{
						// The flag is cleared before the checks and the wait, so a change that
						// arrives during the random wait schedules another task.
						isScheduled.set(false);
						String idPath = nodeData.getPath();
						Long redisVersion = StaticCacheClient.getCurrentVersion(center, cacheId);
						// 判断当前集群信息
						String clusterNameZk = getClusterName(idPath + "/" + redisVersion);
						String clusterName = StaticCacheClient.getClusterName();
						// A blank or missing cluster name on the version node places no cluster
						// restriction.
						if (StringUtils.isNotBlank(clusterNameZk) && !clusterNameZk.equals(clusterName)) {
						    log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.DelayRefreshWithVersionDelegate.nodeChanged.msg1", new String[]{clusterNameZk, clusterName}));
							return;
						}
						// 判断当前节点是否可以执行刷新
						String serverName = StaticCacheClient.getServerName();
						String apps = getRefreshApps(idPath);
						// The test is a substring match of the server name in the decoded app
						// list; a blank or absent list lets every server refresh.
						if (StringUtils.isNotBlank(apps) && !apps.contains(serverName)) {
						    log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.DelayRefreshWithVersionDelegate.nodeChanged.msg2", new String[]{apps, serverName}));
							return;
						}
						// The lazy-load check is skipped for center csf in any case; otherwise the
						// appframe config is used when it is available.
						if(!"csf".equalsIgnoreCase(center)){
							boolean flag = false;
							if (CacheConfig.isAppframeCacheAvailable()) {
								AppframeCacheConfig config = new AppframeCacheConfig();
								flag = config.isLazyAndNotLoaded(cacheId);
							} else {
								CacheConfig config = new CacheConfig();
								flag = config.isLazyAndNotLoaded(cacheId);
							}
							if (flag) {
	                            log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.DelayRefreshWithVersionDelegate.nodeChanged.msg3", new String[]{cacheId}));
								return;
							}
						}
						randomWait();
						listener.nodeChanged(idPath, nodeData);
					} catch (Exception e) {
						log.error("Refresh cache failed", e);
					}
				
				}
				
			}, 1000);
		}
	}
	
	private void randomWait() throws Exception {

		Random random = new Random();
		// The delay comes from cache.config.CacheConfig, not the load.config CacheConfig imported
		// above.
		Integer maxSecond=com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig.getInstance().getCacheRefreshDelaySeconds();
		if (maxSecond==null || maxSecond<=0){
			maxSecond=DelayRefreshWithVersionDelegate.DEFAULT_MAX_WAIT;
		} 
		// With the default of 29, the pause is 1 to 29000 ms.
		Integer sleepMillions =random.nextInt(1000*maxSecond)+1;
		log.error("waiting '"+sleepMillions+"'ms to refresh cache.");
		Thread.sleep(sleepMillions);
        return;
	}

	/**
	 * 获取指定刷新节点
	 * @param path
	 * @return
	 * @throws Exception
	 */
	private static String getRefreshApps(String path) throws Exception {
        // Reads the JSON on the cache node itself; missing data throws here, while getClusterName
        // returns null in that case.
        CuratorZkClient zkClient = ZkClient.getInstance().getClient();
		byte[] data = zkClient.getData(path);
		if (data == null) {
			throw new Exception(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.cacheNotFound", new String[]{path}));
		}
		String json = new String(data);
		String str = null;
		Map maps = JsonUtil.toMap(json);
		// Without an "apps" entry the result is null; a non-blank value is MIME Base64 decoded
		// using the platform charset.
		if (maps.containsKey("apps")) {
			str = maps.get("apps").toString();
			if (StringUtils.isNotBlank(str)) {
				Base64.Decoder decoder = Base64.getMimeDecoder();
				str = new String(decoder.decode(str));
			}
		}
		return str;
	}
	
	
	/**
	 * 获取集群名称
	 * @param path
	 * @return
	 * @throws Exception 
	 */
	private static String getClusterName(String path) throws Exception {
        CuratorZkClient zkClient = ZkClient.getInstance().getClient();
		byte[] data = zkClient.getData(path);
		// Missing data or no clusterName entry returns null, which the caller treats as no cluster
		// restriction.
		if (data == null) {
			return null;
		}
		String json = new String(data);
		Map map = JsonUtil.toMap(json);
		if (map == null || map.get("clusterName") == null) {
			return null;
		}
		return map.get("clusterName").toString();
	}

}
