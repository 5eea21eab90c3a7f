/*
 * Entry point for scheduled cache loading. When the appframe cache is available it passes the same
 * arguments to AppFrameCacheQuartz, and otherwise it calls CacheQuartz with no further check.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load;

import com.jalnovia.appframe.ext.exeframe.cache.load.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.load.v2.AppFrameCacheQuartz;
import com.jalnovia.appframe.ext.exeframe.cache.load.v2.CacheQuartz;

/**
 * 缓存定时加载入口(根据配置决定调用AppFrameCacheQuartz 还是 CacheQuartz)
 */
public class AICacheQuartz {

	public static void main(String[] args) throws Exception {
		if(CacheConfig.isAppframeCacheAvailable()){
			AppFrameCacheQuartz.main(args);
		}else{
			CacheQuartz.main(args);
		}
	}

	
}
