/*
 * A Netty upstream handler that turns each decoded FlyingTransferObject request into a reflective
 * call on a service registered in ServiceRegistry. On connect it records the client address in a
 * shared static map and, when FlyingServer's IP filter map is non-empty, rejects hosts missing
 * from it; close and disconnect remove the address. messageReceived resolves the instance and
 * Method, counts the call, picks an executor from QueueUtil and submits a QueueWorker, returning
 * at once. The worker invokes the method and writes the result or throwable back under the
 * request's sequence number. Failures before submission are answered with type 2 or 3.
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
import com.jalnovia.appframe.ext.flyingserver.server.FlyingServer;
import com.jalnovia.appframe.ext.flyingserver.util.SenderWorker;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * One instance may be shared by every pipeline, so the handler keeps no per-channel fields; all
 * shared state is static.
 */
@ChannelPipelineCoverage("all")
public class FlyingServerHandler extends SimpleChannelUpstreamHandler {
    private static transient Log log = LogFactory.getLog(FlyingServerHandler.class);
    /**
     * Used as a set of connected clients: key and value are the same remote address, and put and
     * remove come from I/O threads concurrently.
     */
    public static final Map CHANNEL_MAP = new ConcurrentHashMap();

    /**
     * 客户端连接服务器后触发
     */
    public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        /*
         * 增加连接上的客户端 Channel到列表中
         */
        CHANNEL_MAP.put((InetSocketAddress) ctx.getChannel().getRemoteAddress(), (InetSocketAddress) ctx.getChannel()
                .getRemoteAddress());
        /**
         * 配置了IP过滤列表时,检验客户端的IP地址
         */
        if (FlyingServer.IP_FILTER_MAP != null && !FlyingServer.IP_FILTER_MAP.isEmpty()) {
            // The address is stored in CHANNEL_MAP before this check, so a rejected client stays
            // listed until its close or disconnect event removes it.
            InetSocketAddress address = (InetSocketAddress) ctx.getChannel().getRemoteAddress();
            if (log.isDebugEnabled()) {
                log.debug("启用IP检查,客户端地址:" + address.getAddress().getHostAddress() + ":" + address.getPort());
            }
            if (!FlyingServer.IP_FILTER_MAP.containsKey(address.getAddress().getHostAddress())) {
                log.error("客户端地址:" + address.getAddress().getHostAddress() + ":" + address.getPort() + ",IP检查不通过");
                // Netty passes this to exceptionCaught, which closes the channel.
                throw new Exception("客户端地址:" + address.getAddress().getHostAddress() + ":" + address.getPort()
                        + ",IP检查不通过");
            }
        }
    }

    /**
     * 释放channel关闭
     */
    public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        CHANNEL_MAP.remove((InetSocketAddress) ctx.getChannel().getRemoteAddress());
    }
    
    /**
     * 释放channel关闭
     */
    public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        // Runs as well as channelClosed for the same channel; removing an absent key does nothing,
        // so the double removal is harmless.
        CHANNEL_MAP.remove((InetSocketAddress) ctx.getChannel().getRemoteAddress());
    }

    /**
     * 系统业务处理方法
     */
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
        // Type 3 survives only for an Error thrown after the cast, since the inner catch sees
        // Exceptions only and sets 2 for them.
        short rtnType = 3;
        FlyingTransferObject obj = null;
        try {
            // If the cast fails, obj stays null and the outer catch can only log, because no
            // sequence number is known.
            obj = (FlyingTransferObject) e.getMessage();
            try {
                /* 初始化并检查参数 */
                Class[] argsTypeClass = obj.getMethodType();
                /* 获得服务的实例对象 */
                Object instance = com.jalnovia.appframe.ext.flyingserver.server.util.ServiceRegistry
                        .getInstanceByInterfaceClassName(obj.getInterfaceClassName());
                if (instance == null) {
                    throw new Exception("无法获得接口[" + obj.getInterfaceClassName() + "]对应的实例");
                }
                /* 服务调用计数器+1 */
                com.jalnovia.appframe.ext.flyingserver.server.util.ServiceRegistry.accumulateServiceInvoke(obj
                        .getInterfaceClassName());
                /* 获得执行方法对象 */
                Method method = findMethod(getInterfaceClass(instance, obj.getInterfaceClassName()), obj
                        .getMethodName(), argsTypeClass);
                // The invoke counter was already incremented, so a request naming an unknown
                // method still counts as a call.
                if (method == null) {
                    throw new Exception("无法获得接口[" + obj.getInterfaceClassName() + "]对应的方法,方法名["
                            + obj.getMethodName() + "],方法参数[" + StringUtils.join(argsTypeClass, ",") + "]");
                }
                if (log.isDebugEnabled()) {
                    log.debug("序列:" + obj.getSeq());
                    log.debug("接口:" + obj.getInterfaceClassName());
                    log.debug("方法:" + obj.getMethodName());
                    log.debug("参数类型:" + StringUtils.join(argsTypeClass, ","));
                }

                /*
                 * 把调用的方法线程作为一个任务放到线程池里去执行。
                 */
                ExecutorService exec = null;
                /* 获得执行队列 */
                String queue = QueueUtil.getQueueNameByService(obj.getInterfaceClassName());
                // A service with no queue mapping runs on the queue named "default".
                if (queue == null) {
                    exec = QueueUtil.getDefaultQueue();
                }
                else {
                    exec = QueueUtil.getQueueByName(queue);
                }
                if (exec == null) {
                    throw new Exception("接口[" + obj.getInterfaceClassName() + "]无法获得执行队列");
                }
                // The worker keeps this channel so the reply goes back to the requesting
                // connection, and seq lets the client match it to its request.
                QueueWorker objQueueWorker = new QueueWorker(ctx.getChannel(), obj.getSeq(), instance, method, obj
                        .getArgs());
                // A rejected submission throws here and is answered as type 2, like any other
                // setup failure.
                exec.execute(objQueueWorker);
            }
            catch (Exception ex) {
                // Rethrown so the outer catch is the single place that builds the error reply.
                rtnType = 2;
                throw ex;
            }
        }
        catch (Throwable ex) {
            log.fatal("接受数据进行预处理出现异常", ex);
            if (obj != null) {
                try {
                    // The reply carries the request's seq, the failure type and the throwable
                    // itself.
                    FlyingTransferObject objFlyingTransferObject = new FlyingTransferObject(obj.getSeq(), rtnType, ex);
                    ctx.getChannel().write(objFlyingTransferObject);
                }
                catch (Throwable ex1) {
                    log.fatal("网络层或协议解析层出现问题", ex1);
                }
            }
            else {
                log.fatal("网络层或协议解析层出现问题,传输对象为空", ex);
            }
        }
    }

    /**
     * 记录非IO异常并关闭channel
     * 
     */
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
        // IOExceptions, such as a peer resetting the connection, are not logged, but every error
        // still closes the channel.
        if (!(e.getCause() instanceof IOException)) {
            log.error("未能捕获的异常", e.getCause());
        }
        ctx.getChannel().close();
    }
    
    public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
        if (log.isDebugEnabled() && e instanceof ChannelStateEvent) {
            log.debug(e.toString());
        }
        // The superclass dispatches to channelConnected, messageReceived and the other callbacks;
        // without this call none of them would run.
        super.handleUpstream(ctx, e);
    }
    
    private Method findMethod(Class clazz, String methodName, Class[] argsTypeClass) throws Exception {
        // getMethod finds only public methods, including inherited ones, whose parameter types
        // match exactly; otherwise NoSuchMethodException ends the request with a type 2 reply.
        return clazz.getMethod(methodName, argsTypeClass);
    }

    private Class getInterfaceClass(Object instance, String interfaceClassName) throws Exception {
        // Loads the interface through the instance's class loader without initializing it, then
        // checks that the registered instance really implements it.
        Class interfaceClass = Class.forName(interfaceClassName, false, instance.getClass().getClassLoader());
        if (!interfaceClass.isInstance(instance)) {
            throw new Exception("接口[" + interfaceClassName + "]与注册的实例类型不匹配");
        }
        return interfaceClass;
    }
    
    /**
     * Runs one service call on an executor thread and sends its outcome back on the channel it was
     * created with.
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
                // Exceptions thrown by the service arrive wrapped in InvocationTargetException, so
                // type 2 replies carry the wrapper.
                Object rtn = method.invoke(instance, args);
                // Type 1 marks a normal return; the value may be null.
                objFlyingTransferObject = new FlyingTransferObject(seq, (short) 1, rtn);
            }
            catch (Throwable ex) {
                objFlyingTransferObject = new FlyingTransferObject(seq, (short) 2, ex);
            }
            /*
             * 调用write方法返回调用结果和异常
             */
            if (QueueUtil.hasSenderQueue()) {
                // With a sender executor configured, the write happens on that executor instead of
                // this worker thread.
                QueueUtil.getSenderQueue().execute(new SenderWorker(channel, objFlyingTransferObject));
            }
            else {
                try {
                    // Without a sender executor, the worker thread writes the reply itself.
                    channel.write(objFlyingTransferObject);
                }
                catch (Throwable ex) {
                    log.fatal("返回消息给客户端出错", ex);
                }
            }
        }
    }
    
}
