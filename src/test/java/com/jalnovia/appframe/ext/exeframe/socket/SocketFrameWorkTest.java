/*
 * Checks SocketFrameWork in two ways: its main in a child JVM serving code TEXT, and startServer
 * for a code configured in the cfg_socket tables. The first test reads the child's output until a
 * line shows TEXT and ends in a port number, then talks to that port. The second test writes the
 * cfg_socket rows and swaps QUERY_INSTANCE for the DAO query only for its own span.
 */
package com.jalnovia.appframe.ext.exeframe.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.socket.query.ISocketQuery;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.DAOSocketQueryImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;

/**
 * SocketFrameWork started with a socket code serves the code's business, configured from
 * socket/socket.properties or from the cfg_socket tables.
 */
public class SocketFrameWorkTest extends SocketServers {

    @Test
    public void mainStartsTheCodesServerAndALineGetsItsReply() throws Exception {
        // Uses the test's own Java and classpath; stderr is merged so the port line is found
        // whichever stream prints it.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), SocketFrameWork.class.getName(), "TEXT").redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = out.readLine();
            // Skips lines until one mentions TEXT and ends in ":digits"; the greedy ".*:" then
            // keeps only the text after the last colon, so "... TEXT ... :40123" gives 40123.
            while (line != null && !line.matches(".*TEXT.*:\\d+$")) {
                line = out.readLine();
            }
            assertTrue("the server printed no port", line != null);
            try (TestClient client = new TestClient(Integer.parseInt(line.replaceAll(".*:", "")))) {
                assertEquals("TEXT:hello", client.ask("hello"));
                assertEquals("TEXT:again", client.ask("again"));
            }
        } finally {
            // In finally, so a failed assertion does not leave the server JVM running.
            p.destroyForcibly();
        }
    }

    @Test
    public void startsFromTheTablesWithTheCodesRowsOverDefault() throws Exception {
        TestDb.load("sql/socket.sql");
        // Removes rows from earlier runs so the fixed mapping ids and the SOCKDB code can be
        // inserted again.
        TestDb.exec("delete from cfg_socket_mapping where cfg_socket_code in ('DEFAULT', 'SOCKDB')");
        TestDb.exec("delete from cfg_socket where cfg_socket_code = 'SOCKDB'");
        TestDb.exec("insert into cfg_socket (cfg_socket_code, socket_business_class, state) values (?, ?, 'U')",
                "SOCKDB", EchoBusiness.class.getName());
        // The DEFAULT rows name a class that does not exist and port 1, so the server starts and
        // answers only if SOCKDB's own handler and port 0 take precedence.
        String[][] rows = { { "DEFAULT", "bind-address", "127.0.0.1" }, { "DEFAULT", "port", "1" },
                { "DEFAULT", "client-command-handler", "no.such.Handler" }, { "DEFAULT", "default-data-mode.data-type-in", "String" },
                { "SOCKDB", "client-command-handler", "com.jalnovia.appframe.ext.exeframe.socket.handler.DefaultCommandHandler" },
                { "SOCKDB", "port", "0" } };
        for (int i = 0; i < rows.length; i++) {
            TestDb.exec("insert into cfg_socket_mapping (mapping_id, cfg_socket_code, mapping_name, mapping_value, state) values (?, ?, ?, ?, 'U')",
                    9100 + i, rows[i][0], rows[i][1], rows[i][2]);
        }
        // Kept so the finally block restores it and later tests see the query they had before.
        ISocketQuery local = SocketFrameWork.QUERY_INSTANCE;
        SocketFrameWork.QUERY_INSTANCE = new DAOSocketQueryImpl();
        try (TestClient client = new TestClient(start("SOCKDB"))) {
            assertEquals("SOCKDB:hi", client.ask("hi"));
        } finally {
            SocketFrameWork.QUERY_INSTANCE = local;
        }
    }
}
