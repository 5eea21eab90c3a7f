/*
 * Reads the three arguments and fetches the matching tasks through ITaskSV. It registers one
 * Quartz job and one cron trigger per task and only then starts the scheduler, so no trigger fires
 * before every task is registered.
 */
package com.jalnovia.appframe.ext.exeframe.task;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOCfgTaskValue;
import com.jalnovia.appframe.ext.exeframe.task.query.service.interfaces.ITaskSV;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Starts the task framework: schedules TaskJob, on the task's cron expression, for each active
 * task of the type whose CFG_TASK_ID mod "mod" equals "value".
 */
public class TaskFrameWork {

	public static void main(String[] args) throws Exception {
		if (args == null || args.length != 3) {
			System.out.println("Arguments: taskType mod value");
			System.exit(-1);
		}
		ITaskSV objITaskSV = (ITaskSV) ServiceFactory.getService(ITaskSV.class);
		// mod and value split the tasks across processes: with mod 3 and value 1, this process
		// takes tasks 1, 4, 7 and so on. A non-numeric argument throws NumberFormatException.
		IBOCfgTaskValue[] tasks = objITaskSV.getCfgTaskByTaskType(args[0].trim(), Long.parseLong(args[1].trim()), Long.parseLong(args[2].trim()));
		Scheduler objScheduler = new StdSchedulerFactory().getScheduler();
		for (int i = 0; i < tasks.length; i++) {
			long taskId = tasks[i].getCfgTaskId();
			// Job and trigger names come from the task id, which keeps them distinct between tasks
			// in the same scheduler.
			JobDetail job = new JobDetail("Task_" + taskId + "_Job", "TaskJobGrp", TaskJob.class);
			job.getJobDataMap().put("TASK_ID", taskId);
			objScheduler.scheduleJob(job, new CronTrigger("Task_" + taskId + "_Trigger", "TaskTriggerGrp", tasks[i].getCronExpression()));
			System.out.println("Scheduled task " + taskId + " (" + tasks[i].getBusinessClass() + ") on " + tasks[i].getCronExpression());
		}
		objScheduler.start();
	}
}
