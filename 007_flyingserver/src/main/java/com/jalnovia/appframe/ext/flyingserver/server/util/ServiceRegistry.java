/*
 * Static registry mapping an interface's fully qualified name to one implementation instance, with
 * an invocation counter per name. addService accepts each interface name once and throws on
 * repeats. Lookups by name or by Class throw when nothing is registered, so callers never receive
 * null. Counters are AtomicLongs created lazily on the first accumulateServiceInvoke for a name.
 * getServices and getServicesInvoke return the live maps, not copies.
 */
package com.jalnovia.appframe.ext.flyingserver.server.util;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 服务注册表
 * <p>
 * 此处保存了服务的接口类型和实现类的对象
 */
public final class ServiceRegistry {
    private ServiceRegistry() {
    }

    /**
     * Keys come from Class.getName, such as "com.example.OrderService", and must equal the names
     * clients send.
     */
    private static final HashMap /* String,Object */SERVICES = new HashMap();
    private static final HashMap /* String,AtomicLong */SERVICES_INVOKE_COUNT = new HashMap();

    /**
     * 取得服务注册表中的内容
     */
    public static HashMap getServices() {
        return ServiceRegistry.SERVICES;
    }

    public static HashMap getServicesInvoke() {
        return ServiceRegistry.SERVICES_INVOKE_COUNT;
    }

    /**
     * @param interfaceClass
     *            java.lang.Class
     */
    public static void accumulateServiceInvoke(Class interfaceClass) {
        accumulateServiceInvoke(interfaceClass.getName());
    }

    /**
     * @param interfaceClassName
     *            java.lang.String
     */
    public static void accumulateServiceInvoke(String interfaceClassName) {
        AtomicLong invokeCount;
        // The lock covers only the lookup; once a counter exists, increments run outside it on the
        // AtomicLong.
        synchronized (SERVICES_INVOKE_COUNT) {
            invokeCount = (AtomicLong) SERVICES_INVOKE_COUNT.get(interfaceClassName);
        }
        if (invokeCount == null) {
            /* 首次累计时在锁内创建计数器 */
            synchronized (SERVICES_INVOKE_COUNT) {
                // Re-checked under the lock so that two threads that both found no counter share
                // one; two concurrent first calls end with a count of 2.
                if (!(SERVICES_INVOKE_COUNT.containsKey(interfaceClassName))) {
                    SERVICES_INVOKE_COUNT.put(interfaceClassName, new AtomicLong());
                }
                AtomicLong newInvokeCount = (AtomicLong) SERVICES_INVOKE_COUNT.get(interfaceClassName);
                newInvokeCount.addAndGet(1);
            }
        }
        else {
            // The usual path after the first call: a lock-free atomic increment.
            invokeCount.addAndGet(1);
        }
    }

    /**
     * 向服务注册表中注册服务
     * 
     * @param interfaceClass
     *            服务的接口类
     * @param implObjectInstance
     *            服务的实现类的实例对象
     */
    public static void addService(Class interfaceClass, Object implObjectInstance) throws Exception {
        if (interfaceClass == null) {
            throw new Exception("接口类不能为空");
        }
        if (implObjectInstance == null) {
            throw new Exception("实现类的实例不能为空");
        }

        // Re-checked under the lock; a racing registration of the same name keeps the first
        // instance and does not throw.
        if (!(SERVICES.containsKey(interfaceClass.getName()))) {
            synchronized (SERVICES) {
                if (!(SERVICES.containsKey(interfaceClass.getName()))) {
                    SERVICES.put(interfaceClass.getName(), implObjectInstance);
                }
            }
        }
        else {
            throw new Exception("重复注册接口类:" + interfaceClass.getName());
        }
    }

    /**
     * @throws Exception
     * @param interfaceClassName
     *            java.lang.String
     * @return java.lang.Object
     */
    public static Object getInstanceByInterfaceClassName(String interfaceClassName) throws Exception {
        if (interfaceClassName == null) {
            throw new Exception("接口类不能为空");
        }
        Object rtn = SERVICES.get(interfaceClassName);
        if (rtn == null) {
            throw new Exception("根据接口类:" + interfaceClassName + ",无法获得对象实例");
        }
        return rtn;
    }

    /**
     * @throws Exception
     * @param interfaceClass
     *            java.lang.Class
     * @return java.lang.Object
     */
    public static Object getInstanceByInterfaceClass(Class interfaceClass) throws Exception {
        // A null Class fails on getName before the name check runs.
        return getInstanceByInterfaceClassName(interfaceClass.getName());
    }

}
