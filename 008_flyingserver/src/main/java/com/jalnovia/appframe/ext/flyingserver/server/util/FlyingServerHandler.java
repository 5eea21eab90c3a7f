/*
 * Netty upstream handler that turns each decoded FlyingTransferObject request into a reflective
 * call on a registered service and replies on the same channel. messageReceived looks up the
 * service instance from ServiceRegistry, resolves the method and picks an executor via QueueUtil,
 * then hands a QueueWorker to that executor so the call never runs on the I/O thread. The worker
 * invokes the method and writes the result or throwable back, tagged with the request's sequence
 * number so the client can match replies. CHANNEL_MAP is static and shared by every handler
 * instance, holding the remote address of each connected peer.
 */
package com.jalnovia.appframe.ext.flyingserver.server.util;

import com.jalnovia.appframe.ext.flyingserver.codec.FlyingTransferObject;
import org.apache.commons.lang.StringUtils;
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
import org.jboss.netty.util.internal.ConcurrentHashMap;
import com.jalnovia.appframe.ext.flyingserver.util.SenderWorker;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ExecutorService;

@ChannelPipelineCoverage("all")
public class FlyingServerHandler extends SimpleChannelUpstreamHandler {


    private static transient Log log = LogFactory
            .getLog(FlyingServerHandler.class);

    /**
     * Keyed and valued by the peer's InetSocketAddress; added on connect and removed on both
     * disconnect and close, so the second removal for the same peer is a no-op.
     */
    public static final Map CHANNEL_MAP = new ConcurrentHashMap();

    public FlyingServerHandler() {
        super();
    }


