/*
 * Holds the per-method result-cache rules loaded from ZooKeeper and provides the shared lookup
 * that the proxy and AOP front ends use. Class loading runs init, which checks the system name,
 * ZooKeeper and cache router settings, fills CONFIGS and registers listeners. Those listeners add,
 * replace or delete rules, apply switch policies, change versions and change byte limits. On each
 * call, subclasses use getOperation: it turns a method into a config key, keeps the built
 * CacheOperation per Method, and records methods with no rule in MISSED_METHODS until the rule set
 * changes. Each rule change also reports per-cache versions back to ZooKeeper from a short-lived
 * background thread.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.ConfigVersion;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.MaxBytesConfig;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.config.ResultCacheConfig;
import org.springframework.expression.EvaluationContext;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.expression.cond.GlobalCondition;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.operation.CacheOperation;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.operation.CacheOperationFactory;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.stats.StatsManage;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.zk.CacheChangeListener;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.zk.GlobalEventListener;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.zk.SVCacheZK;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.zk.SwitchEventData;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.zk.SwitchPolicy;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.ServerUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.Utils;

import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 服务结果缓存，缓存的相关操作的总入口
 */
public abstract class ServiceResultCache {

    private static transient Log logger = LogFactory.getLog(ServiceResultCache.class);

    /**
     * 是否开启结果缓存总开关
     */
    private static boolean isEnable = false;
    /**
     * 全局条件
     */
    private static GlobalCondition condition = null;

    /**
     * Separates the interface name, the method name and the argument type list in config keys,
     * e.g. com.x.Svc#find#java.lang.String,int.
     */
    private static final String KEY_SEPARATOR = "#";
    /**
     * 结果缓存配置项
     */
    private static final Map<String, ResultCacheConfig> CONFIGS = new ConcurrentHashMap<String, ResultCacheConfig>();
    /**
     * 方法的操作
     */
    private static final Map<Method, CacheOperation> OPERATIONS = new ConcurrentHashMap<Method, CacheOperation>();

    /**
     * 缓存的方法，没有配置缓存操作项
     */
    private static final Collection<Method> MISSED_METHODS = new Vector<Method>();
    /**
     * 配置选项，从資源文件獲取
     */
    private static CacheConfig cacheConfig = CacheConfig.getInstance();
    /**
     * zk操作对象
     */
    private static SVCacheZK svCacheZK = new SVCacheZK();

    /**
     * Filled lazily by getSystemName; while the configured value is null, it is read again on
     * every call.
     */
    private static String systemName = null;
    /**
     * Filled once by getClusterName and never refreshed, so later changes to the system properties
     * are ignored.
     */
    private static String clusterName = null;
    /**
     * Set by initCacheClientID during init; stays null if init returns early or fails before that
     * step.
     */
    private static String cacheClientID = null;
    /**
     * Stays -1 until init reads the ZooKeeper value; a MaxBytes event without a cache name
     * replaces it. calculateMaxBytesLimit treats zero or less as unset.
     */
    private static long globalMaxBytes = -1;

    static {
        // Runs once at class load. Failures inside init are logged, not thrown, so the class still
        // loads when caching cannot start.
        init();
    }

    public static String getCacheClientID() {
        return cacheClientID;
    }

    /**
     * 获取缓存数据类型
     * @return DataType
     */
    public static String getDataType() {
        String system = getSystemName();
        // For example, system name ORD gives ORD_DYNAMIC, and init requires a cache router under
        // that name. String concatenation turns a null name into null_DYNAMIC.
        return system + "_DYNAMIC";
    }

    /**
     * 获取系统名称
     * @return 系统名称
     */
    public static String getSystemName() {
        if (systemName == null) {
            systemName = cacheConfig.getSystemName();
        }
        return systemName;
    }

    /**
     * 获取集群名称
     * @return 集群名称
     */
    public static String getClusterName() {
        if (clusterName == null) {
            // appframe.server.name wins, and clusterName is read only when it is blank. If both
            // are missing, the cached name becomes the empty string, not null.
            String name = System.getProperty("appframe.server.name");
            if (StringUtils.isBlank(name)) {
                name = System.getProperty("clusterName");
            }
            clusterName = StringUtils.trimToEmpty(name);
        }
        return clusterName;
    }

