package com.jalnovia.appframe.ext.exeframe.socket;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

/** A TCP client for the socket tests: lines end with CR LF, replies are awaited up to 5 s. */
public class TestClient implements Closeable {
    private final Socket socket;
    private final DataInputStream in;

    public TestClient(int port) throws IOException {
        socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(5000);
        in = new DataInputStream(socket.getInputStream());
    }

    /** Sends a line and returns the reply line. */
    public String ask(String line) throws IOException {
        send((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            reply.write(b);
        }
        return reply.toString("UTF-8").replaceAll("\r$", "");
    }

    /** Sends bytes and returns the reply's first replyLength bytes. */
    public byte[] ask(byte[] packet, int replyLength) throws IOException {
        send(packet);
        byte[] reply = new byte[replyLength];
        in.readFully(reply);
        return reply;
    }

    private void send(byte[] data) throws IOException {
        socket.getOutputStream().write(data);
        socket.getOutputStream().flush();
    }

    /** Whether the server has closed the connection (nothing more comes). */
    public boolean closedByServer() throws IOException {
        try {
            return in.read() < 0;
        } catch (SocketException reset) {
            return true;
        }
    }

    public void close() throws IOException {
        socket.close();
    }
}
