/*
 * Holds one task_log row in an appframe DataContainer, with typed accessors over the S_ columns of
 * IBOTaskLogValue. TaskDAOImpl.insertTaskLog fills in the id and start date before saving.
 * updateTaskLog later writes the state, results and finish date by SQL rather than through this
 * bean. getFinishTaskLogByCfgTaskId reads back rows in state 'F'.
 */
package com.jalnovia.appframe.ext.exeframe.task.query.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOTaskLogValue;

/**
 * Row container for the BOTaskLog business object (table task_log); its columns are the S_
 * constants of IBOTaskLogValue.
 */
@SuppressWarnings("serial")
public class BOTaskLogBean extends DataContainer implements DataContainerInterface, IBOTaskLogValue {
	private static String m_boName = "com.jalnovia.appframe.ext.exeframe.task.query.bo.BOTaskLog";

	/**
	 * The object type is looked up once, when the class loads. A failure there is rethrown and
	 * stops the class from initialising.
	 */
	public static ObjectType S_TYPE = null;

	static {
		try {
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public BOTaskLogBean() throws AIException {
		super(S_TYPE);
	}

	public long getCfgTaskId() {
		return DataType.getAsLong(this.get(S_CfgTaskId));
	}

	public String getState() {
		return DataType.getAsString(this.get(S_State));
	}

	public long getTaskLogId() {
		return DataType.getAsLong(this.get(S_TaskLogId));
	}

	public long getPercent() {
		return DataType.getAsLong(this.get(S_Percent));
	}

	public String getRemarks() {
		return DataType.getAsString(this.get(S_Remarks));
	}

	public String getResults() {
		return DataType.getAsString(this.get(S_Results));
	}

	/**
	 * Dates come back as java.sql.Timestamp through DataType.getAsDateTime, matching the Timestamp
	 * bounds used when finished logs are queried.
	 */
	public java.sql.Timestamp getStartDate() {
		return DataType.getAsDateTime(this.get(S_StartDate));
	}

	public java.sql.Timestamp getFinishDate() {
		return DataType.getAsDateTime(this.get(S_FinishDate));
	}

	public void setCfgTaskId(long value) {
		this.set(S_CfgTaskId, new Long(value));
	}

	public void setState(String value) {
		this.set(S_State, value);
	}

	public void setTaskLogId(long value) {
		this.set(S_TaskLogId, new Long(value));
	}

	public void setPercent(long value) {
		this.set(S_Percent, new Long(value));
	}

	public void setRemarks(String value) {
		this.set(S_Remarks, value);
	}

	public void setResults(String value) {
		this.set(S_Results, value);
	}

	public void setStartDate(java.sql.Timestamp value) {
		this.set(S_StartDate, value);
	}

	public void setFinishDate(java.sql.Timestamp value) {
		this.set(S_FinishDate, value);
	}
}
