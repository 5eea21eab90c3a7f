/*
 * One cache parameter, bound by JAXB to a parameter element whose five attributes hold the server
 * code, name, value, state and remark.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config.data;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "parameter")
public class CacheParameterData {

	private String serverCode = null;
	private String parameterName = null;
	private String parameterValue = null;
	private String state = null;
	private String remark = null;
	
	/**
	 * JAXB needs this no-argument constructor to create instances while unmarshalling.
	 */
	public CacheParameterData(){
		
	}
	
	public CacheParameterData(String serverCode, String parameterName, String parameterValue, String remark){
		// Without an explicit state the parameter gets U, which is the value every built-in
		// default in CacheConfigData receives.
		this(serverCode, parameterName, parameterValue, "U", remark);
	}
	
	/**
	 * Fields are stored as given, with no null or format checks.
	 */
	public CacheParameterData(String serverCode, String parameterName, String parameterValue, String state, String remark){
		this.serverCode = serverCode;
		this.parameterName = parameterName;
		this.parameterValue = parameterValue;
		this.state = state;
		this.remark = remark;
	}
	
	public String getServerCode() {
		return serverCode;
	}
	
	public String getParameterName() {
		return parameterName;
	}

	/**
	 * Attribute names use underscores, as in parameter_name, the same names DataSourceConfig reads
	 * from the parameters under data_source.
	 */
	@XmlAttribute(name = "server_code")
	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}
	
	@XmlAttribute(name = "parameter_name")
	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	@XmlAttribute(name = "parameter_value")
	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}

	public String getState() {
		return state;
	}

	@XmlAttribute(name = "state")
	public void setState(String state) {
		this.state = state;
	}

	public String getRemark() {
		return remark;
	}

	@XmlAttribute(name = "remark")
	public void setRemark(String remark) {
		this.remark = remark;
	}

}
