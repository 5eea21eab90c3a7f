/*
 * Routes calls made on a Java dynamic proxy to one of several remote servers, and keeps the set of
 * reachable servers up to date. init wraps each locator in a Client and connects it, keeping the
 * connected ones in availableServers. It then picks a load balancer from configuration and may
 * schedule ClusterCheckMemberTask on a daemon Timer. invoke gets a Client from
 * findAvailableServer, sends a FlyingTransferObject and turns the reply into a return value or an
 * exception, dropping the Client on system failures. The timer task shares the same two lists: it
 * heartbeats idle available clients and reconnects locators that have no live Client.
 */
package com.jalnovia.appframe.ext.flyingserver.client;

import com.jalnovia.appframe.ext.flyingserver.base.ISystem;
import com.jalnovia.appframe.ext.flyingserver.client.config.ClientConfig;
import com.jalnovia.appframe.ext.flyingserver.client.socket.ChannelConnectException;
import com.jalnovia.appframe.ext.flyingserver.client.socket.FlyingSystemException;
import com.jalnovia.appframe.ext.flyingserver.client.socket.ReadTimeOutException;
import com.jalnovia.appframe.ext.flyingserver.client.util.Client;
import com.jalnovia.appframe.ext.flyingserver.client.util.InvokerLocator;
import com.jalnovia.appframe.ext.flyingserver.client.util.LoadBalancer;
import com.jalnovia.appframe.ext.flyingserver.codec.FlyingTransferObject;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import com.jalnovia.appframe.ext.flyingserver.util.ProxyUtil;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 客户端服务访问的动态代理客户端类
 */
class ClusterTransporterClient implements InvocationHandler, Serializable {
	private static transient Log log = LogFactory.getLog(ClusterTransporterClient.class);

	private static final long serialVersionUID = 741856748201165821L;
  
	/** 客户端参数 */
	private Map parameters = null;
	/** 定时器 */
	private Timer timer = null;
	/** 定时器的同步锁 */
	private Object timerLock = new Object();
	/** 所有的服务 */
	private ArrayList allServers = new ArrayList();
	/** 所有的可用服务 */
	private ArrayList availableServers = new ArrayList();
	/** 负载均衡的方法 */
	private LoadBalancer loadBalancer = null;
	
	/**
	 * 构造方法
	 * 
	 * @param locator String[]
	 * @throws Exception
	 */
	public ClusterTransporterClient(String[] locator, Map parameters) throws Exception {
		// Each address string becomes an InvokerLocator, in input order, before the shared init
		// runs.
		InvokerLocator[] objInvokerLocator = new InvokerLocator[locator.length];
		for (int i = 0; i < objInvokerLocator.length; i++) {
			objInvokerLocator[i] = new InvokerLocator(locator[i]);
		}

		init(objInvokerLocator, parameters);
	}
	/**
	 * 构造方法
	 * 
	 * @param locator InvokerLocator[]
	 * @throws Exception
	 */
	public ClusterTransporterClient(InvokerLocator[] locator, HashMap parameters) throws Exception {
		init(locator, parameters);
	}
	
