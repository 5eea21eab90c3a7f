/*
 * Loads configured caches into Redis and records each load in ZooKeeper. main reads the cache
 * configuration and picks caches by the command-line arguments and the DataTypes property. It
 * hands them to loadAllCache, which snapshots eviction counters, loads each cache in turn and
 * reports per-cache successes and failures. _load is shared by the manual and automatic entry
 * points. It instantiates the class named by the cache id, writes its data under a versioned key,
 * publishes size and timing to a per-version ZooKeeper node, and sends start and end events
 * through LoadLogEventZKNotify.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.v2;

import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.load.AbstractCache;
import com.jalnovia.appframe.ext.exeframe.cache.load.client.StaticCacheClient;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.Cache;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.Caches;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.XMLHelper;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.CacheLoadJournal;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.ConsoleUtil;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.RedisMultiWriteUtil;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.StackTraceUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.CacheUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.ServerUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.Utils;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 该类根据缓存配置进行数据的加载
 */
public class CacheLoader extends CacheOP{

    /**
     * Each argument is either a cache id or cacheId:version; with no arguments every selected
     * cache is loaded under one shared version. The process exits with status 0 after a load,
     * because loadAllCache catches per-cache failures and only prints them.
     */
    public static void main(String[] args) throws Exception {
        
        //初始化数据加载模式
        CacheConfig.getInstance().setIsLoadMode(true);
        
        ConsoleUtil.printBanner(CacheLoader.class);
        
        Caches caches = XMLHelper.getInstance().getCaches();
        if(caches == null || caches.getCaches() == null || caches.getCaches().length == 0) {
            ConsoleUtil.printNoCacheToLoad();
            return;
        }
        
        // 获取当前微服务编码
        String msCode = System.getProperty("MicroServiceCode");
        System.out.println("微服务编码:" + msCode);
        
        Map<String, String> versionMap = getCacheVersionMap(args);
        // With a non-empty version map only caches whose ids are keys of that map are kept, so the
        // later version lookup by id always finds an entry.
        Cache[] cachesToLoad = getCacheById(caches, versionMap.keySet());
        for (Cache c : cachesToLoad) {
            System.out.println("---> " + LocaleFactory.getResource("cache.loader.cacheToBeLoad", new Object[]{c.getId()}));
        }
        if (cachesToLoad != null && cachesToLoad.length > 0) {
            System.out.println(); 
            loadAllCache(cachesToLoad, versionMap, msCode);
        }
        
        //加载完成后正常退出
        System.exit(0);
    }
    
    
    
	/**
	 * Loads caches one after another; a failure in one is recorded and the rest still run, and
	 * errors are printed rather than rethrown.
	 */
	public static void loadAllCache(Cache[] caches, Map<String, String> versionMap, String tenantCode) throws Exception {
	    // The eviction baseline is taken before any write and compared after all writes, so a
	    // counter that grew during this batch is reported by doCheck.
	    com.jalnovia.appframe.ext.exeframe.cache.load.v2.EvictionCheck.initCheck();
		
		Map<String, Exception> error = new HashMap<>();
		Map<String, Long> success = new HashMap<>();
        String versionNow = "";
		//只有在未指定任何版本的时候才建立全局版本号
        if (versionMap.size() <= 0) {
            // One version for the whole run, so caches loaded together share the same version
            // suffix in their Redis keys and ZooKeeper paths.
            versionNow = ServerUtil.createDBVersion();
        }
		for(int i = 0; i < caches.length; ++i) {
			try {
				String cacheId = caches[i].getId();
                ConsoleUtil.printLoading(cacheId);
				
                long count = loadCache(caches[i], versionMap.size() > 0 ? versionMap.get(cacheId) : versionNow, tenantCode);
                if (count >= 0L) {
                  success.put(caches[i].getId(), count);    
                }
				
			} catch(Exception e) {
				error.put(caches[i].getId(), e);
			}
		}
		
		ConsoleUtil.printLoadSuccess(success);
		if(error.size() > 0) {
			ConsoleUtil.printLoadError(error);
		}
		
		com.jalnovia.appframe.ext.exeframe.cache.load.v2.EvictionCheck.doCheck();
	}
	
	/**
	 * Type "0" marks an automatic refresh, whose journal is deleted in _load's finally block.
	 */
	public static long autoLoadCache(Cache cache, String version, String tenantCode) throws Exception {
	    return _load(cache, version, "0", tenantCode);
	}
	
	/**
	 * Type "1" marks a manual refresh, whose journal is kept.
	 */
	public static long loadCache(Cache cache, String version, String tenantCode) throws Exception {
	     return _load(cache, version, "1", tenantCode);
	}
	
