/*
 * One name and value pair kept as strings; Acceptor and Tcp collect these through addProperty, in
 * the order they are added.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

public class Property {
	private String name;
	private String value;
	public String getName() {
		return name;
	}
	public void setName(String string) {
		name = string;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String string) {
		value = string;
	}
}
