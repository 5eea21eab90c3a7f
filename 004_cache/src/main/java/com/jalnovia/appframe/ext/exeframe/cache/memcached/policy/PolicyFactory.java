/*
 * Picks the load-balancing policy named by the LoadBalance setting, read once when the class
 * loads; a blank setting is logged and falls back to RoundRobin.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.policy;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title:负载均衡工厂类</p>
 * <p>Description:负载均衡工厂类</p>
 */
public class PolicyFactory {

	private static transient Log log = LogFactory.getLog(PolicyFactory.class);

	private static String policy = null;
	static {
		policy = CacheConfig.getInstance().getCacheParam(Constants.CACHE_TYPE.MEMCACHED, "LoadBalance");
		if (StringUtils.isBlank(policy)) {
			log.error(LocaleFactory.getResource("cache.memcached.DefaultLoadBalance"));
			policy = "RoundRobin";
		} else {
			log.error(LocaleFactory.getResource("cache.memcached.LoadBalance", new Object[] { policy }));
		}
	}

	/**
	 * 根据配置参数(LoadBalance)得到负载均衡算法对象 getPolicy desc:
	 */
	public static IPolicy getPolicy() {
		// Only "Random", in any letter case, yields a random policy; any other value, including
		// unknown names, gives round robin, and each call returns a new instance.
		IPolicy obj = null;
		if ("Random".equalsIgnoreCase(PolicyFactory.policy)) {
			obj = new RandomPolicy();
		} else {
			obj = new RoundRobinPolicy();
		}

		return obj;
	}
}
