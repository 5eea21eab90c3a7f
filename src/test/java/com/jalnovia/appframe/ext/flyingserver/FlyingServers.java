package com.jalnovia.appframe.ext.flyingserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts FlyingServer.main in its own JVM (one server per JVM: its settings are static) on a free
 * port, with the test classes on its class path; and captures what a main prints.
 */
public final class FlyingServers {

    /** The JVM option the JBoss Remoting socket transport needs on Java 17 (its java serialization). */
    public static final String[] OPEN_JAVA_IO = {"--add-opens", "java.base/java.io=ALL-UNNAMED"};

    private FlyingServers() {
    }

    public static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** flying/server.xml with its port set, written to a new folder as FlyingServer.xml (the name XMLHelper.main reads). */
    public static File serverXml(int port) throws Exception {
        String xml;
        try (InputStream in = FlyingServers.class.getResourceAsStream("/flying/server.xml")) {
            xml = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("@PORT@", String.valueOf(port));
        }
        File file = new File(Files.createTempDirectory("flying").toFile(), "FlyingServer.xml");
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Runs FlyingServer with the arguments, named by -Dflyingserver.name, extra class path first,
     * and waits until the port answers.
     */
    public static Process start(String name, int port, String extraClassPath, String... args) throws Exception {
        return startMain("com.jalnovia.appframe.ext.flyingserver.server.FlyingServer", name, port, extraClassPath, args);
    }

    /** The same for another server's main class. */
    public static Process startMain(String mainClass, String name, int port, String extraClassPath, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-Dflyingserver.name=" + name, OPEN_JAVA_IO[0], OPEN_JAVA_IO[1], "-cp",
                (extraClassPath == null ? "" : extraClassPath + File.pathSeparator) + System.getProperty("java.class.path"),
                mainClass));
        cmd.addAll(Arrays.asList(args));
        File log = File.createTempFile("flying-" + name, ".log");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
        for (int i = 0; i < 300 && p.isAlive(); i++) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 200);
                return p;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        p.destroyForcibly();
        throw new IllegalStateException(mainClass + " " + name + " did not start:\n"
                + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
    }

    public interface Main {
        void run() throws Exception;
    }

    /** The lines main printed to System.out. */
    public static String[] printed(Main main) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            main.run();
        } finally {
            System.setOut(old);
        }
        return out.toString().split("\\R");
    }
}
