/*
 * Runs one connection on its own thread: run tells the event handler of the connection, reads
 * lines, whole reads or mode-cut packets until the stream ends, then reports lostConnection unless
 * closeConnection already began, and removes itself from the server; in QuickServer itself
 * ClientHandler is an interface, while this stub is a concrete class that only the server builds.
 */
package org.quickserver.net.server;

import com.jalnovia.appframe.ext.exeframe.socket.handler.datamode.DataModeProcess;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stand-in for the QuickServer library's connection: reads what one client sends in the server's
 * data mode and hands each line or packet to the server's handlers; replies go out on the socket
 * (a text reply ends with CR LF).
 */
public class ClientHandler implements Runnable {
    private static final Log log = LogFactory.getLog(ClientHandler.class);

    private final QuickServer server;
    private final Socket socket;
    private final Object clientData;
    private final InputStream in;
    private final OutputStream out;
    private volatile boolean closing;

    ClientHandler(QuickServer server, Socket socket, Object clientData) throws IOException {
        this.server = server;
        this.socket = socket;
        this.clientData = clientData;
        this.in = new BufferedInputStream(socket.getInputStream());
        this.out = socket.getOutputStream();
    }

    public QuickServer getServer() {
        return server;
    }

    public Socket getSocket() {
        return socket;
    }

    public String getHostAddress() {
        return socket.getInetAddress().getHostAddress();
    }

    public String getCharset() {
        return server.getCharset();
    }

    public Object getClientData() {
        return clientData;
    }

    public void sendClientMsg(String msg) throws IOException {
        sendClientBinary((msg + "\r\n").getBytes(getCharset()));
    }

    public synchronized void sendClientBinary(byte[] data) throws IOException {
        out.write(data);
        out.flush();
    }

    public void closeConnection() {
        if (closing) {
            return;
        }
        closing = true;
        try {
            if (server.eventHandler != null) {
                server.eventHandler.closingConnection(this);
            }
            socket.close();
        } catch (IOException ex) {
            log.debug("closing " + socket, ex);
        }
    }

    public void run() {
        try {
            if (server.eventHandler != null) {
                server.eventHandler.gotConnected(this);
            }
            String mode = server.getDataMode();
            while (!socket.isClosed()) {
                in.mark(1);
                if (in.read() < 0) {
                    break;
                }
                in.reset();
                if (mode.equalsIgnoreCase("String")) {
                    ((ClientCommandHandler) server.commandHandler).handleCommand(this, readLine());
                } else if (mode.equalsIgnoreCase("Binary")) {
                    byte[] buf = new byte[8192];
                    int n = in.read(buf);
                    ((ClientBinaryHandler) server.binaryHandler).handleBinary(this, Arrays.copyOf(buf, n));
                } else {
                    ((ClientBinaryHandler) server.binaryHandler).handleBinary(this, DataModeProcess.processBin(mode, in));
                }
            }
        } catch (Exception ex) {
            if (!closing && !socket.isClosed()) {
                log.error("connection " + socket + " failed", ex);
            }
        } finally {
            try {
                if (!closing && server.eventHandler != null) {
                    server.eventHandler.lostConnection(this);
                }
                socket.close();
            } catch (IOException ex) {
                log.debug("closing " + socket, ex);
            }
            server.closed(this);
        }
    }

    /** One line, without its LF and a CR before it; the rest of the stream when no LF comes. */
    private String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            line.write(b);
        }
        byte[] bytes = line.toByteArray();
        int n = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
        return new String(bytes, 0, n, getCharset());
    }
}
