package com.jalnovia.appframe.ext.exeframe.socket;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.quickserver.net.server.QuickServer;

/** Starts a code's server through SocketFrameWork and stops it after the test. */
public abstract class SocketServers {

    private final List<QuickServer> servers = new ArrayList<QuickServer>();

    @After
    public void stopServers() throws Exception {
        for (QuickServer server : servers) {
            server.stopServer();
        }
    }

    /** The port of the code's server. */
    protected int start(String code) throws Exception {
        QuickServer server = SocketFrameWork.startServer(code);
        servers.add(server);
        return server.getPort();
    }
}
