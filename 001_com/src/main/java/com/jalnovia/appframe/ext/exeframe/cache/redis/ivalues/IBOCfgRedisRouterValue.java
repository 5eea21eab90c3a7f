package com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues;

import java.sql.Timestamp;

/**
 * Each S_ constant holds the column name for the getter and setter of the same name. For example,
 * S_BelongGroup is "BELONG_GROUP" for getBelongGroup and setBelongGroup.
 */
public interface IBOCfgRedisRouterValue {
	public static final String S_Remarks = "REMARKS";
	public static final String S_BelongGroup = "BELONG_GROUP";
	/**
	 * REDIS_ROUTER_ID is read as a long and CREATE_DATE as a Timestamp. All other columns are
	 * strings.
	 */
	public static final String S_RedisRouterId = "REDIS_ROUTER_ID";
	public static final String S_ExtC = "EXT_C";
	public static final String S_ExtB = "EXT_B";
	public static final String S_CreateDate = "CREATE_DATE";
	public static final String S_Status = "STATUS";
	public static final String S_ExtA = "EXT_A";
	public static final String S_DataType = "DATA_TYPE";
	
	/**
	 * Every getter has a setter of the same type below.
	 */
	public String getRemarks();
	/**
	 * Get belonggroup
	 */
	public String getBelongGroup();
	/**
	 * Get redis_router_id
	 */
	public long getRedisRouterId();
	/**
	 * Get ext_c
	 */
	public String getExtC();
	/**
	 * Get ext_b
	 */
	public String getExtB();
	/**
	 * Get create_date
	 */
	public Timestamp getCreateDate();
	/**
	 * Get status
	 */
	public String getStatus();
	/**
	 * Get ext_a
	 */
	public String getExtA();
	/**
	 * Get data_type
	 */
	public String getDataType();
	
	
	/**
	 * Set remarks
	 */
	public void setRemarks(String value);
	/**
	 * Set belonggroup
	 */
	public void setBelongGroup(String value);
	/**
	 * Set redis_router_id
	 */
	public void setRedisRouterId(long value);
	/**
	 * Set ext_c
	 */
	public void setExtC(String value);
	/**
	 * Set ext_b
	 */
	public void setExtB(String value);
	/**
	 * Set create_date
	 */
	public void setCreateDate(Timestamp value);
	/**
	 * Set status
	 */
	public void setStatus(String value);
	/**
	 * Set ext_a
	 */
	public void setExtA(String value);
	/**
	 * Set data_type
	 */
	public void setDataType(String value);
	
	
}
