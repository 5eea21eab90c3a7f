/*
 * Maps each cache engine operation onto the MemcachedClient obtained from
 * MemcachedClient.getInstance(). The group is passed as the first argument, so every key is read
 * and written within that group. The engine keeps only the group name, and all connection and
 * storage state lives in the client. Reads, writes, deletes, counters, set-if-absent and TTL are
 * single client calls. keySet(tenantCode) instead filters the group's keys here by tenant prefix.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine.impl;

import com.jalnovia.appframe.ext.exeframe.cache.engine.ICacheInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.client.MemcachedClient;
import com.jalnovia.appframe.ext.exeframe.cache.util.Utils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * MEMCACHED引擎实现
 *
 */
public class MemcachedInvokeEngine implements ICacheInvokeEngine {

    /**
     * Set once by the constructor and passed with every client call to pick the group the key
     * lives in.
     */
    private String group = null;

    public MemcachedInvokeEngine(String group) {
        super();
        this.group = group;
    }

    @Override
    public String getGroup() {
        return this.group;
    }

    @Override
    public void write(String key, String value, Integer expireSec) throws Exception {
        MemcachedClient client = MemcachedClient.getInstance();
        client.setString(group, key, value, expireSec);
    }

    @Override
    public void write(String key, Map map, Integer expireSec) throws Exception {
        MemcachedClient client = MemcachedClient.getInstance();
        client.setObject(group, key, map, expireSec);
    }

    @Override
    public void write(String key, Object obj, Integer expireSec) throws Exception {
        MemcachedClient client = MemcachedClient.getInstance();
        client.setObject(group, key, obj, expireSec);
    }

    @Override
    public String readString(String key) throws Exception {
        MemcachedClient client = MemcachedClient.getInstance();
        return client.getString(group, key);
    }

    @Override
    public Object readObject(String key) throws Exception {
        MemcachedClient client = MemcachedClient.getInstance();
        return client.getObject(group, key);
    }

    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public Map readMap(String key) throws Exception {
        MemcachedClient client = MemcachedClient.getInstance();
        Object obj = client.getObject(group, key);
        // Any value that is not a Map comes back as null instead of failing with a cast error, and
        // so does a null from the client.
        return obj instanceof Map ? (Map) obj : null;
    }

    @Override
    public void remove(String key) throws Exception {
        MemcachedClient client = MemcachedClient.getInstance();
        client.delete(group, key);
    }

    @Override
    public void removeAll() throws Exception {
        MemcachedClient client = MemcachedClient.getInstance();
        client.removeAll(group);
    }

    @Override
    public boolean containsKey(String key) throws Exception {
        MemcachedClient client = MemcachedClient.getInstance();
        return client.containsKey(group, key);
    }

    @Override
    public Long incr(String key) throws Exception {
        MemcachedClient client = MemcachedClient.getInstance();
        // Both counters pass a step of 1, so each call moves the stored number by one unit; decr
        // below does the same in the other direction.
        return client.incr(group, key, 1);
    }

    @Override
    public Long decr(String key) throws Exception {
        MemcachedClient client = MemcachedClient.getInstance();
        return client.decr(group, key, 1);
    }

    @Override
    public String setEx(String key, Integer expireSec, String value) throws Exception {
        return MemcachedClient.getInstance().setEx(group, key, expireSec, value);
    }

    @Override
    public Long setNx(String key, String value) throws Exception {
        return MemcachedClient.getInstance().setNx(group, key, value);
    }

    @Override
    public Set<String> keySet() throws Exception {
        return MemcachedClient.getInstance().keySet(group);
    }

    @Override
    public Set<String> keySet(String tenantCode) throws Exception {
        // The group's key set, kept to the keys that start with the tenant prefix.
        Set<String> keys = MemcachedClient.getInstance().keySet(group);
        // The tenant code joined with an empty key is used as the prefix a key must start with to
        // stay in the result.
        String prefix = Utils.joinTenantCode(tenantCode, "");
        for (Iterator<String> it = keys.iterator(); it.hasNext();) {
            if (!it.next().startsWith(prefix)) {
                // Entries are removed through the iterator because removing them through the set
                // inside a for-each loop would throw ConcurrentModificationException.
                it.remove();
            }
        }
        // The set returned is the same object the client handed back, with the non-matching keys
        // removed from it.
        return keys;
    }

    @Override
    public Integer ttl(String key) throws Exception {
        return MemcachedClient.getInstance().ttl(group, key);
    }

    @Override
    public Object readObjectAtRandomNode(String key) throws Exception {
        MemcachedClient.getInstance();
        // Unlike the other reads, this one goes through a static client method that takes the
        // group and key directly.
        return MemcachedClient.readObjectAtRandomNode(group, key);
    }
}
