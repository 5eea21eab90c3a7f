/*
 * Handles the upstream events of each client channel. Each decoded reply goes to the
 * ResponseProcess registered in SocketProcess.REQUEST_QUEUE under the reply's sequence number. On
 * a channel error it drops that channel's pending requests, then closes the channel on a separate
 * thread.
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

/**
 * Marks the handler as shareable between pipelines; it keeps no per-channel state of its own.
 */
@ChannelPipelineCoverage("all")
public class FlyingClientHandler extends SimpleChannelUpstreamHandler {
	private static transient Log log = LogFactory
			.getLog(FlyingClientHandler.class);
	public FlyingClientHandler() {
	}
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		try {
			FlyingTransferObject obj = (FlyingTransferObject) e.getMessage();
			Integer seq = new Integer(obj.getSeq());
			// A reply whose sequence number is no longer registered, for example after it was
			// removed, is dropped without notice.
			if (SocketProcess.REQUEST_QUEUE.containsKey(seq)) {
				ResponseProcess objResponseHandler = (ResponseProcess)SocketProcess.REQUEST_QUEUE.get(seq);
				objResponseHandler.handleResponse(obj);
			}
		} catch (Throwable ex) {
			// Any Throwable, including a message that is not a FlyingTransferObject, is logged so
			// that the I/O thread keeps running.
			log.fatal("发生异常", ex);
		}
	}
	public void exceptionCaught(ChannelHandlerContext ctx,
			ExceptionEvent e) {
		// ConnectException causes are not logged here, because connect failures already reach the
		// caller through createChannel's future.
		if (log.isInfoEnabled() && !(e.getCause() instanceof ConnectException)) {
			log.info("未能捕获的异常", e.getCause());
		}
		try {
			// Pending requests on this channel are released first, so their waiting callers stop
			// before the channel is closed.
			SocketProcess.removeDataByChannelId(ctx.getChannel().getId());
		} catch (Exception ex) {
			log.error("通知失败", ex);
		}
		try{
			Channel channel = ctx.getChannel();
			// Waiting for the close inside the I/O thread that delivered this event would block
			// that thread, so the close runs on a new thread.
			CloseThread objCloseThread = new CloseThread(channel);
			objCloseThread.start();
		}catch(Exception ex){
			log.error("释放资源失败", ex);
		}
	}
	public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e)
			throws Exception {
		if (log.isDebugEnabled() && e instanceof ChannelStateEvent) {
			log.debug(e.toString());
		}
		// All events, not only the logged state events, pass to the superclass, which dispatches
		// them to messageReceived and exceptionCaught.
		super.handleUpstream(ctx, e);
	}
	public class CloseThread extends Thread{
		private Channel channel = null;
		public CloseThread(Channel channel){
			this.channel = channel;
		}
		public void run() {
			try{
				channel.close().awaitUninterruptibly();
				channel.getFactory().releaseExternalResources();
			}catch(Throwable ex){
				log.info("关闭资源出错", ex);
			}
		}
	}
}
