package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.BOStore;

import java.util.Map;

/**
 * Reads bp_time rows (BOBpTimeBean) through the framework's BO data store.
 */
public class BOBpTimeEngine {

	/** The rows the select gives; the sql names its values as :name, taken from params. */
	public static BOBpTimeBean[] getBeansFromSql(String sql, Map params) throws Exception {
		return BOStore.getBeansFromSql(BOBpTimeBean.class, sql, params);
	}
}
