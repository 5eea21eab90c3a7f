package com.jalnovia.appframe.ext.exeframe.tf.interfaces;

import java.util.HashMap;

/**
 * Receives the records that were being handled and the error raised.
 */
public abstract interface ITfCallback {
	/**
	 * 当处理出错时产生
	 * 
	 * @param records
	 * @param ex
	 * @throws Exception
	 */
	public void onError(HashMap[] records, Throwable ex) throws Exception;
}
