package com.jalnovia.appframe.ext.flyingserver.base;

import com.jalnovia.appframe.ext.flyingserver.util.e.K;

/**
 * Compares the client's user with the server's security settings. A password written as
 * "{RC2}" followed by K.j(password), as the create tools write it, is first read back with K.k_s.
 */
public class SecurityImpl implements ISecurity {
	private static final String RC2 = "{RC2}";

	private String username = null;
	private String password = null;

	public SecurityImpl(String username, String password) {
		this.username = username;
		if (password != null && password.startsWith(RC2)) {
			password = K.k_s(password.substring(RC2.length()));
		}
		this.password = password;
	}

	public boolean validate(String username, String password) {
		return this.username != null && this.username.equals(username)
				&& this.password != null && this.password.equals(password);
	}
}
