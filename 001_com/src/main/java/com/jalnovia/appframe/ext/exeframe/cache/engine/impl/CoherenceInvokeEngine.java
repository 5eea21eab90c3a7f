/*
 * Adapts the cache engine interface to an Oracle Coherence NamedCache whose name is the group
 * passed to the constructor. Each supported operation looks the cache up again through
 * CacheFactory.getCache and then calls get, put, remove or containsKey on it, so the class keeps
 * no connection state of its own. Counter, set-if-absent, key listing, TTL and random-node
 * operations throw a plain Exception. EngineProxyHandler does not treat that exception as a server
 * failure, so it passes it on without switching engines.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine.impl;

import com.jalnovia.appframe.ext.exeframe.cache.engine.ICacheInvokeEngine;
import com.tangosol.net.CacheFactory;
import com.tangosol.net.NamedCache;

import java.util.Map;
import java.util.Set;

public class CoherenceInvokeEngine implements ICacheInvokeEngine {
    /**
     * The group is both what getGroup reports and the name of the NamedCache that every call
     * opens.
     */
    private String group = null;

    public CoherenceInvokeEngine(String group) {
        this.group = group;
    }

    @Override
    public String getGroup() {
        return this.group;
    }

    @Override
    public boolean containsKey(String key) throws Exception {
        NamedCache cache = CacheFactory.getCache(group);
        return cache.containsKey(key);
    }

    @Override
    public Long decr(String key) throws Exception {
        throw new Exception("sorry,not support this operation currently!");
    }

    @Override
    public Long incr(String key) throws Exception {
        throw new Exception("sorry,not support this operation currently!");
    }

    @Override
    public Map readMap(String key) throws Exception {
        NamedCache cache = CacheFactory.getCache(group);
        // The stored value is cast straight to Map, so a value of another type fails with
        // ClassCastException, while a missing key gives null.
        return (Map) cache.get(key);
    }

    @Override
    public Object readObject(String key) throws Exception {
        NamedCache cache = CacheFactory.getCache(group);
        return cache.get(key);
    }

    @Override
    public String readString(String key) throws Exception {
        NamedCache cache = CacheFactory.getCache(group);
        return (String) cache.get(key);
    }

    @Override
    public void remove(String key) throws Exception {
        NamedCache cache = CacheFactory.getCache(group);
        cache.remove(key);
    }

    @Override
    public void removeAll() throws Exception {
        // not support
    }

    @Override
    public void write(String key, String value, Integer expireTime) throws Exception {
        // The String and Map overloads cast to Object so the call goes to the Object overload
        // below. Without the cast it would come back to the same overload and recurse without end.
        write(key, (Object) value, expireTime);
    }

    @Override
    public void write(String key, Map map, Integer expireTime) throws Exception {
        write(key, (Object) map, expireTime);
    }

    /**
     * expireTime is in seconds, as CacheUtil passes it; NamedCache takes milliseconds. A null
     * expireTime keeps the cache's default expiry.
     */
    @Override
    public void write(String key, Object obj, Integer expireTime) throws Exception {
        NamedCache cache = CacheFactory.getCache(group);
        if (expireTime == null) {
            cache.put(key, obj);
        } else {
            // Multiplying by the long literal 1000L keeps the product in long arithmetic. For
            // example, 30 seconds becomes 30000 ms, and 3,000,000 seconds gives 3,000,000,000 ms
            // without overflowing int.
            cache.put(key, obj, expireTime * 1000L);
        }
    }

    @Override
    public String setEx(String key, Integer expireTime, String value) throws Exception {
        throw new Exception("sorry,not support this operation currently!");
    }

    @Override
    public Long setNx(String key, String value) throws Exception {
        throw new Exception("sorry,not support this operation currently!");
    }

    @Override
    public Set<String> keySet() throws Exception {
        throw new Exception("sorry,not support this operation currently!");
    }

    @Override
    public Set<String> keySet(String tenantCode) throws Exception {
        throw new Exception("sorry,not support this operation currently!");
    }

    @Override
    public Integer ttl(String key) throws Exception {
        throw new Exception("sorry,not support this operation currently!");
    }

    @Override
    public Object readObjectAtRandomNode(String key) throws Exception {
        throw new Exception("sorry,not support this operation currently!");
    }
}
