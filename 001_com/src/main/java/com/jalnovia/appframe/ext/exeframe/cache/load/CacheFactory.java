package com.jalnovia.appframe.ext.exeframe.cache.load;

import java.util.HashMap;

/**
 * The registry of the caches of aicache.xml in this process: one instance per cache class, made on
 * first use and loaded on its first read.
 */
public class CacheFactory {
	private static final HashMap<Class, ICache> INSTANCES = new HashMap<Class, ICache>();

	public static synchronized ICache getCache(Class clazz) throws Exception {
		ICache cache = INSTANCES.get(clazz);
		if (cache == null) {
			cache = (ICache) clazz.getDeclaredConstructor().newInstance();
			INSTANCES.put(clazz, cache);
		}
		return cache;
	}

	/** The instances made so far, by class. */
	public static synchronized HashMap<Class, ICache> _getCacheInstances() {
		return new HashMap<Class, ICache>(INSTANCES);
	}
}
