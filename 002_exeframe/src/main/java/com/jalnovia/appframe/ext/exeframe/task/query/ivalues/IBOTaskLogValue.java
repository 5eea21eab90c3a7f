/*
 * Describes one task log record as a data structure with typed getters and setters for its log id,
 * owning task id, state, percent, remarks, results, and start and finish times.
 */
package com.jalnovia.appframe.ext.exeframe.task.query.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

public interface IBOTaskLogValue extends DataStructInterface {
	/**
	 * Each S_ constant holds the column-style field name that matches the accessor pair of the
	 * same name, so code can refer to a field by its string name.
	 */
	public final static String S_CfgTaskId = "CFG_TASK_ID";
	public final static String S_State = "STATE";
	public final static String S_TaskLogId = "TASK_LOG_ID";
	public final static String S_Percent = "PERCENT";
	public final static String S_Remarks = "REMARKS";
	public final static String S_Results = "RESULTS";
	public final static String S_StartDate = "START_DATE";
	public final static String S_FinishDate = "FINISH_DATE";

	public long getCfgTaskId();

	public String getState();

	public long getTaskLogId();

	public long getPercent();

	public String getRemarks();

	public String getResults();

	public java.sql.Timestamp getStartDate();

	public java.sql.Timestamp getFinishDate();

	public void setCfgTaskId(long value);

	public void setState(String value);

	public void setTaskLogId(long value);

	public void setPercent(long value);

	public void setRemarks(String value);

	public void setResults(String value);

	public void setStartDate(java.sql.Timestamp value);

	public void setFinishDate(java.sql.Timestamp value);

}
