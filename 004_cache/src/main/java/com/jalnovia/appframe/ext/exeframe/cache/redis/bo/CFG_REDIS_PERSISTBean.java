/*
 * Exposes one appframe2 business object, named by m_boName, as a DataContainer with typed
 * accessors for text, long and Timestamp columns. These include two long counters and two
 * Timestamp columns. Every accessor passes its column name constant to the inherited container,
 * and the getters convert the stored object with DataType. The object type is looked up once in a
 * static block and shared by all instances. No counter or time arithmetic is done here, only
 * storage and conversion.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.ICFG_REDIS_PERSISTValue;

import java.sql.Timestamp;

/**
 * Delegates every typed accessor to the inherited DataContainer storage, so generic access and
 * ICFG_REDIS_PERSISTValue access see the same data.
 */
public class CFG_REDIS_PERSISTBean extends DataContainer implements DataContainerInterface,ICFG_REDIS_PERSISTValue{

	private static String m_boName="com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_PERSIST";

	/**
	 *创建时间
	 */ 
	public final static String S_CreateTime = "CREATE_TIME";

	/**
	 *接口名字
	 */ 
	public final static String S_InterfaceName = "INTERFACE_NAME";

	/**
	 *ID
	 */ 
	public final static String S_Id = "ID";

	/**
	 *已经调用次数
	 */ 
	public final static String S_HasInvokedNum = "HAS_INVOKED_NUM";

	/**
	 *基准时间
	 */ 
	public final static String S_BaseTime = "BASE_TIME";

	/**
	 *最大调用次数
	 */ 
	public final static String S_MaxInvokedNum = "MAX_INVOKED_NUM";

	/**
	 *KEY
	 */ 
	public final static String S_Key = "KEY";
	/**
	 * Filled in by the static block before any constructor runs; every instance is built with this
	 * same object.
	 */
	public static ObjectType S_TYPE=null;

	static{
		try {
			// Failure becomes an unchecked RuntimeException, so the class fails to initialize and
			// no bean of this type can be created.
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public CFG_REDIS_PERSISTBean() throws AIException {
		super(S_TYPE);
	}

	public static ObjectType getObjectTypeStatic() throws AIException {
		return S_TYPE;
	}

	public void setObjectType(ObjectType value) throws AIException {
		// Always throws, keeping the type set at construction.
		throw new AIException("Cannot reset ObjectType");
	}

	public void initCreateTime(Timestamp value) {
		this.initProperty(S_CreateTime,value);
	}

	public void setCreateTime(Timestamp value) {

		this.set(S_CreateTime,value);
	}

	public void setCreateTimeNull() {

		this.set(S_CreateTime,null);
	}

	public Timestamp getCreateTime() {
		// Converted with DataType.getAsDateTime; setCreateTime stores the Timestamp unchanged.
		return DataType.getAsDateTime(this.get(S_CreateTime));
	}

	public Timestamp getCreateTimeInitialValue() {
		return DataType.getAsDateTime(this.getOldObj(S_CreateTime));
	}

	public void initInterfaceName(String value) {
		this.initProperty(S_InterfaceName,value);
	}

	public void setInterfaceName(String value) {

		this.set(S_InterfaceName,value);
	}

	public void setInterfaceNameNull() {

		this.set(S_InterfaceName,null);
	}

	public String getInterfaceName() {
		return DataType.getAsString(this.get(S_InterfaceName));
	}

	public String getInterfaceNameInitialValue() {
		return DataType.getAsString(this.getOldObj(S_InterfaceName));
	}

	public void initId(long value) {
		this.initProperty(S_Id,new Long(value));
	}

	public void setId(long value) {

		// The id is boxed as a Long; setIdNull is needed to store null, since this setter always
		// stores a number.
		this.set(S_Id,new Long(value));
	}

	public void setIdNull() {

		this.set(S_Id,null);
	}

	public long getId() {
		return DataType.getAsLong(this.get(S_Id));
	}

	public long getIdInitialValue() {
		return DataType.getAsLong(this.getOldObj(S_Id));
	}

	public void initHasInvokedNum(long value) {
		this.initProperty(S_HasInvokedNum,new Long(value));
	}

	public void setHasInvokedNum(long value) {

		// The counter is stored exactly as given, with no increment, bound check or comparison
		// against MAX_INVOKED_NUM here.
		this.set(S_HasInvokedNum,new Long(value));
	}

	public void setHasInvokedNumNull() {

		this.set(S_HasInvokedNum,null);
	}

	public long getHasInvokedNum() {
		return DataType.getAsLong(this.get(S_HasInvokedNum));
	}

	public long getHasInvokedNumInitialValue() {
		// Reads the initial object through getOldObj, so a caller can tell how far the current
		// count has moved since it was recorded.
		return DataType.getAsLong(this.getOldObj(S_HasInvokedNum));
	}

	public void initBaseTime(Timestamp value) {
		this.initProperty(S_BaseTime,value);
	}

	public void setBaseTime(Timestamp value) {

		this.set(S_BaseTime,value);
	}

	public void setBaseTimeNull() {

		this.set(S_BaseTime,null);
	}

	public Timestamp getBaseTime() {
		return DataType.getAsDateTime(this.get(S_BaseTime));
	}

	public Timestamp getBaseTimeInitialValue() {
		return DataType.getAsDateTime(this.getOldObj(S_BaseTime));
	}

	public void initMaxInvokedNum(long value) {
		// Stored as a boxed Long, like HAS_INVOKED_NUM; the two are independent columns, and no
		// relation between them is enforced.
		this.initProperty(S_MaxInvokedNum,new Long(value));
	}

	public void setMaxInvokedNum(long value) {

		this.set(S_MaxInvokedNum,new Long(value));
	}

	public void setMaxInvokedNumNull() {

		this.set(S_MaxInvokedNum,null);
	}

	public long getMaxInvokedNum() {
		// The stored object is converted by DataType.getAsLong into the primitive limit.
		return DataType.getAsLong(this.get(S_MaxInvokedNum));
	}

	public long getMaxInvokedNumInitialValue() {
		return DataType.getAsLong(this.getOldObj(S_MaxInvokedNum));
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
