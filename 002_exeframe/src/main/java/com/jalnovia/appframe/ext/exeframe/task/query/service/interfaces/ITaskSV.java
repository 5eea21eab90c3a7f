/*
 * Defines the service-layer contract for task configuration and task logs, matching ITaskDAO
 * method for method with the same signatures. TaskSVImpl fulfils it by delegating each method to
 * the DAO, so a caller can work against this interface without handling the DAO.
 */
package com.jalnovia.appframe.ext.exeframe.task.query.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.task.query.bo.BOTaskLogBean;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOCfgTaskParamValueValue;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOCfgTaskValue;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOTaskLogValue;

import java.sql.Timestamp;

public interface ITaskSV {

	/**
	 * Every method declares throws Exception, so callers must catch or rethrow checked failures
	 * coming from the layer below.
	 */
	public BOTaskLogBean[] getFinishTaskLogByCfgTaskId(long taskId, Timestamp start, Timestamp end) throws Exception;

	public long insertTask(IBOCfgTaskValue task, IBOCfgTaskParamValueValue[] param) throws Exception;

	public IBOCfgTaskParamValueValue[] getCfgTaskParamValueByTaskId(long taskId) throws Exception;

	public IBOCfgTaskValue getCfgTaskById(long taskId) throws Exception;

	public IBOCfgTaskValue[] getCfgTaskByTaskType(String taskType, long mod, long value) throws Exception;

	public void updateCfgTask(IBOCfgTaskValue task) throws Exception;

	public long insertTaskLog(IBOTaskLogValue taskLog) throws Exception;

	public void updateTaskLog(long taskLogId, String state, String results) throws Exception;

	public void transform2His(IBOCfgTaskValue task) throws Exception;
}
