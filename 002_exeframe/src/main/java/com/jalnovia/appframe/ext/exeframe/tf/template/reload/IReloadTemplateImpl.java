/*
 * Loads its configuration once in init. Each work call reads every source row with select * and no
 * row limit. Then, in one transaction, it empties and refills each detail table in detail order. A
 * failure rolls the whole reload back and is logged, so work never throws.
 */
package com.jalnovia.appframe.ext.exeframe.tf.template.reload;

import com.jalnovia.appframe.ext.exeframe.tf.InitParameter;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgQuery;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTf;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTfDtl;
import com.jalnovia.appframe.ext.exeframe.tf.template.ITemplate;
import com.jalnovia.appframe.ext.exeframe.tf.template.defaults.table.DefaultTable;
import com.jalnovia.appframe.ext.exeframe.util.TransactionUtil;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The RELOAD template: each work replaces the rows of every detail table with the source table's
 * rows, mapped as the DEFAULT template inserts them, in one transaction. The source stays as it is.
 */
public class IReloadTemplateImpl implements ITemplate {

	private static transient Log log = LogFactory.getLog(IReloadTemplateImpl.class);

	private CfgTf objCfgTf = null;
	private DefaultTable srcTableConfig = null;
	private DefaultTable[] destTableConfig = null;

	public void init(InitParameter objInitParameter) throws Exception {
		objCfgTf = CfgQuery.getCfgTfByCode(objInitParameter.getCode());
		srcTableConfig = new DefaultTable(objCfgTf);
		CfgTfDtl[] objCfgTfDtl = objCfgTf.getObjCfgTfDtl();
		// Every detail is a target, whatever its TF_TYPE.
		destTableConfig = new DefaultTable[objCfgTfDtl.length];
		for (int i = 0; i < objCfgTfDtl.length; i++) {
			destTableConfig[i] = new DefaultTable(objCfgTfDtl[i]);
		}
	}

	public void work() {
		try {
			// The rows carry every column under upper-case names, and the mappings' source column
			// names must match these.
			HashMap[] rows = srcTableConfig.query("select * from " + objCfgTf.getSrcTableName(), new Object[0], 0);
			TransactionUtil.startTransaction();
			try {
				for (int i = 0; i < destTableConfig.length; i++) {
					// Clearing first leaves each table with exactly the source rows; an empty
					// source leaves every table empty.
					destTableConfig[i].clear();
					destTableConfig[i].finish(rows);
				}
				TransactionUtil.commitTransaction();
			} catch (Throwable ex) {
				// A failure in any table also undoes the clears and inserts already done on the
				// tables before it.
				TransactionUtil.rollbackTransaction();
				throw ex;
			}
			if (log.isInfoEnabled()) {
				log.info("reload编码:" + objCfgTf.getCfgTfCode() + ",数据条数:" + rows.length);
			}
		} catch (Throwable ex) {
			log.error("reload数据出错:" + objCfgTf.getCfgTfCode(), ex);
		}
	}
}
