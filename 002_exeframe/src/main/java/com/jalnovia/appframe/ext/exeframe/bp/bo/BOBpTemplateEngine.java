package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.BOStore;

import java.sql.Timestamp;

/**
 * Reads bp_template rows (BOBpTemplateBean) through the framework's BO data store.
 */
public class BOBpTemplateEngine {

	public static BOBpTemplateBean getBean(String code) throws Exception {
		return BOStore.getBean(BOBpTemplateBean.class, code);
	}

	public static Timestamp getSysDate() throws Exception {
		return BOStore.getSysDate();
	}
}
