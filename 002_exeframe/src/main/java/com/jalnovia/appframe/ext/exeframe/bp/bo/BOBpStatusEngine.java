package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.BOStore;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Writes bp_status rows (BOBpStatusBean) through the framework's BO data store.
 */
public class BOBpStatusEngine {

	public static BigDecimal getNewId() throws Exception {
		return BOStore.getNewId("bp_status_seq");
	}

	public static Timestamp getSysDate() throws Exception {
		return BOStore.getSysDate();
	}

	public static void save(BOBpStatusBean bean) throws Exception {
		BOStore.save(bean);
	}
}
