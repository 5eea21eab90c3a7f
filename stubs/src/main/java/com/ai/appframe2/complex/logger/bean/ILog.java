package com.ai.appframe2.complex.logger.bean;

/**
 * Stand-in for the framework's log record: the text it is written as.
 */
public interface ILog {
    String getLogAsString();
}
