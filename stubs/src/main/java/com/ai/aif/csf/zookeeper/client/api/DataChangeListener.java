package com.ai.aif.csf.zookeeper.client.api;

import com.ai.aif.csf.zookeeper.client.cache.DataCache;

/**
 * Stand-in for the ZooKeeper client's data listener: told each time the data of a watched node
 * changes (the node data is null once the node is gone).
 */
public interface DataChangeListener {
    void nodeChanged(String path, DataCache.NodeData data) throws Exception;
}
