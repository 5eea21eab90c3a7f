package com.ai.appframe2.complex.cache;

import com.ai.appframe2.complex.cache.impl.AbstractCache;

import java.util.HashMap;

/**
 * Stand-in for the framework's cache registry: one instance per cache class, loaded on first read
 * (or at Startup for the caches configured to load at start).
 */
public class CacheFactory {
    private static final HashMap<Class<?>, ICache> INSTANCES = new HashMap<Class<?>, ICache>();

    public static synchronized AbstractCache getCache(Class<?> clazz) throws Exception {
        ICache cache = INSTANCES.get(clazz);
        if (cache == null) {
            cache = (ICache) clazz.getDeclaredConstructor().newInstance();
            INSTANCES.put(clazz, cache);
        }
        return (AbstractCache) cache;
    }

    public static Object get(Class<?> clazz, Object key) throws Exception {
        return getCache(clazz).getObject(key);
    }

    public static synchronized HashMap<Class<?>, ICache> _getCacheInstances() {
        return new HashMap<Class<?>, ICache>(INSTANCES);
    }
}
