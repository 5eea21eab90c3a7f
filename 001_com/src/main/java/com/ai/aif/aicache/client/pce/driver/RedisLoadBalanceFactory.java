/*
 * Builds one Redis cluster client per configured cache group and serves them to callers through a
 * pluggable load-balancing policy. The static initializer and reload both call createPolicy, which
 * reads the group list, obtains each group's cluster from makePool and registers only clusters
 * that pass the version check and ValidateFactory. makePool caches clusters by group in
 * cachedPools, so a reload reuses the same instances. groupNameMap links each registered cluster
 * back to its group; destroyPolicy uses it to close clusters the new policy no longer holds.
 */
package com.ai.aif.aicache.client.pce.driver;

import com.ai.aif.aicache.client.pce.config.PCECacheType;
import com.ai.aif.aicache.client.pce.util.VersionUtil;
import com.ai.aif.aicache.client.pce.validate.ValidateFactory;
import com.ai.aif.aicache.client.redis.JedisClusterImpl;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import org.springframework.util.ConcurrentReferenceHashMap;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.RC2Util;
import com.jalnovia.appframe.ext.exeframe.cache.util.lb.IPolicy;
import com.jalnovia.appframe.ext.exeframe.cache.util.lb.RoundRobinPolicy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisPoolConfig;

/**
 * Every member is static, so all callers share one set of clusters and one current policy.
 */
public abstract class RedisLoadBalanceFactory {
    private static transient Log log = LogFactory.getLog(RedisLoadBalanceFactory.class);

    /**
     * Holds every group name read by the last createPolicy, including groups whose cluster could
     * not be built; it is replaced on each reload.
     */
    private static List<String> groups = null;

    /**
     * Holds only clusters that were actually added to some policy; deletePool and destroyPolicy
     * remove their entries.
     */
    private static Map<JedisCluster, String> groupNameMap = new ConcurrentHashMap<JedisCluster, String>();
    /**
     * Maps group name to its cluster so makePool reuses instances across reloads; Spring's map
     * holds soft references by default, so an entry can vanish under memory pressure and be
     * rebuilt on the next call.
     */
    private static Map<String, JedisCluster> cachedPools = new ConcurrentReferenceHashMap();

    private static IPolicy objIPolicy = null;

    static {
        try {
            // A failure here is only logged, leaving objIPolicy unset.
            objIPolicy = RedisLoadBalanceFactory.createPolicy();
        }
        catch (Exception ex) {
            log.error("初始化Redis负载均衡策略失败，异常原因:" + ex);
        }
    }

    /**
     * Errors from createPolicy are logged and not rethrown, so the previous policy stays in
     * service.
     */
    public static void reload() throws Exception {
        IPolicy oldPolicy = null;
        try {
            // Capture the old policy first; objIPolicy is replaced only after createPolicy returns.
            oldPolicy = objIPolicy;
            IPolicy newPolicy = RedisLoadBalanceFactory.createPolicy();

            if (newPolicy != null) {
                objIPolicy = newPolicy;
                // The swap happens before destroyPolicy, so its check against objIPolicy sees the
                // new policy and keeps clusters that both policies share open.
                destroyPolicy(oldPolicy);
            }
        }
        catch (Exception e) {
            log.error("reload policy failed", e);
        }
    }

    /**
     * Synchronized on the class so the static initializer and concurrent reloads cannot interleave
     * while rewriting groups.
     */
    private static synchronized IPolicy createPolicy() throws Exception {
        IPolicy policy = null;

        CacheConfig pceCacheConfig = CacheConfig.getInstance();

        try {
            String policycfg = pceCacheConfig.getCacheParam(Constants.CACHE_TYPE.REDIS, "Policy");
            if (StringUtils.isNotBlank(policycfg)) {
                // The configured class needs a public no-argument constructor; any failure to load
                // or cast it drops to round robin below.
                policy = (IPolicy) Class.forName(policycfg).newInstance();
            }
            else {

                log.error(String.format("没有配置Redis缓存组负载策略,将采用默认策略：%s", RoundRobinPolicy.class.getName()));

                policy = new RoundRobinPolicy();

            }
        }
        catch (Exception ex) {
            log.error(String.format("缓存负载策略实例化失败,将采用默认策略：%s", RoundRobinPolicy.class.getName()), ex);
            policy = new RoundRobinPolicy();
        }

        // Pools are registered into this new policy; the caller installs it in objIPolicy.

        groups = pceCacheConfig.getPCECacheGroupsByCacheType(PCECacheType.REDIS);

        List<JedisCluster> pools = new ArrayList<JedisCluster>();
        List<String> names = new ArrayList<String>();

        // A failing group is skipped, and pools and names only grow together after makePool
        // succeeds, so index i in both lists always refers to the same group.
        for (String group : groups) {
            try {
                pools.add(makePool(group));
                names.add(group);
            }
            catch (Exception e) {
                log.error(String.format("创建Redis分组'%s'失败", group), e);
            }
        }

        // Head version is updated across all built clusters first, then each cluster is compared
        // against it below.
        VersionUtil.updateHeadVersion(pools);

        for (int i = 0; i < pools.size(); i++) {
            JedisCluster pool = pools.get(i);

            String name = names.get(i);

            if (VersionUtil.isHeadVersion(pool)) {
                // Pools go into the new policy, not objIPolicy, so callers keep using the old
                // policy until reload swaps it in.
                addPool(policy, name, pool);
            }
            else {
                log.error(String.format("集群'%s'由于缓存版本号不是最新版本(最新版本为'%s')，未被添加到负载均衡.", pool,
                        VersionUtil.getHeadVersion()));
            }
        }

        return policy;
    }

