/*
 * Boots a Netty 3 socket server from an XML configuration. The configuration comes either from a
 * file or classpath resource named on the command line, or is generated from a host, port and
 * parameter map passed to the public start method. The private start parses the configuration,
 * resolves the server name and configures logging. It then runs startup hooks, registers
 * interface-to-implementation services in ServiceRegistry, builds one thread pool per named queue
 * in QueueUtil, and binds the listening socket through createServer. createExecutorService is
 * shared by the queues, the acceptor and worker pools and the optional sender pool, and results
 * are published as JVM system properties under the ENV_ keys.
 */
package com.jalnovia.appframe.ext.flyingserver.server;

import com.jalnovia.appframe.ext.flyingserver.base.ISecurity;
import com.jalnovia.appframe.ext.flyingserver.base.ISystem;
import com.jalnovia.appframe.ext.flyingserver.base.SecurityImpl;
import com.jalnovia.appframe.ext.flyingserver.base.SystemImpl;
import com.jalnovia.appframe.ext.flyingserver.codec.FlyingObjectPipelineFactory;
import com.jalnovia.appframe.ext.flyingserver.codec.IOFactory;
import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;
import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.jboss.netty.channel.socket.oio.OioServerSocketChannelFactory;
import org.jboss.netty.logging.InternalLoggerFactory;
import org.jboss.netty.logging.Log4JLoggerFactory;
import com.jalnovia.appframe.ext.flyingserver.server.config.Acceptor;
import com.jalnovia.appframe.ext.flyingserver.server.config.Clazz;
import com.jalnovia.appframe.ext.flyingserver.server.config.ConfigService;
import com.jalnovia.appframe.ext.flyingserver.server.config.Include;
import com.jalnovia.appframe.ext.flyingserver.server.config.Property;
import com.jalnovia.appframe.ext.flyingserver.server.config.Queue;
import com.jalnovia.appframe.ext.flyingserver.server.config.Server;
import com.jalnovia.appframe.ext.flyingserver.server.config.Services;
import com.jalnovia.appframe.ext.flyingserver.server.config.Startup;
import com.jalnovia.appframe.ext.flyingserver.server.config.Worker;
import com.jalnovia.appframe.ext.flyingserver.server.config.XMLHelper;
import com.jalnovia.appframe.ext.flyingserver.server.startup.IServerStartup;
import com.jalnovia.appframe.ext.flyingserver.server.util.FlyingServerHandler;
import com.jalnovia.appframe.ext.flyingserver.server.util.LogUtil;
import com.jalnovia.appframe.ext.flyingserver.server.util.QueueUtil;
import com.jalnovia.appframe.ext.flyingserver.server.util.ServiceRegistry;
import com.jalnovia.appframe.ext.flyingserver.util.FlyingThreadFactory;
import com.jalnovia.appframe.ext.flyingserver.util.PIDUtil;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Static entry points: main for command-line launch and start(host, port, parameter, handler) for
 * embedding. Both end in the private start(InputStream, String).
 */
public class FlyingServer {

	private static transient Log log = LogFactory.getLog(FlyingServer.class);
	
	/**
	 * System property key under which the resolved server name is stored during startup, before
	 * the logger is configured.
	 */
	public static final String ENV_SERVERNAME = "Env_FlyingServer_ServerName";
	/**
	 * System property key for the process id; it is set only when a pid file path is given.
	 */
	public static final String ENV_PID = "Env_FlyingServer_PID";
	/**
	 * System property key for the time startup finished, in epoch milliseconds, recorded after the
	 * socket is bound rather than when startup began.
	 */
	public static final String ENV_STARTTIME = "Env_FlyingServer_StartTime";
	/**
	 * Printed to standard output on startup and by the -v option.
	 */
	public static final String VERSION = "FlyingServer v5.5";

	/**
	 * Not instantiable; every member is static.
	 */
	private FlyingServer() {
	}

