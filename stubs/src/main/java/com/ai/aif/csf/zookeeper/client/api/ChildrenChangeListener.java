package com.ai.aif.csf.zookeeper.client.api;

import java.util.List;

/**
 * Stand-in for the ZooKeeper client's children listener: told each time the children of a watched
 * node change, with the names of the children now there.
 */
public interface ChildrenChangeListener {
    void childrenChanged(String path, List<String> children) throws Exception;
}
