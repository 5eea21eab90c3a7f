package com.ai.appframe2.complex.trace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stand-in for the framework's call tracing: tracing is on when the system property
 * appframe.trace is true, and each trace entry is written as XML to this class's log.
 */
public class TraceFactory {
    private static final Log log = LogFactory.getLog(TraceFactory.class);

    public static boolean isEnableTrace() {
        return Boolean.getBoolean("appframe.trace");
    }

    public static void addTraceInfo(ITrace trace) {
        log.info(trace.toXml());
    }
}
