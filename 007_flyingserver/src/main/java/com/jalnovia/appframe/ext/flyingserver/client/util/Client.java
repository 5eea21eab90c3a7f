/*
 * Opens one or more Netty client connections to a single host and port, sends request objects over
 * them and returns the replies. It also builds dynamic proxies that turn interface method calls
 * into such requests. Settings are looked up first in the per-client parameter map, then in
 * ClientConfig, then in a hard-coded default. connect must run before invokeRemote or any proxy
 * call, because it builds the channel array and read timeout they use. disconnect starts closing
 * every channel and fails requests still waiting on them.
 */
package com.jalnovia.appframe.ext.flyingserver.client.util;

import com.jalnovia.appframe.ext.flyingserver.client.config.ClientConfig;
import com.jalnovia.appframe.ext.flyingserver.client.socket.FlyingSystemException;
import com.jalnovia.appframe.ext.flyingserver.client.socket.SocketProcess;
import com.jalnovia.appframe.ext.flyingserver.codec.FlyingObjectPipelineFactory;
import com.jalnovia.appframe.ext.flyingserver.codec.FlyingTransferObject;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;
import org.jboss.netty.channel.socket.oio.OioClientSocketChannelFactory;
import com.jalnovia.appframe.ext.flyingserver.util.ProxyUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class Client
{

    private static transient Log log = LogFactory.getLog(Client.class);

    /**
     * Seconds to wait for each reply, set by connect. Zero or less waits without limit.
     */
    private int readTimeOut = 0;

    /**
     * 配置的协议描述
     */
    private InvokerLocator invoker = null;

    /**
     * 所有连接通道的数组，多数情况下为只有一个元素的数组
     */
    private Channel[] channel = null;

    /**
     * 扩展参数的集合，建立连接时的一些配置
     */
    private Map parameters = null;

    /**
     * 计数器，主要用于轮询策略时判断连接的序号
     */
    private AtomicLong counter = new AtomicLong();

    /**
     * 通过协议描述，以及参数集合构造一个连接对象
     * 
     * @param invoker 协议描述
     * @param parameters 参数集合
     */
    public Client(InvokerLocator invoker, Map parameters)
    {
        this.invoker = invoker;
        this.parameters = parameters;
    }

    public InvokerLocator getInvoker()
    {
        return invoker;
    }

    /**
     * 建立连接，会根据不同的参数建立一个或多个连接
     * 
     * @throws Exception
     */
    public void connect() throws Exception
    {
        // Defaults to 1 channel. Each channel gets its own bootstrap and thread pools, and a
        // failed connect throws out of the loop, leaving later slots null.
        int num = this.getParameter(ClientConfig.CLIENT_CHANNEL_NUM, 1);

        channel = new Channel[num];

        for (int i = 0; i < num; i++)
        {
            this.channel[i] = this.createChannel();
        }

        // Literal key equal to ClientConfig.CLIENT_TCP_READTIMEOUT; the default is 600 seconds.
        readTimeOut = getParameter("client.tcp.readTimeOut", 600);
    }

    /**
     * 释放资源，关闭连接
     */
    public void disconnect()
    {
        // 如果连接池不为空
        if (this.channel != null && this.channel.length > 0)
        {
            // 关闭所有的连接
            for (int i = 0; i < this.channel.length; i++)
            {
                try
                {
                    // Closing runs on its own thread so this loop does not block on each close.
                    CloseThread objCloseThread = new CloseThread(this.channel[i]);
                    objCloseThread.start();

                    try
                    {
                        // Wakes threads blocked in readData on this channel with a
                        // ChannelConnectException instead of letting them wait out their timeout.
                        SocketProcess.removeDataByChannelId(this.channel[i].getId());
                    }
                    catch (Exception e)
                    {
                        Client.log.error("通知失败", e);
                    }
                }
                catch (Throwable ex)
                {
                    // Catching per channel lets the remaining channels still be processed after
                    // one fails.
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 请求远程服务端并返回处理结果对象，同步等待直到有结果返回
     * 
     * @param objFlyingTransferObject 传输的对象
     * @return 请求结果的封装对象
     * @throws Exception
     */
    public FlyingTransferObject invokeRemote(FlyingTransferObject objFlyingTransferObject) throws Exception
    {
        Channel selectChannel = null;

        // 如果长度大于一，则采用简单的轮询进行负载均衡
        if (this.channel.length == 1)
        {
            selectChannel = this.channel[0];
        }
        else
        {
            // The counter picks channels in turn. For 3 channels, the first calls see counter
            // values 1, 2, 3, 4 and use channel[1], channel[2], channel[0], channel[1].
            counter.addAndGet(1);
            selectChannel = this.channel[(int) (counter.longValue() % this.channel.length)];
        }

        // A fresh SocketProcess per call keeps each request's sequence and handler apart. The
        // write registers the request, then the read blocks up to readTimeOut seconds.
        SocketProcess objSocketProcess = new SocketProcess(selectChannel);
        objSocketProcess.writeData(objFlyingTransferObject);
        return objSocketProcess.readData(readTimeOut);
    }

    /**
     * 根据client相关的信息创建某个服务接口的代理类
     * 
     * @param interfaceClass 接口类型
     * @return 代理对象
     * @throws Exception
     */
    public Object createTempClient(Class interfaceClass) throws Exception
    {
        // The handler holds this client, so proxy calls use its current channels and timeout.
        return ProxyUtil.getProxyObject(Thread.currentThread().getContextClassLoader(), new Class[] { interfaceClass },
            new TempInvocationHandler(this));
    }

    /**
     * 通过连接信息以及配置信息建立连接，并返回连接对象
     * 
     * @return 连接
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    private Channel createChannel() throws Exception
    {
        Channel rtn = null;

        // 根据配置创建nio或者oio的线程池,先获得该配置属性
        String io = this.getParameter(ClientConfig.CLIENT_CHANNEL_IO, "nio");
        int acceptor = this.getParameter(ClientConfig.CLIENT_CHANNEL_THREAD_ACCEPTOR, 3);
        int worker = this.getParameter(ClientConfig.CLIENT_CHANNEL_THREAD_WORKER, 3);

        // 根据io的配置来构造对应的Bootstrap对象
        ClientBootstrap bootstrap = null;

        // Only the exact value oio selects blocking sockets with just the worker pool. nio and any
        // other value build the NIO factory, which also takes the acceptor pool.
        if (io.equals("oio"))
        {
            bootstrap = new ClientBootstrap(new OioClientSocketChannelFactory(Executors.newFixedThreadPool(worker)));
        }
        else if (io.equals("nio"))
        {
            bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(Executors
                .newFixedThreadPool(acceptor), Executors.newFixedThreadPool(worker)));
        }
        else
        {
            bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(Executors
                .newFixedThreadPool(acceptor), Executors.newFixedThreadPool(worker)));
        }

        // 初始化连接的对象以及pipeline
        FlyingClientHandler handler = new FlyingClientHandler();
        // Each channel gets a new handler, but replies are routed through the static request map,
        // not through the handler instance.
        bootstrap.setPipelineFactory(new FlyingObjectPipelineFactory(handler));

        // 设置一些配置的属性
        bootstrap.setOption("sendBufferSize", this.getParameter(ClientConfig.CLIENT_TCP_SENDBUFFERSIZE, 20480));
        // Option names without a child. prefix apply to the client channel itself. Buffer sizes
        // are bytes and the connect timeout is milliseconds, defaulting to 20480, 20480 and 3000.
        bootstrap.setOption("receiveBufferSize", this.getParameter(ClientConfig.CLIENT_TCP_RECEIVEBUFFERSIZE, 20480));
        bootstrap.setOption("tcpNoDelay", this.getParameter(ClientConfig.CLIENT_TCP_TCPNODELAY, true));
        bootstrap.setOption("keepAlive", this.getParameter(ClientConfig.CLIENT_TCP_KEEPALIVE, true));
        bootstrap.setOption("reuseAddress", this.getParameter(ClientConfig.CLIENT_TCP_REUSEADDRESS, true));
        bootstrap.setOption("connectTimeoutMillis", this.getParameter(ClientConfig.CLIENT_TCP_CONNECTTIMEOUTMILLIS, 3000));
        bootstrap.setOption("backlog", this.getParameter(ClientConfig.CLIENT_TCP_BACKLOG, 20));

        // 根据地址和端口来建立连接
        ChannelFuture future = bootstrap.connect(new InetSocketAddress(invoker.getHost(), invoker.getPort()));
        // Blocks until the attempt finishes, ignoring interrupts, bounded by connectTimeoutMillis.
        rtn = future.awaitUninterruptibly().getChannel();

        if (!future.isSuccess())
        {
            // On failure the thread pools created above are shut down and the cause is wrapped in
            // a plain Exception.
            bootstrap.releaseExternalResources();
            rtn = null;
            throw new Exception(future.getCause());
        }

        return rtn;
    }

    /**
     * 从参数列表中获得对应于key值的参数值
     * 
     * @param key key值
     * @param defaultValue 默认值
     * @return 参数值
     */
    private String getParameter(String key, String defaultValue)
    {
        // Looks the key up in the per-client map, then in ClientConfig, and returns the trimmed
        // value. It returns defaultValue when both are null or blank. Map values must be strings
        // or the cast throws ClassCastException.
        String rtn = null;

        // 如果不为空并且在列表中能找到该值
        if ((this.parameters != null) && !StringUtils.isBlank((String) this.parameters.get(key)))
        {
            rtn = (String) this.parameters.get(key);
        }

        // 如果没找到
        if (rtn == null)
        {
            // 全局是否有相关的值，有则使用
            if (!StringUtils.isBlank(ClientConfig.getClientConfig(key)))
            {
                rtn = ClientConfig.getClientConfig(key);
            }
        }

        if (!StringUtils.isBlank(rtn))
        {
            rtn = rtn.trim();
        }
        else
        {
            // 否则直接设置为默认值
            rtn = defaultValue;
        }

        return rtn;
    }

    /**
     * 从参数列表中获得对应于key值的参数值
     * 
     * @param key key值
     * @param defaultValue 默认值
     * @return 参数值
     */
    private int getParameter(String key, int defaultValue)
    {
        int rtn = 0;
        String value = null;

        // 如果不为空并且在列表中能找到该值
        if ((this.parameters != null) && !StringUtils.isBlank((String) this.parameters.get(key)))
        {
            value = (String) this.parameters.get(key);
        }

        // 如果没找到
        if (value == null)
        {
            // 全局是否有相关的值，有则使用
            if (!StringUtils.isBlank(ClientConfig.getClientConfig(key)))
            {
                value = ClientConfig.getClientConfig(key);
            }
        }

        // Same lookup order as the String overload, but the value is not trimmed and must be all
        // digits per StringUtils.isNumeric. So -1, or 20 with a trailing space, gives
        // defaultValue. A digit string beyond int range, such as 3000000000, makes parseInt throw
        // NumberFormatException.
        if (!StringUtils.isBlank(value) && StringUtils.isNumeric(value))
        {
            rtn = Integer.parseInt(value);
        }
        else
        {
            // 否则直接设置为默认值
            rtn = defaultValue;
        }

        return rtn;
    }

    /**
     * 从参数列表中获得对应于key值的参数值
     * 
     * @param key key值
     * @param defaultValue 默认值
     * @return 参数值
     */
    private boolean getParameter(String key, boolean defaultValue)
    {
        boolean rtn = false;
        String value = null;

        // 如果不为空并且在列表中能找到该值
        if ((this.parameters != null) && !StringUtils.isBlank((String) this.parameters.get(key)))
        {
            value = (String) this.parameters.get(key);
        }

        // 如果没找到
        if (value == null)
        {
            // 全局是否有相关的值，有则使用
            if (!StringUtils.isBlank(ClientConfig.getClientConfig(key)))
            {
                value = ClientConfig.getClientConfig(key);
            }
        }

        // Only the exact lowercase strings true and false are accepted; TRUE or yes falls back to
        // defaultValue.
        if (!StringUtils.isBlank(value) && (value.equals("true") || value.equals("false")))
        {
            rtn = Boolean.parseBoolean(value);
        }
        else
        {
            // 否则直接设置为默认值
            rtn = defaultValue;
        }

        return rtn;
    }

    /**
     * Proxy handler that sends each interface call as a FlyingTransferObject built from the
     * declaring interface name, method name, parameter types and arguments. It maps the reply back
     * to a return value or a thrown exception.
     */
    public class TempInvocationHandler implements InvocationHandler
    {

        private Client client = null;

        public TempInvocationHandler(Client client)
        {
            this.client = client;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            String interfaceName = method.getDeclaringClass().getName();
            String methodName = method.getName();
            Class[] methodType = method.getParameterTypes();
            Object response = null;

            // Object methods are answered locally and never sent to the server
            if (method.getDeclaringClass() == Object.class)
            {
                return ProxyUtil.answerObjectMethod(proxy, method, args);
            }

            try
            {
                FlyingTransferObject rtn = null;

                try
                {
                    // 通过代理类对连接类的引用直接远程调用，并获得对应的响应对象
                    rtn = client.invokeRemote(new FlyingTransferObject(interfaceName, methodName, methodType, args));
                }
                catch (Exception ex)
                {
                    // client异常
                    throw ex;
                }

                // A null reply, or one with none of the three outcome flags set, makes the call
                // return null. A non-business failure reaches the caller as the unchecked
                // FlyingSystemException with the remote throwable as cause.
                if (rtn != null)
                {
                    if (rtn.isBusinessSuccess())
                    {
                        // 业务执行成功，返回值
                        response = rtn.getRtnObject();
                    }
                    else if (rtn.isBusinessException())
                    {
                        // 业务层异常,服务端送回的是反射调用的InvocationTargetException,抛出其中的业务异常
                        Throwable business = (Throwable) rtn.getRtnObject();
                        if (business instanceof InvocationTargetException)
                        {
                            // Unwrapping gives the caller the exception the remote method itself
                            // threw rather than the reflection wrapper.
                            throw ((InvocationTargetException) business).getTargetException();
                        }
                        throw business;
                    }
                    else if (rtn.isNonBusiness())
                    {
                        // 非业务层异常
                        throw new FlyingSystemException((Throwable) rtn.getRtnObject());
                    }
                }
            }
            catch (Throwable cnc)
            {
                throw cnc;
            }

            return response;
        }
    }

    /**
     * Closes one channel and then shuts down its factory's thread pools, off the caller's thread.
     * Each channel has its own bootstrap, so releasing its factory affects no other channel.
     */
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
                Client.log.info("关闭资源出错", ex);
            }
        }
    }
}
