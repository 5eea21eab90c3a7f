/*
 * Holds per-group in-memory LRU maps, built once in a static initializer from the local-cache
 * configuration, and offers put, get, remove, clear and statistics by group name through a lazily
 * created singleton. When local caching is disabled, the map registry stays null, so every
 * operation does nothing or returns null or an empty map. Each configured group also registers a
 * data-change listener. Its callback reads a key from the changed node and removes that key
 * locally through the singleton. CLEAR_TIME_MAP records each group's creation or last clear time,
 * and getStats reports it.
 */
package com.jalnovia.appframe.ext.exeframe.cache.local;

import com.ai.aif.csf.zookeeper.client.api.DataChangeListener;
import com.ai.aif.csf.zookeeper.client.cache.DataCache;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.map.ConcurrentSizeLRUMap;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * LocalCache:本地缓存
 */
public class LocalCache {

    private static transient Log log = LogFactory.getLog(LocalCache.class);

    //缺省的bucket 数量
    public static final int DEFAULT_BUCKET_COUNT = 5;
    
    //缺省的容量大小，默认为50M
    public static final int DEFAULT_LIMIT_BYTES = 50*1024*1024;

    /**
     * Created on the first getInstance call; all cache state is static, so the instance only gives
     * callers an object to call methods on.
     */
    private static LocalCache instance = null;

    //本地cache列表
    private static Map<String, ConcurrentSizeLRUMap> CACHE_MAP = null;
    //logic 对应缓存最后一次的清空时间
    public static Map<String, Long> CLEAR_TIME_MAP = new ConcurrentHashMap<String,Long>();

