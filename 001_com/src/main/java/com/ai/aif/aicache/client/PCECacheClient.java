/*
 * Declares a cache client that reads one value by key or several into a map, exposes a local
 * cache's info, lets callers clear it or listen for its clearing, and holds a settable cache type.
 */
package com.ai.aif.aicache.client;

import com.ai.aif.aicache.client.pce.config.PCECacheType;
import com.ai.aif.aicache.client.pce.event.LocalCacheClearListener;
import com.ai.aif.aicache.client.pce.local.LocalCacheInfo;

import java.util.Map;

public interface PCECacheClient{

	Object get(String key) throws Exception;

	Map getMulti(String[] keys) throws Exception;

	LocalCacheInfo getLocalCacheInfo();
	
	void addLocalCacheClearListener(LocalCacheClearListener listener);
	
	PCECacheType getCacheType();
	
	void setCacheType(PCECacheType cacheType);
	
	String getDriverClassName();
	
	void clearLocalCache();

}
