/*
 * Prints registered log messages on a timer. The run method walks a shared map from each task to
 * its last print time and logs a task's message once that task's own period has passed, while
 * addTask feeds the map. The map is static, so every instance reads and writes the same
 * registrations. Its concurrent iterator lets tasks be added while a pass is running.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util.log;

import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 定期打印日志的任务
 *
 */
public class TimedLogPrintTask implements Runnable {

    /**
     * Output goes under the TimedLogPrinter logger category, not under this class's category.
     */
    private transient Log log = LogFactory.getLog(TimedLogPrinter.class);

    /**
     * 日志打印器列表，key为打印器，value为最后打印时间
     */
    private static final Map<LogPrintTask, AtomicLong> LOGGERS = new ConcurrentHashMap<LogPrintTask, AtomicLong>();

    private static String NAME = LocaleFactory
            .getResource("com.jalnovia.appframe.ext.exeframe.cache.util.log.TimedLogPrintTask.name");

    public static final long INTERVAL = 1000 * 30; // 30秒打印一次

    @Override
    public void run() {
        // Renames whichever thread runs this pass to the localized task name.
        Thread.currentThread().setName(NAME);
        Set<Map.Entry<LogPrintTask, AtomicLong>> entries = LOGGERS.entrySet();
        for (Iterator<Map.Entry<LogPrintTask, AtomicLong>> i = entries.iterator(); i.hasNext();) {
            try {
                Map.Entry<LogPrintTask, AtomicLong> entry = i.next();
                LogPrintTask logger = entry.getKey();
                AtomicLong lastTime = entry.getValue();
                // A blank message is skipped without touching its timestamp, so it prints on the
                // first pass after it becomes non-blank, provided the period has passed.
                if (StringUtils.isBlank(logger.getMessage())) {
                	continue;
                }
                // 大于time才打印日志
                if (System.currentTimeMillis() - lastTime.get() < logger.getPeriods() * TimedLogPrintTask.INTERVAL) {
                	continue;
                }
                // The timestamp is set before logging, so an entry whose level matches no branch
                // still counts as printed. Example: periods 2 gives 2 × 30000 = 60000 ms, so an
                // entry registered at time T prints on the first pass at or after T+60000.
                lastTime.set(System.currentTimeMillis());
                // Levels match only the exact upper-case strings; ERROR prints without checking
                // whether error logging is enabled.
                if ("DEBUG".equals(logger.getLevel()) && log.isDebugEnabled()) {
                    log.debug(logger.getMessage());
                } else if ("INFO".equals(logger.getLevel()) && log.isInfoEnabled()) {
                    log.info(logger.getMessage());
                } else if ("ERROR".equals(logger.getLevel())) {
                    log.error(logger.getMessage());
                }
            } catch (Exception e) {
                // Catching per entry keeps one failing task from stopping the rest of the pass.
                log.error(LocaleFactory
                        .getResource("com.jalnovia.appframe.ext.exeframe.cache.util.log.TimedLogPrintTask.error"), e);
            }
        }
    }

    /**
     * 添加打印日志任务到类注册
     *
     * @param logger 日志
     */
    public void addTask(LogPrintTask logger) {
        // The first registration of a task wins, and its clock starts now, so its first print
        // waits a full period.
        if (LOGGERS.get(logger) != null) {
            return;
        }
        LOGGERS.put(logger, new AtomicLong(System.currentTimeMillis()));
    }

}
