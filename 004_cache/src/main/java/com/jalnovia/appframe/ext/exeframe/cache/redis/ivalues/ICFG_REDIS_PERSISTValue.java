/*
 * Describes one Redis persistence configuration row as a DataStructInterface value. It holds a
 * long id, an interface name, a key, two timestamps and two long counters. Each S_ constant names
 * the upper-case field behind one getter and setter pair.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

public interface ICFG_REDIS_PERSISTValue extends DataStructInterface {
	final public static String S_CreateTime = "CREATE_TIME";
	final public static String S_InterfaceName = "INTERFACE_NAME";
	final public static String S_Id = "ID";
	final public static String S_HasInvokedNum = "HAS_INVOKED_NUM";
	final public static String S_BaseTime = "BASE_TIME";
	final public static String S_MaxInvokedNum = "MAX_INVOKED_NUM";
	final public static String S_Key = "KEY";
	public Timestamp getCreateTime();

	public String getInterfaceName();

	public long getId();

	/**
	 * Both invocation counters are primitive longs, so neither can be null.
	 */
	public long getHasInvokedNum();

	public Timestamp getBaseTime();

	public long getMaxInvokedNum();

	public String getKey();

	public void setCreateTime(Timestamp value);

	public void setInterfaceName(String value);

	public void setId(long value);

	public void setHasInvokedNum(long value);

	public void setBaseTime(Timestamp value);

	public void setMaxInvokedNum(long value);

	public void setKey(String value);

}
