/*
 * Loads the cache configuration once into a lazily built singleton and answers lookups on routers,
 * servers, parameters and local-cache groups. The constructor opens the stream from
 * ConfigInputFactory, parses it with XmlUtil and passes the root element to initConfig, which
 * fills the fields in a fixed order. It reads the ConfigKind items first, then local caches and zk
 * settings, then routers, parameters and servers, taken from the XML when configSrc is FILE and
 * from service lookups otherwise. Finally it derives routerMap keyed by data type and
 * cacheServersMap keyed by group and use type, which most lookups read. reloadConfig re-runs the
 * same steps on a new root, while the event listener list is static and outlives any reload.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config;

import com.ai.aif.aicache.client.pce.config.PCECacheType;
import com.jalnovia.appframe.ext.exeframe.cache.bo.BOCfgCacheRouterBean;
import com.jalnovia.appframe.ext.exeframe.cache.bo.CFG_CACHE_PARAMETERBean;
import com.jalnovia.appframe.ext.exeframe.cache.bo.CFG_CACHE_SERVERBean;
import com.jalnovia.appframe.ext.exeframe.cache.config.az.vo.AzConfig;
import com.jalnovia.appframe.ext.exeframe.cache.config.az.vo.AzMetaData;
import com.jalnovia.appframe.ext.exeframe.cache.event.EventListener;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_PARAMETERValue;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.monitor.server.ServerConfigUploader;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICacheParameterSV;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICacheServerSV;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICfgCacheRouterSV;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.XmlUtil;
import com.jalnovia.appframe.ext.exeframe.cache.web.listener.AppListener;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZKUtil;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

public class CacheConfig {
    public static final String S_CONFIG_FILE = "CacheConfig.xml";

    private static transient Log log = LogFactory.getLog(CacheConfig.class);

    // base
    //所有应用配置xml中的属性值
    private Map<String, Map<String, ConfigItem>> attrMap = new HashMap<String, Map<String, ConfigItem>>();
    //对象本身
    private static volatile CacheConfig _instance = null;

    //zk与localcache相关参数begin=======================================================

    private String zkServerList = null;
    /**
     * Set by initConfig to true when the zkServerList item of kind zk is non-blank; it decides
     * whether local caches are allowed and whether the constructor uploads the server list.
     */
    private boolean zkConfigured;
    /**
     * Built from the children of local_caches on each initConfig; stays null until the first run
     * reaches that step.
     */
    private List<LocalCacheConfig> localCacheConfigs = null;

    /**
     * The belong_group of every local cache config, in document order; needLocalCache and
     * isLocalCacheEnable read it, and a non-empty list requires zk to be configured.
     */
    private List<String> cachedGroups = null;


    //zk与localcache相关参数end=====================================================

    // cache router
    //缓存路由
    private List<IBOCfgCacheRouterValue> cfgCacheRouteList = null;
    /**
     * Keyed by the exact data type of each router; a later router with the same data type replaces
     * an earlier one, and a fresh map is swapped in on each initConfig.
     */
    private Map<String, IBOCfgCacheRouterValue> routerMap = null;

    // cache parameter
    //缓存参数(redis)
    private List<ICFG_CACHE_PARAMETERValue> cacheParams = null;

    // cache server
    //缓存服务器
    private List<ICFG_CACHE_SERVERValue> cacheServers = null;
    /**
     * Keyed by group + "_" + use type, with use types 1, 2 and 3 for every group named by a
     * router; built by categoryServerListMapByUseType.
     */
    private Map<String, ICFG_CACHE_SERVERValue[]> cacheServersMap = null;

    // event listener
    private static List<EventListener> eventListeners = new ArrayList<EventListener>();

    // 是否是加载模式
    private boolean isLoadMode = false;

    //zk要加载数据的dataType
    private Set<String> azDataTypes = new HashSet<String>();
    //zk要加载数据的group
    private Set<String> azGroups = new HashSet<String>();

    //缓存刷新随机延迟时间
    private Integer cacheRefreshDelaySeconds = null;

    /**
     * The stream is closed in finally whether parsing succeeds or not; close failures are ignored
     * because the config is already read or has already failed.
     */
    private CacheConfig() {
        InputStream config = null;
        try {
            config = ConfigInputFactory.getConfigInput().getConfigInputStream();
            this.initConfig(XmlUtil.parseXml(config));
            // initConfig catches and logs its own exceptions, so a failure before routerMap or
            // cacheServersMap is assigned leaves them null on this first load; this check turns
            // that silent failure into an error.
            if (this.routerMap == null || this.cacheServersMap == null) {
                throw new IllegalStateException("cache config could not be applied");
            }
            if (isZkConfigured()) {
                // Uploads a copy of the server list so the uploader never holds the list this
                // instance keeps.
                ServerConfigUploader.upload(zkServerList, new ArrayList<ICFG_CACHE_SERVERValue>(cacheServers));
            }
        } catch (Exception e) {
            // Every failure, including the IllegalStateException above, is rethrown with a
            // localized message; since the constructor never completes, getInstance leaves
            // _instance null and the next call tries again.
            throw new RuntimeException(LocaleFactory.getResource(
                    "com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig.CacheConfig.initError"), e);
        } finally {
            if (config != null) {
                try {
                    config.close();
                } catch (Exception ignore) {
                    // nothing more to do
                }
            }
        }
    }

    /**
     * Double-checked locking: the volatile _instance lets the unsynchronized first check see a
     * fully built object, and the second check inside the lock stops two threads from both
     * constructing it.
     */
    public static CacheConfig getInstance() {
        if (_instance == null) {
            synchronized (CacheConfig.class) {
                if (_instance == null)
                    _instance = new CacheConfig();
            }
        }
        return _instance;
    }

    /**
     * 获取 PCEHitRanking 的路由配置
     */
    public IBOCfgCacheRouterValue getPCEHitRankingRouter() throws Exception {
        // Reads the routers of the shared instance, which is the same object as this once the
        // singleton exists.
        IBOCfgCacheRouterValue[] allrouters = getInstance().getCfgCacheRoute();
        if (allrouters == null || allrouters.length == 0) {
            throw new Exception("请在 CacheConfig 中配置 cache_router!");
        }

        String pecrankType = "PCEHitRanking";
        List<IBOCfgCacheRouterValue> pceRouters = new ArrayList<IBOCfgCacheRouterValue>();
        for (int i = 0; i < allrouters.length; i++) {
            // The data type is trimmed and compared ignoring case, so " pcehitranking " also
            // matches.
            String dataType = StringUtils.trimToEmpty(allrouters[i].getDataType());
            if (pecrankType.equalsIgnoreCase(dataType)) {
                if (StringUtils.isBlank(allrouters[i].getBelongGroup())) {
                    throw new Exception("cache_router 的 belong_group 属性不能为空!");
                }
                pceRouters.add(allrouters[i]);
            }
        }
        if (pceRouters.size() == 0) {
            throw new Exception(String.format("请在 CacheConfig 中配置 data_type=\"%s\" 的 cache_router!", pecrankType));
        }
        // Every matching router's group must have servers, otherwise checkGroupServers throws; the
        // router returned is the last match, so with routers A then B both of this data type, B
        // comes back.
        IBOCfgCacheRouterValue result = null;
        for (IBOCfgCacheRouterValue router : pceRouters) {
            String group = router.getBelongGroup();
            this.checkGroupServers(group);
            result = router;
        }
        return result;
    }

    /**
     * 获取 PCE 的缓存组.
     *
     * @return 缓存组名称列表
     */
    public List<String> getPCECacheGroupsByCacheType(PCECacheType pceCacheType) {
        // A null cache type yields an empty list rather than an error, while a missing router
        // configuration below throws.
        if (pceCacheType == null) {
            return Collections.emptyList();
        }
        String cacheType = pceCacheType.getName();
        IBOCfgCacheRouterValue[] allrouters = getInstance().getCfgCacheRoute();
        if (allrouters == null || allrouters.length == 0) {
            throw new RuntimeException("请在 CacheConfig 中配置 cache_router!");
        }
        List<IBOCfgCacheRouterValue> pceRouters = new ArrayList<IBOCfgCacheRouterValue>();
        for (int i = 0; i < allrouters.length; i++) {
            // Both cache_type and data_type are compared ignoring case, but here the data type is
            // not trimmed.
            if (cacheType.equalsIgnoreCase(allrouters[i].getCacheType())
                    && "PCECache".equalsIgnoreCase(allrouters[i].getDataType())) {
                if (StringUtils.isBlank(allrouters[i].getBelongGroup())) {
                    throw new RuntimeException("cache_router 的 belong_group 属性不能为空!");
                }
                pceRouters.add(allrouters[i]);
            }
        }
        if (pceRouters.size() == 0) {
            throw new RuntimeException(String.format(
                    "请在 CacheConfig 中配置 data_type=\"PCECache\" cache_type=\"%s\" 的 cache_router!",
                    cacheType));
        }
        // Groups are kept in router order without duplicates, and each one is checked for servers
        // even when it repeats.
        List<String> groups = new ArrayList<String>();
        for (IBOCfgCacheRouterValue router : pceRouters) {
            String group = router.getBelongGroup();
            this.checkGroupServers(group);
            if (!groups.contains(group)) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Uses getServers(group), which matches belong_group ignoring case; a blank group yields an
     * empty list and therefore throws.
     */
    private void checkGroupServers(String groupName) {
        List<ICFG_CACHE_SERVERValue> servers = this.getServers(groupName);
        if (servers == null || servers.size() == 0) {
            throw new RuntimeException(String.format(
                    "belong_group=\"%s\" 没有关联任何 server, 请检查 cache_servers 配置!",
                    groupName));
        }
    }

    // event listener methods
    //添加缓存变更事件监听器
    public void addEventListener(EventListener listener) {
        // Duplicates are judged by equals; the list is static, so listeners registered here are
        // shared across any instance and survive reloadConfig.
        if (!eventListeners.contains(listener))
            eventListeners.add(listener);
    }

    public List<EventListener> getEventListeners() {
        // Returns a copy so callers can iterate while new listeners are being added.
        return new ArrayList<EventListener>(eventListeners);
    }

    //重新加载配置信息
    public void reloadConfig(Element root) {
        // Rebuilds from the new root; because initConfig logs rather than rethrows, a bad root
        // leaves whatever fields were assigned before the failing step.
        initConfig(root);
    }

    public void initConfig(Element root) {
        try {
            List<Element> childList = null;
            Map<String, ConfigItem> tmpMap = null;
            // Each ConfigKind becomes a map from child name to ConfigItem; a repeated child name
            // keeps the last one, and a kind with no children is skipped, so on reload its earlier
            // map stays in attrMap.
            List<Element> kindElements = root.elements("ConfigKind");
            for (Element e : kindElements) {
                childList = e.elements();
                if (childList == null || childList.isEmpty()) {
                    continue;
                }
                tmpMap = new HashMap<String, ConfigItem>();
                for (Element child : childList) {
                    tmpMap.put(child.attributeValue("name"), new ConfigItem(child));
                }
                this.attrMap.put(e.attributeValue("name"), tmpMap);
            }

            // local caches
            this.localCacheConfigs = this.getLocalCacheConfigs(root);
            // all cached groups
            this.cachedGroups = new ArrayList<String>();
            for (LocalCacheConfig cfg : this.localCacheConfigs) {
                this.cachedGroups.add(cfg.getBelongGroup());
            }
            // Local caching counts as enabled whenever at least one local_caches child exists.
            boolean localCacheEnable = this.cachedGroups.size() > 0;
            this.zkServerList = getConfigItemValue("zk", "zkServerList");
            this.zkConfigured = StringUtils.isNotBlank(this.zkServerList);
            // This exception is caught at the end of initConfig; on the first load routerMap stays
            // null, so the constructor fails, while on a reload the previous routers and servers
            // stay in use.
            if (localCacheEnable && !this.zkConfigured) {
                //启用LocalCache，zk必须配置
                throw new RuntimeException(LocaleFactory.getResource("cache.localcache.info.config"));
            }

            if (localCacheEnable) {
                // Logged at error level so the list of locally cached groups shows up even when
                // lower levels are filtered.
                log.error(LocaleFactory.getResource("cache.localcache.enable",
                        new Object[]{this.cachedGroups}));
            }

            // Compared ignoring case; any other value, including a missing configSrc item (null),
            // loads routers, servers and parameters through ServiceFactory instead of the XML.
            if ("FILE".equalsIgnoreCase(getConfigSrc())) {
                this.cfgCacheRouteList = this.getCacheRouterFromXml(root);
                this.cacheParams = this.getCacheParamsFromXml(root);
                this.cacheServers = this.getCacheServersFromXml(root);

            } else {
                ICfgCacheRouterSV routerSV = ServiceFactory.getService(ICfgCacheRouterSV.class);
                this.cfgCacheRouteList = routerSV.getAllCfgCacheRouter();
                ICacheServerSV serverSV = ServiceFactory.getService(ICacheServerSV.class);
                this.cacheServers = serverSV.getCacheServers();
                ICacheParameterSV parameterSV = ServiceFactory.getService(ICacheParameterSV.class);
                this.cacheParams = parameterSV.getCacheParameters();
            }

            // The new map is filled completely before being assigned, so readers see either the
            // old map or the finished new one, never a half-built map.
            Map<String, IBOCfgCacheRouterValue> newRouterMap = new ConcurrentHashMap<String, IBOCfgCacheRouterValue>();

            // Routers without a data type are left out of the map but stay in cfgCacheRouteList,
            // so group lookups still see them.
            for (IBOCfgCacheRouterValue router : cfgCacheRouteList) {
                if (router != null && !StringUtils.isBlank(router.getDataType())) {
                    newRouterMap.put(router.getDataType(), router);
                }
            }
            this.routerMap = newRouterMap;
            // Must run after the routers and servers above are assigned, because it reads both
            // cacheServers and the groups named in cfgCacheRouteList.
            cacheServersMap = categoryServerListMapByUseType();

            //缓存随机延迟时间
            String delay = getConfigItemValue("config", "refreshRandomDelay");
            // isDigits accepts only plain digits, so "-5", "" or a missing item leave
            // cacheRefreshDelaySeconds at its previous value (null on the first load); a digit
            // string too long for an int throws and is logged by the catch below.
            if (NumberUtils.isDigits(delay)) {
                cacheRefreshDelaySeconds = Integer.parseInt(delay);
                log.error(LocaleFactory.getResource(
                        "com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig.initConfig.delaySeconds",
                        new Object[]{cacheRefreshDelaySeconds}));
            }



        } catch (Exception ex) {
            // Any failure in the steps above ends here and is only logged; fields assigned before
            // the failing step keep their new values and the rest keep their old ones.
            log.error(LocaleFactory.getResource("cache.config.InitFailed"), ex);
        }
    }

    //zk要加载缓存数据的dataType
    public List<String> getAzDataTypes() {
        // Returns a copy so callers cannot change the set kept here.
        return new ArrayList<String>(this.azDataTypes);
    }

    //是否需要加载缓存
    public boolean isAzGroup(String groupName) {
        return this.azGroups.contains(groupName);
    }


    /**
     * Clears both sets, then records the data type and group of only the first router whose
     * cache_type is auto, ignoring case, and stops; the result is true only when such a router
     * exists.
     */
    private boolean needAzConfig(List<IBOCfgCacheRouterValue> routers) {
        boolean need = false;
        this.azDataTypes.clear();
        this.azGroups.clear();
        if (routers == null || routers.size() <= 0) {
            return need;
        }
        for (IBOCfgCacheRouterValue r : routers) {
            if ("auto".equalsIgnoreCase(r.getCacheType())) {
                this.azDataTypes.add(r.getDataType());
                this.azGroups.add(r.getBelongGroup());
                need = true;
                break;
            }
        }
        return need;
    }


    /**
     * 获取本地缓存的配置信息
     */
    private List<LocalCacheConfig> getLocalCacheConfigs(Element root) {
        // Every child of local_caches is read whatever its tag name; bucket_num and capacity are
        // kept as raw strings, and a blank belong_group aborts the whole list.
        Element localCaches = root.element("local_caches");
        if (localCaches == null) {
            return Collections.emptyList();
        }
        List<LocalCacheConfig> result = new ArrayList<LocalCacheConfig>();
        List<Element> caches = localCaches.elements();
        LocalCacheConfig config = null;
        if (caches != null && !caches.isEmpty()) {
            for (Element element : caches) {
                config = new LocalCacheConfig();
                config.setBelongGroup(element.attributeValue("belong_group"));
                config.setBucketNum(element.attributeValue("bucket_num"));
                config.setCapacity(element.attributeValue("capacity"));
                if (StringUtils.isBlank(config.getBelongGroup())) {
                    throw new RuntimeException("belong_group must not be null!");
                }
                result.add(config);
            }
        }
        return result;
    }

    /**
     * 获取缓存路由配置信息
     */
    private List<IBOCfgCacheRouterValue> getCacheRouterFromXml(Element root) {
        // Only routers whose status is exactly "U" are kept, case-sensitive; a missing
        // cache_routers element gives an empty, unmodifiable list.
        Element cacheRouter = root.element("cache_routers");
        if (cacheRouter == null) {
            return Collections.emptyList();
        }
        List<IBOCfgCacheRouterValue> result = new ArrayList<IBOCfgCacheRouterValue>();
        List<Element> routers = cacheRouter.elements();
        IBOCfgCacheRouterValue routerBean = null;
        if (routers != null && !routers.isEmpty()) {
            for (Element router : routers) {
                if (StringUtils.equals(router.attributeValue("status"), "U")) {
                    routerBean = new BOCfgCacheRouterBean();
                    routerBean.setDataType(router.attributeValue("data_type"));
                    routerBean.setCacheType(router.attributeValue("cache_type"));
                    routerBean.setBelongGroup(router.attributeValue("belong_group"));
                    routerBean.setBackupGroup(router.attributeValue("backup_group"));
                    routerBean.setGroupType(router.attributeValue("group_type"));
                    routerBean.setHitCount(router.attributeValue("hit_count"));
                    routerBean.setStatus(router.attributeValue("status"));
                    result.add(routerBean);
                }
            }
        }
        return result;
    }

    /**
     * 获取缓存参数配置信息
     */
    private List<ICFG_CACHE_PARAMETERValue> getCacheParamsFromXml(Element root) {
        // Only parameters whose state is exactly "U" are kept; server_code is stored as given and
        // trimmed later when read by getCacheParam.
        Element redisParaEle = root.element("cache_parameters");
        if (redisParaEle == null) {
            return Collections.emptyList();
        }
        List<Element> redisParaElements = redisParaEle.elements();
        List<ICFG_CACHE_PARAMETERValue> result = new ArrayList<ICFG_CACHE_PARAMETERValue>();
        if (redisParaElements != null && !redisParaElements.isEmpty()) {
            for (Element ele : redisParaElements) {
                String state = ele.attributeValue("state");
                if (StringUtils.equals(state, "U")) {
                    String serverCode = ele.attributeValue("server_code");
                    ICFG_CACHE_PARAMETERValue value = new CFG_CACHE_PARAMETERBean();
                    value.setServerCode(serverCode);
                    value.setParameterName(ele.attributeValue("parameter_name"));
                    value.setParameterValue(ele.attributeValue("parameter_value"));
                    value.setState(state);
                    result.add(value);
                }
            }
        }
        return result;
    }

    /**
     * 获取redis实例配置信息
     */
    private List<ICFG_CACHE_SERVERValue> getCacheServersFromXml(Element root) throws Exception {
        // server_port is parsed with Long.valueOf, so a missing or non-numeric port in any active
        // server throws and aborts initConfig at this step.
        Element serversEle = root.element("cache_servers");
        if (serversEle == null) {
            return Collections.emptyList();
        }
        List<Element> serverEls = serversEle.elements();

        List<ICFG_CACHE_SERVERValue> result = new ArrayList<ICFG_CACHE_SERVERValue>();
        if (serverEls != null && !serverEls.isEmpty()) {
            for (Element ele : serverEls) {
                String state = ele.attributeValue("state");
                if (StringUtils.equals(state, "U")) {
                    ICFG_CACHE_SERVERValue server = new CFG_CACHE_SERVERBean();
                    server.setServerCode(ele.attributeValue("server_code"));
                    server.setServerIp(ele.attributeValue("server_ip"));
                    server.setServerPort(Long.valueOf(ele.attributeValue("server_port")));
                    server.setBelongGroup(ele.attributeValue("belong_group"));
                    server.setUseType(ele.attributeValue("use_type"));
                    server.setRequirepass(ele.attributeValue("requirepass"));
                    server.setState(ele.attributeValue("state"));
                    result.add(server);
                }
            }
        }
        return result;
    }

    /**
     * Returns null when either the kind or the item is missing; otherwise the item's trimmed
     * element text.
     */
    public String getConfigItemValue(String pItemName, String itemName)
            throws Exception {

        ConfigItem item = getConfigItem(pItemName, itemName);
        if (item == null) {
            return null;
        }

        return item.getValue();
    }

    public ConfigItem getConfigItem(String pItemName, String itemName)
            throws Exception {
        Map<String, ConfigItem> map = this.attrMap.get(pItemName);
        if (map == null) {
            return null;
        }
        return map.get(itemName);
    }

    public boolean isZkConfigured() {
        return this.zkConfigured;
    }

    /**
     * True when at least one local cache group is configured.
     */
    public Boolean isLocalCacheEnable() {
        return this.cachedGroups.size() > 0;
    }

    public String getZkServerList() {
        return this.zkServerList;
    }

    /**
     * The enum's toString is used as the server code, so it must match server_code in the
     * parameters, ignoring case.
     */
    public String getCacheParam(Constants.CACHE_TYPE cacheType, String paramName) {
        String serverCode = cacheType.toString();
        return getCacheParam(serverCode, paramName);
    }

    /**
     * 返回redis参数值
     *
     * @param paramName redis参数名
     * @return redis参数值
     */
    public String getCacheParam(String serverCode, String paramName) {
        // First pass over list order: a row matches on its own server code, or for "REDIS" on a
        // DEFAULT row; e.g. rows DEFAULT/timeout=3000 then REDIS/timeout=5000 return 3000 for
        // REDIS, since the first match wins. If nothing matches, or serverCode is blank, the
        // COMMON rows are searched. Codes, names and values are trimmed, and names compare
        // ignoring case.
        if (this.cacheParams == null || StringUtils.isBlank(paramName)) {
            return null;
        }
        if (StringUtils.isNotBlank(serverCode)) {
            for (ICFG_CACHE_PARAMETERValue param : this.cacheParams) {
                String code = StringUtils.trimToEmpty(param.getServerCode());
                String name = StringUtils.trimToEmpty(param.getParameterName());
                String value = StringUtils.trimToEmpty(param.getParameterValue());
                if (serverCode.equalsIgnoreCase(code)
                        && name.equalsIgnoreCase(paramName)) {
                    return value;
                } else if ("REDIS".equalsIgnoreCase(serverCode)
                        && "DEFAULT".equalsIgnoreCase(code)
                        && name.equalsIgnoreCase(paramName)) {
                    return value;
                }
            }
        }
        for (ICFG_CACHE_PARAMETERValue param : this.cacheParams) {
            String code = StringUtils.trimToEmpty(param.getServerCode());
            String name = StringUtils.trimToEmpty(param.getParameterName());
            String value = StringUtils.trimToEmpty(param.getParameterValue());
            if ("COMMON".equalsIgnoreCase(code)
                    && name.equalsIgnoreCase(paramName)) {
                return value;
            }
        }
        return null;
    }

    /**
     * 返回redis参数值
     *
     * @param serverCode redis实例名
     * @return redis参数值
     */
    public Properties getCacheParamAsProperties(String serverCode) {
        // Only rows whose trimmed server code equals serverCode ignoring case are included, with
        // no DEFAULT or COMMON fallback; a repeated name keeps the last value, and serverCode must
        // not be null.
        Properties properties = new Properties();
        if (this.cacheParams == null || this.cacheParams.size() == 0) {
            return properties;
        }
        for (ICFG_CACHE_PARAMETERValue param : this.cacheParams) {
            String code = StringUtils.trimToEmpty(param.getServerCode());
            if (serverCode.equalsIgnoreCase(code)) {
                String name = StringUtils.trimToEmpty(param.getParameterName());
                String value = StringUtils.trimToEmpty(param.getParameterValue());
                properties.put(name, value);
            }
        }
        return properties;
    }

    /**
     * 获取redis参数（Integer）
     */
    public Integer getCacheParamAsInteger(Constants.CACHE_TYPE cacheType, String paramName) {
        return getCacheParamAsInteger(cacheType.toString(), paramName);
    }

    /**
     * 获取redis参数（Integer）
     */
    public Integer getCacheParamAsInteger(String cacheType, String paramName) {
        // Blank or missing values give null, and text such as "30s" fails parseInt, is logged and
        // also gives null.
        Integer result = null;
        try {
            String param = getCacheParam(cacheType, paramName);
            if (StringUtils.isNotBlank(param)) {
                result = Integer.parseInt(param);
            }
        } catch (Exception ex) {
            log.error("Can not get redis param '" + paramName
                    + "' as Integer", ex);
        }
        return result;
    }

    /**
     * 获取redis参数（Long）
     */
    public Long getCacheParamAsLong(Constants.CACHE_TYPE cacheType, String paramName) {
        return getCacheParamAsLong(cacheType.toString(), paramName);
    }

    /**
     * 获取redis参数（Long）
     */
    public Long getCacheParamAsLong(String cacheType, String paramName) {
        // Same lookup as the Integer form; a value outside the long range or non-numeric text is
        // logged and gives null.
        String param = getCacheParam(cacheType, paramName);
        Long result = null;
        try {
            if (StringUtils.isNotBlank(param)) {
                result = Long.parseLong(param);
            }
        } catch (Exception ex) {
            log.error("Can not get redis param '" + paramName + "' as Long", ex);
        }
        return result;
    }

    /**
     * 获取redis参数（Boolean）
     */
    public Boolean getCacheParamAsBoolean(Constants.CACHE_TYPE cacheType, String paramName) {
        return getCacheParamAsBoolean(cacheType.toString(), paramName);
    }

    /**
     * 获取redis参数（Boolean）
     */
    public Boolean getCacheParamAsBoolean(String cacheType, String paramName) {
        // Boolean.parseBoolean never throws: it returns true only for "true" ignoring case, so
        // "yes" or "1" give false and only a blank or missing value gives null.
        String param = getCacheParam(cacheType, paramName);
        Boolean result = null;
        try {
            if (StringUtils.isNotBlank(param)) {
                result = Boolean.parseBoolean(param);
            }
        } catch (Exception ex) {
            log.error("Can not get redis param '" + paramName + "' as Boolean", ex);
        }
        return result;
    }

    //根据groupName和useType获取相应的ICFG_CACHE_SERVER
    public ICFG_CACHE_SERVERValue[] getServers(String group, String useType) {
        // An unknown group or use type yields an empty array, never null; otherwise the array
        // stored in the map is returned itself.
        ICFG_CACHE_SERVERValue[] result = cacheServersMap.get(group + "_" + useType);
        return result == null ? new ICFG_CACHE_SERVERValue[0] : result;
    }

    //按group和useType对服务器分类，key为group_useType
    private Map categoryServerListMapByUseType() {
        // Only groups named by some router, as belong or backup group, get entries. Example: group
        // g with server s1 of use_type 1 and s2 with blank use type gives g_1 = [s1, s2], g_2 =
        // [s2], g_3 = [s2], because a blank use type joins every use type.
        Map<String, ICFG_CACHE_SERVERValue[]> cacheServersMap = new HashMap<String, ICFG_CACHE_SERVERValue[]>();
        if (cacheServers == null || cacheServers.size() == 0) {
            return cacheServersMap;
        }
        ICFG_CACHE_SERVERValue[] servers;
        Set<String> groups = getAllGroupSet();
        for (String group : groups) {
            // When no server of the group has a use type, one array holding all its servers is
            // shared by keys 1, 2 and 3.
            if (allUseTypeIsEmpty(group)) {
                servers = findServers(group, null);
                cacheServersMap.put(group + "_" + 1, servers);
                cacheServersMap.put(group + "_" + 2, servers);
                cacheServersMap.put(group + "_" + 3, servers);
            } else {
                String useType = String.valueOf(1);
                cacheServersMap.put(group + "_" + useType, findServers(group, useType));
                useType = String.valueOf(2);
                cacheServersMap.put(group + "_" + useType, findServers(group, useType));
                useType = String.valueOf(3);
                cacheServersMap.put(group + "_" + useType, findServers(group, useType));
            }
        }
        return cacheServersMap;
    }

    /**
     * Matches belong_group ignoring case; a group whose servers all have blank use types, or that
     * has no servers, counts as empty.
     */
    private boolean allUseTypeIsEmpty(String group) {
        if (cacheServers == null || StringUtils.isBlank(group)) {
            return true;
        }

        boolean result = true;
        for (ICFG_CACHE_SERVERValue server : cacheServers) {
            if (group.equalsIgnoreCase(server.getBelongGroup())
                    && StringUtils.trimToNull(server.getUseType()) != null) {
                result = false;
                break;
            }
        }
        return result;
    }

    //get the ICFG_CACHE_SERVER of the specified belong-group and use-type
    private ICFG_CACHE_SERVERValue[] findServers(String group, String useType) {
        if (cacheServers == null || StringUtils.isBlank(group)) {
            return new ICFG_CACHE_SERVERValue[0];
        }
        List<ICFG_CACHE_SERVERValue> list = new ArrayList<ICFG_CACHE_SERVERValue>();
        for (ICFG_CACHE_SERVERValue server : cacheServers) {
            if (!group.equalsIgnoreCase(server.getBelongGroup())) {
                continue;
            }
            String serverUseType = StringUtils.trimToNull(server.getUseType());
            if (serverUseType != null && useType != null
                    && !useType.equalsIgnoreCase(serverUseType)) {
                continue;
            }
            list.add(server);
        }
        return list.toArray(new ICFG_CACHE_SERVERValue[list.size()]);
    }

    /**
     * 根据redis库名获取所有redis实例（ip:port，逗号分隔）
     *
     * @param group redis库名
     */
    public String getServersAsString(String group) {
        // Joins "ip:port" of each server in the group in list order, e.g. "h1:7000,h2:7001"; a
        // blank group or no matches gives "".
        if (cacheServers == null || StringUtils.isBlank(group)) {
            return "";
        }
        List servers = new ArrayList();
        for (ICFG_CACHE_SERVERValue server : cacheServers) {
            if (group.equalsIgnoreCase(server.getBelongGroup())) {
                servers.add(server.getServerIp() + ":" + server.getServerPort());
            }
        }
        return StringUtils.join(servers.toArray(), ",");
    }

    //根据redis库名获取redis实例
    public List<ICFG_CACHE_SERVERValue> getServers(String group) {
        // Returns a new list on each call with the group matched ignoring case; callers may modify
        // it without affecting cacheServers.
        if (cacheServers == null || StringUtils.isBlank(group)) {
            return new ArrayList<ICFG_CACHE_SERVERValue>();
        }
        List servers = new ArrayList();
        for (ICFG_CACHE_SERVERValue server : cacheServers) {
            if (group.equalsIgnoreCase(server.getBelongGroup())) {
                servers.add(server);
            }
        }
        return servers;
    }

    //根据host和port获取redis实例
    public ICFG_CACHE_SERVERValue findServer(String host, int port) {
        // The host is trimmed and a blank host becomes null, so it then matches no server; the
        // first server in list order with equal ip and port wins.
        host = StringUtils.trimToNull(host);
        for (ICFG_CACHE_SERVERValue server : cacheServers) {
            if (server.getServerIp().equals(host)
                    && server.getServerPort() == port) {
                return server;
            }
        }
        return null;
    }

    /**
     * 获取所有redis库名
     */
    public Set<String> getAllGroupSet() {
        // Passing null selects every router, so the set holds each belong and backup group named
        // anywhere.
        return getGroupSet(null);
    }

    /*
     * 获取指定缓存类型的redis库名，cacheType为null时返回全部
     */
    public Set<String> getGroupSet(Constants.CACHE_TYPE cacheType) {
        // Groups are trimmed and gathered into a set, so duplicates vanish and order is lost;
        // cacheType is matched by its toString ignoring case.
        if (this.cfgCacheRouteList == null || this.cfgCacheRouteList.size() == 0) {
            return Collections.emptySet();
        }
        Set set = new HashSet();
        for (int i = 0; i < this.cfgCacheRouteList.size(); i++) {
            IBOCfgCacheRouterValue router = this.cfgCacheRouteList.get(i);
            String group = StringUtils.trimToNull(router.getBelongGroup());
            String backupGroup = StringUtils.trimToNull(router.getBackupGroup());

            if (cacheType == null
                    || cacheType.toString().equalsIgnoreCase(router.getCacheType())) {
                if (StringUtils.isNotBlank(group)) {
                    set.add(group);
                }
                if (StringUtils.isNotBlank(backupGroup)) {
                    set.add(backupGroup);
                }
            }
        }
        return set;
    }

    /**
     * 判断redis库是否需要本地缓存
     *
     * @param group redis库名
     */
    public boolean needLocalCache(String group) {
        // Exact, case-sensitive membership in the belong_group values of local_caches.
        return this.cachedGroups.contains(group);
    }

    public List<LocalCacheConfig> getLocalCacheConfigs() {
        // Returns the stored list itself, or an empty list before initConfig has built it.
        return this.localCacheConfigs == null ? Collections.<LocalCacheConfig>emptyList() : this.localCacheConfigs;
    }

    public boolean isCacheLoadLocked() {
        try {
            // Reads the az metadata from zk using ZkClient's connection string; "Y" ignoring case
            // means locked, and any exception, including missing metadata, counts as unlocked.
            AzMetaData azMetaData = ZKUtil.getAzMetaDataFromZookeeper(ZkClient.getInstance().getConnectionStr());
            AzConfig azConfig = azMetaData.getAz();
            return "Y".equalsIgnoreCase(azConfig.getStcacheLock());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取存储了指定缓存类型的所有缓存组名称.
     */
    public List<String> getCacheGroupsByCacheType(String cacheType) {
        // Unlike getGroupSet, the cache type is trimmed before comparison, the groups are not
        // trimmed, and the result keeps router order with belong groups before backup groups.
        if (cfgCacheRouteList == null || cfgCacheRouteList.size() == 0) {
            return Collections.emptyList();
        }
        List<String> groups = new ArrayList<String>();
        for (IBOCfgCacheRouterValue router : cfgCacheRouteList) {
            if (router == null) {
                continue;
            }
            String type = StringUtils.trimToEmpty(router.getCacheType());
            if (type.equalsIgnoreCase(cacheType)) {
                String group = router.getBelongGroup();
                if (StringUtils.isNotBlank(group) && !groups.contains(group)) {
                    groups.add(group);
                }
                group = router.getBackupGroup();
                if (StringUtils.isNotBlank(group) && !groups.contains(group)) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }


    public static class ConfigItem {
        private String name;
        private String value;
        private String remarks;

        /**
         * The value is the element's trimmed text, while name and remarks come from attributes and
         * may be null.
         */
        public ConfigItem(Element e) {
            this.name = e.attributeValue("name");
            this.value = e.getTextTrim();
            this.remarks = e.attributeValue("remarks");
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getRemarks() {
            return this.remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }


    /**
     * Holds belong_group, bucket_num and capacity exactly as read from the XML, unparsed;
     * getLocalCacheConfigs rejects a blank belong_group.
     */
    public static class LocalCacheConfig {
        private String belongGroup = null;
        private String bucketNum = null;
        private String capacity = null;

        public String getBelongGroup() {
            return belongGroup;
        }

        public void setBelongGroup(String belongGroup) {
            this.belongGroup = belongGroup;
        }

        public String getBucketNum() {
            return bucketNum;
        }

        public void setBucketNum(String bucketNum) {
            this.bucketNum = bucketNum;
        }

        public String getCapacity() {
            return capacity;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }
    }

    /**
     * Null when the config kind or its configSrc item is absent, which initConfig treats as
     * loading from services.
     */
    public String getConfigSrc() throws Exception {
        return getConfigItemValue("config", "configSrc");
    }

    /**
     * Returns null when the item is missing or the lookup fails, after logging the failure.
     */
    public String getSystemName() {
        String system = null;
        try {
            system = getConfigItemValue("config", "system");
        } catch (Exception e) {
            log.error("获取系统名称配置失败!");
        }
        return system;
    }

    public IBOCfgCacheRouterValue[] getCfgCacheRoute() {
        // Builds a new array on every call, so changes to it never reach cfgCacheRouteList.
        return this.cfgCacheRouteList.toArray(new IBOCfgCacheRouterValue[this.cfgCacheRouteList.size()]);
    }


    //根据class的短名获取相应的路由信息
    public IBOCfgCacheRouterValue getCacheRouter(Class clazz) throws Exception {
        // Uses the class name without its package, e.g. java.util.HashMap gives "HashMap", so the
        // router's data_type must be that short name.
        String shortClazzName = ClassUtils.getShortClassName(clazz);
        return getCacheRouter(shortClazzName);
    }

    //cacheRouter dataType是否存在dataType值
    public boolean containsCacheRouter(String dataType) {
        // Scans the router list with an exact, case-sensitive comparison, and returns false rather
        // than throwing when the data type is absent.
        if (StringUtils.isEmpty(dataType))
            return false;

        for (IBOCfgCacheRouterValue router : this.cfgCacheRouteList) {
            if (dataType.equals(router.getDataType())) {
                return true;
            }
        }

        return false;
    }

    //获取路由信息
    public IBOCfgCacheRouterValue getCacheRouter(String dataType)
            throws Exception {
        // An empty data type returns null, while a non-empty one with no router throws with a
        // localized message; lookup is exact and case-sensitive.
        if (StringUtils.isEmpty(dataType)) {
            return null;
        }

        IBOCfgCacheRouterValue result = routerMap.get(dataType);
        if (result == null) {
            throw new Exception(
                    LocaleFactory.getResource("cache.config.DataTypeNotFound",
                            new Object[]{dataType}));
        }

        return result;
    }

    //根据groupName获取redis实例类型
    public Constants.CACHE_TYPE getCacheType(String groupName) {
        // The first router in list order whose belong or backup group equals the name ignoring
        // case decides the type; no match gives null.
        Constants.CACHE_TYPE type = null;
        for (int i = 0; i < cfgCacheRouteList.size(); i++) {
            IBOCfgCacheRouterValue router = cfgCacheRouteList.get(i);
            if ((groupName.equalsIgnoreCase(router.getBelongGroup()))
                    || (groupName.equalsIgnoreCase(router.getBackupGroup()))) {
                type = Constants.CACHE_TYPE.parse(router.getCacheType());
                break;
            }
        }
        return type;
    }

    //根据groupName获取redis实例模式（单机或集群）
    public Constants.GROUP_TYPE getGroupType(String groupName) {
        // Same matching rule as getCacheType, reading group_type instead; no match gives null.
        Constants.GROUP_TYPE type = null;
        for (int i = 0; i < cfgCacheRouteList.size(); i++) {
            IBOCfgCacheRouterValue router = cfgCacheRouteList.get(i);
            if ((groupName.equalsIgnoreCase(router.getBelongGroup()))
                    || (groupName.equalsIgnoreCase(router.getBackupGroup()))) {
                type = Constants.GROUP_TYPE.parse(router.getGroupType());
                break;
            }
        }
        return type;
    }

    /**
     * Any Throwable, including class-loading errors from AppListener, is treated as not running as
     * the monitor server.
     */
    public boolean isMonitorServer() {
        boolean isMon = false;
        try {
            isMon = AppListener.isCreated();
        } catch (Throwable e) {
            isMon = false;
        }
        return isMon;
    }

    /**
     * 判断数据类型对应的缓存组是否为集群模式
     *
     * @param dataType 对象名
     * @return true(集群)/false(单机)
     */
    public boolean isRedisCluster(String dataType) throws Exception {
        // A non-empty dataType must have a router; an empty one has none and counts as a single
        // instance. "cluster" is compared ignoring case, and any other group_type counts as a
        // single instance.
        IBOCfgCacheRouterValue router = getCacheRouter(dataType);
        return router != null && "cluster".equalsIgnoreCase(router.getGroupType());
    }


    /**
     * Only stores the flag; nothing in initConfig or the lookups reads it.
     */
    public void setIsLoadMode(boolean isLoad) {
        this.isLoadMode = isLoad;
    }


    public boolean isLoadMode() {
        return this.isLoadMode;
    }


    /**
     * Null unless refreshRandomDelay was a plain digit string on some load.
     */
    public Integer getCacheRefreshDelaySeconds() {
        return this.cacheRefreshDelaySeconds;
    }
}
