package com.jalnovia.appframe.ext.exeframe.cache.load.config;

/**
 * The Quartz settings of aicache.xml, handed to the refresh daemon's scheduler.
 */
public class Quartz {
	private Property[] propertys;

	public Quartz(Property[] propertys) {
		this.propertys = propertys;
	}

	public Property[] getPropertys() {
		return propertys;
	}
}
