/*
 * Exposes one appframe2 business object, named by m_boName, as a DataContainer with typed
 * accessors for its text, long and int columns. Each column name constant is passed to the
 * inherited initProperty, set, get and getOldObj calls, and the getters convert the results with
 * DataType. The object type is resolved once when the class loads and is shared by all instances.
 * The FileBOCfgRedisLoadBean class implements the same ICFG_REDIS_LOADValue interface with plain
 * fields, so callers holding the interface may receive either kind of bean.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.ICFG_REDIS_LOADValue;

/**
 * Every typed accessor delegates to inherited DataContainer storage, so generic property access
 * and the typed interface see the same values.
 */
public class CFG_REDIS_LOADBean extends DataContainer implements DataContainerInterface,ICFG_REDIS_LOADValue{

	/**
	 * Key used by the static block to fetch the object type that every instance of this bean is
	 * constructed with.
	 */
	private static String m_boName="com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_LOAD";

	/**
	 *Redis加载标识
	 */ 
	public final static String S_RedisLoadCode = "REDIS_LOAD_CODE";

	/**
	 *状态
	 */ 
	public final static String S_State = "STATE";

	/**
	 *Redis加载ID
	 */ 
	public final static String S_RedisLoadId = "REDIS_LOAD_ID";

	/**
	 *加载描述
	 */ 
	public final static String S_RedisLoadEdsc = "REDIS_LOAD_EDSC";

	/**
	 *加载备注
	 */ 
	public final static String S_RedisLoadRemark = "REDIS_LOAD_REMARK";

	/**
	 *所属组
	 */ 
	public final static String S_BelongGroup = "BELONG_GROUP";

	/**
	 *是否初始化
	 */ 
	public final static String S_IfInit = "IF_INIT";

	/**
	 *实现类名
	 */ 
	public final static String S_RedisLoadImpl = "REDIS_LOAD_IMPL";
	/**
	 * Assigned once by the static block; the constructor passes it to the superclass.
	 */
	public static ObjectType S_TYPE=null;

	static{
		try {
			// A failed lookup is wrapped in RuntimeException, which makes class initialization
			// fail with ExceptionInInitializerError, and any later use throws
			// NoClassDefFoundError.
			S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public CFG_REDIS_LOADBean() throws AIException {
		super(S_TYPE);
	}

	public static ObjectType getObjectTypeStatic() throws AIException {
		return S_TYPE;
	}

	public void setObjectType(ObjectType value) throws AIException {
		// Always throws, so the shared type cannot be replaced on an instance.
		throw new AIException("Cannot reset ObjectType");
	}

	public void initRedisLoadCode(String value) {
		this.initProperty(S_RedisLoadCode,value);
	}

	public void setRedisLoadCode(String value) {

		this.set(S_RedisLoadCode,value);
	}

	public void setRedisLoadCodeNull() {

		this.set(S_RedisLoadCode,null);
	}

	public String getRedisLoadCode() {
		return DataType.getAsString(this.get(S_RedisLoadCode));
	}

	public String getRedisLoadCodeInitialValue() {
		return DataType.getAsString(this.getOldObj(S_RedisLoadCode));
	}

	public void initState(String value) {
		this.initProperty(S_State,value);
	}

	public void setState(String value) {

		this.set(S_State,value);
	}

	public void setStateNull() {

		this.set(S_State,null);
	}

	public String getState() {
		return DataType.getAsString(this.get(S_State));
	}

	public String getStateInitialValue() {
		return DataType.getAsString(this.getOldObj(S_State));
	}

	public void initRedisLoadId(long value) {
		// The long is boxed as a Long; setRedisLoadIdNull is the only way to store null here.
		this.initProperty(S_RedisLoadId,new Long(value));
	}

	public void setRedisLoadId(long value) {

		this.set(S_RedisLoadId,new Long(value));
	}

	public void setRedisLoadIdNull() {

		this.set(S_RedisLoadId,null);
	}

	public long getRedisLoadId() {
		// The stored object is converted by DataType.getAsLong into the primitive id.
		return DataType.getAsLong(this.get(S_RedisLoadId));
	}

	public long getRedisLoadIdInitialValue() {
		return DataType.getAsLong(this.getOldObj(S_RedisLoadId));
	}

	public void initRedisLoadEdsc(String value) {
		this.initProperty(S_RedisLoadEdsc,value);
	}

	public void setRedisLoadEdsc(String value) {

		this.set(S_RedisLoadEdsc,value);
	}

	public void setRedisLoadEdscNull() {

		this.set(S_RedisLoadEdsc,null);
	}

	public String getRedisLoadEdsc() {
		return DataType.getAsString(this.get(S_RedisLoadEdsc));
	}

	public String getRedisLoadEdscInitialValue() {
		return DataType.getAsString(this.getOldObj(S_RedisLoadEdsc));
	}

	public void initRedisLoadRemark(String value) {
		this.initProperty(S_RedisLoadRemark,value);
	}

	public void setRedisLoadRemark(String value) {

		this.set(S_RedisLoadRemark,value);
	}

	public void setRedisLoadRemarkNull() {

		this.set(S_RedisLoadRemark,null);
	}

	public String getRedisLoadRemark() {
		return DataType.getAsString(this.get(S_RedisLoadRemark));
	}

	public String getRedisLoadRemarkInitialValue() {
		return DataType.getAsString(this.getOldObj(S_RedisLoadRemark));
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

	public void initIfInit(int value) {
		// IF_INIT is held as a boxed Integer, unlike the id column, which is held as a Long, so
		// its getters use getAsInt.
		this.initProperty(S_IfInit,new Integer(value));
	}

	public void setIfInit(int value) {

		this.set(S_IfInit,new Integer(value));
	}

	/**
	 * The int setter always boxes a number, so this call is the only way to store null for
	 * IF_INIT.
	 */
	public void setIfInitNull() {

		this.set(S_IfInit,null);
	}

	public int getIfInit() {
		return DataType.getAsInt(this.get(S_IfInit));
	}

	public int getIfInitInitialValue() {
		// Reads the recorded initial object through getOldObj, not the current one, and converts
		// it with DataType.getAsInt.
		return DataType.getAsInt(this.getOldObj(S_IfInit));
	}

	public void initRedisLoadImpl(String value) {
		this.initProperty(S_RedisLoadImpl,value);
	}

	public void setRedisLoadImpl(String value) {

		this.set(S_RedisLoadImpl,value);
	}

	public void setRedisLoadImplNull() {

		this.set(S_RedisLoadImpl,null);
	}

	public String getRedisLoadImpl() {
		// The value is returned as a plain string; nothing here loads or checks a class of that
		// name.
		return DataType.getAsString(this.get(S_RedisLoadImpl));
	}

	public String getRedisLoadImplInitialValue() {
		return DataType.getAsString(this.getOldObj(S_RedisLoadImpl));
	}

}
