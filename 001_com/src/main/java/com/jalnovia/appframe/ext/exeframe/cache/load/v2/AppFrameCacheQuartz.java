/*
 * Schedules automatic cache reloads with Quartz cron triggers. main loads the cache config, calls
 * scheduleAutoLoad and then keeps the process alive. scheduleAutoLoad builds a scheduler from the
 * quartz properties in the config. For every cache that has a dataType and whose first property is
 * named cronExpression, it registers a RefreshCronJob whose job data map carries the cache
 * definition, a new instance of the cache class and the microservice code. The scheduler is
 * started only after all jobs are registered.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.v2;

import com.ai.appframe2.complex.xml.XMLHelper;
import com.ai.appframe2.complex.xml.cfg.caches.Cache;
import com.ai.appframe2.complex.xml.cfg.caches.Caches;
import com.ai.appframe2.complex.xml.cfg.caches.Quartz;
import com.ai.appframe2.complex.xml.cfg.defaults.Property;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.ConsoleUtil;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

public class AppFrameCacheQuartz extends AppFrameCacheOP{

    public static void main(String[] args) throws Exception{
       
        CacheConfig.getInstance().setIsLoadMode(true);
        Caches caches = XMLHelper.getInstance().getCaches();
        if(caches == null || caches.getCaches() == null || caches.getCaches().length==0) {
        	return;
        }

        String msCode = System.getProperty("MicroServiceCode");
        System.out.println("微服务编码:" + msCode);

        scheduleAutoLoad(caches , msCode);

    	//当前容器现场主要在跑定时任务，所以在此就让它候一下
    	Thread.currentThread().join();
    }

    
	/**
	 * 自动刷新
	 *
	 */
	@SuppressWarnings("deprecation")
    public static void scheduleAutoLoad(Caches caches, String msCode) throws Exception {
        Quartz objQuartz = caches.getQuartz();
        Property[] property = objQuartz.getPropertys();
        Properties properties = new Properties();
        // Each quartz property's name and value are copied into the Properties given to
        // StdSchedulerFactory.
        for (int i = 0; i < property.length; i++) {
            properties.put(property[i].getName(), property[i].getValue());
        }
        
        SchedulerFactory objSchedulerFactory = new StdSchedulerFactory(properties);
        Scheduler objScheduler = objSchedulerFactory.getScheduler();
        
        Cache[] objCache = caches.getCaches();
        System.out.println();
        
        for (int i = 0; i < objCache.length; i++) {
            if(StringUtils.isBlank(objCache[i].getDataType())){
                //必须指定dataType
                continue;
            }
            if (objCache[i].getPropertys()!=null && objCache[i].getPropertys().length != 0){
                // Only the first property is examined, so a cronExpression in any other position
                // is ignored and the cache is not scheduled.
                if (objCache[i].getPropertys()[0].getName().equalsIgnoreCase("cronExpression")) {
                    // The loop index i makes the job and trigger names and groups unique per
                    // cache.
                    JobDetail job = new JobDetail("AICacheLoadCronJob" + i, "AICacheLoadCronJobGrp" + i, RefreshCronJob.class);
                    String expr = objCache[i].getPropertys()[0].getValue();
                    Trigger trigger = new CronTrigger("AICacheLoadCronTrigger" + i, "AICacheLoadCronTriggerGrp" + i, expr);
                    job.getJobDataMap().put("SCHEDULER_VAR_CACHE", objCache[i]);
                    // The cache class is instantiated at scheduling time; if that fails, the
                    // exception ends scheduleAutoLoad before the scheduler starts, so no jobs run.
                    job.getJobDataMap().put("SCHEDULER_VAR_CACHE_INST", Class.forName(objCache[i].getId()).newInstance());
                    job.getJobDataMap().put("SCHEDULER_VAR_MICROSERVICE_CODE", msCode);
                    objScheduler.scheduleJob(job, trigger);
                    ConsoleUtil.printScheduler(objCache[i].getId(), expr);
                }
            }
        }
        // Jobs registered above begin firing only from this point.
        objScheduler.start();
    }
	

}
