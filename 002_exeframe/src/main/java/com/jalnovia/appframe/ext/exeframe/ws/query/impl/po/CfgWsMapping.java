/*
 * A plain serializable bean for one web service setting: each field has a getter and a setter, and
 * no method checks or converts a value. Its fields are all primitives or Strings, so it can be
 * passed across a serialized call as it is.
 */
package com.jalnovia.appframe.ext.exeframe.ws.query.impl.po;

import java.io.Serializable;

/**
 * One cfg_ws_mapping row: a setting (mappingName) of a ws code and its value, the row's four
 * value columns joined.
 */
public class CfgWsMapping implements Serializable{
	private long mappingId;
	private String cfgWsCode;
	private String mappingName;
	private String mappingValue;
	private String state;

	public long getMappingId() {
		return mappingId;
	}

	public void setMappingId(long mappingId) {
		this.mappingId = mappingId;
	}

	public String getCfgWsCode() {
		return cfgWsCode;
	}

	public void setCfgWsCode(String cfgWsCode) {
		this.cfgWsCode = cfgWsCode;
	}

	public String getMappingName() {
		return mappingName;
	}

	public void setMappingName(String mappingName) {
		this.mappingName = mappingName;
	}

	public String getMappingValue() {
		return mappingValue;
	}

	public void setMappingValue(String mappingValue) {
		this.mappingValue = mappingValue;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
