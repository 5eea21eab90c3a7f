/*
 * Declares the contract a memcached driver offers the cache layer: object and string set/get,
 * delete, counters, expiry, key listing, statistics and shutdown, each able to throw a checked
 * Exception. AICacheMonitor obtains a driver per group and reads getLoadBalance for server status
 * and eachServerStats for per-server statistics.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver;

import com.jalnovia.appframe.ext.exeframe.cache.util.lb.LoadBalance;

import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public interface IMemcachedDriver
{
  public  boolean setObject(String key, Object obj, Integer expire)
        throws Exception;

  public  boolean setString(String key, String value, Integer expire) throws Exception;

  public  Object getObject(java.lang.String key) throws Exception;

  /**
   * These two overloads take an open Socket from the caller, while the key-only reads take no
   * connection argument.
   */
  public Object get(Socket socket, java.lang.String key) throws Exception;

  public  Map get(Socket socket, String[] keys) throws Exception;

  public  java.lang.String getString(String key)
        throws Exception;

  public  boolean delete(java.lang.String key) throws Exception;

  public boolean removeAll() throws Exception;

  public HashMap stats()throws Exception;

  public HashMap stats(Socket socket) throws Exception;

  public Long incr(String key,Integer step) throws Exception;

  public Long decr(String key,Integer step) throws Exception;

  public boolean containsKey(String key) throws Exception;

  /**
   * The argument order here is key, expire, value, unlike setString's key, value, expire, so
   * positional arguments must not be copied between the two.
   */
  public String setEx(String key,Integer expire,String value)  throws Exception;

  public Long setNx(String key,String value)  throws Exception;

  public LoadBalance getLoadBalance() throws Exception;

  public Map<String, Map> eachServerStats();

  public Set<String> keySet() throws Exception;

  public Integer ttl(String key) throws Exception;

  public void destroy() throws Exception;

  public Object readObjectAtRandomNode(String key) throws Exception;
}
