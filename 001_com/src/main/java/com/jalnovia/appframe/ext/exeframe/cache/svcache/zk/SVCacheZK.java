/*
 * Keeps this process in step with the dynamic result-cache configuration stored in ZooKeeper under
 * /aicache. All paths come from that fixed root and the system name held by ServiceResultCache.
 * The dynamic node holds the global switch. The global node holds the max-bytes limit and global
 * events. The per-system node holds the switch policy plus children for clients, events, cache
 * configs, the server string and stats. initZKPaths builds this tree, initGlobalSwitch and the
 * listeners push switch changes into ServiceResultCache, and getAllCacheConfig loads the switch
 * policy before reading each cache's JSON config list.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.zk;

import com.ai.aif.csf.zookeeper.client.api.DataChangeListener;
import com.ai.aif.csf.zookeeper.client.cache.DataCache;
import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.ConfigVersion;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.ResultCacheConfig;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 缓存zookeeper功能实现 <br>
 */
public class SVCacheZK {

    private static transient Log logger = LogFactory.getLog(SVCacheZK.class);

    /**
     * Compiles each config's key and condition expressions once, when the configs are loaded.
     */
    private ExpressionParser expressionParser = new SpelExpressionParser();

    private static final String ROOT = "/aicache";
    
    /**
     * Loaded on the first getAllCacheConfig call and kept for the life of this object.
     * getConfigsFromZK reads it for every config, including those reloaded by the event listener,
     * so getAllCacheConfig has to run before cache events are handled.
     */
    private SwitchPolicy switchPolicy = null;

