/*
 * Adds Redis getSet to the common engine contract.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine;

public interface IRedisInvokeEngine extends ICacheInvokeEngine {

    public String getSet(String key, String value) throws Exception;

}
