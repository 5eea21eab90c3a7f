/*
 * Processes one batch of records in a single transaction, either by table finishing alone or by a
 * configured business transform followed by finishing. `_run` builds the business object, picks
 * the path by the interfaces it implements, and hands the batch to `TransformProcess`. On any
 * failure the batch transaction is rolled back. The error is then recorded through the source
 * table in a new transaction, and a callback gets a third transaction.
 */
package com.jalnovia.appframe.ext.exeframe.tf.template.defaults;

import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTf;
import com.jalnovia.appframe.ext.exeframe.tf.interfaces.IAdvanceTransform;
import com.jalnovia.appframe.ext.exeframe.tf.interfaces.IInfo;
import com.jalnovia.appframe.ext.exeframe.tf.interfaces.ITfCallback;
import com.jalnovia.appframe.ext.exeframe.tf.interfaces.ITfRegister;
import com.jalnovia.appframe.ext.exeframe.tf.interfaces.ITransform;
import com.jalnovia.appframe.ext.exeframe.tf.template.defaults.table.DefaultTable;
import com.jalnovia.appframe.ext.exeframe.util.TransactionUtil;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkThread implements Runnable {

	private static transient Log log = LogFactory.getLog(WorkThread.class);

	private CfgTf objCfgTf = null;
	private DefaultTable srcTableConfig = null;
	private DefaultTable[] hisTableConfig = null;
	private DefaultTable[] destTableConfig = null;
	private Class transformClass = null;
	/**
	 * The whole array is handed to every step; its length is logged as the record count on
	 * failure.
	 */
	private HashMap[] map = null;

	public WorkThread(CfgTf objCfgTf, DefaultTable srcTableConfig, DefaultTable[] hisTableConfig, DefaultTable[] destTableConfig, Class transformClass, HashMap[] map) {
		this.objCfgTf = objCfgTf;
		this.transformClass = transformClass;
		this.srcTableConfig = srcTableConfig;
		this.hisTableConfig = hisTableConfig;
		this.destTableConfig = destTableConfig;
		this.map = map;
	}

	/**
	 * Failures are logged and swallowed here, so whatever runs this `Runnable` never sees them.
	 */
	public void run() {
		try {
			_run();
		} catch (Throwable ex) {
			log.error("执行失败", ex);
		}
	}

	private void _run() throws Exception {
		// An empty or missing batch returns before any transaction is opened.
		if (map == null || map.length == 0) {
			return;
		}
		long start = System.currentTimeMillis();
		ITransform objITransform = null;
		try {
			TransactionUtil.startTransaction();
			int level = 1; //1 表示普通插入 2 表示普通转移 3 表示高级转移 
			if (transformClass != null) {
				try {
					// Needs an accessible no-arg constructor. A class that does not implement
					// `ITransform` fails this cast and is caught below.
					objITransform = (ITransform) transformClass.newInstance();
					// Account codes are set before `transform` runs, so the business code can use
					// them during the batch.
					if (objITransform instanceof IInfo) {
						((IInfo) objITransform).setSrcDbAcctCode(srcTableConfig.getDbAcctCode());
						((IInfo) objITransform).setHisDbAcctCode(DefaultTable.getDbAcctCodes(hisTableConfig));
						((IInfo) objITransform).setDestDbAcctCode(DefaultTable.getDbAcctCodes(destTableConfig));
					}
					if (objITransform != null) {
						if (objITransform instanceof IAdvanceTransform) {
							level = 3;
						} else {
							level = 2;
						}
					}
				} catch (Throwable ex) {
					log.error("构造业务实现类的对象错误", ex);
					throw ex;
				}
			}
			if (level == 1) {
				TransformProcess.processEmpty(srcTableConfig, hisTableConfig, destTableConfig, map);
			} else if (level == 2) {
				// Registration with the config code happens inside the batch transaction, before
				// `transform` is called.
				if (objITransform instanceof ITfRegister) {
					((ITfRegister) objITransform).register(objCfgTf.getCfgTfCode());
				}
				TransformProcess.processTransform(srcTableConfig, hisTableConfig, destTableConfig, map, objITransform);
			} else if (level == 3) {
				if (objITransform instanceof ITfRegister) {
					((ITfRegister) objITransform).register(objCfgTf.getCfgTfCode());
				}
				TransformProcess.processAdvanceTransform(srcTableConfig, hisTableConfig, destTableConfig, map, (IAdvanceTransform) objITransform);
			}
			TransactionUtil.commitTransaction();
		} catch (Throwable ex) {
			// The rollback discards all batch work first. The error record is then written and
			// committed on its own, so it survives that rollback.
			TransactionUtil.rollbackTransaction();
			log.error("处理错误,数据条数:" + map.length, ex);
			//处理失败事务
			TransactionUtil.startTransaction();
			try {
				srcTableConfig.processError(map, ex);
				TransactionUtil.commitTransaction();
			} catch (Throwable e) {
				TransactionUtil.rollbackTransaction();
				log.error("记录错误异常", e);
				// If recording the error fails, the callback is skipped and this failure is thrown
				// in place of the original one.
				throw new Exception(e);
			}
			// The instance may be one whose `IInfo` setup failed, since `objITransform` is
			// assigned before that setup runs.
			if (objITransform != null && objITransform instanceof ITfCallback) {
				try {
					TransactionUtil.startTransaction();
					((ITfCallback) objITransform).onError(map, ex);
					TransactionUtil.commitTransaction();
				} catch (Throwable ex2) {
					TransactionUtil.rollbackTransaction();
					log.error("调用ITfCallback接口方法出现异常", ex2);
					throw new Exception(ex2);
				}
			}
			// The original failure is wrapped and rethrown after both recovery steps commit; `run`
			// then logs it.
			throw new Exception(ex);
		} finally {
			if (log.isDebugEnabled()) {
				log.debug("数据转移操作耗时:" + (System.currentTimeMillis() - start));
			}
		}
	}
}
