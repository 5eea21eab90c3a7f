/*
 * Runs MsgFrameClient pushes end to end against three comet servers that MsgServers runs in a
 * child JVM. Each test opens a Subscriber, which waits for each subscription to be confirmed
 * before anything is pushed. The test then reads the arrivals from a queue, allowing ten seconds
 * per message. The tests cover a push to one staff member, to a group and to a long operator id,
 * each checked on the server its routing picks. They also cover MsgRoute's session store, and
 * CometManager moving past a server that does not answer.
 */
package com.jalnovia.appframe.ext.exeframe.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.msg.client.CometManager;
import com.jalnovia.appframe.ext.exeframe.msg.client.MsgFrameClient;
import com.jalnovia.appframe.ext.exeframe.msg.client.route.MsgRoute;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.HttpConnectionClient;
import com.jalnovia.appframe.ext.exeframe.msg.query.service.interfaces.IMsgQuerySV;
import com.jalnovia.appframe.ext.flyingserver.FlyingServers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Exchanger;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cometd.Client;
import org.cometd.Message;
import org.cometd.MessageListener;
import org.cometd.client.BayeuxClient;
import org.eclipse.jetty.client.HttpClient;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** What MsgFrameClient pushes reaches a comet client subscribed to the channel. */
public class MsgFrameClientTest {
    private static Process servers;

    @BeforeClass
    public static void startServers() throws Exception {
        // start waits only for the server it is given, here 3, so up to 100 tries 100 ms apart
        // then wait until server 1 also answers a handshake.
        servers = MsgServers.start(3);
        for (int i = 0; i < 100 && !MsgServers.answers(1); i++) {
            Thread.sleep(100);
        }
    }

    @AfterClass
    public static void stopServers() throws Exception {
        MsgServers.stop(servers);
    }

    /** A comet client of one server, subscribed to channels; it queues the data published on them. */
    static class Subscriber {
        /**
         * Each subscriber owns its Jetty HttpClient and stops it in close.
         */
        final HttpClient http = new HttpClient();
        final BayeuxClient client;
        /**
         * Entries are {channel, copy of the data map}. Only non-meta messages that carry data are
         * queued.
         */
        final BlockingQueue<Object[]> received = new LinkedBlockingQueue<Object[]>();
        /**
         * Collects the channel named in each /meta/subscribe reply, so the constructor can wait
         * for each subscription in turn.
         */
        final BlockingQueue<String> subscribed = new LinkedBlockingQueue<String>();

        Subscriber(int server, String... channels) throws Exception {
            http.setConnectorType(HttpClient.CONNECTOR_SELECT_CHANNEL);
            http.start();
            client = new BayeuxClient(http, MsgServers.cometUrl(server));
            client.addListener(new MessageListener() {
                public void deliver(Client from, Client to, Message message) {
                    if ("/meta/subscribe".equals(message.getChannel())) {
                        subscribed.add(String.valueOf(message.get("subscription")));
                    } else if (!message.getChannel().startsWith("/meta/") && message.getData() != null) {
                        received.add(new Object[] {message.getChannel(), new HashMap<Object, Object>((Map<?, ?>) message.getData())});
                    }
                }
            });
            client.start();
            for (String channel : channels) {
                client.subscribe(channel);
                // The confirmed channel must be the one just requested. With no reply within ten
                // seconds, poll returns null and the assert fails.
                assertEquals(channel, subscribed.poll(10, TimeUnit.SECONDS));
            }
        }

        Object[] next() throws Exception {
            // Returns null after ten seconds with nothing published, which the callers' assertions
            // then fail on.
            return received.poll(10, TimeUnit.SECONDS);
        }

        void close() throws Exception {
            client.disconnect();
            http.stop();
        }
    }

    /** The first push of the JVM, to MSG1, which the DEFAULT client row serves. */
    @Test
    public void pushToAStaffReachesTheRegionsServer() throws Exception {
        Subscriber s = new Subscriber(1, "/msg/notice");
        try {
            // The push URL arrives URL-encoded, with '/' as %2F. The staff code is compared
            // through String.valueOf because its type in the data map is not fixed.
            MsgFrameClient.getInstance().push2Staff("571", 2001L, "hello", "/open.jsp");
            Object[] got = s.next();
            assertEquals("/msg/notice", got[0]);
            Map<?, ?> data = (Map<?, ?>) got[1];
            assertEquals("2001", String.valueOf(data.get("receiveStaffCode")));
            assertEquals("hello", data.get("msgContent"));
            assertEquals("%2Fopen.jsp", data.get("pushUrl"));
        } finally {
            s.close();
        }
    }

