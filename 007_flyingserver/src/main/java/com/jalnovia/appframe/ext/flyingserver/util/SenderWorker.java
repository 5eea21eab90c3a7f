/*
 * Runnable that sends one response object to a client over a Netty Channel, so the write can be
 * handed to another thread. The constructor stores the channel and payload, and run performs a
 * single write.
 */
package com.jalnovia.appframe.ext.flyingserver.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.netty.channel.Channel;

/**
 * @function SenderWorker(异步写返回消息)
 */
public class SenderWorker implements Runnable {
    private static transient Log log = LogFactory.getLog(SenderWorker.class);

    /**
     * netty的通信Channel
     */
    private Channel channel = null;

    /**
     * 发送给客户端的数据
     */
    private Object objFlyingTransferObject = null;

    /**
     * @param channel org.jboss.netty.channel.Channel
     * @param objFlyingTransferObject 要发送给客户端的数据
     */
    public SenderWorker(Channel channel, Object objFlyingTransferObject) {
        this.channel = channel;
        this.objFlyingTransferObject = objFlyingTransferObject;
    }

    public void run() {
        try {
            // Catching Throwable logs any failure thrown by the write call itself instead of
            // letting it end the worker thread; the returned write future is not checked.
            channel.write(objFlyingTransferObject);
        } catch (Throwable ex) {
            log.fatal("返回消息给客户端出错", ex);
        }
    }
}
