package com.ai.appframe2.complex.trace;

import java.util.UUID;

/**
 * Stand-in for the framework's trace helpers: the trace id is one id per thread.
 */
public class TraceUtil {
    private static final ThreadLocal<String> TRACE_ID = ThreadLocal.withInitial(() -> UUID.randomUUID().toString());

    public static String getTraceId() {
        return TRACE_ID.get();
    }
}
