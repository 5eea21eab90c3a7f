/*
 * Quartz job that reloads one cache on schedule. It takes the appframe Cache config from the job
 * data map, switches the process into load mode and loads the cache through AppFrameCacheLoader.
 * Eviction checks run before and after the load. Any Throwable is logged and swallowed, so no
 * JobExecutionException reaches Quartz.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load;

import com.ai.appframe2.complex.xml.cfg.caches.Cache;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.load.v2.EvictionCheck;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class RefreshCronJob implements Job {

	private static transient Log log = LogFactory.getLog(RefreshCronJob.class);
	
	public static final String SCHEDULER_VAR_CACHE = "SCHEDULER_VAR_CACHE";

	public static final String SCHEDULER_VAR_CACHE_INST = "SCHEDULER_VAR_CACHE_INST";
	
	

	public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
		
		try{
			JobDataMap data = jobExecutionContext.getJobDetail().getJobDataMap();
			Cache cache=(Cache)data.get(SCHEDULER_VAR_CACHE);
			
			//如果有缓存删除超时时间,需要初始化检测
			EvictionCheck.initCheck();
			// Load mode is set before loading; while it is true, LoadEventManager's listen methods
			// return early.
			CacheConfig.getInstance().setIsLoadMode(true);
			AppFrameCacheLoader.loadCache(cache);
			//如果有缓存删除超时时间,需要进行检测
			EvictionCheck.doCheck();
		} catch( Throwable ex ) {
			log.error("Cache refresh job failed", ex);
		}
	}

	

}
