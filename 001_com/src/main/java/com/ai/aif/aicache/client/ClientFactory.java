package com.ai.aif.aicache.client;

import com.ai.aif.aicache.client.pce.PCECacheClientImpl;
import com.jalnovia.appframe.ext.memcached.mbean.MemcachedMonitor;

import java.lang.management.ManagementFactory;

import javax.management.ObjectName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hands out the cache clients. The PCE client is made once; when it starts, the MBean of its local
 * cache (MemcachedMonitor) is registered with the platform MBean server.
 */
public class ClientFactory {

    private static transient Log log = LogFactory.getLog(ClientFactory.class);

    public static final String LOCAL_CACHE_MBEAN = "com.jalnovia.appframe.ext.memcached.mbean:type=MemcachedMonitor";

    private static PCECacheClient pceCacheClient = null;

    private ClientFactory() {
    }

    public static synchronized PCECacheClient getPCECacheClient() {
        if (pceCacheClient == null) {
            pceCacheClient = new PCECacheClientImpl();
            try {
                ObjectName name = new ObjectName(LOCAL_CACHE_MBEAN);
                if (!ManagementFactory.getPlatformMBeanServer().isRegistered(name)) {
                    ManagementFactory.getPlatformMBeanServer().registerMBean(new MemcachedMonitor(), name);
                }
            } catch (Exception e) {
                log.error("注册本地缓存MBean失败,不影响系统运行", e);
            }
        }
        return pceCacheClient;
    }
}
