/*
 * Quartz job that runs one comparison each time it fires. It reads the configuration code stored
 * under COMPARE_CODE, builds a fresh ICompareTemplateImpl, initialises it with that code and calls
 * work. Failures are logged with the code and swallowed, so one bad run does not stop later
 * firings.
 */
package com.jalnovia.appframe.ext.exeframe.tf.template.compare;

import com.jalnovia.appframe.ext.exeframe.tf.InitParameter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CompareJob implements Job
{
	private static transient Log log = LogFactory.getLog(CompareJob.class);
	
	/** 需要数据对比的编码常量*/
	public static final String COMPARE_CODE = "COMPARE_CODE";
	
	/**
	 * Quartz任务执行方法
	 */
	public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException 
	{
		//通过jobExecutionContext获取到jobDataMap，并取出需要执行的对比的编码
		JobDataMap data = jobExecutionContext.getJobDetail().getJobDataMap();
		String code = data.getString(COMPARE_CODE);
		try
		{
			//通过数据对比的编码创建参数，创建模板，并进行数据对比工作
			InitParameter objInitParameter = new InitParameter();
			objInitParameter.setCode(code);
			// A new template per execution carries no table state from one firing to the next.
			ICompareTemplateImpl objITemplate = new ICompareTemplateImpl();
			objITemplate.init(objInitParameter);
			objITemplate.work();
		}
		catch(Exception ex)
		{
			log.error("比对编码执行比对时候出错:"+code,ex);
		}
	}

}
