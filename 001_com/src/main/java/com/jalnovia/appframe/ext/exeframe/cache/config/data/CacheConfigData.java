/*
 * Root of the CacheConfig XML as bound by JAXB, holding the config kinds, routers, parameters and
 * servers as lists. A new instance starts with a built-in set of default parameters grouped by
 * server code, and JAXBConfigInputImpl turns it into the XML stream that the configuration readers
 * parse. The JAXB annotations sit on the setters, so element names come from there and the getters
 * carry none.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CacheConfig")
public class CacheConfigData {

	
	/**
	 * Only cacheParameters is filled by the constructor; the other lists stay null until they are
	 * set, so callers must handle null.
	 */
	private List<ConfigKindData> configKinds = null;
	private List<CacheRouterData> cacheRouters = null;
	private List<CacheParameterData> cacheParameters = null;
	private List<CacheServerData> cacheServers = null;
	
	public CacheConfigData(){
		// Defaults are added in order under their server codes, and each gets state U through the
		// four-argument CacheParameterData constructor. The list can be changed, so callers can
		// add entries or replace them.
		this.cacheParameters = new ArrayList<CacheParameterData>();
		
		cacheParameters.add(new CacheParameterData("COMMON","Serialization","java","序列化方式"));
		cacheParameters.add(new CacheParameterData("COMMON","PoolCreationRetry","3","连接池创建重试次数"));
		cacheParameters.add(new CacheParameterData("SHARD","RebuildPoolOnError","true","分片发生故障是否重建连接池"));
		// Values are stored as strings, so numeric settings such as MaxActive 40 or SoTimeout
		// 60000 ms have to be parsed by whatever reads them.
		cacheParameters.add(new CacheParameterData("REDIS","MaxActive","40","连接池的最大连接数"));
		cacheParameters.add(new CacheParameterData("REDIS","SoTimeout","60000","Socket等待超时时间, 单位：毫秒"));
		cacheParameters.add(new CacheParameterData("REDIS","MaxIdle","20","资源池允许最大空闲的连接数"));
		cacheParameters.add(new CacheParameterData("REDIS","MaxWait","10000","最大建立连接等待时间"));
		cacheParameters.add(new CacheParameterData("REDIS","TestOnBorrow","true","获取连接时是否验证连接有效性"));
		cacheParameters.add(new CacheParameterData("REDIS","NeedWriteSYN","true","是否需要对写操作同步"));
		cacheParameters.add(new CacheParameterData("REDIS","TestWhileIdle","true","Idle时进行连接扫描"));
		cacheParameters.add(new CacheParameterData("REDIS","TimeBetweenEvictionRunsMillis","30000","表示idle object evitor两次扫描之间要sleep的毫秒数"));
		cacheParameters.add(new CacheParameterData("REDIS","NumTestsPerEvictionRun","10","表示idle object evitor每次扫描的最多的对象数"));
		cacheParameters.add(new CacheParameterData("REDIS","MinEvictableIdleTimeMillis","60000","表示一个对象至少停留在idle状态的最短时间"));

		cacheParameters.add(new CacheParameterData("MEMCACHED","MultiWrite","YES","单个值的最大子节数"));
		cacheParameters.add(new CacheParameterData("MEMCACHED","CompressThreshold","1048576","开始压缩阀值字节数"));
		cacheParameters.add(new CacheParameterData("MEMCACHED","CompressThreshold","1048576","开始压缩阀值字节数"));
		cacheParameters.add(new CacheParameterData("MEMCACHED","FailoverRetry","3","容灾的重试次数"));
		cacheParameters.add(new CacheParameterData("MEMCACHED","ConnMin","20","连接池最小连接数"));
		cacheParameters.add(new CacheParameterData("MEMCACHED","ConnMax","2000","连接池最大连接数"));
		cacheParameters.add(new CacheParameterData("MEMCACHED","ConnTimeout","2","连接超时,单位秒"));
		cacheParameters.add(new CacheParameterData("MEMCACHED","ConnCheckDelay","3","连接池检查开始延迟秒数"));
		cacheParameters.add(new CacheParameterData("MEMCACHED","ConnCheckPeriod","3","连接池检查间隔秒数"));
		cacheParameters.add(new CacheParameterData("MEMCACHED","LoadBalance","RoundRobin","负载均衡策略:RoundRobin, Random"));
		
		cacheParameters.add(new CacheParameterData("AIMDB","initialSize","0","当这个池被启动时初始化的创建的连接个数"));
		cacheParameters.add(new CacheParameterData("AIMDB","maxTotal","8","同一时刻被分配的有效连接数的最大值"));
		cacheParameters.add(new CacheParameterData("AIMDB","maxIdle","8","保持空闲状态的最大连接数"));
		cacheParameters.add(new CacheParameterData("AIMDB","minIdle","0","保持空闲状态的最小连接数"));
		cacheParameters.add(new CacheParameterData("AIMDB","maxWaitMillis","5000","设置为-1时，如果没有可用连接，连接池会一直无限期等待，直到获取到连接为止。如果设置为N（毫秒），则连接池会等待N毫秒，等待不到，则抛出异常"));		

	}

	/**
	 * ConfigKind elements sit directly under the root element, with no wrapper element around
	 * them.
	 */
	@XmlElements({@XmlElement(name="ConfigKind",type=ConfigKindData.class)})
	public void setConfigKinds(List<ConfigKindData> configKinds) {
		this.configKinds = configKinds;
	}

	/**
	 * cache_routers wraps a sequence of cache_router elements, and the other wrapped lists follow
	 * the same pattern under their own names.
	 */
	@XmlElementWrapper(name="cache_routers")
	@XmlElements({@XmlElement(name="cache_router",type=CacheRouterData.class)})
	public void setCacheRouters(List<CacheRouterData> cacheRouters) {
		this.cacheRouters = cacheRouters;
	}

	@XmlElementWrapper(name="cache_parameters")
	@XmlElements({@XmlElement(name="parameter",type=CacheParameterData.class)})
	public void setCacheParameters(List<CacheParameterData> cacheParameters) {
		// Calling this replaces the whole list, discarding the defaults the constructor added.
		this.cacheParameters = cacheParameters;
	}

	@XmlElementWrapper(name="cache_servers")
	@XmlElements({@XmlElement(name="server",type=CacheServerData.class)})
	public void setCacheServers(List<CacheServerData> cacheServers) {
		this.cacheServers = cacheServers;
	}

	public List<ConfigKindData> getConfigKinds() {
		return configKinds;
	}

	public List<CacheRouterData> getCacheRouters() {
		return cacheRouters;
	}

	/**
	 * Returns the live list, so changes made through it affect what is serialized later.
	 */
	public List<CacheParameterData> getCacheParameters() {
		return cacheParameters;
	}

	public List<CacheServerData> getCacheServers() {
		return cacheServers;
	}

	
	
}
