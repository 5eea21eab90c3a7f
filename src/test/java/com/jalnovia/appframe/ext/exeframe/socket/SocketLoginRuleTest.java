/*
 * Drives the login rules of the advance handlers over real connections. Each test starts the ADV
 * text server or the ADV_BIN binary server through start. It then checks each reply, and whether
 * the server closes the connection afterwards.
 */
package com.jalnovia.appframe.ext.exeframe.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The socket server's advance handlers: before LOGIN only commands that need no login pass, others get the
 * not-logged-in message and the connection is closed; after LOGIN commands are answered; a failed
 * LOGIN and a LOGOUT answer and close.
 */
public class SocketLoginRuleTest extends SocketServers {

    @Test
    public void commandBeforeLoginIsRefusedAndClosed() throws Exception {
        try (TestClient client = new TestClient(start("ADV"))) {
            // PING needs no login, so it is answered before LOGIN; QUERY then gets the
            // not-logged-in message and the connection is closed.
            assertEquals("ECHO PING", client.ask("PING"));
            assertEquals("NOT LOGIN", client.ask("QUERY"));
            assertTrue(client.closedByServer());
        }
    }

    @Test
    public void loginOpensTheCommandsAndLogoutCloses() throws Exception {
        try (TestClient client = new TestClient(start("ADV"))) {
            // After a good LOGIN the same QUERY is answered, and LOGOUT replies and then closes.
            assertEquals("LOGIN OK", client.ask("LOGIN secret"));
            assertEquals("ECHO QUERY", client.ask("QUERY"));
            assertEquals("BYE", client.ask("LOGOUT"));
            assertTrue(client.closedByServer());
        }
    }

    @Test
    public void failedLoginGetsItsMessageAndIsClosed() throws Exception {
        try (TestClient client = new TestClient(start("ADV"))) {
            assertEquals("LOGIN FAILED", client.ask("LOGIN wrong"));
            assertTrue(client.closedByServer());
        }
    }

    /**
     * A length byte followed by the text's bytes; for example, "QUERY" becomes 5 followed by its
     * five bytes.
     */
    private static byte[] packet(String s) {
        byte[] packet = new byte[s.length() + 1];
        packet[0] = (byte) s.length();
        System.arraycopy(s.getBytes(), 0, packet, 1, s.length());
        return packet;
    }

    @Test
    public void binaryPacketsFollowTheSameRuleInAsyncMode() throws Exception {
        int port = start("ADV_BIN");
        try (TestClient client = new TestClient(port)) {
            // Binary replies have no terminator, so each ask names the exact reply length: 9 for
            // "NOT LOGIN", 8 for "LOGIN OK", 10 for "ECHO QUERY".
            assertArrayEquals("NOT LOGIN".getBytes(), client.ask(packet("QUERY"), 9));
            assertTrue(client.closedByServer());
        }
        // A fresh connection, because the server closed the refused one.
        try (TestClient client = new TestClient(port)) {
            assertArrayEquals("LOGIN OK".getBytes(), client.ask(packet("LOGIN secret"), 8));
            assertArrayEquals("ECHO QUERY".getBytes(), client.ask(packet("QUERY"), 10));
        }
    }
}
