package com.ai.appframe2.complex.util.e;

/**
 * Stand-in for the framework's hidden-string class. It decodes nothing: it hands its argument back
 * unchanged, so settings and test data hold plain values (a value stored encoded fails like a
 * wrong password).
 */
public class K {
    public static String k_s(String s) {
        return s;
    }
}
