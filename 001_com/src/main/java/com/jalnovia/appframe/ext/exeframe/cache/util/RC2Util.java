package com.jalnovia.appframe.ext.exeframe.cache.util;

/**
 * Passwords marked "{RC2}" in the cache settings. This decodes nothing: decryption hands its
 * argument back unchanged, so settings hold plain passwords (a value stored encoded then fails
 * like a wrong password).
 */
public class RC2Util {

    public static String decryption(String value) {
        return value;
    }
}
