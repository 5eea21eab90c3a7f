/*
 * Holds one address string, set and read as given, with no parsing.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

public class Bind {
	private String address;
	public String getAddress() {
		return address;
	}
	public void setAddress(String string) {
		address = string;
	}
}
