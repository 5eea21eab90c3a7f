/*
 * Holds the process-wide ZooKeeper client for the cache, created lazily by getInstance. init picks
 * the connection string, builds a CuratorZkClient and starts a 30-second task that uploads
 * registered DataReport data. Node names given to listen, register, getChildren, changeData and
 * changeVersion get the "/aicache/" catalog prefix. register writes an ephemeral node and
 * re-creates it on reconnect. Reports are static, so reports added through addDataReport before
 * the instance exists are uploaded once getInstance has been called.
 */
package com.jalnovia.appframe.ext.exeframe.cache.zk;

import com.ai.aif.csf.zookeeper.client.api.ChildrenChangeListener;
import com.ai.aif.csf.zookeeper.client.api.DataChangeListener;
import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.ai.aif.csf.zookeeper.client.curator.Passport;
import com.ai.appframe2.complex.util.UUID;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.LoaderZkLocator;
import com.jalnovia.appframe.ext.exeframe.cache.util.TaskExecuteUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.state.ConnectionState;
import org.apache.curator.framework.state.ConnectionStateListener;

public class ZkClient {
    private transient Log log = LogFactory.getLog(ZkClient.class);

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ZkClient INSTANCE = null;

    private CuratorZkClient client;

    public String catalog = null;

    private static String zkConnectionStr = null;

    private static ConnectionStateListener stateListener = null;

    /**
     * The listener maps are keyed by full path and keep each listener once.
     */
    private static Map<String, List<DataChangeListener>> dataListeners = new HashMap<String, List<DataChangeListener>>();

    private static Map<String, List<ChildrenChangeListener>> childrenListeners = new HashMap<String, List<ChildrenChangeListener>>();

    /**
     * Number of attempts createEnvPath makes before giving up.
     */
    private final int TRY_COUNT = 3;
    
    /**
     * 需要定期上传到zk上的数据列表，key为报告，value为最后报告时间
     */
    private static final Map<DataReport, AtomicLong> REPORTS = new ConcurrentHashMap<DataReport, AtomicLong>();


    private ZkClient() {
        init();
    }

    public static ZkClient getInstance() {
        if (INSTANCE == null) {
            synchronized(ZkClient.class){
            	if(INSTANCE == null){
            		INSTANCE = new ZkClient();
            	}
            }
        }
        return INSTANCE;
    }


    /**
     * 初始化zk客户端，并启动数据上报
     */
    private void init() {
        // In load mode the address comes from LoaderZkLocator; if that is blank, or the client is
        // not in load mode, the configured server list is used.
        if (CacheConfig.getInstance().isLoadMode()) {// 从zk中获取加载器zk的连接信息
            zkConnectionStr = LoaderZkLocator.locateLoaderZookeeperAddress();
        }
        
        if (StringUtils.isBlank(zkConnectionStr)) {
            zkConnectionStr = CacheConfig.getInstance().getZkServerList();
        }

        // 只记录地址部分，不输出认证信息
        log.error(String.format("Initializing ZkClient with zookeeper connect string: %s", ZkAddressUtil.resolveAddress(zkConnectionStr)));

        this.catalog = "/aicache/";
        // The stored string keeps any credentials; only the host part goes to the client, with the
        // passport passed separately.
        String address = ZkAddressUtil.resolveAddress(zkConnectionStr);
        Passport passport = ZkAddressUtil.resolvePassport(zkConnectionStr);
        this.client = new CuratorZkClient(address, Integer.valueOf("4000"), Integer.valueOf("40000"), Integer.valueOf("5"), Integer.valueOf("1000"), -1, passport);
        
        startDataReport();
    }
    
    /**
     * 启动数据上报定时任务
     */
    private void startDataReport(){
        final long interval = 30000L;
        TaskExecuteUtil.scheduleTask(new TimerTask() {
            
            @Override
            public void run() {
                Set<Map.Entry<DataReport, AtomicLong>> entries = REPORTS.entrySet();
                for (Iterator<Map.Entry<DataReport, AtomicLong>> i = entries.iterator(); i.hasNext();) {
                    try {
                        Map.Entry<DataReport, AtomicLong> entry = i.next();
                        DataReport report = entry.getKey();
                        AtomicLong lastTime = entry.getValue();
                        // 超过Periods个30秒周期才上报一次数据
                        if (System.currentTimeMillis() - lastTime.get() > report.getPeriods() * interval) {
                            // An entry uploads only when more than periods × 30000 ms have passed
                            // since it was added or last uploaded; periods 2 means more than 60000
                            // ms. The timestamp is updated before the upload, so a failed upload
                            // waits a whole period before its next try.
                            lastTime.set(System.currentTimeMillis());
                            String path = report.getPath();
                            // A missing node is created as ephemeral or persistent, as the report
                            // says; null or empty data is not written, so the node is left as
                            // created.
                            if (!client.isPathExist(path)) {
                                if (report.isEphemeral()) {
                                    client.createEphemeral(path, false);
                                } else {
                                    client.createPersistent(path, false);
                                }
                            }
                            byte[] data = report.getData();
                            if (data != null && data.length > 0) {
                                client.setData(path, data);
                            }
                        }
                    } catch (Exception e) {
                        // Each report fails on its own, and the loop goes on to the next one.
                        log.error("Upload data to ZooKeeper failed", e);
                    }
                }
            }
        }, interval, interval);
    }

