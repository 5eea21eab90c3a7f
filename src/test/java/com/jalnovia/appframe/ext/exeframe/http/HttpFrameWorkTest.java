/*
 * Starts a Jetty server in this JVM from cfg_http and cfg_http_mapping rows, then checks classpath
 * files served through StaticFileServlet. Requests go through HttpURLConnection. They can carry
 * X-Forwarded-For to test the client address limit, and If-Modified-Since to test 304 replies.
 * startServer is public and static so HttpUtilTest can start the same server.
 */
package com.jalnovia.appframe.ext.exeframe.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ai.appframe2.complex.Startup;
import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.http.query.service.interfaces.IHttpSV;
import com.jalnovia.appframe.ext.exeframe.http.server.JettyServer;
import com.jalnovia.appframe.ext.exeframe.http.server.servlet.StaticFileServlet;
import com.jalnovia.appframe.ext.flyingserver.FlyingServers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mortbay.jetty.Server;

/** The http server of a code, started from its cfg_http rows as HttpFrameWork.main does. */
public class HttpFrameWorkTest {
    static final String CODE = "HTTP_TEST";
    private static Server server;
    private static String base;

    /** Writes the code's rows (on a free port) and starts its server the way HttpFrameWork.main does. */
    public static Server startServer() throws Exception {
        TestDb.load("sql/http.sql");
        // Both tables are emptied, mapping rows first, so only the rows below configure the
        // server.
        TestDb.exec("delete from cfg_http_mapping");
        TestDb.exec("delete from cfg_http");
        TestDb.exec("insert into cfg_http values (?, 'test', 'U')", CODE);
        int port = FlyingServers.freePort();
        String[][] rows = {
            {"DEFAULT", "server.connector.host", "127.0.0.1"},
            {"DEFAULT", "server.connector.port", "1"},
            {CODE, "server.connector.port", String.valueOf(port)},
            {CODE, "server.connector.client-ip-address-limit", "10.1.1.20-30"},
            {CODE, "http.servlet[*.txt]", StaticFileServlet.class.getName()},
            {CODE, "http.servlet.param[*.txt].classpath-prefix", "http"},
            {CODE, "http.servlet[*.sql]", StaticFileServlet.class.getName()},
            {CODE, "http.servlet.param[*.sql].classpath-prefix", "sql"},
            {CODE, "http.servlet.load-on-startup[*.sql]", "1"},
        };
        for (int i = 0; i < rows.length; i++) {
            TestDb.exec("insert into cfg_http_mapping (mapping_id, cfg_http_code, mapping_name, mapping_value1, state) "
                    + "values (?, ?, ?, ?, 'U')", i + 1, rows[i][0], rows[i][1], rows[i][2]);
        }
        // The config and mapping are read back through the service before startup. The non-null
        // check fails early if the cfg_http row is not found.
        IHttpSV sv = (IHttpSV) ServiceFactory.getService(IHttpSV.class);
        assertNotNull(sv.getHttpConfig(CODE));
        HashMap mapping = sv.getHttpMapping(CODE);
        Startup.startup();
        return JettyServer.startServer(CODE, mapping);
    }

    @BeforeClass
    public static void start() throws Exception {
        server = startServer();
        // The port actually bound is read from the first connector rather than taken from the
        // rows.
        base = "http://127.0.0.1:" + server.getConnectors()[0].getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /** Status and body of a GET; ifModifiedSince 0 sends no If-Modified-Since. */
    private static String[] get(String path, String forwardedFor, long ifModifiedSince) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        if (forwardedFor != null) {
            conn.setRequestProperty("X-Forwarded-For", forwardedFor);
        }
        conn.setIfModifiedSince(ifModifiedSince);
        int status = conn.getResponseCode();
        // Error statuses must be read from getErrorStream, because getInputStream throws on them.
        // getErrorStream may return null, which becomes an empty body.
        InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        String body = in == null ? "" : IOUtils.toString(in, "UTF-8");
        // The third element is the Last-Modified time in milliseconds, or 0 if the header is
        // absent. The 304 checks send it back as If-Modified-Since.
        return new String[] {String.valueOf(status), body, String.valueOf(conn.getLastModified())};
    }

    @Test
    public void servesClasspathFileWith304And404AndRefusesUnlistedAddress() throws Exception {
        String[] ok = get("/hello.txt", null, 0);
        assertEquals("200", ok[0]);
        assertEquals("hello over http\n", ok[1]);
        // Sending back the exact Last-Modified value gets a 304, because the file has not changed
        // since then.
        assertEquals("304", get("/hello.txt", null, Long.parseLong(ok[2]))[0]);
        assertEquals("404", get("/missing.txt", null, 0)[0]);
        assertEquals("a second servlet path", "200", get("/http.sql", null, 0)[0]);
        assertEquals("Illegal ip access\r\n", get("/hello.txt", "10.9.9.9", 0)[1]);
    }

    @Test
    public void addressRangeAllowsItsBoundsAndNothingBeyond() throws Exception {
        assertEquals("hello over http\n", get("/hello.txt", "10.1.1.20", 0)[1]);
        assertEquals("hello over http\n", get("/hello.txt", "10.1.1.30", 0)[1]);
        assertEquals("Illegal ip access\r\n", get("/hello.txt", "10.1.1.19", 0)[1]);
        assertEquals("Illegal ip access\r\n", get("/hello.txt", "10.1.1.31", 0)[1]);
    }

    @Test
    public void fileNewerThanIfModifiedSinceIsSentAgain() throws Exception {
        long lastModified = Long.parseLong(get("/hello.txt", null, 0)[2]);
        // One second before Last-Modified counts as older, so the whole file comes back. One
        // second after it gets a 304. The full second is used because HTTP dates only carry
        // seconds.
        String[] older = get("/hello.txt", null, lastModified - 1000);
        assertEquals("200", older[0]);
        assertEquals("hello over http\n", older[1]);
        assertEquals("304", get("/hello.txt", null, lastModified + 1000)[0]);
    }
}
