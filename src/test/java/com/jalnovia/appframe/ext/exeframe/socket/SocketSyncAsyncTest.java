/*
 * Checks four server codes over TestClient connections. On TEXT_ASYN one connection gets two
 * replies in turn. When the business throws, TEXT and TEXT_ASYN answer with an empty reply and
 * close. TEXT_BUSY answers with the protect message instead of the work reply, and BIN answers
 * with bytes.
 */
package com.jalnovia.appframe.ext.exeframe.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The socket server's modes: async replies go through the work and send pools, a full work queue answers with
 * the business's protect message, a binary business answers bytes.
 */
public class SocketSyncAsyncTest extends SocketServers {

    @Test
    public void asyncLinesGetTheirReplies() throws Exception {
        try (TestClient client = new TestClient(start("TEXT_ASYN"))) {
            assertEquals("TEXT_ASYN:one", client.ask("one"));
            assertEquals("TEXT_ASYN:two", client.ask("two"));
        }
    }

    @Test
    public void aFailedBusinessClosesTheConnectionInBothModes() throws Exception {
        for (String code : new String[] { "TEXT", "TEXT_ASYN" }) {
            try (TestClient client = new TestClient(start(code))) {
                // ask returns "" both for an empty reply line and for a stream that ends at once,
                // so this holds either way; closedByServer then confirms the close.
                assertEquals(code, "", client.ask("fail"));
                assertTrue(code, client.closedByServer());
            }
        }
    }

    @Test
    public void queueAtTheProtectPercentGetsTheProtectMessage() throws Exception {
        try (TestClient client = new TestClient(start("TEXT_BUSY"))) {
            // The reply is EchoBusiness's protect text, not the "TEXT_BUSY:hello" its work would
            // give.
            assertEquals("BUSY hello", client.ask("hello"));
        }
    }

    @Test
    public void binaryBusinessAnswersBytes() throws Exception {
        try (TestClient client = new TestClient(start("BIN"))) {
            // Four bytes in, the same four reversed out; readFully waits for exactly the 4 bytes
            // asked for.
            assertArrayEquals(new byte[] { 3, 2, 1, 0 }, client.ask(new byte[] { 0, 1, 2, 3 }, 4));
        }
    }
}
