/*
 * Puts a LocalCache in front of a remote engine, using the group to keep this wrapper's local
 * entries apart. Writes and removals go to the remote engine first and then update the local copy.
 * Reads try the local copy first. On a miss they load the value and its remaining TTL from the
 * remote engine and cache both locally. Counters, containsKey, key listings and TTL go straight to
 * the remote engine and leave the local copy as it is.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine.wrapper;

import com.jalnovia.appframe.ext.exeframe.cache.engine.ICacheInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.engine.IEngineWrapper;
import com.jalnovia.appframe.ext.exeframe.cache.local.LocalCache;

import java.util.Map;
import java.util.Set;

/**
 * IEngineWrapper装饰设计模式之一的本地缓存模式
 *
 */
public class LocalCachedWrapper implements IEngineWrapper {

    private String group;

    private ICacheInvokeEngine remoteEngine;

    /**
     * Obtained from LocalCache.getInstance(). Every call on it passes the group, which keeps this
     * wrapper's entries under that group.
     */
    private LocalCache localCache = LocalCache.getInstance();

    public LocalCachedWrapper(String group, ICacheInvokeEngine remoteEngine) {
        super();
        this.group = group;
        this.remoteEngine = remoteEngine;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public void write(String key, String value, Integer expireTime) throws Exception {
        // The remote write comes first, so if it throws, the local copy is left untouched.
        remoteEngine.write(key, value, expireTime);
        localCache.put(group, key, value, expireTime);

    }

    @SuppressWarnings("rawtypes")
    @Override
    public void write(String key, Map map, Integer expireTime) throws Exception {
        remoteEngine.write(key, map, expireTime);
        localCache.put(group, key, map, expireTime);
    }

    @Override
    public void write(String key, Object obj, Integer expireTime) throws Exception {
        remoteEngine.write(key, obj, expireTime);
        localCache.put(group, key, obj, expireTime);
    }

    @Override
    public String readString(String key) throws Exception {
        Object obj = localCache.get(group, key);
        // A local hit counts only if it is a String. A local value of another type, or no value,
        // falls through to the remote read.
        if (obj instanceof String) return (String) obj;

        Integer ttl = remoteEngine.ttl(key);
        String str = remoteEngine.readString(key);
        // A TTL of 0 or more is reused as the local expiry, so a remote key with 45 left on it
        // also expires locally after 45. A null or negative TTL caches the value with no given
        // expiry.
        if (ttl != null && ttl >= 0) {
            localCache.put(group, key, str, ttl);
        } else {
            localCache.put(group, key, str);
        }
        return str;
    }

    @Override
    public Object readObject(String key) throws Exception {
        Object obj = localCache.get(group, key);
        // Here any non-null local value counts as a hit, so only a missing entry leads to the
        // remote read.
        if (obj != null) return obj;

        Integer ttl = remoteEngine.ttl(key);
        obj = remoteEngine.readObject(key);
        if (ttl != null && ttl >= 0) {
            localCache.put(group, key, obj, ttl);
        } else {
            localCache.put(group, key, obj);
        }

        return obj;
    }

    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    @Override
    public Map readMap(String key) throws Exception {
        Object obj = localCache.get(group, key);
        if (obj instanceof Map) return (Map) obj;

        Integer ttl = remoteEngine.ttl(key);
        Map map = remoteEngine.readMap(key);
        if (ttl != null && ttl >= 0) {
            localCache.put(group, key, map, ttl);
        } else {
            localCache.put(group, key, map);
        }

        return map;
    }

    @Override
    public void remove(String key) throws Exception {
        remoteEngine.remove(key);
        localCache.remove(group, key);
    }

    @Override
    public void removeAll() throws Exception {
        remoteEngine.removeAll();
        localCache.clear(group);
    }

    @Override
    public boolean containsKey(String key) throws Exception {
        return remoteEngine.containsKey(key);
    }

    @Override
    public Long incr(String key) throws Exception {
        // Counters change only the remote value, so this call does not update a local copy of the
        // same key.
        return remoteEngine.incr(key);
    }

    @Override
    public Long decr(String key) throws Exception {
        return remoteEngine.decr(key);
    }

    @Override
    public String setEx(String key, Integer expireTime, String value) throws Exception {
        // Here the local copy is set before the remote call, the reverse of the order in the write
        // methods.
        localCache.put(group, key, value, expireTime);
        return remoteEngine.setEx(key, expireTime, value);
    }

    @Override
    public Long setNx(String key, String value) throws Exception {
        Long result = remoteEngine.setNx(key, value);
        // A zero result leaves the local cache alone. Any other result caches the value locally
        // with no expiry.
        if (result != 0) localCache.put(group, key, value);
        return result;
    }

    @Override
    public Set<String> keySet() throws Exception {
        return remoteEngine.keySet();
    }

    @Override
    public Set<String> keySet(String tenantCode) throws Exception {
        return remoteEngine.keySet(tenantCode);
    }

    @Override
    public Integer ttl(String key) throws Exception {
        return remoteEngine.ttl(key);
    }

    @Override
    public Object readObjectAtRandomNode(String key) throws Exception {
        return remoteEngine.readObjectAtRandomNode(key);
    }
}
