package com.jalnovia.appframe.ext.exeframe.cache.svcache.config;

/**
 * What a result cache config does around its method: read through the cache, write the result,
 * or remove the cached result.
 */
public enum OperationType {
    CACHEABLE, CACHEPUT, CACHEEVICT;

    /**
     * The type of the config's operationType value, in any case; an unknown value throws
     * IllegalArgumentException.
     */
    public static OperationType parse(Object value) {
        return valueOf(String.valueOf(value).trim().toUpperCase());
    }
}
