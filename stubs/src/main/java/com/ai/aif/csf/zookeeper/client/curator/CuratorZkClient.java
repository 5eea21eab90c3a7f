package com.ai.aif.csf.zookeeper.client.curator;

import com.ai.aif.csf.zookeeper.client.api.ChildrenChangeListener;
import com.ai.aif.csf.zookeeper.client.api.DataChangeListener;
import com.ai.aif.csf.zookeeper.client.cache.DataCache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.framework.api.CuratorWatcher;
import org.apache.curator.framework.state.ConnectionState;
import org.apache.curator.framework.state.ConnectionStateListener;
import org.apache.curator.retry.RetryNTimes;
import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;

/**
 * Stand-in for the ZooKeeper client wrapper of the framework, over the real Curator client. Paths
 * are absolute; creating a node creates its missing parents. A "forever" listener is told of every
 * change of its node (data or children) until it is removed: its watch is set again after each
 * event and after the session is re-established.
 */
public class CuratorZkClient {

    private final CuratorFramework client;
    private final Map<String, List<DataChangeListener>> dataListeners = new ConcurrentHashMap<String, List<DataChangeListener>>();
    private final Map<String, List<ChildrenChangeListener>> childrenListeners = new ConcurrentHashMap<String, List<ChildrenChangeListener>>();
    /** One watcher per path, so setting a watch again does not add a second one. */
    private final Map<String, CuratorWatcher> dataWatchers = new ConcurrentHashMap<String, CuratorWatcher>();
    private final Map<String, CuratorWatcher> childrenWatchers = new ConcurrentHashMap<String, CuratorWatcher>();

    /**
     * @param address      host:port,... of the ZooKeeper servers
     * @param connectionTimeoutMs connection timeout
     * @param sessionTimeoutMs    session timeout
     * @param retryTimes   retries of a failed operation
     * @param retrySleepMs pause between two retries
     * @param waitSeconds  how long to wait here for the first connection; negative: do not wait
     * @param passport     digest credentials, or null
     */
    public CuratorZkClient(String address, Integer connectionTimeoutMs, Integer sessionTimeoutMs, Integer retryTimes,
                           Integer retrySleepMs, int waitSeconds, Passport passport) {
        CuratorFrameworkFactory.Builder builder = CuratorFrameworkFactory.builder().connectString(address)
                .connectionTimeoutMs(connectionTimeoutMs).sessionTimeoutMs(sessionTimeoutMs)
                .retryPolicy(new RetryNTimes(retryTimes, retrySleepMs));
        if (passport != null && passport.userName != null && passport.password != null) {
            builder.authorization("digest", passport.toAuthString().getBytes());
        }
        client = builder.build();
        client.getConnectionStateListenable().addListener(new ConnectionStateListener() {
            public void stateChanged(CuratorFramework c, ConnectionState state) {
                if (state == ConnectionState.RECONNECTED) {
                    rewatchAll();
                }
            }
        });
        client.start();
        if (waitSeconds >= 0) {
            try {
                client.blockUntilConnected(waitSeconds, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean isPathExist(String path) throws Exception {
        return client.checkExists().forPath(path) != null;
    }

    /** A persistent node (sequential when asked) without data, with its missing parents. */
    public void createPersistent(String path, boolean sequential) throws Exception {
        client.create().creatingParentsIfNeeded()
                .withMode(sequential ? CreateMode.PERSISTENT_SEQUENTIAL : CreateMode.PERSISTENT).forPath(path, new byte[0]);
    }

    /** A node without data that lives as long as this client's session (sequential when asked). */
    public void createEphemeral(String path, boolean sequential) throws Exception {
        client.create().creatingParentsIfNeeded()
                .withMode(sequential ? CreateMode.EPHEMERAL_SEQUENTIAL : CreateMode.EPHEMERAL).forPath(path, new byte[0]);
    }

    public void setData(String path, byte[] data) throws Exception {
        client.setData().forPath(path, data);
    }

    public byte[] getData(String path) throws Exception {
        return client.getData().forPath(path);
    }

    public void delete(String path) throws Exception {
        client.delete().forPath(path);
    }

    public void deleteEvenHasChildren(String path) throws Exception {
        client.delete().deletingChildrenIfNeeded().forPath(path);
    }

    /** The children's names; null when the node does not exist (the callers test for null). */
    public List<String> getChildren(String path) throws Exception {
        return isPathExist(path) ? client.getChildren().forPath(path) : null;
    }

    /**
     * The node's data now; the listener is told of each later change. A failure to read or watch
     * the node is thrown unchecked (callers register without a throws clause).
     */
    public byte[] getDataAndRegisterForeverListener(String path, DataChangeListener listener) {
        List<DataChangeListener> list = listeners(dataListeners, path);
        if (!list.contains(listener)) {
            list.add(listener);
        }
        try {
            return watchData(path);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The node's children now; the listener is told of each later change.
     */
    public List<String> getChildrenAndRegisterForeverListener(String path, ChildrenChangeListener listener) throws Exception {
        List<ChildrenChangeListener> list = listeners(childrenListeners, path);
        if (!list.contains(listener)) {
            list.add(listener);
        }
        return watchChildren(path);
    }

    public void removeDataListener(String path, DataChangeListener listener) {
        List<DataChangeListener> list = dataListeners.get(path);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void addStateListener(ConnectionStateListener listener) {
        client.getConnectionStateListenable().addListener(listener);
    }

    private static <T> List<T> listeners(Map<String, List<T>> map, String path) {
        List<T> list = map.get(path);
        if (list == null) {
            list = new CopyOnWriteArrayList<T>();
            map.put(path, list);
        }
        return list;
    }

    /** Reads the data and sets a watch on the node (on its creation when it is missing). */
    private byte[] watchData(final String path) throws Exception {
        CuratorWatcher watcher = dataWatchers.computeIfAbsent(path, p -> new CuratorWatcher() {
            public void process(WatchedEvent event) throws Exception {
                if (event.getType() == Watcher.Event.EventType.None) {
                    return;
                }
                List<DataChangeListener> list = dataListeners.get(path);
                if (list == null || list.isEmpty()) {
                    return;
                }
                byte[] data = watchData(path);
                DataCache.NodeData nodeData = new DataCache.NodeData(path, data);
                for (DataChangeListener listener : list) {
                    listener.nodeChanged(path, nodeData);
                }
            }
        });
        try {
            return client.getData().usingWatcher(watcher).forPath(path);
        } catch (KeeperException.NoNodeException e) {
            client.checkExists().usingWatcher(watcher).forPath(path);
            return null;
        }
    }

    private List<String> watchChildren(final String path) throws Exception {
        CuratorWatcher watcher = childrenWatchers.computeIfAbsent(path, p -> new CuratorWatcher() {
            public void process(WatchedEvent event) throws Exception {
                if (event.getType() == Watcher.Event.EventType.None) {
                    return;
                }
                List<ChildrenChangeListener> list = childrenListeners.get(path);
                if (list == null || list.isEmpty()) {
                    return;
                }
                List<String> children = watchChildren(path);
                for (ChildrenChangeListener listener : list) {
                    listener.childrenChanged(path, children);
                }
            }
        });
        return client.getChildren().usingWatcher(watcher).forPath(path);
    }

    /** A new session has no watches: set them again. */
    private void rewatchAll() {
        try {
            for (String path : dataListeners.keySet()) {
                watchData(path);
            }
            for (String path : childrenListeners.keySet()) {
                watchChildren(path);
            }
        } catch (Exception e) {
            // the next reconnection tries again
        }
    }
}
