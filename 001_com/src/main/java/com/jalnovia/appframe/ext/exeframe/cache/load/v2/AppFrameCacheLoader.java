/*
 * Loads each configured AppFrame cache into the cache store and records the result in ZooKeeper.
 * main reads the cache definitions from the XML config and selects caches by the command-line
 * arguments and the DataTypes property through AppFrameCacheOP. It then calls loadAllCache, which
 * runs _load once per cache and prints the successes and failures. _load creates the cache class
 * named by the cache id and calls getData. It writes the returned map under a
 * dataType[:tenant]:cacheId:version key, then stores cost, size and key count as JSON on a
 * ZooKeeper node, and reports a start event before this work and an end event after it.
 * EvictionCheck.initCheck runs before the loads and doCheck after them.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.v2;

import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.ai.appframe2.complex.cache.impl.AbstractCache;
import com.ai.appframe2.complex.xml.XMLHelper;
import com.ai.appframe2.complex.xml.cfg.caches.Cache;
import com.ai.appframe2.complex.xml.cfg.caches.Caches;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.load.v2.EvictionCheck;
import com.jalnovia.appframe.ext.exeframe.cache.load.client.StaticCacheClient;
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

public class AppFrameCacheLoader extends AppFrameCacheOP{

    public static void main(String[] args) throws Exception {
        
        // Load mode is set on the shared CacheConfig first, before the cache definitions are read
        // and any cache is loaded.
        CacheConfig.getInstance().setIsLoadMode(true); 	
        ConsoleUtil.printBanner(AppFrameCacheLoader.class);
        Caches caches = XMLHelper.getInstance().getCaches();
        // With no cache definitions the method returns without calling System.exit.
        if(caches == null || caches.getCaches() == null || caches.getCaches().length == 0) {
            ConsoleUtil.printNoCacheToLoad();
            return;
        }

        // The code may be absent (null), and _load also treats the literal string "null" as
        // absent.
        String msCode = System.getProperty("MicroServiceCode");
        System.out.println("微服务编码:" + msCode);

        //参数内传递的缓存及版本号,未指定版本时生成新版本号
        Map<String, String> versionMap=getCacheVersionMap(args);
        Cache[] cachesToLoad=getCacheById(caches,versionMap.keySet());

        for(Cache c:cachesToLoad){
            System.out.println("--->"+" 系统'"+c.getDataType() + "', " + LocaleFactory.getResource("cache.loader.cacheToBeLoad", new Object[] {c.getId()}));
        }

        // An empty selection skips loading, but the process still exits with status 0.
        if(cachesToLoad != null && cachesToLoad.length >0){
            System.out.println();
            loadAllCache(cachesToLoad, versionMap,msCode);
        }

        // The exit status is 0 even when some caches failed, because loadAllCache catches and
        // prints each cache's failure instead of throwing it.
        System.exit(0);
    }


    /**
     * 刷新所有可用区缓存,所有定义缓存,或指定的缓存
     *
     * @param versionMap 缓存刷新时指定的缓存和版本
     * @param caches     需要刷新的缓存
     */
    public static void loadAllCache(Cache[] caches, Map<String,String> versionMap, String msCode) throws Exception {
        // 初始化缓存版本检测记录
        EvictionCheck.initCheck();
        // error maps a cache id to the exception that stopped its load, and success maps a cache
        // id to the number of keys it wrote.
        Map error = new HashMap();
        Map success = new HashMap();
        String versionNow = "";
        //如果versionMap没有指定的版本,那么,统一指定一个版本号,用于这次全部刷新版本相同
        if (versionMap.size() <= 0) {
            versionNow = ServerUtil.createDBVersion();
        }
        for (int i = 0; i < caches.length; i++) {
            try {
                String cacheId = caches[i].getId();
                ConsoleUtil.printLoading(cacheId);
                long count = loadCache(caches[i], versionMap.size()>0 ? versionMap.get(cacheId) : versionNow,msCode);
                if (count >= 0) {
                    success.put(caches[i].getId(), count);
                }
            } catch (Exception e) {
                // A failing cache is recorded and the loop moves on, so one bad cache does not
                // stop the others.
                error.put(caches[i].getId(), e);
            }
        }
        ConsoleUtil.printLoadSuccess(success);
        if (error.size() > 0) {
            ConsoleUtil.printLoadError(error);
        }
        EvictionCheck.doCheck();
    }


    /**
     * Type "0" marks an automatic refresh, and _load deletes the journal afterwards for it; the
     * tenant code fills the microservice code slot.
     */
    public static long autoLoadCache(Cache cache, String version, String tenantCode)
            throws Exception {
        return _load(cache, version, "0",tenantCode);
    }


    /**
     * Type "1" marks a manual refresh; the journal is kept.
     */
    public static long loadCache(Cache cache, String version, String msCode)
            throws Exception {
        return _load(cache, version, "1",msCode);
    }

    /**
     * @param cache    缓存对象
     * @param version  缓存版本
     * @param type     刷新方式(自动刷新(0),手动刷新(1))
     * @param msCode   微服务编码
     * @return 加载的key数量
     */
    public static long _load(Cache cache, String version, String type, String msCode)
            throws Exception {

        // A code given as the text "null" (for example from a property set to "null") is turned
        // into a real null before it is used in the key and path.
        msCode = "null".equals(msCode) ? null: msCode;
        CacheLoadJournal journal = new CacheLoadJournal(version);
        long count = 0;
        //上报事件
        LoadLogEventData d = new LoadLogEventData();

        try {
            Long shellStart = System.currentTimeMillis();

            // 上报事件-开始
            d.setSystemName(cache.getDataType());
            d.setCacheId(cache.getId());
            d.setCacheVersion(version);
            d.setStartTime(shellStart);
            d.setEventType("start");
            d.setRefreshType(type);
            d.setTenantCode(msCode);
            // The start event is sent before any validation, so a failed load still produces both
            // a start event and an end event.
            LoadLogEventZKNotify.notify(d);

            String dataType = cache.getDataType();
            if(StringUtils.isBlank(dataType)){
                throw new Exception("cache.xml 中 cache 的 dataType 属性不能为空！");
            }

            long size = 0;
            Long shellComplete = null;
            Long shellCostTime = null;
            String cacheId = cache.getId();
            // 创建一个缓存对象
            Object loadInst = Class.forName(cacheId).newInstance();

            if (!(loadInst instanceof AbstractCache)) {
                throw new RuntimeException(String.format("缓存必须实现'%s接口'", AbstractCache.class.getName()));
            }

            CacheConfig config = CacheConfig.getInstance();
            // The lock is checked after instantiation but before getData, so a locked zone fails
            // without fetching any data.
            if (config.isCacheLoadLocked()) {
                throw new RuntimeException("该可用区静态缓存刷新已被锁定.");
            }

            Map map = ((AbstractCache)loadInst).getData();
            // The previous version's details only feed the old key count and old size in the
            // event, and a value that is not numeric makes Long.parseLong throw and the load fail.
            Map current = StaticCacheClient.getCurrentVersionDetail(d.getSystemName(), d.getCacheId());
            if (current != null) {
                String keyCountKey = "keyCount";
                if (current.containsKey(keyCountKey) && current.get(keyCountKey) != null) {
                    d.setOldKeyCount(Long.parseLong(current.get(keyCountKey).toString()));
                }
                String sizeKey = "size";
                if (current.containsKey(sizeKey) && current.get(sizeKey) != null) {
                    d.setOldCacheSize(Long.parseLong(current.get(sizeKey).toString()));
                }
            }
    
            // Null data is treated as an empty map, so an empty entry is still written and the
            // count is 0.
            map = map == null ? new HashMap() :map;
            //key格式: dataType[:租户]:cacheId:version
            String key = dataType+(Utils.getTenantPath(":", msCode)) + ":" + cacheId + ":" + version;
            if (CacheConfig.getInstance().isRedisCluster(dataType)) {
                CacheUtil.writeObject(dataType, key, map);
            } else {
                RedisMultiWriteUtil.writeObject(dataType, key, map);
            }
    
            shellComplete = System.currentTimeMillis();
            // The measured time starts at the start event and includes getData and the write.
            shellCostTime = (shellComplete - shellStart);
            count = map.size();
    
            CuratorZkClient zkClient = ZkClient.getInstance().getClient();
            // With the same example the node is /AICACHE_LOAD/CRM/a.b.C/v1, with the tenant
            // segment placed after the dataType when present.
            String path = String.format("/AICACHE_LOAD/%s%s/%s/%s", dataType, Utils.getTenantPath("/", msCode), cacheId, version);
            if (!zkClient.isPathExist(path)) {
                zkClient.createPersistent(path, false);
            }
            
            // size is the serialized byte length of the whole map, and serialization is skipped
            // for an empty map.
            size = count == 0 ? 0:(SerializeUtil.object2Byte(map).length);
            // createTime is taken now, after the write, so it is slightly later than the end time
            // in the event.
            byte[] data = String.format("{\"clusterName\":\"\",\"costTime\":%d,\"createTime\":%d," +
                "\"size\":%d,\"keyCount\":%d}", shellCostTime, System.currentTimeMillis(), size, count).getBytes();
            zkClient.setData(path, data);

            d.setCacheSize(size);
            d.setKeyCount(count);
            d.setEndTime(shellComplete);
            d.setRefreshElapse(shellCostTime);
            d.setRefreshResult("1");
        } catch (Throwable e) {
            String stack = StackTraceUtil.getStackTrace(e);
            d.setRefreshResult("0");
            d.setLogDetail(stack);

            // 记录异常日志
            journal.writeErrorMessage(version, cache.getId(), msCode, stack.replaceAll("\r", "").replaceAll("\n", ":::"));
            throw new Exception(e);
        } finally {
            // Only automatic refreshes (type "0") delete the journal.
            if ("0".equals(type)) {
                journal.delete();
            }
            // 上报事件-结束
            d.setEventType("end");
            LoadLogEventZKNotify.notify(d);
        }
        return count;
    }


}
