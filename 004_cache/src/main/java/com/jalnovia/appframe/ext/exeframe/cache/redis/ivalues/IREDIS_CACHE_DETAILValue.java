/*
 * Describes one Redis cache entry as a DataStructInterface value holding one String key and one
 * String value.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues;

import com.ai.appframe2.common.DataStructInterface;

public interface IREDIS_CACHE_DETAILValue extends DataStructInterface {
	final public static String S_Value = "VALUE";
	final public static String S_Key = "KEY";
	public String getValue();

	public String getKey();

	public void setValue(String value);

	public void setKey(String value);

}
