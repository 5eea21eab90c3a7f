package com.ai.appframe2.service;

import java.util.HashMap;

/**
 * Stand-in for the framework's service locator. It finds the implementation by the program's
 * naming: a.b.service.interfaces.IXxxSV is a.b.service.impl.XxxSVImpl, a.b.dao.interfaces.IXxxDAO
 * is a.b.dao.impl.XxxDAOImpl; one instance each.
 */
public class ServiceFactory {
    private static final HashMap<Class<?>, Object> SERVICES = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> iface) {
        Object service = SERVICES.get(iface);
        if (service == null) {
            service = create(iface);
            SERVICES.put(iface, service);
        }
        return (T) service;
    }

    private static Object create(Class<?> iface) {
        String name = iface.getName();
        int i = name.lastIndexOf(".interfaces.I");
        if (i < 0) {
            throw new IllegalArgumentException("Not a service interface: " + name);
        }
        String impl = name.substring(0, i) + ".impl." + name.substring(i + ".interfaces.I".length()) + "Impl";
        try {
            return Class.forName(impl).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("No implementation " + impl + " for " + name, e);
        }
    }
}
