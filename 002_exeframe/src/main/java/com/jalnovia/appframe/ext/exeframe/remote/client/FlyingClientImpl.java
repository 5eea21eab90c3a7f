package com.jalnovia.appframe.ext.exeframe.remote.client;

import com.jalnovia.appframe.ext.flyingserver.client.FlyingClient;
import com.jalnovia.appframe.ext.flyingserver.client.FlyingContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FlyingClientImpl implements IClient {

    /**
     * Keys are the full, unmodified locator strings, so the same parameters in another order
     * produce a separate context.
     */
    private static final Map CONTEXT_CACHE = Collections.synchronizedMap(new HashMap());

    public Object getObject(Map locator, Class interfaceClass) throws Exception {
        Object rtn = null;
        // When the map has several entries, ALL is not consulted even if present, and only the
        // interface's own entry counts.
        if (locator.size() == 1) {
            if (locator.containsKey(ClientProxy.ALL)) {
                FlyingContext objFlyingContext = getFlyingContext((String) locator.get(ClientProxy.ALL));
                rtn = FlyingClient.getObject(objFlyingContext, interfaceClass);
            }
            else {
                Object loc = locator.get(interfaceClass);
                if (loc == null) {
                    throw new Exception("无法获得接口:" + interfaceClass + ",对应的locator");
                }
                FlyingContext objFlyingContext = getFlyingContext((String) loc);
                rtn = FlyingClient.getObject(objFlyingContext, interfaceClass);
            }
        }
        else {
            Object loc = locator.get(interfaceClass);
            if (loc == null) {
                throw new Exception("无法获得接口:" + interfaceClass + ",对应的locator");
            }
            FlyingContext objFlyingContext = getFlyingContext((String) loc);
            rtn = FlyingClient.getObject(objFlyingContext, interfaceClass);
        }
        return rtn;
    }

    public void destroyObject(Map locator, Object obj) {

    }

    private static FlyingContext getFlyingContext(String locator) throws Exception {
        String key = locator;
        // The unlocked get is the fast path. The containsKey recheck under the lock means only one
        // thread builds the context for a key.
        FlyingContext rtn = (FlyingContext) CONTEXT_CACHE.get(key);
        if (rtn == null) {
            synchronized (CONTEXT_CACHE) {
                if (!CONTEXT_CACHE.containsKey(key)) {
                    locator = StringUtils.replace(locator, "flying://", "");
                    String[] tmp = StringUtils.split(locator, "?");
                    String[] address = StringUtils.split(tmp[0], ",");
                    // These credentials apply unless the query sets server.username or
                    // server.password.
                    String username = "default";
                    String password = "default";
                    Map parameter = new HashMap();
                    //设置IO方式默认为OIO
                    parameter.put("client.channel.io", "oio");
                    String[] params = tmp.length > 1 ? StringUtils.split(tmp[1], "&") : null;
                    if (params != null && params.length > 0) {
                        for (int i = 0; i < params.length; i++) {
                            // A parameter with no value after "=" yields a single-element array,
                            // and reading detail[1] then throws.
                            String[] detail = StringUtils.split(params[i], "=");
                            // Names are matched without regard to case and renamed to the
                            // client.tcp.* keys FlyingContext receives.
                            if (detail[0].equalsIgnoreCase("backlog")) {
                                parameter.put("client.tcp.backlog", detail[1]);
                            }
                            else if (detail[0].equalsIgnoreCase("reuseAddress")) {
                                parameter.put("client.tcp.reuseAddress", detail[1]);
                            }
                            else if (detail[0].equalsIgnoreCase("enableTcpNoDelay")) {
                                parameter.put("client.tcp.tcpNoDelay", detail[1]);
                            }
                            else if (detail[0].equalsIgnoreCase("keepAlive")) {
                                parameter.put("client.tcp.keepAlive", detail[1]);
                            }
                            else if (detail[0].equalsIgnoreCase("receiveBufferSize")) {
                                parameter.put("client.tcp.receiveBufferSize", detail[1]);
                            }
                            else if (detail[0].equalsIgnoreCase("sendBufferSize")) {
                                parameter.put("client.tcp.sendBufferSize", detail[1]);
                            }
                            else if (detail[0].equalsIgnoreCase("timeout")) {
                                // Timeout is taken in milliseconds and integer-divided to seconds:
                                // 30000 gives "30" and 999 gives "0". A non-numeric value throws
                                // NumberFormatException.
                                parameter.put("client.tcp.readTimeOut", String.valueOf(Long.parseLong(detail[1]) / 1000));
                            }
                            else if (detail[0].equalsIgnoreCase("server.username")) {
                                username = detail[1];
                            }
                            else if (detail[0].equalsIgnoreCase("server.password")) {
                                password = detail[1];
                            }
                            else if (detail[0].equalsIgnoreCase("flyingserver.io")) {
                                // This sets a JVM-wide system property, so it affects the whole
                                // process and not just this context.
                                System.setProperty("flyingserver.io", detail[1]);
                            }
                            else {
                                //把其他的设置为IO参数
                                parameter.put(detail[0], detail[1]);
                            }
                        }
                    }
                    FlyingContext objFlyingContext = new FlyingContext(address, parameter, username, password);
                    CONTEXT_CACHE.put(key, objFlyingContext);
                }
                // Reading back inside the lock returns the context that whichever thread stored
                // first.
                rtn = (FlyingContext) CONTEXT_CACHE.get(key);
            }
        }
        return rtn;
    }
}
