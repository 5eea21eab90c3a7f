package com.jalnovia.appframe.ext.exeframe.cache.admin.event;

import java.util.Map;

/**
 * Listener of the monitor data: AdminZkManager hands it the performance monitor data
 * (getPerformanceMonitorData) each time the cache clients or the server status change.
 */
public interface MonitorListener {

	@SuppressWarnings("rawtypes")
	void monitorDataChanged(Map data);
}
