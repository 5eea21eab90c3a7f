package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.BOStore;
import com.ai.appframe2.bo.DataContainer;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataLineValue;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Map;

/**
 * Reads and writes bp_data_line rows (BOBpDataLineBean) through the framework's BO data store.
 */
public class BOBpDataLineEngine {

	/** The rows the select gives; the sql names its values as :name, taken from params. */
	public static BOBpDataLineBean[] getBeansFromSql(String sql, Map params) throws Exception {
		return BOStore.getBeansFromSql(BOBpDataLineBean.class, sql, params);
	}

	public static BigDecimal getNewId() throws Exception {
		return BOStore.getNewId("bp_data_line_seq");
	}

	public static Timestamp getSysDate() throws Exception {
		return BOStore.getSysDate();
	}

	public static void save(BOBpDataLineBean[] beans) throws Exception {
		BOStore.save(beans);
	}

	public static void save(IBOBpDataLineValue value) throws Exception {
		BOStore.save((DataContainer) value);
	}
}
