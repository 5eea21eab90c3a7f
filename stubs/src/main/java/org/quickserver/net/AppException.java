package org.quickserver.net;

/**
 * Stand-in for the QuickServer library's application exception (org.quickserver.net.AppException).
 */
public class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }
}
