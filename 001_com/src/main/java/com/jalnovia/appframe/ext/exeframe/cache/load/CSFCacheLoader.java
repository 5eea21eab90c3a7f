/*
 * Loads the CSF caches into Redis under the fixed data type CSF, then blocks to keep the process
 * alive. main turns on load mode in the shared cache config and collects the caches of every group
 * in the CSF cache XML. getCacheToLoad narrows them to the ids given as arguments, and
 * loadAllCache loads each one between the eviction check's init and check calls.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.CsfCacheMetaData;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.CsfCacheXmlParser;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.ConsoleUtil;
import com.jalnovia.appframe.ext.exeframe.cache.load.v2.EvictionCheck;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.RedisMultiWriteUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.CacheUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class CSFCacheLoader {

    public static final String CATALOG = "csf-cache";
    
    public static final String DATA_TYPE = "CSF";
    private static Method loadMethod = null;
    private static Class csfCacheClass = null;
    
    static {
        // The interface and its load method are resolved by name, so this class can load without
        // the CSF jars. If the lookup fails, both fields stay null and only a message is printed.
        try{
            csfCacheClass = Class.forName("com.ai.aif.csf.db.cache.ICsfCache");
            loadMethod = csfCacheClass.getMethod("load");
        }catch(Exception e){
        	System.out.println("找不到类'com.ai.aif.csf.db.cache.ICsfCache',CSF缓存加载需要依赖csf相关jar包");
        }
    }

    public static void main(String[] ids) throws Exception {
        CacheConfig.getInstance().setIsLoadMode(true);
        ConsoleUtil.disableLog4j();
        ConsoleUtil.printBanner(AppFrameCacheLoader.class);

        CsfCacheMetaData.Caches cacheConfig = CsfCacheXmlParser.getInstance().getCaches();
        List<CsfCacheMetaData.Cache> caches = new ArrayList<>();
        // A missing config or group list leaves the list empty, and main then reports that there
        // is nothing to load.
        if (cacheConfig != null) {
            List<CsfCacheMetaData.CacheGroup> groups = cacheConfig.getCacheGroups();
            if (groups != null && groups.size() > 0) {
                for (CsfCacheMetaData.CacheGroup g : groups) {
                    caches.addAll(g.getCaches());
                }
            }
        }

        List<CsfCacheMetaData.Cache> cacheToLoad = getCacheToLoad(caches, ids);
        if (cacheToLoad.size() == 0) {
            System.out.println("Nothing to load!");
            return;
        }
        ConsoleUtil.printCachesToLoad(cacheToLoad);
        System.out.println();
        loadAllCache(cacheToLoad);
        Thread.currentThread().join();
    }

    private static List<CsfCacheMetaData.Cache> getCacheToLoad(List<CsfCacheMetaData.Cache> allCaches, String[] ids) {
        // No ids means every configured cache is loaded, and ids that match no cache are ignored.
        if (ArrayUtils.isEmpty(ids)) {
            return allCaches;
        }
        List<CsfCacheMetaData.Cache> cacheList = new ArrayList<>();
        for (CsfCacheMetaData.Cache cache : allCaches) {
            if (ArrayUtils.contains(ids, cache.getId())) {
                cacheList.add(cache);
            }
        }
        return cacheList;
    }

    public static void loadAllCache(List<CsfCacheMetaData.Cache> caches) {
        EvictionCheck.initCheck();
        Map error = new HashMap();
        Map success = new HashMap();
        for (int i = 0; i < caches.size(); i++) {
            try {
                long count = loadCache(caches.get(i));
                // Any load that does not throw counts as a success, including one that wrote
                // nothing and returned 0.
                success.put(caches.get(i).getId(), count);
            } catch (Exception e) {
                // A failure is recorded under the cache id, and the loop goes on to the next
                // cache.
                error.put(caches.get(i).getId(), e);
            }
        }
        ConsoleUtil.printLoadSuccess(success);
        if (error.size() > 0) {
            ConsoleUtil.printLoadError(error);
        }
        EvictionCheck.doCheck();
    }

    public static long loadCache(CsfCacheMetaData.Cache cache) throws Exception {
        String cacheId = cache.getId();
        Object loadInst = Class.forName(cacheId).newInstance();
        long count = 0;
        // getInterfaces lists only the interfaces a class declares directly, so a class that
        // inherits ICsfCache from a superclass is not loaded and returns 0. Every cache returns 0
        // in the same way when the interface was not found.
        Class[] interfaces = loadInst.getClass().getInterfaces();
        if (interfaces != null && ArrayUtils.contains(interfaces, csfCacheClass) ) {
            // The map from load() is written under 'CSF_' plus the cache id, for example
            // 'CSF_com.x.Foo', and listeners are then notified under 'csf-cache/CSF'.
            Map map = (Map) loadMethod.invoke(loadInst);
            map = (map == null ? new HashMap() : map);
            if (CacheConfig.getInstance().isRedisCluster(DATA_TYPE)) {
                CacheUtil.writeObject(DATA_TYPE, DATA_TYPE + "_" + cacheId, map);
            } else {
                RedisMultiWriteUtil.writeObject(DATA_TYPE, DATA_TYPE + "_" + cacheId, map);
            }
            count = map.size();
            LoadEventManager.getInstance().notifyCacheLoadComplete(CATALOG + "/" + DATA_TYPE, cacheId);
        }
        return count;
    }
}
