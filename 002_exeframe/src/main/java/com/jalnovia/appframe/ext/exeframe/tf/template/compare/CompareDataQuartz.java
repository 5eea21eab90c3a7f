/*
 * Schedules a recurring data comparison for each requested configuration code, then starts one
 * Quartz scheduler for all of them. Each code's configuration is checked before its job is added.
 * If any code fails, the process exits, so either every comparison runs or none does. The
 * comparison itself runs in CompareJob, which receives the code through the job data map.
 */
package com.jalnovia.appframe.ext.exeframe.tf.template.compare;

import com.ai.appframe2.util.ResourceUtil;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgQuery;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTf;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * 通过quartz方式进行数据对比 <br/>
 * <b>功能：</b>通过quartz方式进行数据对比<br/>
 * <b>用法：</b>start，传入需要对比代码即可进行数据对比<br/>
 */
public class CompareDataQuartz
{
	private static transient Log log = LogFactory.getLog(CompareDataQuartz.class);
	
	/**
	 * 构造函数
	 */
	private CompareDataQuartz()
	{
		
	}
	
	/**
	 * 根据传入的cfg_tf编码创建数据对比任务，并启动quartz调度
	 * @param codes 数据对比cfg_tf编码
	 * @throws Exception 所有需要同步数据配置存在错误，系统退出，不允许部分工作正常，部分工作不正常的情况
	 */
	@SuppressWarnings("deprecation")
	public static void start(String[] codes) throws Exception
	{
		//加载工作需要的quartz配置文件
		Properties prop = ResourceUtil.loadPropertiesFromClassPath("tf/compare.properties");
		//根据配置文件创建quartz入口
		SchedulerFactory objSchedulerFactory = new StdSchedulerFactory(prop); 
        //创建quartz调度入口
        Scheduler objScheduler = objSchedulerFactory.getScheduler();
        // Only failures inside this loop are caught; errors from loading the properties or
        // creating the scheduler propagate to the caller.
        try
        {
	        for(int i=0;i<codes.length;i++)
	        {
	        	//根据编码查询配置信息
	        	CfgTf objCfgTf = CfgQuery.getCfgTfByCode(codes[i]);
	        	//配置不存在的话，抛出异常
	        	if(objCfgTf==null)
	        		throw new Exception("cfg_tf编码:"+codes[i]+",没有找到数据");
	        	//确定当前模板类型为数据对比
	        	if(!objCfgTf.getTemplate().equalsIgnoreCase("COMPARE"))
	        		throw new Exception("cfg_tf编码:"+codes[i]+",模板不是COMPARE类型");
	        	
	        	//通过quartz创建对应的job，该任务为做数据对比，通过当前配置所配置的transform字段值设置cron
		        JobDetail job = new JobDetail("Compare_"+ codes[i]+"_Job","CompareJobGrp",CompareJob.class); 
		        // The configuration's transform class name field supplies the cron expression
		        // here. An invalid expression makes the constructor throw, which ends the process
		        // below.
		        Trigger trigger = new CronTrigger("Compare_"+codes[i]+"_Trigger", "CompareTriggerGrp", objCfgTf.getTransformClassname()); 
	            //设置当前job所需要的参数                           
	            job.getJobDataMap().put(CompareJob.COMPARE_CODE,codes[i]); 
	            //任务加入调度
	            objScheduler.scheduleJob(job,trigger); 
	        }
        }
        catch(Exception ex)
        {
        	//在上述加入quartz任务的过程中如果出现异常，认为有配置上存在问题，停止工作，需要检查配置是否正确
        	log.error("对比数据作业加入失败,系统退出",ex);
        	// Exiting here instead of rethrowing ensures the scheduler is never started with only
        	// some jobs added.
        	System.exit(-1);
        } 
        
        //开始quartz调度
        System.out.println("开始启动数据比对系统………………");
        // Jobs fire only after this call, so every code has already been validated and scheduled
        // by this point.
        objScheduler.start();
        System.out.println("启动数据比对系统完成");
	}
}