	/**
	 * 初始化集群服务
	 * 
	 * @param locator InvokerLocator[]
	 * @throws Exception
	 */
	private void init(InvokerLocator[] locator, Map parameters) throws Exception {
		this.parameters = parameters;

		// Every locator goes into allServers whether or not it connects, so the check task can try
		// it again later. Only locators whose Client connects also get an entry in
		// availableServers.
		for (int i = 0; i < locator.length; i++) {
			allServers.add(locator[i]);

			try {
				Client client = new Client(locator[i], parameters);
				client.connect();

				availableServers.add(client);
				if (log.isInfoEnabled()) log.info("server[" + locator[i] + "] available");
			} catch (Exception ex) {
				// A failed connect is logged, not thrown, so construction succeeds even when no
				// server is reachable; invoke then fails until a server is added to
				// availableServers.
				if (log.isInfoEnabled()) {
					// 连接异常时打印异常，别的情况下只打印简单的信息
					if (ex instanceof ConnectException) {
						log.info("server[" + locator[i] + "] unavailable", ex);
					} else {
						log.info("server[" + locator[i] + "] unavailable");
					}
				}
			}
		}

		// The balancer is chosen by exact string match: 'random' gives RandomLoadBalancer, and
		// 'roundrobin' or any other value gives RoundRobinLoadBalancer.
		String strLoadBalance = ClientConfig.getClientConfig("client.cluster.loadbalance");
		/** 根据配置选择负载均衡算法 */
		if (strLoadBalance.equals("roundrobin")) {
			loadBalancer = new RoundRobinLoadBalancer();
		} else if (strLoadBalance.equals("random")) {
			loadBalancer = new RandomLoadBalancer();
		}else{// 如果没有配置负载均衡，默认采用轮询
			loadBalancer = new RoundRobinLoadBalancer();
		}

		// 集群：启动定时器
		String enable = ClientConfig.getClientConfig("client.cluster.check.enable");
		// Member checking runs only when client.cluster.check.enable is 'true' or '1' after
		// trimming and the interval is a non-blank digit string. Otherwise no timer is created,
		// and servers that failed in init are never added back by this code.
		if (!StringUtils.isBlank(enable) && (enable.trim().equals("true") || enable.trim().equals("1"))) {
			String interval = ClientConfig.getClientConfig("client.cluster.check.interval");
			String idleCheckInterval = ClientConfig.getClientConfig("client.cluster.idle_check.interval");
			if (!StringUtils.isBlank(interval) && StringUtils.isNumeric(interval)) {
				if (timer == null) {//防止产生多个timer
					synchronized (timerLock) {//所有启动Timer的地方都加同步锁
						if (timer == null) {
							try {
								// A daemon timer thread does not keep the JVM alive.
								timer = new Timer(true);
								int idleCheckIntervalNumber = 10 * 60;// 默认为10分钟
								if (!StringUtils.isBlank(idleCheckInterval) && StringUtils.isNumeric(idleCheckInterval)) {
									idleCheckIntervalNumber = Integer.parseInt(idleCheckInterval);
								}
	
								// Both settings are in seconds, and the idle interval falls back
								// to 600. Example: interval '30' and idle '120' run the task 1000
								// ms after start and then every 30000 ms, with a 120000 ms idle
								// threshold.
								timer.schedule(new ClusterCheckMemberTask(allServers, availableServers, idleCheckIntervalNumber * 1000), 1000, Integer.parseInt(interval) * 1000);
							} catch (Exception ex) {
								// A scheduling failure is only logged, so the cluster client stays
								// usable without member checking.
								log.error("Failed to start the regular member checking", ex);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 关闭集群客户端
	 */
	public synchronized void clear() {
		// The timer is cancelled first so no further check runs are scheduled. Then each Client in
		// availableServers is disconnected, and a failure on one does not stop the others.
		try {
			if (timer != null) {
				timer.purge();
				timer.cancel();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Iterator iter = availableServers.iterator();
		Client item = null;
		while (iter.hasNext()) {
			item = (Client) iter.next();
			try {
				item.disconnect();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	/**
	 * 获得动态代理对象
	 */
	public Object createTransporterClient(Class targetClass) throws Exception {
		// The proxy is built with the thread context class loader and sends every call on it to
		// invoke, with this object as the handler.
		return ProxyUtil.getProxyObject(Thread.currentThread().getContextClassLoader(), new Class[] { targetClass }, this);
	}

	/**
	 * 执行获得的动态代理对象的方法
	 */
	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		String interfaceName = method.getDeclaringClass().getName();
		String methodName = method.getName();

		Object response = null;

		// Object methods are answered locally and never sent to the server.
		if (method.getDeclaringClass() == Object.class) {
			return ProxyUtil.answerObjectMethod(proxy, method, args);
		}

		boolean bFailOver = false;
		do {
			Client remotingClient = null;
			try {
				bFailOver = false;

				// The Client is chosen under the availableServers lock. Null means the list was
				// empty, which is thrown as a FlyingSystemException so it goes through the same
				// catch as transport failures.
				remotingClient = findAvailableServer();

				FlyingTransferObject rtn = null;
				if (remotingClient == null) {
					throw new FlyingSystemException("No available server in the cluster.");
				} else {
					// 获取服务器开始时间
					long svBeginTime = System.currentTimeMillis();
					try {
						// Interface name, method name and parameter types identify the target on
						// the server, and the arguments are sent as given. Any exception other
						// than ReadTimeOutException is wrapped in FlyingSystemException.
						rtn = remotingClient.invokeRemote(new FlyingTransferObject(interfaceName, methodName, method
								.getParameterTypes(), args));
					} catch (ReadTimeOutException ex) {
						// 超时的异常直接抛出
						throw ex;
					} catch (ChannelConnectException ex) {
						// 通道连接的异常转换为系统异常
						throw new FlyingSystemException(ex);
					} catch (Exception ex) {
						throw new FlyingSystemException(ex);
					}
					// 获取服务器结束时间
					long svEndTime = System.currentTimeMillis();
					long costTime = svEndTime - svBeginTime;

					// 打印调用服务器时间信息 服务地址:interfaceName:methodName:costTime
					if (log.isDebugEnabled()) {
						log.debug("--- invoke available server:[" + remotingClient.getInvoker().getLocator());
						log.debug("--- invoke info:[interfaceName:" + interfaceName + "  methodName:" + methodName + "].");
						log.debug("--- invoke cost time:[" + costTime + "ms].");
					}

					// A null reply leaves response null, so the proxy call returns null. A
					// business exception is wrapped so the InvocationTargetException handler
					// unwraps it; a non-business failure is handled like a transport failure and
					// drops this server.
					if (rtn != null) {
						if (rtn.isBusinessSuccess()) {
							response = rtn.getRtnObject();
						} else if (rtn.isBusinessException()) {
							throw new InvocationTargetException((Exception) rtn.getRtnObject());
						} else if (rtn.isNonBusiness()) {
							throw new FlyingSystemException((Exception) rtn.getRtnObject());
						}
					}
				}
				break;
			} catch (FlyingSystemException cnc) {
				// 当前服务不可用，从可用服务器列表当中清除
				boolean removed = false;
				synchronized (availableServers) {
					// Removal matches this exact Client under the list lock. If two threads fail
					// on the same Client, only the one that removes it disconnects it; when no
					// server was found, remotingClient is null and nothing is removed.
					removed = availableServers.remove(remotingClient);
				}
				if (removed) {
					disconnectQuietly(remotingClient);
				}
				// The call fails with the original exception, and later calls pick from the
				// reduced list.
				throw cnc;
			} catch (InvocationTargetException itex) {
				if (remotingClient != null) {
					String remoteServer = null;
					try {
						remoteServer = "Exception from server[" + remotingClient.getInvoker().toString() + "].";
					} catch (Exception _ex) {
					}
					if (!StringUtils.isBlank(remoteServer)) {
						if (log.isInfoEnabled()) log.info(remoteServer);
					}
				}
				Throwable root = null;
				try{
					// The deepest cause is rethrown inside a plain Exception, so the caller sees
					// the server's own exception as the cause. If no root cause is found, or the
					// lookup fails, the InvocationTargetException itself is thrown.
					root = ExceptionUtils.getRootCause(itex);
				}catch(Exception ex3){
					throw itex;
				}
				if(root != null){
					// 包装根异常后抛出
					throw new Exception(root);
				}else{
					throw itex;
				}
			}
		} while (bFailOver);

		return response;
	}

	/**
	 * 通过负载均衡算法来获取服务
	 * 
	 * @return
	 */
	private void disconnectQuietly(Client client) {
		// Disconnect errors are logged only at debug level, so dropping a dead server never throws
		// from here.
		try {
			client.disconnect();
		} catch (Exception ex) {
			if (log.isDebugEnabled()) log.debug("disconnect failed", ex);
		}
	}

	/**
	 * Selection and lookup share one synchronized block, so the index from the balancer still
	 * points into the list when get runs. An empty list gives null.
	 */
	private Client findAvailableServer() {
		Client client = null;
		synchronized (availableServers) {
			if (availableServers.size() > 0) {
				int index = loadBalancer.selectServer(availableServers);//确保得到的服务器一定是在可用服务器中的
				if (log.isDebugEnabled()) {
					log.debug(" A total of [" + availableServers.size() + "] available server is found.");
					log.debug("used server[" + ((Client) availableServers.get(index)).getInvoker().toString() + "]");
				}
				client = (Client) availableServers.get(index);
			}
		}
		return client;
	}

	/**
	 * 定时任务，检查服务是否可用：闲置时间到达后对可用服务调用heartbeat方法，失败的移出可用列表；
	 * 对不可用的服务重新连接，如果可用则加入availableServers。
	 */
	protected class ClusterCheckMemberTask extends TimerTask {
		/**
		 * These are the outer client's own lists, not copies, so removals and additions here are
		 * seen by invoke and findAvailableServer.
		 */
		private ArrayList allServers = null;
		private ArrayList availableServers = null;
		/**
		 * Set at construction and reset only when a heartbeat pass starts, so the first pass waits
		 * a full idle interval.
		 */
		private long lastAccessTime = System.currentTimeMillis();
		private int idleCheckInterval = 0;

		/**
		 * 构造方法
		 * 
		 * @param allServers
		 *            ArrayList
		 * @param availableServers
		 *            ArrayList
		 * @param idleCheckInterval
		 *            int
		 */
		public ClusterCheckMemberTask(ArrayList allServers, ArrayList availableServers, int idleCheckInterval) {
			this.allServers = allServers;
			this.availableServers = availableServers;
			this.idleCheckInterval = idleCheckInterval;
		}

		/**
		 * 执行定时任务，检测服务状态
		 */
		public void run() {
			Thread.currentThread().setName("FlyingClient-Cluster-Member-Check");
			if (log.isDebugEnabled()) log.debug("Check thread to start work");
			try {
				//1、如果目前有正常可用的连接，定时对该连接进行连接状态检测。
				if ((System.currentTimeMillis() - lastAccessTime) >= idleCheckInterval) {
					lastAccessTime = System.currentTimeMillis();
					try {
						// 对可用服务进行心跳检测，失败的移出可用列表
						Client[] item = (Client[]) availableServers.toArray(new Client[0]);

						// Looping over a toArray snapshot keeps removals made by invoke in the
						// live list from disturbing this loop.
						if (item != null && item.length > 0) {
							ISystem objISystem = null;

							for (int i = 0; i < item.length; i++) {
								if (item[i] != null) {
									// 跳过空的服务
									try {
										// A temporary ISystem proxy on this client carries the
										// heartbeat, and any exception counts as a failure.
										objISystem = (ISystem) item[i].createTempClient(ISystem.class);
										objISystem.heartbeat();

										if (log.isDebugEnabled()) log.debug("server[" + item[i].getInvoker().toString()
												+ "] idle inspection succeeded.");
									} catch (Exception ex) {
										boolean removed = false;
										synchronized (availableServers) {
											// The failed client is dropped from the list and then
											// disconnected.
											removed = availableServers.remove(item[i]);
										}
										// As in invoke, only the thread that actually removed the
										// client disconnects it.
										if (removed) {
											disconnectQuietly(item[i]);
										}

										if (log.isDebugEnabled()) log.debug("server[" + item[i].getInvoker().toString()
												+ "] idle inspection failed:", ex);
									}
								}
							}
						}
					} catch (Exception ex) {
						// 外部异常
						log.error("Exception occured at the idle inspection outer layer. ", ex);
					}
				}
				//2、对非正常可用的链接进行连接状态检测
				if (allServers.size() == availableServers.size()) return;//如果所有服务器都是可用服务器，则不需要检测

				// Before this point the pass ends if both lists are the same size. Locators are
				// matched to live clients by locator string. A locator with no match gets a fresh
				// Client, which is added only after both connect and heartbeat succeed.
				Iterator iter = allServers.iterator();
				InvokerLocator item = null;
				while (iter.hasNext()) {
					item = (InvokerLocator) iter.next();

					// 不在正常的服务器列表中，进行连接握手性的重新测试一次
					if (!isArivableServer(item, availableServers)) {
						Client client = null;
						try {
							// Uses the outer client's parameters, the same ones init passed to the
							// first Clients.
							client = new Client(item, parameters);
							client.connect();
							ISystem objISystem = (ISystem) client.createTempClient(ISystem.class);
							objISystem.heartbeat();
							
							synchronized (availableServers) {
								availableServers.add(client);
							}

							if (log.isInfoEnabled()) {
								List l = new ArrayList();
								Iterator iter2 = availableServers.iterator();
								Client item2 = null;
								while (iter2.hasNext()) {
									item2 = (Client) iter2.next();
									l.add(item2.getInvoker().toString());
								}
								
								log.info("server[" + client.getInvoker().toString() + "] connection succeeded. Available server["
										+ StringUtils.join(l.iterator(), ",") + "]");
							}
						} catch (Exception ex1) {
							log.error("The Server can't be connected. Server[" + item.getHost() + ":" + item.getPort() + "]", ex1);
							
							// A client that connected but failed the heartbeat is disconnected, so
							// the next attempt starts from a new Client.
							if (client != null) client.disconnect();
							
							if (log.isDebugEnabled()) log.debug("Verification failed again:", ex1);
						}
					}
				}
			} catch (Exception ex) {
				// 外部异常
				if (log.isDebugEnabled()) log.debug("An outer layer exception is found while checking threads", ex);
			}

			if (log.isDebugEnabled()) log.debug("Checking thread completed.");
		}

		/**
		 * 判断服务是否在可用列表中
		 * 
		 * @param server
		 *            InvokerLocator
		 * @param objects
		 *            ArrayList
		 * @return boolean
		 */
		private boolean isArivableServer(InvokerLocator server, ArrayList objects) {
			// Linear scan comparing getLocator strings; it returns true on the first match and
			// false for an empty list.
			boolean rtn = false;

			Iterator iter = objects.iterator();
			Client item = null;
			while (iter.hasNext()) {
				item = (Client) iter.next();
				if (server.getLocator().equals(item.getInvoker().getLocator())) {
					rtn = true;
					break;
				}
			}

			return rtn;
		}
	}
}
