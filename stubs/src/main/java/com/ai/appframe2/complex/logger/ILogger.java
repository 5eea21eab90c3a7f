package com.ai.appframe2.complex.logger;

import com.ai.appframe2.complex.logger.bean.ILog;

/**
 * Stand-in for the framework's named record logger.
 */
public interface ILogger {
    boolean isEnabled();

    void log(ILog log);
}