	/**
	 * Returns the number of keys written; any failure is written to the journal and to the end
	 * event, then rethrown to the caller.
	 */
	public static long _load(Cache cache, String version, String type, String tenantCode) throws Exception {
	    // The literal string "null" is treated as no tenant, the same as a real null.
	    tenantCode = "null".equals(tenantCode)?null:tenantCode;
	    
        String dataType = null;
        CacheLoadJournal journal = new CacheLoadJournal(version);
        long count = 0;
		
		// One event object serves both notifications, so the end event carries the start fields
		// plus the result fields set later.
		LoadLogEventData d = new LoadLogEventData();
		try {
		    ///////////////////////////////////////记录数据开始/////////////////////////////////////////////////////
		    Long shellStart = System.currentTimeMillis();
		    d.setSystemName(cache.getDataType());
		    d.setCacheId(cache.getId());
		    d.setCacheVersion(version);
		    d.setStartTime(shellStart);
		    d.setEventType("start");
		    //0:自动刷新，1：手工刷新
		    d.setRefreshType(type);
		    d.setTenantCode(tenantCode);
		    // The start event goes out before any validation, so even a blank dataType or an
		    // unloadable class produces both a start and an end event.
		    LoadLogEventZKNotify.notify(d);
		    ///////////////////////////////////////记录数据开始/////////////////////////////////////////////////////		    
		    
		    dataType = cache.getDataType();
		    
		    if(StringUtils.isBlank(dataType)) {
		        throw new Exception("cache.xml 中 cache 的 dataType 属性不能为空！");
		    }
		    
		    long size = 0;
		    Long shellComplete = null;
		    Long shellCostTime = null;
		    
		    String cacheId = cache.getId();
		    
            // The cache id must be a fully qualified class name with a no-arg constructor; loading
            // or instantiation errors go to the catch block.
            Object loadInst = Class.forName(cacheId).newInstance();
            
            if(!(loadInst instanceof AbstractCache)) {
                throw new RuntimeException(String.format("缓存必须实现'%s接口'", AbstractCache.class.getName()));
            }
            
            CacheConfig config = CacheConfig.getInstance();
            
            // Checked after instantiation but before getData, so a locked zone reads no data and
            // reports a failed refresh.
            if(config.isCacheLoadLocked()) {
                throw new RuntimeException("该可用区静态缓存刷新已被锁定.");
            }
            
            Map map = ((AbstractCache)loadInst).getData();
            
            // 记录刷新前的key数量和大小
			Map current = StaticCacheClient.getCurrentVersionDetail(d.getSystemName(), d.getCacheId());
			
			// The previous key count and size come from the version currently in use, read before
			// the new data is written; a non-numeric value throws NumberFormatException and fails
			// the load.
			if(current != null){
			    
			    String keyCountKey = "keyCount";
				if(current.containsKey(keyCountKey) && current.get(keyCountKey) != null){
					d.setOldKeyCount(Long.parseLong(current.get(keyCountKey).toString()));
				}
				
				String sizeKey = "size";
				if(current.containsKey(sizeKey) && current.get(sizeKey) != null){
					d.setOldCacheSize(Long.parseLong(current.get(sizeKey).toString()));
				}
			}
			
			// A null result from getData is stored as an empty map, giving count 0 and size 0.
			map = map == null ? new HashMap() : map;
			
			// The key joins dataType, tenant path, cache id and version with colons, e.g. dataType
			// d1, id a.B and version 42 give "d1" + tenant path + ":a.B:42".
			String key = dataType + Utils.getTenantPath(":", tenantCode) +":"
	                   + cacheId +":"+ version;
			
			if(CacheConfig.getInstance().isRedisCluster(dataType)) {
                CacheUtil.writeObject(dataType, key, map);
            }
            //redis有多个时，分别将数据写到各redis中
            else {
                RedisMultiWriteUtil.writeObject(dataType, key, map);
            }
            
            // 获取当前时间表示一段程序结束
            shellComplete = System.currentTimeMillis();
            // Elapsed time runs from the start event through the Redis write and excludes the
            // ZooKeeper update below.
            shellCostTime = shellComplete - shellStart;
            
		    count = map.size();
		    
		    // 往zookeeper上更新数据，路径如：/AICACHE_LOAD/{dataType}{租户路径}/{cacheId}/{version}
            CuratorZkClient zkClient = ZkClient.getInstance().getClient();
            String path = String.format("/AICACHE_LOAD/%s%s/%s/%s", dataType,
                    Utils.getTenantPath("/", tenantCode), cacheId, version);
            // The node is created persistently if missing and its data is then overwritten, so
            // reloading the same version replaces the earlier stats.
            if(!zkClient.isPathExist(path)) {
                zkClient.createPersistent(path, false);
            }
            
            // 大小的计算按 java的序列化大小为标准
            size = count == 0 ? 0 : SerializeUtil.object2Byte(map).length;
            
            // Size is the length of the Java-serialized map, 0 without serializing when empty;
            // e.g. 3 keys loaded in 120 ms give
            // {"clusterName":"","costTime":120,"createTime":<now>,"size":<bytes>,"keyCount":3}.
            byte[] data = String.format("{\"clusterName\":\"\",\"costTime\":%d,\"createTime\":%d,\"size\":%d,\"keyCount\":%d}",
                    shellCostTime,System.currentTimeMillis(), size,count).getBytes();
            zkClient.setData(path, data);
            
            ///////////////////////////////////////记录数据扩展/////////////////////////////////////////////////////            
            d.setCacheSize(size);
            d.setKeyCount(count);
            d.setEndTime(shellComplete);
            d.setRefreshElapse(shellCostTime);
            d.setRefreshResult("1");
		} catch(Exception e) {
		    String stack = StackTraceUtil.getStackTrace(e);
		    
			d.setRefreshResult("0");
            d.setLogDetail(stack);
            // Line breaks become ::: so the stack trace fits on one journal line.
            journal.writeErrorMessage(version, cache.getId(), tenantCode, stack.replaceAll("\r","").replaceAll("\n", ":::"));
			throw e;
		} finally {
		    if ("0".equals(type)) {
		        // For an automatic refresh the journal is deleted here even when an error was just
		        // written to it.
		        journal.delete(); //自动刷新时删除日志
		    }
		    d.setEventType("end");
		    // notify can itself throw; an exception from this finally block replaces one being
		    // rethrown from the catch block.
		    LoadLogEventZKNotify.notify(d);
		}
		
		return count;
	}
	
	
}
