package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.BOStore;
import com.ai.appframe2.bo.DataContainer;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataBusiParaValue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

/**
 * Reads and writes bp_data_busi_para rows (BOBpDataBusiParaBean) through the framework's BO data store.
 */
public class BOBpDataBusiParaEngine {

	/** The rows the select gives; the sql names its values as :name, taken from params. */
	public static BOBpDataBusiParaBean[] getBeansFromSql(String sql, Map params) throws Exception {
		return BOStore.getBeansFromSql(BOBpDataBusiParaBean.class, sql, params);
	}

	public static BigDecimal getNewId() throws Exception {
		return BOStore.getNewId("bp_data_busi_para_seq");
	}

	public static void saveBatch(IBOBpDataBusiParaValue[] values) throws Exception {
		BOStore.save(Arrays.copyOf(values, values.length, DataContainer[].class));
	}
}
