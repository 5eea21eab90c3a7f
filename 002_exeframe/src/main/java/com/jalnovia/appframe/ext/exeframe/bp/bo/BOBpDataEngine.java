/*
 * Static pass-throughs to BOStore for bp_data: load one bean by its numeric key, take a new id
 * from bp_data_seq, read the store's time, and save one bean.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.BOStore;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Reads and writes bp_data rows (BOBpDataBean) through the framework's BO data store.
 */
public class BOBpDataEngine {

	public static BOBpDataBean getBean(long id) throws Exception {
		// The long key is boxed because BOStore.getBean takes the key as an object.
		return BOStore.getBean(BOBpDataBean.class, Long.valueOf(id));
	}

	public static BigDecimal getNewId() throws Exception {
		return BOStore.getNewId("bp_data_seq");
	}

	public static Timestamp getSysDate() throws Exception {
		return BOStore.getSysDate();
	}

	public static void save(BOBpDataBean bean) throws Exception {
		BOStore.save(bean);
	}
}
