package com.jalnovia.appframe.ext.exeframe.cache.web.listener;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Servlet listener of the cache monitor web application: once the application has started, this
 * JVM is the monitor server (CacheConfig.isMonitorServer).
 */
public class AppListener implements ServletContextListener {

	private static volatile boolean created = false;

	public static boolean isCreated() {
		return created;
	}

	public void contextInitialized(ServletContextEvent event) {
		created = true;
	}

	public void contextDestroyed(ServletContextEvent event) {
		created = false;
	}
}
