/*
 * Loads every cache router row through ICfgCacheRouterSV and copies each one into a
 * BOCfgRedisRouterBean. The beans are returned in a HashMap keyed by data type, which serves as
 * this AbstractCache's data.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.cache;

import com.ai.appframe2.complex.cache.impl.AbstractCache;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.BOCfgRedisRouterBean;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.IBOCfgRedisRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICfgCacheRouterSV;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 该类主要是供公共组件框架缓存使用
 */

public class CfgRedisRouterCacheImpl extends AbstractCache {
	private final static Log log = LogFactory.getLog(CfgRedisRouterCacheImpl.class);

	/*
	 * 这里强烈推荐：返回数据对象为：HashMap、ArrayList、Set、基本数据类型（String、int、long等等）、基本数据类型的数组（int[]、long[]等）；
	 * 
	 * (non-Javadoc)
	 * @see com.ai.appframe2.complex.cache.impl.AbstractCache#getData()
	 */
	@Override
	@SuppressWarnings("unchecked")
	public HashMap getData() throws Exception {
		HashMap map = new HashMap();

		ICfgCacheRouterSV sv = ServiceFactory.getService(ICfgCacheRouterSV.class);
		// An empty list yields an empty map.
		List<IBOCfgCacheRouterValue> values = sv.getAllCfgCacheRouter();	//获取所有配置信息
		//转换成可序列化HashMap
		for(int i=0;i<values.size();i++){
			// A new bean is built per row, so the map holds only these beans and none of the
			// service's objects; the row's router id is stored as the redis router id.
			IBOCfgRedisRouterValue r = new BOCfgRedisRouterBean();
			IBOCfgCacheRouterValue v = values.get(i);
			r.setStatus(v.getStatus());
			r.setBelongGroup(v.getBelongGroup());
			r.setCreateDate(v.getCreateDate());
			r.setDataType(v.getDataType());
			r.setRedisRouterId(v.getRouterId());
			r.setRemarks(v.getRemarks());
			// Keyed by data type, so when two rows share a data type the later row in the list
			// replaces the earlier one.
			map.put(r.getDataType(), r);
		}
		return map;
	}
}
