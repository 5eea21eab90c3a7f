/*
 * Wraps one shared print task that starts running every 30 seconds, after a 30-second delay, when
 * this class is first loaded; addPrintTask only registers tasks with it.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util.log;

import com.jalnovia.appframe.ext.exeframe.cache.util.TaskExecuteUtil;

public class TimedLogPrinter {

    private static TimedLogPrintTask printTask = new TimedLogPrintTask();
    static {
        TaskExecuteUtil.scheduleTask(printTask, TimedLogPrintTask.INTERVAL, TimedLogPrintTask.INTERVAL);
    }

    /**
     * 添加定时任务
     *
     * @param task
     */
    public static void addPrintTask(LogPrintTask task) {
        printTask.addTask(task);
    }
}