    /**
     * Point to point, each operator of the group gets the message on a channel of its own, at the
     * server its id picks among all servers by id, highest first (2001 % 3 = 2004 % 3 = 0: MSG3).
     */
    @Test
    public void pushToAGroupReachesEachOperator() throws Exception {
        // Subscribed on server 3 only, so a message routed to another server never arrives here
        // and next() returns null.
        Subscriber s = new Subscriber(3, "/com/ai/appframe_2001", "/com/ai/appframe_2004");
        try {
            // The two messages may arrive in either order, so their channels are collected in a
            // set and compared at the end.
            MsgFrameClient.getInstance().push2Staff("notice", 2, "10;", "to the group", true);
            Set<Object> channels = new HashSet<Object>();
            for (int i = 0; i < 2; i++) {
                Object[] got = s.next();
                channels.add(got[0]);
                assertEquals("GROUP", ((Map<?, ?>) got[1]).get("isOpOrGroup"));
                assertEquals("to the group", ((Map<?, ?>) got[1]).get("msgContent"));
            }
            assertEquals(new HashSet<Object>(java.util.Arrays.asList("/com/ai/appframe_2001", "/com/ai/appframe_2004")), channels);
        } finally {
            s.close();
        }
    }

    /**
     * Point to point, an operator id past the int range picks its server by its low 32 bits
     * (4294967295: -1, which is 2 modulo 3: MSG1).
     */
    @Test
    public void pushToAnOperatorWithALongIdReachesItsServer() throws Exception {
        Subscriber s = new Subscriber(1, "/com/ai/appframe_4294967295");
        try {
            MsgFrameClient.getInstance().push2Staff("notice", 1, "4294967295;", "to a long id", true);
            Object[] got = s.next();
            assertEquals("/com/ai/appframe_4294967295", got[0]);
            assertEquals("to a long id", ((Map<?, ?>) got[1]).get("msgContent"));
        } finally {
            s.close();
        }
    }

    /** The session route's store: one session per operator, updated in place, void once expired. */
    @Test
    public void connectionSessionIsKeptPerOperatorUntilItExpires() throws Exception {
        // data() does nothing once setup has loaded the tables. The session table is then emptied
        // so that operator 3001 starts with no rows.
        MsgServers.data();
        TestDb.exec("delete from cfg_msg_conn_session");
        IMsgQuerySV sv = (IMsgQuerySV) ServiceFactory.getService(IMsgQuerySV.class);
        new MsgRoute().saveConnSession(3001, 1);
        // A second save for the same operator replaces its server id rather than adding a row. The
        // update below touching exactly one row confirms this.
        new MsgRoute().saveConnSession(3001, 2);
        assertEquals(2, sv.queryConnSession(3001).getServerId());
        assertTrue(sv.queryConnSession(3001).getExpireDate().after(sv.queryConnSession(3001).getEffectDate()));
        // Moving expire_date back one day makes the query treat the session as void and return
        // null.
        assertEquals(1, TestDb.exec("update cfg_msg_conn_session set expire_date = sysdate - 1 where op_id = 3001"));
        assertNull(sv.queryConnSession(3001));
    }

    /** A connection to a comet URL on the channel /msg/next, as HttpConnectionFactory makes them. */
    private static HttpConnectionClient connection(String url) {
        // The HttpClient is only configured here, not started. The URL for the down server uses a
        // free port where nothing is listening.
        HttpConnectionClient conn = new HttpConnectionClient();
        HttpClient http = new HttpClient();
        http.setConnectorType(HttpClient.CONNECTOR_SELECT_CHANNEL);
        conn.setClientName(url);
        conn.setHttpClient(http);
        conn.setUrlAddress(url);
        conn.setChannel("/msg/next");
        return conn;
    }

    /** A push to several servers stops the client of a server that does not answer and goes on to the next server. */
    @Test
    public void pushStopsTheClientOfAServerDownAndGoesOn() throws Exception {
        Subscriber s = new Subscriber(2, "/msg/next");
        HttpConnectionClient[] conns = {connection("http://127.0.0.1:" + FlyingServers.freePort() + "/msg/cometd"),
                connection(MsgServers.cometUrl(2))};
        BayeuxClient[] clients = new BayeuxClient[2];
        try {
            Map<Object, Object> data = new HashMap<Object, Object>();
            data.put("msgContent", "after the failure");
            // The call fills clients. The first connection is refused, so its client must end up
            // stopped, and the data must still reach server 2.
            CometManager._executeForMuti(clients, conns, new Exchanger<Object>(), data);
            assertTrue("the client of the server down still runs", clients[0].isStopped());
            Object[] got = s.next();
            assertTrue("nothing reached the next server", got != null);
            assertEquals("after the failure", ((Map<?, ?>) got[1]).get("msgContent"));
        } finally {
            s.close();
            // Each HttpClient is stopped whether or not the push started it.
            for (HttpConnectionClient conn : conns) {
                conn.getHttpClient().stop();
            }
        }
    }
}
