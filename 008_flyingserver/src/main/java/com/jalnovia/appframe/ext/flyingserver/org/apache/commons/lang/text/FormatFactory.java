package com.jalnovia.appframe.ext.flyingserver.org.apache.commons.lang.text;

import java.text.Format;
import java.util.Locale;

/**
 * The interface for creating a {@link Format} object
 * for a custom format element.
 *
 */
public interface FormatFactory {
    
    /**
     * Creates a {@link Format} instance based on the pattern and
     * locale specified.
     * 
     * @param name The format name of the element 
     * @param arguments The format style of the element
     * @param locale The locale of the currently executing
     *  format method
     * 
     * @return The {@link Format} instance.
     */
    Format getFormat(String name, String arguments, Locale locale);

}
