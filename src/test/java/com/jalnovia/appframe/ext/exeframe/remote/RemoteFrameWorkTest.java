/*
 * Starts two RemoteFrameWork processes on one H2 database file and checks that ClientProxy reaches
 * the IEcho handler through each of them. Class setup does four things in a temporary directory:
 * it creates the database, inserts one cfg_remote row per server code with IEcho as that code's
 * handler, writes datasource.properties and an empty cache.xml, and launches each main on its own
 * free port. Each test that calls ClientProxy first loads its own locator text. The two processes
 * are killed once, after all tests.
 */
package com.jalnovia.appframe.ext.exeframe.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.remote.client.ClientProxy;
import com.jalnovia.appframe.ext.flyingserver.FlyingServers;
import com.jalnovia.appframe.ext.flyingserver.IEcho;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import org.h2.tools.RunScript;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * RemoteFrameWork started from its main (each in its own JVM, on a database file of its own)
 * serving the test's IEcho at a flying and at a socket locator; ClientProxy calls each.
 */
public class RemoteFrameWorkTest {

    /**
     * Child JVMs shared by all tests; stopServers skips either one left null when setup fails
     * before starting it.
     */
    private static Process flying;
    private static Process socket;
    /**
     * The ports are picked before the rows are written because each cfg_remote locator embeds its
     * port.
     */
    private static int flyingPort;
    private static int socketPort;

    @BeforeClass
    public static void startServers() throws Exception {
        flyingPort = FlyingServers.freePort();
        socketPort = FlyingServers.freePort();
        File dir = Files.createTempDirectory("remote").toFile();
        // AUTO_SERVER=TRUE lets this connection and both server processes open the same database
        // file at once.
        String url = "jdbc:h2:" + new File(dir, "base").getAbsolutePath() + ";MODE=Oracle;AUTO_SERVER=TRUE";
        try (Connection conn = DriverManager.getConnection(url, "sa", "")) {
            // The schema script has to run first, since row() inserts into cfg_remote and
            // cfg_remote_handler.
            RunScript.execute(conn, new InputStreamReader(
                    RemoteFrameWorkTest.class.getClassLoader().getResourceAsStream("sql/remote.sql"), StandardCharsets.UTF_8));
            // The flying locator carries pool options in its query string; the socket locator has
            // only host and port.
            row(conn, 1, "FLY", "flying://127.0.0.1:" + flyingPort + "?maxPoolSize=5&keepAlive=true");
            row(conn, 2, "SOCK", "socket://127.0.0.1:" + socketPort);
        }
        // Names the database as the primary data source "base" with user sa; no password key is
        // written.
        Files.write(new File(dir, "datasource.properties").toPath(),
                ("primary=base\nbase.url=" + url + "\nbase.user=sa\n").getBytes(StandardCharsets.UTF_8));
        new File(dir, "system/cache").mkdirs();
        Files.write(new File(dir, "system/cache/cache.xml").toPath(), "<caches/>".getBytes(StandardCharsets.UTF_8));
        String main = RemoteFrameWork.class.getName();
        // Both processes get the same directory and so the same database; they differ only in port
        // and in the cfg_remote code, FLY or SOCK.
        flying = FlyingServers.startMain(main, "J9f", flyingPort, dir.getPath(), "FLY");
        socket = FlyingServers.startMain(main, "J9s", socketPort, dir.getPath(), "SOCK");
    }

    /** A cfg_remote row and its one handler, IEcho. */
    private static void row(Connection conn, long handlerId, String code, String locator) throws Exception {
        // The handler row repeats the remote's code, which ties IEcho to that cfg_remote row; both
        // rows get state 'U'.
        try (PreparedStatement remote = conn.prepareStatement(
                "insert into cfg_remote (cfg_remote_code, remote_locator, state) values (?, ?, 'U')");
             PreparedStatement handler = conn.prepareStatement("insert into cfg_remote_handler (handler_id, cfg_remote_code, "
                     + "interface_class_name, impl_class_name, state) values (?, ?, ?, ?, 'U')")) {
            remote.setString(1, code);
            remote.setString(2, locator);
            remote.executeUpdate();
            handler.setLong(1, handlerId);
            handler.setString(2, code);
            handler.setString(3, IEcho.class.getName());
            handler.setString(4, IEcho.Impl.class.getName());
            handler.executeUpdate();
        }
    }

    @AfterClass
    public static void stopServers() {
        for (Process p : new Process[] {flying, socket}) {
            if (p != null) {
                p.destroyForcibly();
            }
        }
    }

    /**
     * Replaces ClientProxy's locator configuration with the given properties text.
     */
    private static void locators(String properties) {
        ClientProxy.loadConfig(new ByteArrayInputStream(properties.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void flyingServerAnswersThroughClientProxy() throws Exception {
        // The plain locator key routes IEcho here; the socket test uses a key that carries the
        // interface name instead.
        locators("locator=flying://127.0.0.1:" + flyingPort);
        assertEquals(5, ((IEcho) ClientProxy.getObject(IEcho.class)).add(2, 3));
    }

    @Test
    public void socketServerAnswersThroughClientProxy() throws Exception {
        locators("locator." + IEcho.class.getName() + "=socket://127.0.0.1:" + socketPort);
        IEcho echo = (IEcho) ClientProxy.getObject(IEcho.class);
        assertEquals(7, echo.add(3, 4));
        ClientProxy.destroyObject(echo);
    }

    @Test
    public void mixedSchemesAreRefusedAndTheLocatorsStay() throws Exception {
        locators("locator=flying://127.0.0.1:" + flyingPort);
        try {
            // Mixes a flying default with a socket locator for Runnable; the load must throw, and
            // its cause's message must name the flying scheme.
            locators("locator=flying://127.0.0.1:" + flyingPort + "\nlocator.java.lang.Runnable=socket://127.0.0.1:" + socketPort);
            fail("mixed schemes loaded");
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause().getMessage(), expected.getCause().getMessage().contains("flying"));
        }
        // The flying locator loaded before the refused text still answers, so a failed load keeps
        // the previous configuration.
        assertEquals(5, ((IEcho) ClientProxy.getObject(IEcho.class)).add(2, 3));
    }

    @Test
    public void codeWithoutRowFailsWithItsMessage() throws Exception {
        // Runs main in this JVM against the test database, where NO_SUCH_CODE has no cfg_remote
        // row; the failure must carry CFG_REMOTE_CODE:NO_SUCH_CODE.
        TestDb.load("sql/remote.sql");
        try {
            RemoteFrameWork.main(new String[] {"NO_SUCH_CODE"});
            fail("started without a cfg_remote row");
        } catch (Exception expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("CFG_REMOTE_CODE:NO_SUCH_CODE"));
        }
    }
}
