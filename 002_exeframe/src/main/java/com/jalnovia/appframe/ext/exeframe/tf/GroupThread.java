/*
 * Runs one transfer job on its own thread. It builds an InitParameter from the code and the string
 * mod and value, lets TfFrameWork choose and initialise the template, then calls work;
 * TfFrameWork.main starts one of these per group.
 */
package com.jalnovia.appframe.ext.exeframe.tf;

import com.jalnovia.appframe.ext.exeframe.tf.template.ITemplate;

class GroupThread implements Runnable {
	private String code = null;
	private String mod = null;
	private String value = null;

	public GroupThread(String code, String mod, String value) {
		this.code = code;
		this.mod = mod;
		this.value = value;
	}

	public void run() {
		try {
			InitParameter objInitParameter = new InitParameter();
			objInitParameter.setCode(code);
			objInitParameter.setMod(Integer.parseInt(mod));
			objInitParameter.setValue(Integer.parseInt(value));
			TfFrameWork objTfFrameWork = new TfFrameWork();
			ITemplate objITransform = objTfFrameWork.getITransform(objInitParameter);
			objITransform.work();
		} catch (Exception ex) {
			// A parse or template failure is rethrown unchecked, which ends only this thread while
			// other group threads keep running.
			throw new RuntimeException("分组模式启动出错", ex);
		}
	}
}
