/*
 * Opens a set of Netty client channels to the host and port of an InvokerLocator and sends
 * FlyingTransferObject requests over them. Requests go either straight through invokeRemote or
 * through a dynamic proxy built by createTempClient. connect must run before invokeRemote, because
 * it fills the channel array and sets the read timeout that invokeRemote uses. Each request picks
 * a channel round-robin from a shared counter, writes through a SocketProcess and blocks until the
 * reply arrives. Settings come from the constructor map first, then ClientConfig, then built-in
 * defaults.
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

public class Client {
	private static transient Log log = LogFactory.getLog(Client.class);
	private int readTimeOut = 0;
	private InvokerLocator invoker = null;
	/**
	 * Stays null until connect runs; invokeRemote reads its length, so connect must come first.
	 */
	private Channel[] channel = null;
	private Map parameters = null;
	/**
	 * Shared by all callers; it only advances when there is more than one channel.
	 */
	private AtomicLong counter = new AtomicLong();
	public Client(InvokerLocator invoker, Map parameters) {
		this.invoker = invoker;
		this.parameters = parameters;
	}
	public InvokerLocator getInvoker() {
		return invoker;
	}
	public void connect() throws Exception {
		// Each channel gets its own bootstrap and thread pools from createChannel; if one connect
		// fails, the exception leaves connect and the remaining slots stay null.
		int num = getParameter("client.channel.num", 1);
		channel = new Channel[num];
		for (int i = 0; i < num; i++) {
			channel[i] = createChannel();
		}
		// Set after the channels are created, with a default of 600, and passed to every
		// SocketProcess.readData call.
		readTimeOut = getParameter("client.tcp.readTimeOut", 600);
	}
	public void disconnect() {
		if (channel != null && channel.length > 0) {
			for (int i = 0; i < channel.length; i++) {
				try {
					// The id is taken before closing so that the pending replies of this channel
					// can still be found and dropped.
					Integer channelId = channel[i].getId();
					// The close runs on its own thread, so disconnect returns without waiting for
					// any channel to finish closing.
					CloseThread objCloseThread = new CloseThread(channel[i]);
					objCloseThread.start();
					try {
						//通知阻止获得返回信息
						SocketProcess.removeDataByChannelId(channelId);
					} catch (Exception ex) {
						log.error("Notification failed. ", ex);
					}
				} catch (Exception ex) {
					// A failure on one slot, such as a null channel, is printed and the loop moves
					// on to the next slot.
					ex.printStackTrace();
				}
			}
		}
	}
	public FlyingTransferObject invokeRemote(
			FlyingTransferObject objFlyingTransferObject) throws Exception {
		Channel selectChannel = null;
		if (channel.length == 1) {
			selectChannel = channel[0];
		} else {
			// With 3 channels, successive calls move the counter to 1, 2, 3, 4, which selects
			// slots 1, 2, 0, 1.
			counter.addAndGet(1);
			selectChannel = channel[(int) (counter.longValue() % channel.length)];
		}

		// A new SocketProcess is made for each call; the thread blocks in readData for up to
		// readTimeOut.
		SocketProcess objSocketProcess = new SocketProcess(selectChannel);
		objSocketProcess.writeData(objFlyingTransferObject);
		return objSocketProcess.readData(readTimeOut);
	}
	/**
	 * Every call on the returned proxy goes through TempInvocationHandler and then invokeRemote on
	 * this client.
	 */
	public Object createTempClient(Class interfaceClass) throws Exception {
		return ProxyUtil.getProxyObject(Thread.currentThread()
				.getContextClassLoader(), new Class[] { interfaceClass },
				new TempInvocationHandler(this));
	}
	private Channel createChannel() throws Exception {
		Channel rtn = null;
		// Only "oio" selects the blocking factory, which uses the worker pool alone; "nio" and any
		// other value use NIO with acceptor and worker pools.
		String io = getParameter("client.channel.io", "nio");
		int acceptor = getParameter("client.channel.thread.acceptor", 3);
		int worker = getParameter("client.channel.thread.worker", 3);
		ClientBootstrap bootstrap = null;
		if (io.equals("oio")) {
			bootstrap = new ClientBootstrap(new OioClientSocketChannelFactory(
					Executors.newFixedThreadPool(worker)));
		} else if (io.equals("nio")) {
			bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(
					Executors.newFixedThreadPool(acceptor), Executors
							.newFixedThreadPool(worker)));

		} else {
			bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory(
					Executors.newFixedThreadPool(acceptor), Executors
							.newFixedThreadPool(worker)));
		}

		// The pipeline decodes replies into FlyingTransferObject and passes them to
		// FlyingClientHandler, which hands them to the waiting request.
		bootstrap.setPipelineFactory(new FlyingObjectPipelineFactory(
				new FlyingClientHandler()));

		bootstrap.setOption("sendBufferSize", getParameter(
				"client.tcp.sendBufferSize", 20480)); // 发送缓冲区大小
		bootstrap.setOption("receiveBufferSize", getParameter(
				"client.tcp.receiveBufferSize", 20480)); // 接收缓冲区大小
		bootstrap.setOption("tcpNoDelay", getParameter(
				"client.tcp.tcpNoDelay", true)); // 不延迟，消息立即发送
		bootstrap.setOption("keepAlive", getParameter("client.tcp.keepAlive",
				true)); // 长连接
		bootstrap.setOption("reuseAddress", getParameter(
				"client.tcp.reuseAddress", 20480)); // 重用相同地址
		bootstrap.setOption("connectTimeoutMillis", getParameter(
				"client.tcp.connectTimeoutMillis", 3000)); // 等待连接的时间
		bootstrap.setOption("backlog", getParameter("client.tcp.backlog", 20)); // 连接请求缓冲区长度

		// 准备连接服务器
		ChannelFuture future = bootstrap.connect(new InetSocketAddress(
				invoker.getHost(), invoker.getPort()));
		// Waits for the connect to finish; on failure it frees this bootstrap's thread pools and
		// rethrows the cause.
		rtn = future.awaitUninterruptibly().getChannel();
		if (!future.isSuccess()) {
			bootstrap.releaseExternalResources();
			rtn = null;
			throw new Exception(future.getCause());
		}
		return rtn;
	}
	public class CloseThread extends Thread {
		private Channel channel = null;
		public CloseThread(Channel channel) {
			this.channel = channel;
		}
		public void run() {
			try {
				channel.close().awaitUninterruptibly();
				// Each channel has its own factory from createChannel, so releasing it stops only
				// this channel's thread pools.
				channel.getFactory().releaseExternalResources();
			} catch (Exception ex) {
				log.info("Closing Channel resource exceiption.....");
			}
		}
	}
	public class TempInvocationHandler implements InvocationHandler {
		private Client client = null;
		public TempInvocationHandler(Client client) {
			this.client = client;
		}
		/**
		 * Object methods are answered locally; every other call is sent as the declaring interface
		 * name, the method name, the parameter types and the args.
		 */
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			String interfaceName = method.getDeclaringClass().getName();
			String methodName = method.getName();
			Class[] methodType = method.getParameterTypes();
			Object response = null;
			// Object methods are answered locally and never sent to the server.
			if (method.getDeclaringClass() == Object.class) {
				return ProxyUtil.answerObjectMethod(proxy, method, args);
			}
			try {
				FlyingTransferObject rtn = null;
				try {
					rtn = client.invokeRemote(new FlyingTransferObject(
							interfaceName, methodName, methodType, args));
				} catch (Exception ex) {
					throw ex;
				}
				// A null reply, or one that has none of the three status flags, makes the proxy
				// method return null.
				if (rtn != null) {
					if (rtn.isBusinessSuccess()) {
						response = rtn.getRtnObject();
					} else if (rtn.isBusinessException()) {
						// The server sends the InvocationTargetException of its reflective call;
						// the business exception inside it is thrown. Failures outside the
						// business logic become FlyingSystemException.
						Throwable business = (Throwable) rtn.getRtnObject();
						if (business instanceof InvocationTargetException) {
							throw ((InvocationTargetException) business).getTargetException();
						}
						throw business;
					} else if (rtn.isNonBusiness()) {
						// Failures outside the business method are wrapped so that callers can
						// tell transport or server faults apart from business exceptions.
						throw new FlyingSystemException((Exception) rtn
								.getRtnObject());
					}
				}
				return response;
			} catch (Exception cnc) {
				throw cnc;
			}
		}
	}
	/**
	 * Lookup order is the constructor map, then ClientConfig, then the default, and blank values
	 * are skipped; for example, a map value of " oio " becomes "oio".
	 */
	private String getParameter(String key, String defaultValue) {
		String rtn = null;
		if (parameters != null && !StringUtils.isBlank((String) parameters.get(key))) {
			rtn = (String) parameters.get(key);
		}
		if (rtn == null && !StringUtils.isBlank(ClientConfig.getClientConfig(key))) {
			rtn = ClientConfig.getClientConfig(key);
		}
		if (!StringUtils.isBlank(rtn)) {
			rtn = rtn.trim();
		}else{
			rtn = defaultValue;
		}
		return rtn;
	}
	/**
	 * Only strings made entirely of digits are parsed, so "-1" or " 5 " fall back to the default;
	 * a digit string too large for an int makes parseInt throw.
	 */
	private int getParameter(String key, int defaultValue) {
		int rtn = 0;
		String value = null;
		if (parameters != null && !StringUtils.isBlank((String) parameters.get(key))) {
			value = (String) parameters.get(key);
		}
		if (value == null && !StringUtils.isBlank(ClientConfig.getClientConfig(key))) {
			value = ClientConfig.getClientConfig(key);
		}
		if (!StringUtils.isBlank(value)&&StringUtils.isNumeric(value)) {
			 rtn = Integer.parseInt(value);
		}else{
			rtn = defaultValue;
		}
		return rtn;
	}
	/**
	 * Only the exact strings "true" and "false" are accepted; "TRUE" or "yes" give the default.
	 */
	private boolean getParameter(String key, boolean defaultValue) {
		boolean rtn = false;
		String value = null;
		if (parameters != null && !StringUtils.isBlank((String) parameters.get(key))) {
			value = (String) parameters.get(key);
		}
		if (value == null && !StringUtils.isBlank(ClientConfig.getClientConfig(key))) {
			value = ClientConfig.getClientConfig(key);
		}
		if (!StringUtils.isBlank(value) && (value.equals("true")||value.equals("false"))) {
			 rtn = Boolean.parseBoolean(value);
		}else{
			rtn = defaultValue;
		}
		return rtn;
	}
}