    /**
     * 初始化缓存配置
     */
    private static void init() {
        // 获取系统名称
        String system = getSystemName();

        String notRun = LocaleFactory.getResource(
                "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.notEnable");
        // Each of the three checks returns before ZooKeeper is touched and leaves CONFIGS empty,
        // so getOperation finds no rule and every call goes straight to the target.
        if (StringUtils.isBlank(system)) {
            //"无系统名称，"
            logger.error(LocaleFactory.getResource(
                    "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.noSystemName") + "，"
                    + notRun);
            return;
        }

        if (!cacheConfig.isZkConfigured()) {
            //"没有配置zookeeper服务器信息"
            logger.error(LocaleFactory.getResource(
                    "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.noZk") + "，" + notRun);
            return;
        }

        String dataType = getDataType();
        if (!cacheConfig.containsCacheRouter(dataType)) {
            //"没有配置{0}的缓存中心"
            logger.error(LocaleFactory.getResource(
                    "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.noRouter", new String[]{dataType})
                    + "，" + notRun);
            return;
        }

        // The steps run in this order: client ID, ZooKeeper paths, config load, global condition,
        // global switch, change listener, global limit, event listener, report. An exception at
        // any step is logged and skips all later steps, so a failed config read, for example,
        // leaves no listeners registered.
        try {
            initCacheClientID();
            svCacheZK.initZKPaths();
            List<ResultCacheConfig> all = svCacheZK.getAllCacheConfig();
            // A null or empty list is only logged; the listeners below are still registered, so
            // rules created later are picked up.
            if (all != null && all.size() > 0) {
                addConfig(all);
                //"加载"+getSystemName()+"的"+all.size()+"个缓存配置"
                logger.error(LocaleFactory.getResource(
                        "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.cfgLoad",
                        new Object[]{getSystemName(), Integer.valueOf(all.size())}));
            } else {
                //"系统"+getSystemName()+"还没有创建缓存配置，请到zookeeper服务器上创建配置节点信息"
                logger.error(LocaleFactory.getResource(
                        "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.cfgNone",
                        new Object[]{getSystemName()}));
            }
            // 初始化全局条件
            initGlobalCondition();
            // 初始化全局总开关
            svCacheZK.initGlobalSwitch();
            // 缓存配置的改变监听
            svCacheZK.addCacheChangeListen(createCacheChangeListener());
            // Read after the change listener is registered; a later MaxBytes event without a cache
            // name overwrites it.
            globalMaxBytes = svCacheZK.getGlobalMaxBytes();
            // 环境改变监听
            svCacheZK.addGlobalEventListen(createGlobalEventListener());

            svCacheZK.updateCacheServerInfo();
            updateClientConfigStat();
        } catch (Exception e) {
            logger.error(e);
        }

    }

