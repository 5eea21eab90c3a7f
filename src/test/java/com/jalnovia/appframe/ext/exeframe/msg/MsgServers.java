/*
 * Prepares the message tests' data once per JVM and launches MsgFrameWork as a child process.
 * data() picks three free ports and substitutes them for the @PORTn@ markers in msg/data.sql. It
 * loads the schema scripts and that data into both the tests' database and a new H2 file database,
 * then writes a settings file beside the file database. start() puts that directory first on the
 * child's classpath and polls answers(), which posts a Bayeux handshake, until the chosen server
 * replies.
 */
package com.jalnovia.appframe.ext.exeframe.msg;

import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.flyingserver.FlyingServers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.h2.tools.RunScript;

/**
 * The message servers of the tests: msg/data.sql on free ports, in the tests' database (read by
 * the push client in this JVM) and in a file database that MsgFrameWork reads in its own JVM, so
 * that the servers it starts stop with that JVM.
 */
public final class MsgServers {
    /**
     * Ports of servers 1 to 3, filled by data(). cometUrl reads them with index server - 1.
     */
    public static final int[] PORTS = new int[3];
    private static File home;

    private MsgServers() {
    }

    public static synchronized void data() throws Exception {
        // home doubles as the done flag. It is set only after every step succeeds, so a failed
        // setup is tried again on the next call.
        if (home != null) {
            return;
        }
        for (int i = 0; i < PORTS.length; i++) {
            PORTS[i] = FlyingServers.freePort();
        }
        String data;
        try (InputStream in = MsgServers.class.getResourceAsStream("/msg/data.sql")) {
            data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (int i = 0; i < PORTS.length; i++) {
            // Marker n takes PORTS[n-1], so @PORT1@ becomes the first free port.
            data = data.replace("@PORT" + (i + 1) + "@", String.valueOf(PORTS[i]));
        }
        TestDb.load("sql/msg.sql", "sql/orgmodel.sql");
        try (Connection conn = DataSourceFactory.getDataSource().connect("base")) {
            RunScript.execute(conn, new StringReader(data));
        }
        File dir = Files.createTempDirectory("msg").toFile();
        // AUTO_SERVER lets more than one process open this database file, so the child can use it.
        String url = "jdbc:h2:" + dir.getAbsolutePath() + "/base;MODE=Oracle;AUTO_SERVER=TRUE";
        try (Connection conn = DriverManager.getConnection(url, "sa", "")) {
            for (String script : new String[] {"sql/msg.sql", "sql/orgmodel.sql"}) {
                try (InputStream in = MsgServers.class.getClassLoader().getResourceAsStream(script)) {
                    RunScript.execute(conn, new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
                }
            }
            RunScript.execute(conn, new StringReader(data));
        }
        // Names base as the primary source at the file database, in the file
        // DataSourceFactory.SETTINGS names.
        Files.write(new File(dir, DataSourceFactory.SETTINGS).toPath(),
                ("primary=base\nbase.url=" + url + "\nbase.user=sa\nbase.password=\n").getBytes(StandardCharsets.UTF_8));
        home = dir;
    }

    public static String cometUrl(int server) {
        return "http://127.0.0.1:" + PORTS[server - 1] + "/msg/cometd";
    }

    /** Whether the server's comet path answers a Bayeux handshake. */
    public static boolean answers(int server) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(cometUrl(server)).openConnection();
            // A short connect timeout makes a closed port fail fast. Any exception, a refused
            // connection included, counts as not answering.
            http.setConnectTimeout(500);
            http.setReadTimeout(5000);
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(("message=[{\"channel\":\"/meta/handshake\",\"version\":\"1.0\","
                        + "\"supportedConnectionTypes\":[\"long-polling\"]}]").getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"successful\":true");
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs MsgFrameWork with the arguments in its own JVM and waits until the server answers. */
    public static Process start(int server, String... args) throws Exception {
        data();
        // The temp directory comes before the test classpath, so the child finds the settings file
        // written by data().
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                home.getAbsolutePath() + File.pathSeparator + System.getProperty("java.class.path"),
                MsgFrameWork.class.getName()));
        cmd.addAll(Arrays.asList(args));
        // Output goes to a temp log file, so the child cannot block on a pipe that nobody reads.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(File.createTempFile("msgframework", ".log")).start();
        // Up to 300 tries 100 ms apart, about 30 seconds. The loop also stops once the child
        // exits, so an invalid start type returns at once.
        for (int i = 0; i < 300 && p.isAlive() && !answers(server); i++) {
            Thread.sleep(100);
        }
        return p;
    }

    public static void stop(Process p) throws Exception {
        // destroy asks the child to end and waitFor holds until it has, so the next start can bind
        // the same ports.
        p.destroy();
        p.waitFor();
    }
}
