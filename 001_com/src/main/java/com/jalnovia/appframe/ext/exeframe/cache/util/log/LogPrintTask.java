package com.jalnovia.appframe.ext.exeframe.cache.util.log;

/**
 * 日志打印任务
 *
 */
public interface LogPrintTask {

    /**
     * 获取要打印的日志信息
     *
     * @return 日志信息
     */
    String getMessage();

    /**
     * 获取日志级别，比如为INFO/DEBUG/ERROR
     *
     * @return 日志级别
     */
    String getLevel();

    /**
     * 获取最小打印周期范围
     *
     * @return 打印周期
     */
    int getPeriods();
}
