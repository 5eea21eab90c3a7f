/*
 * Holds one level string, stored and returned as given.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

public class Root {
	private String level;
	public String getLevel() {
		return level;
	}
	public void setLevel(String string) {
		level = string;
	}
}
