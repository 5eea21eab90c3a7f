package com.ai.appframe2.complex.util;

import java.net.InetAddress;

/**
 * Stand-in for the framework's view of the server it runs in: here the name and address of this
 * machine.
 */
public class RuntimeServerUtil {
    public static String getServerName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getServerIP() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
