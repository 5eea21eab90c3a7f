package com.jalnovia.appframe.ext.exeframe.ws.query.impl.po;

import java.io.Serializable;

/**
 * Serializable holder for one web service's settings, looked up by cfgWsCode. Every field is a
 * plain string with no validation, so state is kept as text rather than as a flag.
 */
public class CfgWs implements Serializable{
	private String cfgWsCode;
	private String wsGrp; 
	private String wsDesc;
	private String state;
	private String remarks;
	/**
	 * @return the cfgWsCode
	 */
	public String getCfgWsCode() {
		return cfgWsCode;
	}
	/**
	 * @return the remarks
	 */
	public String getRemarks() {
		return remarks;
	}
	/**
	 * @return the wsGrp
	 */
	public String getWsGrp() {
		return wsGrp;
	}
	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * @param wsDesc the wsDesc to set
	 */
	public void setWsDesc(String wsDesc) {
		this.wsDesc = wsDesc;
	}
	/**
	 * @param wsGrp the wsGrp to set
	 */
	public void setWsGrp(String wsGrp) {
		this.wsGrp = wsGrp;
	}
	/**
	 * @param remarks the remarks to set
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	/**
	 * @param cfgWsCode the cfgWsCode to set
	 */
	public void setCfgWsCode(String cfgWsCode) {
		this.cfgWsCode = cfgWsCode;
	}
	/**
	 * @return the wsDesc
	 */
	public String getWsDesc() {
		return wsDesc;
	}
	
}
