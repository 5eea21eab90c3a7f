/*
 * Builds, once per cache type and group, a dynamic proxy over a main cache engine and an optional
 * backup engine, and returns that same proxy to every later caller with the same type and group.
 * getCacheInvokeEngineByRouter checks the proxy map, builds the engines through createNewEngine,
 * which picks the backend by type and layers the local-cache and hit-count wrappers, then
 * createEngineProxy joins them under EngineProxyHandler. The static block runs when the class is
 * first used: it registers this JVM's id with the zk admin manager when zk is configured and
 * publishes the monitor MBean, and an MBean failure is only logged.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine;

import com.jalnovia.appframe.ext.exeframe.cache.admin.event.AdminZkManager;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.engine.impl.CoherenceInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.engine.impl.MemcachedInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.engine.impl.RedisInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.engine.proxy.EngineProxyHandler;
import com.jalnovia.appframe.ext.exeframe.cache.engine.wrapper.HitCountWrapper;
import com.jalnovia.appframe.ext.exeframe.cache.engine.wrapper.LocalCachedWrapper;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.monitor.AICacheMonitor;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.flyingserver.util.JVMID;

import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.ObjectName;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CacheInvokeEngineFactory {
	private static transient Log log = LogFactory.getLog(CacheInvokeEngineFactory.class);
	//代理对象保存
	private static Map<String, ICacheInvokeEngine> ENGINE_PROXY_MAP = new ConcurrentHashMap<String, ICacheInvokeEngine>();
	/**
	 * Raw main engine per key; it is put here before the proxy for that key is stored.
	 */
	private static Map<String, ICacheInvokeEngine> MAIN_ENGINE_MAP = new ConcurrentHashMap<String, ICacheInvokeEngine>();
	/**
	 * Backup engine per key, present only when the router names a non-blank backup group; a
	 * missing entry gives the proxy a null backup.
	 */
	private static Map<String, ICacheInvokeEngine> BACKUP_ENGINE_MAP = new ConcurrentHashMap<String, ICacheInvokeEngine>();

	static {
		//注册当前客户端到zk
		if (CacheConfig.getInstance().isZkConfigured()) {
			AdminZkManager.getInstance().registerCacheClient(JVMID.getLocalJVMID());
		}
		//注册监控MBean
		try {
			// Registering under an already used name throws, which the catch turns into a log line
			// so class loading still succeeds.
			ManagementFactory.getPlatformMBeanServer().registerMBean(new AICacheMonitor(),
					new ObjectName(AICacheMonitor.class.getPackage().getName() + ":type=AICacheMonitor"));
		} catch (Exception e) {
			log.error("Register AICacheMonitor MBean failed", e);
		}
	}

	private CacheInvokeEngineFactory(){
	}

	public static ICacheInvokeEngine getCacheInvokeEngineByRouter(IBOCfgCacheRouterValue router) throws Exception {
		String cacheType = router.getCacheType();
		String group = StringUtils.trimToNull(router.getBelongGroup());
		// The group is trimmed to null first, so a blank group gives a key like "redis-null", and
		// groups " g1 " and "g1" both give "redis-g1". The backup group is not part of the key, so
		// the first router seen for a key decides that key's backup engine.
		String engineKey = cacheType+"-"+group;
		ICacheInvokeEngine proxy = ENGINE_PROXY_MAP.get(engineKey);
		if(proxy==null){
			// The second lookup under the class lock stops two threads from both building engines
			// for the same key; the first read needs no lock because the map is concurrent.
			synchronized(CacheInvokeEngineFactory.class){
				proxy = ENGINE_PROXY_MAP.get(engineKey);
				if(proxy==null){
			//主引擎默认存在
			MAIN_ENGINE_MAP.put(engineKey,createNewEngine(router.getBelongGroup(), router));
			//备用Group检查
			String backupGroup = StringUtils.trimToNull(router.getBackupGroup());
			if(backupGroup!=null) BACKUP_ENGINE_MAP.put(engineKey, createNewEngine(router.getBackupGroup(), router));
			proxy = createEngineProxy(MAIN_ENGINE_MAP.get(engineKey), BACKUP_ENGINE_MAP.get(engineKey));
			// Stored last, so a thread reading outside the lock only finds the proxy once the
			// engine maps for its key are filled.
			ENGINE_PROXY_MAP.put(engineKey, proxy);
				}
			}
		}
		return proxy;
	}
	
	/**
	 * 根据router信息创建group对应的engine
	 * @param group
	 * @param router
	 * @return
	 * @throws Exception
	 */
	private static ICacheInvokeEngine createNewEngine(String group,IBOCfgCacheRouterValue router) throws Exception {
		String cacheType = router.getCacheType();
		group = StringUtils.trimToNull(group);
		ICacheInvokeEngine engine = null;
		// The type match ignores case; any other value, null included, throws before any wrapper
		// is built.
		if(Constants.CACHE_TYPE.REDIS.toString().equalsIgnoreCase(cacheType)){
			engine = new RedisInvokeEngine(group);
		}else if(Constants.CACHE_TYPE.MEMCACHED.toString().equalsIgnoreCase(cacheType)){
			engine = new MemcachedInvokeEngine(group);
		}else if(Constants.CACHE_TYPE.COHERENCE.toString().equalsIgnoreCase(cacheType)){
			engine = new CoherenceInvokeEngine(group);
		}else{
			throw new Exception(LocaleFactory.getResource("cache.engine.type.NotSupport", new Object[]{cacheType})+String.format("valid type is:[redis/memcached/coherence/aimdb]."));
		}
		/**
		 * 组装操作引擎的句柄去获取对应group的engine
		 */
		//local cache wrapper
		if(CacheConfig.getInstance().isLocalCacheEnable()&&CacheConfig.getInstance().needLocalCache(group)){
			engine = new LocalCachedWrapper(group,engine);
		}
		//hitcount,放到localcache增强配置后面，可以统计实际请求数
		if("Y".equalsIgnoreCase(router.getHitCount())){
			// Any value other than Y (case ignored), null included, leaves hit counting off; when
			// it is on, this wrapper ends up outermost, around the local cache wrapper if there is
			// one.
			engine = new HitCountWrapper(group,engine);
			// The notice that hit counting is on is logged at error level.
			log.error(LocaleFactory.getResource("cache.engine.hitcount.open",new Object[]{group}));
		}
		return engine;
	}
	
	
	private static ICacheInvokeEngine createEngineProxy(ICacheInvokeEngine main,ICacheInvokeEngine backup){
		InvocationHandler handler = new EngineProxyHandler(main,backup);
		List<Class> classes = new ArrayList<Class>();
		classes.add(ICacheInvokeEngine.class);
		// The proxy offers IRedisInvokeEngine when the main engine, or the engine its wrappers
		// (local cache, hit count) hand on to, implements it; only then can callers cast to it.
		ICacheInvokeEngine inner = main;
		while(inner instanceof EngineWrapperAdapter) inner = ((EngineWrapperAdapter)inner).getEngine();
		if(inner instanceof IRedisInvokeEngine) classes.add(IRedisInvokeEngine.class);
		// The failover interface is added only when both engines exist; a null main also skips it.
		if(main!=null&&backup!=null) classes.add(IFailoverEngine.class);
		
		// The proxy class is defined in the handler's class loader, so every listed interface must
		// be visible from that loader.
		return (ICacheInvokeEngine) Proxy.newProxyInstance(handler.getClass().getClassLoader(), classes.toArray(new Class[classes.size()]), handler);
	}
	
}
