/*
 * Carries the transfer code, mod and value into a template's init; mod defaults to 1 and value to
 * 0 when they are not set.
 */
package com.jalnovia.appframe.ext.exeframe.tf;

public class InitParameter {
	private int mod = 1;
	private int value = 0;
	private String code = null;

	public String getCode() {
		return this.code;
	}

	public int getMod() {
		return mod;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setMod(int mod) {
		this.mod = mod;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
