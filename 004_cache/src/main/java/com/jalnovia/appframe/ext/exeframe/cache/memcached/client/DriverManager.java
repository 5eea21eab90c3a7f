/*
 * Keeps one driver per group name in a static map, creating it on first request so that later
 * calls for the same group share that instance.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.client;

import com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.IMemcachedDriver;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.MemcachedBufferedDriver;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 仅是为了管理Driver的生命周期
 *
 */
public class DriverManager {

    private static transient Log log = LogFactory.getLog(DriverManager.class);

    private static Map<String, IMemcachedDriver> driverMap = new HashMap<String, IMemcachedDriver>();

    /**
     * 驱动类名，也可以是其他驱动类
     */
    public static String DRIVER_CLASS_NAME = null;

    static {
        DRIVER_CLASS_NAME = MemcachedBufferedDriver.class.getName();
    }

    /**
     * Synchronized because the HashMap is not thread-safe; the check-then-put must be atomic or
     * two threads could create separate drivers for one group. A null group is accepted, since
     * HashMap allows a null key.
     */
    public static synchronized IMemcachedDriver getDriver(String group) {
        IMemcachedDriver driver = driverMap.get(group);
        if (driver == null) {
            driver = new MemcachedBufferedDriver(group);
            driverMap.put(group, driver);
        }
        return driver;
    }

}