    @Override
    public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e)
            throws Exception {
        CHANNEL_MAP.put((InetSocketAddress)ctx.getChannel().getRemoteAddress(),
                (InetSocketAddress)ctx.getChannel().getRemoteAddress());
    }

    @Override
    public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e)
            throws Exception {
        CHANNEL_MAP.remove((InetSocketAddress)ctx.getChannel().getRemoteAddress());
    }

    @Override
    public void channelDisconnected(ChannelHandlerContext ctx,
                                    ChannelStateEvent e) throws Exception {
        CHANNEL_MAP.remove((InetSocketAddress)ctx.getChannel().getRemoteAddress());
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
        FlyingTransferObject obj = null;
        try {
            // Set before anything else can fail, so the catch block can still answer with this
            // request's sequence number.
            obj = (FlyingTransferObject) e.getMessage();
            Class[] argsTypeClass = obj.getMethodType();
            Object instance = ServiceRegistry
                    .getInstanceByInterfaceClassName(obj
                            .getInterfaceClassName());
            if (instance == null) {
                throw new Exception("无法获得接口["
                        + obj.getInterfaceClassName() + "]对应的实例");
            }
            // Counted before method resolution, so calls that later fail on a missing method or
            // queue are still counted.
            ServiceRegistry.accumulateServiceInvoke(obj.getInterfaceClassName());

            // The result is discarded; getMethod throws NoSuchMethodException when the interface
            // does not declare this public signature, so only interface methods can be called even
            // though the implementation may expose more.
            findMethod(Class.forName(obj.getInterfaceClassName(), false,
                    instance.getClass().getClassLoader()), obj.getMethodName(),
                    argsTypeClass);

            // Resolved on the concrete class so Method.invoke in the worker binds to the
            // implementation's public method.
            Method method = findMethod(instance.getClass(), obj.getMethodName(),
                    argsTypeClass);
            if (method == null) {
                throw new Exception("无法获得接口["
                        + obj.getInterfaceClassName() + "]对应的方法,方法名["
                        + obj.getMethodName() + "],方法参数["
                        + StringUtils.join(argsTypeClass, ",") + "]");
            }

            if (log.isDebugEnabled()) {
                log.debug("序列:" + obj.getSeq());
                log.debug("接口:" + obj.getInterfaceClassName());
                log.debug("方法:" + obj.getMethodName());
                log.debug("参数类型:" + StringUtils.join(argsTypeClass, ","));
            }

            ExecutorService exec = null;
            // A service mapped to a named queue uses that executor; unmapped services share the
            // default one. A name with no matching executor leaves exec null and becomes an error
            // reply.
            String queue = QueueUtil.getQueueNameByService(obj.getInterfaceClassName());
            if (queue == null) {
                exec = QueueUtil.getDefaultQueue();
            } else {
                exec = QueueUtil.getQueueByName(queue);
            }
            if (exec == null) {
                throw new Exception("接口[" + obj.getInterfaceClassName() + "]无法获得执行队列");
            }

            QueueWorker objQueueWorker = new QueueWorker(ctx.getChannel(), obj.getSeq(),
                                                         instance, method, obj.getArgs());
            // Hands the call off so a slow service blocks only its queue, not the Netty I/O
            // thread.
            exec.execute(objQueueWorker);

        } catch (Throwable ex) {
            // Failures before queuing reply with status 3; if the message could not even be cast,
            // there is no sequence number to answer and the error is only logged.
            if (obj != null) {
                try {
                    FlyingTransferObject objFlyingTransferObject = new
                            FlyingTransferObject(
                            obj.getSeq(), (short) 3, ex);
                    ctx.getChannel().write(objFlyingTransferObject);
                } catch (Throwable ex1) {
                    log.fatal("网络层或协议解析层出现问题", ex1);
                }
            } else {
                log.fatal("网络层或协议解析层出现问题,传输对象为空", ex);
            }
        }

    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
        // IOExceptions are not logged, but the channel is closed for every cause.
        if (! (e.getCause() instanceof IOException)) {
            log.error("未能捕获的异常", e.getCause());
        }

        ctx.getChannel().close();
    }

    @Override
    public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws
            Exception {

        if (log.isDebugEnabled()) {
            if (e instanceof ChannelStateEvent) {
                log.debug(e.toString());
            }
        }

        // Without this delegation the typed callbacks such as messageReceived and channelConnected
        // would never be reached.
        super.handleUpstream(ctx, e);
    }

    /**
     * getMethod matches parameter types exactly and throws rather than returning null when nothing
     * matches.
     */
    private Method findMethod(Class clazz, String methodName, Class[] argsTypeClass) throws
            Exception {
        return clazz.getMethod(methodName, argsTypeClass);
    }

    /**
     * Runs on a QueueUtil executor thread; it owns everything needed to answer one request, so no
     * handler state is read after submission.
     */
    public class QueueWorker implements Runnable {

        private Channel channel = null;
        private int seq = 0;
        private Object instance = null;
        private Method method = null;
        private Object[] args = null;

        public QueueWorker(Channel channel, int seq, Object instance, Method method, Object[] args) {
            this.channel = channel;
            this.seq = seq;
            this.instance = instance;
            this.method = method;
            this.args = args;
        }

        public void run() {
            FlyingTransferObject objFlyingTransferObject = null;
            try {
                // Exceptions thrown by the service arrive wrapped in InvocationTargetException,
                // and that wrapper is what the status-2 reply carries.
                Object rtn = method.invoke(instance, args);
                objFlyingTransferObject =  new FlyingTransferObject(seq, (short) 1, rtn);
            } catch (Throwable ex) {
                objFlyingTransferObject =  new FlyingTransferObject(seq, (short) 2, ex);
            }

            // With a sender queue configured the write happens on that executor via SenderWorker;
            // otherwise it happens on this worker thread.
            if(QueueUtil.hasSenderQueue()){
                QueueUtil.getSenderQueue().execute(new SenderWorker(channel,objFlyingTransferObject));
            } else {
                try {
                    channel.write(objFlyingTransferObject);
                } catch (Throwable ex) {
                    log.fatal("返回消息给客户端出错", ex);
                }
            }
        }
    }
}