    /**
     * 初始化zk主路径 <br>
     *
     * @throws Exception
     */
    public void initZKPaths() throws Exception {

        // Final so the shutdown hook below can use the same client.
        final CuratorZkClient client = ZkClient.getInstance().getClient();

        // Ordered parent before child, so each node is created after its parent already exists.
        String[] requiredPaths = new String[] { ROOT, getDynamicCachePath(), getGlobalPath(), getGlobalEventPath(),
                getGlobalMaxBytesPath(), getSystemPath(), getSystemClientsPath(), getSystemEventPath(),
                getSystemCachePath(), getSystemCacheServerPath(), getSystemStatsPath() };

        for (String path : requiredPaths) {
            // Existing nodes are left alone, so running initialisation again keeps their data.
            if (!client.isPathExist(path)) {
                // 创建持久路径
                client.createPersistent(path, false);
            }
        }

        // On JVM shutdown, deletes this client's node under clients so its reported config
        // versions go away with the process. Failures are only logged.
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {

            public void run() {
                try {

                    String clientIDPath = getSystemClientsPath() + "/" + ServiceResultCache.getCacheClientID();
                    if (client.isPathExist(clientIDPath)) {
                        client.delete(clientIDPath);
                    }

                } catch (Exception e) {
                    logger.error(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.svcache.zk.SVCacheZK.delInfo"), e);
                }
            }

        }));

    }
    
    /**
     * 初始化全局缓存开关 <br>
     *
     * @throws Exception
     */
    public void initGlobalSwitch() throws Exception {

        String mainSwitch = getDynamicCachePath();

        CuratorZkClient client = ZkClient.getInstance().getClient();

        byte[] data = client.getData(mainSwitch);
        SwitchEventData swd = getSwitchEventData(data);
        // Any value other than "on", ignoring case, disables caching. Missing, empty or unparsable
        // data leaves caching enabled, because the parse then returns null.
        if (swd != null) {
            ServiceResultCache.setEnable("on".equalsIgnoreCase(swd.getSwitchValue()));
            ServiceResultCache.setGlobalCondition(swd.getSwitchCondition());// 设置开关条件
        } else {// 如果没有该配置，则开关值默认是打开
            ServiceResultCache.setEnable(true);
        }

    }
    
    public void addGlobalEventListen(final GlobalEventListener listener) {
        final CuratorZkClient client = ZkClient.getInstance().getClient();
        String path = getGlobalEventPath();
        // The listener stays registered after each change. Only data whose trimmed text starts
        // with "{" is parsed, as JSON with eventName and eventData fields; any other content is
        // ignored.
        client.getDataAndRegisterForeverListener(path, new DataChangeListener() {

            public void nodeChanged(String s, DataCache.NodeData nodeData) {
                byte[] data = nodeData.getData();
                if (data == null || data.length == 0) {
                    return;
                }
                String str = StringUtils.trimToEmpty(new String(data));

                if (str.startsWith("{")) {// 说明是事件数据
                    JSONObject object = (JSONObject) JSON.parseObject(str);
                    listener.onEvent(object.getString("eventName"), object.getJSONObject("eventData"));// 找到JSONObject节点
                }

            }

        });
        
    }

    /**
     * 添加最顶层节点的缓存变化监听 <br>
     *
     * @param listener
     */
    public void addCacheChangeListen(final CacheChangeListener listener) {

        final CuratorZkClient client = ZkClient.getInstance().getClient();

        // 主开关数据变化
        String mainSwitch = getDynamicCachePath();
        // Empty or unparsable switch data is ignored, leaving the previous switch, condition and
        // cache version in effect.
        DataChangeListener dcl = new DataChangeListener() {

            public void nodeChanged(String s, DataCache.NodeData nodeData) {
                SwitchEventData swd = getSwitchEventData(nodeData);
                if (swd != null) {
                    ServiceResultCache.setEnable("on".equalsIgnoreCase(swd.getSwitchValue()));
                    ServiceResultCache.setGlobalCondition(swd.getSwitchCondition());// 设置开关条件
                    logger.error(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.svcache.zk.SVCacheZK.switchApply",
                            new Object[] { swd.getSwitchValue() }));// 设置开关生效
                                                                    // 修改版本号实现缓存清除,在设置完缓存开关后
                    ServiceResultCache.changeCacheVersion(swd);
                }
            }

        };
        client.getDataAndRegisterForeverListener(mainSwitch, dcl);

        // 缓存事件监听
        String path = getSystemEventPath();
        client.getDataAndRegisterForeverListener(path, new DataChangeListener() {

            public void nodeChanged(String s, DataCache.NodeData nodeData) throws Exception {
                byte[] data = nodeData.getData();
                if (data == null || data.length == 0) {
                    return;
                }
                // Event text has the form "type#payload". C, M and D carry a cache name, and S
                // carries switch JSON. For example, "M#orderCache" reloads orderCache's configs
                // and passes them to cacheModified. Unknown types do nothing.
                String str = new String(data);
                String[] split = str.split("#");
                String event = split[0];
                String eventData = split[1];

                if ("C".equals(event)) {// 缓存创建
                    listener.cacheCreated(eventData, getConfigsFromZK(eventData));
                } else if ("M".equals(event)) {// 缓存发生变化
                    listener.cacheModified(eventData, getConfigsFromZK(eventData));
                } else if ("D".equals(event)) {// 缓存被删除
                    listener.cacheDeleted(eventData);
                } else if ("S".equals(event)) {// 开关配置被修改了
                    // For S, the policy text is re-read from the system node and passed on with
                    // the new switch. The cached switchPolicy field is not updated here.
                    data = client.getData(getSystemPath());// 重新获取缓存开关（比较轻量）
                    String policy = data == null ? "" : new String(data);
                    listener.cacheSwitched(policy, getSwitchEventData(eventData.getBytes()));

                }
            }

        });

    }

    private SwitchEventData getSwitchEventData(DataCache.NodeData nodeData) {
        if (nodeData == null) {
            return null;
        }
        return getSwitchEventData(nodeData.getData());
    }

    /**
     * Parses switch JSON and splits switchValue at its first semicolon when that semicolon is not
     * the first character. For example, "on;abc" gives the value "on" and the condition "abc",
     * while ";abc" or "on" stay unchanged. Parse errors are logged and yield null.
     */
    private SwitchEventData getSwitchEventData(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        SwitchEventData result = null;

        try {
            result = JSON.parseObject(new String(data), SwitchEventData.class);
        } catch (Exception e) {
            logger.error(LocaleFactory.getResource(
                    "com.jalnovia.appframe.ext.exeframe.cache.svcache.zk.SVCacheZK.parseSwitchError"), e);
        }

        if (result != null) {
            String sv = result.getSwitchValue();
            if (StringUtils.isNotBlank(sv)) {
                int i = sv.indexOf(";");
                if (i > 0) {
                    result.setSwitchValue(sv.substring(0, i));
                    result.setSwitchCondition(sv.substring(i + 1, sv.length()));
                }
            }
        }

        return result;
    }

    /**
     * 获取本地所有的切面方法缓存配置 <br>
     *
     * @return
     * @throws Exception
     */
    public List<ResultCacheConfig> getAllCacheConfig() throws Exception {

        CuratorZkClient client = ZkClient.getInstance().getClient();
        String cacheDir = getSystemCachePath();
        
        // The policy is read only on the first call, and later calls reuse it even if the node's
        // data has changed. Empty data gives a default SwitchPolicy.
        if(switchPolicy==null){
            byte[] data = client.getData(getSystemPath());
           if(data==null||data.length ==0){
               switchPolicy = new SwitchPolicy();
           }else{
               switchPolicy = new SwitchPolicy(new String(data));
           }
        }
        
        // Each child of the cache node is one cache name whose data is a JSON array of configs.
        // The results are joined in child order.
        List<String> caches = client.getChildren(cacheDir);

        if (caches == null || caches.size() == 0) {
            return Collections.emptyList();
        }

        List<ResultCacheConfig> result = new ArrayList<ResultCacheConfig>();

        for (String cache : caches) {
            List<ResultCacheConfig> configInCache = getConfigsFromZK(cache);
            result.addAll(configInCache);
        }

        return result;

    }
    
    /**
     * 获取切面开关配置(通过此值决定某个缓存开关是否打开) <br>
     *
     * @return
     */
    public SwitchPolicy getSwitchPolicy(){
        return this.switchPolicy;
    }

    /**
     * Reads one cache node's JSON array and completes each config with its cache, system and
     * cluster names, data type, enable flag from the switch policy, a computed config key and
     * compiled SpEL expressions. Missing data, empty data or an empty array returns an immutable
     * empty list.
     */
    private List<ResultCacheConfig> getConfigsFromZK(String cacheName) throws Exception {
        CuratorZkClient client = ZkClient.getInstance().getClient();

        String path = getCacheItemPath(cacheName);

        byte[] data = client.getData(path);

        if (data == null || data.length == 0) {
            return Collections.emptyList();
        }

        List<ResultCacheConfig> configs = JSONArray.parseArray(new String(data), ResultCacheConfig.class);
        if (configs == null || configs.size() == 0) {
            return Collections.emptyList();
        }

        // 为每个缓存配置补全属性
        String sys = ServiceResultCache.getSystemName();
        String cluster = ServiceResultCache.getClusterName();

        ResultCacheConfig config = null;
        for (int i = 0, l = configs.size(); i < l; i++) {
            config = configs.get(i);
            config.setCacheName(cacheName);
            config.setSystemName(sys);
            config.setClusterName(cluster);
            config.setDataType(ServiceResultCache.getDataType());
            // 根据开关策略设置是否开启
            config.setEnable(switchPolicy.isON(cluster, cacheName));

            // The key is computed only after the names, data type and enable flag are filled in on
            // the config passed to calculateConfigKey.
            config.setConfigKey(ServiceResultCache.calculateConfigKey(config));
            // keyExp is always parsed, and an invalid expression throws, aborting the whole list.
            // A blank conditionExp leaves the condition unset.
            config.setExpression(expressionParser.parseExpression(config.getKeyExp()));

            String condition = config.getConditionExp();
            if (StringUtils.isNotBlank(condition)) {
                config.setCondition(expressionParser.parseExpression(condition));
            }

        }

        return configs;

    }

    /**
     * 更新缓存服务器信息 <br>
     *
     * @throws Exception
     */
    public void updateCacheServerInfo() throws Exception {

        // Publishes the server group as "group|host:port,host:port|password", with addresses
        // trimmed and sorted so every client writes the same string. For example, servers b:7001
        // and a:7000 in group g1 with password p give "g1|a:7000,b:7001|p".
        String dataType = ServiceResultCache.getDataType();

        CacheConfig config = CacheConfig.getInstance();

        IBOCfgCacheRouterValue router = config.getCacheRouter(dataType);
        String group = router.getBelongGroup();

        List<ICFG_CACHE_SERVERValue> serverList = config.getServers(group);

        String groupStr = StringUtils.trimToEmpty(group);
        String passStr = "";

        List<String> tmp = new ArrayList<String>();

        for (ICFG_CACHE_SERVERValue server : serverList) {
            String ip = StringUtils.trimToEmpty(server.getServerIp());
            String port = String.valueOf(server.getServerPort());
            tmp.add(ip + ":" + port);
            // Only the last server's password is kept. An empty server list gives empty server and
            // password sections.
            passStr = StringUtils.trimToEmpty(server.getRequirepass());
        }
        Collections.sort(tmp);

        String serverStr = StringUtils.join(tmp.toArray(), ',');

        String configStr = StringUtils.join(new String[] { groupStr, serverStr, passStr }, '|');

        CuratorZkClient client = ZkClient.getInstance().getClient();

        client.setData(getSystemCacheServerPath(), configStr.getBytes());

    }

    /**
     * 更新在zk上服务器的配置信息
     *
     * @param versionList
     * @throws Exception
     */
    public void updateClientConfigStat(List<ConfigVersion> versionList) throws Exception {

        String clientID = ServiceResultCache.getCacheClientID();
        String clientsPath = getSystemClientsPath();
        String clientPath = clientsPath + "/" + clientID;
        CuratorZkClient client = ZkClient.getInstance().getClient();
        if (!client.isPathExist(clientPath)) {
            // 如果路径不存在，创建非永久路径，这样服务停止后客户端配置版本就不存在了
            client.createEphemeral(clientPath, false);
        }

        // The version list is written as a JSON array, and the same text is logged.
        byte[] data = JSON.toJSONBytes(versionList, new SerializerFeature[0]);
        client.setData(clientPath, data);

        logger.error(LocaleFactory.getResource(
                "com.jalnovia.appframe.ext.exeframe.cache.svcache.zk.SVCacheZK.cfgStateUpload",
                new Object[] { new String(data) }));
    }

    /**
     * 获取zk下的全局配置 <br>
     *
     * @return 全局最大字节数，未配置或读取失败时为0
     */
    public long getGlobalMaxBytes() {
        long bytes = 0L;
        try {
            CuratorZkClient client = ZkClient.getInstance().getClient();
            byte[] data = client.getData(getGlobalMaxBytesPath());
            if (data != null && data.length > 0) {
                String str = new String(data);
                // Non-digit content such as "-1" or "10MB" leaves the result at 0. So do read
                // failures and digit strings too long for a long, because that parse error is
                // caught below.
                if (NumberUtils.isDigits(str)) {
                    bytes = Long.parseLong(str);
                }
            }
        } catch (Exception e) {
            logger.error(LocaleFactory.getResource(
                    "com.jalnovia.appframe.ext.exeframe.cache.svcache.zk.SVCacheZK.getGlobalBytesError"), e);
        }

        return bytes;
    }

    private static String getDynamicCachePath() {
        return ROOT + "/dynamic";
    }

    private static String getGlobalPath() {
        return ROOT + "/global";
    }

    private static String getGlobalMaxBytesPath() {
        return getGlobalPath() + "/" + "dycache_max_bytes";
    }
    
   

    private static String getGlobalEventPath() {
        return getGlobalPath() + "/" + "event";
    }

    /**
     * 集群路径（目前该集群路径都是节点 /aicache/dynamic/[system]) <br>
     *
     * @return
     */
    private static String getSystemPath() {
        // Evaluated on each call, so every per-system path follows the current system name. For
        // example, system crm gives a stats path of /aicache/dynamic/crm/stats.
        return getDynamicCachePath() + "/" + ServiceResultCache.getSystemName();
    }

    private static String getSystemEventPath() {
        return getSystemPath() + "/" + "event";
    }

    private static String getSystemClientsPath() {
        return getSystemPath() + "/" + "clients";
    }

    private static String getSystemCachePath() {
        return getSystemPath() + "/" + "cache";
    }

    private static String getSystemCacheServerPath() {
        return getSystemPath() + "/" + "server";
    }

    /**
     * Public because StatsManage resolves its report path through it.
     */
    public static String getSystemStatsPath() {
        return getSystemPath() + "/" + "stats";
    }

    /**
     * Node holding one cache's JSON config list, as a child of the system cache node.
     */
    private String getCacheItemPath(String cache) {
        return getSystemCachePath() + "/" + cache;
    }

}
