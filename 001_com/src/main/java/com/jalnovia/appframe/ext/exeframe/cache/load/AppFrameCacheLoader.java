/*
 * Loads the caches defined in the appframe XML configuration into Redis once, then keeps the
 * process alive so cron jobs can refresh them. main turns on load mode in the shared cache config,
 * reads the definitions, and narrows them with getCacheById. loadAllCache then loads each selected
 * cache between the eviction check's init and check calls. Last, scheduleAutoLoad registers a
 * Quartz cron job for every configured cache that has a data type.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load;

import com.ai.appframe2.complex.cache.impl.AbstractCache;
import com.ai.appframe2.complex.xml.XMLHelper;
import com.ai.appframe2.complex.xml.cfg.caches.Cache;
import com.ai.appframe2.complex.xml.cfg.caches.Caches;
import com.ai.appframe2.complex.xml.cfg.caches.Quartz;
import com.ai.appframe2.complex.xml.cfg.defaults.Property;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.ConsoleUtil;
import com.jalnovia.appframe.ext.exeframe.cache.load.v2.EvictionCheck;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.RedisMultiWriteUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.CacheUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * 缓存加载类 <br/>
 * 加载appframe缓存配置中的缓存，参数为要加载的缓存id，不传则加载全部；<br/>
 * 可通过系统属性DataTypes按缓存类型加载，缓存类型标识跟缓存配置datatype属性值一致，多个使用逗号隔开
 */
public class AppFrameCacheLoader {

    public static final String CATALOG = "appframe-cache";


	public static void main(String[] args) throws Exception {
		CacheConfig.getInstance().setIsLoadMode(true);
		ConsoleUtil.disableLog4j();
		ConsoleUtil.printBanner(AppFrameCacheLoader.class);
		Caches caches = XMLHelper.getInstance().getCaches();
		if (caches == null || caches.getCaches() == null || caches.getCaches().length == 0) {
			ConsoleUtil.printNoCacheToLoad();
			return;
		}
		Cache[] cachesToLoad = getCacheById(caches,args);
		for(Cache c : cachesToLoad){
			System.out.println("---> "+ LocaleFactory.getResource("cache.loader.cacheToBeLoad", new Object[]{c.getId()}));
		}
		if(cachesToLoad != null && cachesToLoad.length > 0) {
			System.out.println();
			loadAllCache(cachesToLoad);
			// Scheduling receives the full configuration, not just the selection, so every cache
			// with a data type gets a job even when only some were loaded now.
			scheduleAutoLoad(caches);
		}
		// The main thread joins itself, which blocks indefinitely and keeps the JVM running for
		// the Quartz scheduler.
		Thread.currentThread().join();
		
	}
	
	private static Cache[] getCacheById(Caches caches, String[] ids) {
		Cache[] allCaches = caches.getCaches();
		// Example: DataTypes=A,B with args [X] keeps cache X only if its data type is A or B, and
		// with no args it keeps every cache of type A or B.
		String dataTypes = System.getProperty("DataTypes");
		List<Cache> cacheList = new ArrayList<Cache>();
		if (StringUtils.isBlank(dataTypes) || "all".equalsIgnoreCase(dataTypes)) {
			if(ArrayUtils.isEmpty(ids)){
				return allCaches;
			}else{
				for (Cache cache : allCaches) {
					if (ArrayUtils.contains(ids, cache.getId())) {
						cacheList.add(cache);
					}
				}
			}
		} else {
			// The value is split on commas without trimming, so 'A, B' yields ' B', which matches
			// no data type.
			String[] types = dataTypes.split(",");
			for (Cache cache : allCaches) {
				if ((ArrayUtils.isEmpty(ids) || ArrayUtils.contains(ids, cache.getId()))
						&& ArrayUtils.contains(types, cache.getDataType())) {
					cacheList.add(cache);
				}
			}
		}
		return (Cache[])cacheList.toArray(new Cache[cacheList.size()]);
	}
	
