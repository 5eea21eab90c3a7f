package com.jalnovia.appframe.ext.exeframe.cache.svcache.config;

/**
 * The version of a result cache that a client uses, published under the client's ZooKeeper node.
 */
public class ConfigVersion {

    private String cacheName = null;

    private Long version = null;

    public ConfigVersion(String cacheName, Long version) {
        this.cacheName = cacheName;
        this.version = version;
    }

    public String getCacheName() {
        return cacheName;
    }

    public Long getVersion() {
        return version;
    }
}
