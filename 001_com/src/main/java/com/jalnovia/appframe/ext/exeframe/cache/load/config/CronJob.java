/*
 * Refreshes one cache each time Quartz runs the job. The cache instance comes from the job data
 * under the key SCHEDULER_VAR. Caches that are already loaded are refreshed, while caches not yet
 * loaded are only logged, so the schedule never triggers their first load.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.config;

import com.jalnovia.appframe.ext.exeframe.cache.load.ICache;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CronJob implements Job {
	private static transient Log log = LogFactory.getLog(com.ai.appframe2.complex.cache.job.CronJob.class);

	public CronJob()
	{
	}

	public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException
	{
		// Every Throwable is logged and swallowed, including the null or ClassCastException from a
		// missing or wrong-typed SCHEDULER_VAR entry, so the job never throws
		// JobExecutionException.
		try {
			JobDataMap data = jobExecutionContext.getJobDetail().getJobDataMap();
			ICache cache = (ICache)data.get("SCHEDULER_VAR");
			
			if (cache.isCacheLoaded()) {
				cache.refresh();
				if(log.isInfoEnabled()) {
					log.info(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.CacheFactory.refreshSuccess", new String[]{cache.getClass().getName()}));
				}
			}
			else {
				if(log.isInfoEnabled()) {
					log.info(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.config.CronJob.execute.lazy", new String[]{cache.getClass().getName()}));
				}
			}
		} catch (Throwable ex) {
			log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.config.CronJob.execute.error"), ex);
		}
	}
}
