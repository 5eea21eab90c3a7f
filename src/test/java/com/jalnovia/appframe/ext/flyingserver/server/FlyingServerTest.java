/*
 * Starts FlyingServer processes through FlyingServers.start on free ports, using a server XML from
 * FlyingServers.serverXml, then calls them through an IEcho proxy from FlyingClient. Each test
 * records its process so that stopServers kills it afterwards, whatever the outcome. The cases
 * cover a config file given with -f plus a pid file given with -p, a config named with -c, an
 * empty queue maximum, and -v printing the version.
 */
package com.jalnovia.appframe.ext.flyingserver.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnovia.appframe.ext.flyingserver.FlyingServers;
import com.jalnovia.appframe.ext.flyingserver.IEcho;
import com.jalnovia.appframe.ext.flyingserver.client.FlyingClient;
import com.jalnovia.appframe.ext.flyingserver.client.FlyingContext;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/**
 * FlyingServer started from its main with a server XML whose services XML names the test's
 * own IEcho.
 */
public class FlyingServerTest {

    /**
     * Processes started by the current test. JUnit makes a new instance for each test, so the list
     * starts empty every time.
     */
    private final List<Process> servers = new ArrayList<Process>();

    @After
    public void stopServers() {
        for (Process p : servers) {
            p.destroyForcibly();
        }
    }

    private static IEcho echo(int port) throws Exception {
        // Connects to the loopback port as flying with password secret, so the server built from
        // serverXml must accept these.
        return (IEcho) FlyingClient.getObject(new FlyingContext("127.0.0.1:" + port, null, "flying", "secret"), IEcho.class);
    }

    @Test
    public void startsFromFileServesAndWritesPid() throws Exception {
        int port = FlyingServers.freePort();
        File xml = FlyingServers.serverXml(port);
        File pid = new File(xml.getParentFile(), "server.pid");
        Process server = FlyingServers.start("F1", port, null, "-f", xml.getPath(), "-p", pid.getPath());
        servers.add(server);

        IEcho echo = echo(port);
        assertEquals(5, echo.add(2, 3));
        assertEquals("F1", echo.whoAmI());
        // The pid file must hold only the server's decimal pid, with no newline or spaces, because
        // it is compared exactly.
        assertEquals(String.valueOf(server.pid()), new String(Files.readAllBytes(pid.toPath())));
    }

    @Test
    public void startsFromClassPath() throws Exception {
        int port = FlyingServers.freePort();
        File xml = FlyingServers.serverXml(port);
        servers.add(FlyingServers.start("F1c", port, xml.getParent(), "-c", xml.getName()));

        assertEquals("F1c", echo(port).whoAmI());
    }

    @Test
    public void aQueueSettingLeftEmptyKeepsItsDefault() throws Exception {
        int port = FlyingServers.freePort();
        File xml = FlyingServers.serverXml(port);
        String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        // Blanks the queue's max value, and the call below must still succeed. The replace matches
        // only if serverXml writes exactly name="max" value="5"; otherwise the file is left as it
        // was.
        Files.write(xml.toPath(), text.replace("name=\"max\" value=\"5\"", "name=\"max\" value=\"\"").getBytes(StandardCharsets.UTF_8));
        servers.add(FlyingServers.start("F1e", port, null, "-f", xml.getPath()));

        assertEquals(5, echo(port).add(2, 3));
    }

    @Test
    public void printsVersionWithoutStarting() throws Exception {
        // -v must print the version and return, or printed would not come back.
        String out = String.join("\n", FlyingServers.printed(() -> FlyingServer.main(new String[] { "-v" })));
        assertTrue(out, out.contains(FlyingServer.VERSION));
    }
}
