/*
 * Serializable holder that pairs an HTTP configuration code with a group value, set and read
 * through plain accessors with no checks.
 */
package com.jalnovia.appframe.ext.exeframe.http.query.po;

import java.io.Serializable;

public class CfgHttp implements Serializable {
	
	private String cfgHttpCode;
	private String httpGrp;
	public void setCfgHttpCode(String cfgHttpCode) {
		this.cfgHttpCode = cfgHttpCode;
	}
	public void setHttpGrp(String httpGrp) {
		this.httpGrp = httpGrp;
	}
	public String getCfgHttpCode() {
		return cfgHttpCode;
	}
	public String getHttpGrp() {
		return httpGrp;
	}

}