    public static JedisCluster makePool(String group) throws Exception {
        JedisCluster cluster = cachedPools.get(group);

        if (cluster == null) {
            CacheConfig pceCacheConfig = CacheConfig.getInstance();

            List<ICFG_CACHE_SERVERValue> servers = pceCacheConfig.getServers(group);
            Set<HostAndPort> jedisClusterNodes = new HashSet<HostAndPort>();
            String requiredPass = null;

            // Every server of the group becomes a seed node; the password kept is the one from the
            // last server in the list.
            for (int j = 0; j < servers.size(); j++) {
                ICFG_CACHE_SERVERValue server = servers.get(j);
                jedisClusterNodes.add(new HostAndPort(server.getServerIp(), (int) server.getServerPort()));
                requiredPass = server.getRequirepass();
            }

            JedisPoolConfig config = getPoolConfig();

            int soTimeout = decideSoTimeout();

            // A blank password selects the constructor without authentication.
            if (StringUtils.isBlank(requiredPass)) {
                cluster = new JedisClusterImpl(jedisClusterNodes, soTimeout, config);
            }
            else {
                // Only values containing the {RC2} marker are decrypted; others are used as given.
                if (requiredPass.contains("{RC2}")) {
                    requiredPass = RC2Util.decryption(requiredPass);
                }
                cluster = new JedisClusterImpl(jedisClusterNodes, soTimeout, soTimeout,
                        12, requiredPass, config);
            }
            // The cluster is cached only after construction succeeded, so a failing group is
            // retried on the next call.
            cachedPools.put(group, cluster);
        }
        return cluster;
    }

    /**
     * An empty policy and a null pick from the policy both surface as the same exception.
     */
    public static JedisCluster getPool() throws Exception {
        if (objIPolicy.size() == 0) throw new Exception("负载均衡工厂中已经没有可使用的pool了");

        JedisCluster rtn = (JedisCluster) objIPolicy.getPolicyObject();
        if (rtn == null) throw new Exception("负载均衡工厂中已经没有可使用的pool了");
        return rtn;
    }

    public static void deletePool(JedisCluster pool) {
        if (pool == null) return;
        // Locks the same policy object that addPool locks, so adds and removes on one policy do
        // not interleave.
        synchronized (objIPolicy) {
            if (objIPolicy.contains(pool)) {
                objIPolicy.remove(pool);
                groupNameMap.remove(pool);
                log.error(String.format("'%s' 从负载均衡移除成功.", pool.toString()));
            }
        }
    }

    public static void addPool(String groupName, JedisCluster pool) {
        addPool(objIPolicy, groupName, pool);
    }

    /**
     * Validation failures and any exception from the policy are logged and swallowed; the pool
     * then gets no groupNameMap entry.
     */
    private static void addPool(IPolicy policy, String groupName, JedisCluster pool) {
        if (pool == null) return;
        String info = pool.toString();
        try {
            if (!ValidateFactory.validate(pool)) {
                throw new Exception("validate 失败");
            }
            synchronized (policy) {
                policy.add(pool);
                groupNameMap.put(pool, groupName);
                log.error(String.format("'%s' 添加到负载均衡成功.", info));
            }
        }
        catch (Exception e) {
            log.error(String.format("'%s' 由于 validate 不通过，添加到负载均衡失败.", info));
        }
    }

    /**
     * Returns configured groups, including ones absent from load balancing; null until
     * createPolicy has run.
     */
    public static List getAllGroups() {
        return groups;
    }

