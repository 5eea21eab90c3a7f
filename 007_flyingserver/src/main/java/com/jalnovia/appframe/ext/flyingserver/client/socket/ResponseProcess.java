/*
 * Acts as a one-shot mailbox for a single request. A network thread stores the reply or a
 * connection error through handleResponse, and the requesting thread blocks on this object's
 * monitor in waitForResponse until a value arrives or the timeout passes.
 */
package com.jalnovia.appframe.ext.flyingserver.client.socket;

/**
 * 当用户发起请求的时候会将该类放入到缓存队列中，当请求返回的时候由该类对相应逻辑进行处理
 * 
 * @see SocketProcess
 */
public class ResponseProcess
{

    /**
     * SocketProcess.removeDataByChannelId matches on this id to fail pending requests when their
     * channel breaks.
     */
    private Integer channelId = null;

    private Object rsp = null;

    public ResponseProcess(Integer channelId)
    {
        this.channelId = channelId;
    }

    public Integer getChannelId()
    {
        return channelId;
    }

    /**
     * 接收到数据后进行处理，保存接收到的对象，并且唤醒等待接收数据的线程
     * 
     * @param rsp 接收到的对象
     * @return 是否处理成功
     */
    public boolean handleResponse(Object rsp)
    {
        this.rsp = rsp;

        synchronized (this)
        {
            this.notify();
        }

        return true;
    }

    public Object waitForResponse(long timeoutSeconds) throws ReadTimeOutException, ChannelConnectException
    {
        // Zero or a negative value waits with no limit. For example, 600 seconds gives 600000 ms.
        long timeout = timeoutSeconds * 1000;
        long starttime = System.currentTimeMillis();

        // 等待响应对象的返回值
        synchronized (this)
        {
            // Rechecking after each wakeup means interrupts and spurious wakeups just resume
            // waiting, and a reply stored before this call returns at once.
            while (this.rsp == null)
            {
                try
                {
                    // 小于等于零就一直等待
                    if (timeout <= 0)
                    {
                        this.wait();
                    }
                    else
                    {
                        // 否则获得消耗的时长
                        long elapsed = (System.currentTimeMillis() - starttime);
                        long waitTime = timeout - elapsed;

                        // 如果时长大于零就等待，否则就就不再等待了
                        if (waitTime > 0)
                        {
                            this.wait(waitTime);
                        }
                    }
                }
                catch (InterruptedException ex)
                {
                    // 中断，什么也不做，继续尝试
                }

                // 如果不是一直等待，判断是否超时了
                if ((timeout > 0) && ((System.currentTimeMillis() - starttime >= timeout)))
                {
                    throw new ReadTimeOutException("Timeout read data");
                }
            }
        }

        // 如果是异常对象，则直接抛出异常
        if (rsp instanceof ChannelConnectException)
        {
            // removeDataByChannelId stores this exception when the channel fails, so it is thrown
            // rather than returned.
            throw (ChannelConnectException) rsp;
        }

        return rsp;
    }
}
