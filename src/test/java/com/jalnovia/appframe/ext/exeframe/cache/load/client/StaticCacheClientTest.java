/*
 * Runs the refresh daemon and this class's own main as two child processes on a fresh ZooKeeper.
 * The main plays the application and reports through its log, which the test parses. The test
 * first checks the first read, the client's registration and one change heard from the daemon. It
 * then stops the daemon and rewrites the apps field of the cache's node itself, so any further
 * change line can only come from that write.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.client;

import static com.jalnovia.appframe.ext.exeframe.cache.load.LoadTestSupport.OWN;
import static org.junit.Assert.assertTrue;

import com.jalnovia.appframe.ext.exeframe.cache.load.CacheFactory;
import com.jalnovia.appframe.ext.exeframe.cache.load.LoadTestCaches;
import com.jalnovia.appframe.ext.exeframe.cache.load.LoadTestSupport;

import java.io.File;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;
import org.apache.curator.test.TestingServer;
import org.junit.Test;

/**
 * The static-cache client: an application reads the current version of a loaded cache and
 * hears of each later version (also when the change names several applications, this one among
 * them).
 */
public class StaticCacheClientTest {

    @Test
    public void theClientReadsTheCurrentVersionAndHearsOfTheNext() throws Exception {
        try (TestingServer server = LoadTestSupport.zkServer();
             CuratorFramework zk = CuratorFrameworkFactory.newClient(server.getConnectString(), new RetryOneTime(200))) {
            zk.start();
            File dir = LoadTestSupport.workDir(server.getConnectString());
            String idPath = "/AICACHE_LOAD/LOADTEST/" + OWN;
            Process daemon = LoadTestSupport.start(dir, "aicache", "AICacheQuartz", LoadTestSupport.PKG + "AICacheQuartz");
            Process client = null;
            try {
                // Starts the client only after the daemon has written non-empty JSON to the
                // cache's node, waiting at most 40 s.
                for (int i = 0; i < 400 && (LoadTestSupport.json(zk, idPath) == null || LoadTestSupport.json(zk, idPath).isEmpty()); i++) {
                    Thread.sleep(100);
                }
                client = LoadTestSupport.start(dir, "aicache", "client", StaticCacheClientTest.class.getName());
                // listening is printed after the data, version and server line, so out already
                // holds them.
                String out = LoadTestSupport.awaitOutput(dir, "client", "listening");
                assertTrue(out, out.contains("data {k1=v1, k2=v2}"));
                // Each regex keeps the token after its word; a log reading data {k1=v1, k2=v2}
                // version 12 server s1 gives first 12 and app s1.
                String first = out.replaceAll("(?s).*version (\\d+).*", "$1");
                String app = out.replaceAll("(?s).*server (\\S+).*", "$1");
                // this application registered under the version it read
                boolean registered = false;
                for (String version : zk.getChildren().forPath(idPath)) {
                    // The application's name must appear as a child of one of the version nodes.
                    registered |= zk.getChildren().forPath(idPath + "/" + version).contains(app);
                }
                assertTrue(app, registered);
                out = LoadTestSupport.awaitOutput(dir, "client", "changed to ");
                String next = out.replaceAll("(?s).*changed to (\\d+).*", "$1");
                assertTrue(first + " then " + next, Long.parseLong(next) > Long.parseLong(first));

                daemon.destroyForcibly().waitFor();
                // split yields one more piece than the number of change lines, which is enough to
                // detect a new one.
                int heard = out.split("changed to ").length;
                Map id = new TreeMap(LoadTestSupport.json(zk, idPath));
                // apps becomes Base64 of a comma-separated list naming another application and
                // then this one, so the client must find itself among several.
                id.put("apps", Base64.getEncoder().encodeToString(("other:1:1:host," + app).getBytes("UTF-8")));
                zk.setData().forPath(idPath, com.alibaba.fastjson.JSON.toJSONString(id).getBytes("UTF-8"));
                // Waits up to 10 s for the count of change lines to grow.
                for (int i = 0; i < 100 && LoadTestSupport.output(dir, "client").split("changed to ").length == heard; i++) {
                    Thread.sleep(100);
                }
                out = LoadTestSupport.output(dir, "client");
                assertTrue(out, out.split("changed to ").length > heard);
            } finally {
                daemon.destroyForcibly();
                if (client != null) {
                    client.destroyForcibly();
                }
            }
        }
    }

    /** The application: reads the cache, holds its own copy, and prints each version change. */
    public static void main(String[] args) throws Exception {
        Map data = StaticCacheClient.getCacheData("LOADTEST", OWN);
        System.out.println("data " + new TreeMap(data) + " version " + StaticCacheClient.getCurrentVersion("LOADTEST", OWN)
                + " server " + StaticCacheClient.getServerName());
        // Loads the application's own copy of the cache through CacheFactory.
        CacheFactory.getCache(LoadTestCaches.Own.class).getAll();
        StaticCacheClient.onVersionChanged("LOADTEST", OWN, (path, node) ->
                System.out.println("changed to " + StaticCacheClient.getCurrentVersion("LOADTEST", OWN)));
        System.out.println("listening");
        // Stays up two minutes so the test can write to the node, then exits even if it is never
        // killed.
        Thread.sleep(120000);
        System.exit(0);
    }
}