    public static String[] getAvailableGroups() {
        Collection names = groupNameMap.values();
        if ((names == null) || (names.size() == 0))
            return new String[0];

        return ((String[]) names.toArray(new String[0]));
    }

    /**
     * Copies the current policy's contents into a typed array, empty when the policy holds
     * nothing.
     */
    public static JedisCluster[] getAvailableClusters() {
        Object[] pools = objIPolicy.toArray();
        if ((pools == null) || (pools.length == 0))
            return new JedisCluster[0];

        JedisCluster[] result = new JedisCluster[pools.length];

        for (int i = 0; i < pools.length; i++)
            result[i] = (JedisCluster) pools[i];

        return result;
    }

    /**
     * Closes clusters of a retired policy, skipping any that the current policy still holds.
     */
    private static void destroyPolicy(IPolicy policy) {
        Object[] all = policy.toArray();

        if ((all == null) || (all.length == 0))
            return;

        for (Object obj : all) {
            if (obj == null) continue;
            // clusters are cached per group and may be shared with the current policy
            if (objIPolicy != null && objIPolicy != policy && objIPolicy.contains(obj)) continue;
            String name = groupNameMap.remove(obj);
            // The two-argument remove drops the cache entry only if it still maps to this
            // instance, so a newer cluster for the group survives.
            if (name != null) cachedPools.remove(name, obj);
            try {
                ((JedisCluster) obj).close();
            }
            catch (Exception e) {
                log.error("关闭Redis集群连接池失败", e);
            }
        }
    }

    /**
     * REDIS settings are applied first, then PCE settings, so a key set in both takes the PCE
     * value.
     */
    private static JedisPoolConfig getPoolConfig() {
        JedisPoolConfig config = new JedisPoolConfig();
        setProperties(Constants.CACHE_TYPE.REDIS.toString(), config);
        setProperties("PCE", config);
        return config;
    }

    /**
     * Only parameters present in the config override JedisPoolConfig's defaults.
     */
    private static void setProperties(String group, JedisPoolConfig config) {
        CacheConfig pceCacheConfig = CacheConfig.getInstance();

        Integer iValue = pceCacheConfig.getCacheParamAsInteger(group, "MaxActive");
        if (iValue != null) config.setMaxTotal(iValue.intValue());

        iValue = pceCacheConfig.getCacheParamAsInteger(group, "MaxIdle");
        if (iValue != null) config.setMaxIdle(iValue.intValue());

        Long lValue = pceCacheConfig.getCacheParamAsLong(group, "MaxWait");
        if (lValue != null) config.setMaxWaitMillis(lValue.longValue());

        Boolean bValue = pceCacheConfig.getCacheParamAsBoolean(group, "TestOnBorrow");
        if (bValue != null) config.setTestOnBorrow(bValue.booleanValue());

        bValue = pceCacheConfig.getCacheParamAsBoolean(group, "TestWhileIdle");
        if (bValue != null) config.setTestWhileIdle(bValue.booleanValue());

        lValue = pceCacheConfig.getCacheParamAsLong(group, "TimeBetweenEvictionRunsMillis");
        if (lValue != null) config.setTimeBetweenEvictionRunsMillis(lValue.longValue());

        iValue = pceCacheConfig.getCacheParamAsInteger(group, "NumTestsPerEvictionRun");
        if (iValue != null) config.setNumTestsPerEvictionRun(iValue.intValue());

        lValue = pceCacheConfig.getCacheParamAsLong(group, "MinEvictableIdleTimeMillis");
        if (lValue != null) config.setMinEvictableIdleTimeMillis(lValue.longValue());

    }

    /**
     * For example, "5000" gives 5000; "0" or "-1" gives 10000 with an error log; missing or "abc"
     * gives 10000 silently; "1.5" passes isNumber but toInt fails to parse it and returns the
     * 10000 default.
     */
    private static int decideSoTimeout() {

        int defaultSoTimeout = 10 * 1000;
        String soTimeout = CacheConfig.getInstance().getCacheParam(Constants.CACHE_TYPE.REDIS, "SoTimeout");

        int result = 0;
        if (NumberUtils.isNumber(soTimeout)) {

            int t = NumberUtils.toInt(soTimeout, defaultSoTimeout);
            if (t > 0) {
                result = t;
                if (log.isDebugEnabled()) {
                    log.debug("Socket超时时间为:" + result + "ms.");
                }
            }
            else {
                log.error(String.format("配置的 REDIS SoTimeout (%d) 有误, 采用默认超时时间为: %dms.", t, defaultSoTimeout));
                result = defaultSoTimeout;
            }
        }
        else {
            result = defaultSoTimeout;
        }

        return result;

    }

}
