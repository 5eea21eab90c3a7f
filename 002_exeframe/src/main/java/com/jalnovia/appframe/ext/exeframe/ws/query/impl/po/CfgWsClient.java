package com.jalnovia.appframe.ext.exeframe.ws.query.impl.po;

import java.io.Serializable;

/**
 * Serializable holder for one web service client: its code, target URL and state. Method settings
 * point back to a client through CfgWsClientMethod.cfgWsClientCode.
 */
public class CfgWsClient implements Serializable {
    private String cfgWsClientCode;
    private String urlAddress;
    private String state;
	/**
	 * @param cfgWsClientCode the cfgWsClientCode to set
	 */
	public void setCfgWsClientCode(String cfgWsClientCode) {
		this.cfgWsClientCode = cfgWsClientCode;
	}
	/**
	 * @param urlAddress the urlAddress to set
	 */
	public void setUrlAddress(String urlAddress) {
		this.urlAddress = urlAddress;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * @return the cfgWsClientCode
	 */
	public String getCfgWsClientCode() {
		return cfgWsClientCode;
	}
	/**
	 * @return the urlAddress
	 */
	public String getUrlAddress() {
		return urlAddress;
	}
	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}
    
    
}
