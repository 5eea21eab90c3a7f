/*
 * Sends one request over a Netty channel and waits for the matching reply. writeData draws a new
 * sequence number, registers a ResponseProcess under it in the shared REQUEST_QUEUE and stamps the
 * number on the outgoing object. FlyingClientHandler finds replies in that map by the sequence
 * they carry. readData blocks on the registered handler and then removes the entry. An instance
 * keeps only its latest sequence and handler, so readData must follow its own writeData.
 */
package com.jalnovia.appframe.ext.flyingserver.client.socket;

import com.jalnovia.appframe.ext.flyingserver.codec.FlyingTransferObject;
import org.jboss.netty.channel.Channel;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @see ResponseProcess
 */
public class SocketProcess
{

    /**
     * 请求的队列
     */
    public final static Map REQUEST_QUEUE = new ConcurrentHashMap();

    /**
     * Shared by all instances and advanced only through the synchronized getNextSeq. Past
     * Integer.MAX_VALUE it wraps to Integer.MIN_VALUE by int arithmetic.
     */
    private static int SEQ = 0;

    // 标识号
    private int cur = 0;

    private Channel channel = null;

    private ResponseProcess objResponseHandler = null;

    public SocketProcess(Channel channel)
    {
        this.channel = channel;
    }

    /**
     * 通过channel的id通知请求队列中属于该通道的等待对象通讯异常
     * 
     * @param channelId
     */
    public static void removeDataByChannelId(Integer channelId)
    {
        // Matching handlers are only notified here, not removed; each waiting readData removes its
        // own entry. ConcurrentHashMap iteration tolerates concurrent puts and removes.
        Collection collection = REQUEST_QUEUE.values();
        Iterator iter = collection.iterator();

        while (iter.hasNext())
        {
            ResponseProcess item = (ResponseProcess) iter.next();

            if (item.getChannelId().intValue() == channelId.intValue())
            {
                item.handleResponse(new ChannelConnectException("与服务器通讯异常"));
            }
        }
    }

    /**
     * 发送一个对象到远程服务端
     * 
     * @param objFlyingTransferObject 需要传输的对象
     * @throws Exception
     */
    public void writeData(FlyingTransferObject objFlyingTransferObject) throws Exception
    {
        cur = getNextSeq();
        // Registering before the write means a reply that arrives before readData is called still
        // finds its handler and is kept there.
        objResponseHandler = new ResponseProcess(channel.getId());

        // 将流水号和队列记录到公共队列中
        Object obj = REQUEST_QUEUE.put(new Integer(cur), objResponseHandler);

        if (obj != null)
        {
            throw new Exception("存在重复数据");
        }

        objFlyingTransferObject.setSeq(cur);
        channel.write(objFlyingTransferObject);
    }

    /**
     * 等待远程服务端返回对象，并设置超时时间
     * 
     * @param seconds 超时时间
     * @return 需要传输的对象
     * @throws Exception
     */
    public FlyingTransferObject readData(int seconds) throws Exception
    {
        FlyingTransferObject objFlyingTransferObject = null;

        try
        {
            objFlyingTransferObject = (FlyingTransferObject) objResponseHandler.waitForResponse(seconds);
        }
        catch (ReadTimeOutException ex)
        {
            throw ex;
        }
        finally
        {
            // Each completed read leaves no entry behind, whether it got a reply, timed out or saw
            // a connection error.
            REQUEST_QUEUE.remove(new Integer(cur));
        }

        return objFlyingTransferObject;
    }

    /**
     * 等待远程服务端返回对象，默认不超时
     * 
     * @return 需要传输的对象
     * @throws Exception
     */
    public FlyingTransferObject readData() throws Exception
    {
        return this.readData(0);
    }

    private synchronized static int getNextSeq()
    {
        return ++SEQ;
    }
}