	/**
	 * Builds a thread pool whose shape depends on type. A blank type gives a bounded pool tuned by
	 * properties, "cached" gives an unbounded cached pool, and any other value throws
	 * RuntimeException. The prefix appears in log messages and is passed to the thread factory of
	 * the bounded pool. Callers pass a null type for queues and the sender, so those always take
	 * the bounded branch.
	 */
	private static ExecutorService createExecutorService(String prefix,String type, Property[] objProperty) {
		ThreadPoolExecutor rtn = null;
		if(StringUtils.isBlank(type)){
			// These defaults apply when a property is absent or not a plain digit string: 1 core
			// thread, 5 at most, 900 seconds idle and 2000 waiting tasks.
			int coreSize = 1;
			int maxSize = 5;
			int keepAliveTime = 900;

			int bufferSize = 2000;
			
			for (int i = 0; i < objProperty.length; i++) {
				String item = objProperty[i].getName();
				String value = objProperty[i].getValue();
				// isEmpty is checked as well because commons-lang isNumeric accepts an empty
				// string. Signs and decimals fail isNumeric, so "-1" or "2.5" leave the default in
				// place. A digit string too large for int makes parseInt throw
				// NumberFormatException. Unknown names are ignored, and a repeated name keeps its
				// last value.
				if (item.equals("min") && !StringUtils.isEmpty(value) && StringUtils.isNumeric(value)) {
					coreSize = Integer.parseInt(value);
					if(log.isInfoEnabled()){
						log.info("线程池["+prefix+"]设置min="+value);
					}
				} else if (item.equals("max") && !StringUtils.isEmpty(value) && StringUtils.isNumeric(value)) {
					maxSize = Integer.parseInt(value);
					if(log.isInfoEnabled()){
						log.info("线程池["+prefix+"]设置max="+value);
					}
				}else if(item.equals("keepAliveTime") && !StringUtils.isEmpty(value) && StringUtils.isNumeric(value)){
					keepAliveTime = Integer.parseInt(value);
					if(log.isInfoEnabled()){
						log.info("线程池["+prefix+"]设置keepAliveTime="+value);
					}
				}else if(item.equals("bufferSize") && !StringUtils.isEmpty(value) && StringUtils.isNumeric(value)){
					bufferSize = Integer.parseInt(value);
					if(log.isInfoEnabled()){
						log.info("线程池["+prefix+"]设置bufferSize="+value);
					}
				}
			}
			// The prefix is handed to FlyingThreadFactory, which creates this pool's threads.
			ThreadFactory objThreadFactory = new FlyingThreadFactory(prefix);
			// With a bounded LinkedBlockingQueue, the pool grows past coreSize only once the queue
			// is full. With the defaults, the first task starts the one core thread and the next
			// 2000 wait in the queue. Further tasks start extra threads up to 5, and beyond that
			// the default policy rejects tasks with RejectedExecutionException. A max below min
			// makes this constructor throw IllegalArgumentException.
			rtn = new ThreadPoolExecutor(coreSize, maxSize, keepAliveTime,
					TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(bufferSize),objThreadFactory);
		}else{
			if(type.equalsIgnoreCase("cached")){
				if(log.isInfoEnabled()){
					log.info("线程池["+prefix+"]采用cached方式,最小0个,最大Integer.MAX_VALUE,空闲等待60秒,队列采用SynchronousQueue方式");
				}
				// SynchronousQueue holds no tasks, so each submission goes to an idle thread or
				// starts a new one; threads idle for 60 seconds are discarded. The JDK default
				// thread factory is used here, not FlyingThreadFactory.
				rtn = new ThreadPoolExecutor(0,Integer.MAX_VALUE,60L,TimeUnit.SECONDS,new SynchronousQueue<Runnable>());
			}else{
				// Type matching is case-insensitive, but only "cached" is recognised.
				throw new RuntimeException("未实现的线程池类型["+type+"]");
			}
		}
		
		return rtn;
	}

