package com.jalnovia.appframe.ext.exeframe.cache.svcache.config;

/**
 * The data of a global MaxBytes event: the new byte limit of one result cache, or of all when no
 * cache name is given.
 */
public class MaxBytesConfig {

    private String cacheName = null;

    private Long maxBytes = null;

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public Long getMaxBytes() {
        return maxBytes;
    }

    public void setMaxBytes(Long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
