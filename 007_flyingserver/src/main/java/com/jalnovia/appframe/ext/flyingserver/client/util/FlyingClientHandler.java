/*
 * Receives reply objects from the Netty pipeline and hands each one to the ResponseProcess
 * registered under its sequence number in SocketProcess.REQUEST_QUEUE, which wakes the waiting
 * caller. On a channel exception it fails every pending request on that channel with a
 * ChannelConnectException and closes the channel on a separate thread. handleUpstream logs channel
 * state events at debug level before passing every event on.
 */
package com.jalnovia.appframe.ext.flyingserver.client.util;

import com.jalnovia.appframe.ext.flyingserver.client.socket.ResponseProcess;
import com.jalnovia.appframe.ext.flyingserver.client.socket.SocketProcess;
import com.jalnovia.appframe.ext.flyingserver.codec.FlyingTransferObject;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipelineCoverage;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

import java.net.ConnectException;
import java.nio.channels.ClosedChannelException;

@ChannelPipelineCoverage(value = "all")
public class FlyingClientHandler extends SimpleChannelUpstreamHandler
{

    private static transient Log log = LogFactory.getLog(FlyingClientHandler.class);

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e)
    {
        try
        {
            FlyingTransferObject obj = (FlyingTransferObject) e.getMessage();

            // readData has already removed replies whose request timed out, so no handler is found
            // for them and they are dropped.
            Integer seq = new Integer(obj.getSeq());

            // 只处理仍在等待中的请求
            if (SocketProcess.REQUEST_QUEUE.containsKey(seq))
            {
                // 将结果值放入队列，唤醒等待的线程
                ResponseProcess objResponseHandler = (ResponseProcess) SocketProcess.REQUEST_QUEUE.get(seq);
                objResponseHandler.handleResponse(obj);
            }
        }
        catch (Throwable ex)
        {
            // A message that is not a FlyingTransferObject fails the cast and is logged here
            // rather than propagated.
            FlyingClientHandler.log.fatal("发生异常", ex);
        }
    }

    /**
     * 异常捕获，关闭连接
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e)
    {
        if (FlyingClientHandler.log.isInfoEnabled())
        {
            // ClosedChannelException is logged without a stack trace and ConnectException not at
            // all; anything else is logged with its cause.
            if (e.getCause() instanceof ClosedChannelException)
            {
                FlyingClientHandler.log.info("关闭的连接异常");
            }
            else if (!(e.getCause() instanceof ConnectException))
            {
                FlyingClientHandler.log.info("未能捕获的异常", e.getCause());
            }
        }

        try
        {
            // Failing pending requests first lets blocked readers return with
            // ChannelConnectException instead of waiting out their timeout.
            SocketProcess.removeDataByChannelId(ctx.getChannel().getId());
        }
        catch (Exception e1)
        {
            FlyingClientHandler.log.error("通知失败", e1);
        }

        try
        {
            // A new thread keeps the I/O thread that reported the exception from blocking on the
            // close and on releasing its own factory's pools.
            Channel channel = ctx.getChannel();
            CloseThread objCloseThread = new CloseThread(channel);
            objCloseThread.start();
        }
        catch (Exception e2)
        {
            FlyingClientHandler.log.error("释放资源失败", e2);
        }
    }

    /**
     * 调试模式下输出通道状态事件
     */
    @Override
    public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception
    {
        if (log.isDebugEnabled())
        {
            if (e instanceof ChannelStateEvent)
            {
                log.debug(e.toString());
            }
        }

        // The superclass dispatches to messageReceived and exceptionCaught, so dropping this call
        // would stop both.
        super.handleUpstream(ctx, e);
    }

    public class CloseThread extends Thread
    {
        private Channel channel = null;

        public CloseThread(Channel channel)
        {
            this.channel = channel;
        }

        @Override
        public void run()
        {
            try
            {
                // 等待关闭连接
                channel.close().awaitUninterruptibly();

                channel.getFactory().releaseExternalResources();
            }
            catch (Throwable ex)
            {
                FlyingClientHandler.log.info("关闭资源出错", ex);
            }
        }
    }
}
