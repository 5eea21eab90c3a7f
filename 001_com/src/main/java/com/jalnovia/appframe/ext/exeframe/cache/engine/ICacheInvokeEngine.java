package com.jalnovia.appframe.ext.exeframe.cache.engine;

import java.util.Map;
import java.util.Set;

/**
 * Common operations of every cache backend. Proxies from the factory always implement this
 * interface, so callers can rely on it alone.
 */
public interface ICacheInvokeEngine {
    public static final String GROUPS_NODE = "groups";
	/**
	 * 获取group
	 * @return
	 */
	String getGroup();

	/**
	 * @param cacheKey  缓存键
	 * @param cacheValue 缓存值
	 * @param seconds 过期时间
	 */
	void write(String cacheKey, String cacheValue, Integer seconds) throws Exception;
	/**
	 * Java picks the overload by compile-time type. A Map held in a variable typed Object reaches
	 * the Object overload, not this one.
	 */
	void write(String cacheKey, Map cacheMap, Integer seconds) throws Exception;
	void write(String cacheKey, Object cacheValue, Integer seconds) throws Exception;
	/**
	 * 读取string value
	 * @param cacheKey
	 * @return
	 * @throws Exception 
	 */
	String readString(String cacheKey) throws Exception;
	/**
	 * 读取对象
	 * @param cacheKey
	 * @return
	 * @throws Exception 
	 */
	Object readObject(String cacheKey) throws Exception;
	/**
	 * 读取mapvalue
	 * @param cacheKey
	 * @return
	 * @throws Exception 
	 */
	Map readMap(String cacheKey) throws Exception;
	
	/**
	 * 删除一个cache
	 * @param cacheKey
	 * @throws Exception 
	 */
	void remove(String cacheKey) throws Exception;
	/**
	 * 清空全部cache
	 * @throws Exception 
	 */
	void removeAll() throws Exception;
	/**
	 * 是否包含cache
	 * @param cacheKey
	 * @return
	 * @throws Exception 
	 */
	boolean containsKey(String cacheKey) throws Exception;
	/**
	 * 数字+1
	 * 
	 */
	Long incr(String key) throws Exception;
	/**
	 * 数字-1
	 * 
	 */
	Long decr(String key) throws Exception;
	/**
	 * 写入字符串值并设置过期时间
	 * @param key
	 * @param second
	 * @param value
	 * @throws Exception 
	 */
	String setEx(String key, Integer second, String value) throws Exception;
	/**
	 * key不存在时写入
	 * @param key
	 * @param value
	 * @return
	 * @throws Exception 
	 */
	Long setNx(String key, String value) throws Exception;
	Set<String> keySet() throws Exception;
	Set<String> keySet(String prifix) throws Exception;
	/**
	 * 获取key过期时间
	 * @param cacheKey
	 * @return
	 * @throws Exception
	 */
	Integer ttl(String cacheKey) throws Exception;
	/**
	 * 在随机节点上读取对象
	 * @param cacheKey
	 * @return
	 * @throws Exception
	 */
	Object readObjectAtRandomNode(final String cacheKey) throws Exception;

}
