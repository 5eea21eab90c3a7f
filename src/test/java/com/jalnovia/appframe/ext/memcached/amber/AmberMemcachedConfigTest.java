/*
 * Checks config reloading through a child JVM that runs this class's main. The parent writes
 * memcached.properties into a temporary centre folder. It also writes an amber.properties naming
 * that folder, the listener package and a 100 ms check interval into a folder placed first on the
 * child's class path. The child prints the servers value whenever it changes. The parent reads the
 * first value, rewrites the file, and expects the new value as the next value printed.
 */
package com.jalnovia.appframe.ext.memcached.amber;

import static org.junit.Assert.assertEquals;

import com.jalnovia.appframe.ext.memcached.MemcachedConfigure;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;

/**
 * With amber.properties on its class path, a JVM reads memcached.properties from the config
 * centre's folder, and a change of that file there reloads MemcachedConfigure.
 */
public class AmberMemcachedConfigTest {

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void changedMemcachedConfigIsReloaded() throws Exception {
        File dir = Files.createTempDirectory("amber").toFile();
        File config = new File(dir, "centre/memcached.properties");
        write(config, "servers=127.0.0.1:11211\n");
        // Backslashes become slashes because Properties treats a backslash as an escape, which
        // would spoil a Windows path.
        write(new File(dir, "cp/amber.properties"), "amber.config.dir=" + new File(dir, "centre").getPath().replace('\\', '/')
                + "\namber.listener.packages=com.jalnovia.appframe.ext.memcached.amber.callback\namber.check.interval=100\n");
        // The cp folder comes first on the class path, so this amber.properties is found ahead of
        // any other.
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                new File(dir, "cp").getPath() + File.pathSeparator + System.getProperty("java.class.path"),
                AmberMemcachedConfigTest.class.getName()).redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(child.getInputStream(), StandardCharsets.UTF_8));
            assertEquals("servers=127.0.0.1:11211", next(out));
            write(config, "servers=127.0.0.1:11212\n");
            assertEquals("servers=127.0.0.1:11212", next(out));
        } finally {
            child.destroyForcibly();
        }
    }

    /** The child's next value, past its log lines. */
    private static String next(BufferedReader out) throws Exception {
        // Log lines are skipped, and a line starting with servers= or ERROR is a value printed by
        // main. If the child ends first, the fallback text makes assertEquals fail with a readable
        // message.
        for (String line; (line = out.readLine()) != null;) {
            if (line.startsWith("servers=") || line.startsWith("ERROR")) {
                return line;
            }
        }
        return "(the child ended)";
    }

    /** The child JVM: prints each new value of the memcached setting "servers", for 20 s. */
    public static void main(String[] args) throws Exception {
        String last = null;
        // 200 rounds of 100 ms give the child about 20 s of life, so it ends on its own even if
        // destroyForcibly is never reached.
        for (int i = 0; i < 200; i++) {
            String now;
            try {
                now = "servers=" + MemcachedConfigure.getProperties().getProperty("servers");
            } catch (Exception e) {
                now = "ERROR " + e;
            }
            // Only changes are printed, so the parent's next value line is always the next
            // distinct value.
            if (!now.equals(last)) {
                System.out.println(now);
                last = now;
            }
            Thread.sleep(100);
        }
    }
}
