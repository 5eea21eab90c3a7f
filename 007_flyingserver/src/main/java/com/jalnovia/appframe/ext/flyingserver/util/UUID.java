/*
 * Hands out random java.util.UUID values as 36-character hyphenated strings.
 */
package com.jalnovia.appframe.ext.flyingserver.util;

/**
 * @function 产生唯一ID
 */
public final class UUID {

    private UUID() {
    }

    public static String getID() {
        return java.util.UUID.randomUUID().toString();
    }
}
