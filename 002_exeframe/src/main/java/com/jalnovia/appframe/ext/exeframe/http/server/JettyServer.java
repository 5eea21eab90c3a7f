/*
 * Builds and starts an embedded Jetty server from one http code's mapping, the name-to-value map
 * that HttpSVImpl.getHttpMapping returns. The thread pool, one select-channel connector and a
 * single servlet context are set up in that order. The client-IP filter is added before the
 * servlets, and start runs last. The getStrConfig, getIntConfig and getBooleanConfig helpers
 * supply defaults and validate each value. getServletConfigSlices turns the bracketed keys into
 * servlets. Any failure comes out as an Exception wrapping the cause, after a failed server has
 * been stopped.
 */
package com.jalnovia.appframe.ext.exeframe.http.server;

import com.jalnovia.appframe.ext.exeframe.http.server.cfg.ServletConfigSlice;
import com.jalnovia.appframe.ext.exeframe.http.server.filter.ClientIpLimitFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.mortbay.jetty.Handler;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.handler.ContextHandlerCollection;
import org.mortbay.jetty.nio.SelectChannelConnector;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.FilterHolder;
import org.mortbay.jetty.servlet.ServletHolder;
import org.mortbay.thread.QueuedThreadPool;

/**
 * The http framework's server. Mapping keys: server.connector.host and server.connector.port
 * (required); server.thread.minThreads/maxThreads, server.connector.acceptors/reuseAddress,
 * server.context.path/session (optional, the defaults below); server.connector.client-ip-address-limit
 * (ClientIpLimitFilter, in front of every servlet); per servlet path p: http.servlet[p] = class,
 * http.servlet.param[p].name = init parameter, http.servlet.load-on-startup[p] = order (above 0: the servlet starts with the server).
 */
public class JettyServer {

	/**
	 * The servlet key prefix cannot match a param or load-on-startup key: after "http.servlet"
	 * those keys continue with "." and this one continues with "[".
	 */
	private static final String SERVLET = "http.servlet[";
	private static final String SERVLET_PARAM = "http.servlet.param[";
	private static final String SERVLET_LOAD_ON_STARTUP = "http.servlet.load-on-startup[";

	/**
	 * A blank value gives the default; with no default the key is required.
	 */
	private static String getStrConfig(HashMap map, String key, String defaultValue) throws Exception {
		String rtn = (String) map.get(key);
		// Blank covers both a missing key and whitespace. A null default marks the key as
		// required, which is how the host and port are enforced.
		if (StringUtils.isBlank(rtn)) {
			if (defaultValue == null) {
				throw new Exception("无法获得参数:" + key);
			}
			return defaultValue;
		}
		return rtn;
	}

	private static int getIntConfig(HashMap map, String key, String defaultValue) throws Exception {
		String rtn = getStrConfig(map, key, defaultValue);
		// isNumeric accepts digits only, so "-1", "+5" and " 8" are all rejected. A value longer
		// than int still passes here and then fails in parseInt.
		if (!StringUtils.isNumeric(rtn)) {
			throw new Exception("获得参数:" + key + ",对应的值:" + rtn + "不是数字");
		}
		return Integer.parseInt(rtn);
	}

	private static boolean getBooleanConfig(HashMap map, String key, String defaultValue) throws Exception {
		String rtn = getStrConfig(map, key, defaultValue);
		// Case and padding are ignored: " TRUE " is accepted and trimmed before it is converted.
		if (!(rtn.trim().equalsIgnoreCase("true") || rtn.trim().equalsIgnoreCase("false"))) {
			throw new Exception("获得参数:" + key + ",对应的值:" + rtn + "不是boolean");
		}
		return Boolean.valueOf(rtn.trim());
	}

