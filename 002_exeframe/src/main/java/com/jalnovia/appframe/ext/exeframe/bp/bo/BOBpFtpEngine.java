package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.BOStore;

import java.util.Map;

/**
 * Reads bp_ftp rows (BOBpFtpBean) through the framework's BO data store.
 */
public class BOBpFtpEngine {

	/** The rows the select gives; the sql names its values as :name, taken from params. */
	public static BOBpFtpBean[] getBeansFromSql(String sql, Map params) throws Exception {
		return BOStore.getBeansFromSql(BOBpFtpBean.class, sql, params);
	}
}