    private static void initGlobalCondition() {
        try {
            // 配置全局条件
            String clazz = "com.jalnovia.appframe.ext.exeframe.cache.svcache.expression.cond.impl.AppFrameUserIDCondition";
            // Loaded by name through reflection. If the class is missing or fails to instantiate,
            // condition stays null and isGlobalConditionSatisfied then returns true.
            Class c = Class.forName(clazz);
            condition = (GlobalCondition) c.newInstance();
        } catch (Exception e) {
            logger.error(
                    LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.globalCondition"), e);
        }
    }

    private static void initCacheClientID() {
        String ip = System.getProperty("server.ip");
        // server.ip wins; otherwise the local address is looked up, falling back to unknown_ip on
        // a SocketException.
        if (StringUtils.isBlank(ip)) {
            try {
                ip = ServerUtil.getLinuxLocalIp();
            } catch (SocketException e) {
                ip = "unknown_ip";
            }
        }

        String cliVer = Utils.getCompileVersion();
        String port = StringUtils.trimToEmpty(System.getProperty("server.port"));
        String pid = ServerUtil.getPID();
        String hostName = ServerUtil.getHostName();

        // Five colon-separated fields. With no server.port set, the second field is empty, so the
        // ID has two adjacent colons after the address.
        cacheClientID = String.format("%s:%s:%s:%s:%s", ip, port, pid, cliVer, hostName);
    }

    /**
     * 创建缓存变更监听
     * @return 變更監聽
     */
    private static CacheChangeListener createCacheChangeListener() {
        return new CacheChangeListener() {
            @Override
            public void cacheCreated(String cacheName, List<ResultCacheConfig> config) {
                // Adds the new rules and clears the missed-method set. Exceptions are rethrown
                // wrapped in a RuntimeException, so they reach whoever invoked the listener.
                try {
                    addConfig(config);
                    updateClientConfigStat();
                    //"系统"+cacheName+"配置有变化，新增配置内容："
                    logger.error(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.addCfg",
                            new Object[]{cacheName, Arrays.toString(config.toArray())}));
                } catch (Exception e) {
                    throw new RuntimeException(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.addCfgError"), e);
                }
            }

            @Override
            public void cacheDeleted(String cacheName) {
                try {
                    // Removes the cache's rules and their bound operations, then drops its
                    // over-limit statistics record before logging.
                    deleteConfig(cacheName);
                    updateClientConfigStat();
                    StatsManage.removeExceedingMaxBytesRecord(cacheName);
                    //"系统"+cacheName+"配置有变化，删除配置内容："
                    logger.error(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.delCfg",
                            new Object[]{cacheName}));
                } catch (Exception e) {
                    throw new RuntimeException(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.delCfgError"), e);
                }
            }

            @Override
            public void cacheModified(String cacheName, List<ResultCacheConfig> config) {
                try {
                    // Deletes and then re-adds by cache name, so rules missing from the new list
                    // disappear.
                    replaceConfig(config);
                    updateClientConfigStat();
                    //"系统"+cacheName+"配置有变化，修改配置内容："
                    logger.error(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.modifyCfg",
                            new Object[]{cacheName, Arrays.toString(config.toArray())}));
                } catch (Exception e) {
                    throw new RuntimeException(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.modifyCfgError"), e);
                }
            }

            @Override
            public void cacheSwitched(String policy, SwitchEventData eventData) {
                // A blank policy changes nothing. Otherwise the policy is applied first, so
                // updateCacheSwitches reads the new state before the event's version is pushed to
                // the configs.
                if (!StringUtils.isBlank(policy)) {
                    // 切换策略
                    SwitchPolicy switchPolicy = svCacheZK.getSwitchPolicy();
                    switchPolicy.apply(policy);
                    // 更新配置项开关
                    updateCacheSwitches();
                    //"切换策略到："
                    logger.error(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.switchPolicy",
                            new Object[]{switchPolicy.getPolicy()}));
                    changeCacheVersion(eventData);
                }
            }
        };
    }

