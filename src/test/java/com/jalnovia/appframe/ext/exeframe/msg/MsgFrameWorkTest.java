/*
 * Runs MsgFrameWork in a child JVM and checks which of the three servers answer a Bayeux
 * handshake. It is started with type S and a server code, with G and a group code, or with no
 * arguments. An unknown type must make the process exit with status 255 without starting a server.
 */
package com.jalnovia.appframe.ext.exeframe.msg;

import static com.jalnovia.appframe.ext.exeframe.msg.MsgServers.answers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** MsgFrameWork starts the configured comet servers: one by code, one group, or all. */
public class MsgFrameWorkTest {

    @Test
    public void startsAServerAGroupOrAll() throws Exception {
        Process p = MsgServers.start(1, "S", "MSG1");
        try {
            assertTrue(answers(1));
            assertFalse(answers(2));
        } finally {
            MsgServers.stop(p);
        }
        p = MsgServers.start(3, "G", "G2");
        try {
            assertTrue(answers(2));
            assertTrue(answers(3));
            assertFalse(answers(1));
        } finally {
            MsgServers.stop(p);
        }
        p = MsgServers.start(3);
        try {
            assertTrue(answers(1) && answers(2) && answers(3));
        } finally {
            MsgServers.stop(p);
        }
    }

    @Test
    public void anUnknownStartTypeExitsWithoutStarting() throws Exception {
        Process p = MsgServers.start(1, "X", "MSG1");
        // waitFor blocks until the child has exited, so the probe below runs after the process is
        // gone.
        assertEquals(255, p.waitFor());
        assertFalse(answers(1));
    }
}
