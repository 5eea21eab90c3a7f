/*
 * Static registry of named ExecutorServices that run service calls, plus a service-to-queue-name
 * mapping and one optional sender executor for replies. Each queue name is added once and a repeat
 * throws. getDefaultQueue looks up "default", so it throws until a queue with that name is added.
 * An unmapped service yields a null queue name, which FlyingServerHandler treats as a request for
 * the default queue.
 */
package com.jalnovia.appframe.ext.flyingserver.server.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class QueueUtil {
    public static final String DEFAULT_QUEUE_NAME = "default";

    private QueueUtil() {
    }

    /**
     * addQueue puts entries while holding a lock on this map.
     */
    private static final HashMap /* String,ExecutorService */QUEUES = new HashMap();
    private static final HashMap SERVICE_QUEUE_MAPPING = new HashMap();
    private static ExecutorService SENDER = null;

    /**
     * @param name
     *            java.lang.String
     * @param queue
     *            java.util.concurrent.ExecutorService
     */
    public static void addQueue(String name, ExecutorService queue) throws Exception {
        if (name == null) {
            throw new Exception("队列名称不能为空");
        }
        if (queue == null) {
            throw new Exception("队列对象不能为空");
        }
        // The name is checked again under the lock; if another thread adds the same name in
        // between, this call leaves the existing entry and does not throw.
        if (!(QUEUES.containsKey(name))) {
            synchronized (QUEUES) {
                if (!(QUEUES.containsKey(name))) {
                    QUEUES.put(name, queue);
                }
            }
        }
        else {
            throw new Exception("重复队列名称:" + name);
        }
    }

    /**
     * @param name
     *            java.lang.String
     * @throws Exception
     */
    public static ExecutorService getQueueByName(String name) throws Exception {
        if (name == null) {
            throw new Exception("队列名称不能为空");
        }
        ExecutorService rtn = (ExecutorService) QUEUES.get(name);
        if (rtn == null) {
            throw new Exception("队列名称:" + name + ",无法获得队列");
        }
        return rtn;
    }

    public static ExecutorService getDefaultQueue() throws Exception {
        return getQueueByName(QueueUtil.DEFAULT_QUEUE_NAME);
    }

    /**
     * @param mapping
     *            java.util.Map
     */
    public static void setServiceQueueMapping(Map mapping) {
        // Merges into the existing mapping: entries with the same service name are overwritten and
        // others are kept.
        SERVICE_QUEUE_MAPPING.putAll(mapping);
    }

    /**
     * @param service
     *            java.lang.String
     */
    public static String getQueueNameByService(String service) {
        return (String) SERVICE_QUEUE_MAPPING.get(service);
    }

    /**
     * Becomes true once setSenderQueue receives a non-null executor; passing null later switches
     * replies back to direct writes.
     */
    public static boolean hasSenderQueue() {
        boolean rtn = false;
        if (SENDER != null) {
            rtn = true;
        }
        return rtn;
    }

    public static ExecutorService getSenderQueue() {
        return QueueUtil.SENDER;
    }

    public static void setSenderQueue(ExecutorService obj) {
        QueueUtil.SENDER = obj;
    }
}
