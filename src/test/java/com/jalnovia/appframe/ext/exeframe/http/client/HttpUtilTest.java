/*
 * Runs HttpUtil calls against the server from HttpFrameWorkTest.startServer. Each call goes
 * through a cfg_http_client row that gives a code its URL, response type and optional headers. The
 * type picks the result class: 'string' gives HttpResponseString and 'byte' gives
 * HttpResponseByte. Two tests use raw ServerSockets instead. One checks that a GET closes its
 * connection after the reply. The other checks that, with a capacity of one, a second call is
 * refused while the first waits for a reply.
 */
package com.jalnovia.appframe.ext.exeframe.http.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.appframe2.complex.cache.CacheFactory;
import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.http.HttpFrameWorkTest;
import com.jalnovia.appframe.ext.exeframe.http.client.cache.HttpClientCacheImpl;
import com.jalnovia.appframe.ext.exeframe.http.client.response.HttpResponseByte;
import com.jalnovia.appframe.ext.exeframe.http.client.response.HttpResponseString;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mortbay.jetty.Server;

/** HttpUtil calls the cfg_http_client codes against the http framework's server. */
public class HttpUtilTest {
    private static Server server;

    @BeforeClass
    public static void start() throws Exception {
        // read once when HttpUtil is first loaded, which no other test class does
        System.setProperty("appframe.http.concurrentCapacity", "1");
        // A capacity of one admits a single call at a time. The one-second acquire timeout makes a
        // refused call fail quickly instead of waiting on.
        System.setProperty("appframe.http.concurrentCapacityAcquireTimeoutSeconds", "1");
        server = HttpFrameWorkTest.startServer();
        String url = "http://127.0.0.1:" + server.getConnectors()[0].getLocalPort() + "/hello.txt";
        TestDb.exec("delete from cfg_http_client");
        String sql = "insert into cfg_http_client values (?, ?, 5, ?, ?, 'U')";
        TestDb.exec(sql, "TEXT", url, "string", null);
        TestDb.exec(sql, "BYTES", url, "byte", null);
        // The forwarded address lies outside the server's allowed range, so the refusal reply
        // proves the configured header was sent.
        TestDb.exec(sql, "FORWARDED", url, "string", "[{'X-Forwarded-For','10.9.9.9'}]");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @Test
    public void getAnswersTextAndPostAnswersBytes() throws Exception {
        HashMap params = new HashMap();
        params.put("a", "1");
        HttpResponseString text = (HttpResponseString) HttpUtil.doGet("TEXT", params);
        assertEquals(200, text.getStatusCode());
        assertEquals("hello over http\n", text.getResponseBody());

        HttpResponseByte bytes = (HttpResponseByte) HttpUtil.doPost("BYTES", params, "body".getBytes("UTF-8"));
        assertEquals(200, bytes.getStatusCode());
        assertArrayEquals("hello over http\n".getBytes("UTF-8"), bytes.getResponseBody());
    }

    @Test
    public void configuredRequestHeadersAreSent() throws Exception {
        HttpResponseString text = (HttpResponseString) HttpUtil.doGet("FORWARDED", null);
        assertEquals("Illegal ip access\r\n", text.getResponseBody());
    }

    @Test
    public void getClosesItsConnectionAfterTheReply() throws Exception {
        ServerSocket keepAlive = new ServerSocket(0);
        TestDb.exec("insert into cfg_http_client values ('KEEP_ALIVE', ?, 5, 'string', null, 'U')",
                "http://127.0.0.1:" + keepAlive.getLocalPort() + "/");
        // The client rows are cached, so the cache is refreshed for HttpUtil to see the KEEP_ALIVE
        // row.
        CacheFactory.getCache(HttpClientCacheImpl.class).refresh();
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try {
            Future<Integer> afterReply = pool.submit(() -> {
                try (Socket s = keepAlive.accept()) {
                    InputStream in = s.getInputStream();
                    int last = 0;
                    while (last != 0x0d0a0d0a) { // the request ends at its blank line
                        int b = in.read();
                        if (b < 0) {
                            return 0;
                        }
                        // Each byte is shifted in so that last always holds the four most recent
                        // bytes. The loop therefore stops exactly after CR LF CR LF.
                        last = (last << 8) | b;
                    }
                    // A 404 with a Content-Length lets the client read the whole reply without the
                    // server closing the socket.
                    s.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 9\r\n\r\nnot found".getBytes("US-ASCII"));
                    // The five-second timeout bounds the wait. If the client kept the connection
                    // open, this read would time out and the future would fail instead of giving
                    // -1.
                    s.setSoTimeout(5000);
                    return in.read(); // -1 once the client has closed the connection
                }
            });
            assertEquals(404, ((HttpResponseString) HttpUtil.doGet("KEEP_ALIVE", null)).getStatusCode());
            assertEquals(-1, (int) afterReply.get());
        } finally {
            pool.shutdownNow();
            keepAlive.close();
        }
    }

    @Test
    public void aCallBeyondTheCapacityIsRefused() throws Exception {
        ServerSocket silent = new ServerSocket(0);
        TestDb.exec("insert into cfg_http_client values ('SILENT', ?, 3, 'string', null, 'U')",
                "http://127.0.0.1:" + silent.getLocalPort() + "/");
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try {
            // The first call runs on the pool thread and blocks on a socket that accepts but never
            // answers.
            Future first = pool.submit(() -> HttpUtil.doGet("SILENT", null));
            Socket held = silent.accept(); // the first call holds the one place while it waits for a reply
            try {
                // The TEXT call must be refused while the first call still holds the only place.
                HttpUtil.doGet("TEXT", null);
                fail("a second call was let through");
            } catch (Exception e) {
                assertTrue(e.getMessage(), e.getMessage().contains("places are taken"));
            }
            held.close();
            // Waiting for the first call to end makes sure its place is free before the last call
            // checks that a call goes through again.
            try {
                first.get();
            } catch (Exception e) {
                // the first call fails on the closed connection and gives its place back
            }
            assertEquals(200, ((HttpResponseString) HttpUtil.doGet("TEXT", null)).getStatusCode());
        } finally {
            pool.shutdownNow();
            silent.close();
        }
    }
}
