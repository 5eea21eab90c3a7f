/*
 * Starts embedded Jetty servers, each hosting a cometd endpoint, from server records that the
 * query service returns grouped by key. init loads that group map and flattens it into an index by
 * server code; both maps and the isInited flag are static state shared by every method.
 * startAllServers reloads and then walks the groups in sorted key order, startServerGroup starts
 * each server in one group, and startServer builds a thread pool, an NIO connector and a context
 * holding the cometd and default servlets before calling start. A failure in one server is
 * normally logged and counted as zero, so the remaining servers still start.
 */
package com.jalnovia.appframe.ext.exeframe.msg.server;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.msg.common.ListSort;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.CfgMsgServer;
import com.jalnovia.appframe.ext.exeframe.msg.query.service.interfaces.IMsgQuerySV;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mortbay.cometd.continuation.ContinuationCometdServlet;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.handler.ContextHandlerCollection;
import org.mortbay.jetty.nio.SelectChannelConnector;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.DefaultServlet;
import org.mortbay.jetty.servlet.ServletHolder;
import org.mortbay.thread.QueuedThreadPool;

public class JettyServer {
	private static transient Log log = LogFactory.getLog(JettyServer.class);

	/**
	 * Flat index from server code to its record, filled by init; a code that appears in two groups
	 * keeps the record seen last.
	 */
	private static HashMap ALL_MSG_SERVERS = new HashMap();

	/**
	 * Group key to List of CfgMsgServer, replaced wholesale on every init.
	 */
	private static HashMap All_MSG_GROUP = new HashMap();

	/**
	 * Becomes true only after init finishes without error, so a failed load is retried by the next
	 * lazy call.
	 */
	private static Boolean isInited = false;

