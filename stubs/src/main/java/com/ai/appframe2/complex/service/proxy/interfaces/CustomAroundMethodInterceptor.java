package com.ai.appframe2.complex.service.proxy.interfaces;

import java.lang.reflect.Method;

/**
 * Stand-in for the framework's interceptor contract around a service method call.
 */
public interface CustomAroundMethodInterceptor {
    void beforeInterceptor(Object target, Method method, Object[] args) throws Exception;

    void afterInterceptor(Object target, Method method, Object[] args) throws Exception;

    void exceptionInterceptor(Object target, Method method, Object[] args) throws Exception;
}
