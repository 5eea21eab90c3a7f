package com.jalnovia.appframe.ext.flyingserver.org.apache.commons.lang.mutable;

/**
 * A mutable wrapper interface.
 *
 */
public interface Mutable {

    /**
     * Gets the value that is being wrapped.
     *
     */
    public Object getValue();

    /**
     * Sets the value to be wrapped. This allows the reuse of an
     * existing mutable object.
     */
    public void setValue(Object value);
}
