/*
 * Serializable holder for a configuration record's code, name and state, exposed through plain
 * getters and setters. Each field stays null until it is set.
 */
package com.jalnovia.appframe.ext.exeframe.fs.query.po;

import java.io.Serializable;

public class CfgFs implements Serializable
{
	private String cfgFsCode = null;
	private String name = null;
	private String state = null;
	public String getName()
	{
		return name;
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
	public void setName(String name)
	{
		this.name = name;
	}
	public void setCfgFsCode(String cfgFsCode) {
		this.cfgFsCode = cfgFsCode;
	}
	
	
}
