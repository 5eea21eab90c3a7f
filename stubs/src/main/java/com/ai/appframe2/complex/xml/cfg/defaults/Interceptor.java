package com.ai.appframe2.complex.xml.cfg.defaults;

/**
 * Stand-in for the framework's list of service interceptors.
 */
public class Interceptor {
    private final Clazz[] clazzs;

    public Interceptor(Clazz[] clazzs) {
        this.clazzs = clazzs;
    }

    public Clazz[] getClazzs() {
        return clazzs;
    }
}
