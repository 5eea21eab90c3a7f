package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.BOStore;

import java.util.Map;

/**
 * Reads bp_file_format rows (BOBpFileFormatBean) through the framework's BO data store.
 */
public class BOBpFileFormatEngine {

	/** The rows the select gives; the sql names its values as :name, taken from params. */
	public static BOBpFileFormatBean[] getBeansFromSql(String sql, Map params) throws Exception {
		return BOStore.getBeansFromSql(BOBpFileFormatBean.class, sql, params);
	}
}
