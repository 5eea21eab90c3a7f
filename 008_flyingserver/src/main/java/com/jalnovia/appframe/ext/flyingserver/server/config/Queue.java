package com.jalnovia.appframe.ext.flyingserver.server.config;

/**
 * A named pool that runs the calls of the services mapped to it.
 */
public class Queue extends Acceptor {
	private String name;
	public String getName() {
		return name;
	}
	public void setName(String string) {
		name = string;
	}
}
