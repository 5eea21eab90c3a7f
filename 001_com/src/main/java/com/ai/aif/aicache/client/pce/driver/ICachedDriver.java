/*
 * Declares cache-driver reads by one key, by many keys, or through a passed-in cluster object,
 * plus a stats query over a socket.
 */
package com.ai.aif.aicache.client.pce.driver;

import com.ai.aif.aicache.client.pce.local.SizeObject;

import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public interface ICachedDriver
{
    public SizeObject get(String key) throws Exception;

    public Map get(String[] keys) throws Exception;

    public Object get(Object jedisCluster, String key) throws Exception;

    public HashMap stats(Socket socket) throws Exception;
}