	/**
	 * Creates the boss and worker executors, builds a Netty ServerBootstrap over an OIO or NIO
	 * channel factory, applies the TCP child options and binds the port. A bind failure surfaces
	 * as an exception from bind; otherwise the bootstrap is returned.
	 */
	private static ServerBootstrap createServer(String host,int port, String io, Acceptor acceptor, Worker worker,
			Property[] tcpOptions) throws Exception {
		ServerBootstrap bootstrap = null;
		
		// Routes Netty's internal logging through log4j. This is a global setting and is made
		// before any Netty objects are created here.
		InternalLoggerFactory.setDefaultFactory(new Log4JLoggerFactory());
		
		
		// The acceptor pool feeds Netty's boss threads and the worker pool its I/O threads. Both
		// come from createExecutorService, so a "cached" type gives an unbounded pool and a blank
		// type gives a bounded one.
		ExecutorService acceptorService = createExecutorService("FlyingServer-Acceptor",acceptor.getType(),acceptor.getPropertys());
		ExecutorService workerService = createExecutorService("FlyingServer-Worker",worker.getType(),worker.getPropertys());

		// Matching is case-sensitive: "oio" picks blocking sockets, "nio" picks selectors, and
		// anything else, such as "NIO", falls back to NIO with an info message.
		if (io.equals("oio")) {
			bootstrap = new ServerBootstrap(new OioServerSocketChannelFactory(acceptorService, workerService));
			if(log.isInfoEnabled()){
				log.info("采用oio方式的io通讯");
			}
		} else if (io.equals("nio")) {
			bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(acceptorService, workerService));
			if(log.isInfoEnabled()){
				log.info("采用nio方式的io通讯");
			}
		} else {
			bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(acceptorService, workerService));
			if(log.isInfoEnabled()){
				log.info("由于配置的io类型为:"+io+",无法进行匹配,所以采用默认的nio方式的io通讯");
			}
		}
		// A single handler instance is created here and handed to the pipeline factory, which
		// Netty uses to build each accepted connection's pipeline.
		FlyingServerHandler handler = new FlyingServerHandler();
		bootstrap.setPipelineFactory(new FlyingObjectPipelineFactory(handler));
		
		// An absent or empty option list leaves Netty's socket defaults in place.
		if(tcpOptions == null || tcpOptions.length == 0){
			;
		}else{
			for(int i=0;i<tcpOptions.length;i++){
				String item = tcpOptions[i].getName();
				String value = tcpOptions[i].getValue();
				// The child. prefix applies each option to accepted connections rather than to the
				// listening socket. Numeric options need a digit-only value. Boolean options are
				// set only when the value is exactly "true", so "false" or "TRUE" leave the socket
				// default untouched. Names not matched here, such as backlog, are passed over.
				if(item.equals("sendBufferSize") && StringUtils.isNumeric(value)){
					bootstrap.setOption("child.sendBufferSize", value);
					if(log.isInfoEnabled()){
						log.info("设置sendBufferSize="+value);
					}
				}else if(item.equals("receiveBufferSize") && StringUtils.isNumeric(value)){
					bootstrap.setOption("child.receiveBufferSize", value);
					if(log.isInfoEnabled()){
						log.info("设置receiveBufferSize="+value);
					}
				}else if(item.equals("tcpNoDelay") && value.equals("true")){
					bootstrap.setOption("child.tcpNoDelay", value);
					if(log.isInfoEnabled()){
						log.info("设置tcpNoDelay="+value);
					}
				}else if(item.equals("keepAlive") && value.equals("true")){
					bootstrap.setOption("child.keepAlive", value);
					if(log.isInfoEnabled()){
						log.info("设置keepAlive="+value);
					}
				}else if(item.equals("reuseAddress") && value.equals("true")){
					bootstrap.setOption("child.reuseAddress", value);
					if(log.isInfoEnabled()){
						log.info("设置reuseAddress="+value);
					}
				}else if(item.equals("connectTimeoutMillis") && StringUtils.isNumeric(value)){
					bootstrap.setOption("child.connectTimeoutMillis", value);
					if(log.isInfoEnabled()){
						log.info("设置connectTimeoutMillis="+value);
					}
				}
			}
		}
		
		if (host == null || host.equals("0.0.0.0")) {
			bootstrap.bind(new InetSocketAddress(port));
		} else {
			bootstrap.bind(new InetSocketAddress(host, port));
		}
		return bootstrap;
	}

	/**
	 * Runs the full startup from a server XML stream: name resolution, logging, environment dump,
	 * startup hooks, service loading, queues, socket binding and the optional pid file. pidFile
	 * may be null or blank to skip writing the pid. Any Exception from the service, queue and bind
	 * phase is logged and rethrown to the caller.
	 */
	private static void start(InputStream input,String pidFile) throws Exception {
		long startTime = System.currentTimeMillis();
		Server server = XMLHelper.getInstance(input).getServer();
		String serverName = null;
		// An explicit name is trimmed and used. The placeholder ${flyingserver.name}, matched
		// case-insensitively, or a missing name both take the flyingserver.name system property,
		// and a blank property is fatal. Example: with name="${flyingserver.name}" and
		// -Dflyingserver.name=" alpha ", the server name is "alpha".
		if(!StringUtils.isBlank(server.getName())){
			//如果有name
			if(server.getName().equalsIgnoreCase("${flyingserver.name}")){
				//name的形式是在配置文件中写上${flyingserver.name}
				String name = System.getProperty("flyingserver.name");
				if(StringUtils.isBlank(name)){
					throw new Exception("配置文件中的server的name采用环境变量中的flyingserver.name,但是在环境变量中没有发现-Dflyingserver.name");
				}else{
					serverName = name.trim();
					log.info("配置文件中的server的name采用环境变量中的flyingserver.name,环境变量中发现name:"+name);
				}
			}else{
				serverName = server.getName().trim();
			}
		}else{
			//没有name
			//查找env中的flyingserver.name
			String name = System.getProperty("flyingserver.name");
			if(StringUtils.isBlank(name)){
				throw new Exception("配置文件中必须要有name. 例如:<server name=\"FlyingServer\">,或者在环境变量有-Dflyingserver.name");
			}else{
				serverName = name.trim();
				log.info("配置文件中没有配置server的name,在环境变量中发现了name,使用这个name:"+name);
			}
		}
		// The name is published before the logger is configured and IOFactory is initialised, so
		// code running in those calls can read it.
		System.setProperty(ENV_SERVERNAME, serverName);
		LogUtil.configureLogger(server.getLog());
		IOFactory.init();
		log.info("************ Start Display Current Environment ************");
		// The keys are copied into an array and sorted, so the dump lists the system properties
		// alphabetically.
		Properties env = System.getProperties();
        Set key2 = env.keySet(); 
        List<String> l = new  ArrayList<String>();
        for (Iterator<String> iter =  key2.iterator();iter.hasNext();) { 
	        String item = (String)iter.next(); 
	        l.add(item);
	    }		
        String[] tmpItem = (String[])l.toArray(new String[0]);
        Arrays.sort(tmpItem);
        for(int i=0;i<tmpItem.length;i++){
        	String item = tmpItem[i];
        	// line.separator is skipped because its value is a line break, which would split the
        	// log entry.
        	if(item.equalsIgnoreCase("line.separator")){
        		continue;
        	}
        	log.info(item+"="+env.getProperty(item));
        }	 		
		log.info("************* End Display Current Environment *************");
		// Startup hooks run in declared order, before any service is registered. Each class is
		// loaded by name and built with its no-argument constructor. A class that does not
		// implement IServerStartup aborts startup, though the hooks before it have already run.
		if (server.getStartup() != null) {
			Startup objBootStartup = server.getStartup();
			Clazz[] clazz = objBootStartup.getClazzs();
			if(clazz == null || clazz.length == 0){
				;
			}else{
				for(int i=0;i<clazz.length;i++){
					Object object = Class.forName(clazz[i].getName().trim()).newInstance();
					if(!(object instanceof IServerStartup)){
						throw new Exception("启动类["+clazz[i].getName().trim()+"]必须实现IBootStartup接口");
					}
					IServerStartup startup = (IServerStartup)object;
					startup.start();
					if(log.isInfoEnabled()){
						log.info("启动startup["+clazz[i].getName().trim()+"]完成");
					}
				}
			}
		}

		// service maps interface class name to implementation class name. serviceQueue maps
		// interface class name to its queue name, or null when the service names none.
		HashMap service = new HashMap();
		HashMap serviceQueue = new HashMap();
		Include[] includes = server.getServerService().getIncludes();
		if(includes != null && includes.length != 0){
			for (int i = 0; i < includes.length; i++) {
				String type = includes[i].getType();
				InputStream configInput = null;
				// An include reads its services XML from a file path, from a classpath resource,
				// or from the path attribute itself when the type is "string". The string form is
				// how the public start passes its generated services document, and getBytes there
				// uses the platform default charset. Type matching is case-insensitive.
				if(type.equalsIgnoreCase("file")){
					configInput = new FileInputStream(includes[i].getPath());
				}else if(type.equalsIgnoreCase("classpath")){
					configInput = Thread.currentThread().getContextClassLoader().getResourceAsStream(includes[i].getPath());
				}else if(type.equalsIgnoreCase("string")){
					configInput = new ByteArrayInputStream(includes[i].getPath().getBytes());
				}

				Services objServices = XMLHelper.createServices(configInput);
				ConfigService[] objService = objServices.getConfigServices();
				for (int j = 0; j < objService.length; j++) {
					String interfaceClass = null;
					String implClass = null;
					String queueName = null;
					// A blank queue attribute leaves queueName null; otherwise it is trimmed.
					if(StringUtils.isBlank(objService[j].getQueue())){
						;
					}else{
						queueName = objService[j].getQueue().trim();
					}
					Property[] objProperty = objService[j].getPropertys();
					// Property names are matched case-insensitively. The queue mapping is recorded
					// only for an interface not yet in service, so a duplicate declaration cannot
					// change the queue of the first one.
					for (int k = 0; k < objProperty.length; k++) {
						if (objProperty[k].getName().equalsIgnoreCase(
								"interfaceClass")) {
							interfaceClass = objProperty[k].getValue();
							if(!service.containsKey(interfaceClass)){
								serviceQueue.put(interfaceClass, queueName);
							}
						} else if (objProperty[k].getName().equalsIgnoreCase(
								"implClass")) {
							implClass = objProperty[k].getValue();
						}
					}
					// The first definition of an interface wins across all includes, and later
					// ones are logged and dropped. Example: if two includes declare IFoo with
					// implementations A and then B, IFoo keeps A and A's queue.
					if(service.containsKey(interfaceClass)){
						log.fatal("接口已经定义:"+interfaceClass+",忽略");
					}else{
						service.put(interfaceClass, implClass);
					}
				}
			}
		}
		
		
		// The mapping is handed over before the named queues are created below.
		QueueUtil.setServiceQueueMapping(serviceQueue);
		ServerBootstrap bootstrap = null;
		try{
			//创建安全服务
			ISecurity objSecurityImpl = new SecurityImpl(server.getSecurity().getUsername(),server.getSecurity().getPassword());
			ServiceRegistry.addService(ISecurity.class, objSecurityImpl);
			log.info("加载安全服务完成");
			
			ISystem objSystemImpl = new SystemImpl(serverName);
			ServiceRegistry.addService(ISystem.class, objSystemImpl);
			log.info("加载系统服务完成");
			

			
			// HashMap order applies here, so registration order need not follow declaration order.
			// Each service is loaded by class name and built with its no-argument constructor. A
			// failure for one service, including a missing class, is logged and skipped, so the
			// remaining services and the server still start.
			Set key = service.keySet();
			for (Iterator it = key.iterator(); it.hasNext();) {
				String item = (String)it.next();
				try {
					ServiceRegistry.addService(Class.forName(item), Class.forName((String)service.get(item)).newInstance());
					if(log.isInfoEnabled()){
						log.info("加载服务["+item+"]完成");
					}
				} catch (Throwable ex) {
					log.error("加载服务["+item+"]失败",ex);
				}
			}
			//创建queue
			boolean hasDefaultQueueName = false;
			// Every queue gets a bounded pool (type null) named FlyingServer_QUEUE_ plus the queue
			// name, tuned by its min, max, keepAliveTime and bufferSize properties.
			Queue[] queues = server.getThreadPool().getQueues();
			for(int i=0;i<queues.length;i++){
				// The match is case-sensitive, so "Default" does not count.
				if(queues[i].getName().equals("default")){
					hasDefaultQueueName = true;
				}
				ExecutorService exeQueue = createExecutorService("FlyingServer_QUEUE_"+queues[i].getName(),null,queues[i].getPropertys());
				QueueUtil.addQueue(queues[i].getName(), exeQueue);
			}
			// The check runs after all queues have been built, so their pools already exist when
			// this exception is thrown.
			if(!hasDefaultQueueName){
				throw new Exception("必须存在queue的名称为default的执行队列");
			}
			
			String address = server.getBind().getAddress();
			String host = null ;
			int port = 0;
			
			if(StringUtils.indexOf(address, ":") != -1){
				String[] tmp = StringUtils.split(address, ":");
				host = tmp[0].trim();
				port = Integer.parseInt(tmp[1]);
			}else{
				port = Integer.parseInt(address);
				host = "0.0.0.0";
			}
			// Accepts 1 through 65534; 0, negative values and 65535 are rejected.
			if(port >= 65535 || port <= 0){
				throw new Exception("输入地址是["+address+"],端口不在1-65534范围之内");
			}
			
			String io = server.getThreadPool().getChannel().getIo();
			
			Acceptor acceptor = server.getThreadPool().getChannel().getAcceptor();
			if(acceptor == null){
				throw new Exception("必须要有server/threadpool/channel/acceptor");
			}
			
			
			Worker worker = server.getThreadPool().getChannel().getWorker();
			if(worker == null){
				throw new Exception("必须要有server/threadpool/channel/worker");
			}
			
			// createServer binds the port, so once it returns the server is accepting connections.
			Property[] tcpOptions = server.getTcp().getPropertys();
			createServer(host,port,io,acceptor,worker,tcpOptions);
			// The sender pool is optional; when it is configured, it is a bounded pool built from
			// the sender's properties.
			if(server.getThreadPool().getChannel().getSender() != null){
				QueueUtil.setSenderQueue(createExecutorService("FlyingServer-Sender",null, server.getThreadPool().getChannel().getSender().getPropertys()));
			}
			System.out.println(VERSION);
			System.out.println("===================");
			System.out.println(server.getBind().getAddress());
			System.out.println("===================");
			//如果需要，写pid
			if(!StringUtils.isBlank(pidFile)){
				String pid = PIDUtil.getCurrentPID();
				System.out.println("FlyingServer["+serverName+"]启动完成,耗时["+(System.currentTimeMillis()-startTime)/1000+"]s,PID["+pid+"]");
				PIDUtil.writePID(pidFile, pid);
				System.setProperty(ENV_PID, pid);
				System.setProperty(ENV_STARTTIME,String.valueOf(System.currentTimeMillis()));
			}else{
				System.out.println("FlyingServer["+serverName+"]启动完成,耗时["+(System.currentTimeMillis()-startTime)/1000+"]s");
				System.setProperty(ENV_STARTTIME,String.valueOf(System.currentTimeMillis()));
			}
			//检查管理地址,失败不影响系统运行
			try{
				// The management address is parsed and its port checked the same way as the bind
				// address. Any problem, including a bad number, is caught and logged, so it never
				// stops a server that is already bound.
				if(server.getMgmt() != null && !StringUtils.isBlank(server.getMgmt().getAddress())){
					String manageAddress = server.getMgmt().getAddress();
					String manageHost = null;
					int managePort = 0;
					if(StringUtils.indexOf(manageAddress, ":") != -1){
						String[] tmp = StringUtils.split(manageAddress, ":");
						manageHost = tmp[0].trim();
						managePort = Integer.parseInt(tmp[1]);
					}else{
						managePort = Integer.parseInt(manageAddress);
						manageHost = "0.0.0.0";
					}
					if(managePort >= 65535 || managePort <= 0){
						throw new Exception("输入地址是["+manageAddress+"],端口不在1-65534范围之内");
					}
				}
			}catch(Throwable ex){
				log.error("创建管理服务失败.系统可正常运行",ex);
			}
		}catch(Exception ex){
			// Failures are logged here and rethrown to the caller.
			log.error("启动FlyingServer失败",ex);
			throw ex;
		}finally{
			if(bootstrap != null){
				bootstrap.releaseExternalResources();
			}
		}
	}
	
	/**
	 * 
	 * @param host IP地址
	 * @param port 端口
	 * @param parameter 相关参数
	 * <br>server.name,名称,缺省是uuid<br>
	 * <br>server.username 用户名称,缺省是default<br>
	 * <br>server.password 用户密码,缺省是default<br>
	 * <br>log.level 日志等级,缺省是info<br>
	 * <br>tcp.connectTimeoutMillis tcp参数connectTimeoutMillis数值,缺省是3000<br>
	 * <br>tcp.keepAlive tcp参数keepAlive数值,缺省是true<br>
	 * <br>tcp.reuseAddress tcp参数reuseAddress数值,缺省是true<br>
	 * <br>tcp.tcpNoDelay tcp参数tcpNoDelay数值,缺省是true<br>
	 * <br>tcp.backlog tcp参数backlog数值,缺省是20<br>
	 * <br>tcp.receiveBufferSize tcp参数receiveBufferSize数值,缺省是20480<br>
	 * <br>tcp.sendBufferSize tcp参数sendBufferSize数值,缺省是20480<br>
	 * <br>channel.io IO选择镇方式,缺省是oio <br>
	 * <br>channel.queue.default.min 线程队列最小线程个数,缺省是5<br>
	 * <br>channel.queue.default.max 线程队列最大线程个数,缺省是20<br>
	 * <br>channel.queue.default.keepAliveTime 线程空闲等待时间,缺省是900s<br>
	 * <br>channel.queue.default.bufferSize 队列buffer,缺省是2000<br>
	 * @param handler 处理类
	 * @throws Exception
	 */
	public static void start(String host,int port,Map parameter,Map handler) throws Exception{
		// Puts log4j at error level on the console for the startup phase and names the calling
		// thread.
		Properties logProperties = new Properties();
		logProperties.setProperty("log4j.appender.console", "org.apache.log4j.ConsoleAppender");
		logProperties.setProperty("log4j.appender.console.layout", "org.apache.log4j.PatternLayout");
		logProperties.setProperty("log4j.appender.console.layout.ConversionPattern", "[%d] [%t] (%F:%L) %-5p %c - %m%n");
		logProperties.setProperty("log4j.rootLogger", "error,console");
		PropertyConfigurator.configure(logProperties);
		Thread.currentThread().setName("FlyingServerStartup");
		
		
		
		// The defaults cover every key the generated XML reads except server.name, and putAll lets
		// entries in parameter replace them. Example: a parameter map of {channel.io=nio} keeps
		// all other defaults and switches to NIO.
		Map defaultMap = new HashMap();
		defaultMap.put("server.username","default");
		defaultMap.put("server.password","default");
		defaultMap.put("log.level","info");
		defaultMap.put("tcp.connectTimeoutMillis","3000");
		defaultMap.put("tcp.keepAlive","true");
		defaultMap.put("tcp.reuseAddress","true");
		defaultMap.put("tcp.tcpNoDelay","true");
		defaultMap.put("tcp.backlog","20");
		defaultMap.put("tcp.receiveBufferSize","20480");
		defaultMap.put("tcp.sendBufferSize","20480");
		defaultMap.put("channel.io","oio");
		defaultMap.put("channel.queue.default.min","5");
		defaultMap.put("channel.queue.default.max","20");
		defaultMap.put("channel.queue.default.keepAliveTime","900");
		defaultMap.put("channel.queue.default.bufferSize","2000");
		
		
		defaultMap.putAll(parameter);
		
		// Builds a services document with one service per handler entry, using the key as
		// interfaceClass and the value as implClass. No queue attribute is written, so each
		// service's queue is null.
		StringBuffer serviceBuffer = new StringBuffer();
		serviceBuffer.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n");
		serviceBuffer.append("<services>\n");
		Set keys = handler.keySet();
		for (Iterator it = keys.iterator(); it.hasNext();) {
			String item = (String)it.next();
			serviceBuffer.append("    <service>\n");
			serviceBuffer.append("       <property name=\"interfaceClass\" value=\""+item+"\"/>\n");
			serviceBuffer.append("       <property name=\"implClass\" value=\""+handler.get(item)+"\"/>\n");
			serviceBuffer.append("    </service>\n");
		}
		serviceBuffer.append("</services>\n");
		
		String serviceStr = serviceBuffer.toString();
		// The services document is escaped so it can sit inside the path attribute of the include
		// element, and the parser turns it back into XML for the "string" include type. The
		// ampersand must be replaced first; otherwise the ampersands added by the later
		// replacements would be escaped a second time. Example: <services> becomes
		// &lt;services&gt;.
		serviceStr = StringUtils.replace(serviceStr, "&", "&amp;");
		serviceStr = StringUtils.replace(serviceStr, "<", "&lt;");
		serviceStr = StringUtils.replace(serviceStr, ">", "&gt;");
		serviceStr = StringUtils.replace(serviceStr, "\"", "&quot;");
		serviceStr = StringUtils.replace(serviceStr, "'", "&apos;");
		
		
		
		// Assembles the server document; when server.name is absent, a random UUID becomes the
		// name.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n");
		if(defaultMap.get("server.name") != null){
			sb.append("<server name=\"" + StringEscapeUtils.escapeXml(String.valueOf(defaultMap.get("server.name"))) + "\">\n");
		}else{
			sb.append("<server name=\"" + UUID.randomUUID().toString() + "\">\n");
		}
		// host and port are validated only now, after the services document is built. The port
		// range matches the one the private start checks.
		if(StringUtils.isBlank(host)){
			throw new Exception("host不能为空\n");
		}
		if(port >= 65535 || port <= 0){
			throw new Exception("端口只能在1-65534之间\n");
		}
		sb.append("\t<bind address=\"" + host + ":" + port + "\"/>\n");
		sb.append("\t<security username=\"" + StringEscapeUtils.escapeXml(String.valueOf(defaultMap.get("server.username"))) + "\" password=\"" + StringEscapeUtils.escapeXml(String.valueOf(defaultMap.get("server.password"))) + "\"/>\n");
		sb.append("\t<log>\n");
		sb.append("\t\t<output appender=\"console\">\n");
		sb.append("\t\t</output>\n");
		sb.append("\t\t<root level=\""+defaultMap.get("log.level")+"\"/>\n");
		sb.append("\t</log>\n");
		sb.append("\t<tcp>\n");
		sb.append("\t\t<property name=\"connectTimeoutMillis\" value=\""+defaultMap.get("tcp.connectTimeoutMillis")+"\" desc=\"\"/>\n");
		sb.append("\t\t<property name=\"keepAlive\" value=\""+defaultMap.get("tcp.keepAlive")+"\" desc=\"\"/>\n");
		sb.append("\t\t<property name=\"reuseAddress\" value=\""+defaultMap.get("tcp.reuseAddress")+"\" desc=\"\"/>\n");
		sb.append("\t\t<property name=\"tcpNoDelay\" value=\""+defaultMap.get("tcp.tcpNoDelay")+"\" desc=\"\"/>\n");
		sb.append("\t\t<property name=\"backlog\" value=\""+defaultMap.get("tcp.backlog")+"\" desc=\"\"/>\n");
		sb.append("\t\t<property name=\"receiveBufferSize\" value=\""+defaultMap.get("tcp.receiveBufferSize")+"\" desc=\"\"/>\n");
		sb.append("\t\t<property name=\"sendBufferSize\" value=\""+defaultMap.get("tcp.sendBufferSize")+"\" desc=\"\"/>\n");
		sb.append("\t</tcp>\n");
		sb.append("\t<threadpool>\n");
		sb.append("\t\t<channel io=\""+defaultMap.get("channel.io")+"\">\n");
		// Acceptor and worker are always cached pools here, so only the default queue takes its
		// sizing from parameters.
		sb.append("\t\t\t<acceptor type=\"cached\" desc=\"\">\n");
		sb.append("\t\t\t</acceptor>\n");
		sb.append("\t\t\t<worker type=\"cached\" desc=\"\">\n");
		sb.append("\t\t\t</worker>\n");
		
		sb.append("\t\t</channel>\n");
		
		sb.append("\t\t<queue name=\"default\" desc=\"\">\n");
		sb.append("\t\t\t<property name=\"min\" value=\""+defaultMap.get("channel.queue.default.min")+"\" desc=\"\"/>\n");
		sb.append("\t\t\t<property name=\"max\" value=\""+defaultMap.get("channel.queue.default.max")+"\" desc=\"\"/>\n");
		sb.append("\t\t\t<property name=\"keepAliveTime\" value=\""+defaultMap.get("channel.queue.default.keepAliveTime")+"\" desc=\"\"/>\n");
		sb.append("\t\t\t<property name=\"bufferSize\" value=\""+defaultMap.get("channel.queue.default.bufferSize")+"\" desc=\"\"/>\n");
		sb.append("\t\t</queue>\n");
		sb.append("\t</threadpool>\n");
		sb.append("\t<service>\n");
		// The escaped services document travels in the path attribute of a string include.
		sb.append("\t\t<include type=\"string\" path=\"" + serviceStr + "\"/>\n");
		
		sb.append("\t</service>\n");
		sb.append("</server>\n");
		// Logged at error level because log4j was just set to show only errors. The password
		// attribute is matched in its escaped form, so the masking still works when escapeXml has
		// changed the password.
		if(log.isErrorEnabled()){
			//日志中不输出密码
			String logXml = StringUtils.replace(sb.toString(), "password=\"" + StringEscapeUtils.escapeXml(String.valueOf(defaultMap.get("server.password"))) + "\"", "password=\"******\"");
			log.error("xml:"+logXml);
		}
		// The bytes are encoded as GB2312 to match the XML declaration; characters GB2312 cannot
		// represent become replacement bytes. A null pid file means no pid is written.
		start(new ByteArrayInputStream(sb.toString().getBytes("GB2312")), null);
	}
	
	/**
	 * Command-line entry: -h prints help and -v prints the version. Otherwise -f (file path) or -c
	 * (classpath resource) selects the configuration, and -p optionally names a pid file.
	 */
	public static void main(String[] args) throws Exception {
		Properties logProperties = new Properties();
		logProperties.setProperty("log4j.appender.console", "org.apache.log4j.ConsoleAppender");
		logProperties.setProperty("log4j.appender.console.layout", "org.apache.log4j.PatternLayout");
		logProperties.setProperty("log4j.appender.console.layout.ConversionPattern", "[%d] [%t] (%F:%L) %-5p %c - %m%n");
		logProperties.setProperty("log4j.rootLogger", "error,console");
		PropertyConfigurator.configure(logProperties);
		Thread.currentThread().setName("FlyingServerStartup");
		// Without arguments, only a hint is printed and the process exits with status -1.
		if(args == null || args.length == 0){
			System.out.println(" -h  Print help for FlyingServer");
			System.exit(-1);
		}
		Options opts = new Options();
		opts.addOption("h", false, "Print help for FlyingServer");
		opts.addOption("f", true, "FlyingServer configure file absolute path");
		opts.addOption("c", true, "FlyingServer configure file class path");
		opts.addOption("p", true, "FlyingServer pid file path");
		opts.addOption("v", false, "FlyingServer Version");
		BasicParser parser = new BasicParser();  
		CommandLine cl = parser.parse(opts, args);
		// -h wins over -v, and either one stops startup.
		if(cl.hasOption('h')){
			HelpFormatter hf = new HelpFormatter();
			hf.printHelp("OptionsTip", opts);
		}else if(cl.hasOption('v')){
			System.out.println(VERSION);
		}else{
			String f = cl.getOptionValue("f");
			String c = cl.getOptionValue("c");
			String p = cl.getOptionValue("p");
			
			if(StringUtils.isBlank(f) && StringUtils.isBlank(c) ){
				System.out.println("必须指定一个配置文件( -f 或者 -c )");
				System.exit(-1);
			}
			InputStream input = null;
			// -f takes precedence when both -f and -c are given. A missing file makes
			// FileInputStream throw FileNotFoundException, while a missing classpath resource
			// returns null and is handled below.
			if(!StringUtils.isBlank(f)){
				input = new FileInputStream(f);
				if(input == null){
					System.out.println("无法在文件系统中找到指定的文件:"+f);
					System.exit(-1);
				}
			}else{
				input = Thread.currentThread().getContextClassLoader().getResourceAsStream(c);
				if(input == null){
					System.out.println("无法在classpath中找到指定的文件:"+c);
					System.exit(-1);
				}
			}
			start(input,p);
		}
	}
}
