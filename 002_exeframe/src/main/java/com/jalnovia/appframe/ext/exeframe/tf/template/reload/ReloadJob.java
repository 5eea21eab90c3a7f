/*
 * Quartz job that reads its reload code from the job data map and runs a fresh reload template for
 * it on each firing. The template is built new every time, and `init` is called with the code
 * before `work`.
 */
package com.jalnovia.appframe.ext.exeframe.tf.template.reload;

import com.jalnovia.appframe.ext.exeframe.tf.InitParameter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ReloadJob implements Job {

	private static transient Log log = LogFactory.getLog(ReloadJob.class);

	public static final String RELOAD_CODE = "RELOAD_CODE";

	public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
		JobDataMap data = jobExecutionContext.getJobDetail().getJobDataMap();
		String code = data.getString(RELOAD_CODE);
		try {
			InitParameter objInitParameter = new InitParameter();
			objInitParameter.setCode(code);
			IReloadTemplateImpl objITemplate = new IReloadTemplateImpl();
			objITemplate.init(objInitParameter);
			objITemplate.work();
		} catch (Exception ex) {
			// Only `Exception` is caught. It is logged and not turned into a
			// `JobExecutionException`, so Quartz treats the firing as completed.
			log.error("reload编码执行reload时候出错:" + code, ex);
		}
	}
}
