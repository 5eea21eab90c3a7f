/*
 * Loads the cache settings once from the classpath resource CacheConfig.xml and serves them
 * through a lazily built singleton. The XML's ConfigKind sections become a two-level name map read
 * by getConfigItemValue. That map is filled first because the zk settings and the configSrc choice
 * are read from it during the same load. Routers, parameters and servers then come either from the
 * XML itself, when configSrc is FILE in any case, or from services looked up through
 * ServiceFactory. The lookup methods below read the lists set during that single load; only the
 * load-mode flag is set afterwards, by callers.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.bo.FileBOCfgCacheParameterBean;
import com.jalnovia.appframe.ext.exeframe.cache.bo.FileBOCfgCacheRouterBean;
import com.jalnovia.appframe.ext.exeframe.cache.bo.FileBOCfgCacheServerBean;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_PARAMETERValue;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICacheParameterSV;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICacheServerSV;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICfgCacheRouterSV;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.Utils;
import com.jalnovia.appframe.ext.exeframe.cache.util.XmlUtil;
import com.jalnovia.appframe.ext.exeframe.cache.web.listener.AppListener;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

public class CacheConfig {

    /**
     * Per-instance logger, used for load failures and for parse failures in the typed parameter
     * getters.
     */
    private transient Log log = LogFactory.getLog(CacheConfig.class);

    private static final String S_CONFIG_FILE = "CacheConfig.xml";

    /**
     * Maps a ConfigKind name attribute to its items keyed by item name. A later kind or item with
     * the same name replaces the earlier one, since both levels are filled with put.
     */
    private Map<String, Map<String, ConfigItem>> attrMap = new HashMap<String, Map<String, ConfigItem>>();

    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile CacheConfig _instance = null;

    private String zkServerList = null; // zookeeper服务器列表

    private String zkCatalog = null;

    /**
     * True only when both zkServerList and zkCatalog are non-blank.
     */
    private boolean zkConfigured;

    private List<LocalCacheConfig> localCacheConfigs = null;

    /**
     * Belong groups of the local cache entries, in XML order; a non-empty list means local caching
     * is on, which requires zk to be configured.
     */
    private List<String> cachedGroups = null;

    /**
     * When loaded from file, holds only routers with status U. Stays null if the load fails before
     * it is assigned, which makes the constructor throw.
     */
    private List<IBOCfgCacheRouterValue> cfgCacheRouteList = null;

    private List<ICFG_CACHE_PARAMETERValue> cacheParams = null;

    private List<ICFG_CACHE_SERVERValue> cacheServers = null;

    /**
     * Only stored and returned here; callers flip it through setIsLoadMode.
     */
    private boolean isLoadMode = false;

    /**
     * A missing config file throws out of getInstance. Parse or load errors inside initConfig are
     * logged, and when they leave the routers or servers unloaded getInstance throws too.
     */
    private CacheConfig() {
        // Throws before the try when the resource is absent, so the finally block never receives a
        // null stream.
        InputStream in = _getConfigInfo(S_CONFIG_FILE);
        try {
            initConfig(in);
        } finally {
            try {
                in.close();
            } catch (Exception ignore) {
                // nothing more to do
            }
        }
        // Example: a parse error or a blank zkCatalog with local caches defined is caught in
        // initConfig before either list is assigned, so both stay null and construction fails
        // here.
        if (cfgCacheRouteList == null || cacheServers == null) {
            throw new IllegalStateException("cache config could not be applied");
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once built, and the inner one stops
     * two threads that both saw null from constructing twice. A failed construction leaves
     * _instance null, so the next call attempts the whole load again.
     */
    public static CacheConfig getInstance() {
        if (_instance == null) {
            synchronized (CacheConfig.class) {
                if (_instance == null) {
                    _instance = new CacheConfig();
                }
            }
        }
        return _instance;
    }

    private InputStream _getConfigInfo(String configInfoName) {
        InputStream result = null;
        // Returns null rather than throwing when the resource cannot be resolved, leaving the
        // error to the check below.
        result = getConfigInfoClassPath(configInfoName); // 从classpath中获取配置
        if (result == null) {
            throw new RuntimeException("ERROR:ConfigReader-NotFindConfigInfo : " + configInfoName);
        }
        return result;
    }

    private InputStream getConfigInfoClassPath(String configInfoName) {
        // The URL lookup decides whether the resource exists; the stream is opened only after it
        // resolves.
        URL configFileURL = Utils.getResource(CacheConfig.class, configInfoName);
        if (configFileURL == null) {
            return null;
        }
        InputStream in = Utils.getResourceAsStream(CacheConfig.class, configInfoName);
        return in;
    }

    @SuppressWarnings("unchecked")
    private void initConfig(InputStream in) {
        // 从xml文件中读入配置
        Element root;
        try {
            root = XmlUtil.parseXml(in);
            Map<String, CacheConfig.ConfigItem> tmpMap = null;
            List<Element> childList = null;
            // Each ConfigKind's child elements become items keyed by their name attribute. A kind
            // with no children is skipped, so lookups into it return null exactly as for an absent
            // kind.
            List<Element> kindElements = root.elements("ConfigKind");
            for (Element e : kindElements) {
                childList = e.elements();
                if (childList == null || childList.isEmpty()) {
                    continue;
                }
                tmpMap = new HashMap<String, CacheConfig.ConfigItem>();
                for (Element child : childList) {
                    // The item keeps the element's trimmed text as its value.
                    tmpMap.put(child.attributeValue("name"), new CacheConfig.ConfigItem(child));
                }
                this.attrMap.put(e.attributeValue("name"), tmpMap);
            }

            localCacheConfigs = getLocalCacheConfigs(root);
            cachedGroups = new ArrayList<String>();
            for (LocalCacheConfig cfg : localCacheConfigs) {
                cachedGroups.add(cfg.getBelongGroup());
            }
            boolean localCacheEnable = cachedGroups.size() > 0;

            // 读取zookeeper服务器列表配置
            this.zkServerList = getConfigItemValue("zk", "zkServerList");
            this.zkCatalog = getConfigItemValue("zk", "zkCatalog");
            this.zkConfigured = StringUtils.isNotBlank(zkServerList) && StringUtils.isNotBlank(zkCatalog);

            // Local caches need zk. The throw lands in the catch below, leaving routers and
            // servers unassigned so the constructor fails.
            if (localCacheEnable && !zkConfigured) {
                throw new RuntimeException(LocaleFactory.getResource("cache.localcache.info.config"));

            }

            if (localCacheEnable) {
                log.error(LocaleFactory.getResource("cache.localcache.enable", new Object[] { cachedGroups }));
            }

            // configSrc comes from kind config; any other value, including an absent one, takes
            // the service branch.
            if ("FILE".equalsIgnoreCase(getConfigSrc())) {
                cfgCacheRouteList = getCacheRouterFromXml(root);
                cacheParams = getCacheParamsFromXml(root);
                cacheServers = getCacheServersFromXml(root);
            } else {
                // Lists are assigned in order routers, servers, parameters; a service failing
                // partway leaves the later lists null.
                ICfgCacheRouterSV routerSV = (ICfgCacheRouterSV) ServiceFactory.getService(ICfgCacheRouterSV.class);
                cfgCacheRouteList = routerSV.getAllCfgCacheRouter();
                ICacheServerSV serverSV = (ICacheServerSV) ServiceFactory.getService(ICacheServerSV.class);
                cacheServers = serverSV.getCacheServers();
                ICacheParameterSV parameterSV = (ICacheParameterSV) ServiceFactory.getService(ICacheParameterSV.class);
                cacheParams = parameterSV.getCacheParameters();
            }
        } catch (Exception ex) {
            // Every load failure ends here; fields already assigned keep their values.
            log.error(LocaleFactory.getResource("cache.config.InitFailed"), ex);
        }
    }

    /**
     * Each child of local_caches yields one LocalCacheConfig with bucket_num and capacity kept as
     * raw strings. A blank belong_group throws and aborts the whole load through initConfig's
     * catch. With no section the result is an empty list, so local caching is off.
     */
    private List<LocalCacheConfig> getLocalCacheConfigs(Element root) {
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

    private List<IBOCfgCacheRouterValue> getCacheRouterFromXml(Element root) {
        Element cacheRouter = root.element("cache_routers");
        if (cacheRouter == null) {
            return Collections.emptyList();
        }

        List<IBOCfgCacheRouterValue> result = new ArrayList<IBOCfgCacheRouterValue>();

        List<Element> routers = cacheRouter.elements();
        IBOCfgCacheRouterValue routerBean = null;

        if (routers != null && !routers.isEmpty()) {
            for (Element router : routers) {
                // Only status exactly U is kept, case-sensitive; a missing status attribute means
                // the router is skipped.
                if (StringUtils.equals(router.attributeValue("status"), "U")) {
                    routerBean = new FileBOCfgCacheRouterBean();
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

    @SuppressWarnings("unchecked")
    private List<ICFG_CACHE_PARAMETERValue> getCacheParamsFromXml(Element root) {
        Element redisParaEle = root.element("cache_parameters");
        if (redisParaEle == null) {
            return Collections.emptyList();
        }

        List<Element> redisParaElements = redisParaEle.elements();
        List<ICFG_CACHE_PARAMETERValue> result = new ArrayList<ICFG_CACHE_PARAMETERValue>();

        if (redisParaElements != null && !redisParaElements.isEmpty()) {
            for (Element ele : redisParaElements) {
                // 只有未下线的配置才被加入
                String state = ele.attributeValue("state");
                // Same rule as routers: a state that is not exactly U, or is missing, drops the
                // parameter.
                if (StringUtils.equals(state, "U")) {
                    String serverCode = ele.attributeValue("server_code");
                    ICFG_CACHE_PARAMETERValue value = new FileBOCfgCacheParameterBean();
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

    @SuppressWarnings("unchecked")
    private List<ICFG_CACHE_SERVERValue> getCacheServersFromXml(Element root) {

        Element serversEle = root.element("cache_servers");
        if (serversEle == null) {
            return Collections.emptyList();
        }

        List<Element> serverEls = serversEle.elements();
        List<ICFG_CACHE_SERVERValue> result = new ArrayList<ICFG_CACHE_SERVERValue>();

        if (serverEls != null && !serverEls.isEmpty()) {
            for (Element ele : serverEls) {
                // 仍然需要根据状态 ，只有未下线的，才被加入
                String state = ele.attributeValue("state");
                // Servers follow the same state rule as parameters.
                if (StringUtils.equals(state, "U")) {
                    ICFG_CACHE_SERVERValue server = new FileBOCfgCacheServerBean();
                    server.setServerCode(ele.attributeValue("server_code"));
                    server.setServerIp(ele.attributeValue("server_ip"));
                    // Long.valueOf throws for a missing or non-numeric server_port, and that
                    // aborts the load through initConfig's catch.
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
     * Returns null both for an unknown kind and for an unknown item within a known kind.
     */
    public String getConfigItemValue(String pItemName, String itemName) throws Exception {
        ConfigItem item = getConfigItem(pItemName, itemName);
        if (item == null) {
            return null;
        }
        return item.getValue();
    }

    public ConfigItem getConfigItem(String pItemName, String itemName) throws Exception {
        Map<String, ConfigItem> map = this.attrMap.get(pItemName);
        if (map == null) {
            return null;
        } else {
            return map.get(itemName);
        }
    }

    public boolean isZkConfigured() {
        return zkConfigured;
    }

    /**
     * Derived from cachedGroups on each call rather than stored.
     */
    public Boolean isLocalCacheEnable() {
        return cachedGroups.size() > 0;
    }

    public String getZkCatalog() {
        return zkCatalog;
    }

    public String getZkServerList() {
        return zkServerList;
    }

    /**
     * The enum's toString is used as the server code matched against parameters.
     */
    public String getCacheParam(Constants.CACHE_TYPE cacheType, String paramName) {
        String serverCode = cacheType.toString();
        return getCacheParam(serverCode, paramName);
    }

    /**
     * Returns the first parameter, in list order, whose server code and name match ignoring case
     * and surrounding spaces; paramName itself is not trimmed. A null serverCode matches only
     * COMMON entries. A REDIS lookup also accepts DEFAULT entries, and since both tests run on
     * each entry, whichever comes first wins. Example: with DEFAULT/timeout=5 listed before
     * REDIS/timeout=9, looking up REDIS timeout returns 5.
     */
    public String getCacheParam(String serverCode, String paramName) {
        if (cacheParams == null || StringUtils.isBlank(paramName)) {
            return null;
        }

        for (ICFG_CACHE_PARAMETERValue param : cacheParams) {
            String code = StringUtils.trimToEmpty(param.getServerCode());
            String name = StringUtils.trimToEmpty(param.getParameterName());
            String value = StringUtils.trimToEmpty(param.getParameterValue());

            if (serverCode == null) {
                if (("COMMON".equalsIgnoreCase(code)) && name.equalsIgnoreCase(paramName)) {
                    return value;
                }
            } else {
                if (serverCode.equalsIgnoreCase(code) && name.equalsIgnoreCase(paramName)) {
                    return value;
                } else if (serverCode.equalsIgnoreCase("REDIS") && "DEFAULT".equalsIgnoreCase(code)
                        && name.equalsIgnoreCase(paramName)) {
                    return value;
                }
            }
        }

        return null;
    }

    /**
     * Returns null after logging when the parameter is absent or not a decimal integer, since
     * parseInt throws for both.
     */
    public Integer getCacheParamAsInteger(Constants.CACHE_TYPE cacheType, String paramName) {
        String param = getCacheParam(cacheType, paramName);
        Integer result = null;
        try {
            result = Integer.parseInt(param);
        } catch (Exception ex) {
            log.error("Can not get redis param '" + paramName + "' as Integer", ex);
        }
        return result;
    }

    /**
     * Same as the Integer variant, using Long.parseLong.
     */
    public Long getCacheParamAsLong(Constants.CACHE_TYPE cacheType, String paramName) {
        String param = getCacheParam(cacheType, paramName);
        Long result = null;
        try {
            result = Long.parseLong(param);
        } catch (Exception ex) {
            log.error("Can not get redis param '" + paramName + "' as Long", ex);
        }
        return result;
    }

    /**
     * Boolean.parseBoolean yields true only for "true" ignoring case; a missing or other value
     * gives false, not null.
     */
    public Boolean getCacheParamAsBoolean(Constants.CACHE_TYPE cacheType, String paramName) {
        String param = getCacheParam(cacheType, paramName);
        Boolean result = null;
        try {
            result = Boolean.parseBoolean(param);
        } catch (Exception ex) {
            log.error("Can not get redis param '" + paramName + "' as Boolean", ex);
        }
        return result;
    }

    /**
     * Returns servers of the group whose use type matches useType ignoring case, plus servers with
     * a blank use type. A blank group or useType gives an empty array.
     */
    public ICFG_CACHE_SERVERValue[] getServers(String group, String useType) {
        if (cacheServers == null || StringUtils.isBlank(group) || StringUtils.isBlank(useType)) {
            return new ICFG_CACHE_SERVERValue[0];
        }

        List<ICFG_CACHE_SERVERValue> list = new ArrayList<ICFG_CACHE_SERVERValue>();
        for (ICFG_CACHE_SERVERValue server : cacheServers) {
            if (!group.equalsIgnoreCase(server.getBelongGroup())) {
                continue;
            }

            /*
             * 如果服务配置中的USE_TYPE为空，说明此服务可以被任意UseType的客户端使用
             */
            String serverUseType = StringUtils.trimToNull(server.getUseType());
            // The empty branch keeps the server: a blank use type serves every client.
            if (serverUseType == null) {

            } else if (!useType.equalsIgnoreCase(serverUseType)) {
                continue;
            }
            list.add(server);
        }

        return list.toArray(new ICFG_CACHE_SERVERValue[list.size()]);
    }

    /**
     * Joins ip:port for each server of the group with commas. Example: servers at host a port 1
     * and host b port 2 give "a:1,b:2", and a group with no servers gives "".
     */
    public String getServersAsString(String group) {
        if (cacheServers == null || StringUtils.isBlank(group)) {
            return "";
        }
        List servers = new ArrayList();
        Iterator it = null;
        for (it = cacheServers.iterator(); it.hasNext();) {
            ICFG_CACHE_SERVERValue server = (ICFG_CACHE_SERVERValue) it.next();
            if (!group.equalsIgnoreCase(server.getBelongGroup())) {
                continue;
            }
            servers.add(server.getServerIp() + ":" + server.getServerPort());
        }
        return StringUtils.join(servers.toArray(), ",");
    }

    /**
     * Builds a new list on each call, filtered by belong group ignoring case.
     */
    public List<ICFG_CACHE_SERVERValue> getServers(String group) {
        if (cacheServers == null || StringUtils.isBlank(group)) {
            return new ArrayList();
        }
        List servers = new ArrayList();
        Iterator it = null;
        for (it = cacheServers.iterator(); it.hasNext();) {
            ICFG_CACHE_SERVERValue server = (ICFG_CACHE_SERVERValue) it.next();
            if (!group.equalsIgnoreCase(server.getBelongGroup())) {
                continue;
            }
            servers.add(server);
        }
        return servers;
    }

    /**
     * Returns the first server whose ip equals the trimmed host exactly, case-sensitive, and whose
     * port matches; otherwise null. A blank host becomes null and matches no server.
     */
    public ICFG_CACHE_SERVERValue findServer(String host, int port) {
        host = StringUtils.trimToNull(host);
        for (ICFG_CACHE_SERVERValue server : cacheServers) {
            if (server.getServerIp().equals(host) && server.getServerPort() == port) {
                return server;
            }
        }

        return null;

    }

    public Set<String> getAllGroupSet() {
        return getGroupSet(null);
    }

    /**
     * Collects belong and backup groups of the routers. A non-null cacheType keeps only routers
     * whose cache type equals its name ignoring case, and null keeps all. Blank groups are
     * skipped, and the set collapses groups shared by several routers.
     */
    public Set<String> getGroupSet(Constants.CACHE_TYPE cacheType) {
        if (cfgCacheRouteList == null || cfgCacheRouteList.size() == 0) {
            return Collections.emptySet();
        }
        Set set = new HashSet();
        for (int i = 0; i < cfgCacheRouteList.size(); i++) {
            IBOCfgCacheRouterValue router = (IBOCfgCacheRouterValue) cfgCacheRouteList.get(i);
            String group = StringUtils.trimToNull(router.getBelongGroup());
            String backupGroup = StringUtils.trimToNull(router.getBackupGroup());
            if (cacheType != null && !cacheType.toString().equalsIgnoreCase(router.getCacheType())) {
                continue;
            }
            if (StringUtils.isNotBlank(group)) {
                set.add(group);
            }
            if (StringUtils.isNotBlank(backupGroup)) {
                set.add(backupGroup);
            }
        }

        return set;
    }

    /**
     * Exact, case-sensitive match, unlike the group lookups elsewhere in this class, which ignore
     * case.
     */
    public boolean needLocalCache(String group) {
        return cachedGroups.contains(group);
    }

    public List<LocalCacheConfig> getLocalCacheConfigs() {
        return localCacheConfigs == null ? Collections.<LocalCacheConfig> emptyList() : localCacheConfigs;
    }

    /**
     * One setting from a ConfigKind section: name and remarks come from attributes, the value from
     * the element text.
     */
    public static class ConfigItem {
        private String name;

        private String value;

        private String remarks;

        public ConfigItem(Element e) {
            this.name = e.attributeValue("name");
            this.value = e.getTextTrim();
            this.remarks = e.attributeValue("remarks");
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }

    /**
     * One local_caches entry; bucket and capacity stay unparsed strings for the consumer to
     * convert.
     */
    public static class LocalCacheConfig {
        private String belongGroup = null;
        private String bucketNum = null;
        private String capacity = null;

        public LocalCacheConfig() {

        }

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
     * Read from kind config, item configSrc; it chooses between the file and service sources
     * during the load.
     */
    public String getConfigSrc() throws Exception {
        return getConfigItemValue("config", "configSrc");
    }

    public IBOCfgCacheRouterValue[] getCfgCacheRoute() {
        // Returns a new array on each call, in router list order.
        return (IBOCfgCacheRouterValue[]) cfgCacheRouteList.toArray(new IBOCfgCacheRouterValue[cfgCacheRouteList.size()]);
    }

    /**
     * Uses the class name without its package, so a router's data_type must hold that short form.
     */
    public IBOCfgCacheRouterValue getCacheRouter(Class clazz) throws Exception {
        String shortClazzName = ClassUtils.getShortClassName(clazz);
        return getCacheRouter(shortClazzName);
    }

    /**
     * Returns the first router whose data type equals dataType exactly, case-sensitive. An empty
     * dataType gives null, while no match throws with a localized message naming the type.
     */
    public IBOCfgCacheRouterValue getCacheRouter(String dataType) throws Exception {
        if (StringUtils.isEmpty(dataType)) {
            return null;
        }
        IBOCfgCacheRouterValue result = null;
        for (IBOCfgCacheRouterValue router : cfgCacheRouteList) {
            if (dataType.equals(router.getDataType())) {
                result = router;
                break;
            }
        }
        if (result == null) {
            throw new Exception(LocaleFactory.getResource("cache.config.DataTypeNotFound", new Object[] { dataType }));
        }
        return result;
    }

    /**
     * Takes the first router whose belong or backup group equals groupName ignoring case; returns
     * null when none does. groupName must not be null.
     */
    public Constants.CACHE_TYPE getCacheType(String groupName) {
        Constants.CACHE_TYPE type = null;
        for (int i = 0; i < cfgCacheRouteList.size(); i++) {
            IBOCfgCacheRouterValue router = (IBOCfgCacheRouterValue) cfgCacheRouteList.get(i);
            if (groupName.equalsIgnoreCase(router.getBelongGroup())
                    || groupName.equalsIgnoreCase(router.getBackupGroup())) {
                type = Constants.CACHE_TYPE.parse(router.getCacheType());
                break;
            }
        }
        return type;
    }

    /**
     * Same lookup as getCacheType, parsing the router's group type instead.
     */
    public Constants.GROUP_TYPE getGroupType(String groupName) {
        Constants.GROUP_TYPE type = null;
        for (int i = 0; i < cfgCacheRouteList.size(); i++) {
            IBOCfgCacheRouterValue router = (IBOCfgCacheRouterValue) cfgCacheRouteList.get(i);
            if (groupName.equalsIgnoreCase(router.getBelongGroup())
                    || groupName.equalsIgnoreCase(router.getBackupGroup())) {
                type = Constants.GROUP_TYPE.parse(router.getGroupType());
                break;
            }
        }
        return type;
    }

    /**
     * Any Throwable from the listener check, including class loading errors, counts as not a
     * monitor server.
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
     * getCacheRouter throws for an unknown type, so false comes only from an empty dataType or a
     * group type other than cluster.
     */
    public boolean isRedisCluster(String dataType) throws Exception {
        IBOCfgCacheRouterValue router = getCacheRouter(dataType);
        return router != null && "cluster".equalsIgnoreCase(router.getGroupType());
    }

    public void setIsLoadMode(boolean isLoad) {
        isLoadMode = isLoad;

    }

    public boolean isLoadMode() {
        return isLoadMode;
    }

}
