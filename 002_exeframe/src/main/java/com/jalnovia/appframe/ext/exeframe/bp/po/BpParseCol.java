/*
 * Column value paired with a long column id and a key flag; the constructor sets all three, and
 * each can be changed later.
 */
package com.jalnovia.appframe.ext.exeframe.bp.po;

public class BpParseCol {

	private boolean	isKey	= false;
	private long	colId;
	private String	value;

	public BpParseCol(boolean isKey, long colId, String value) {
		this.isKey = isKey;
		this.colId = colId;
		this.value = value;
	}

	public long getColId() {
		return colId;
	}

	/**
	 * JavaBeans tooling reads this getter and setIsKey as a property named isKey.
	 */
	public boolean isIsKey() {
		return isKey;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setIsKey(boolean isKey) {
		this.isKey = isKey;
	}

	public void setColId(long colId) {
		this.colId = colId;
	}
}