	/**
	 * Any failure is logged and rethrown as a RuntimeException, leaving isInited false.
	 */
	private static void init() throws Exception {
		try {
			IMsgQuerySV objIMsgSV = (IMsgQuerySV) ServiceFactory
					.getService(IMsgQuerySV.class);
			All_MSG_GROUP = objIMsgSV.getAllCfgMsgServer();
			Iterator it = All_MSG_GROUP.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				entry.getKey();
				List value = (List) entry.getValue();
				for (int i = 0; i < value.size(); i++) {
					CfgMsgServer msg_server = (CfgMsgServer) value.get(i);
					ALL_MSG_SERVERS.put(msg_server.getSERVER_CODE(), msg_server);
				}
			}
			isInited = true;
		} catch (Exception e) {
			log.error("Get servers error!", e);
			throw new RuntimeException("Get servers error!" + e);
		}
	}

	/**
	 * A missing key and a blank or whitespace-only value both raise an exception naming the key.
	 */
	private static String getStrConfig(HashMap map, String key) throws Exception {
		String rtn = (String) map.get(key);

		if (StringUtils.isBlank(rtn)) {
			throw new Exception("无法获得参数:" + key);
		}
		return rtn;
	}

	private static int getIntConfig(HashMap map, String key) throws Exception {
		String rtn = getStrConfig(map, key);

		// isNumeric accepts digits only, so "-1" or "80.5" is rejected, while a digit string
		// beyond int range passes here and fails in parseInt.
		if (!StringUtils.isNumeric(rtn)) {
			throw new Exception("获得参数:" + key + ",对应的值:" + rtn + "不是数字");
		}
		return Integer.parseInt(rtn);
	}

	private static boolean getBooleanConfig(HashMap map, String key) throws Exception {
		String rtn = getStrConfig(map, key);

		// Surrounding spaces and case are ignored, so " TRUE " yields true.
		if (!rtn.trim().equalsIgnoreCase("true")
				&& !rtn.trim().equalsIgnoreCase("false")) {
			throw new Exception("获得参数:" + key + ",对应的值:" + rtn + "不是boolean");
		}

		return Boolean.valueOf(rtn.trim()).booleanValue();
	}

	public static void startAllServers() throws Exception {
		init();
		// init runs unconditionally here, so calling this reloads the configuration even after a
		// lazy init.
		Object[] key = All_MSG_GROUP.keySet().toArray();
		// Sorting the keys fixes the start order, for example groups "1", "2", "3"; the keys must
		// be mutually comparable.
		Arrays.sort(key);
		for (int i = 0; i < key.length; i++) {
			String groupid = String.valueOf(key[i]);
			startServerGroup(groupid);
		}
	}

	/**
	 * 按分组启动消息服务器
	 * 
	 * @param groupName
	 */
	public static void startServerGroup(String groupName) throws Exception {
		if (!isInited) {
			init();
		}
		log.info("Message server group:【" + groupName + "】starting。。。。。。");
		// An unknown group name makes this null, and the method then fails before any server
		// starts.
		List list = (List) All_MSG_GROUP.get(groupName);
		ListSort sortList = new ListSort();
		sortList.sortList(list, "SERVER_ID", "desc");

		// startServer returns 1 or 0, so this counts started servers; with three servers and one
		// failure it reaches 2 and the group is still logged as started.
		int success_num = 0;
		for (int i = 0; i < list.size(); i++) {
			CfgMsgServer cfgServer = (CfgMsgServer) list.get(i);
			int rt = startServer(cfgServer.getSERVER_CODE());
			success_num = success_num + rt;
		}
		if (success_num != 0) {
			log.info("Message server group:【" + groupName + "】start successfully!");
		}
	}

	/**
	 * 启动单个消息服务器
	 *
	 * @param serverCode
	 *            String
	 * @return int
	 */
	public static int startServer(String serverCode) throws Exception {

		// Stays 0 unless server.start returns normally.
		int rtn = 0;

		if (!isInited) {
			init();
		}

		Server server = null;
		String host = "";
		String port = "";
		try {
			server = new Server();
			server.setSendServerVersion(false);
			// An unknown code gives null here; the resulting exception is caught below and the
			// method returns 0.
			CfgMsgServer cfgServer = (CfgMsgServer) ALL_MSG_SERVERS.get(serverCode);
			QueuedThreadPool objQueuedThreadPool = new QueuedThreadPool();
			// The server code in the thread name lets each server's threads be told apart in
			// dumps.
			objQueuedThreadPool.setName("MsgServerThreadPool[" + serverCode + "]-");
			objQueuedThreadPool.setMinThreads(cfgServer.getMINTHREADS());
			objQueuedThreadPool.setMaxThreads(cfgServer.getMAXTHEEADS());
			server.setThreadPool(objQueuedThreadPool);

			// 配置消息服务器参数
			SelectChannelConnector connector = new SelectChannelConnector();
			host = cfgServer.getSERVER_HOST();
			port = String.valueOf(cfgServer.getPORT());

			connector.setAcceptors(cfgServer.getACCEPTORS());
			connector.setHost(cfgServer.getSERVER_HOST());
			connector.setPort(cfgServer.getPORT());
			connector.setReuseAddress(cfgServer.getREUSE_ADDRESS());

			server.addConnector(connector);

			log.error("消息服务器" + serverCode + "开始启动。。。。。。！主机【" + host + "】 端口【"
					+ port + "】");

			ContextHandlerCollection contexts = new ContextHandlerCollection();
			server.setHandler(contexts);

			String path = cfgServer.getCONTEXT_PATH();
			cfgServer.getCONTEXT_SESSION();
			Context root = new Context(server, path);
			ContinuationCometdServlet _cometd = new ContinuationCometdServlet();
			ServletHolder cometd_holder = new ServletHolder(_cometd);
			// The cometd servlet reads these as milliseconds: a poll is held up to 2000, clients
			// wait 100 between polls, an absent client is dropped after 300000, and logLevel 0
			// turns its logging off.
			cometd_holder.setInitParameter("timeout", "2000");
			cometd_holder.setInitParameter("interval", "100");
			cometd_holder.setInitParameter("maxInterval", "300000");
			cometd_holder.setInitParameter("multiFrameInterval", "2000");
			cometd_holder.setInitParameter("logLevel", "0");

			// Requests under the configured comet path go to cometd, and DefaultServlet on "/"
			// serves all other paths of the context.
			root.addServlet(cometd_holder, cfgServer.getCOMET_PATH());
			root.addServlet(DefaultServlet.class, "/");

			server.start();
			rtn = 1;
			log.error("消息服务器" + serverCode + "启动成功！主机【" + host + "】 端口【"
					+ port + "】");
		} catch (Throwable ex) {
			try {
				// Only a server Jetty reports as failed is stopped; if stopping throws, the
				// original failure is rethrown and the calling group loop ends.
				if (server != null && server.isFailed()) {
					server.stop();
				}
			} catch (Throwable ex2) {
				throw new Exception(ex);
			}
			// Otherwise the failure is only logged and 0 is returned, so other servers keep
			// starting.
			log.error(serverCode + "启动失败，不影响其他服务器的启动", ex);

		}
		return rtn;
	}

}
