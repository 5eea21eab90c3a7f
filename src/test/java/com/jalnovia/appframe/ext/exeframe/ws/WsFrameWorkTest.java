/*
 * Starts WsFrameWork in a separate JVM on a fresh H2 file database that holds its cfg_ws and
 * cfg_ws_mapping rows. It then checks over HTTP that the check page and a SOAP call to Greeter
 * answer. The child process is started once per class and killed afterwards. The second test runs
 * the start in this JVM against the shared test database and expects it to fail.
 */
package com.jalnovia.appframe.ext.exeframe.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.ws.server.JettyServer;
import com.jalnovia.appframe.ext.flyingserver.FlyingServers;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.HashMap;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.commons.io.IOUtils;
import org.h2.tools.RunScript;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * WsFrameWork started from its main (in its own JVM, on a database file of its own) with the
 * code's cfg_ws rows on a free port: the F5 check answers and the test's Greeter answers a SOAP call.
 */
public class WsFrameWorkTest {

    /**
     * The test's own web service. The SOAP library reads a service class's bytecode for its parameter
     * names and cannot read invokedynamic entries, so it joins the strings with concat rather than +.
     */
    public static class Greeter {
        public String greet(String name) {
            return "hello ".concat(name);
        }
    }

    /**
     * Kept static so stop can kill the child JVM after all tests; it stays null if the start
     * threw.
     */
    private static Process server;
    private static int port;

    @BeforeClass
    public static void start() throws Exception {
        // The probe socket is closed before the port is returned, so the port is only likely to be
        // free when the server binds it.
        port = FlyingServers.freePort();
        File dir = Files.createTempDirectory("ws").toFile();
        // A file URL in a new temp folder gives the child JVM a database of its own; MODE=Oracle
        // is H2's compatibility mode for Oracle-style SQL.
        String url = "jdbc:h2:" + new File(dir, "base").getAbsolutePath() + ";MODE=Oracle";
        // DEFAULT rows hold the base settings and WS_TEST rows the started code's settings. Both
        // set server.connector.port, and the test only passes if the code's real port wins over
        // the DEFAULT value 1.
        String[][] rows = {
            {"DEFAULT", "server.thread.minThreads", "2"},
            {"DEFAULT", "server.thread.maxThreads", "10"},
            {"DEFAULT", "server.connector.acceptors", "1"},
            {"DEFAULT", "server.connector.host", "127.0.0.1"},
            {"DEFAULT", "server.connector.port", "1"},
            {"DEFAULT", "server.connector.reuseAddress", "true"},
            {"DEFAULT", "server.context.path", "/"},
            {"DEFAULT", "server.context.session", "0"},
            {"WS_TEST", "server.connector.port", String.valueOf(port)},
            {"WS_TEST", "ws.service[Greeter]", Greeter.class.getName()},
        };
        try (Connection conn = DriverManager.getConnection(url, "sa", "")) {
            RunScript.execute(conn, new InputStreamReader(
                    WsFrameWorkTest.class.getClassLoader().getResourceAsStream("sql/ws.sql"), StandardCharsets.UTF_8));
            // Without this header row the start fails, as the second test shows for NO_SUCH_CODE.
            conn.createStatement().executeUpdate("insert into cfg_ws (cfg_ws_code, state) values ('WS_TEST', 'U')");
            try (PreparedStatement st = conn.prepareStatement("insert into cfg_ws_mapping "
                    + "(mapping_id, cfg_ws_code, mapping_name, mapping_value1, state) values (?, ?, ?, ?, 'U')")) {
                for (int i = 0; i < rows.length; i++) {
                    // Mapping ids run 1 to 10 in array order.
                    st.setInt(1, i + 1);
                    st.setString(2, rows[i][0]);
                    st.setString(3, rows[i][1]);
                    st.setString(4, rows[i][2]);
                    st.executeUpdate();
                }
            }
        }
        // The folder is the child's extra class path. This file points its primary account, base,
        // at the same H2 file the rows were written to.
        Files.write(new File(dir, "datasource.properties").toPath(),
                ("primary=base\nbase.url=" + url + "\nbase.user=sa\n").getBytes(StandardCharsets.UTF_8));
        new File(dir, "system/cache").mkdirs();
        Files.write(new File(dir, "system/cache/cache.xml").toPath(), "<caches/>".getBytes(StandardCharsets.UTF_8));
        // Returns only once the port accepts a connection; otherwise it kills the process and
        // throws with the child's log. J15 becomes -Dflyingserver.name, and WS_TEST is the code
        // argument to main.
        server = FlyingServers.startMain(WsFrameWork.class.getName(), "J15", port, dir.getPath(), "WS_TEST");
    }

    @AfterClass
    public static void stop() {
        if (server != null) {
            server.destroyForcibly();
        }
    }

    @Test
    public void answersTheCheckPageAndTheConfiguredService() throws Exception {
        String base = "http://127.0.0.1:" + port;
        // The check page is under a fixed path, outside /services.
        assertEquals("I'm alive", IOUtils.toString(new URL(base + "/zjpboss/testForF5").openStream(), "UTF-8"));

        Call call = (Call) new Service().createCall();
        call.setTargetEndpointAddress(new URL(base + "/services/Greeter"));
        // Namespace Greeter and operation greet reach Greeter.greet, registered under the name
        // Greeter by the ws.service[Greeter] row.
        call.setOperationName(new QName("Greeter", "greet"));
        assertEquals("hello ws", call.invoke(new Object[] {"ws"}));
    }

    @Test
    public void unknownCodeOrMissingSettingStopsTheStart() throws Exception {
        // Runs in this JVM on the shared test database, which is expected to hold no cfg_ws row
        // for NO_SUCH_CODE.
        TestDb.load("sql/ws.sql");
        try {
            WsFrameWork.main(new String[] {"NO_SUCH_CODE"});
            fail("started without a cfg_ws row");
        } catch (Exception expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("NO_SUCH_CODE"));
        }
        // JettyServer is called directly with a plain map, so the settings check is tested with no
        // database. A maxThreads that is not a number must fail with a message naming the key.
        HashMap mapping = new HashMap();
        mapping.put("server.thread.minThreads", "2");
        mapping.put("server.thread.maxThreads", "x");
        try {
            JettyServer.startServer("WS_BAD", mapping);
            fail("started with a maxThreads that is no number");
        } catch (Exception expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("server.thread.maxThreads"));
        }
    }
}
