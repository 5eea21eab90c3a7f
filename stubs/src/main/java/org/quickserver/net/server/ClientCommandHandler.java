package org.quickserver.net.server;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Stand-in for the QuickServer library's text handler: gets each line a client sends, without its
 * line end.
 */
public interface ClientCommandHandler {
    void handleCommand(ClientHandler handler, String command) throws SocketTimeoutException, IOException;
}
