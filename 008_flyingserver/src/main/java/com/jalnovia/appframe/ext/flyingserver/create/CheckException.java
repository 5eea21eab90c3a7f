package com.jalnovia.appframe.ext.flyingserver.create;

/**
 * A value given to the create tools failed its check; the message says which and why.
 */
public class CheckException extends Exception {

    public CheckException(String message) {
        super(message);
    }
}
