package com.jalnovia.appframe.ext.flyingserver.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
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

    /**
     * Answers an Object method of a remote proxy locally, so it is never sent to the server. A proxy
     * hands its handler only equals, hashCode and toString of the Object methods.
     */
    public static Object answerObjectMethod(Object proxy, Method method, Object[] args) {
        if ("equals".equals(method.getName())) {
            return Boolean.valueOf(args != null && args.length == 1 && proxy == args[0]);
        }
        if ("hashCode".equals(method.getName())) {
            return Integer.valueOf(System.identityHashCode(proxy));
        }
        return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
    }
}
