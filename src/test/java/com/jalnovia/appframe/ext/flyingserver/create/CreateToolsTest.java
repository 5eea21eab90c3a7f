/*
 * Runs the three creation tools in process and checks the domain layout, configuration and scripts
 * they write. Answers reach the tools in two ways: silent builds a properties file for -silent,
 * and typed feeds System.in while FlyingServers.printed captures the output. The first test runs
 * the generated app server scripts with sh and polls the bound port to see the server come up. It
 * then calls the server through FlyingClient, stops it, and in the end kills the pid from the pid
 * file if the process is still there. Another test pipes all answers at once into CreateDomain in
 * a child JVM to check that it ends.
 */
package com.jalnovia.appframe.ext.flyingserver.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnovia.appframe.ext.flyingserver.FlyingServers;
import com.jalnovia.appframe.ext.flyingserver.base.ISystem;
import com.jalnovia.appframe.ext.flyingserver.client.FlyingClient;
import com.jalnovia.appframe.ext.flyingserver.client.FlyingContext;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CreateDomain, CreateAppServer and CreateWebServer run from their main with the templates of
 * 008's home (src/main/resources: app/template, web/template); the app server's start script
 * starts a FlyingServer that takes the given user and password, its stop script ends it.
 */
public class CreateToolsTest {

    /**
     * A fresh folder for each test, holding the domain and the properties files, removed after the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Climbs from the template file to the folder that holds app/template: for example,
     * .../classes/app/template/appserver.xml gives .../classes. toURI and File need the template
     * on the file system, not inside a jar.
     */
    private static String home() throws Exception {
        return new File(CreateToolsTest.class.getResource("/app/template/appserver.xml").toURI())
                .getParentFile().getParentFile().getParent();
    }

