/*
 * Calls the IEcho service through proxies on FlyingServers started in separate JVMs from a
 * generated server config. Server S runs for the whole class, while the failover test starts its
 * own A and B and kills A between calls. echo builds a new FlyingContext for each call, with one
 * address per port, a read timeout, the user flying and a password, so each test gets a fresh
 * proxy.
 */
package com.jalnovia.appframe.ext.flyingserver.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnovia.appframe.ext.flyingserver.FlyingServers;
import com.jalnovia.appframe.ext.flyingserver.IEcho;
import com.jalnovia.appframe.ext.flyingserver.client.socket.FlyingSystemException;
import com.jalnovia.appframe.ext.flyingserver.client.util.Client;
import com.jalnovia.appframe.ext.flyingserver.client.util.InvokerLocator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * FlyingClient.getObject against FlyingServers started from their main.
 */
public class FlyingClientTest {

    private static int port;

    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        port = FlyingServers.freePort();
        // -f points the server at a config file written for this port.
        server = FlyingServers.start("S", port, null, "-f", FlyingServers.serverXml(port).getPath());
    }

    @AfterClass
    public static void stopServer() {
        FlyingContext.clear();
        server.destroyForcibly();
    }

    private static IEcho echo(String password, int... ports) throws Exception {
        String[] address = new String[ports.length];
        for (int i = 0; i < ports.length; i++) {
            address[i] = "127.0.0.1:" + ports[i];
        }
        Map parameters = new HashMap();
        parameters.put("client.tcp.readTimeOut", "20");
        // Every proxy uses the user flying and only the password varies, which the refusal test
        // relies on.
        return (IEcho) FlyingClient.getObject(new FlyingContext(address, parameters, "flying", password), IEcho.class);
    }

    @Test
    public void callReturnsResultAndBusinessExceptionComesBackAsItself() throws Exception {
        IEcho echo = echo("secret", port);
        assertEquals(7, echo.add(3, 4));
        try {
            echo.fail("no stock");
            fail();
        } catch (IEcho.EchoException expected) {
            assertEquals("no stock", expected.getMessage());
        }
        // A second call must succeed after the business exception.
        assertEquals("the server stays in use after a business exception", 2, echo.add(1, 1));
    }

    @Test
    public void loggingAProxyAsksNoServerAndKeepsItInUse() throws Exception {
        IEcho echo = echo("secret", port);
        // toString, hashCode and equals must return without failing and leave the proxy usable for
        // a real call.
        assertTrue(String.valueOf(echo), String.valueOf(echo).contains("$Proxy"));
        assertEquals(echo.hashCode(), echo.hashCode());
        assertTrue(echo.equals(echo));
        assertEquals(7, echo.add(3, 4));
    }

    @Test
    public void aServersOwnClientProxyThrowsTheBusinessExceptionAsItself() throws Exception {
        // Uses the lower-level Client directly, with no FlyingContext, and it must still rethrow
        // EchoException as itself.
        Client client = new Client(new InvokerLocator("127.0.0.1:" + port), null);
        client.connect();
        try {
            IEcho echo = (IEcho) client.createTempClient(IEcho.class);
            assertEquals(3, echo.add(1, 2));
            try {
                echo.fail("no stock");
                fail();
            } catch (IEcho.EchoException expected) {
                assertEquals("no stock", expected.getMessage());
            }
        } finally {
            // Disconnects even when an assertion fails, so the connection does not outlive the
            // test.
            client.disconnect();
        }
    }

    @Test
    public void wrongPasswordIsRefusedEvenAfterTheRightOne() throws Exception {
        // A connect with the right password comes first, so the wrong password must be refused
        // even though a client has already connected.
        echo("secret", port);
        try {
            echo("wrong", port);
            fail();
        } catch (Exception expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("安全校验失败"));
        }
    }

    @Test
    public void secondServerTakesOverWhenOneStops() throws Exception {
        int portA = FlyingServers.freePort();
        Process a = FlyingServers.start("A", portA, null, "-f", FlyingServers.serverXml(portA).getPath());
        int portB = FlyingServers.freePort();
        Process b = FlyingServers.start("B", portB, null, "-f", FlyingServers.serverXml(portB).getPath());
        try {
            IEcho echo = echo("secret", portA, portB);
            // Two calls must reach both servers, shown by whoAmI returning each server's
            // -Dflyingserver.name, A and B.
            assertEquals(new HashSet(Arrays.asList("A", "B")), new HashSet(Arrays.asList(echo.whoAmI(), echo.whoAmI())));

            a.destroy();
            // waitFor makes sure A has exited before the next calls.
            a.waitFor();
            // The call that finds A gone fails and drops A; the calls after it go to B.
            int failed = 0;
            for (int i = 0; i < 4; i++) {
                try {
                    assertEquals("B", echo.whoAmI());
                } catch (FlyingSystemException dropped) {
                    failed++;
                }
            }
            // At most one of the four calls may fail with FlyingSystemException; every other call
            // must be answered by B.
            assertTrue("failed calls: " + failed, failed <= 1);
        } finally {
            a.destroyForcibly();
            b.destroyForcibly();
        }
    }
}
