/*
 * Contract for a Redis loader that load configures from a CFG_REDIS_LOADBean, with cache code and
 * group set separately. Lookups take an Object key, and getAllObject returns an untyped Map.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.load;

import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_LOADBean;

import java.util.Map;

public interface IRedisLoad {
	
	public void load(CFG_REDIS_LOADBean bean) throws Exception;
	
	public Object getObject(Object key) throws Exception;
	
	public boolean existsKey(Object key) throws Exception;

	public Map getAllObject() throws Exception;

	public boolean haveLoaded();

	public void setCacheCode(String cacheCode);

	public void setGroup(String group);
}
