/*
 * Shared selection helpers for the loader and scheduler entry points. getCacheById narrows the
 * configured caches by an id set and by the comma-separated DataTypes system property.
 * getCacheVersionMap turns command-line arguments of the form cacheId[:version] into the
 * id-to-version map whose key set is then passed to getCacheById.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.v2;

import com.ai.appframe2.complex.xml.cfg.caches.Cache;
import com.ai.appframe2.complex.xml.cfg.caches.Caches;
import com.jalnovia.appframe.ext.exeframe.cache.util.ServerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public abstract class AppFrameCacheOP  {

    protected static Cache[] getCacheById(Caches caches,Set<String> ids){

        Cache[] allCaches = caches.getCaches();
        //指定了要刷的system
        String dataTypes = System.getProperty("DataTypes");

		List<Cache> cacheList=new ArrayList();
        // A blank DataTypes value or "all" disables the type filter, and an empty id set means
        // every cache.
        if (StringUtils.isBlank(dataTypes) || "all".equalsIgnoreCase(dataTypes)) {
            //刷新所有system的缓存
            if (ids == null || ids.size() == 0) {
                //指定的刷新的缓存id为空,刷新所有
                return allCaches;
            }
            //指定的刷新缓存
            for (Cache cache : allCaches) {
                if (ids.contains(cache.getId())) {
                    cacheList.add(cache);
                }
            }
        } else {
            //刷新指定system的缓存
            String[] types = dataTypes.split(",");
            for (Cache cache : allCaches) {
                // For example, DataTypes=CRM,BILL with no ids keeps every cache whose dataType is
                // CRM or BILL; with ids, a cache must match both.
                if ((ids == null || ids.size() <= 0 || ids.contains(cache.getId())) && ArrayUtils.contains(types, cache.getDataType())) {
                	cacheList.add(cache);
                }
            }
        }

		// The result can be empty when nothing matches.
		return cacheList.toArray(new Cache[cacheList.size()]);

    }



    protected static Map<String,String> getCacheVersionMap(String[] args) throws Exception {
        if (args == null || args.length == 0) {
            // The returned empty map is immutable.
            return Collections.emptyMap();
        }
        Map<String, String> map = new HashMap<String, String>();
        for (String arg : args) {
            // Only the first two parts are used, so a.B:v2:x maps a.B to v2.
            String[] split = arg.split(":");
            if (split.length > 1) {
                map.put(split[0], split[1]);
            } else {
                // An argument with no version gets a freshly generated one, separately for each
                // such argument.
                map.put(split[0], ServerUtil.createDBVersion());
            }
        }
        return map;
    }

}