    /**
     * 注册一个节点的监听
     * 
     * @param node
     * @param listener
     * @throws Exception
     */
    public void listen(String node, DataChangeListener listener) throws Exception {
        String path = catalog + node;
        // A missing path is created as persistent so that the forever listener has a node to
        // watch.
        if (!client.isPathExist(path)) {
            client.createPersistent(path, false);
        }
        client.getDataAndRegisterForeverListener(path, listener);

        // The local list records each listener once per path even when listen is called again,
        // while the client registration above runs on every call.
        List<DataChangeListener> list = dataListeners.get(path);
        if (list == null) {
            list = new ArrayList<DataChangeListener>();
            dataListeners.put(path, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }
    
    /**
     * Takes a full path, not a catalog-relative node. Removing the listener before registering it
     * keeps one registration of that listener on the path.
     */
    public void listenOnceOnPath( String path, DataChangeListener listener ) throws Exception {
        if (!client.isPathExist(path)) {
            client.createPersistent(path, false);
        }
        client.removeDataListener(path, listener);
        client.getDataAndRegisterForeverListener(path, listener);
    }

    /**
     * 注册一个节点子节点的监听
     * 
     * @param node
     * @param listener
     * @throws Exception
     */
    public void listen(String node, ChildrenChangeListener listener) throws Exception {
        String path = catalog + node;
        if (!client.isPathExist(path)) {
            client.createPersistent(path, false);
        }
        client.getChildrenAndRegisterForeverListener(path, listener);

        List<ChildrenChangeListener> list = childrenListeners.get(path);
        if (list == null) {
            list = new ArrayList<ChildrenChangeListener>();
            childrenListeners.put(path, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * 向指定路径写注册信息
     * 
     * @param node
     * @throws Exception
     */
    public void register(String node) throws Exception {
        String path = catalog + node;
        // 注册CACHE
        if (createEnvPath(path)) {
            // 注册重连时行为
            createEnvPathWhenReconnect(path);
        }
    }


    /**
     * 利用当前客户端获取所有子节点的名称
     * 
     * @param node
     * @return
     * @throws Exception
     */
    public List<String> getChildren(String node) throws Exception {
        // Unlike the other node methods, this one does not create a missing path first.
        return client.getChildren(catalog + node);
    }

    public void changeData(String node, byte[] data) throws Exception {
        String path = catalog + node;
        if (!client.isPathExist(path)) {
            client.createPersistent(path, false);
        }
        client.setData(path, data);
    }

    /**
     * 更改某个节点的版本信息
     * 
     * @param node
     * @throws Exception
     */
    public void changeVersion(String node) throws Exception {
        String path = catalog + node;
        if (!client.isPathExist(path)) {
            client.createPersistent(path, false);
        }
        // Writes the id from UUID.getID() as the node data, so listeners on that path see a data
        // change.
        client.setData(path, UUID.getID().getBytes());
    }

    private boolean createEnvPath(String path) {
        boolean created = false;

        for (int i = 1; i <= TRY_COUNT; i++) {
            try {
                // Deleting any existing node first makes sure the ephemeral node belongs to this
                // session. Delete and create count as one attempt, and up to TRY_COUNT attempts
                // are made until one succeeds.
                if (client.isPathExist(path)) {
                    client.delete(path);
                }
                client.createEphemeral(path, false);
                created = true;

                log.error("Register env to zk success, path: " + path);
                break;
            } catch (Exception ex) {
                log.error("Register env to zk failed for " + i + " times!", ex);
                // After the last failed try false is returned, and register then skips adding the
                // reconnect listener.
                if (i == TRY_COUNT) {
                    log.error("Register env to zk failed, system now exit!");
                }
            }
        }
        return created;
    }

    /**
     * 注册当出现zk重连时需要触发的动作
     * 
     * @param path 注册路径
     */
    private void createEnvPathWhenReconnect(final String path) {
        stateListener = new ConnectionStateListener() {
            @Override
            public void stateChanged(CuratorFramework curatorFramework, ConnectionState connectionState) {
                // Only RECONNECTED re-creates the node, because the ephemeral node may have been
                // lost with the old session; createEnvPath deletes any leftover node before
                // creating it.
                if (ConnectionState.RECONNECTED == connectionState) {
                    createEnvPath(path);
                }
            }
        };
        client.addStateListener(stateListener);
    }
 
    /**
     * 添加数据上报
     *
     * @param report 上报数据
     */
    public static void addDataReport(DataReport report) {
        // Registering the same report again keeps its original timestamp; the first upload comes
        // only after a full period from this call.
        if (REPORTS.get(report) != null) {
            return;
        }
        REPORTS.put(report, new AtomicLong(System.currentTimeMillis()));
    }
    
    public String getCatalog() {
        return catalog;
    }

    public CuratorZkClient getClient() {
        return client;
    }

    public String getConnectionStr() {
        return zkConnectionStr;
    }
    
}