    static{

        // Runs once when the class loads; if local caching is off, CACHE_MAP stays null, which is
        // why every method below checks it before use.
        if (CacheConfig.getInstance().isLocalCacheEnable()) {
            CACHE_MAP = new HashMap<String, ConcurrentSizeLRUMap>();

            //初始化这些本地cache
            List<CacheConfig.LocalCacheConfig> configs = CacheConfig.getInstance().getLocalCacheConfigs();
            // Builds one LRU map per config entry, keyed by its belong group; a later entry with
            // the same group replaces the earlier map in the HashMap.
            for(CacheConfig.LocalCacheConfig config:configs){
                String group = config.getBelongGroup();

                //初始化bucket数量，如果 bucket 数字有误，那么采用缺省配置
                int bucket = 0;
                // A bucket count that is not a plain digit string falls back to DEFAULT_BUCKET_COUNT (5), and
                // the group name is logged.
                if (NumberUtils.isDigits(config.getBucketNum())) {
                    bucket = Integer.parseInt(config.getBucketNum());
                } else {
                    bucket = DEFAULT_BUCKET_COUNT;
                    log.error(LocaleFactory.getResource(
                        "com.jalnovia.appframe.ext.exeframe.cache.local.LocalCache.bucketError",
                        new Object[] { group, DEFAULT_BUCKET_COUNT }));
                }

                //初始化缓存大小，默认单位为M
                String capacityCfg = config.getCapacity();
                int limitBytes = 0;
                // Only a number followed by M or m is accepted: "64M" gives 64*1024*1024 =
                // 67,108,864 bytes, while "64", "64K", a blank value or a non-numeric prefix leave
                // limitBytes at 0.
                if(StringUtils.isNotBlank(capacityCfg) && (capacityCfg.endsWith("M") || capacityCfg.endsWith("m"))){
                    try{
                        limitBytes = Integer.parseInt(capacityCfg.substring(0, capacityCfg.length()-1))*1024*1024;
                    } catch(Exception ex){

                    }
                }
                // Zero here means the capacity was missing, malformed or "0M"; the group then gets
                // the default of 52,428,800 bytes (50M) and the group name is logged.
                if(limitBytes == 0){
                    limitBytes = DEFAULT_LIMIT_BYTES;
                    log.error(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.local.LocalCache.capacityError",
                            new Object[] { group, DEFAULT_LIMIT_BYTES }));
                }

                //创建本地缓存
                CACHE_MAP.put(config.getBelongGroup(), new ConcurrentSizeLRUMap(bucket, limitBytes));
                // Seeds the clear time with the creation time, so getStats has a value to report
                // before the first clear.
                CLEAR_TIME_MAP.put(group, System.currentTimeMillis());

                //注册到事件中
                LocalCacheEventManager.listenDataChangeEvent(group, new DataChangeListener() {
                    // The group is taken from the last path segment of the changed node, not from
                    // the loop variable, and the node's bytes decoded with the platform charset
                    // form the key; removal goes through getInstance because this callback runs
                    // outside the static initializer.
                    public void nodeChanged(String s, DataCache.NodeData nodeData) throws Exception {
                        String path = nodeData.getPath();
                        String group = path.substring(path.lastIndexOf("/") + 1);
                        String key = new String(nodeData.getData());
                        LocalCache.getInstance().remove(group, key);
                    }
                });
            }
        }
    }

    /**
     * 构造函数
     */
    private LocalCache(){
    }

    /**
     * getInstance:获得LocalCache的实例.
     * @return LocalCache的实例
     */
    public static LocalCache getInstance() {
        if (instance == null) {
            synchronized (LocalCache.class) {
                if (instance == null) {
                    instance = new LocalCache();
                }
            }
        }
        return instance;
    }

    /**
     * put:将数据放入内存
     *
     * @param group cache组
     * @param key 保存的 key
     * @param obj 保存的对象
     */
    public void put(String group, String key, Object obj) {
        // A blank key, an unknown group and a disabled cache are all ignored without error, and a
        // null obj is not stored.
        if(StringUtils.isBlank(key)){
            return;
        }

        ConcurrentSizeLRUMap cache = CACHE_MAP == null ? null : CACHE_MAP.get(group);
        if(cache == null){
            return;
        }

        if (obj != null) {
            cache.put(key, obj);
        }
    }

    /**
     * put:将数据放入内存,可设定过期时间
     *
     * @param group cache组
     * @param key 保存的 key
     * @param obj 保存的对象
     * @param expire 过期时间
     */
    public void put(String group, String key, Object obj,Integer expire) {
        // Unlike the three-argument put, obj is passed on to the map even when it is null,
        // together with expire as given.
        if(StringUtils.isBlank(key)){
            return;
        }

        ConcurrentSizeLRUMap cache = CACHE_MAP == null ? null : CACHE_MAP.get(group);
        if(cache == null){
            return;
        }

        cache.put(key, obj,expire);
    }

    /**
     * get:获取内存中的的数据.
     *
     * @param group cache组
     * @param key 在内存中保存的key
     * @return 获取的对象
     */
    public Object get(String group,String key){
        // A blank key, an unknown group and a disabled cache all return null without consulting
        // any map.
        if(StringUtils.isBlank(key)){
            return null;
        }

        ConcurrentSizeLRUMap cache = CACHE_MAP == null ? null : CACHE_MAP.get(group);
        if(cache == null){
            return null;
        }

        return cache.get(key);
    }

    /**
     * remove:从内存中删除数据.
     *
     * @param group cache组
     * @param key 在内存中保存的key
     */
    public void remove(String group, String key) {
        ConcurrentSizeLRUMap cache = CACHE_MAP == null ? null : CACHE_MAP.get(group);
        if(cache == null){
            return;
        }

        // Only keys the map already holds are touched; removal stores null through the map's own
        // put, a path LocalCache.put never takes because it drops null values.
        if (StringUtils.isBlank(key) || !cache.containsKey(key))
            return;
        cache.put(key, null);
    }

    /**
     * clear:清空所有的cache组信息
     *
     * @param group cache组
     */
    public void clear(String group) {
        // Without a configured local cache there is no map and nothing to clear.
        ConcurrentSizeLRUMap cache = CACHE_MAP == null ? null : CACHE_MAP.get(group);
        if(cache != null){
            cache.clear();
            // The clear time is refreshed only for a known group, and only after its map has been
            // emptied.
            CLEAR_TIME_MAP.put(group,System.currentTimeMillis());
        }
    }

    /**
     * getStats:返回内存的统计信息
     * 
     * @param group cache组
     * @return Map 返回状态信息
     */
    public Map getStats(String group){
        ConcurrentSizeLRUMap cache = CACHE_MAP == null ? null : CACHE_MAP.get(group);

        // An unknown group, or no local cache at all, yields an empty map, never null.
        Map rtn = new HashMap();
        if(cache != null){
            long hit = cache.getHit();
            long miss = cache.getMiss();
            long evict = cache.getEvict();
            long size = cache.size();
            long overload = cache.getOverload();
            long currentByteSize = cache.getCurrentByteSize();
            long bucketCount = cache.getBucketCount();
            long limitBytes = cache.getLimitBytes();
            // Uptime is counted in whole seconds from the map's start time: 90,500 ms elapsed
            // gives 90.
            long uptime = (System.currentTimeMillis() - cache.getStartTime()) / 1000L;
            rtn.put("STAT_HIT", new Long(hit));
            rtn.put("STAT_MISS", new Long(miss));
            rtn.put("STAT_EVICT", new Long(evict));
            rtn.put("STAT_SIZE", new Long(size));
            rtn.put("STAT_OVERLOAD", new Long(overload));
            rtn.put("STAT_CURRENT_BYTE_SIZE", new Long(currentByteSize));
            rtn.put("STAT_BUCKET_COUNT", new Long(bucketCount));
            rtn.put("STAT_LIMIT_BYTES", new Long(limitBytes));
            rtn.put("STAT_UPTIME", new Long(uptime));
            // Millisecond timestamp of the map's creation or of its last clear(), as kept in
            // CLEAR_TIME_MAP.
            rtn.put("STAT_LAST_LOCAL_CACHE_CLEAR_TIME", CLEAR_TIME_MAP.get(group));
        }

        return rtn;
    }
}
