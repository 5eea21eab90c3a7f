/*
 * Holds one cfg_task row in an appframe DataContainer and exposes its columns through the typed
 * getters and setters of IBOCfgTaskValue. Each accessor reads or writes the container by the S_
 * column-name constants declared in the interface. Values are converted with DataType on the way
 * out, and longs are boxed on the way in.
 */
package com.jalnovia.appframe.ext.exeframe.task.query.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOCfgTaskValue;

/**
 * Row container for the BOCfgTask business object (table cfg_task).
 */
@SuppressWarnings("serial")
public class BOCfgTaskBean extends DataContainer implements DataContainerInterface, IBOCfgTaskValue {
	private static String m_boName = "com.jalnovia.appframe.ext.exeframe.task.query.bo.BOCfgTask";

	/**
	 * The object type is resolved once, when the class loads, from the BO name. If that fails, the
	 * class cannot initialise, so no bean of this type can be created.
	 */
	public static ObjectType S_TYPE = null;

	static {
		try {
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public BOCfgTaskBean() throws AIException {
		super(S_TYPE);
	}

	public long getCfgTaskId() {
		return DataType.getAsLong(this.get(S_CfgTaskId));
	}

	public String getTaskType() {
		return DataType.getAsString(this.get(S_TaskType));
	}

	public String getTaskMethod() {
		return DataType.getAsString(this.get(S_TaskMethod));
	}

	public String getCronExpression() {
		return DataType.getAsString(this.get(S_CronExpression));
	}

	public String getBusinessClass() {
		return DataType.getAsString(this.get(S_BusinessClass));
	}

	public String getState() {
		return DataType.getAsString(this.get(S_State));
	}

	/**
	 * The id is boxed as a Long because the container stores objects. TaskDAOImpl.insertTask sets
	 * it from the cfg_task$seq sequence before saving.
	 */
	public void setCfgTaskId(long value) {
		this.set(S_CfgTaskId, new Long(value));
	}

	public void setTaskType(String value) {
		this.set(S_TaskType, value);
	}

	public void setTaskMethod(String value) {
		this.set(S_TaskMethod, value);
	}

	public void setCronExpression(String value) {
		this.set(S_CronExpression, value);
	}

	public void setBusinessClass(String value) {
		this.set(S_BusinessClass, value);
	}

	public void setState(String value) {
		this.set(S_State, value);
	}
}
