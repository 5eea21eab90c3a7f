/*
 * Describes one Redis load configuration row as a DataStructInterface value.
 * RedisConfigCacheImpl.getData gets an array of these from IRedisBaseSV.getRedisCache and stores
 * each one under its load code. The S_ constants give the upper-case field name for each getter
 * and setter pair.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues;

import com.ai.appframe2.common.DataStructInterface;

public interface ICFG_REDIS_LOADValue extends DataStructInterface {
	final public static String S_RedisLoadCode = "REDIS_LOAD_CODE";
	final public static String S_State = "STATE";
	final public static String S_RedisLoadId = "REDIS_LOAD_ID";
	final public static String S_RedisLoadEdsc = "REDIS_LOAD_EDSC";
	final public static String S_RedisLoadRemark = "REDIS_LOAD_REMARK";
	final public static String S_BelongGroup = "BELONG_GROUP";
	final public static String S_IfInit = "IF_INIT";
	final public static String S_RedisLoadImpl = "REDIS_LOAD_IMPL";
	/**
	 * RedisConfigCacheImpl.getData uses this code as the map key, so when two rows share a code
	 * only the later one is kept.
	 */
	public String getRedisLoadCode();

	public String getState();

	public long getRedisLoadId();

	public String getRedisLoadEdsc();

	public String getRedisLoadRemark();

	public String getBelongGroup();

	public int getIfInit();

	public String getRedisLoadImpl();

	public void setRedisLoadCode(String value);

	public void setState(String value);

	public void setRedisLoadId(long value);

	public void setRedisLoadEdsc(String value);

	public void setRedisLoadRemark(String value);

	public void setBelongGroup(String value);

	public void setIfInit(int value);

	public void setRedisLoadImpl(String value);

}
