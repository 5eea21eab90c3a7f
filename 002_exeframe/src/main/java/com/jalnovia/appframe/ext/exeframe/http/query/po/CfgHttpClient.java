/*
 * Plain holder for one cfg_http_client row, filled column by column in
 * HttpSVImpl.getAllCfgHttpClient. That query loads only rows whose state is 'U', so objects built
 * there carry state 'U'. The URL, timeout, response type and header text are kept as read, with no
 * check or parsing.
 */
package com.jalnovia.appframe.ext.exeframe.http.query.po;

import java.io.Serializable;

/**
 * One cfg_http_client row: the URL HttpUtil calls under this code, its timeout in seconds, the
 * response type ("byte" or "string") and the request headers ([{'name','value'},...]).
 */
public class CfgHttpClient implements Serializable {

	private String cfgHttpClientCode;
	private String urlAddress;
	/**
	 * Read with ResultSet.getInt, so a NULL column arrives as 0.
	 */
	private int timeoutSeconds;
	private String responseType;
	/**
	 * Raw header text in the form given in the class comment; nothing here parses it.
	 */
	private String requestHeader;
	private String state;
	public void setCfgHttpClientCode(String cfgHttpClientCode) {
		this.cfgHttpClientCode = cfgHttpClientCode;
	}
	public void setUrlAddress(String urlAddress) {
		this.urlAddress = urlAddress;
	}
	public void setTimeoutSeconds(int timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
	}
	public void setResponseType(String responseType) {
		this.responseType = responseType;
	}
	public void setRequestHeader(String requestHeader) {
		this.requestHeader = requestHeader;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCfgHttpClientCode() {
		return cfgHttpClientCode;
	}
	public String getUrlAddress() {
		return urlAddress;
	}
	public int getTimeoutSeconds() {
		return timeoutSeconds;
	}
	public String getResponseType() {
		return responseType;
	}
	public String getRequestHeader() {
		return requestHeader;
	}
	public String getState() {
		return state;
	}

}
