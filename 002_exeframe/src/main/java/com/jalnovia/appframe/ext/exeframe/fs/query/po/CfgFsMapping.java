/*
 * Serializable holder for one mapping row: its id, owning configuration code, name, value and
 * state. FsSVImpl fills it from cfg_fs_mapping and reads name and value into its settings map.
 */
package com.jalnovia.appframe.ext.exeframe.fs.query.po;

import java.io.Serializable;

public class CfgFsMapping implements Serializable
{

	private long mappingId = 0;
	private String cfgFsCode = null;
	private String mappingName = null;
	/**
	 * As set by FsSVImpl, this is the concatenation of the non-blank MAPPING_VALUE1 to
	 * MAPPING_VALUE8 columns, and is never null.
	 */
	private String mappingValue = null;
	private String state = null;

	public long getMappingId()
	{
		return mappingId;
	}

	public String getMappingName()
	{
		return mappingName;
	}

	public String getMappingValue()
	{
		return mappingValue;
	}

	public String getState()
	{
		return state;
	}

	public String getCfgFsCode() {
		return cfgFsCode;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public void setMappingValue(String mappingValue)
	{
		this.mappingValue = mappingValue;
	}

	public void setMappingName(String mappingName)
	{
		this.mappingName = mappingName;
	}

	public void setMappingId(long mappingId)
	{
		this.mappingId = mappingId;

	}

	public void setCfgFsCode(String cfgFsCode) {
		this.cfgFsCode = cfgFsCode;
	}

}
