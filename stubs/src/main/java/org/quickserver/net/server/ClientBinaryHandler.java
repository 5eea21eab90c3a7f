package org.quickserver.net.server;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Stand-in for the QuickServer library's binary handler: gets each packet a client sends.
 */
public interface ClientBinaryHandler {
    void handleBinary(ClientHandler handler, byte[] command) throws SocketTimeoutException, IOException;
}
