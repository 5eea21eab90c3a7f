package com.jalnovia.appframe.ext.exeframe.cache.web.listener;

import com.jalnovia.appframe.ext.exeframe.cache.admin.task.ServerStatusGatherCMDTask;

import java.util.Timer;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Servlet listener of the cache monitor web application: once the application has started, this
 * JVM is the monitor server (CacheConfig.isMonitorServer), and it issues the server status gather
 * commands to the cache clients every 5 seconds (ServerStatusGatherCMDTask).
 */
public class AppListener implements ServletContextListener {

	private static volatile boolean created = false;

	private Timer timer = null;

	public static boolean isCreated() {
		return created;
	}

	public void contextInitialized(ServletContextEvent event) {
		created = true;
		timer = new Timer(true);
		timer.schedule(new ServerStatusGatherCMDTask(), 0, 1000 * 5);
	}

	public void contextDestroyed(ServletContextEvent event) {
		created = false;
		if (timer != null) {
			timer.cancel();
		}
	}
}
