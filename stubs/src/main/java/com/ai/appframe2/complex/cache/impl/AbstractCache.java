package com.ai.appframe2.complex.cache.impl;

import com.ai.appframe2.complex.cache.ICache;

import java.util.HashMap;

/**
 * Stand-in for the framework's cache base class: a subclass gives all its entries with getData();
 * refresh() loads them and getObject reads one.
 */
public abstract class AbstractCache implements ICache {
    private volatile HashMap data;

    public abstract HashMap getData() throws Exception;

    public void refresh() throws Exception {
        HashMap fresh = getData();
        data = fresh == null ? new HashMap() : fresh;
    }

    public Object getObject(Object key) throws Exception {
        if (data == null) {
            refresh();
        }
        return data.get(key);
    }

    public boolean isCacheLoaded() {
        return data != null;
    }
}
