/*
 * Exposes one appframe2 business object, whose type is named by m_boName, as a DataContainer with
 * typed accessors for its string, long and Timestamp columns. Each column has a name constant, and
 * its init, set, setNull, get and getInitialValue methods all pass that constant to the inherited
 * container. The getters turn the stored object into a Java type with DataType. The object type is
 * looked up once when the class loads and is shared by every instance, so the constructor depends
 * on that static step having succeeded.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.IBOCfgRedisRouterValue;

import java.sql.Timestamp;

/**
 * Fills in IBOCfgRedisRouterValue by delegating to the inherited DataContainer storage. The same
 * instance can therefore be used through the generic container calls or through the typed
 * interface, and both views read the same values.
 */
public class BOCfgRedisRouterBean extends DataContainer implements DataContainerInterface,IBOCfgRedisRouterValue{

	/**
	 * Key given to the object-type factory in the static block; whatever type it resolves to is
	 * the metadata every instance is built with.
	 */
	private static String m_boName="com.jalnovia.appframe.ext.exeframe.cache.redis.bo.BOCfgRedisRouter";

	/**
	 *表备注
	 */ 
	public final static String S_Remarks = "REMARKS";

	/**
	 *所属组
	 */ 
	public final static String S_BelongGroup = "BELONG_GROUP";

	/**
	 *ROUTERID
	 */ 
	public final static String S_RedisRouterId = "REDIS_ROUTER_ID";

	/**
	 * EXT_C, EXT_B and EXT_A are handled like the other text columns: stored as given and read
	 * back through DataType.getAsString.
	 */
	public final static String S_ExtC = "EXT_C";

	public final static String S_ExtB = "EXT_B";

	/**
	 *创建时间
	 */ 
	public final static String S_CreateDate = "CREATE_DATE";

	/**
	 *状态
	 */ 
	public final static String S_Status = "STATUS";

	public final static String S_ExtA = "EXT_A";

	/**
	 *DataType
	 */ 
	public final static String S_DataType = "DATA_TYPE";
	/**
	 * Starts as null and is assigned in the static block below, which runs before any constructor
	 * can read it.
	 */
	public static ObjectType S_TYPE=null;

	static{
		// Any lookup failure is rethrown as an unchecked RuntimeException, so class initialization
		// fails: the first use of the class throws ExceptionInInitializerError and later uses
		// throw NoClassDefFoundError.
		try {
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public BOCfgRedisRouterBean() throws AIException {
		// Every bean is bound to the one shared S_TYPE, so all instances carry the same column
		// metadata.
		super(S_TYPE);
	}

	public static ObjectType getObjectTypeStatic() throws AIException {
		return S_TYPE;
	}

	public void setObjectType(ObjectType value) throws AIException {
		// Always throws, so the type fixed by the constructor cannot be swapped afterwards.
		throw new AIException("Cannot reset ObjectType");
	}

	public void initRemarks(String value) {
		this.initProperty(S_Remarks,value);
	}

	public void setRemarks(String value) {

		this.set(S_Remarks,value);
	}

	public void setRemarksNull() {

		this.set(S_Remarks,null);
	}

	public String getRemarks() {
		return DataType.getAsString(this.get(S_Remarks));
	}

	/**
	 * Reads through getOldObj rather than get, so a caller can compare the stored initial value
	 * with the current one from getRemarks.
	 */
	public String getRemarksInitialValue() {
		return DataType.getAsString(this.getOldObj(S_Remarks));
	}

	public void initBelongGroup(String value) {
		this.initProperty(S_BelongGroup,value);
	}

	public void setBelongGroup(String value) {

		this.set(S_BelongGroup,value);
	}

	public void setBelongGroupNull() {

		this.set(S_BelongGroup,null);
	}

	public String getBelongGroup() {
		return DataType.getAsString(this.get(S_BelongGroup));
	}

	public String getBelongGroupInitialValue() {
		return DataType.getAsString(this.getOldObj(S_BelongGroup));
	}

	public void initRedisRouterId(long value) {
		// The primitive is boxed before it is stored; the init form goes through initProperty,
		// whereas setRedisRouterId goes through set.
		this.initProperty(S_RedisRouterId,new Long(value));
	}

	public void setRedisRouterId(long value) {

		this.set(S_RedisRouterId,new Long(value));
	}

	/**
	 * This is the only way to store null for this id, because the long setter always boxes a real
	 * number.
	 */
	public void setRedisRouterIdNull() {

		this.set(S_RedisRouterId,null);
	}

	public long getRedisRouterId() {
		// DataType.getAsLong turns whatever object the container holds into the primitive returned
		// here.
		return DataType.getAsLong(this.get(S_RedisRouterId));
	}

	public long getRedisRouterIdInitialValue() {
		return DataType.getAsLong(this.getOldObj(S_RedisRouterId));
	}

	public void initExtC(String value) {
		this.initProperty(S_ExtC,value);
	}

	public void setExtC(String value) {

		this.set(S_ExtC,value);
	}

	public void setExtCNull() {

		this.set(S_ExtC,null);
	}

	public String getExtC() {
		return DataType.getAsString(this.get(S_ExtC));
	}

	public String getExtCInitialValue() {
		return DataType.getAsString(this.getOldObj(S_ExtC));
	}

	public void initExtB(String value) {
		this.initProperty(S_ExtB,value);
	}

	public void setExtB(String value) {

		this.set(S_ExtB,value);
	}

	public void setExtBNull() {

		this.set(S_ExtB,null);
	}

	public String getExtB() {
		return DataType.getAsString(this.get(S_ExtB));
	}

	public String getExtBInitialValue() {
		return DataType.getAsString(this.getOldObj(S_ExtB));
	}

	public void initCreateDate(Timestamp value) {
		this.initProperty(S_CreateDate,value);
	}

	public void setCreateDate(Timestamp value) {

		this.set(S_CreateDate,value);
	}

	public void setCreateDateNull() {

		this.set(S_CreateDate,null);
	}

	public Timestamp getCreateDate() {
		// The raw stored value is converted to a Timestamp by DataType.getAsDateTime;
		// setCreateDate stores the Timestamp exactly as given.
		return DataType.getAsDateTime(this.get(S_CreateDate));
	}

	public Timestamp getCreateDateInitialValue() {
		return DataType.getAsDateTime(this.getOldObj(S_CreateDate));
	}

	public void initStatus(String value) {
		this.initProperty(S_Status,value);
	}

	public void setStatus(String value) {

		this.set(S_Status,value);
	}

	public void setStatusNull() {

		this.set(S_Status,null);
	}

	public String getStatus() {
		return DataType.getAsString(this.get(S_Status));
	}

	public String getStatusInitialValue() {
		return DataType.getAsString(this.getOldObj(S_Status));
	}

	public void initExtA(String value) {
		this.initProperty(S_ExtA,value);
	}

	public void setExtA(String value) {

		this.set(S_ExtA,value);
	}

	public void setExtANull() {

		this.set(S_ExtA,null);
	}

	public String getExtA() {
		return DataType.getAsString(this.get(S_ExtA));
	}

	public String getExtAInitialValue() {
		return DataType.getAsString(this.getOldObj(S_ExtA));
	}

	public void initDataType(String value) {
		this.initProperty(S_DataType,value);
	}

	public void setDataType(String value) {

		this.set(S_DataType,value);
	}

	public void setDataTypeNull() {

		this.set(S_DataType,null);
	}

	public String getDataType() {
		return DataType.getAsString(this.get(S_DataType));
	}

	public String getDataTypeInitialValue() {
		return DataType.getAsString(this.getOldObj(S_DataType));
	}

}
