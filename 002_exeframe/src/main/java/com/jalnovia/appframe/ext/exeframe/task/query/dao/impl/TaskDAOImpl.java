/*
 * Stores configured tasks with their parameter values, queries tasks by id or by type, and records
 * runs in task_log. Reads go through BOStore SQL with named parameters. New rows take their ids
 * from database sequences. The plain updates and the move to history use JDBC on the session
 * connection.
 */
package com.jalnovia.appframe.ext.exeframe.task.query.dao.impl;

import com.ai.appframe2.bo.BOStore;
import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.task.query.bo.BOCfgTaskBean;
import com.jalnovia.appframe.ext.exeframe.task.query.bo.BOCfgTaskParamValueBean;
import com.jalnovia.appframe.ext.exeframe.task.query.bo.BOTaskLogBean;
import com.jalnovia.appframe.ext.exeframe.task.query.dao.interfaces.ITaskDAO;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOCfgTaskParamValueValue;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOCfgTaskValue;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOTaskLogValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.HashMap;

/**
 * Reads and writes the task tables (sql/task.sql) on the session's primary data source, so the
 * writes join the thread's transaction.
 */
public class TaskDAOImpl implements ITaskDAO {

	public BOTaskLogBean[] getFinishTaskLogByCfgTaskId(long taskId, Timestamp start, Timestamp end) throws Exception {
		HashMap map = new HashMap();
		map.put("taskId", new Long(taskId));
		map.put("start", start);
		map.put("end", end);
		// Both bounds are inclusive, and only rows in state 'F' count, returned in id order.
		return BOStore.getBeansFromSql(BOTaskLogBean.class,
				"select * from task_log where cfg_task_id = :taskId and state = 'F' and finish_date >= :start and finish_date <= :end order by task_log_id", map);
	}

	public long insertTask(IBOCfgTaskValue task, IBOCfgTaskParamValueValue[] param) throws Exception {
		// The task id is drawn first so it can be written into the task and into every parameter
		// row before they are saved. A null param array saves only the task.
		long taskId = BOStore.getNewId("cfg_task$seq").longValue();
		task.setCfgTaskId(taskId);
		BOStore.save((DataContainer) task);
		for (int i = 0; param != null && i < param.length; i++) {
			param[i].setParamValueId(BOStore.getNewId("cfg_task_param_value$seq").longValue());
			param[i].setCfgTaskId(taskId);
			BOStore.save((DataContainer) param[i]);
		}
		return taskId;
	}

	public IBOCfgTaskParamValueValue[] getCfgTaskParamValueByTaskId(long taskId) throws Exception {
		HashMap map = new HashMap();
		map.put("taskId", new Long(taskId));
		return BOStore.getBeansFromSql(BOCfgTaskParamValueBean.class,
				"select * from cfg_task_param_value where cfg_task_id = :taskId order by param_value_id", map);
	}

	/**
	 * Only an active task (state 'U'); a task that is gone or no longer active throws.
	 */
	public IBOCfgTaskValue getCfgTaskById(long taskId) throws Exception {
		HashMap map = new HashMap();
		map.put("taskId", new Long(taskId));
		// Only the first matching row is returned.
		BOCfgTaskBean[] tasks = BOStore.getBeansFromSql(BOCfgTaskBean.class,
				"select * from cfg_task where cfg_task_id = :taskId and state = 'U'", map);
		if (tasks.length == 0) {
			throw new Exception("No active task with CFG_TASK_ID:" + taskId);
		}
		return tasks[0];
	}

	public IBOCfgTaskValue[] getCfgTaskByTaskType(String taskType, long mod, long value) throws Exception {
		HashMap map = new HashMap();
		map.put("taskType", taskType);
		map.put("mod", new Long(mod));
		map.put("value", new Long(value));
		// Example: mod 2 and value 0 returns the active tasks of that type with even ids, in id
		// order.
		return BOStore.getBeansFromSql(BOCfgTaskBean.class,
				"select * from cfg_task where task_type = :taskType and state = 'U' and mod(cfg_task_id, :mod) = :value order by cfg_task_id", map);
	}

	public void updateCfgTask(IBOCfgTaskValue task) throws Exception {
		BOStore.save((DataContainer) task);
	}

	public long insertTaskLog(IBOTaskLogValue taskLog) throws Exception {
		taskLog.setTaskLogId(BOStore.getNewId("task_log$seq").longValue());
		// The start date comes from BOStore.getSysDate, while updateTaskLog stamps finish_date
		// with the database sysdate in SQL.
		taskLog.setStartDate(BOStore.getSysDate());
		BOStore.save((DataContainer) taskLog);
		return taskLog.getTaskLogId();
	}

	public void updateTaskLog(long taskLogId, String state, String results) throws Exception {
		// Only state, results and finish date change. A task_log_id with no row updates nothing
		// and raises no error.
		execute("update task_log set state = ?, results = ?, finish_date = sysdate where task_log_id = ?", state, results, new Long(taskLogId));
	}

	/**
	 * Moves the task row, as it is stored, to cfg_task_his.
	 */
	public void transform2His(IBOCfgTaskValue task) throws Exception {
		// The copy must come before the delete, because after the delete there would be nothing
		// left to copy. cfg_task_his needs the same column layout, since the insert uses select *.
		execute("insert into cfg_task_his select * from cfg_task where cfg_task_id = ?", new Long(task.getCfgTaskId()));
		execute("delete from cfg_task where cfg_task_id = ?", new Long(task.getCfgTaskId()));
	}

	/**
	 * Binds args to the ? markers in order, starting at index 1 as JDBC requires. It closes the
	 * statement and the connection even when the update fails.
	 */
	private void execute(String sql, Object... args) throws Exception {
		Connection conn = ServiceManager.getSession().getConnection();
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < args.length; i++) {
				stmt.setObject(i + 1, args[i]);
			}
			stmt.executeUpdate();
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			conn.close();
		}
	}
}
