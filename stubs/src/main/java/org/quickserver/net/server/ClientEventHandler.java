package org.quickserver.net.server;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Stand-in for the QuickServer library's connection events: a client connected, the client went
 * away (lostConnection) or the server closes it (closingConnection).
 */
public interface ClientEventHandler {
    void gotConnected(ClientHandler handler) throws SocketTimeoutException, IOException;

    void lostConnection(ClientHandler handler) throws IOException;

    void closingConnection(ClientHandler handler) throws IOException;
}
