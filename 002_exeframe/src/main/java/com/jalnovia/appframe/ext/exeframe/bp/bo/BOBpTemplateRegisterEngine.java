/*
 * Static pass-throughs to BOStore for bp_template_register: a new id from its sequence, the
 * store's current time, and a save of one bean.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.BOStore;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Writes bp_template_register rows (BOBpTemplateRegisterBean) through the framework's BO data store.
 */
public class BOBpTemplateRegisterEngine {

	public static BigDecimal getNewId() throws Exception {
		return BOStore.getNewId("bp_template_register_seq");
	}

	public static Timestamp getSysDate() throws Exception {
		return BOStore.getSysDate();
	}

	public static void save(BOBpTemplateRegisterBean bean) throws Exception {
		BOStore.save(bean);
	}
}