	public static void loadAllCache(Cache[] caches) {
		EvictionCheck.initCheck();
		Map error = new HashMap();
		Map success = new HashMap();
		for (int i = 0; i < caches.length; i++) {
			try {
				ConsoleUtil.printLoading(caches[i].getId());
				long count;
				// A negative count means the cache has no data type and was skipped, so it goes
				// into neither map and is reported as neither loaded nor failed.
				if((count = loadCache(caches[i])) >= 0){
				    	success.put(caches[i].getId(), count);
				}
			} catch (Exception e) {
				// Failures are collected by cache id, so one broken cache does not stop the rest
				// from loading.
				error.put(caches[i].getId(), e);
			}
		}
		ConsoleUtil.printLoadSuccess(success);
		if (error.size() > 0) {
			ConsoleUtil.printLoadError(error);
		}
		EvictionCheck.doCheck();
	}
	


	public static long loadCache(Cache cache) throws Exception {
		String dataType = cache.getDataType();
		if(StringUtils.isBlank(dataType)){
			return -1;
		}
		String cacheId = cache.getId();
		// The cache id is a class name, created through its no-arg constructor. Only AbstractCache
		// instances are written, and any other class returns 0 and still counts as a success.
		Object loadInst = Class.forName(cacheId).newInstance();
		long count = 0;
		if (loadInst instanceof AbstractCache) {
			Map map = ((AbstractCache) loadInst).getData();
			// A null result becomes an empty map, so an empty cache is still written with a count
			// of 0.
			map = (map == null ? new HashMap() : map);
            if(CacheConfig.getInstance().isRedisCluster(dataType)){
            	// Key example: data type BASE and id com.x.FooCache give 'BASE_com.x.FooCache',
            	// and listeners are then notified under 'appframe-cache/BASE'.
            	CacheUtil.writeObject(dataType, dataType + "_" + cacheId, map);
			}else {
            	RedisMultiWriteUtil.writeObject(dataType, dataType +"_"+ cacheId, map);
            }

			count = map.size();
            LoadEventManager.getInstance().notifyCacheLoadComplete(CATALOG + "/" + dataType, cacheId);
		}
		return count;
	}

	public static void scheduleAutoLoad(Caches caches) throws Exception {
		// 自动加载
		Quartz objQuartz = caches.getQuartz();
		// 得到Quartz的参数
		Property[] property = objQuartz.getPropertys();
		// 定义Quartz的配置文件对象
		Properties properties = new Properties();
		for (int i = 0; i < property.length; i++) {
			properties.put(property[i].getName(), property[i].getValue());
		}
		// 定义Quartz调度工厂对象
		SchedulerFactory objSchedulerFactory = new StdSchedulerFactory(properties);
		// 定义一个任务的调度者
		Scheduler objScheduler = objSchedulerFactory.getScheduler();
		// 得到所有的缓存配置
		Cache[] objCache = caches.getCaches();
		System.out.println();
		for (int i = 0; i < objCache.length; i++) {
			// 未配置数据类型的缓存不做定时加载
			if(StringUtils.isBlank(objCache[i].getDataType())){
				continue;
			}
			if (objCache[i].getPropertys() != null && objCache[i].getPropertys().length != 0) {
				// Only the first property of each cache is checked for a cron expression,
				// case-insensitively.
				if (objCache[i].getPropertys()[0].getName().equalsIgnoreCase("cronExpression")) {
					// The names carry the cache's index in the full array, which keeps each job
					// and trigger name unique.
					JobDetail job = new JobDetail("AICacheLoadCronJob" + i, "AICacheLoadCronJobGrp" + i, RefreshCronJob.class);
					String expr = objCache[i].getPropertys()[0].getValue();
					Trigger trigger = new CronTrigger("AICacheLoadCronTrigger" + i, "AICacheLoadCronTriggerGrp" + i, expr);
					job.getJobDataMap().put("SCHEDULER_VAR_CACHE", objCache[i]);
					// The job data carries both the cache definition and a separate, newly created
					// instance of its class.
					job.getJobDataMap().put("SCHEDULER_VAR_CACHE_INST", Class.forName(objCache[i].getId()).newInstance());
					objScheduler.scheduleJob(job, trigger);
					ConsoleUtil.printScheduler(objCache[i].getId(), expr);
				}
			}
		}
		objScheduler.start();

	}

	

}
