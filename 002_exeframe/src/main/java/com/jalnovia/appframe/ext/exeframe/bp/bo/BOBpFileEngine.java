package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.BOStore;

import java.util.Map;

/**
 * Reads and writes bp_file rows (BOBpFileBean) through the framework's BO data store.
 */
public class BOBpFileEngine {

	public static BOBpFileBean getBean(long id) throws Exception {
		return BOStore.getBean(BOBpFileBean.class, Long.valueOf(id));
	}

	/** The rows the select gives; the sql names its values as :name, taken from params. */
	public static BOBpFileBean[] getBeansFromSql(String sql, Map params) throws Exception {
		return BOStore.getBeansFromSql(BOBpFileBean.class, sql, params);
	}

	public static void save(BOBpFileBean bean) throws Exception {
		BOStore.save(bean);
	}
}
