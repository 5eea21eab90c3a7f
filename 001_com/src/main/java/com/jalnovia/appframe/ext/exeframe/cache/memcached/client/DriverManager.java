/*
 * Keeps one memcached driver per group in a static map and creates it lazily on first request.
 * reload swaps in an empty map, destroys each old driver and recreates one driver for each group
 * the old map held.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.client;

import com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.IMemcachedDriver;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.MemcachedBufferedDriver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DriverManager: 管理多个逻辑空间的memcached driver对象
 * 
 */
public class DriverManager {

    private static Map<String, IMemcachedDriver> driverMap = new HashMap<String, IMemcachedDriver>();

    public static String DRIVER_CLASS_NAME = null;

    private static transient Log log = LogFactory.getLog(DriverManager.class);

    static {
        //初始化缺省的cache driver
        DRIVER_CLASS_NAME = MemcachedBufferedDriver.class.getName();

    }

    /**
     * getDriver: 根据各个逻辑空间获取cache driver
     * @param group 逻辑空间
     * @return 对应的cache driver
     */
    public static synchronized IMemcachedDriver getDriver(String group) {
        // Synchronized, so two threads asking for the same new group at once share one driver
        // instead of creating two.
        IMemcachedDriver driver = driverMap.get(group);
        if (driver == null) {
            driver = new MemcachedBufferedDriver(group);
            driverMap.put(group, driver);
        }
        return driver;
    }

    /**
     * reload: 热装载此manager.
     */
    public static void reload() {

        // 保存当前快照
        Map oldDriverMap = driverMap;

        Set<Map.Entry<String, IMemcachedDriver>> entries = oldDriverMap.entrySet();
        // 快照为空则直接退出
        if (entries.size() == 0) {
            // With no drivers yet, reload leaves the current map in place and recreates nothing.
            return;
        }

        // 创建新的映射表
        driverMap = new HashMap<String, IMemcachedDriver>();

        // 将所有的驱动器销毁
        Iterator<Map.Entry<String, IMemcachedDriver>> iter = entries.iterator();
        while (iter.hasNext()) {

            Map.Entry<String, IMemcachedDriver> entry = iter.next();
            String group = (String) entry.getKey();
            IMemcachedDriver driver = (IMemcachedDriver) entry.getValue();

            /**将旧的 driver销毁，并为 driverMap设置新的 driver对象*/
            try {
                // Destroy runs before getDriver, so a group's new driver is built only after its
                // old one is shut down; if destroy throws, that group is skipped here and is
                // recreated lazily on its next getDriver call.
                driver.destroy();

                getDriver(group);
            } catch (Exception e) {
                log.error(e);
            }
        }
    }
}
