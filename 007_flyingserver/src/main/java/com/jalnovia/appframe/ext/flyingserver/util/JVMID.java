/*
 * Builds one process-wide identifier once, in a static initializer, by prefixing UUID.getID(), and
 * returns that same value on every call.
 */
package com.jalnovia.appframe.ext.flyingserver.util;

/**
 * @function 产生JVM级别的唯一ID
 */
public final class JVMID {

    private static String jvm = null;

    private JVMID() {
    }

    static {
        jvm = "FlyingServer_JVM_" + UUID.getID();
    }

    public static String getLocalJVMID() {
        return jvm;
    }
}
