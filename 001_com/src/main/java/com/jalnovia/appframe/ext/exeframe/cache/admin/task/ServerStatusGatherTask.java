/*
 * Runs on a local timer and works through group names queued by add, which AdminZkManager calls
 * when the command node's children change. For each queued group it deletes that group's command
 * node and then gathers status, so a later run skips the group until a new command node appears.
 * Gathering asks AICacheMonitor for stats, writes "true" or "false" to each configured server's
 * node, and stores the mean used memory of the running servers in MemAvg. AdminZkManager later
 * reads these values as the error list and the memory figures.
 */
package com.jalnovia.appframe.ext.exeframe.cache.admin.task;

import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.jalnovia.appframe.ext.exeframe.cache.admin.event.AdminZkManager;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.monitor.AICacheMonitor;
import com.jalnovia.appframe.ext.exeframe.cache.monitor.AICacheMonitorMBean;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * gather the cache server status info to zk
 *
 */
public class ServerStatusGatherTask extends TimerTask {
	private static transient Log log = LogFactory.getLog(ServerStatusGatherTask.class);
	/**
	 * Static and concurrent: the ZooKeeper listener thread adds to it while the timer thread
	 * drains it.
	 */
	private static Queue gatherQueue = new ConcurrentLinkedQueue();
	
	@Override
	public void run() {
		try {
			//take the queued groups and execute their gather commands
			ZkClient zkClient = ZkClient.getInstance();
			CuratorZkClient curator = zkClient.getClient();
			String group = (String)gatherQueue.poll();
			if (group == null) {
				if(log.isDebugEnabled()) {
					log.debug("");
				}
				return;
			}
			while (group != null) {
				//get gather cmd and execute
				String cmd = zkClient.getCatalog() + AdminZkManager.SERVER_STATUS_CHANGE_CMD + "/" + group;
				// If the command node is gone, the group is dropped without gathering.
				if (curator.isPathExist(cmd)) {
					curator.delete(cmd);
					doGather(group);
				}
				group = (String)gatherQueue.poll();
			}
		} catch (Exception e) {
			log.error("Server status gather failed", e);
		}
	}
	
	//do gather task for specified group
	private void doGather(String group) {
		try {
			ZkClient zkClient = ZkClient.getInstance();
			CuratorZkClient curator = zkClient.getClient();
			//get local monitor agent to access all the servers to get their stats.
			AICacheMonitorMBean monitor = new AICacheMonitor();
			@SuppressWarnings("rawtypes")
			Map<String, Map> status = monitor.getServerStats(group);
			
			//update server status info to zk which is used to display info
			String serverListDir = zkClient.getCatalog() + AdminZkManager.GROUPS + "/" + group + "/" + AdminZkManager.SERVERS;
			// Server strings are compared with the keys of the stats map, so both must use the
			// same "ip:port" form as the ZooKeeper child names.
			String[] servers = CacheConfig.getInstance().getServersAsString(group).split(",");
			int runningCount = 0 ;
			long bytesTotal = 0;
			for (String server : servers){
				if(StringUtils.isBlank(server))
					continue;
				boolean running = status.containsKey(server);
				try{
					// A failed write for one server is logged and the loop goes on to the
					// remaining servers.
					curator.setData(serverListDir + "/" + server, (running + "").getBytes());
				}catch(Exception e) {
					log.error(e.getMessage());
				}
				
				if(running){
					runningCount ++;
					bytesTotal = bytesTotal + getUsedMemory(status.get(server),group);
				}
			}
			
			String memAvgPath = zkClient.getCatalog() + AdminZkManager.GROUPS + "/" + group + "/" + AdminZkManager.MEM_AVG;
			if (!curator.isPathExist(memAvgPath))
				curator.createPersistent(memAvgPath, false);
			if(runningCount != 0){
				// Integer mean over the running servers only; for example, two running servers at
				// 100 and 200 bytes, plus one down, give 150.
				curator.setData(memAvgPath, (bytesTotal / runningCount + "").getBytes());
			}else{
				curator.setData(memAvgPath, "0".getBytes());
			}
		} catch (Exception e) {
			log.error("",e);
		}
	}
	
	@SuppressWarnings("rawtypes")
	private long getUsedMemory(Map stats,String group) {
		Constants.CACHE_TYPE cacheType = CacheConfig.getInstance().getCacheType(group);
		String size = "";
		// For a type other than these two, size stays "" and Long.valueOf throws, which ends
		// doGather for that group in its catch.
		if (cacheType == Constants.CACHE_TYPE.MEMCACHED)
			size = (String) stats.get("bytes");
		else if (cacheType == Constants.CACHE_TYPE.REDIS) 
			size = (String) stats.get("used_memory_rss");
		return Long.valueOf(size);
	}
	
	public static void add(List<String> groups){
		if ( groups != null && groups.size() != 0) {
			Set<String> localGroups = CacheConfig.getInstance().getAllGroupSet();
			for (String group : groups) {
				//filter local configured group
				if (!localGroups.contains(group) || gatherQueue.contains(group)) continue;
				gatherQueue.add(group);
			}
		} else {
			return;
		}
	}

}
