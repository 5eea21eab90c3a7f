/*
 * Holds a name and a level as plain strings; the level is not parsed or checked.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

public class Logger {
	private String name;
	private String level;
	public String getName() {
		return name;
	}
	public void setName(String string) {
		name = string;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String string) {
		level = string;
	}
}
