/*
 * Starts a JBoss Remoting server for IEcho and a separate client JVM whose class path begins with
 * a folder holding amber.properties. That file points at a config-centre folder, polled every 100
 * ms. The first client.properties names only java.lang.Runnable, so the client's first call fails.
 * Rewriting the file to name IEcho must bring the answer 5.
 */
package com.jalnovia.appframe.ext.exeframe.amber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnovia.appframe.ext.flyingserver.FlyingServers;
import com.jalnovia.appframe.ext.flyingserver.IEcho;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.jboss.remoting.transporter.TransporterServer;
import org.junit.Test;

/**
 * With amber.properties on its class path, a client JVM reads remote/client.properties from the
 * config centre's folder, and a change of that file there reloads its locators.
 */
public class AmberRemoteConfigTest {

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        Files.write(tmp.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // Writing to a temporary file and then moving it atomically means a client polling the
        // folder never reads a half-written file.
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    @Test
    public void changedClientConfigReloadsTheLocators() throws Exception {
        String locator = "socket://127.0.0.1:" + FlyingServers.freePort();
        // The server exports IEcho.Impl under the IEcho interface name at a locator on a free
        // loopback port.
        TransporterServer server = TransporterServer.createTransporterServer(locator, new IEcho.Impl(), IEcho.class.getName());
        Process client = null;
        try {
            File dir = Files.createTempDirectory("amber").toFile();
            File config = new File(dir, "centre/remote/client.properties");
            write(config, "locator.java.lang.Runnable=" + locator + "\n");
            // Backslashes become slashes because a properties file treats a backslash as an escape
            // character.
            write(new File(dir, "cp/amber.properties"), "amber.config.dir=" + new File(dir, "centre").getPath().replace('\\', '/')
                    + "\namber.listener.packages=com.jalnovia.appframe.ext.exeframe.amber.callback\namber.check.interval=100\n");
            // The child JVM gets the two FlyingServers.OPEN_JAVA_IO options. Its merged stdout and
            // stderr are read below.
            client = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", FlyingServers.OPEN_JAVA_IO[0],
                    FlyingServers.OPEN_JAVA_IO[1], "-cp",
                    new File(dir, "cp").getPath() + File.pathSeparator + System.getProperty("java.class.path"),
                    AmberClientMain.class.getName()).redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));

            String first = next(out);
            assertTrue(first, first.startsWith("ERROR"));
            write(config, "locator." + IEcho.class.getName() + "=" + locator + "\n");
            assertEquals("5", next(out));
        } finally {
            if (client != null) {
                // The client may still be looping, for up to 20 s, so it is killed rather than
                // awaited.
                client.destroyForcibly();
            }
            server.stop();
        }
    }

    /** The client's next outcome, past its log lines. */
    private static String next(BufferedReader out) throws Exception {
        for (String line; (line = out.readLine()) != null;) {
            if (line.equals("5") || line.startsWith("ERROR")) {
                return line;
            }
        }
        // At end of stream the caller gets a readable marker instead of null, so the assertion
        // shows that the client stopped.
        return "(the client ended)";
    }
}
