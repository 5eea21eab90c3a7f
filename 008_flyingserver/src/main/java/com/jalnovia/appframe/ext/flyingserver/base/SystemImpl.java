package com.jalnovia.appframe.ext.flyingserver.base;

/**
 * Answers the clients' heartbeat for the named server.
 */
public class SystemImpl implements ISystem {
	private String serverName = null;

	public SystemImpl(String serverName) {
		this.serverName = serverName;
	}

	public void heartbeat() {
	}
}
