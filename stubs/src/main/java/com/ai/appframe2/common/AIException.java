package com.ai.appframe2.common;

/**
 * Stand-in for the application framework's checked exception (the framework is not published).
 */
public class AIException extends Exception {
    private static final long serialVersionUID = 1L;

    public AIException(String message) {
        super(message);
    }

    public AIException(String message, Throwable cause) {
        super(message, cause);
    }
}
