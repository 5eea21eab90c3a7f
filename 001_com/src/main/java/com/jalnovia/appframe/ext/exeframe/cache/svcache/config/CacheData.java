package com.jalnovia.appframe.ext.exeframe.cache.svcache.config;

/**
 * A cached result as stored in the cache: the JSON of its type meta and the JSON of the value.
 * Both stay null for a null result.
 */
public class CacheData {

    private String type = null;

    private String data = null;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
