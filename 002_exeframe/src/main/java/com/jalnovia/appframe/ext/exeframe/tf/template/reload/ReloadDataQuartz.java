/*
 * Schedules one Quartz cron job per given config code, each running the reload template for its
 * code. Every code is looked up and must name a RELOAD template before its job is added. Any
 * lookup or scheduling failure ends the process, and the scheduler starts only after all jobs are
 * in.
 */
package com.jalnovia.appframe.ext.exeframe.tf.template.reload;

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

public class ReloadDataQuartz {

	private static transient Log log = LogFactory.getLog(ReloadDataQuartz.class);

	private ReloadDataQuartz() {
		;
	}

	public static void start(String[] codes) throws Exception {
		// Scheduler settings come from this classpath resource, so thread pool and store options
		// live there.
		Properties prop = ResourceUtil.loadPropertiesFromClassPath("tf/reload.properties");
		SchedulerFactory objSchedulerFactory = new StdSchedulerFactory(prop);
		Scheduler objScheduler = objSchedulerFactory.getScheduler();
		try {
			for (int i = 0; i < codes.length; i++) {
				CfgTf objCfgTf = CfgQuery.getCfgTfByCode(codes[i]);
				if (objCfgTf == null) {
					throw new Exception("cfg_tf编码:" + codes[i] + ",没有找到数据");
				}
				if (!objCfgTf.getTemplate().equalsIgnoreCase("RELOAD")) {
					throw new Exception("cfg_tf编码:" + codes[i] + ",模板不是RELOAD类型");
				}
				JobDetail job = new JobDetail("Reload_" + codes[i] + "_Job", "ReloadJobGrp", ReloadJob.class);
				// The cron expression is read from the record's transform class name field. An
				// invalid expression throws here and reaches the exit below.
				Trigger trigger = new CronTrigger("Reload_" + codes[i] + "_Trigger", "ReloadTriggerGrp", objCfgTf.getTransformClassname());
				job.getJobDataMap().put(ReloadJob.RELOAD_CODE, codes[i]);
				objScheduler.scheduleJob(job, trigger);
			}
		} catch (Exception ex) {
			log.error("reload数据作业加入失败,系统退出", ex);
			// The exit happens before `start`, so no reload job ever runs when any single code
			// fails. Scheduler creation sits outside the try, so its failures propagate to the
			// caller instead.
			System.exit(-1);
		}
		System.out.println("开始启动数据reload系统………………");
		objScheduler.start();
		System.out.println("启动数据reload系统完成");
	}
}
