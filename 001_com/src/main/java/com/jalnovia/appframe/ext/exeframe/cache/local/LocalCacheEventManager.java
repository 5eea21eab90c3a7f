package com.jalnovia.appframe.ext.exeframe.cache.local;

import com.ai.aif.csf.zookeeper.client.api.DataChangeListener;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * LocalCacheEventManager: 本地缓存的数据变更事件.
 * Each group with a local cache has one ZooKeeper node "LocalCache/&lt;group&gt;" under the cache
 * catalog; a change of a key in the group writes the key as the node's data, and every JVM that
 * caches the group locally listens to the node.
 */
public class LocalCacheEventManager {
    private static transient Log log = LogFactory.getLog(LocalCacheEventManager.class);

    public static final String LOCAL_CACHE_EVENT = "LocalCache/";

    private LocalCacheEventManager() {
    }

    /**
     * 通知其他节点：group中的key已变更. Groups without a local cache send nothing.
     */
    public static void notifyDataChanged(String group, String key) {
        if (!CacheConfig.getInstance().needLocalCache(group)) {
            return;
        }
        try {
            ZkClient.getInstance().changeData(LOCAL_CACHE_EVENT + group, key.getBytes());
        } catch (Exception ex) {
            log.error("Notify local cache data change failed, group: " + group + ", key: " + key, ex);
        }
    }

    /**
     * 监听group中数据的变更
     */
    public static void listenDataChangeEvent(String group, DataChangeListener listener) {
        try {
            ZkClient.getInstance().listen(LOCAL_CACHE_EVENT + group, listener);
        } catch (Exception ex) {
            log.error("Listen local cache data change event failed, group: " + group, ex);
        }
    }
}
