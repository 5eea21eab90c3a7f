/*
 * Serializable record of one web service client method's settings, with one plain getter and
 * setter per field and no validation. It carries a cfgWsClientCode field like the one on
 * CfgWsClient. Arrays of it come from getAllCfgWsClientMethod in both the DAO and service
 * interfaces, so whatever the DAO fills in reaches callers as is.
 */
package com.jalnovia.appframe.ext.exeframe.ws.query.impl.po;

import java.io.Serializable;

public class CfgWsClientMethod implements Serializable{
    private String methodName;
    private String cfgWsClientCode;
    private String methodParameter;
    private String methodReturnType;
    /**
     * timeoutSeconds is a primitive long, so a record whose setter was never called reads as 0
     * rather than null, unlike the String fields here.
     */
    private long timeoutSeconds;
    private String state;
    private String registerTypeMapping;
    private String operationStyle;
    private String operationUse;

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public void setCfgWsClientCode(String cfgWsClientCode) {
		this.cfgWsClientCode = cfgWsClientCode;
	}
	public void setMethodParameter(String methodParameter) {
		this.methodParameter = methodParameter;
	}
	public void setMethodReturnType(String methodReturnType) {
		this.methodReturnType = methodReturnType;
	}
	public void setTimeoutSeconds(long timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setRegisterTypeMapping(String registerTypeMapping) {
		this.registerTypeMapping = registerTypeMapping;
	}
	public void setOperationUse(String operationUse) {
		this.operationUse = operationUse;
	}
	public void setOperationStyle(String operationStyle) {
		this.operationStyle = operationStyle;
	}
	
	public String getMethodName() {
		return methodName;
	}
	public String getCfgWsClientCode() {
		return cfgWsClientCode;
	}
	public String getMethodParameter() {
		return methodParameter;
	}
	public String getMethodReturnType() {
		return methodReturnType;
	}
	public long getTimeoutSeconds() {
		return timeoutSeconds;
	}
	public String getState() {
		return state;
	}
	public String getRegisterTypeMapping() {
		return registerTypeMapping;
	}
	public String getOperationStyle() {
		return operationStyle;
	}
	public String getOperationUse() {
		return operationUse;
	}
    
}
