/*
 * Backs the engine contract with static RedisClient calls scoped by the group name, and adds
 * getSet through IRedisInvokeEngine. Most methods delegate directly. readObject is the exception:
 * it fetches raw bytes and deserialises them here with SerializeUtil. ttl narrows the client's
 * Long result to Integer.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine.impl;

import com.jalnovia.appframe.ext.exeframe.cache.engine.IRedisInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import java.util.Map;
import java.util.Set;

public class RedisInvokeEngine implements IRedisInvokeEngine {
    /**
     * Used only to turn the key into bytes for the binary read in readObject.
     */
    private static final String DEFAULT_CHARSET = "utf-8";
    private String group = null;

    public RedisInvokeEngine(String group) {
        this.group = group;
    }


    public String getGroup() {
        return group;
    }

    public boolean containsKey(String key) throws Exception {
        return RedisClient.containsKey(group, key);
    }

    public Long decr(String key) throws Exception {
        return RedisClient.decr(group, key);
    }

    public Long incr(String key) throws Exception {
        return RedisClient.incr(group, key);
    }

    public Map readMap(String key) throws Exception {
        return RedisClient.readMap(group, key);
    }

    public Object readObject(String key) throws Exception {
        // The key is sent as UTF-8 bytes because the object read works on binary keys, unlike the
        // string-keyed calls.
        byte[] obj = RedisClient.readObject(group, key.getBytes(DEFAULT_CHARSET));
        // A missing key comes back as null bytes; returning early avoids passing null to the
        // deserialiser.
        if (obj == null)
            return null;
        return SerializeUtil.byte2Object(obj);
    }

    public String readString(String key) throws Exception {
        return RedisClient.readString(group, key);
    }

    public void remove(String key) throws Exception {
        RedisClient.delKey(group, key);
    }

    public void removeAll() throws Exception {
        RedisClient.removeAll(group);
    }

    public void write(String key, String value, Integer expireTime) throws Exception {
        RedisClient.write(group, key, value, expireTime);
    }

    public void write(String key, Map map, Integer expireTime) throws Exception {
        RedisClient.writeMap(group, key, map, expireTime);
    }

    public void write(String key, Object obj, Integer expireTime) throws Exception {
        // Objects go through the client's Object overload, and readObject deserialises them on the
        // way back.
        RedisClient.write(group, key, obj, expireTime);

    }

    public String setEx(String key, Integer expireTime, String value) throws Exception {
        return RedisClient.setEx(group, key, expireTime, value);
    }

    public Long setNx(String key, String value) throws Exception {
        return RedisClient.setNx(group, key, value);
    }

    public Set<String> keySet() throws Exception {
        return RedisClient.keySet(group);
    }

    public Integer ttl(String key) throws Exception {
        Long ttl = RedisClient.ttl(group, key);
        // A null from the client is kept as null; any other value is narrowed with intValue.
        return ttl == null ? null : ttl.intValue();
    }

    public String getSet(String key, String value) throws Exception {
        // Available to callers only through a proxy that exposes IRedisInvokeEngine.
        return RedisClient.getSet(group, key, value);
    }
}