    private static GlobalEventListener createGlobalEventListener() {
        return new GlobalEventListener() {
            @Override
            public void onEvent(String eventName, JSONObject jsonObject) {
                try {
                    // Only MaxBytes events are handled; other event names are ignored. Any
                    // exception, including one from converting the JSON payload, is logged and not
                    // thrown.
                    if ("MaxBytes".equalsIgnoreCase(eventName)) {
                        MaxBytesConfig config = (MaxBytesConfig) JSONObject.toJavaObject(jsonObject,
                                MaxBytesConfig.class);

                        String cacheName = config.getCacheName();
                        Long maxBytes = config.getMaxBytes();
                        long before = -1;
                        if (StringUtils.isNotBlank(cacheName)) {
                            // Every config of the named cache gets the new limit. before ends up
                            // as the last config's old value, or -1 when it had none. A cache name
                            // with no loaded configs changes nothing and logs nothing.
                            List<ResultCacheConfig> configs = findOldConfig(cacheName);
                            if (configs != null && configs.size() > 0) {
                                for (ResultCacheConfig c : configs) {
                                    before = c.getMaxBytes() != null ? c.getMaxBytes().longValue() : -1;
                                    c.setMaxBytes(maxBytes);
                                }
                                //"服务缓存{0}，默认最大占用空间{1}被修改为{2}"
                                logger.error(LocaleFactory.getResource(
                                        "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.cMaxBytes",
                                        new Object[]{cacheName, Long.valueOf(before), maxBytes}));
                            }
                        } else {
                            before = globalMaxBytes;
                            // Without a cache name, the global default is replaced. The Long is
                            // unboxed here, so a null maxBytes ends in the catch below.
                            globalMaxBytes = maxBytes;
                            //"服务缓存全局默认最大占用空间{0}被修改为{1}"
                            logger.error(LocaleFactory.getResource(
                                    "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.gMaxBytes",
                                    new Object[]{Long.valueOf(before), maxBytes}));
                        }
                    }
                } catch (Exception e) {
                    //"服务结果缓存处理*/环境下发的事件出错。"
                    logger.error(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.envError"), e);
                }
            }
        };
    }

    /**
     * 获取方法对应的操作，如果该方法没有配置操作，则返回null，
     * 操作有两种，缓存查询操作，以及缓存清除操作，必须根据配置中的方法参数来实例化
     *
     * @param object 对象
     * @param method 方法
     * @param args 参数
     * @param point ProceedingJoinPoint
     * @return 缓存操作对象
     */
    protected CacheOperation getOperation(
            Object object, Method method, Object[] args, Object point) {
        // Fast path: an operation built earlier for this Method is reused, so only its condition
        // is evaluated on each call.
        CacheOperation operation = OPERATIONS.get(method);
        if (operation == null) {
            // Negative cache: methods with no rule skip key calculation until addConfig or
            // deleteConfig clears this set.
            if (MISSED_METHODS.contains(method)) {
                // 缓存的方法，没有配置缓存操作项
                return null;
            }
            // The key comes from the Method's declaring class, name and parameter types; the
            // target object and the argument values play no part.
            String configKey = calculateConfigKey(object, method, args);
            ResultCacheConfig config = CONFIGS.get(configKey);
            if (config == null) {
                // 缓存的方法，没有配置缓存操作项
                MISSED_METHODS.add(method);
                return null;
            }

            // The Method is stored in the config so deleteConfig can later find and drop this
            // OPERATIONS entry. A config whose method was never invoked has no stored Method and
            // no operation to drop.
            operation = CacheOperationFactory.createCacheOperation(this, config);
            // 保存方法反射实例
            config.setMethodInst(method);
            // 绑定方法与缓存操作
            OPERATIONS.put(method, operation);
        }
        // 判断缓存开启条件
        return operation.conditionSatisfied(args) ? operation : null;
    }

    /**
     * 构建 缓存条件表达式的环境变量
     * @param config 配置对象
     * @param args 参数对象数组
     * @return 表达式解析时的执行环境
     */
    public EvaluationContext createEvaluationContext(ResultCacheConfig config, Object[] args) {
        // Binds each argument to the name at the same position in argNames. For example, argNames
        // userId,type with two args gives the variables userId and type. Blank names, no args or a
        // count mismatch all return an empty context, and names are split on commas without
        // trimming.
        EvaluationContext context = new StandardEvaluationContext();
        String argNames = config.getArgNames();
        if (StringUtils.isBlank(argNames) || args == null || args.length == 0) {
            return context;
        }
        String[] names = argNames.split(",");
        if (names.length != args.length) {
            return context;
        }
        for (int i = 0; i < names.length; i++) {
            context.setVariable(names[i], args[i]);
        }

        return context;
    }

    /**
     * 根据配置计算configKey值<br/>
     * 接口名+"#"+方法名+"#"+arg1Type+","+arg2Type+","+...
     * @param config 配置对象
     * @return configKey值
     */
    public static String calculateConfigKey(ResultCacheConfig config) {
        // Builds interface#method#argTypes through Utils.join, using the same separator as the
        // reflective key builder below.
        return Utils.join(new Object[]{config.getInterfaceName(), config.getMethodName(), config.getArgTypes()},
                KEY_SEPARATOR);
    }

    /**
     * 计算配置结果占用的最大字节数
     * @param config 配置对象
     * @return 最大字节数
     */
    public static long calculateMaxBytesLimit(ResultCacheConfig config) {
        // A positive per-config limit wins; otherwise a positive global limit is used; otherwise
        // the result is 0. For example, a null config limit with a global of 1048576 gives
        // 1048576, and a config limit of 0 with a global of -1 gives 0.
        Long bytes = config.getMaxBytes();
        if (bytes != null && bytes.longValue() > 0) {
            return bytes.longValue();
        }
        bytes = getGlobalMaxBytes();
        if (bytes != null && bytes.longValue() > 0) {
            return bytes.longValue();
        }
        return 0;
    }

    /**
     * 根据方法反射对象计算configKey值
     * @param object 对象
     * @param method 方法
     * @param args 参数对象数组
     * @return configKey值
     */
    private static String calculateConfigKey(Object object, Method method, Object[] args) {
        // Uses the declaring class, so the key carries the name of whichever class or interface
        // declares the reflected Method.
        String interfName = method.getDeclaringClass().getName();
        String methodName = method.getName();
        Class[] classes = method.getParameterTypes();
        StringBuilder argTypes = new StringBuilder();
        // Commas go only between names, e.g. parameters (String, int[]) become
        // java.lang.String,int[].
        if (classes != null && classes.length > 0) {
            for (int i = 0; i < classes.length; i++) {
                argTypes.append(dealArrayType(classes[i].getName()));
                if (classes.length > 1 && i < classes.length - 1) {
                    argTypes.append(",");
                }
            }
        }
        String key = null;
        StringBuilder kbuf = new StringBuilder();
        kbuf.append(interfName).append(KEY_SEPARATOR);
        kbuf.append(methodName).append(KEY_SEPARATOR);
        // With no parameters, the key ends in the separator, e.g. com.x.Svc#list#. The key is
        // returned only when CONFIGS already holds it; otherwise the empty string comes back.
        if (argTypes.length() == 0) {
            key = kbuf.toString();
            if (CONFIGS.containsKey(key)) {
                return key;
            }
        } else {
            key = kbuf.toString() + argTypes;
            if (CONFIGS.containsKey(key)) {
                return key;
            }
        }
        return StringUtils.EMPTY;
    }

    /**
     * 处理数组类型参数的类名 <br/>
     * (1)一维基本类型数组的值：
     * [I int一维数组
     * [B byte一维数组
     * [F float一维数组
     * [J long一维数组
     * [D double一维数组
     * [C char一维数组
     * [S short一维数组
     * [Z boolean一维数组
     * <br/>
     * (2)二维、多维及自定义类型数组的值：
     * [[XXX二维以上数组、
     * [L自定义类型一维数组,以";"结尾，例如
     * [Ljava.lang.String; 一维数组
     * @param type 类名
     * @return 处理后的类名
     */
    private static String dealArrayType(String type) {
        if (!type.startsWith("[")) {
            return type;
        }
        if (type.startsWith("[L") && type.endsWith(";")) {
            type = type.substring(2, type.length() - 1) + "[]";
        } else {
            if ("[Z".equals(type)) {
                return "boolean[]";
            } else if ("[B".equals(type)) {
                return "byte[]";
            } else if ("[S".equals(type)) {
                return "short[]";
            } else if ("[I".equals(type)) {
                return "int[]";
            } else if ("[J".equals(type)) {
                return "long[]";
            } else if ("[F".equals(type)) {
                return "float[]";
            } else if ("[D".equals(type)) {
                return "double[]";
            } else if ("[C".equals(type)) {
                return "char[]";
            }
        }
        return type;
    }

    /**
     * 添加新的配置规则到缓存
     * @param configs 配置集合
     * @throws Exception 异常
     */
    private static void addConfig(List<ResultCacheConfig> configs) throws Exception {
        // A config with the same key overwrites the previous rule. The missed set is cleared
        // because a method recorded as missing may now have a rule. OPERATIONS is not touched
        // here; replaceConfig deletes first, so the operations it affects are rebuilt.
        for (ResultCacheConfig config : configs) {
            CONFIGS.put(config.getConfigKey(), config);
        }
        // 清理没有配置缓存的方法
        MISSED_METHODS.clear();
    }

    /**
     * 重新配置的缓存规则集合，与当前所有缓存规则的替换
     * @param configs 新配置的缓存规则集合
     * @throws Exception 异常
     */
    private static void replaceConfig(List<ResultCacheConfig> configs) throws Exception {
        // A null or empty list leaves every rule in place.
        if (configs == null || configs.size() == 0) {
            return;
        }
        Set<String> caches = new HashSet<String>();
        for (ResultCacheConfig cfg : configs) {
            caches.add(cfg.getCacheName());
        }
        for (String cache : caches) {
            deleteConfig(cache);
        }
        addConfig(configs);
    }

    /**
     * 根据缓存的名称删除对应的缓存规则(操作及配置)
     * @param cacheName 缓存名称
     * @throws Exception 异常
     */
    private static void deleteConfig(String cacheName) throws Exception {
        // A blank name gives null, and nothing is removed.
        List<ResultCacheConfig> toDeleteList = findOldConfig(cacheName);
        if (toDeleteList == null || toDeleteList.size() == 0) {
            return;
        }
        for (ResultCacheConfig toDelete : toDeleteList) {
            CONFIGS.remove(toDelete.getConfigKey());
            Method m = toDelete.getMethodInst();
            if (m != null) {
                OPERATIONS.remove(m);
            }
        }
        // Cleared so that methods are resolved again against the reduced rule set.
        MISSED_METHODS.clear();
    }

    public static void changeCacheVersion(SwitchEventData event) {
        if (event == null) {
            return;
        }
        Long version = event.getVersion();
        if (version == null || version.longValue() == 0) {
            return;
        }
        Set<Map.Entry<String, ResultCacheConfig>> entries = CONFIGS.entrySet();
        for (Iterator<Map.Entry<String, ResultCacheConfig>> i = entries.iterator(); i.hasNext(); ) {
            Map.Entry<String, ResultCacheConfig> entry = i.next();
            ResultCacheConfig config = entry.getValue();

            if ("G".equals(event.getSwitchType())) {
                // 全局缓存的版本更新
                config.setVersion(version);
            } else if ("S".equals(event.getSwitchType())) {
                // 系统缓存的版本更新
                if (Utils.equals(event.getSystemName(), config.getSystemName())) {
                    config.setVersion(version);
                }
            } else if ("I".equals(event.getSwitchType())) {
                // 接口缓存的版本更新
                if (Utils.equals(event.getSystemName(), config.getSystemName()) &&
                        Utils.equals(event.getCacheName(), config.getCacheName())
                        ) {
                    config.setVersion(version);
                }
            }
        }
        updateClientConfigStat();
    }

    /**
     * 全局条件是否匹配
     * @return 全局条件是否匹配
     */
    public static boolean isGlobalConditionSatisfied() {
        if (condition == null || !condition.isEnable()) {
            return true;
        }
        // A missing or disabled condition counts as matched above. When matched() throws, the
        // initial false is returned, so caching is bypassed for that call.
        Boolean result = false;
        try {
            result = condition.matched();
            return result.booleanValue();
        } catch (Exception e) {
            logger.error(LocaleFactory.getResource(
                    "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.globalConditionError"), e);
            return result.booleanValue();
        }
    }

    /**
     * 设置终端，uid等全局条件的各个过滤条件
     * @param globalCondition 全局条件
     */
    public static void setGlobalCondition(String globalCondition) {
        // Has no effect when the condition class failed to load in initGlobalCondition.
        if (condition != null) {
            condition.updateCondition(globalCondition);
        }
    }

    /**
     * 缓存是否可用
     * @return 是否可用
     */
    public boolean isEnable() {
        // Both the static switch and the global condition must hold. isEnable starts false, and
        // within this class only setEnable changes it.
        return isEnable && isGlobalConditionSatisfied();
    }

    /**
     * 设置是否可用
     * @param enable 是否可用
     */
    public static void setEnable(boolean enable) {
        ServiceResultCache.isEnable = enable;
    }

    /**
     * 更新配置项开关
     */
    public static void updateCacheSwitches() {
        SwitchPolicy policy = svCacheZK.getSwitchPolicy();
        Set<Map.Entry<String, ResultCacheConfig>> entries = CONFIGS.entrySet();
        for (Iterator<Map.Entry<String, ResultCacheConfig>> i = entries.iterator(); i.hasNext(); ) {
            Map.Entry<String, ResultCacheConfig> entry = i.next();
            ResultCacheConfig config = entry.getValue();
            // Each rule's switch is set from the current policy for this cluster and the rule's
            // cache name.
            config.setEnable(policy.isON(getClusterName(), config.getCacheName()));
        }
    }

    public static long getGlobalMaxBytes() {
        return globalMaxBytes;
    }

    /**
     * 找到相同名称的已经存在的旧配置项
     * @param cacheName 缓存名称
     * @return 旧的所有配置项
     */
    private static List<ResultCacheConfig> findOldConfig(final String cacheName) {
        // Returns null for a blank name and an empty list when no rule matches; both callers treat
        // either result as nothing to do.
        if (StringUtils.isBlank(cacheName)) {
            return null;
        }
        List<ResultCacheConfig> old = new ArrayList<ResultCacheConfig>();
        Set<Map.Entry<String, ResultCacheConfig>> entries = CONFIGS.entrySet();
        for (Iterator<Map.Entry<String, ResultCacheConfig>> i = entries.iterator(); i.hasNext(); ) {
            Map.Entry<String, ResultCacheConfig> entry = i.next();
            ResultCacheConfig config = entry.getValue();
            if (cacheName.equals(config.getCacheName())) {
                old.add(config);
            }
        }
        return old;
    }

    /**
     * 异步更新缓存客户端的缓存配置项版本号信息
     */
    private static void updateClientConfigStat() {
        // Nothing is reported while no rules are loaded.
        if (CONFIGS == null || CONFIGS.size() == 0) {
            return;
        }

        // Each call starts its own thread, so several quick changes can overlap. Each thread reads
        // CONFIGS only after its delay.
        new Thread() {
            @Override
            public void run() {
                try {
                    // 稍微暂停1-3秒，防止多个客户端同一时刻更新状态到zookeeper上面
                    Thread.sleep(new Random().nextInt(3000) + 1);
                    List<ConfigVersion> versions = new ArrayList<ConfigVersion>();
                    Collection<ResultCacheConfig> all = CONFIGS.values();
                    for (ResultCacheConfig config : all) {
                        String cacheName = config.getCacheName();
                        // One entry per cache name: the first config seen for a name supplies the
                        // version, and map iteration order decides which config that is.
                        if (!containsConfigStat(versions, cacheName)) {
                            versions.add(new ConfigVersion(cacheName,
                                    config.getVersion()));
                        }
                    }
                    svCacheZK.updateClientConfigStat(versions);
                } catch (Exception e) {
                    //"更新配置项版本信息到zookeeper服务器上面出错"
                    logger.error(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.svcache.ServiceResultCache.cfgStateSyncError"), e);
                }
            }
        }.start();
    }

    /**
     * 是否已经存在以同名缓存名称的ConfigVersion对象
     * @param versions ConfigVersion对象集合
     * @param cacheName 缓存名称
     * @return 是否存在
     */
    private static boolean containsConfigStat(List<ConfigVersion> versions, String cacheName) {
        // A null cache name never matches, so each config without a name gets its own entry.
        if (versions == null || versions.size() == 0 || cacheName == null) {
            return false;
        }
        for (ConfigVersion v : versions) {
            if (cacheName.equals(v.getCacheName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 执行方法实现，由各个实现类自行选择调用方式
     * @param target 目标执行对象
     * @param method 方法反射
     * @param args 参数对象
     * @param joinPoint JoinPoint
     * @return 结果
     * @throws Throwable 异常
     */
    public abstract Object doMethodInvoke(Object target, Method method, Object[] args, Object joinPoint)
            throws Throwable;

    /**
     * 根据json字符串解析为指定的java对象
     * @param json json字符串
     * @param clazz 指定的java对象
     * @param <E> 泛型
     * @return 指定的java对象
     * @throws Exception 异常
     */
    public abstract <E> E json2Object(String json, Class<E> clazz) throws Exception;

    /**
     * JSON化java对象
     * @param object java对象
     * @return JSON字符串
     * @throws Exception
     */
    public abstract String object2Json(Object object) throws Exception;
}
