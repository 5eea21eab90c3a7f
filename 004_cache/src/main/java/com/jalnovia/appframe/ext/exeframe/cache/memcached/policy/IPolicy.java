/*
 * Policy that keeps the set of usable server pools and picks one per request.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.policy;

/**
 * <p>Title:负载均衡移除服务器接口</p>
 * <p>Description:负载均衡移除服务器接口</p>
 */
public interface IPolicy {
	/**
	 * 得到策略准备好的对象
	 */
	public Object getPolicyObject() throws Exception ;
	/**
	 * 添加服务器
	 */
	public boolean add(Object object) ;
	/**
	 * 离线服务器
	 */
	public boolean remove(Object object) ;
	/**
	 * 清除所有服务器
	 */
	public void clear() ;
	/**
	 * 取得在线服务器数目
	 */
	public int size() ;

	/**
	 * Returns the entries the policy currently holds, which LoadBalance exposes as the available
	 * servers.
	 */
	public Object[] toArray() ;
	/**
	 * 检查某个服务器是否在线
	 */
	public boolean contains(Object object) ;
}
