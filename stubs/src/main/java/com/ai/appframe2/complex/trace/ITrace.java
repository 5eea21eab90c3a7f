package com.ai.appframe2.complex.trace;

import org.apache.commons.lang.time.FastDateFormat;

/**
 * Stand-in for the framework's trace entry: a node of a call trace, written as XML.
 */
public interface ITrace {
    FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss.SSS");

    void addChild(ITrace objITrace);

    String toXml();
}
