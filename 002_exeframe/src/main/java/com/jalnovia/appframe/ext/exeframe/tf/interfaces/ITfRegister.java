/*
 * Declares register, which takes a single string argument and returns nothing.
 */
package com.jalnovia.appframe.ext.exeframe.tf.interfaces;

public abstract interface ITfRegister {
	public void register(String prx);
}
