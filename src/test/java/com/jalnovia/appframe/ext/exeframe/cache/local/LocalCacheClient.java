/*
 * Starts a second JVM that runs this class's own main, with a cache config that points at the
 * tests' ZooKeeper, and talks to it over its standard input and output. The constructor builds
 * that config and launches the child. Each call sends one command line and waits for the child's
 * one answer line. In the child, main reads commands until its input ends and prints one "= "
 * answer for each. Output and error streams are merged, so call skips every line that is not an
 * answer. close kills the child.
 */
package com.jalnovia.appframe.ext.exeframe.cache.local;

import com.jalnovia.appframe.ext.exeframe.cache.TestZk;
import com.jalnovia.appframe.ext.exeframe.cache.util.CacheUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.XmlUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Element;

/**
 * A cache client JVM of the tests, with a local cache of group LOCAL (src/test/resources/local/
 * CacheConfig.xml and the tests' ZooKeeper). It takes commands on its input and answers each with
 * one line "= result": "write key value", "read key" (through the cache API), "local key" (the value
 * in its local cache). With a JMX port its MBeans are served there, on 127.0.0.1.
 */
public class LocalCacheClient implements Closeable {
    private final Process process;
    private final Writer in;
    private final BufferedReader out;

    public LocalCacheClient(int jmxPort) throws Exception {
        // The classpath resource is parsed, and a zk ConfigKind is added whose zkServerList item
        // holds the text that TestZk.start() returns.
        Element root = XmlUtil.parseXml(LocalCacheClient.class.getResourceAsStream("/local/CacheConfig.xml"));
        root.addElement("ConfigKind").addAttribute("name", "zk").addElement("ConfigItem")
                .addAttribute("name", "zkServerList").setText(TestZk.start());
        // The temporary directory goes first on the child's classpath, so this CacheConfig.xml is
        // found before any other copy on the test classpath.
        File dir = Files.createTempDirectory("localcache").toFile();
        Files.write(new File(dir, "CacheConfig.xml").toPath(), root.asXML().getBytes(StandardCharsets.UTF_8));
        // The child runs the java binary of the current JVM, with the same classpath behind the
        // config directory.
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                dir.getPath() + File.pathSeparator + System.getProperty("java.class.path")));
        // A port of zero or less adds no JMX options. Otherwise the registry and the RMI objects
        // share the one port on loopback, with authentication and SSL off, so a JMX client needs
        // only that port.
        if (jmxPort > 0) {
            cmd.addAll(Arrays.asList("-Dcom.sun.management.jmxremote.port=" + jmxPort,
                    "-Dcom.sun.management.jmxremote.rmi.port=" + jmxPort, "-Dcom.sun.management.jmxremote.host=127.0.0.1",
                    "-Djava.rmi.server.hostname=127.0.0.1", "-Dcom.sun.management.jmxremote.authenticate=false",
                    "-Dcom.sun.management.jmxremote.ssl=false"));
        }
        // The main class must follow the -D options, because arguments after the class name would
        // be passed to main instead of the JVM.
        cmd.add(LocalCacheClient.class.getName());
        // Merging stderr into stdout puts log lines in the same stream that call reads.
        process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    /** The client's answer, past its log lines. */
    public String call(String command) throws Exception {
        // The trailing newline ends the line that the child's readLine waits for. Without the
        // flush, the command would stay buffered here, and the read below would block.
        in.write(command + "\n");
        in.flush();
        // Log lines are skipped until one starts with "= ", and its remainder is returned: "= one"
        // gives "one". If the stream ends first, readLine gives null and the loop stops.
        for (String line; (line = out.readLine()) != null;) {
            if (line.startsWith("= ")) {
                return line.substring(2);
            }
        }
        return "(the client ended)";
    }

    public void close() {
        // The child only exits by itself when its input ends, so it is killed here.
        process.destroyForcibly();
    }

    public static void main(String[] args) throws Exception {
        BufferedReader commands = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = commands.readLine()) != null;) {
            // Words are split on single spaces: "write local:k one" gives write, local:k and one.
            // A value that contains a space is cut at the space. A command with too few words
            // throws ArrayIndexOutOfBoundsException, which the catch below turns into the answer.
            String[] c = line.split(" ");
            Object result;
            try {
                // Any first word other than write or read is handled as local.
                if ("write".equals(c[0])) {
                    CacheUtil.writeString("LocalData", c[1], c[2]);
                    result = "ok";
                } else if ("read".equals(c[0])) {
                    result = CacheUtil.readString("LocalData", c[1]);
                } else {
                    // Group LOCAL's local cache is read directly, not through the cache API.
                    result = LocalCache.getInstance().get("LOCAL", c[1]);
                }
            } catch (Throwable e) {
                // Catching Throwable keeps the loop running, and the exception's text becomes that
                // command's answer.
                result = e;
            }
            // String concatenation prints a missing value as "null", which is what LocalCacheTest
            // waits for.
            System.out.println("= " + result);
        }
        // The child exits explicitly once its input ends, so threads that are still running cannot
        // keep the JVM alive.
        System.exit(0);
    }
}
