/*
 * Builds and caches one proxied cache engine for each combination of cache type and group named by
 * a router. The first request for a key creates the main engine, and a backup engine when the
 * router names a backup group. createNewEngine picks the Redis, Memcached or Coherence engine and
 * optionally wraps it for local caching and hit counting. Both engines are then put behind a
 * dynamic proxy whose EngineProxyHandler receives every call. Later requests for the same key
 * return the stored proxy. Loading the class also registers this JVM as a cache client with
 * ZooKeeper when ZooKeeper is configured.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine;

import com.ai.appframe2.complex.util.JVMID;
import com.jalnovia.appframe.ext.exeframe.cache.admin.event.AdminZkManager;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.engine.impl.CoherenceInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.engine.impl.MemcachedInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.engine.impl.RedisInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.engine.proxy.EngineProxyHandler;
import com.jalnovia.appframe.ext.exeframe.cache.engine.wrapper.HitCountWrapper;
import com.jalnovia.appframe.ext.exeframe.cache.engine.wrapper.LocalCachedWrapper;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CacheInvokeEngineFactory {
    private static transient Log log = LogFactory.getLog(CacheInvokeEngineFactory.class);
    /**
     * Proxies handed to callers, keyed by "cacheType-group"; an entry is written only after the
     * main engine, and any backup, have been built.
     */
    private static Map<String, ICacheInvokeEngine> ENGINE_PROXY_MAP = new ConcurrentHashMap<String, ICacheInvokeEngine>();
    /**
     * Main engines by the same key, kept apart from the proxy so the proxy can be built from them.
     */
    private static Map<String, ICacheInvokeEngine> MAIN_ENGINE_MAP = new ConcurrentHashMap<String, ICacheInvokeEngine>();
    /**
     * Backup engines by the same key; there is no entry when the router has no backup group, so
     * the proxy gets a null backup.
     */
    private static Map<String, ICacheInvokeEngine> BACKUP_ENGINE_MAP = new ConcurrentHashMap<String, ICacheInvokeEngine>();

    static {
        //注册当前客户端到zk
        if (CacheConfig.getInstance().isZkConfigured()) {
            // Runs once, when the class is first initialised, before any engine is built.
            AdminZkManager.getInstance().registerCacheClient(JVMID.getLocalJVMID());
        }
    }

    private CacheInvokeEngineFactory() {
    }

    public static ICacheInvokeEngine getCacheInvokeEngineByRouter(IBOCfgCacheRouterValue router) throws Exception {
        String cacheType = router.getCacheType();
        String group = StringUtils.trimToNull(router.getBelongGroup());
        // A blank group becomes null after trimming, so type "redis" with group "  " gives the key
        // "redis-null".
        String engineKey = cacheType + "-" + group;
        ICacheInvokeEngine proxy = ENGINE_PROXY_MAP.get(engineKey);
        if (proxy == null) {
            // The check is repeated under the class lock so that two threads missing at once do
            // not both build engines and open duplicate clients for one key.
            synchronized (CacheInvokeEngineFactory.class) {
                proxy = ENGINE_PROXY_MAP.get(engineKey);
                if (proxy == null) {
            // If building the backup engine throws, the main engine stays here but no proxy is
            // stored, so the next call for this key builds both again and overwrites it.
            MAIN_ENGINE_MAP.put(engineKey, createNewEngine(router.getBelongGroup(), router));
            String backupGroup = StringUtils.trimToNull(router.getBackupGroup());
            if (backupGroup != null)
                BACKUP_ENGINE_MAP.put(engineKey, createNewEngine(router.getBackupGroup(), router));
            proxy = createEngineProxy(MAIN_ENGINE_MAP.get(engineKey), BACKUP_ENGINE_MAP.get(engineKey));
            ENGINE_PROXY_MAP.put(engineKey, proxy);
                }
            }
        }

        return proxy;
    }

    /**
     * The type is matched without regard to case; an unknown type throws before anything is
     * stored.
     */
    private static ICacheInvokeEngine createNewEngine(String group, IBOCfgCacheRouterValue router) throws Exception {

        String cacheType=router.getCacheType();
        group = StringUtils.trimToNull(group);
        ICacheInvokeEngine engine = null;
        if (Constants.CACHE_TYPE.REDIS.toString().equalsIgnoreCase(cacheType)) {
            engine = new RedisInvokeEngine(group);
        } else if (Constants.CACHE_TYPE.MEMCACHED.toString().equalsIgnoreCase(cacheType)) {
            engine = new MemcachedInvokeEngine(group);

        } else if (Constants.CACHE_TYPE.COHERENCE.toString().equalsIgnoreCase(cacheType)) {
            engine = new CoherenceInvokeEngine(group);
        } else {
            throw new Exception(LocaleFactory.getResource("cache.engine.type.NotSupport", new Object[]{cacheType}));
        }

        // 如果开启了本地缓存，且没加入本地缓存黑名单，把引擎封装成本地缓存包装器
        if (CacheConfig.getInstance().isLocalCacheEnable() && CacheConfig.getInstance().needLocalCache(group)) {
            // The local-cache wrapper is applied first, so it sits directly on the backend engine.
            engine = new LocalCachedWrapper(group, engine);
        }


        // 如果开启了hitcount  把引擎封装成hitcount包装器
        if ("Y".equalsIgnoreCase(router.getHitCount())) {
            // The hit-count wrapper goes outermost, so it sees every call before the local cache
            // answers it.
            engine = new HitCountWrapper(group, engine);
            log.error(LocaleFactory.getResource("cache.engine.hitcount.open", new Object[]{group}));
        }

        return engine;
    }

    private static ICacheInvokeEngine createEngineProxy(ICacheInvokeEngine main, ICacheInvokeEngine backup) {

        InvocationHandler handler = new EngineProxyHandler(main, backup);
        List<Class> classes = new ArrayList<Class>();
        classes.add(ICacheInvokeEngine.class);
        // The check sees the outermost engine after wrapping, so the proxy offers getSet only when
        // that object implements IRedisInvokeEngine.
        if (main instanceof IRedisInvokeEngine)
            classes.add(IRedisInvokeEngine.class);
        // The class loader of the handler's class defines the proxy class, so both interfaces must
        // be visible to it.
        Object obj = Proxy.newProxyInstance(handler.getClass().getClassLoader(), classes.toArray(new Class[classes.size()]), handler);

        return (ICacheInvokeEngine) obj;
    }

}
