package org.quickserver.net.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the QuickServer TCP server library (org.quickserver): a plain blocking server with
 * one thread per connection. It reads the library's XML config (root quickserver; nested element
 * names joined by dots below):
 * name, bind-address (all addresses when absent), port (0: a free one), charset (UTF-8 when absent),
 * client-command-handler, client-binary-handler, client-event-handler (classes, one instance each
 * per server), client-data (a class, one instance per connection) and default-data-mode.data-type-in:
 * String (lines, the default), Binary (the bytes each read brings) or the name of a binary data
 * mode of socket/socket.properties (bin_data_type_mode.*), whose reader cuts the packets.
 */
public class QuickServer {
    private static final Log log = LogFactory.getLog(QuickServer.class);

    private final Map<String, String> config = new HashMap<String, String>();
    private final Set<ClientHandler> clients = ConcurrentHashMap.newKeySet();
    private String name;
    private ServerSocket serverSocket;
    Object commandHandler;
    Object binaryHandler;
    ClientEventHandler eventHandler;

    public QuickServer(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
        read(root, "");
        name = config.get("name");
    }

    private void read(Element element, String path) {
        boolean leaf = true;
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                leaf = false;
                read((Element) n, path + (path.length() == 0 ? "" : ".") + n.getNodeName());
            }
        }
        if (leaf && path.length() > 0) {
            config.put(path, element.getTextContent().trim());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCharset() {
        return config.containsKey("charset") ? config.get("charset") : "UTF-8";
    }

    String getDataMode() {
        return config.containsKey("default-data-mode.data-type-in") ? config.get("default-data-mode.data-type-in") : "String";
    }

    /** The port the server listens on (the one chosen when the config says 0). */
    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private Object newInstance(String key) throws Exception {
        String cls = config.get(key);
        return cls == null || cls.length() == 0 ? null : Class.forName(cls).getDeclaredConstructor().newInstance();
    }

    public synchronized void startServer() throws Exception {
        commandHandler = newInstance("client-command-handler");
        binaryHandler = newInstance("client-binary-handler");
        eventHandler = (ClientEventHandler) newInstance("client-event-handler");
        String host = config.get("bind-address");
        int port = Integer.parseInt(config.containsKey("port") ? config.get("port") : "0");
        serverSocket = new ServerSocket();
        serverSocket.bind(host == null || host.length() == 0 ? new InetSocketAddress(port) : new InetSocketAddress(host, port));
        Thread accept = new Thread(new Runnable() {
            public void run() {
                accept();
            }
        }, "QuickServer-" + name);
        accept.start();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                ClientHandler client = new ClientHandler(this, socket, newInstance("client-data"));
                clients.add(client);
                new Thread(client, "QuickServer-" + name + "-" + socket.getPort()).start();
            } catch (Exception ex) {
                if (!serverSocket.isClosed()) {
                    log.error("server " + name + ": a connection could not be set up", ex);
                }
            }
        }
    }

    void closed(ClientHandler client) {
        clients.remove(client);
    }

    public synchronized void stopServer() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
        for (ClientHandler client : clients) {
            client.closeConnection();
        }
    }
}
