/*
 * Runs PIDUtil and XMLHelper through their main methods and checks their output, which is captured
 * from System.out by FlyingServers.printed.
 */
package com.jalnovia.appframe.ext.flyingserver;

import static org.junit.Assert.assertEquals;

import com.jalnovia.appframe.ext.flyingserver.server.config.XMLHelper;
import com.jalnovia.appframe.ext.flyingserver.util.PIDUtil;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/**
 * The small tools PIDUtil and XMLHelper, run from their main.
 */
public class FlyingToolsTest {

    @Test
    public void pidUtilPrintsThePid() throws Exception {
        String[] lines = FlyingServers.printed(() -> PIDUtil.main(new String[0]));
        // The printed pid must be this JVM's, since main runs in the test's own process.
        assertEquals(String.valueOf(ProcessHandle.current().pid()), lines[0].trim());
    }

    @Test
    public void xmlHelperParsesTheServerConfig() throws Exception {
        File xml = FlyingServers.serverXml(4711);
        Thread thread = Thread.currentThread();
        ClassLoader old = thread.getContextClassLoader();
        // XMLHelper reads FlyingServer.xml from the class path, so the temp folder is added
        // through a child class loader on this thread; the old loader is restored afterwards.
        thread.setContextClassLoader(new URLClassLoader(new URL[] { xml.getParentFile().toURI().toURL() }, old));
        String[] lines;
        try {
            lines = FlyingServers.printed(() -> XMLHelper.main(new String[0]));
        } finally {
            thread.setContextClassLoader(old);
        }
        // bind address, worker properties, the queue, the queue count, the log pattern, mgmt;
        // log lines may come between them
        List<String> expected = Arrays.asList("127.0.0.1:4711", "0", "default", "1", "[%d] [%t] %-5p %c - %m%n", "null");
        List<String> shown = new ArrayList<String>(Arrays.asList(lines));
        // retainAll keeps the expected lines in printed order and drops the log lines, so the
        // assert checks both that they are there and their order.
        shown.retainAll(expected);
        assertEquals(expected, shown);
    }
}
