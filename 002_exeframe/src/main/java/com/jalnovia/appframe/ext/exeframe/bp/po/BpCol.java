/*
 * Mutable holder for one column value: its int position and String value, the long ids of its data
 * line and data, and a busiPara string, all read and written through plain getters and setters.
 */
package com.jalnovia.appframe.ext.exeframe.bp.po;

public class BpCol {
	private int	position;
	
	private String	value;
	/**
	 * Unset fields stay 0 or null, and no setter checks that the two ids match each other.
	 */
	private long	dataLineId;	
	private long dataId;
	private String busiPara;
	
	public int getPosition() {
		return position;
	}
	public String getValue() {
		return value;
	}
	public long getDataLineId() {
		return dataLineId;
	}
	public long getDataId() {
		return dataId;
	}
	public String getBusiPara() {
		return busiPara;
	}
	public void setBusiPara(String busiPara) {
		this.busiPara = busiPara;
	}
	public void setDataId(long dataId) {
		this.dataId = dataId;
	}
	public void setDataLineId(long dataLineId) {
		this.dataLineId = dataLineId;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
