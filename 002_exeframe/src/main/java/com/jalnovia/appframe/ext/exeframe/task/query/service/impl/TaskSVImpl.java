/*
 * Implements the task query service by forwarding every call to an ITaskDAO obtained from
 * ServiceFactory. Arguments and return values pass through unchanged, and any exception from the
 * lookup or the DAO reaches the caller. The class has no fields, so an instance holds no state
 * between calls.
 */
package com.jalnovia.appframe.ext.exeframe.task.query.service.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.task.query.bo.BOTaskLogBean;
import com.jalnovia.appframe.ext.exeframe.task.query.dao.interfaces.ITaskDAO;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOCfgTaskParamValueValue;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOCfgTaskValue;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOTaskLogValue;
import com.jalnovia.appframe.ext.exeframe.task.query.service.interfaces.ITaskSV;

import java.sql.Timestamp;

public class TaskSVImpl implements ITaskSV {

	public BOTaskLogBean[] getFinishTaskLogByCfgTaskId(long taskId, Timestamp start, Timestamp end) throws Exception {
		// The DAO is looked up again inside each method rather than cached in a field. Every
		// method below repeats this pattern, so whatever ServiceFactory returns for ITaskDAO at
		// call time decides which implementation runs.
		ITaskDAO objITaskDAO = (ITaskDAO) ServiceFactory.getService(ITaskDAO.class);
		return objITaskDAO.getFinishTaskLogByCfgTaskId(taskId, start, end);
	}

	public long insertTask(IBOCfgTaskValue task, IBOCfgTaskParamValueValue[] param) throws Exception {
		ITaskDAO objITaskDAO = (ITaskDAO) ServiceFactory.getService(ITaskDAO.class);
		return objITaskDAO.insertTask(task, param);
	}

	public IBOCfgTaskParamValueValue[] getCfgTaskParamValueByTaskId(long taskId) throws Exception {
		ITaskDAO objITaskDAO = (ITaskDAO) ServiceFactory.getService(ITaskDAO.class);
		return objITaskDAO.getCfgTaskParamValueByTaskId(taskId);
	}

	public IBOCfgTaskValue getCfgTaskById(long taskId) throws Exception {
		ITaskDAO objITaskDAO = (ITaskDAO) ServiceFactory.getService(ITaskDAO.class);
		return objITaskDAO.getCfgTaskById(taskId);
	}

	/**
	 * mod and value pass straight through with no checks here, so how they select tasks is decided
	 * entirely by the DAO implementation.
	 */
	public IBOCfgTaskValue[] getCfgTaskByTaskType(String taskType, long mod, long value) throws Exception {
		ITaskDAO objITaskDAO = (ITaskDAO) ServiceFactory.getService(ITaskDAO.class);
		return objITaskDAO.getCfgTaskByTaskType(taskType, mod, value);
	}

	public void updateCfgTask(IBOCfgTaskValue task) throws Exception {
		ITaskDAO objITaskDAO = (ITaskDAO) ServiceFactory.getService(ITaskDAO.class);
		objITaskDAO.updateCfgTask(task);
	}

	public long insertTaskLog(IBOTaskLogValue taskLog) throws Exception {
		ITaskDAO objITaskDAO = (ITaskDAO) ServiceFactory.getService(ITaskDAO.class);
		return objITaskDAO.insertTaskLog(taskLog);
	}

	public void updateTaskLog(long taskLogId, String state, String results) throws Exception {
		ITaskDAO objITaskDAO = (ITaskDAO) ServiceFactory.getService(ITaskDAO.class);
		objITaskDAO.updateTaskLog(taskLogId, state, results);
	}

	public void transform2His(IBOCfgTaskValue task) throws Exception {
		ITaskDAO objITaskDAO = (ITaskDAO) ServiceFactory.getService(ITaskDAO.class);
		objITaskDAO.transform2His(task);
	}
}
