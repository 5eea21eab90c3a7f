package com.ai.appframe2.complex.util;

/**
 * Stand-in for the framework's id maker: a new unique id on each call.
 */
public class UUID {
    public static String getID() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
