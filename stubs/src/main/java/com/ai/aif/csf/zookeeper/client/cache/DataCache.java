package com.ai.aif.csf.zookeeper.client.cache;

/**
 * Stand-in for the ZooKeeper client's node cache; the program uses only its node data: the path of
 * a node and the bytes it holds.
 */
public class DataCache {

    public static class NodeData {
        private final String path;
        private final byte[] data;

        public NodeData(String path, byte[] data) {
            this.path = path;
            this.data = data;
        }

        public String getPath() {
            return path;
        }

        public byte[] getData() {
            return data;
        }
    }
}
