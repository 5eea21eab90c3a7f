/*
 * Finishes one batch of records against a source table, its history tables and its destination
 * tables, with an optional business transform run first. Every method calls `finish` on the source
 * config, then on each history config in array order, then on each destination config.
 * `processTransform` and `processAdvanceTransform` first run the business object's `transform` on
 * the batch, log and rethrow its failure, and log its elapsed time at debug level. The advanced
 * variant lets the business object take over any of the three finish groups. No transaction is
 * opened here; `WorkThread` wraps each call in one.
 */
package com.jalnovia.appframe.ext.exeframe.tf.template.defaults;

import com.jalnovia.appframe.ext.exeframe.tf.interfaces.IAdvanceTransform;
import com.jalnovia.appframe.ext.exeframe.tf.interfaces.ITransform;
import com.jalnovia.appframe.ext.exeframe.tf.template.defaults.table.DefaultTable;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class TransformProcess {

	private static transient Log log = LogFactory.getLog(TransformProcess.class);

	/**
	 * Used when no business class is configured, so the tables finish the batch exactly as it was
	 * loaded. The history and destination arrays must not be null; an empty array just skips that
	 * group.
	 */
	public static void processEmpty(DefaultTable srcTableConfig, DefaultTable[] hisTableConfig, DefaultTable[] destTableConfig, HashMap[] map) throws Exception {
		srcTableConfig.finish(map);
		for (int i = 0; i < hisTableConfig.length; i++) {
			hisTableConfig[i].finish(map);
		}
		for (int i = 0; i < destTableConfig.length; i++) {
			destTableConfig[i].finish(map);
		}
	}

	public static void processTransform(DefaultTable srcTableConfig, DefaultTable[] hisTableConfig, DefaultTable[] destTableConfig, HashMap[] map, ITransform objITransform) throws Throwable {
		// Checked before timing starts, so a missing object fails with a checked exception instead
		// of a null dereference inside the try block.
		if (objITransform == null) {
			throw new Exception("普通的数据转移的对象为空");
		}
		long bizStart = System.currentTimeMillis();
		try {
			objITransform.transform(map);
		} catch (Throwable ex) {
			log.error("调用业务实现错误", ex);
			// Rethrowing skips every finish step for this batch, while the finally block still
			// logs the elapsed time.
			throw ex;
		} finally {
			if (log.isDebugEnabled()) {
				log.debug("业务调用耗时:" + (System.currentTimeMillis() - bizStart));
			}
		}
		// In a plain transform the table finish steps run after the business call, so the
		// tables get the batch as the business code changed it.
		srcTableConfig.finish(map);
		for (int i = 0; i < hisTableConfig.length; i++) {
			hisTableConfig[i].finish(map);
		}
		for (int i = 0; i < destTableConfig.length; i++) {
			destTableConfig[i].finish(map);
		}
	}

	public static void processAdvanceTransform(DefaultTable srcTableConfig, DefaultTable[] hisTableConfig, DefaultTable[] destTableConfig, HashMap[] map, IAdvanceTransform objIAdvanceTransform) throws Throwable {
		if (objIAdvanceTransform == null) {
			throw new Exception("高级的数据转移的对象为空");
		}
		long bizStart = System.currentTimeMillis();
		try {
			objIAdvanceTransform.transform(map);
		} catch (Throwable ex) {
			log.error("调用业务实现错误", ex);
			throw ex;
		} finally {
			if (log.isDebugEnabled()) {
				log.debug("业务调用耗时:" + (System.currentTimeMillis() - bizStart));
			}
		}
		// Each of the three groups is decided on its own. For example, if only `isSelfSrcFinish`
		// is true, then `srcFinish` replaces the source table finish and the history and
		// destination tables still finish normally. The order stays source, history, destination.
		if (objIAdvanceTransform.isSelfSrcFinish()) {
			objIAdvanceTransform.srcFinish(map);
		} else {
			srcTableConfig.finish(map);
		}
		if (objIAdvanceTransform.isSelfHisFinish()) {
			objIAdvanceTransform.hisFinish(map);
		} else {
			for (int i = 0; i < hisTableConfig.length; i++) {
				hisTableConfig[i].finish(map);
			}
		}
		if (objIAdvanceTransform.isSelfDestFinish()) {
			objIAdvanceTransform.destFinish(map);
		} else {
			for (int i = 0; i < destTableConfig.length; i++) {
				destTableConfig[i].finish(map);
			}
		}
	}
}
