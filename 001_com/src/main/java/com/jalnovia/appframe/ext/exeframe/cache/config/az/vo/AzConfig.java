package com.jalnovia.appframe.ext.exeframe.cache.config.az.vo;

/**
 * One availability zone of the zk metadata (/aicache/az/meta, JSON). stcacheLock "Y" locks the
 * loading of static caches.
 */
public class AzConfig {
	private String stcacheLock = null;

	public String getStcacheLock() {
		return stcacheLock;
	}

	public void setStcacheLock(String stcacheLock) {
		this.stcacheLock = stcacheLock;
	}
}
