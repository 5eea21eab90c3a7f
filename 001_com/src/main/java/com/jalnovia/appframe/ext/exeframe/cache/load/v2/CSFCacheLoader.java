/*
 * Loads caches defined in the CSF cache XML in the same way as AppFrameCacheLoader, but always
 * under the data type "CSF". The static initializer looks up the ICsfCache interface and its
 * no-argument load method by reflection. _load requires each cache class to implement that
 * interface directly, calls load() to get the map, writes it, records the result in ZooKeeper and
 * reports start and end events. main gathers caches from every group, filters them by the ids in
 * the arguments with no DataTypes filter, and loads them. It exits with 0 when loading finishes or
 * 1 when an exception escapes.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.v2;

import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.load.client.StaticCacheClient;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.CsfCacheMetaData.Cache;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.CsfCacheMetaData.CacheGroup;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.CsfCacheMetaData.Caches;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.CsfCacheXmlParser;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.CacheLoadJournal;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.ConsoleUtil;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.RedisMultiWriteUtil;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.StackTraceUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.CacheUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.ServerUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.Utils;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;

public class CSFCacheLoader {
    /**
     * Used as the system name, the key prefix, the ZooKeeper path segment and the selector for the
     * writer.
     */
    public final static String DATA_TYPE = "CSF";

    private static Method loadMethod = null;
    private static Class csfCacheClass = null;

    static{
        try {
            csfCacheClass = Class.forName("com.ai.aif.csf.db.cache.ICsfCache");
            loadMethod = csfCacheClass.getMethod("load");
        } catch (Exception e) {
            System.out.println("找不到类'com.ai.aif.csf.db.cache.ICsfCache', CSF缓存加载需要依赖csf相关jar包");
        }
    }

    public static void main(String[] args) throws Exception {
        try {


            CacheConfig.getInstance().setIsLoadMode(true);
            // Log4j output is turned off for this command-line run.
            ConsoleUtil.disableLog4j();
            Caches cacheConfig = CsfCacheXmlParser.getInstance().getCaches();
            List<Cache> caches = new ArrayList<Cache>();
            if(cacheConfig!=null){
                List<CacheGroup> groups = cacheConfig.getCacheGroups();
                // Caches from all groups are merged in group order into one list.
                if (groups != null && groups.size() > 0) {
                    for (CacheGroup g : groups) {
                        caches.addAll(g.getCaches());
                    }
                }
            }

            //参数内传递的缓存及版本号,未指定版本时生成新版本号
            Map<String,String> versionMap = getCacheVersionMap(args);
            List<Cache> cacheToLoad = getCacheToLoad(caches, versionMap.keySet());
            // When nothing is selected, main returns without calling System.exit.
            if(cacheToLoad.size()==0){
                System.out.println("Nothing to load!");
                return;
            }

            String msCode = System.getProperty("MicroServiceCode");
            System.out.println("微服务编码:" + msCode);

            ConsoleUtil.printCachesToLoad(cacheToLoad);
            loadAllCache(cacheToLoad, versionMap, msCode);

            System.exit(0);
        } catch (Exception e){
            // Failures are printed here and the process exits with a non-zero status.
            e.printStackTrace();
            // Per-cache load failures are caught in loadAllCache and never reach this handler;
            // only setup and reporting errors do.
            System.exit(1);
        }
    }

    private static List<Cache> getCacheToLoad(List<Cache> allCaches,Set<String> ids){
        // With no ids, the given list itself is returned, not a copy.
        if(ids==null || ids.size()==0){
            return allCaches;
        }else {
            List<Cache> cacheList=new ArrayList<Cache>();
            for(Cache cache:allCaches) {
                if(ids.contains(cache.getId())){
                    cacheList.add(cache);
                }
            }
            return cacheList;
        }
    }

    /**
     * Works like the AppFrame loader's loadAllCache: one shared version when none were passed,
     * failures collected per cache, and EvictionCheck run around the loop.
     */
    public static void loadAllCache(List<Cache> caches, Map<String,String> versionMap, String msCode) throws Exception {
        EvictionCheck.initCheck();
        Map error = new HashMap();
        Map success = new HashMap();
        String versionNow = "";
        if(versionMap.size()<=0) {
            versionNow = ServerUtil.createDBVersion();
        }
        for (int i = 0; i < caches.size(); i++) {
            String cacheId = caches.get(i).getId();
            try {
                long count = loadCache(caches.get(i), versionMap.size() > 0 ? versionMap.get(cacheId) : versionNow, msCode);
                // Every successful load is recorded, including loads that wrote 0 keys.
                success.put(cacheId, count);
            } catch (Exception e) {
                error.put(cacheId, e);
            }
        }
        ConsoleUtil.printLoadSuccess(success);
        if(error.size()>0){
            ConsoleUtil.printLoadError(error);
        }
        EvictionCheck.doCheck();
    }

    public static long loadCache(Cache cache,String version, String msCode) throws Exception{
        return _load(cache,version,"1",msCode);
    }


    @SuppressWarnings({ "rawtypes", "deprecation" })
    public static long _load(Cache cache,String version, String type, String msCode) throws Exception {
        msCode = "null".equals(msCode) ? null: msCode;
        CacheLoadJournal journal = new CacheLoadJournal(version);
        long count = 0;
        //上报事件
        LoadLogEventData d = new LoadLogEventData(); 
        try {
            long shellStart = System.currentTimeMillis();

            // 上报事件-开始
            d.setSystemName(DATA_TYPE);
            d.setCacheId(cache.getId());
            d.setCacheVersion(version);
            d.setStartTime(shellStart);
            d.setEventType("start");
            d.setRefreshType(type);
            d.setTenantCode(msCode);
            LoadLogEventZKNotify.notify(d);

            long size = 0;
            Long shellComplete = null;
            Long shellCostTime = null;
            String cacheId = cache.getId();
            // 创建一个缓存对象
            Object loadInst = Class.forName(cacheId).newInstance();
            // getInterfaces lists only interfaces declared directly on the concrete class, so a
            // class that gets ICsfCache through a superclass or a subinterface is rejected.
            Class[] interfaces = loadInst.getClass().getInterfaces();
            if (interfaces==null || !ArrayUtils.contains(interfaces, csfCacheClass)) {
                throw new RuntimeException(String.format("缓存必须实现'%s接口'", csfCacheClass.getName()));
            }

            CacheConfig config = CacheConfig.getInstance();
            if (config.isCacheLoadLocked()) {
                throw new RuntimeException("该可用区静态缓存刷新已被锁定.");
            }
            // load() is called reflectively on the new instance, and its result must be a Map or
            // null.
            Map map = (Map)loadMethod.invoke(loadInst);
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
            map = map == null ? new HashMap() :map;
            //key格式: CSF[:租户]:cacheId:version
            String key = DATA_TYPE+(Utils.getTenantPath(":", msCode)) + ":" + cacheId + ":" + version;
            if (CacheConfig.getInstance().isRedisCluster(DATA_TYPE)) {
                CacheUtil.writeObject(DATA_TYPE, key, map);
            } else {
                RedisMultiWriteUtil.writeObject(DATA_TYPE, key, map);
            }

            shellComplete = System.currentTimeMillis();
            shellCostTime = (shellComplete - shellStart);
            count = map.size();

            CuratorZkClient zkClient = ZkClient.getInstance().getClient();
            // With the same example the node is /AICACHE_LOAD/CSF/a.b.C/v1.
            String path = String.format("/AICACHE_LOAD/%s%s/%s/%s", DATA_TYPE, Utils.getTenantPath("/", msCode), cacheId, version);
            if (!zkClient.isPathExist(path)) {
                zkClient.createPersistent(path, false);
            }

            size = count == 0 ? 0:(SerializeUtil.object2Byte(map).length);
            byte[] data = String.format("{\"clusterName\":\"\",\"costTime\":%d,\"createTime\":%d," +
                    "\"size\":%d,\"keyCount\":%d}", shellCostTime, System.currentTimeMillis(), size, count).getBytes();
            zkClient.setData(path, data);

            d.setCacheSize(size);
            d.setKeyCount(count);
            d.setEndTime(shellComplete);
            d.setRefreshElapse(shellCostTime);
            d.setRefreshResult("1");
        } catch (Exception e) {
            String stack = StackTraceUtil.getStackTrace(e);
            d.setRefreshResult("0");
            d.setLogDetail(stack);

            // 记录异常日志
            journal.writeErrorMessage(version, cache.getId(), msCode, stack.replaceAll("\r", "").replaceAll("\n", ":::"));
            throw e;
        } finally {
            // As in the AppFrame loader, only automatic refreshes (type "0") delete the journal.
            if ("0".equals(type)) {
                journal.delete();
            }
             // 上报事件-结束
            d.setEventType("end");
            LoadLogEventZKNotify.notify(d);
        }
        return count;
    }

    /**
     * Same parsing as AppFrameCacheOP.getCacheVersionMap: cacheId[:version], with a new version
     * generated for each argument that has none.
     */
    protected static Map<String,String> getCacheVersionMap(String[] args) throws Exception {
        if (args == null || args.length == 0) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new HashMap<String, String>();
        for (String arg : args) {
            String[] split = arg.split(":");
            if (split.length > 1) {
                map.put(split[0], split[1]);
            } else {
                map.put(split[0], ServerUtil.createDBVersion());
            }
        }
        return map;
    }

    public static long autoLoadCache(String cacheId,String newVersion, String tenantCode) throws Exception{
        // A bare Cache with only its id set is enough, because _load reads nothing else from it.
        Cache cache = new Cache();
        cache.setId(cacheId);
        return _load(cache, newVersion, "0", tenantCode);
    }


}
