/*
 * Selection helpers shared by the loader and scheduler entry points. getCacheById narrows the
 * configured caches by requested ids and by the DataTypes system property. getCacheVersionMap
 * turns command-line arguments into a cache-id-to-version map whose key set feeds getCacheById.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.v2;

import com.jalnovia.appframe.ext.exeframe.cache.load.config.Cache;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.Caches;
import com.jalnovia.appframe.ext.exeframe.cache.util.ServerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 定义一些公共方法
 */
public abstract class CacheOP {

    protected static Cache[] getCacheById(Caches caches, Set<String> ids) {
        
        Cache[] allCaches = caches.getCaches();
        
        String dataTypes = System.getProperty("DataTypes");
        
        List<Cache> cacheList = new ArrayList<>();
        
        // A blank value or "all" disables the type filter; with no ids the configured array itself
        // is returned rather than a copy.
        if(StringUtils.isBlank(dataTypes) || "all".equalsIgnoreCase(dataTypes)) {
            
            if(ids == null || ids.size() == 0) {
                return allCaches;
            }else { // 如果根据需求传入了IDS就可以只运行这此IDS的加载
                for(Cache cache : allCaches) {
                    if(ids.contains(cache.getId())) {
                        cacheList.add(cache);
                    }
                }
            }
        }else {
            
            // 获取用户传入的数据类型
            String[] types = dataTypes.split(",");
            
            // 比对全缓存，如果全缓存列出ID，且刚好是用户需要运行的缓存类型即算
            for(Cache cache : allCaches) {
                
                if(ids != null && ids.size() > 0 && !ids.contains(cache.getId())) {
                    continue;
                }
                
                // Types must match exactly after splitting on commas, with no trimming:
                // DataTypes="a, b" matches a dataType of " b" but not "b".
                if(ArrayUtils.contains(types, cache.getDataType())) {
                    cacheList.add(cache);
                }
            }
        }
        
        return cacheList.toArray(new Cache[cacheList.size()]);
    }

	protected static Map<String, String> getCacheVersionMap(String[] args) throws Exception {
	    if (args == null || args.length == 0) {
	        return Collections.emptyMap();
	    }
		Map<String, String> map = new HashMap<>();
		for (String arg : args) {
		    // Only the first two parts are used: "A:7" maps A to 7, "A:7:9" also maps A to 7, and
		    // a bare "A" gets a freshly created version. A repeated id keeps its last value.
		    String[] split = arg.split(":");
	        if (split.length > 1) {
	            map.put(split[0], split[1]);
	        } else {
	            map.put(split[0], ServerUtil.createDBVersion());
	        }
		}
		return map;
	}
}
