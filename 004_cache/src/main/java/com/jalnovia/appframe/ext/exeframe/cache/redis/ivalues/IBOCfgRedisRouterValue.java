/*
 * Describes one Redis router configuration row as a DataStructInterface value. Each S_ constant
 * holds the upper-case field name of the property whose getter and setter share its name, so a
 * field can be reached either through its accessor or through that string.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

public interface IBOCfgRedisRouterValue extends DataStructInterface {
	final public static String S_Remarks = "REMARKS";
	final public static String S_BelongGroup = "BELONG_GROUP";
	final public static String S_RedisRouterId = "REDIS_ROUTER_ID";
	final public static String S_ExtC = "EXT_C";
	final public static String S_ExtB = "EXT_B";
	final public static String S_CreateDate = "CREATE_DATE";
	final public static String S_Status = "STATUS";
	final public static String S_ExtA = "EXT_A";
	final public static String S_DataType = "DATA_TYPE";
	public String getRemarks();

	public String getBelongGroup();

	/**
	 * The router id is a primitive long, so, unlike the String and Timestamp getters, it never
	 * returns null.
	 */
	public long getRedisRouterId();

	public String getExtC();

	public String getExtB();

	public Timestamp getCreateDate();

	public String getStatus();

	public String getExtA();

	public String getDataType();

	public void setRemarks(String value);

	public void setBelongGroup(String value);

	public void setRedisRouterId(long value);

	public void setExtC(String value);

	public void setExtB(String value);

	public void setCreateDate(Timestamp value);

	public void setStatus(String value);

	public void setExtA(String value);

	public void setDataType(String value);

}
