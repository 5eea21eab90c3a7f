/*
 * Declares a task parameter value as column-name constants and typed accessors.
 * BOCfgTaskParamValueBean reads and writes each column through the matching S_ name.
 */
package com.jalnovia.appframe.ext.exeframe.task.query.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * A parameter value of a configured task (cfg_task_param_value), read by the business class.
 */
public interface IBOCfgTaskParamValueValue extends DataStructInterface {
	/**
	 * These constants are the column names of cfg_task_param_value, so they must match the table
	 * exactly.
	 */
	public final static String S_ParamValueId = "PARAM_VALUE_ID";
	public final static String S_CfgTaskId = "CFG_TASK_ID";
	public final static String S_ParamName = "PARAM_NAME";
	public final static String S_ParamValue = "PARAM_VALUE";

	public long getParamValueId();

	public long getCfgTaskId();

	public String getParamName();

	public String getParamValue();

	public void setParamValueId(long value);

	public void setCfgTaskId(long value);

	public void setParamName(String value);

	public void setParamValue(String value);
}
