package com.jalnovia.appframe.ext.exeframe.tf.template.defaults;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.jalnovia.appframe.ext.exeframe.tf.InitParameter;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgQuery;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTf;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTfDtl;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTfThread;
import com.jalnovia.appframe.ext.exeframe.tf.template.ITemplate;
import com.jalnovia.appframe.ext.exeframe.tf.template.defaults.table.DefaultTable;
import com.jalnovia.appframe.ext.exeframe.tf.util.MiscUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The DEFAULT template: scans the source table for the rows of its mod and value (the two
 * parameters of QUERY_SQL) and moves them in batches, one transaction each (WorkThread), to the
 * history (TF_TYPE HIS) and destination (TF_TYPE DEST) tables. With EXECUTE_METHOD PROCESS the
 * batches run in the scanning thread, with THREAD in the pool that cfg_tf_thread METHOD_ID
 * describes. work runs until its thread is interrupted.
 */
public class DefaultTemplateImpl implements ITemplate {

	private static transient Log log = LogFactory.getLog(DefaultTemplateImpl.class);

	private InitParameter objInitParameter = null;
	private CfgTf objCfgTf = null;
	private DefaultTable srcTableConfig = null;
	private DefaultTable[] hisTableConfig = null;
	private DefaultTable[] destTableConfig = null;
	private Class transformClass = null;
	/** Rows per batch, 0 keeps a scan in one batch */
	private long dataCount = 0;
	private PooledExecutor pool = null;
	private BoundedBuffer buffer = null;
	private long overloadProtectPercent = 0;

	public void init(InitParameter objInitParameter) throws Exception {
		this.objInitParameter = objInitParameter;
		objCfgTf = CfgQuery.getCfgTfByCode(objInitParameter.getCode());
		srcTableConfig = new DefaultTable(objCfgTf);
		List his = new ArrayList();
		List dest = new ArrayList();
		CfgTfDtl[] objCfgTfDtl = objCfgTf.getObjCfgTfDtl();
		for (int i = 0; i < objCfgTfDtl.length; i++) {
			if ("HIS".equals(objCfgTfDtl[i].getTfType())) {
				his.add(new DefaultTable(objCfgTfDtl[i]));
			} else if ("DEST".equals(objCfgTfDtl[i].getTfType())) {
				dest.add(new DefaultTable(objCfgTfDtl[i]));
			} else {
				throw new Exception("无法识别的TF_TYPE:" + objCfgTfDtl[i].getTfType());
			}
		}
		hisTableConfig = (DefaultTable[]) his.toArray(new DefaultTable[0]);
		destTableConfig = (DefaultTable[]) dest.toArray(new DefaultTable[0]);
		if (!StringUtils.isBlank(objCfgTf.getTransformClassname())) {
			transformClass = Class.forName(objCfgTf.getTransformClassname().trim());
		}
		if (objCfgTf.getExecuteMethod().equals("PROCESS")) {
			dataCount = objCfgTf.getDataCount();
		} else if (objCfgTf.getExecuteMethod().equals("THREAD")) {
			CfgTfThread objCfgTfThread = CfgQuery.getCfgTfThreadById(objCfgTf.getMethodId());
			if (objCfgTfThread == null) {
				throw new Exception("根据METHOD_ID:" + objCfgTf.getMethodId() + ",没有查询到cfg_tf_thread记录");
			}
			buffer = new BoundedBuffer((int) objCfgTfThread.getBufferSize());
			pool = new PooledExecutor(buffer);
			pool.setMinimumPoolSize((int) objCfgTfThread.getMinThreads());
			pool.setMaximumPoolSize((int) objCfgTfThread.getMaxThreads());
			pool.setKeepAliveTime(objCfgTfThread.getKeepAliveTime());
			pool.createThreads((int) objCfgTfThread.getInitThreads());
			dataCount = objCfgTfThread.getDataCount();
			overloadProtectPercent = objCfgTfThread.getOverloadProtectPercent();
		} else {
			throw new Exception("无法识别的EXECUTE_METHOD:" + objCfgTf.getExecuteMethod());
		}
	}

	/**
	 * Scans within the time window, then sleeps SCAN_INTERVAL_TIME milliseconds. A failed scan is
	 * logged and the next one still runs. On interrupt the pool ends after its queued batches.
	 */
	public void work() {
		Long startTime = null;
		Long endTime = null;
		try {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					HashMap time = MiscUtil.timeControl(objCfgTf, startTime, endTime);
					if (time.containsKey(MiscUtil.START_TIME)) {
						startTime = (Long) time.get(MiscUtil.START_TIME);
						endTime = (Long) time.get(MiscUtil.END_TIME);
					}
					if (((Boolean) time.get(MiscUtil.IS_EXECUTE)).booleanValue()) {
						scan();
					}
					Thread.sleep(objCfgTf.getScanIntervalTime());
				} catch (InterruptedException ex) {
					break;
				} catch (Throwable ex) {
					log.error("数据转移出错:" + objCfgTf.getCfgTfCode(), ex);
				}
			}
		} finally {
			if (pool != null) {
				pool.shutdownAfterProcessingCurrentlyQueuedTasks();
			}
		}
	}

	private void scan() throws Exception {
		// Skips the scan while the pool's queue is at least OVERLOAD_PROTECT_PERCENT full
		if (pool != null && overloadProtectPercent > 0 && buffer.size() * 100L >= buffer.capacity() * overloadProtectPercent) {
			log.warn("线程池队列已达到" + overloadProtectPercent + "%,本次不扫描");
			return;
		}
		HashMap[] rows = srcTableConfig.query(objCfgTf.getQuerySql(), new Object[] { Integer.valueOf(objInitParameter.getMod()), Integer.valueOf(objInitParameter.getValue()) },
				objCfgTf.getScanRownum());
		if (log.isDebugEnabled()) {
			log.debug("查询出的记录数为:" + rows.length);
		}
		if (rows.length == 0) {
			return;
		}
		srcTableConfig.processing(rows);
		int count = dataCount > 0 ? (int) dataCount : rows.length;
		for (int i = 0; i < rows.length; i += count) {
			WorkThread objWorkThread = new WorkThread(objCfgTf, srcTableConfig, hisTableConfig, destTableConfig, transformClass,
					(HashMap[]) Arrays.copyOfRange(rows, i, Math.min(rows.length, i + count)));
			if (pool == null) {
				objWorkThread.run();
			} else {
				pool.execute(objWorkThread);
			}
		}
	}
}
