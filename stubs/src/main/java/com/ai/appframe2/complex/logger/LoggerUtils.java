package com.ai.appframe2.complex.logger;

import com.ai.appframe2.complex.logger.bean.ILog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stand-in for the framework's record loggers: the logger of a name writes each record's text at
 * info level to the log of that name, and is enabled when that level is.
 */
public class LoggerUtils {
    public static ILogger getLogger(String name) {
        final Log log = LogFactory.getLog(name);
        return new ILogger() {
            public boolean isEnabled() {
                return log.isInfoEnabled();
            }

            public void log(ILog record) {
                log.info(record.getLogAsString());
            }
        };
    }
}
