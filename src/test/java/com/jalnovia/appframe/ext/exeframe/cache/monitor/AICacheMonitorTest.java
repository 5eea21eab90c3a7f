/*
 * Checks cache monitoring from two sides. The first test starts a client JVM with JMX on a free
 * port and writes a key, then reads it twice. Over JMX it then asks the AICacheMonitor MBean for
 * group LOCAL's local-cache stats, server status and server stats. It then runs the monitor
 * servlet and its listener in an embedded Jetty and polls the performance data until the client's
 * gathered figures show up. The second test calls a monitor in this JVM directly.
 */
package com.jalnovia.appframe.ext.exeframe.cache.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.appframe.ext.exeframe.cache.local.LocalCacheClient;
import com.jalnovia.appframe.ext.exeframe.cache.web.action.MonitorAction;
import com.jalnovia.appframe.ext.exeframe.cache.web.listener.AppListener;
import com.jalnovia.appframe.ext.flyingserver.FlyingServers;

import java.net.URL;
import java.util.Collections;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.ServletHolder;

/**
 * Monitoring: a cache client JVM serves its AICacheMonitor over JMX (server and local-cache
 * stats of its group LOCAL); the monitor web application (AppListener, MonitorAction) has the
 * clients gather their servers' status through ZooKeeper and answers the groups and performance
 * data as JSON.
 */
public class AICacheMonitorTest {
    /**
     * This is the JMX signature for every operation invoked below, each of which takes one String,
     * the group name.
     */
    private static final String[] STRING = {String.class.getName()};

    @Test(timeout = 120000)
    public void aClientsMonitorOverJmxAndTheMonitorWebApplication() throws Exception {
        // The free port is picked here and handed to the child JVM, which binds it for JMX.
        int port = FlyingServers.freePort();
        try (LocalCacheClient client = new LocalCacheClient(port)) {
            assertEquals("ok", client.call("write monitor:k v"));
            // The first read can fill the client's local cache, so the second can be counted as a
            // hit, which the STAT_HIT check below expects.
            assertEquals("v", client.call("read monitor:k"));
            assertEquals("v", client.call("read monitor:k"));
            // This is the standard RMI service URL for a registry on the given port, with the
            // default agent name jmxrmi.
            try (JMXConnector jmx = JMXConnectorFactory.connect(
                    new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/jmxrmi"))) {
                MBeanServerConnection mbeans = jmx.getMBeanServerConnection();
                // The domain is AICacheMonitor's package name with key type=AICacheMonitor, and it
                // must match the name the client registers the MBean under.
                ObjectName name = new ObjectName(AICacheMonitor.class.getPackage().getName() + ":type=AICacheMonitor");
                Map<?, ?> local = (Map<?, ?>) mbeans.invoke(name, "getLocalCacheStats", new Object[] {"LOCAL"}, STRING);
                // The expected values are long literals because assertEquals(Object, Object) would
                // find an Integer unequal to the Long in the map.
                assertEquals(1048576L, local.get("STAT_LIMIT_BYTES"));
                assertEquals(2L, local.get("STAT_BUCKET_COUNT"));
                assertTrue(local.toString(), (Long) local.get("STAT_HIT") >= 1);
                // The status map has one entry per server of the group, with its reachability as a
                // Boolean.
                assertEquals(Collections.singletonMap("127.0.0.1:6379", true),
                        mbeans.invoke(name, "getServerStatus", new Object[] {"LOCAL"}, STRING));
                Map<?, ?> stats = (Map<?, ?>) mbeans.invoke(name, "getServerStats", new Object[] {"LOCAL"}, STRING);
                assertTrue(stats.toString(), ((Map<?, ?>) stats.get("127.0.0.1:6379")).containsKey("redis_version"));
            }

            // Port 0 makes Jetty pick a free port, which is read back from the connector after
            // start.
            Server server = new Server(0);
            Context context = new Context(server, "/");
            // The listener is added before start so that it runs when the context starts.
            context.addEventListener(new AppListener());
            context.addServlet(new ServletHolder(new MonitorAction()), "/monitor");
            server.start();
            try {
                String url = "http://127.0.0.1:" + server.getConnectors()[0].getLocalPort() + "/monitor?action=";
                assertTrue(JSON.parseObject(get(url + "getGroups")).getJSONArray("groups").contains("LOCAL"));
                // the client gathers the status of its servers on the monitor's command
                String errors = null;
                String memAvg = null;
                // The loop polls every 100 ms, up to 300 times (about 30 s), until the group
                // reports an empty error list and an average memory that is neither missing nor
                // "0".
                for (int i = 0; i < 300 && !("[]".equals(errors) && memAvg != null && !"0".equals(memAvg)); i++) {
                    Thread.sleep(100);
                    for (Object g : JSON.parseObject(get(url + "getPerformanceData")).getJSONArray("Groups")) {
                        JSONObject group = (JSONObject) g;
                        if ("LOCAL".equals(group.getString("GroupName"))) {
                            // ServerList arrives as the text of a JSON array, so it is compared as
                            // a string.
                            assertEquals("[\"127.0.0.1:6379\"]", group.getString("ServerList"));
                            errors = group.getString("ErrorServerList");
                            memAvg = group.getString("MemAvg");
                        }
                    }
                }
                assertEquals("[]", errors);
                // the average memory the client gathered for the group
                assertTrue(memAvg, memAvg != null && !"0".equals(memAvg));
            } finally {
                // The server is stopped in finally, so a failed assertion does not leave it
                // running. The client JVM is killed by the try-with-resources.
                server.stop();
            }
        }
    }

    @Test
    public void withoutALocalCacheItsStatsAreEmptyAndClearingDoesNothing() throws Exception {
        // No local cache exists in this JVM, and the test expects clearing to do nothing and the
        // stats map to be empty rather than an exception.
        AICacheMonitor monitor = new AICacheMonitor();
        monitor.clearLocalCache();
        assertTrue(monitor.getLocalCacheStats("SHARD").isEmpty());
    }

    private static String get(String url) throws Exception {
        // The whole response body of the URL is read as UTF-8.
        return IOUtils.toString(new URL(url), "UTF-8");
    }
}
