/*
 * Starts both refresh daemons as child processes on a fresh ZooKeeper and polls the version nodes
 * of the Own cache until old versions have been dropped. It then checks ZooKeeper and both Redis
 * servers. The daemons are killed and awaited in finally before the last checks. Those checks run
 * even when polling timed out, so they repeat its conditions as assertions.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load;

import static com.jalnovia.appframe.ext.exeframe.cache.load.LoadTestSupport.CSF;
import static com.jalnovia.appframe.ext.exeframe.cache.load.LoadTestSupport.OWN;
import static com.jalnovia.appframe.ext.exeframe.cache.load.LoadTestSupport.PKG;
import static com.jalnovia.appframe.ext.exeframe.cache.load.LoadTestSupport.REDIS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;
import org.apache.curator.test.TestingServer;
import org.junit.Test;

/**
 * The refresh daemons: AICacheQuartz loads a new version of each cache on its cron, makes it
 * the current one and keeps the newest three (older nodes and Redis keys are deleted); CSFCacheQuartz
 * does the same for the CSF caches.
 */
public class CacheQuartzTest {

    @Test
    public void eachRefreshMakesANewCurrentVersionAndThreeAreKept() throws Exception {
        try (TestingServer server = LoadTestSupport.zkServer();
             CuratorFramework zk = CuratorFrameworkFactory.newClient(server.getConnectString(), new RetryOneTime(200))) {
            zk.start();
            File dir = LoadTestSupport.workDir(server.getConnectString());
            String idPath = "/AICACHE_LOAD/LOADTEST/" + OWN;
            Process daemon = LoadTestSupport.start(dir, "aicache", "AICacheQuartz", PKG + "AICacheQuartz");
            Process csfDaemon = LoadTestSupport.start(dir, "aicache", "CSFCacheQuartz", PKG + "v2.CSFCacheQuartz");
            // seen gathers every version node ever observed; TreeSet sorts them as strings, so
            // first and last are the oldest and newest as long as versions have equal digit
            // counts.
            TreeSet<String> seen = new TreeSet<String>();
            List<String> kept = null;
            String current = null;
            try {
                // until five versions were made and the newest three are kept, the newest current
                for (int i = 0; i < 400; i++) {
                    Thread.sleep(100);
                    // Polls for at most 40 s (400 waits of 100 ms); the node or its currentVersion
                    // can be absent until the first load finishes.
                    Map id = LoadTestSupport.json(zk, idPath);
                    if (id == null || id.get("currentVersion") == null) {
                        continue;
                    }
                    current = String.valueOf(id.get("currentVersion"));
                    kept = zk.getChildren().forPath(idPath);
                    seen.addAll(kept);
                    // Five versions seen with three kept means at least two were deleted; for
                    // example, versions 1 to 5 leave 3, 4 and 5, with 5 current.
                    if (seen.size() >= 5 && kept.size() == 3 && current.equals(new TreeSet<String>(kept).last())) {
                        break;
                    }
                }
                // the CSF daemon has made a version of its cache current too
                Map csf = null;
                // Gives the CSF daemon up to 10 more seconds to set its currentVersion.
                for (int i = 0; i < 100 && (csf == null || csf.get("currentVersion") == null); i++) {
                    Thread.sleep(100);
                    csf = LoadTestSupport.json(zk, "/AICACHE_LOAD/CSF/" + CSF);
                }
                assertTrue(LoadTestSupport.output(dir, "CSFCacheQuartz"), csf != null && csf.get("currentVersion") != null);
            } finally {
                // Waiting for each killed daemon keeps a late refresh from changing the nodes or
                // keys checked below.
                daemon.destroyForcibly().waitFor();
                csfDaemon.destroyForcibly().waitFor();
            }
            assertTrue(LoadTestSupport.output(dir, "AICacheQuartz") + seen, seen.size() >= 5);
            assertEquals(seen + " " + current, 3, kept.size());
            assertEquals(new TreeSet<String>(kept).last(), current);
            for (int port : REDIS) {
                // The oldest version seen must be gone from each Redis server, while the current
                // one still holds the two entries.
                assertNull(LoadTestSupport.redis(port, "LOADTEST:" + OWN + ":" + seen.first()));
                assertEquals(LoadTestCaches.data(), LoadTestSupport.redis(port, "LOADTEST:" + OWN + ":" + current));
            }
        }
    }
}
