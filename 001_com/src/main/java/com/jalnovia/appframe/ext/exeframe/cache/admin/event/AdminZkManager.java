/*
 * Keeps a cache deployment's ZooKeeper tree for the admin console: each group's client
 * registrations, its server list, its cache type and its average memory, plus the event and
 * command nodes the console watches. Clients call registerCacheClient to publish their groups and
 * servers. The console reads the tree back through getPerformanceMonitorData and getGroups, and
 * the two listen methods rerun that read whenever clients or server status change. The singleton's
 * constructor also starts the local gatherer, which fills in the per-server status and MemAvg
 * values that the read later reports.
 */
package com.jalnovia.appframe.ext.exeframe.cache.admin.event;

import com.ai.aif.csf.zookeeper.client.api.ChildrenChangeListener;
import com.ai.aif.csf.zookeeper.client.api.DataChangeListener;
import com.ai.aif.csf.zookeeper.client.cache.DataCache;
import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.jalnovia.appframe.ext.exeframe.cache.admin.task.ServerStatusGatherTask;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.load.LoadEventManager;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminZkManager {
	/**
	 * Per-instance logger, used mainly to record ZooKeeper failures that every method here
	 * swallows.
	 */
	private transient Log log = LogFactory.getLog(AdminZkManager.class);
	
	/**
	 * Volatile so the double-checked creation in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile AdminZkManager instance = null;

	// cache server group info
	public static final String GROUPS = "Admin/Groups";
	// cache server group client info
	public static final String CLIENTS = "Clients";
	// cache server group server info
	public static final String SERVERS = "Servers";
	public static final String CACHE_TYPE = "CacheType";
	public static final String MEM_AVG = "MemAvg";
	//cache server group event
	public static final String CLIENT_CHANGE_ENV = "Admin/Event/ClientChange";
	public static final String SERVER_STATUS_CHANGE_ENV = "Admin/Event/ServerStatusChange";
	
	// command to tell gather the cache server status info to zk
	public static final String SERVER_STATUS_CHANGE_CMD = "Admin/Command/ServerStatus";
	
	/**
	 * Creates the command node if absent, then, on a non-monitor process, starts the status
	 * gatherer and feeds it group names from the command listener; any failure is only logged, so
	 * the instance still exists but may not gather.
	 */
	private AdminZkManager() {
		try{
			ZkClient zkClient = ZkClient.getInstance();
			CuratorZkClient curator = zkClient.getClient();
			String cmdPath = zkClient.getCatalog() + SERVER_STATUS_CHANGE_CMD;
			if(!curator.isPathExist(cmdPath))
				curator.createPersistent(cmdPath, false);
			
			//set up job to gather the cache server status unless running as monitor server
			if(!CacheConfig.getInstance().isMonitorServer()){
				Timer timer=new Timer();
				// The first run is immediate, then every 5000 ms; the task only does work for
				// groups already placed in its queue.
				timer.schedule(new ServerStatusGatherTask(), 0, 1000*5);
				//listen gather cmd
				listenServerStatusGatherCmd(new ChildrenChangeListener() {
					@Override
					public void childrenChanged(String arg0, List<String> groups) throws Exception {
						// The children of the command node are the group names that have a pending
						// gather; ServerStatusGatherTask.add keeps only locally configured groups
						// that are not already queued.
						ServerStatusGatherTask.add(groups);
					}
				});
			}
		}catch(Exception e){
			log.error("Create AdminZkManager failed",e);
		}
	}
	
	public static AdminZkManager getInstance() {
		if (instance == null) {
			// The lock is on a class object, not on AdminZkManager itself, so all code that locks
			// it shares one monitor.
			synchronized (LoadEventManager.class) {
				if (instance == null) {
					instance = new AdminZkManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Register listener for cache client change.
	 * @param listener
	 */
	public void listenCacheClientChange(final MonitorListener listener) {
		// Without ZooKeeper configured this is a no-op, and the listener is never called.
		if (CacheConfig.getInstance().isZkConfigured()) {
			try {
				ZkClient.getInstance().listen(CLIENT_CHANGE_ENV,
						new ChildrenChangeListener() {
							@Override
							public void childrenChanged(String arg0,
									List<String> arg1) throws Exception {
								// Every child change triggers a full rebuild of the monitor data
								// rather than passing the changed child.
								listener.monitorDataChanged(getPerformanceMonitorData());
							}
						});
			} catch (Exception ex) {
				log.error("Listen cache client change event failed", ex);
			}
		}
	}
	
	/**
	 * Register listener for cache server status change.
	 * @param listener
	 */
	public void listenServerStatusChange(final MonitorListener listener) {
		if (CacheConfig.getInstance().isZkConfigured()) {
			try {
				ZkClient.getInstance().listen(SERVER_STATUS_CHANGE_ENV,
						new DataChangeListener() {
							@Override
							public void nodeChanged(String arg0,DataCache.NodeData arg1) throws Exception {
								// A data change on the status event node also triggers a full
								// rebuild of the monitor data.
								listener.monitorDataChanged(getPerformanceMonitorData());
							}
						});
			} catch (Exception ex) {
				log.error("Listen server status change event failed", ex);
			}
		}
	}
	
	/**
	 * Register listener for server status gather command.
	 * @param listener
	 */
	public void listenServerStatusGatherCmd(final ChildrenChangeListener listener) {
		if (CacheConfig.getInstance().isZkConfigured()) {
			try {
				ZkClient.getInstance().listen(SERVER_STATUS_CHANGE_CMD,listener);
			} catch (Exception ex) {
				log.error("Listen server status gather cmd failed", ex);
			}
		}
	}
	
	/**
	 * Register cache client id to zk node, catalog is cache group name.
	 * @param clientId
	 */
	public void registerCacheClient(String clientId) {
		// Only processes that are not the monitor server register themselves, so the console never
		// shows itself as a client.
		if (CacheConfig.getInstance().isZkConfigured()&&!CacheConfig.getInstance().isMonitorServer()) {
			try {
				ZkClient zkClient = ZkClient.getInstance();
				CuratorZkClient curator = zkClient.getClient();

				Set<String> groups = CacheConfig.getInstance()
						.getAllGroupSet();
				for (String group : groups) {
					String groupAbsolutePath = zkClient.getCatalog() + GROUPS
							+ "/" + group;
					String cacheTypeAbsolutePath = groupAbsolutePath + "/"
							+ CACHE_TYPE;
					// This path has no catalog prefix because zkClient.register is given it, while
					// the curator calls in this loop are given catalog-prefixed paths.
					String clientRelativePath = GROUPS + "/" + group + "/"
							+ CLIENTS + "/" + clientId;
					// create zookeeper node catalog
					if (!curator.isPathExist(groupAbsolutePath)) {
						curator.createPersistent(groupAbsolutePath, false);
					}
					if(!curator.isPathExist(cacheTypeAbsolutePath)) {
						curator.createPersistent(cacheTypeAbsolutePath, false);
					}
					
					//update cache server info with add or remove
					String serverListDir = zkClient.getCatalog() + GROUPS + "/" + group + "/" + SERVERS;
					// ZooKeeper children are named "ip:port", which matches how serverNode is
					// built below, so the config and the tree can be compared by string.
					List<String> oldServers = curator.getChildren(serverListDir);
					List<ICFG_CACHE_SERVERValue> servers = CacheConfig.getInstance().getServers(group);
					//add new server to zk
					for (ICFG_CACHE_SERVERValue server : servers){
						String serverNode = server.getServerIp() + ":" + server.getServerPort();
						// Servers already present keep their node and its stored status value;
						// only new ones are created, with no data.
						if (oldServers != null && oldServers.contains(serverNode))
							continue;
						String serverNodePath = serverListDir + "/" + serverNode;
						if(!curator.isPathExist(serverNodePath)) {
							curator.createPersistent(serverNodePath, false);
						}
					}
					//delete old server in zk
					for (int oldIndex = 0; oldServers != null && oldIndex < oldServers.size(); oldIndex++){
						String old = oldServers.get(oldIndex);
						for(int i=0;i<servers.size();i++){
							ICFG_CACHE_SERVERValue server = servers.get(i);
							String serverNode = server.getServerIp() + ":" + server.getServerPort();
							if (serverNode.equals(old)) break;
							if ( i == servers.size()-1) 
								curator.delete(serverListDir + "/" + old);
						}
					}
					
					//update cache type info
					String type = "";
					Constants.CACHE_TYPE typeEnum = CacheConfig.getInstance().getCacheType(group);
					// A group with no configured type gets an empty CacheType value.
					type = typeEnum == null ? "" : typeEnum.toString();
					curator.setData(groupAbsolutePath + "/" + CACHE_TYPE, type.getBytes());
					// register the client as temporary data to the specified
					// group.
					zkClient.register(clientRelativePath);
					// register event node for client change
					zkClient.register(CLIENT_CHANGE_ENV + "/" + clientId);
				}
			} catch (Exception ex) {
				log.error("Listen cache client change event failed", ex);
			}
		}
	}
	
	/**
	 * Get cache performance monitor data.
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public Map getPerformanceMonitorData(){
		// The result holds "Groups" (a list of per-group maps) and totals for MemAvg, ClientCount
		// and AlarmCount; it stays empty when ZooKeeper is not configured.
		Map data = new HashMap();
		int totalClientCount = 0;
		if (CacheConfig.getInstance().isZkConfigured()) {
			Long totalBytes = 0l;
			List<Map> groupData = new ArrayList<Map>();
			try {
				ZkClient zkClient = ZkClient.getInstance();
				CuratorZkClient curator = zkClient.getClient();
				List<String> groups = zkClient.getChildren(GROUPS);
				// It is a set because the same client id can be registered under several groups
				// but is counted once in the total.
				Set<String> allClient = new HashSet<String>();
				for (int i = 0; groups != null && i < groups.size(); i++) {
					String group = groups.get(i);
					// 1.get the temporary data catalog of client before get the
					// data number
					String clientPath = GROUPS + "/" + group + "/" + CLIENTS;
					List<String> clients = zkClient.getChildren(clientPath);

					// Groups with no registered clients are left out of the result entirely.
					if (clients == null || clients.size() == 0)
						continue;
					
					Map groupInfo = new HashMap();
					// 2.get the data number of the temporary nodes.
					groupInfo.put("GroupName", group);
					groupInfo.put("ClientCount", clients.size());
					
					// cache type
					String cacheTypePath = zkClient.getCatalog() + GROUPS + "/" + group + "/" + CACHE_TYPE;
					groupInfo.put("CacheType", new String(curator.getData(cacheTypePath)));
					allClient.addAll(clients);
					
					//server info and enabled server count
					String serverPath = GROUPS + "/" + group + "/" + SERVERS;
					List<String> servers = zkClient.getChildren(serverPath);
					groupInfo.put("ServerList", servers == null ? new ArrayList<String>() : servers);
					groupInfo.put("ServerCount", servers == null ? 0 : servers.size());
					List<String> errorServers = new ArrayList<String>();
					for(int j=0; servers != null && j < servers.size(); j++){
						boolean error = false;
						try{
							// A server counts as an error only when its node holds a value other
							// than "true" (checked without case). A read failure counts as not an
							// error, so a server whose node has no status yet is not listed.
							error = !Boolean.valueOf(new String(curator.getData(zkClient.getCatalog() + serverPath + "/" + servers.get(j))));
						}catch (Exception e) {error = false;}
						if (error)
							errorServers.add(servers.get(j));
					}
					groupInfo.put("ErrorServerList", errorServers);
					
					String memAvgPath = zkClient.getCatalog() + GROUPS + "/" + group + "/" + MEM_AVG;
					Long avg = null;
					try{
						// A missing or unparsable MemAvg node counts as 0 bytes, which still
						// counts toward the average below.
						avg = Long.valueOf(new String(curator.getData(memAvgPath)));
					}catch (Exception e) {avg = 0l;}
					totalBytes = totalBytes + avg;
					groupInfo.put(MEM_AVG, convertToHumanSize(avg));
					groupInfo.put("AlarmCount", "1");
					groupData.add(groupInfo);
				}
				
				data.put("Groups", groupData);
				totalClientCount = allClient.size();
			} catch (Exception ex) {
				log.error("Get cache client count failed", ex);
			}
			// The overall figure is the plain mean of the group averages; for example, groups at
			// 2048 and 0 bytes give 1024, shown as "1.0".
			long allGroupMemAvg = groupData.size() == 0 ? 0 : totalBytes / groupData.size();
			// The memory figure is left as an empty string when no clients were found.
			data.put(MEM_AVG, totalClientCount == 0 ? "" : convertToHumanSize(allGroupMemAvg));
			data.put("ClientCount", totalClientCount);
			data.put("AlarmCount", "7");
		}
		return data;
	}

	/**
	 * Returns the names of groups that have at least one registered client; on a ZooKeeper error
	 * it returns what it has collected so far.
	 */
	public List<String> getGroups(){
		List<String> groups = new ArrayList<String>();
		try {
			ZkClient zkClient = ZkClient.getInstance();
			List<String> tmp = zkClient.getChildren(GROUPS);
			for (int i = 0; tmp != null && i < tmp.size(); i++) {
				String group = tmp.get(i);
				// 1.get the temporary data catalog of client before get the
				// data number
				String clientPath = GROUPS + "/" + group + "/" + CLIENTS;
				List<String> clients = zkClient.getChildren(clientPath);

				if (clients == null || clients.size() == 0)
					continue;
				
				groups.add(group);
			}
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return groups;
	}
	
	/**
	 * Formats a byte count with one decimal and no unit suffix: under 1024 it is the raw number,
	 * then KB, MB or GB. For example, 1536 gives "1.5" and 3*1024*1024 gives "3.0". Zero or
	 * negative input gives "0".
	 */
	private static String convertToHumanSize(long size) {
		String humanSize = "0";
		try {
			DecimalFormat df = new DecimalFormat("######0.0");
			if (size > 0 && size < 1024) {
				humanSize = size + "";
			}
			if (size >= 1024 && size < 1024 * 1024) {
				humanSize = df.format(size / 1024f) + "";
			} else if (size >= 1024 * 1024 && size < 1024 * 1024 * 1024) {
				humanSize = df.format(size / 1024f / 1024) + "";
			} else if (size >= 1024 * 1024 * 1024) {
				humanSize = df.format(size / 1024f / 1024 /1024) + "";
			}
		} catch (Exception e) {
			humanSize = "0";
		}
		return humanSize;
	}

}
