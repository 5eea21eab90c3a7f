package com.jalnovia.appframe.ext.flyingserver.util.e;

/**
 * Stand-in for the hidden-string helper: j (encode) and k_s (decode) hand their argument back
 * unchanged; they encode and decode nothing. Settings hold plain values.
 */
public final class K {

    private K() {
    }

    public static String j(String s) {
        return s;
    }

    public static String k_s(String s) {
        return s;
    }
}
