package com.jalnovia.appframe.ext.exeframe.cache.load.config;

/**
 * A name/value setting of aicache.xml: a Quartz setting, or a setting of one cache (its first one,
 * cronExpression, schedules its refresh).
 */
public class Property {
	private String name;
	private String value;

	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
