package com.jalnovia.appframe.ext.exeframe.task.interfaces;

/**
 * The business class of a task (cfg_task.BUSINESS_CLASS). TaskJob creates it with its public
 * no-argument constructor and records the returned text as the result of the run.
 */
public interface ITask {
	public String doTask(long cfgTaskId) throws Exception;
}
