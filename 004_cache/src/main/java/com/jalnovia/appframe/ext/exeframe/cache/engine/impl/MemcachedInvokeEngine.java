/*
 * Backs the engine contract with the MemcachedClient singleton, passing the group name on every
 * call so that one client can serve many groups. Each method is a direct delegation, with no state
 * beyond the group and no required call order. The only local logic is the type check in readMap.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine.impl;

import com.jalnovia.appframe.ext.exeframe.cache.engine.ICacheInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.client.MemcachedClient;

import java.util.Map;
import java.util.Set;

public class MemcachedInvokeEngine implements ICacheInvokeEngine {
    private String group = null;

    public MemcachedInvokeEngine(String group) {
        this.group = group;
    }


    public String getGroup() {
        return group;
    }

    public void write(String key, String value, Integer expireSec) throws Exception {
        // Strings go through setString, while Map and Object values both go through setObject.
        MemcachedClient.getInstance().setString(group, key, value, expireSec);
    }

    public void write(String key, Map map, Integer expireSec) throws Exception {
        MemcachedClient.getInstance().setObject(group, key, map, expireSec);
    }

    public void write(String key, Object obj, Integer expireSec) throws Exception {
        // Shares setObject with the Map overload, so a map written here can still be read back by
        // readMap.
        MemcachedClient.getInstance().setObject(group, key, obj, expireSec);
    }

    public String readString(String key) throws Exception {
        return MemcachedClient.getInstance().getString(group, key);
    }

    public Object readObject(String key) throws Exception {
        return MemcachedClient.getInstance().getObject(group, key);
    }


    public Map readMap(String key) throws Exception {
        Object obj = MemcachedClient.getInstance().getObject(group, key);
        // A missing key and a stored non-Map value both return null, so callers cannot tell the
        // two apart.
        return obj instanceof Map ? (Map) obj : null;
    }


    public void remove(String key) throws Exception {
        MemcachedClient.getInstance().delete(group, key);
    }


    public void removeAll() throws Exception {
        MemcachedClient.getInstance().removeAll(group);
    }


    public boolean containsKey(String key) throws Exception {
        return MemcachedClient.getInstance().containsKey(group, key);
    }

    public Long incr(String key) throws Exception {
        // The step is fixed at 1; the interface has no way to give another amount.
        return MemcachedClient.getInstance().incr(group, key, 1);
    }

    public Long decr(String key) throws Exception {
        // Also uses a fixed step of 1, mirroring incr.
        return MemcachedClient.getInstance().decr(group, key, 1);
    }

    public String setEx(String key, Integer expireSec, String value) throws Exception {
        // The expiry argument sits before the value, following the interface order.
        return MemcachedClient.getInstance().setEx(group, key, expireSec, value);
    }

    public Long setNx(String key, String value) throws Exception {
        return MemcachedClient.getInstance().setNx(group, key, value);
    }

    public Set<String> keySet() throws Exception {
        // Listing covers only the keys of this engine's group.
        return MemcachedClient.getInstance().keySet(group);
    }

    public Integer ttl(String key) throws Exception {
        return MemcachedClient.getInstance().ttl(group, key);
    }


}
