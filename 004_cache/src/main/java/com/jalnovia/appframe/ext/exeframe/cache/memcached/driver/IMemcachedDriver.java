/*
 * Contract each per-group driver fulfils, created and cached by DriverManager and called by
 * MemcachedClient. It mixes keyed operations on the whole server group with Socket-taking variants
 * that work against one given connection.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver;

import com.jalnovia.appframe.ext.exeframe.cache.memcached.policy.LoadBalance;

import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public interface IMemcachedDriver {


    /**
     * MemcachedClient passes its expireSec argument here unchanged.
     */
    public boolean setObject(String key, Object o, Integer expiredMinutes) throws Exception;
    
    public Object getObject(String key) throws Exception;

    public boolean setString(String key, String s, Integer expiredMinutes) throws Exception;
    
    public String getString(String key) throws Exception;
    
    public Object get(Socket socket, String key) throws Exception;
    
    /**
     * Multi-key lookup on one socket returns a Map rather than a single value.
     */
    public Map get(Socket socket, String[] keys) throws Exception;

    public boolean delete(String key) throws Exception;

    public boolean removeAll() throws Exception;

    public HashMap stats() throws Exception;
    
    public HashMap stats(Socket socket) throws Exception;
    
    public Long incr(String key, Integer integer) throws Exception;
    
    public Long decr(String key, Integer integer) throws Exception;
    
    public boolean containsKey(java.lang.String key) throws Exception;
    
    public String setEx(String key, Integer integer, String value) throws Exception;
    
    public Long setNx(String key, String value) throws Exception;

    public LoadBalance getLoadBalance() throws Exception;

    /**
     * Unlike the other methods it declares no checked exception; stats() by contrast has a Socket
     * overload for a single connection.
     */
    public Map<String, Map> eachServerStats();
    
    public Set<String> keySet() throws Exception;
    
    public Integer ttl(java.lang.String key) throws Exception;
}
