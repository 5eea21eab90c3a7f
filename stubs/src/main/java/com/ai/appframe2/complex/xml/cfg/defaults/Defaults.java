package com.ai.appframe2.complex.xml.cfg.defaults;

/**
 * Stand-in for the framework's default settings; the program reads only the interceptors.
 */
public class Defaults {
    private final Interceptor interceptor;

    public Defaults(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }
}
