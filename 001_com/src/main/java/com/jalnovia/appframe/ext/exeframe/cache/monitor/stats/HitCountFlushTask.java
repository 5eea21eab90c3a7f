/*
 * Runs as a TimerTask that moves the in-memory hit counts from HitCountCache into the database
 * through ICacheHitStatisticsSV. It also deletes statistics older than the retention period, at
 * most once per calendar day. The constructor sets the retention from the HIT_COUNTING keepDays
 * setting and falls back to 15 days. Each run takes a snapshot of the cache, clears it, and then
 * saves the snapshot.
 */
package com.jalnovia.appframe.ext.exeframe.cache.monitor.stats;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICacheHitStatisticsSV;
import com.jalnovia.appframe.ext.exeframe.cache.util.DateUtil;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 将命中次数持久化到数据库
 */
public class HitCountFlushTask extends TimerTask {
	private transient Log log = LogFactory.getLog(HitCountFlushTask.class);
	private static final int DEFAULT_KEEP_DAYS = 15;
	/**
	 * Static, so every construction of the task overwrites the retention used by all instances.
	 */
	private static int keepDays = 0;

	/**
	 * Starts at zero, so the first run that has data always performs the purge.
	 */
	private long todayStartMillions = 0;

	public HitCountFlushTask() {
		try {
			// Integer.valueOf throws on a missing or non-numeric value; that case and a value of
			// zero or less all end in the catch block.
			keepDays = Integer.valueOf(CacheConfig.getInstance().getConfigItemValue("HIT_COUNTING", "keepDays"));
			if (keepDays <= 0) {
				throw new IllegalArgumentException();
			}
		} catch (Exception e) {
			log.error("No valid HIT_COUNTING keepDays configured, use default value:" + DEFAULT_KEEP_DAYS + " days");
			keepDays = DEFAULT_KEEP_DAYS;
		}
	}

	@Override
	public void run() {
		try {
			Collection allSts = HitCountCache.toStatisticJsons();
			HitCountCache.clear();
			// An empty snapshot returns here, before the purge, so the daily cleanup waits for a
			// run that has data.
			if (allSts.size() == 0) {
				if (log.isDebugEnabled())
					log.debug("nothing to flush");
				return;
			}
			ICacheHitStatisticsSV svObj = ServiceFactory.getService(ICacheHitStatisticsSV.class);
			
			// 保存
			svObj.saveCacheHitStatistics(allSts);

			// 日期变化后，才清理一次
			long millions = DateUtil.getTodayStartInMillions();
			// With keepDays 15 the cutoff is today's start minus one second minus 14 days, which
			// keeps today plus the 14 previous days.
			if (millions != todayStartMillions) {
				// 删除过期数据
				svObj.removeStatisticsBeforeDate(new Timestamp(millions - 1000 - 24 * 60 * 60 * 1000L * (keepDays - 1)));
				// Set only after the delete returns; if it throws, the next run sees the day as
				// unhandled and tries again.
				todayStartMillions = millions;
			}

			if (log.isDebugEnabled())
				log.debug("total  hit count succeed,  keys: " + allSts.size());
		} catch (Exception e) {
			// Catching everything keeps the exception from leaving run(), which would end the
			// java.util.Timer thread and stop later flushes.
			log.error("flush hit count failed", e);
		}
	}

}
