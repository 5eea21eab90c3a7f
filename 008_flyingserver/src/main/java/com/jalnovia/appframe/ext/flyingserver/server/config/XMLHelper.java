/*
 * Turns server and services configuration XML into the bean trees of this package using Commons
 * Digester. For every element path it knows, createServer registers a rule that creates a bean and
 * copies the element's attributes onto it. It also registers rules that hand each finished child
 * to its parent's setter or adder, and parse returns the root Server. getInstance runs that parse
 * once and keeps the Server in static state shared by every caller. createServices builds a new
 * Services tree on each call.
 */
package com.jalnovia.appframe.ext.flyingserver.server.config;

import org.apache.commons.digester.Digester;

import java.io.InputStream;

public class XMLHelper {
	private static XMLHelper instance = null;
	private static Server server = null;
	/**
	 * Becomes TRUE only after server and instance are both assigned. Because it is volatile, a
	 * thread that reads TRUE outside the lock also sees those two assignments.
	 */
	private static volatile Boolean isInit = Boolean.FALSE;

	private XMLHelper() {
	}

	/**
	 * Only the first successful call reads its stream; later calls return the cached instance and
	 * ignore their argument. If parsing throws, isInit stays FALSE and the exception propagates,
	 * so the next call parses its own stream again. The second check inside the lock stops two
	 * threads that both saw FALSE from parsing twice.
	 */
	public static XMLHelper getInstance(InputStream input) throws Exception {
		if (isInit.equals(Boolean.FALSE)) {
			synchronized (XMLHelper.class) {
				if (isInit.equals(Boolean.FALSE)) {
					server = XMLHelper.createServer(input);
					instance = new XMLHelper();
					isInit = Boolean.TRUE;
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the static Server from the first successful parse, the same object for every caller.
	 */
	public Server getServer() {
		return server;
	}

	/**
	 * Registration order matters here. For a given pattern, Digester calls end handlers in reverse
	 * order, so each addSetNext, registered after its addObjectCreate, runs while the new child is
	 * still on top of the stack above its parent. For example, a property inside
	 * server/threadpool/queue becomes a Property filled from its attributes. At its end tag
	 * queue.addProperty(property) runs, and at the queue end tag threadPool.addQueue(queue) runs.
	 */
	private static Server createServer(InputStream inputStream) throws Exception {
		Server rtn = null;
		Digester digester = new Digester();
		// Turns off DTD validation, so the document is only checked for being well formed.
		digester.setValidating(false);

		// Patterns are exact element paths from the root. A property element becomes a Property
		// only at the paths listed here, and an element at any other path matches no rule and
		// creates nothing.
		digester.addObjectCreate("server", Server.class.getName());
		// Copies each attribute of the element onto the bean property of the same name, such as
		// name onto setName.
		digester.addSetProperties("server");

		digester.addObjectCreate("server/bind", Bind.class.getName());
		digester.addSetProperties("server/bind");
		
		digester.addObjectCreate("server/mgmt", Mgmt.class.getName());
		digester.addSetProperties("server/mgmt");

		digester.addObjectCreate("server/security", Security.class.getName());
		digester.addSetProperties("server/security");
		
		digester.addObjectCreate("server/log", Log.class.getName());
		digester.addSetProperties("server/log");
		
		digester.addObjectCreate("server/log/output", Output.class.getName());
		digester.addSetProperties("server/log/output");	
		
		digester.addObjectCreate("server/log/output/property", Property.class.getName());
		digester.addSetProperties("server/log/output/property");	
		
		digester.addObjectCreate("server/log/root", Root.class.getName());
		digester.addSetProperties("server/log/root");
		
		digester.addObjectCreate("server/log/logger", Logger.class.getName());
		digester.addSetProperties("server/log/logger");

		digester.addObjectCreate("server/tcp", Tcp.class.getName());
		digester.addSetProperties("server/tcp");
		
		digester.addObjectCreate("server/tcp/property", Property.class.getName());
		digester.addSetProperties("server/tcp/property");
		
		digester.addObjectCreate("server/threadpool", ThreadPool.class.getName());
		digester.addSetProperties("server/threadpool");	
		
		digester.addObjectCreate("server/threadpool/channel", Channel.class.getName());
		digester.addSetProperties("server/threadpool/channel");
			
		digester.addObjectCreate("server/threadpool/channel/acceptor", Acceptor.class.getName());
		digester.addSetProperties("server/threadpool/channel/acceptor");
		
		digester.addObjectCreate("server/threadpool/channel/acceptor/property", Property.class.getName());
		digester.addSetProperties("server/threadpool/channel/acceptor/property");
		
		digester.addObjectCreate("server/threadpool/channel/worker", Worker.class.getName());
		digester.addSetProperties("server/threadpool/channel/worker");
		
		digester.addObjectCreate("server/threadpool/channel/worker/property", Property.class.getName());
		digester.addSetProperties("server/threadpool/channel/worker/property");	
		
		digester.addObjectCreate("server/threadpool/channel/sender", Sender.class.getName());
		digester.addSetProperties("server/threadpool/channel/sender");			
		
		digester.addObjectCreate("server/threadpool/channel/sender/property", Property.class.getName());
		digester.addSetProperties("server/threadpool/channel/sender/property");	
		
		digester.addObjectCreate("server/threadpool/queue", Queue.class.getName());
		digester.addSetProperties("server/threadpool/queue");
		
		digester.addObjectCreate("server/threadpool/queue/property", Property.class.getName());
		digester.addSetProperties("server/threadpool/queue/property");

		digester.addObjectCreate("server/startup", Startup.class.getName());
		digester.addSetProperties("server/startup");
		
		digester.addObjectCreate("server/startup/clazz", Clazz.class.getName());
		digester.addSetProperties("server/startup/clazz");			
		
		digester.addObjectCreate("server/service", ServerService.class.getName());
		digester.addSetProperties("server/service");
		
		digester.addObjectCreate("server/service/include", Include.class.getName());
		digester.addSetProperties("server/service/include");

	
		// Link child to parent: pattern, methodName, paramType
		digester.addSetNext("server/bind", "setBind", Bind.class.getName());
		digester.addSetNext("server/mgmt", "setMgmt", Mgmt.class.getName());
		digester.addSetNext("server/security", "setSecurity", Security.class.getName());
		
		// Set methods keep only the last element of their name. The add methods used for output
		// properties and loggers keep every element in document order.
		digester.addSetNext("server/log", "setLog", Log.class.getName());
		digester.addSetNext("server/log/output", "setOutput", Output.class.getName());
		digester.addSetNext("server/log/output/property", "addProperty", Property.class.getName());		
		digester.addSetNext("server/log/root", "setRoot",Root.class.getName());
		digester.addSetNext("server/log/logger", "addLogger", Logger.class.getName());
			
		digester.addSetNext("server/tcp", "setTcp", Tcp.class.getName());
		digester.addSetNext("server/threadpool", "setThreadPool", ThreadPool.class.getName());
		// The Channel is attached to the ThreadPool, not to the Server. Its acceptor, worker and
		// sender below are attached to the Channel.
		digester.addSetNext("server/threadpool/channel", "setChannel", Channel.class.getName());
		digester.addSetNext("server/startup", "setStartup", Startup.class.getName());
		digester.addSetNext("server/service", "setServerService", ServerService.class.getName());
		
		digester.addSetNext("server/tcp/property", "addProperty", Property.class.getName());	
		
		digester.addSetNext("server/threadpool/channel/acceptor", "setAcceptor", Acceptor.class.getName());	
		digester.addSetNext("server/threadpool/channel/acceptor/property", "addProperty", Property.class.getName());
		
		digester.addSetNext("server/threadpool/channel/worker", "setWorker", Worker.class.getName());	
		digester.addSetNext("server/threadpool/channel/worker/property", "addProperty", Property.class.getName());
		
		digester.addSetNext("server/threadpool/channel/sender", "setSender", Sender.class.getName());	
		digester.addSetNext("server/threadpool/channel/sender/property", "addProperty", Property.class.getName());
		
		// Queues and their properties are appended, so several queue elements keep document order
		// in getQueues and getPropertys.
		digester.addSetNext("server/threadpool/queue", "addQueue", Queue.class.getName());	
		digester.addSetNext("server/threadpool/queue/property", "addProperty", Property.class.getName());
		
		digester.addSetNext("server/startup/clazz", "addClazz", Clazz.class.getName());	
		
		digester.addSetNext("server/service/include", "addInclude", Include.class.getName());	
		
		// The value parse returns is the first object pushed, which is the Server created for the
		// outermost server element.
		rtn = (Server) digester.parse(inputStream);
		return rtn;
	}

	/**
	 * Builds a new Services tree on every call, with no caching. Each service element becomes a
	 * ConfigService, its attributes such as queue are set from the element, and its property
	 * children are added in order.
	 */
	public static Services createServices(InputStream inputStream) throws Exception {
		Services rtn = null;
		Digester digester = new Digester();
		digester.setValidating(false);
		
		digester.addObjectCreate("services", Services.class.getName());
		digester.addSetProperties("services");
		
		digester.addObjectCreate("services/service", ConfigService.class.getName());
		digester.addSetProperties("services/service");
		
		digester.addObjectCreate("services/service/property", Property.class.getName());
		digester.addSetProperties("services/service/property");		
			
		
		digester.addSetNext("services/service", "addConfigService", ConfigService.class.getName());
		digester.addSetNext("services/service/property", "addProperty", Property.class.getName());			
		rtn = (Services) digester.parse(inputStream);
		return rtn;
	}
	/**
	 * Loads FlyingServer.xml through the context class loader via getInstance and prints some
	 * parsed values. It prints the bind address, the worker property and queue counts, each queue
	 * name, the first output property's value and the Mgmt object.
	 */
	public static void main(String[] arg) throws Exception {
		Server server = XMLHelper.getInstance(Thread.currentThread().getContextClassLoader().getResourceAsStream("FlyingServer.xml")).getServer();
        System.out.println(server.getBind().getAddress());
		System.out.println(server.getThreadPool().getChannel().getWorker().getPropertys().length);
		Queue[] q = server.getThreadPool().getQueues();
		for(int i=0;i<q.length;i++){
			System.out.println(q[i].getName());
		}
		System.out.println(server.getThreadPool().getQueues().length);
		System.out.println(server.getLog().getOutput().getPropertys()[0].getValue());
		System.out.println(server.getMgmt());
	}
}
