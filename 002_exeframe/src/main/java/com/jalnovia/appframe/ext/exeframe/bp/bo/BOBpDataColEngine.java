/*
 * Static pass-throughs to BOStore for bp_data_col: a new id from bp_data_col_seq, the store's
 * current time, and a save of several beans in one call.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.BOStore;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Writes bp_data_col rows (BOBpDataColBean) through the framework's BO data store.
 */
public class BOBpDataColEngine {

	public static BigDecimal getNewId() throws Exception {
		return BOStore.getNewId("bp_data_col_seq");
	}

	public static Timestamp getSysDate() throws Exception {
		return BOStore.getSysDate();
	}

	public static void save(BOBpDataColBean[] beans) throws Exception {
		BOStore.save(beans);
	}
}
