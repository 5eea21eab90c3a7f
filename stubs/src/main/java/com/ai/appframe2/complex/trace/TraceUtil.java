package com.ai.appframe2.complex.trace;

import java.util.UUID;

/**
 * Stand-in for the framework's trace helpers: the trace id is one id per thread; object2xml writes a
 * call's arguments or result as XML (each value's class and text).
 */
public class TraceUtil {
    private static final ThreadLocal<String> TRACE_ID = ThreadLocal.withInitial(() -> UUID.randomUUID().toString());

    public static String getTraceId() {
        return TRACE_ID.get();
    }

    public static String object2xml(Object obj) {
        if (obj == null) {
            return "<o/>";
        }
        return "<o c=\"" + obj.getClass().getName() + "\"><![CDATA[" + obj + "]]></o>";
    }

    public static String object2xml(Object[] objs) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : objs) {
            sb.append(object2xml(obj));
        }
        return sb.toString();
    }
}
