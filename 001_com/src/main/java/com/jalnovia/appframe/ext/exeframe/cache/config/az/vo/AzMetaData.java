/*
 * Mutable holder for a router class name, one AzConfig, lists of AzConfig and CacheServerConfig
 * entries, and an update time. Every field starts as null, and the getters return the stored lists
 * themselves, so a caller that changes a returned list changes this object.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config.az.vo;

import java.util.List;

public class AzMetaData {
	private String azRouterClass = null;
	private AzConfig az = null;
	private List<AzConfig> azList = null;
	private List<CacheServerConfig> serverList = null;
	private Long updateTime = null;

	public String getAzRouterClass() {
		return azRouterClass;
	}

	public void setAzRouterClass(String azRouterClass) {
		this.azRouterClass = azRouterClass;
	}

	public AzConfig getAz() {
		return az;
	}

	public void setAz(AzConfig az) {
		this.az = az;
	}

	public List<AzConfig> getAzList() {
		return azList;
	}

	public void setAzList(List<AzConfig> azList) {
		this.azList = azList;
	}

	public List<CacheServerConfig> getServerList() {
		return serverList;
	}

	public void setServerList(List<CacheServerConfig> serverList) {
		this.serverList = serverList;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}


}
