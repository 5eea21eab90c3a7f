/*
 * Holds one cfg_task_param_value row in an appframe DataContainer and maps the typed accessors of
 * IBOCfgTaskParamValueValue onto its columns by the interface's S_ constants. TaskDAOImpl fills
 * both ids on insert and reads these beans back for one task in param_value_id order.
 */
package com.jalnovia.appframe.ext.exeframe.task.query.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOCfgTaskParamValueValue;

/**
 * Row container for the BOCfgTaskParamValue business object (table cfg_task_param_value).
 */
@SuppressWarnings("serial")
public class BOCfgTaskParamValueBean extends DataContainer implements DataContainerInterface, IBOCfgTaskParamValueValue {
	private static String m_boName = "com.jalnovia.appframe.ext.exeframe.task.query.bo.BOCfgTaskParamValue";

	/**
	 * As with the other task beans, the type is resolved once at class load, and a failure makes
	 * the class unusable.
	 */
	public static ObjectType S_TYPE = null;

	static {
		try {
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public BOCfgTaskParamValueBean() throws AIException {
		super(S_TYPE);
	}

	public long getParamValueId() {
		return DataType.getAsLong(this.get(S_ParamValueId));
	}

	public long getCfgTaskId() {
		return DataType.getAsLong(this.get(S_CfgTaskId));
	}

	public String getParamName() {
		return DataType.getAsString(this.get(S_ParamName));
	}

	public String getParamValue() {
		return DataType.getAsString(this.get(S_ParamValue));
	}

	public void setParamValueId(long value) {
		this.set(S_ParamValueId, new Long(value));
	}

	/**
	 * CFG_TASK_ID links the value to its cfg_task row; insertTask sets it to the new task's id.
	 */
	public void setCfgTaskId(long value) {
		this.set(S_CfgTaskId, new Long(value));
	}

	public void setParamName(String value) {
		this.set(S_ParamName, value);
	}

	public void setParamValue(String value) {
		this.set(S_ParamValue, value);
	}
}
