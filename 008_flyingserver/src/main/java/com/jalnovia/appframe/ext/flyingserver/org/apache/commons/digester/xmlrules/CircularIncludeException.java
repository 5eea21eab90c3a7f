package com.jalnovia.appframe.ext.flyingserver.org.apache.commons.digester.xmlrules;

import org.apache.commons.digester.xmlrules.XmlLoadException;

/**
 * <p>
 * Exception that occurs when circular file inclusion is detected.
 * </p>
 */
public class CircularIncludeException extends XmlLoadException {

    /**
     * <p>
     * Constructor which accepts the file that was included circularly
     * </p>
     *
     * @param fileUrl the file whose inclusion closed the cycle.
     */
     public CircularIncludeException(String fileUrl) {
        // The message carries the URL of the file whose inclusion closed the cycle, so the loop
        // can be traced.
        super("Circular file inclusion detected for file: " + fileUrl);
    }

}
