/*
 * Reads cache data that a loader has published, using ZooKeeper nodes under /AICACHE_LOAD to find
 * each cache's current version and CacheUtil to read the data stored under a key built from that
 * version. The node path and key prefix come from the tenant and center codes when both are set,
 * otherwise from the data type. getCacheData gets the version through getCurrentVersion, which
 * parses the JSON that getCurrentVersionJSON reads from the cache's node. It then registers this
 * process under the version node with updateZkRegistry and records the version in CACHE_VERSIONS,
 * so the next read can remove the older registration. onVersionChanged picks which
 * LoadEventManager event a listener gets, and the static block fixes the identity strings written
 * into the registry.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.client;

import com.ai.aif.csf.zookeeper.client.api.DataChangeListener;
import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.load.LoadEventManager;
import com.jalnovia.appframe.ext.exeframe.cache.util.CacheUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.JsonUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.ProcInfoUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.ServerUtil;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.lang.management.ManagementFactory;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StaticCacheClient{
	
	private static transient Log log = LogFactory.getLog(StaticCacheClient.class);
	
	/**
	 * Holds the last version this process read for each prefix:cacheId key; getCacheData reads it
	 * to find the old registration node and then overwrites it.
	 */
	private static final Map<String,Long> CACHE_VERSIONS = Collections.synchronizedMap(new HashMap<String,Long>());
	
	/**
	 * Holds this process's identity as ip:port:pid:hostName and is used as the last path segment
	 * of each registration node, so every process gets its own node under a version.
	 */
	private static String serverName = "";
	
	private static String clusterName = "";
	
	private static String ip = "";
	
	private static String port="";
	
	private static String pid = "";
	
	static {
		// The server.ip system property wins; the local address is looked up only when it is
		// blank, and if that lookup throws, ip keeps the blank or null property value.
		ip = System.getProperty("server.ip");
		if(StringUtils.isBlank(ip)){
			try {
				ip = ServerUtil.getLinuxLocalIp();
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
		pid = ServerUtil.getPID();
		port = System.getProperty("server.port");
		String hostName = ServerUtil.getHostName();
		// serverName takes the pid from ServerUtil, while the pid field is replaced below by the
		// runtime name's prefix, and that later value is what the registry JSON reports; a missing
		// port property is formatted as "null".
		serverName = String.format("%s:%s:%s:%s", ip, port,pid,hostName);
		clusterName = System.getProperty("appframe.server.name");
		// An empty string keeps the registry JSON from holding "null" as the cluster name.
		if (clusterName == null){
			clusterName = "";
		}	
		String name = ManagementFactory.getRuntimeMXBean().getName();  
        // The runtime name is commonly "pid@host", so the part before '@' is taken.
        pid = name.split("@")[0];

	}
	
	
	/**
	 * Returns the cached map for cacheId, or an empty HashMap when nothing is stored, so the
	 * result is never null. When the version node exists it reads key prefix:cacheId:version; for
	 * example, tenant T1, center C1, cacheId userCache and version 5 give T1:C1:userCache:5.
	 * Otherwise it falls back to the unversioned key dataType_cacheId. The method throws when the
	 * node exists but holds no usable JSON.
	 */
	public static Map getCacheData(String dataType,String cacheId) throws Exception{
		String tenant = ProcInfoUtil.getTenantCode();
		String center = ProcInfoUtil.getCenterCode();
		String idPath = null;
		// The tenant layout needs both codes non-blank; if either is blank, the data type becomes
		// the first path segment.
		if(StringUtils.isNotBlank(tenant) && StringUtils.isNotBlank(center)){
			idPath = String.format("/AICACHE_LOAD/%s/%s/%s",tenant,center,cacheId);
		}else{
			idPath = String.format("/AICACHE_LOAD/%s/%s",dataType,cacheId);
		}
            
        Map data = null;
        ZkClient wrapper=ZkClient.getInstance();
        CuratorZkClient zkClient = wrapper.getClient();

        if (zkClient.isPathExist(idPath)) {
        	String prefix = null;
        	if(StringUtils.isNotBlank(tenant) && StringUtils.isNotBlank(center)){
        		prefix = tenant+":"+center;
        	}else{
        		prefix = dataType;
        	}
        	long start = System.currentTimeMillis();
            // A blank or non-JSON node makes getCurrentVersion throw here, so the whole call fails
            // before any data is read.
            Long version = getCurrentVersion(dataType, cacheId);
            String redisDataKey = String.format("%s:%s:%d", prefix,cacheId,version); 
    		IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
    		// With no router for the data type, or a router of group type cluster (any case), the
    		// read goes through readObject; any other group type reads from a random node.
    		if(router == null || ("cluster".equalsIgnoreCase(router.getGroupType()))){
    			data = (Map)CacheUtil.readObject(dataType, redisDataKey);
    		}else{
    			data = (Map)CacheUtil.readObjectAtRandomNode(dataType,redisDataKey);
    		}
            
            if(data == null){
            	data = new HashMap();
            }
            String localVersionKey = String.format("%s:%s", prefix,cacheId); 
            Long oldVersion = CACHE_VERSIONS.get(localVersionKey);
            // Measures the version lookup plus the data read, and the result is stored as
            // RefreshElapse in the registry node.
            long refreshElapse = System.currentTimeMillis()-start;
            // A registry failure is only logged, so the caller still gets the data, and the local
            // version is still recorded below.
            try {
            	updateZkRegistry(idPath,oldVersion,version,refreshElapse);
			} catch (Exception e) {
				log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.client.StaticCacheClient.getCacheData.updateZkRegistryError",new Object[]{idPath,oldVersion,version}),e);
			}
            // Recording the version after the registry update makes the next call pass it as
            // oldVersion, so its node can be removed then.
            CACHE_VERSIONS.put(localVersionKey, version);
 
        }else{
    		// Without a version node the data is read under dataType_cacheId, for example
    		// csf_userCache, and no registration is made.
    		data = (HashMap)CacheUtil.readObject(dataType, dataType+"_"+cacheId);
    		if(data == null){
    			data = new HashMap();
    		}
        }
		return data;
	}

	/*
	 * 在版本节点下登记本机的缓存刷新信息，并移除本机在旧版本节点下的登记
	 */
	private static void updateZkRegistry(String idPath,Long oldVersion,Long version,long refreshElapse) throws Exception{
        ZkClient wrapper=ZkClient.getInstance();
        CuratorZkClient zkClient = wrapper.getClient();
        // Builds the old node path idPath/oldVersion/serverName, which is only used when an older
        // version was recorded.
        String oldPath = String.format("%s/%d/%s",idPath,oldVersion,serverName);
        if(oldVersion != null){
            // A failure while removing the old node is logged and does not stop registration under
            // the new version.
            try{
            	if(zkClient.isPathExist(oldPath)){
            		zkClient.delete(oldPath);
            	}
            }catch(Exception e){
            	log.error(e);
            }        	
        }

        String newPath = String.format("%s/%d/%s",idPath,version,serverName);
        // Any node for this process under the new version is removed first, so every read
        // recreates it with fresh data, including repeated reads of the same version.
        if(zkClient.isPathExist(newPath)){
        	zkClient.delete(newPath);
        }
		// Makes the node ephemeral, so the registration disappears when this process's ZooKeeper
		// session ends.
		zkClient.createEphemeral(newPath,false);
		
		// Builds JSON by hand with every value quoted as a string, under the keys ip, port, pid,
		// clusterName, RefreshTime (current epoch millis) and RefreshElapse (millis spent in
		// getCacheData).
		StringBuilder stringBuilder = new StringBuilder();  
		stringBuilder.append("{");  
		stringBuilder.append("\"");  
		stringBuilder.append("ip");  
		stringBuilder.append("\"");  
		stringBuilder.append(":");  
		stringBuilder.append("\"");  
		stringBuilder.append(ip);  
		stringBuilder.append("\"");
		
		stringBuilder.append(",");  
		stringBuilder.append("\"");  
		stringBuilder.append("port");  
		stringBuilder.append("\"");  
		stringBuilder.append(":");  
		stringBuilder.append("\"");  
		stringBuilder.append(port);  
		stringBuilder.append("\"");
		
		stringBuilder.append(",");  
		stringBuilder.append("\"");  
		stringBuilder.append("pid");  
		stringBuilder.append("\"");  
		stringBuilder.append(":");  
		stringBuilder.append("\"");  
		stringBuilder.append(pid);  
		stringBuilder.append("\"");
		
		stringBuilder.append(",");  
		stringBuilder.append("\"");  
		stringBuilder.append("clusterName");  
		stringBuilder.append("\"");  
		stringBuilder.append(":");  
		stringBuilder.append("\"");  
		stringBuilder.append(clusterName);  
		stringBuilder.append("\"");
		
		stringBuilder.append(",");  
		stringBuilder.append("\"");  
		stringBuilder.append("RefreshTime");  
		stringBuilder.append("\"");  
		stringBuilder.append(":");  
		stringBuilder.append("\"");  
		stringBuilder.append(System.currentTimeMillis());  
		stringBuilder.append("\"");
		
		stringBuilder.append(",");  
		stringBuilder.append("\"");  
		stringBuilder.append("RefreshElapse");  
		stringBuilder.append("\"");  
		stringBuilder.append(":");  
		stringBuilder.append("\"");  
		stringBuilder.append(refreshElapse);  
		stringBuilder.append("\"");
		stringBuilder.append("}");  
		String zkData = stringBuilder.toString();
        byte[] bytes = new byte[0];
        if(zkData != null){
        	// Encodes with the platform default charset.
        	bytes = zkData.getBytes();
        }
		zkClient.setData(newPath, bytes);
	}
	
	/**
	 * Registers listener for cacheId. When the center-level node exists (tenant/center, or the
	 * data type), the listener receives version changes below it. Otherwise it listens for
	 * load-complete events under catalog csf-cache/<dataType> when the data type is csf in any
	 * case, and appframe-cache/<dataType> for every other data type. The catalog keeps the data
	 * type's case as given, so "CSF" gives csf-cache/CSF.
	 */
	public static void onVersionChanged(String dataType,String cacheId,DataChangeListener listener) throws Exception{

		ZkClient wrapper=ZkClient.getInstance();
        CuratorZkClient zkClient = wrapper.getClient();
		String tenant = ProcInfoUtil.getTenantCode();
		String center = ProcInfoUtil.getCenterCode();
		String centerPath = null;
		
		if(StringUtils.isNotBlank(tenant) && StringUtils.isNotBlank(center)){
			centerPath = String.format("/AICACHE_LOAD/"+tenant+"/"+center);
		}else{
			centerPath = String.format("/AICACHE_LOAD/"+dataType);
		}
        if(centerPath == null || !zkClient.isPathExist(centerPath)){
        	String catalog=null;
        	if("csf".equalsIgnoreCase(dataType)){
        		catalog = "csf-cache"+"/"+dataType;
        	}else{
        		catalog = "appframe-cache"+"/"+dataType;
        	}
        	LoadEventManager.getInstance().listenCacheLoadCompleteEvent(catalog, cacheId, listener);
        }else{
        	LoadEventManager.getInstance().listenCacheVersionChangeEvent(centerPath, cacheId, listener);
        }

	}
	
	
	/**
	 * Parses the currentVersion field from the node JSON, so {"currentVersion":5} gives 5. Throws
	 * when getCurrentVersionJSON returns null or blank, returns null when the field is absent, and
	 * Long.parseLong throws NumberFormatException on a non-numeric value.
	 */
	public static Long getCurrentVersion(String dataType,String cacheId) throws Exception {
		String data = getCurrentVersionJSON(dataType, cacheId);
		if(StringUtils.isBlank(data)){
			throw new Exception(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.cacheNotFound", new String[]{cacheId}));
		}
		Map map = JsonUtil.toMap(data);
		Long version = null;
		Object val = map.get("currentVersion");
		if(val != null){
			version = Long.parseLong(val.toString());
		}
		return version;
	}
	
	/**
	 * Returns the trimmed node content only when it starts with '{', otherwise null, and never
	 * throws. Outside load mode a missing node raises an exception that is caught and logged; in
	 * load mode null comes back without a log entry.
	 */
	public static String getCurrentVersionJSON(String dataType,String cacheId) {
		String json = null;
        try {
        	String tenant = ProcInfoUtil.getTenantCode();
    		String center = ProcInfoUtil.getCenterCode();
    		String idPath = null;
    		if(StringUtils.isNotBlank(tenant) && StringUtils.isNotBlank(center)){
    			idPath = String.format("/AICACHE_LOAD/%s/%s/%s",tenant,center,cacheId);
    		}else{
    			idPath = String.format("/AICACHE_LOAD/%s/%s",dataType,cacheId);
    		}
    		ZkClient wrapper=ZkClient.getInstance();
            CuratorZkClient zkClient = wrapper.getClient();
            byte[] data = null;
            if (zkClient.isPathExist(idPath)) {
                data = zkClient.getData(idPath);
            }
            if(data == null){
        		if(!CacheConfig.getInstance().isLoadMode()){
        			throw new Exception(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.cacheNotFound", new String[]{idPath}));
        		}
            }else{
            	// Decodes with the platform default charset.
            	json =new String(data).trim();
            	if(!json.startsWith("{")){
            		json = null;
            	}
            	          	
            }
        } catch (Exception e) {
        	log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.client.StaticCacheClient.getCurrentVersionJSON.error"),e);
        }
		return json;
	}

	/**
	 * Reads the JSON stored on the version node below the cache node. Returns null when there is
	 * no current version or when any step throws. Returns an empty map when the version node is
	 * missing or holds text that does not start with '{'.
	 */
	public static Map getCurrentVersionDetail(String dataType,String cacheId) {
		Map detail = null;
        try {
            
            Map map = JsonUtil.toMap(getCurrentVersionJSON(dataType,cacheId));
            String currentVersion = "currentVersion";
            if(map == null || !map.containsKey(currentVersion)){
            	return null;
            }
            // A null currentVersion value throws here, and the catch below turns that into a null
            // result.
            String version = map.get(currentVersion).toString();
            
            if(StringUtils.isBlank(version)){
            	return null;
            }
            
        	String tenant = ProcInfoUtil.getTenantCode();
    		String center = ProcInfoUtil.getCenterCode();
    		String verPath = null;
    		if(StringUtils.isNotBlank(tenant) && StringUtils.isNotBlank(center)){
    			verPath = String.format("/AICACHE_LOAD/%s/%s/%s/%s",tenant,center,cacheId,version);
    		}else{
    			verPath = String.format("/AICACHE_LOAD/%s/%s/%s",dataType,cacheId,version);
    		}
    		
    		ZkClient wrapper = ZkClient.getInstance();
            CuratorZkClient zkClient = wrapper.getClient();
            byte[] data = null;
            if (zkClient.isPathExist(verPath)) {
            	data = zkClient.getData(verPath);
            }
            
            if (data != null) {
            	String str = new String(data).trim();
            	if(str.startsWith("{")){
            		detail = JsonUtil.toMap(str);	
            	}		
            }
            if(detail == null){
            	detail = new HashMap();
            }
            
        } catch (Exception e) {
        	log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.client.StaticCacheClient.getCurrentVersionDetail.error"),e);
        }
		return detail;
	}
	
	public static String getClusterName(){
		return clusterName;
	}
	
	public static String getServerName(){
		return serverName;
	}

}
