/*
 * Reads the configured policy name once, when the class loads, and creates a new policy object on
 * each getPolicy call.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.policy;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PolicyFactory {
	private transient static Log log = LogFactory.getLog(PolicyFactory.class);
	private static String policy = null;
	static {
		policy = CacheConfig.getInstance().getCacheParam(Constants.CACHE_TYPE.MEMCACHED, "LoadBalance");
		if (StringUtils.isBlank(policy)) {
			log.error("");
			// A blank setting falls back to round robin.
			policy = "RoundRobin";
		} else {
			log.error(""+policy);
		}
	}

	/**
	 * Only "Random", in any case, yields a random policy; every other name, recognised or not,
	 * yields round robin, and each caller gets its own instance.
	 */
	public static IPolicy getPolicy() {
		IPolicy obj = null;
		if ("Random".equalsIgnoreCase(policy)) {
			obj = new RandomPolicy();
		} else{
			obj = new RoundRobinPolicy();
		}
		return obj;
	}
}
