/*
 * Schedules cron-driven cache refreshes from the cache configuration. scheduleAutoLoad builds a
 * Quartz scheduler from the configured quartz properties. It registers one
 * NonAppframeRefreshCronJob per eligible cache, putting the Cache object, a new instance of its
 * class and the tenant code in the job data map, then starts the scheduler. main keeps the JVM
 * alive by joining its own thread.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.v2;

import com.jalnovia.appframe.ext.exeframe.cache.load.config.Cache;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.Caches;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.Property;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.Quartz;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.XMLHelper;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.ConsoleUtil;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * 该类使用 quartz 框架定时刷新缓存配置中指定的缓存
 */
public class CacheQuartz extends CacheOP {

    public static void main(String[] args) throws Exception {
        Caches caches = XMLHelper.getInstance().getCaches();
        if (caches == null || caches.getCaches() == null || caches.getCaches().length == 0) {
            return;
        }
        // 获取当前微服务编码
        String msCode = System.getProperty("MicroServiceCode");
        System.out.println("微服务编码:" + msCode);

        scheduleAutoLoad(caches, msCode);
        Thread.currentThread().join();
    }
    
    
    /**
     * Returns right after start, so the caller must keep the process running.
     */
    public static void scheduleAutoLoad(Caches caches, String tenantCode) throws Exception {
		Quartz objQuartz = caches.getQuartz();
		Property[] property = objQuartz.getPropertys();
		Properties properties = new Properties();
		for(int i = 0; i < property.length; i++) {
		    properties.put(property[i].getName(), property[i].getValue());
		}
		SchedulerFactory objSchedulerFactory = new StdSchedulerFactory(properties);
		Scheduler objScheduler = objSchedulerFactory.getScheduler();
		Cache[] objCache = caches.getCaches();
		System.out.println();
		for(int i = 0; i < objCache.length; i++) {
			// A cache is scheduled only when it has a non-blank dataType and its first property is
			// named cronExpression in any letter case; later properties are not examined.
			if(StringUtils.isBlank(objCache[i].getDataType())||objCache[i].getPropertys()==null || objCache[i].getPropertys().length == 0 || !objCache[i].getPropertys()[0].getName().equalsIgnoreCase("cronExpression")) {
				continue;
			}
			
			// Names use the array index, so they stay unique even though skipped caches leave gaps
			// in the numbering.
			JobDetail job = new JobDetail("AICacheLoadCronJob"+i,
					"AICacheLoadCronJobGrp"+i, NonAppframeRefreshCronJob.class);
			String expr = objCache[i].getPropertys()[0].getValue();
			Trigger trigger = new CronTrigger("AICacheLoadCronTrigger"+i,
					"AICacheLoadCronTriggerGrp"+i, expr);
			job.getJobDataMap().put("SCHEDULER_VAR_CACHE", objCache[i]);
			// The instance is created at scheduling time; a class that cannot be loaded or
			// instantiated throws here, and the scheduler is never started.
			job.getJobDataMap().put("SCHEDULER_VAR_CACHE_INST", Class.forName(objCache[i].getId()).newInstance());
			// 微服务编码的传参
			job.getJobDataMap().put("SCHEDULER_VAR_MICROSERVICE_CODE", tenantCode);
			objScheduler.scheduleJob(job,trigger);
			
			ConsoleUtil.printScheduler(objCache[i].getId(), expr);
		}
		
		objScheduler.start();
	}
}
