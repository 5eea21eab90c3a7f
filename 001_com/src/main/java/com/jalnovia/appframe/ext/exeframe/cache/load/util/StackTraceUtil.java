package com.jalnovia.appframe.ext.exeframe.cache.load.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The printed stack trace of a failed load, for its event and its journal line.
 */
public abstract class StackTraceUtil {

    public static String getStackTrace(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out, true));
        return out.toString();
    }
}
