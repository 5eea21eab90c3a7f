package com.jalnovia.appframe.ext.exeframe.util;

import java.io.InputStream;
import java.net.URL;

/**
 * Classpath resources by a path from the classpath root (not from the anchor class's package),
 * found through the anchor class's class loader. Both return null when there is no such resource.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static URL getResource(Class clazz, String name) {
        return loader(clazz).getResource(name);
    }

    public static InputStream getResourceAsStream(Class clazz, String name) {
        return loader(clazz).getResourceAsStream(name);
    }

    private static ClassLoader loader(Class clazz) {
        ClassLoader loader = clazz.getClassLoader();
        return loader != null ? loader : ClassLoader.getSystemClassLoader();
    }

}
