/*
 * Mutable bean carrying one cache refresh event, which LoadLogEventZKNotify turns into JSON.
 * CacheLoader._load fills one instance in two stages. Identity, start time, refresh type and
 * tenant are set before the start event. Sizes, end time, elapsed time, result and error detail
 * are set before the end event. Every field defaults to null and stays null when its stage did not
 * run.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.v2;

/**
 * @描述 缓存刷新日志事件数据合集
 */
public class LoadLogEventData {
	
	//系统名称
	private String systemName = null;
	//缓存的ID
	private String cacheId = null;
	//缓存的版本号
	private String cacheVersion = null;	
	//缓存刷新前缓数据大小
	private Long oldCacheSize = null;
	//缓存数据大小
	private Long cacheSize = null;
	//缓存刷新前缓数据的key值个数
	private Long oldKeyCount = null;
	//缓存的key值个数
	private Long keyCount = null;
	//缓存刷新开始时间 时间戳形式
	private Long startTime = null;
	//缓存刷新结束时间 时间戳形式
	private Long endTime = null;
	//缓存刷新类型  0:自动刷新，1：手工刷新
	private String refreshType = null;
	//缓存刷新结果  0:失败，1：成功
	private String refreshResult = null;
	//缓存刷新耗时
	private Long refreshElapse = null;
	//缓存刷新失败日志信息
	private String logDetail = null;
	//事件类型  开始=start 结束=end
	private String eventType = null;
	//微服务编码
	private String tenantCode = null;
	
	public String getSystemName() {
		return systemName;
	}

	/**
	 * _load stores the cache's dataType here.
	 */
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getCacheId() {
		return cacheId;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

	public String getCacheVersion() {
		return cacheVersion;
	}

	public void setCacheVersion(String cacheVersion) {
		this.cacheVersion = cacheVersion;
	}

	public Long getOldCacheSize() {
		return oldCacheSize;
	}

	/**
	 * Set only when the current version detail exists and has a non-null size; otherwise it is
	 * null in both events.
	 */
	public void setOldCacheSize(Long oldCacheSize) {
		this.oldCacheSize = oldCacheSize;
	}

	public Long getOldKeyCount() {
		return oldKeyCount;
	}

	public void setOldKeyCount(Long oldKeyCount) {
		this.oldKeyCount = oldKeyCount;
	}

	public Long getCacheSize() {
		return cacheSize;
	}

	/**
	 * Java-serialized byte length of the loaded map, 0 for an empty map, and left unset when the
	 * load fails.
	 */
	public void setCacheSize(Long cacheSize) {
		this.cacheSize = cacheSize;
	}

	public Long getKeyCount() {
		return keyCount;
	}

	public void setKeyCount(Long keyCount) {
		this.keyCount = keyCount;
	}

	public Long getStartTime() {
		return startTime;
	}

	/**
	 * Milliseconds since the epoch, taken from System.currentTimeMillis.
	 */
	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public String getRefreshType() {
		return refreshType;
	}

	public void setRefreshType(String refreshType) {
		this.refreshType = refreshType;
	}

	public String getRefreshResult() {
		return refreshResult;
	}

	public void setRefreshResult(String refreshResult) {
		this.refreshResult = refreshResult;
	}

	public Long getRefreshElapse() {
		return refreshElapse;
	}

	/**
	 * Milliseconds from startTime to the end of the Redis write.
	 */
	public void setRefreshElapse(Long refreshElapse) {
		this.refreshElapse = refreshElapse;
	}

	public String getLogDetail() {
		return logDetail;
	}

	/**
	 * Holds the full stack trace with its line breaks, unlike the one-line journal copy.
	 */
	public void setLogDetail(String logDetail) {
		this.logDetail = logDetail;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
	
	
	
}
