package com.jalnovia.appframe.ext.exeframe.cache.redis.util;

import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.IBOCfgRedisRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.redis.service.interfaces.ICfgRedisRouterSV;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ClassUtils;

/**
 * The Redis routers of the object API: the cfg_redis_router rows in state 'U' by data type, read
 * on first use.
 */
public class RedisRouterUtil {

	private static Map<String, IBOCfgRedisRouterValue> routers = null;

	/**
	 * The router of a class is the router of its short name (a.b.UserBean: "UserBean").
	 */
	public static IBOCfgRedisRouterValue getCfgRedisRouter(Class<?> clazz) throws Exception {
		return getCfgRedisRouter(ClassUtils.getShortClassName(clazz));
	}

	/**
	 * null when no router has the data type.
	 */
	public static synchronized IBOCfgRedisRouterValue getCfgRedisRouter(String dataType) throws Exception {
		if (routers == null) {
			Map<String, IBOCfgRedisRouterValue> map = new HashMap<String, IBOCfgRedisRouterValue>();
			ICfgRedisRouterSV sv = ServiceFactory.getService(ICfgRedisRouterSV.class);
			for (IBOCfgRedisRouterValue router : sv.getAllCfgRedisRouterData()) {
				map.put(router.getDataType(), router);
			}
			routers = map;
		}
		return routers.get(dataType);
	}
}
