/*
 * Lazily built singleton that forwards each cache call to the driver DriverManager holds for the
 * given group. Only the two reads, getString and getObject, add failover, with the retry count
 * taken from the FailoverRetry memcached parameter when the instance is first built. Writes,
 * deletes, counters and key queries pass straight through and propagate any driver exception.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.client;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.MemcachedConstants;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;

import java.util.HashMap;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MemcachedClient {
    /**
     * Logger
     */
    private static transient Log log = LogFactory.getLog(MemcachedClient.class);

    private static MemcachedClient instance = null;

    // get失败重试次数
    private static int retry = 0;

    /**
     * Reads the retry count once; a missing or non-numeric value makes parseInt throw, and that or
     * any other failure is logged and falls back to 0, which disables retries.
     */
    private MemcachedClient() {
        try {
        	String strRetry = CacheConfig.getInstance().getCacheParam(Constants.CACHE_TYPE.MEMCACHED, MemcachedConstants.FAILOVER_RETRY);
            retry = Integer.parseInt(strRetry);
        } catch (Throwable ex) {
            log.error("FailoverRetry \ufffd\ufffd\u02bd\ufffd\ufffd\ufffd\ufffd,\ufffd\ufffd\ufffd\ufffd\u012c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", ex);
            retry = 0;
        }
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops a thread that waited on the lock from building a second instance.
     */
    public static MemcachedClient getInstance() throws Exception {
        if (instance == null) {
            synchronized (MemcachedClient.class) {
                if (instance == null) {
                    instance = new MemcachedClient();
                }
            }
        }
        return instance;
    }

    public HashMap getStat(String group) throws Exception {
        return DriverManager.getDriver(group).stats();
    }

    public boolean setString(String group, String key, String obj, Integer expireSec) throws Exception {
        return DriverManager.getDriver(group).setString(key, obj, expireSec);
    }

    public boolean setObject(String group, String key, Object obj, Integer expireSec) throws Exception {
        return DriverManager.getDriver(group).setObject(key, obj, expireSec);
    }

    /**
     * On a failed get, retries up to retry times and returns the first successful result. If retry
     * is 0 or less, the loop never runs and the first failure is rethrown.
     */
    public String getString( String group, String key) throws Exception {
        String rtn = null;

        try {
            // The first attempt; its exception ex is the one rethrown if every retry fails, not
            // the last retry's exception.
            rtn = DriverManager.getDriver(group).getString(key);
        } catch (Exception ex) {
            if (retry <= 0) {
                throw ex;
            }
            // Example with retry = 2: the first call fails, retry 1 fails and is logged, and retry
            // 2 succeeds and returns at once; had retry 2 also failed, i + 1 would equal 2 and the
            // original exception would be thrown.
            for (int i = 0; i < retry; i++) {
                try {
                    rtn = DriverManager.getDriver(group).getString(key);
                    log.error("\ufffd\ufffd" + (i + 1) + "\ufffd\ufffd\ufffd\ufffd\ufffd\u0533\u0279\ufffd");
                    return rtn;
                } catch (Exception ex2) {
                    log.error("\ufffd\ufffd" + (i + 1) + "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd", ex2);
                    if ((i + 1) == retry) {
                        log.error("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\u05f3\ufffd\ufffd\ucce3");
                        throw ex;
                    }
                }
            }
        }
        // Reached only when the first attempt succeeded, because every retry path either returns
        // or throws; a null from the driver is returned as is.
        return rtn;
    }

    /**
     * Same retry scheme as getString, applied to the driver's getObject; a null result is
     * returned, not retried.
     */
    public Object getObject( String group, String key) throws Exception {
        Object rtn = null;
        try {
            rtn = DriverManager.getDriver(group).getObject(key);
        } catch (Exception ex) {
            if (retry <= 0) {
                throw ex;
            }
            for (int i = 0; i < retry; i++) {
                try {
                    rtn = DriverManager.getDriver(group).getObject(key);
                    log.error("\ufffd\ufffd" + (i + 1) + "\ufffd\ufffd\ufffd\ufffd\ufffd\u0533\u0279\ufffd");
                    return rtn;
                } catch (Exception ex2) {
                    log.error("\ufffd\ufffd" + (i + 1) + "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd", ex2);
                    if ((i + 1) == retry) {
                        log.error("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd,\ufffd\u05f3\ufffd\ufffd\ucce3");
                        throw ex;
                    }
                }
            }
        }
        return rtn;
    }

    public boolean delete( String group, String key) throws Exception {
        return DriverManager.getDriver(group).delete(key);
    }

    public void removeAll( String group) throws Exception {
        DriverManager.getDriver(group).removeAll();
    }

    public Long incr( String group, String key, int i) throws Exception {
        return DriverManager.getDriver(group).incr(key, i);
    }

    public Long decr( String group, String key, int i) throws Exception {
        return DriverManager.getDriver(group).decr(key, i);
    }

    /**
     * Failures here propagate directly; containsKey does not go through the get retry loop.
     */
    public boolean containsKey( String group, String key) throws Exception {
        return DriverManager.getDriver(group).containsKey(key);
    }

    public Long setNx( String group, String key, String value) throws Exception {
        return DriverManager.getDriver(group).setNx(key, value);
    }

    /**
     * setEx takes the expiry before the value, matching the driver's argument order.
     */
    public String setEx( String group, String key, Integer expireTime, String value) throws Exception {
        return DriverManager.getDriver(group).setEx(key, expireTime, value);
    }

    public Set<String> keySet( String group) throws Exception {
        return DriverManager.getDriver(group).keySet();
    }

    public Integer ttl( String group, String key) throws Exception {
        return DriverManager.getDriver(group).ttl(key);
    }
}