	/**
	 * One slice per http.servlet[path] key, with its init parameters and load-on-startup order.
	 */
	private static List getServletConfigSlices(HashMap map) throws Exception {
		List list = new ArrayList();
		for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			// For example, the key "http.servlet[/query]" gives the path "/query". The ending "]"
			// check skips keys such as "http.servlet[/query].x".
			if (key.startsWith(SERVLET) && key.endsWith("]")) {
				String path = key.substring(SERVLET.length(), key.length() - 1);
				HashMap initMap = new HashMap();
				// For example, "http.servlet.param[/query].charset" becomes the init parameter
				// "charset" of the "/query" servlet. The whole map is scanned once per servlet.
				String paramPrefix = SERVLET_PARAM + path + "].";
				for (Iterator params = map.keySet().iterator(); params.hasNext();) {
					String param = (String) params.next();
					if (param.startsWith(paramPrefix)) {
						initMap.put(param.substring(paramPrefix.length()), map.get(param));
					}
				}
				ServletConfigSlice slice = new ServletConfigSlice();
				slice.setServletClass(((String) map.get(key)).trim());
				slice.setPath(path);
				slice.setInitMap(initMap);
				// A missing order defaults to "0", which the start loop treats as no start-up
				// order.
				slice.setLoadOnStartup(getIntConfig(map, SERVLET_LOAD_ON_STARTUP + path + "]", "0"));
				list.add(slice);
			}
		}
		return list;
	}

	/**
	 * Every config key is read before server.start, so a missing or invalid key aborts startup
	 * before the connector opens its port. Returns the started server.
	 */
	public static Server startServer(String httpCode, HashMap objCfgHttpMapping) throws Exception {
		Server server = null;
		try {
			server = new Server();
			server.setSendServerVersion(false);
			QueuedThreadPool objQueuedThreadPool = new QueuedThreadPool();
			// Thread names carry the http code, which tells the pools apart when several codes run
			// in one JVM.
			objQueuedThreadPool.setName("HttpThreadPool[" + httpCode + "]-");
			objQueuedThreadPool.setMinThreads(getIntConfig(objCfgHttpMapping, "server.thread.minThreads", "2"));
			objQueuedThreadPool.setMaxThreads(getIntConfig(objCfgHttpMapping, "server.thread.maxThreads", "250"));
			server.setThreadPool(objQueuedThreadPool);

			SelectChannelConnector connector = new SelectChannelConnector();
			connector.setAcceptors(getIntConfig(objCfgHttpMapping, "server.connector.acceptors", "1"));
			connector.setHost(getStrConfig(objCfgHttpMapping, "server.connector.host", null));
			connector.setPort(getIntConfig(objCfgHttpMapping, "server.connector.port", null));
			connector.setReuseAddress(getBooleanConfig(objCfgHttpMapping, "server.connector.reuseAddress", "true"));
			server.addConnector(connector);

			ContextHandlerCollection contexts = new ContextHandlerCollection();
			server.setHandler(contexts);

			String path = getStrConfig(objCfgHttpMapping, "server.context.path", "/");
			// Sessions are off by default. The option value is given as a number that Context
			// understands.
			int session = getIntConfig(objCfgHttpMapping, "server.context.session", String.valueOf(Context.NO_SESSIONS));
			Context root = new Context(contexts, path, session);
			root.addFilter(new FilterHolder(new ClientIpLimitFilter(objCfgHttpMapping)), "/*", Handler.REQUEST);

			List slices = getServletConfigSlices(objCfgHttpMapping);
			for (Iterator iter = slices.iterator(); iter.hasNext();) {
				ServletConfigSlice slice = (ServletConfigSlice) iter.next();
				ServletHolder holder = root.addServlet(slice.getServletClass(), slice.getPath());
				holder.setInitParameters(slice.getInitMap());
				// Only a positive order is passed to Jetty. Servlets with 0 keep Jetty's default
				// start timing. Because HashMap key order is arbitrary, this order is the only
				// start order the code fixes.
				if (slice.getLoadOnStartup() > 0) {
					holder.setInitOrder(slice.getLoadOnStartup());
				}
			}
			server.start();
			return server;
		} catch (Throwable ex) {
			try {
				// Only a server that failed during start is stopped. A failure while the
				// configuration is read happens before start, so it leaves nothing running.
				if (server != null && server.isFailed()) {
					server.stop();
				}
			} catch (Throwable ex2) {
				// If stop itself fails, the first cause is still the one thrown; the stop error is
				// dropped.
				throw new Exception(ex);
			}
			throw new Exception(ex);
		}
	}
}
