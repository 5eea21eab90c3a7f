/*
 * Exposes one appframe2 business object, named by m_boName, as a DataContainer with two string
 * columns, VALUE and KEY. Both are handled through the inherited initProperty, set, get and
 * getOldObj calls and read back with DataType.getAsString. The object type is looked up once in a
 * static block and shared by every instance.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.IREDIS_CACHE_DETAILValue;

public class REDIS_CACHE_DETAILBean extends DataContainer implements DataContainerInterface,IREDIS_CACHE_DETAILValue{

	private static String m_boName="com.jalnovia.appframe.ext.exeframe.cache.redis.bo.REDIS_CACHE_DETAIL";

	/**
	 *VALUE
	 */ 
	public final static String S_Value = "VALUE";

	/**
	 *KEY
	 */ 
	public final static String S_Key = "KEY";
	/**
	 * Set by the static block below; the constructor passes it to the superclass.
	 */
	public static ObjectType S_TYPE=null;

	static{
		try {
			// A lookup failure is rethrown unchecked, so class initialization fails and no
			// instance can be built.
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public REDIS_CACHE_DETAILBean() throws AIException {
		super(S_TYPE);
	}

	public static ObjectType getObjectTypeStatic() throws AIException {
		return S_TYPE;
	}

	public void setObjectType(ObjectType value) throws AIException {
		// Always throws, so the shared type stays fixed.
		throw new AIException("Cannot reset ObjectType");
	}

	public void initValue(String value) {
		this.initProperty(S_Value,value);
	}

	public void setValue(String value) {

		this.set(S_Value,value);
	}

	public void setValueNull() {

		this.set(S_Value,null);
	}

	public String getValue() {
		return DataType.getAsString(this.get(S_Value));
	}

	public String getValueInitialValue() {
		// Reads through getOldObj, giving the initial VALUE rather than the current one from
		// getValue.
		return DataType.getAsString(this.getOldObj(S_Value));
	}

	public void initKey(String value) {
		this.initProperty(S_Key,value);
	}

	public void setKey(String value) {

		this.set(S_Key,value);
	}

	public void setKeyNull() {

		this.set(S_Key,null);
	}

	public String getKey() {
		return DataType.getAsString(this.get(S_Key));
	}

	public String getKeyInitialValue() {
		return DataType.getAsString(this.getOldObj(S_Key));
	}

}
