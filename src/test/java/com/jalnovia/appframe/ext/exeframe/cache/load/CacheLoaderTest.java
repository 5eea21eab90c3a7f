/*
 * Runs the loader mains as child processes through LoadTestSupport, against a ZooKeeper made for
 * the test and the Redis servers on 6379 and 6380. It then checks their logs, the version nodes
 * under /AICACHE_LOAD and the maps stored in Redis. The first test's steps depend on their order:
 * the zone lock is written last, because once it is in ZooKeeper the loaders load nothing. The
 * second test expects both loaders to exit non-zero on a config that does not parse.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load;

import static com.jalnovia.appframe.ext.exeframe.cache.load.LoadTestSupport.APPFRAME;
import static com.jalnovia.appframe.ext.exeframe.cache.load.LoadTestSupport.CSF;
import static com.jalnovia.appframe.ext.exeframe.cache.load.LoadTestSupport.PKG;
import static com.jalnovia.appframe.ext.exeframe.cache.load.LoadTestSupport.REDIS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnovia.appframe.ext.exeframe.cache.zk.ZKUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;
import org.apache.curator.test.TestingServer;
import org.junit.Test;

/**
 * The loader commands: AICacheLoader and CSFCacheLoader write a version of a cache to Redis
 * and its node to ZooKeeper; the older CSF loader writes the unversioned key that CacheLoadChecker
 * counts; a zone whose static-cache loads are locked loads nothing.
 */
public class CacheLoaderTest {

    @Test
    public void loadersWriteVersionsAndTheCheckerCountsTheLoad() throws Exception {
        try (TestingServer server = LoadTestSupport.zkServer();
             CuratorFramework zk = CuratorFrameworkFactory.newClient(server.getConnectString(), new RetryOneTime(200))) {
            zk.start();
            File dir = LoadTestSupport.workDir(server.getConnectString());
            // Keys left by earlier runs are deleted so the checks below prove this run wrote them;
            // CSF_ plus the class name is the unversioned key of the older loader.
            LoadTestSupport.deleteKeys("LOADTEST:" + APPFRAME + ":7", "CSF:" + CSF + ":7", "CSF_" + CSF);

            // The argument is cache:version, so version 7 of the appframe cache goes to key
            // LOADTEST:<class>:7 and to node /AICACHE_LOAD/LOADTEST/<class>/7.
            String out = LoadTestSupport.run(dir, "appframe", PKG + "AICacheLoader", APPFRAME + ":7");
            assertTrue(out, out.contains("Cache " + APPFRAME + " loaded: 2"));
            // keyCount 2 matches the two entries of LoadTestCaches.data.
            assertEquals(2, LoadTestSupport.json(zk, "/AICACHE_LOAD/LOADTEST/" + APPFRAME + "/7").get("keyCount"));
            out = LoadTestSupport.run(dir, "appframe", PKG + "v2.CSFCacheLoader", CSF + ":7");
            assertTrue(out, out.contains("Cache " + CSF + " loaded: 2"));
            assertEquals(2, LoadTestSupport.json(zk, "/AICACHE_LOAD/CSF/" + CSF + "/7").get("keyCount"));
            // Each server holds the whole map, since the LOAD group writes each load to both.
            for (int port : REDIS) {
                assertEquals(LoadTestCaches.data(), LoadTestSupport.redis(port, "LOADTEST:" + APPFRAME + ":7"));
                assertEquals(LoadTestCaches.data(), LoadTestSupport.redis(port, "CSF:" + CSF + ":7"));
            }

            // the older CSF loader stays up after its load
            Process v1 = LoadTestSupport.start(dir, "appframe", "OlderCSFCacheLoader", PKG + "CSFCacheLoader", CSF);
            try {
                // The older loader does not exit, so its log is polled for the load line and the
                // process is then killed.
                LoadTestSupport.awaitOutput(dir, "OlderCSFCacheLoader", "Cache " + CSF + " loaded: 2");
            } finally {
                v1.destroyForcibly();
            }
            out = LoadTestSupport.run(dir, "appframe", PKG + "CacheLoadChecker", "CSF");
            assertTrue(out, out.contains("[2 items] " + CSF));

            // Setting stcacheLock to Y in the zone metadata locks static-cache loads; this write
            // gives no credential.
            ZKUtil.writeDataToZk(server.getConnectString(), null, ZKUtil.AZ_META_PATH, "{\"az\":{\"stcacheLock\":\"Y\"}}".getBytes("UTF-8"));
            // Version 8 has no node yet, so its absence below shows that the locked load wrote
            // nothing.
            out = LoadTestSupport.run(dir, "appframe", PKG + "AICacheLoader", APPFRAME + ":8");
            assertTrue(out, out.contains("Caches that failed: 1"));
            assertNull(LoadTestSupport.json(zk, "/AICACHE_LOAD/LOADTEST/" + APPFRAME + "/8"));
        }
    }

    @Test
    public void aLoaderThatFailsEndsWithANonZeroStatus() throws Exception {
        // a CacheConfig.xml that does not parse: the loaders cannot start their load
        File dir = Files.createTempDirectory("cacheload").toFile();
        Files.write(new File(dir, "CacheConfig.xml").toPath(), "<CacheConfig>".getBytes("UTF-8"));
        for (String loader : new String[] {"AICacheLoader", "v2.CSFCacheLoader"}) {
            Process p = LoadTestSupport.start(dir, "appframe", loader, PKG + loader, APPFRAME + ":7");
            // waitFor returns false if the loader is still running after 60 s, which fails the
            // test instead of reading the exit value of a live process.
            assertTrue(loader, p.waitFor(60, TimeUnit.SECONDS));
            assertTrue(LoadTestSupport.output(dir, loader), p.exitValue() != 0);
        }
    }
}
