/*
 * Holds one class name as a plain string; nothing loads the class here.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

public class Clazz {
	private String name;
	public String getName() {
		return name;
	}
	public void setName(String string) {
		name = string;
	}
}
