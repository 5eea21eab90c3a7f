package com.jalnovia.appframe.ext.exeframe.task.query.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * Configured task (cfg_task). TASK_METHOD "I" or "F" runs once: after a good run the task is
 * moved to history. CRON_EXPRESSION is the Quartz cron expression that schedules the task.
 */
public interface IBOCfgTaskValue extends DataStructInterface {
	public final static String S_CfgTaskId = "CFG_TASK_ID";
	public final static String S_TaskType = "TASK_TYPE";
	public final static String S_TaskMethod = "TASK_METHOD";
	public final static String S_CronExpression = "CRON_EXPRESSION";
	public final static String S_BusinessClass = "BUSINESS_CLASS";
	public final static String S_State = "STATE";

	public long getCfgTaskId();

	public String getTaskType();

	public String getTaskMethod();

	public String getCronExpression();

	public String getBusinessClass();

	public String getState();

	public void setCfgTaskId(long value);

	public void setTaskType(String value);

	public void setTaskMethod(String value);

	public void setCronExpression(String value);

	public void setBusinessClass(String value);

	public void setState(String value);
}
