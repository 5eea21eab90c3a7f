/*
 * Common contract that every cache backend, wrapper and proxy here implements. It is keyed by
 * string and offers write and read for strings, maps and objects, along with removal, counters,
 * conditional sets, key listing and time-to-live. In the backends shown, expiry values are
 * seconds.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine;

import java.util.Map;
import java.util.Set;

public interface ICacheInvokeEngine {

    public static final String GROUPS_NODE = "groups";

    public String getGroup();

    public void write(String key, String value, Integer expireTime) throws Exception;

    public void write(String key, Map map, Integer expireTime) throws Exception;

    public void write(String key, Object obj, Integer expireTime) throws Exception;

    public String readString(String key) throws Exception;

    public Object readObject(String key) throws Exception;

    public Map readMap(String key) throws Exception;

    public void remove(String key) throws Exception;

    public void removeAll() throws Exception;

    public boolean containsKey(String key) throws Exception;

    public Long incr(String key) throws Exception;

    public Long decr(String key) throws Exception;

    /**
     * Unlike write, this takes the expiry before the value.
     */
    public String setEx(String key, Integer expireTime, String value) throws Exception;

    public Long setNx(String key, String value) throws Exception;

    public Set<String> keySet() throws Exception;

    public Integer ttl(String key) throws Exception;
}
