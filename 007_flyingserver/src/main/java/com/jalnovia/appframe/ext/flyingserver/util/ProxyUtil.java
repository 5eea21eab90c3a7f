package com.jalnovia.appframe.ext.flyingserver.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * @function 创建远程接口的代理对象
 */
public final class ProxyUtil {

    private ProxyUtil() {
    }

    public static Object getProxyObject(ClassLoader loader, Class[] interfaces, InvocationHandler handler) {
        return Proxy.newProxyInstance(loader, interfaces, handler);
    }
}
