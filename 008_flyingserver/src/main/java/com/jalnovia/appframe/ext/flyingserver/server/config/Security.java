/*
 * Holds a username and a password as plain strings; this class neither checks nor transforms
 * either.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

public class Security {
	private String username;
	private String password;
	public String getUsername() {
		return username;
	}
	public void setUsername(String string) {
		username = string;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String string) {
		password = string;
	}
}
