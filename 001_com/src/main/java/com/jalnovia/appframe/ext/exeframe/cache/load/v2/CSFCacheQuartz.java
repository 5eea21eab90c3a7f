/*
 * Runs a standalone Quartz scheduler that refreshes caches on cron schedules read from
 * csf/csf.cache.xml. The static block parses that XML once, when the class is loaded. main then
 * looks at each /caches/cacheGroup/cache element whose first property is a non-blank
 * cronExpression. For each one it registers a NonAppframeRefreshCronJob with its own trigger,
 * passing the cache id, the fixed center value "CSF" and the MicroServiceCode system property
 * through the job data map. The scheduler runs in memory on daemon threads, so main blocks forever
 * after start to keep the process alive.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.v2;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.util.XmlUtil;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Element;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * 该类使用 quartz 框架定时刷新 csf 缓存配置中指定的缓存
 */
public class CSFCacheQuartz extends AppFrameCacheOP{

    /**
     * Resolved through the thread context class loader, so the file must be on the classpath
     * rather than a file system path.
     */
    private final static String CSF_CFG = "csf/csf.cache.xml";

    /**
     * Stays null if reading or parsing fails; the failure is only printed, not rethrown, so class
     * loading itself still succeeds.
     */
    private static Element xml = null;
    
    static{
        InputStream config = null;
        try{
            config = Thread.currentThread().getContextClassLoader().getResourceAsStream(CSF_CFG);
            xml = XmlUtil.parseXml(config);
        }catch(Exception e){
            System.out.println(String.format("读取配置文件 '%s' 失败!", CSF_CFG));
        }finally{
            if(config != null){
                try{
                    config.close();
                }catch(Exception ignore){
                }
            }
        }
    }

    /**
     * dom4j selectNodes returns a raw List, hence the unchecked treatment as List<Element>.
     */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        
        //初始化数据加载模式
        CacheConfig.getInstance().setIsLoadMode(true);
        
        Properties properties = createQuartzProperties();
        SchedulerFactory objSchedulerFactory = new StdSchedulerFactory(properties);
        Scheduler objScheduler = objSchedulerFactory.getScheduler();
        
        // 获取当前微服务编码
        String msCode = System.getProperty("MicroServiceCode");
        System.out.println("微服务编码:" + msCode);
        
        // 获取微服务下所有的缓存定时任务配置
        List<Element> caches = xml.selectNodes("/caches/cacheGroup/cache");

        // 循环走缓存
        for(int i = 0; i < caches.size(); ++i) {
            Element cache = caches.get(i);
            
            // element() returns only the first property child, so the cron expression must be the
            // first property of a cache.
            Element property = cache.element("property");
            if(property == null) {
                continue;
            }
            
            String id  = cache.attributeValue("id");
            
            // 获取表达式
            String name = property.attributeValue("name");
            String value = property.attributeValue("value");
            
            if("cronExpression".equalsIgnoreCase(name) && StringUtils.isNotBlank(value)) {
                // Job, group and trigger names carry the element's position, e.g. the third cache
                // gets AICacheLoadCronJob2, so they stay unique within this one scheduler.
                JobDetail job = new JobDetail("AICacheLoadCronJob"+i,
                        "AICacheLoadCronJobGrp"+i, NonAppframeRefreshCronJob.class);
                String expr = value;
                Trigger trigger = new CronTrigger("AICacheLoadCronTrigger"+i,
                        "AICacheLoadCronTriggerGrp"+i, expr);
                
                job.getJobDataMap().put("SCHEDULER_VAR_CENTER", "CSF");
                
                
                // Only the id string is passed here, whereas CacheQuartz puts the Cache object and
                // a new instance of its class into the map.
                job.getJobDataMap().put("SCHEDULER_VAR_CACHE", id);
                job.getJobDataMap().put("SCHEDULER_VAR_MICROSERVICE_CODE", msCode);
                objScheduler.scheduleJob(job,trigger);
            }
        }
        objScheduler.start();
        // Joining its own thread never returns, which keeps the JVM alive for the daemon scheduler
        // threads.
        Thread.currentThread().join();
    }
    
    
    /**
     * 创建quartz运行载体容器
     * @return
     */
    private static Properties createQuartzProperties(){
        
        Properties properties = new Properties();
        // Daemon worker threads plus the in-memory RAMJobStore mean schedules exist only while
        // this process runs and are rebuilt from the XML on each start.
        properties.put("org.quartz.threadPool.class","org.quartz.simpl.SimpleThreadPool");
        properties.put("org.quartz.threadPool.threadCount","3");
        properties.put("org.quartz.threadPool.threadPriority","5");
        properties.put("org.quartz.threadPool.makeThreadsDaemons","true");
        properties.put("org.quartz.scheduler.instanceName","CSFCacheAutoRefresh");
        properties.put("org.quartz.scheduler.makeSchedulerThreadDaemon","true");
        // A trigger that fires more than 60000 ms (60 s) late counts as misfired instead of
        // running as an ordinary late fire.
        properties.put("org.quartz.jobStore.misfireThreshold","60000");
        properties.put("org.quartz.jobStore.class","org.quartz.simpl.RAMJobStore");
        
        return properties;
    }

}
