/*
 * Supplies the socket life cycle that a commons-pool2 pool calls back into. create opens a
 * connected socket and wrap puts it in a DefaultPooledObject. validateObject accepts a socket that
 * is still connected and open, and destroyObject closes it.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.pool;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;

/**
 * Opens the sockets of one memcached server for its SocketObjectPool. The timeout (seconds)
 * bounds both the connect and each read.
 */
public class SocketPoolableObjectFactory extends BasePooledObjectFactory<Socket> {

    private String host;

    private int port;

    private int timeoutSeconds;

    public SocketPoolableObjectFactory(String host, int port, int timeoutSeconds) {
        this.host = host;
        this.port = port;
        this.timeoutSeconds = timeoutSeconds;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    @Override
    public Socket create() throws Exception {
        Socket socket = new Socket();
        try {
            // The seconds become milliseconds, e.g. 3 gives 3000; a timeout of 0 lets both the
            // connect and each read wait without limit.
            socket.connect(new InetSocketAddress(host, port), timeoutSeconds * 1000);
            socket.setSoTimeout(timeoutSeconds * 1000);
            // Small command lines are sent at once instead of being held back to join later
            // writes.
            socket.setTcpNoDelay(true);
        } catch (Exception ex) {
            // The failed socket is closed before the exception reaches the pool's borrow, so it is
            // not left open.
            socket.close();
            throw ex;
        }
        return socket;
    }

    @Override
    public PooledObject<Socket> wrap(Socket socket) {
        return new DefaultPooledObject<Socket>(socket);
    }

    @Override
    public boolean validateObject(PooledObject<Socket> p) {
        Socket socket = p.getObject();
        // Only local socket state is checked; no bytes are exchanged with the server.
        return socket.isConnected() && !socket.isClosed();
    }

    @Override
    public void destroyObject(PooledObject<Socket> p) throws Exception {
        p.getObject().close();
    }
}
