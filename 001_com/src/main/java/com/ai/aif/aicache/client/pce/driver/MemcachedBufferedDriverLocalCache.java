/*
 * Reads values from a memcached server for the PCE local cache and wraps each value in a
 * SizeObject that records its byte length. The single-key get goes through the multi-key get. That
 * method borrows one socket from the pool chosen by the shared MemcachedLoadBalanceFactory, reads
 * all keys in one driver call, and then returns or invalidates the socket.
 */
package com.ai.aif.aicache.client.pce.driver;

import com.ai.aif.aicache.client.pce.local.SizeObject;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.IOFactory;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.SocketObjectPool;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The PCE driver over memcached: reads go to a server of MemcachedLoadBalanceFactory in the memcached
 * driver's protocol; a server that fails leaves the load balance until ServerCheckTask puts it back.
 * A value's size is the bytes it is stored as.
 */
public class MemcachedBufferedDriverLocalCache implements ICachedDriver {

    private static transient Log log = LogFactory.getLog(MemcachedBufferedDriverLocalCache.class);

    @Override
    public SizeObject get(String key) throws Exception {
        if (StringUtils.isBlank(key)) {
            return null;
        }
        // A key the server lacks comes back as a SizeObject holding null, so the null check maps
        // it to a plain null.
        SizeObject obj = (SizeObject) get(new String[]{key}).get(key);
        return obj == null || obj.getObj() == null ? null : obj;
    }

    @Override
    public Map get(String[] keys) throws Exception {
        Map ret = new HashMap();
        // A null or empty key array returns an empty map without touching the pool.
        if (keys == null || keys.length == 0) {
            return ret;
        }
        MemcachedLoadBalanceFactory factory = MemcachedLoadBalanceFactory.getInstance();
        SocketObjectPool pool = factory.getSocketObjectPool();
        Socket socket = null;
        Map values;
        try {
            socket = pool.borrowObject();
            values = factory.getDriver().get(socket, keys);
            pool.returnObject(socket);
        } catch (Exception e) {
            if (socket != null) {
                pool.invalidateObject(socket);
            }
            log.error("当前服务器" + pool + "不可用, 从负载均衡中移除", e);
            factory.deletePool(pool);
            throw e;
        }
        for (String key : keys) {
            Object value = values.get(key);
            if (value == null) {
                // A missing key still gets an entry, with size 1, so every requested key is in the
                // returned map.
                ret.put(key, new SizeObject(null, 1));
            } else {
                // Strings are measured as UTF-8 bytes and other values by their IOFactory
                // serialized form; for example, "abc" gives size 3.
                byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8)
                        : IOFactory.object2bytes(value);
                ret.put(key, new SizeObject(value, bytes.length));
            }
        }
        return ret;
    }

    @Override
    public Object get(Object socket, String key) throws Exception {
        return MemcachedLoadBalanceFactory.getInstance().getDriver().get((Socket) socket, key);
    }

    @Override
    public HashMap stats(Socket socket) throws Exception {
        return MemcachedLoadBalanceFactory.getInstance().getDriver().stats(socket);
    }
}
