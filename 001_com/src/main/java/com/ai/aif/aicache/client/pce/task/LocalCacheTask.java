package com.ai.aif.aicache.client.pce.task;

import com.ai.aif.aicache.client.ClientFactory;
import com.ai.aif.aicache.client.pce.PCECacheClientImpl;

import java.util.Calendar;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Clears the PCE local cache at the fixed times of day (FixedTime, "HH:mm" or "HH:mm:ss", comma
 * separated): a run that falls within statDiffTime seconds of a fixed time clears it, unless it was
 * cleared since statDiffTime seconds before that time.
 */
public class LocalCacheTask extends TimerTask {

    private static final String TASK_NAME = "PCE本地缓存检查线程";

    private static transient Log log = LogFactory.getLog(LocalCacheTask.class);

    private String[] fixedTimes;

    private int statDiffTime;

    public LocalCacheTask(String[] fixedTimes, int statDiffTime) {
        this.fixedTimes = fixedTimes;
        this.statDiffTime = statDiffTime;
    }

    @Override
    public void run() {
        try {
            Thread.currentThread().setName(TASK_NAME);
            if (fixedTimes == null) {
                return;
            }
            long now = System.currentTimeMillis();
            long diff = statDiffTime * 1000L;
            for (String fixedTime : fixedTimes) {
                String[] hms = StringUtils.split(fixedTime.trim(), ":");
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
                cal.set(Calendar.MINUTE, hms.length > 1 ? Integer.parseInt(hms[1]) : 0);
                cal.set(Calendar.SECOND, hms.length > 2 ? Integer.parseInt(hms[2]) : 0);
                cal.set(Calendar.MILLISECOND, 0);
                long at = cal.getTimeInMillis();
                if (Math.abs(now - at) <= diff && PCECacheClientImpl.LAST_LOCAL_CACHE_CLEAR_TIME < at - diff) {
                    log.error("到达本地缓存定时清理时间" + fixedTime + ", 清理本地缓存");
                    ClientFactory.getPCECacheClient().clearLocalCache();
                }
            }
        } catch (Throwable ex) {
            log.error("执行 PCE 本地缓存定时清理失败", ex);
        }
    }
}
