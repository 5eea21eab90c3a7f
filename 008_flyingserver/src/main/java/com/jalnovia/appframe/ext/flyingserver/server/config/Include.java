/*
 * Holds a type and a path as plain strings; neither is checked nor resolved here.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

public class Include {
	private String type;
	private String path;
	public String getType() {
		return type;
	}
	public void setType(String string) {
		type = string;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String string) {
		path = string;
	}
}