    /** -silent and a properties file of the key-value pairs. */
    private String[] silent(String... keyValues) throws Exception {
        Properties props = new Properties();
        // Keys and values are taken two at a time, so an odd count fails with
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            props.setProperty(keyValues[i], keyValues[i + 1]);
        }
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
        }
        return new String[] { "-silent", file.getPath() };
    }

    private static String read(File file) throws Exception {
        // Generated files are decoded as GBK. The strings checked against them are ASCII, which
        // GBK decodes unchanged.
        return new String(Files.readAllBytes(file.toPath()), "GBK");
    }

    /** What main printed, its prompts answered with the lines, one line a read as a console gives them. */
    private static String typed(FlyingServers.Main main, String... lines) throws Exception {
        // Each answer becomes one byte array ending in a newline, and the queue hands them out one
        // per read call.
        final Deque<byte[]> queue = new ArrayDeque<byte[]>();
        for (String line : lines) {
            queue.add((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
        InputStream old = System.in;
        System.setIn(new InputStream() {
            public int read() {
                byte[] b = new byte[1];
                // The one-byte read goes through the array read, so it too never takes bytes from
                // two answers in one call.
                return read(b, 0, 1) < 0 ? -1 : b[0];
            }

            public int read(byte[] b, int off, int len) {
                byte[] line = queue.poll();
                if (line == null) {
                    // Throwing here, instead of returning -1, makes a tool that asks more
                    // questions than it was given answers fail at once rather than see end of
                    // input.
                    throw new IllegalStateException("no more answers");
                }
                // A read never crosses two answers: it copies at most one line and pushes any rest
                // back to the head of the queue. For example, len 4 with "abcdef\n" returns "abcd"
                // and leaves "ef\n" for the next read.
                int n = Math.min(len, line.length);
                System.arraycopy(line, 0, b, off, n);
                if (n < line.length) {
                    queue.push(Arrays.copyOfRange(line, n, line.length));
                }
                return n;
            }
        });
        // System.in is restored in finally, so a failing tool does not leave later code reading
        // the answer queue.
        try {
            return String.join("\n", FlyingServers.printed(main));
        } finally {
            System.setIn(old);
        }
    }

    /**
     * True when a TCP connect to the loopback port succeeds within 200 ms. Any failure, such as a
     * refusal or a timeout, gives false. The tests use this as the sign that the server is up or
     * gone.
     */
    private static boolean answers(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (Exception no) {
            return false;
        }
    }

    private static void sh(File script) throws Exception {
        ProcessBuilder pb = new ProcessBuilder("sh", script.getPath()).redirectErrorStream(true);
        pb.environment().put("CLASSPATH", System.getProperty("java.class.path"));
        pb.environment().put("JAVA_HOME", System.getProperty("java.home"));
        Process p = pb.start();
        // Output is read to its end before waitFor, so the child never blocks on a full pipe. The
        // script must exit with 0, and its output becomes the failure message.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
    }

    @Test
    public void silentRunsMakeADomainWhoseAppServerScriptsStartAndStopAFlyingServer() throws Exception {
        File domain = new File(tmp.getRoot(), "dom");
        String path = domain.getPath();
        // The assertions that follow require bin, app, logs and a folder named after DOMAIN_NAME
        // with -domain appended.
        CreateDomain.main(silent("DOMAIN_PATH", path, "DOMAIN_NAME", "shop"));
        for (String dir : new String[] { "bin", "app", "logs", "shop-domain" }) {
            assertTrue(dir, new File(domain, dir).isDirectory());
        }

        // The free port becomes BIND_ADDRESS, so the started server can be probed by answers and
        // reached by the client at a known address.
        int port = FlyingServers.freePort();
        // printed runs the tool and returns its printed lines. The silent file is built inside the
        // lambda, so home() and newFile run there as well.
        String out = String.join("\n", FlyingServers.printed(() -> CreateAppServer.main(silent("DOMAIN_PATH", path,
                "DOMAIN_NAME", "shop", "FLYINGSERVER_HOME", home(), "SERVER_NAME", "app1", "JVM_ARGS", "-Xmx64m",
                "JAVA_OPTIONS", "-Dshop.mode=test", "BIND_ADDRESS", "127.0.0.1:" + port, "USERNAME", "shopuser",
                "PASSWORD", "secret1", "DEFAULT_QUEUE_MIN", "2", "DEFAULT_QUEUE_MAX", "4"))));
        assertTrue(out, out.contains("Create server [app1] done."));
        FlyingServers.printed(() -> CreateWebServer.main(silent("DOMAIN_PATH", path, "DOMAIN_NAME", "shop",
                "FLYINGSERVER_HOME", home(), "SERVER_NAME", "web1", "JVM_ARGS", "-Xmx64m", "JAVA_OPTIONS", "-Dshop.mode=test",
                "BIND_PORT", "18080", "CONTEXT_PATH", "/shop", "COOKIE_NAME", "SHOPSESSIONID", "MIN_THREAD", "5",
                "MAX_THREAD", "10")));

        File web = new File(domain, "shop-domain/web1");
        assertTrue(new File(web, "work").isDirectory());
        String webXml = read(new File(web, "conf/server.xml"));
        // Each silent property must appear at its place in the web server.xml, with appBase
        // pointing to the domain's app folder and workDir to the server's own work folder.
        assertTrue(webXml, webXml.contains("port=\"18080\"") && webXml.contains("path=\"/shop\"")
                && webXml.contains("appBase=\"" + path + "/app\"") && webXml.contains("workDir=\"" + web.getPath() + "/work\""));
        assertTrue(read(new File(domain, "bin/start-web1.sh")).contains("SESSION_COOKIE_NAME=SHOPSESSIONID"));
        File[] made = { new File(domain, "shop-domain/app1/conf/server.xml"), new File(web, "conf/web.xml"),
                new File(domain, "bin/start-app1.sh"), new File(domain, "bin/stop-app1.sh"), new File(domain, "bin/stop-web1.sh") };
        // The files not checked in detail are at least checked for any remaining ##${ sequence.
        for (File file : made) {
            assertFalse(file.getPath(), read(file).contains("##${"));
        }

        // The pid file is read in finally to kill a server the stop script did not end, so a
        // failed assertion does not leave the process holding the port.
        File pid = new File(domain, "logs/app1.pid");
        try {
            sh(new File(domain, "bin/start-app1.sh"));
            // Waits up to 300 × 100 ms, about 30 s, for the port to accept connections. If it
            // never does, the next assertion shows the server log.
            for (int i = 0; i < 300 && !answers(port); i++) {
                Thread.sleep(100);
            }
            assertTrue(read(new File(domain, "logs/app1.log")), answers(port));
            // The client logs in with the USERNAME and PASSWORD given to CreateAppServer, so a
            // working heartbeat shows the generated server took them.
            ISystem system = (ISystem) FlyingClient.getObject(new FlyingContext("127.0.0.1:" + port, null, "shopuser", "secret1"), ISystem.class);
            system.heartbeat();
            // clear runs here and again in finally, so it also happens when an assertion fails
            // first.
            FlyingContext.clear();

            sh(new File(domain, "bin/stop-app1.sh"));
            // Allows up to 100 × 100 ms, about 10 s, for the port to close after the stop script
            // returns.
            for (int i = 0; i < 100 && answers(port); i++) {
                Thread.sleep(100);
            }
            assertFalse(answers(port));
        } finally {
            FlyingContext.clear();
            if (pid.exists()) {
                // ProcessHandle.of is empty for a pid no longer running, so nothing is killed once
                // the stop script has ended the server.
                ProcessHandle.of(Long.parseLong(read(pid).trim())).ifPresent(ProcessHandle::destroyForcibly);
            }
        }
    }

    @Test
    public void interactiveRunsAskAgainAfterABadAnswerAndTakeTheDefaults() throws Exception {
        String path = new File(tmp.getRoot(), "dom").getPath();
        // Answers in prompt order: the relative path is refused and asked again, then the absolute
        // path is given. 1shop is refused, then shop is given, and y confirms.
        String out = typed(() -> CreateDomain.main(new String[0]), "relative/dom", path, "1shop", "shop", "y");
        assertTrue(out, out.contains("domain path [relative/dom] is not absolute path,please input..."));
        assertTrue(out, out.contains("domain name[1shop] must start with ascii,please input..."));
        assertTrue(new File(path, "shop-domain").isDirectory());

        // Empty answers take the defaults. The assertions below show these defaults include queue
        // values 30 and 60 and the JVM arguments -Xms256m -Xmx256m -XX:MaxPermSize=128m. The bind
        // address is given as the bare port 7001 and written into the bind element as typed.
        typed(() -> CreateAppServer.main(new String[0]), path, "shop", home(), "app1", "", "", "7001", "shopuser",
                "secret1", "", "", "y");
        String xml = read(new File(path, "shop-domain/app1/conf/server.xml"));
        assertTrue(xml, xml.contains("<bind address=\"7001\"/>") && xml.contains("value=\"30\"") && xml.contains("value=\"60\""));
        assertTrue(read(new File(path, "bin/start-app1.sh")).contains("-Xms256m -Xmx256m -XX:MaxPermSize=128m"));

        // With empty answers the web server gets context path /, 30 minimum spare threads and
        // JSESSIONID as its cookie name.
        typed(() -> CreateWebServer.main(new String[0]), path, "shop", home(), "web1", "", "", "18080", "", "", "", "", "y");
        String webXml = read(new File(path, "shop-domain/web1/conf/server.xml"));
        assertTrue(webXml, webXml.contains("path=\"/\"") && webXml.contains("minSpareThreads=\"30\""));
        assertTrue(read(new File(path, "bin/start-web1.sh")).contains("SESSION_COOKIE_NAME=JSESSIONID"));
    }

    @Test
    public void answersPipedInOneBlockReachEachPromptAndTheToolEnds() throws Exception {
        File domain = new File(tmp.getRoot(), "dom");
        // CreateDomain runs in its own JVM so that its System.in is a real pipe. Its output is
        // discarded so the child cannot block on a full output pipe.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                CreateDomain.class.getName()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = p.getOutputStream()) {
            // All three answers go in one write, and closing the stream then ends the input, so
            // every prompt must find its answer in that one block.
            in.write((domain.getPath() + "\nshop\ny\n").getBytes(StandardCharsets.UTF_8));
        }
        // The 60 s wait bounds a tool that hangs. destroyForcibly does nothing to a process that
        // has already ended, and exitValue is reached only after ended has been asserted.
        boolean ended = p.waitFor(60, TimeUnit.SECONDS);
        p.destroyForcibly();
        assertTrue("CreateDomain still waits for answers it was given", ended);
        assertEquals(0, p.exitValue());
        assertTrue(new File(domain, "shop-domain").isDirectory());
    }

    @Test
    public void aMissingPropertyIsNamedAndNothingIsMade() throws Exception {
        File domain = new File(tmp.getRoot(), "dom");
        // A domain is made first, so the only key missing from the app server properties is
        // JVM_ARGS.
        CreateDomain.main(silent("DOMAIN_PATH", domain.getPath(), "DOMAIN_NAME", "shop"));
        String out = String.join("\n", FlyingServers.printed(() -> CreateAppServer.main(silent("DOMAIN_PATH", domain.getPath(),
                "DOMAIN_NAME", "shop", "FLYINGSERVER_HOME", home(), "SERVER_NAME", "app1", "JAVA_OPTIONS", "-Dx=y",
                "BIND_ADDRESS", "7001", "USERNAME", "shopuser", "PASSWORD", "secret1", "DEFAULT_QUEUE_MIN", "2",
                "DEFAULT_QUEUE_MAX", "4"))));
        // The tool names the empty setting jvmArgs and, as the next assertions show, makes neither
        // the server folder nor its start script.
        assertTrue(out, out.contains("jvmArgs is empty,please set..."));
        assertFalse(new File(domain, "shop-domain/app1").exists());
        assertFalse(new File(domain, "bin/start-app1.sh").exists());
    }
}
