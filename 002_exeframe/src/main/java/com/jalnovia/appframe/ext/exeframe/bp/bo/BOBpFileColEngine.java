package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.BOStore;

import java.util.Map;

/**
 * Reads bp_file_col rows (BOBpFileColBean) through the framework's BO data store.
 */
public class BOBpFileColEngine {

	/** The rows the select gives; the sql names its values as :name, taken from params. */
	public static BOBpFileColBean[] getBeansFromSql(String sql, Map params) throws Exception {
		return BOStore.getBeansFromSql(BOBpFileColBean.class, sql, params);
	}
}
