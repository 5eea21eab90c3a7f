package com.jalnovia.appframe.ext.exeframe.cache.load;

import com.jalnovia.appframe.ext.exeframe.cache.util.JsonUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.test.InstanceSpec;
import org.apache.curator.test.TestingServer;

import redis.clients.jedis.Jedis;

/**
 * Runs the loaders' mains in their own JVMs (they exit or block) against a ZooKeeper of the test and
 * the Redis servers 6379 and 6380, and reads what they wrote.
 */
public final class LoadTestSupport {

    public static final String PKG = "com.jalnovia.appframe.ext.exeframe.cache.load.";
    public static final String APPFRAME = LoadTestCaches.Appframe.class.getName();
    public static final String OWN = LoadTestCaches.Own.class.getName();
    public static final String CSF = LoadTestCaches.Csf.class.getName();
    public static final int[] REDIS = {6379, 6380};

    private LoadTestSupport() {
    }

    /** A new ZooKeeper server of its own on a free port of 127.0.0.1. */
    public static TestingServer zkServer() throws Exception {
        return new TestingServer(new InstanceSpec(null, -1, -1, -1, true, -1, -1, -1,
                Collections.<String, Object>singletonMap("clientPortAddress", "127.0.0.1"), "127.0.0.1"), true);
    }

    /**
     * A new working folder holding a CacheConfig.xml: data types LOADTEST and CSF in a group of the
     * Redis servers 6379 and 6380 (each load is written to both), ZooKeeper at zk, refresh delay
     * at most 1 s.
     */
    public static File workDir(String zk) throws Exception {
        File dir = Files.createTempDirectory("cacheload").toFile();
        String xml = "<CacheConfig><ConfigKind name=\"config\"><ConfigItem name=\"configSrc\">FILE</ConfigItem>"
                + "<ConfigItem name=\"refreshRandomDelay\">1</ConfigItem></ConfigKind>"
                + "<ConfigKind name=\"zk\"><ConfigItem name=\"zkServerList\">" + zk + "</ConfigItem></ConfigKind>"
                + "<cache_routers><cache_router data_type=\"LOADTEST\" cache_type=\"redis\" belong_group=\"LOAD\" status=\"U\"/>"
                + "<cache_router data_type=\"CSF\" cache_type=\"redis\" belong_group=\"LOAD\" status=\"U\"/></cache_routers>"
                + "<cache_parameters>" + parameter("COMMON", "Serialization", "java") + parameter("REDIS", "MaxActive", "8")
                + parameter("REDIS", "MaxIdle", "8") + parameter("REDIS", "MaxWait", "10000") + parameter("REDIS", "SoTimeout", "2000")
                + parameter("REDIS", "TestOnBorrow", "true")
                + "</cache_parameters><cache_servers>"
                + "<server server_code=\"LOAD_1\" server_ip=\"127.0.0.1\" server_port=\"6379\" belong_group=\"LOAD\" state=\"U\"/>"
                + "<server server_code=\"LOAD_2\" server_ip=\"127.0.0.1\" server_port=\"6380\" belong_group=\"LOAD\" state=\"U\"/>"
                + "</cache_servers></CacheConfig>";
        Files.write(new File(dir, "CacheConfig.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    private static String parameter(String server, String name, String value) {
        return "<parameter server_code=\"" + server + "\" parameter_name=\"" + name + "\" parameter_value=\"" + value + "\" state=\"U\"/>";
    }

    /**
     * Starts the main in the folder, with the folder, the test folder load/&lt;files&gt; (its cache
     * XMLs) and load (csf/csf.cache.xml) first on its class path; its output goes to &lt;name&gt;.log.
     */
    public static Process start(File dir, String files, String name, String mainClass, String... args) throws Exception {
        String load = new File(LoadTestSupport.class.getResource("/load").toURI()).getPath();
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                String.join(File.pathSeparator, dir.getPath(), load + File.separator + files, load,
                        System.getProperty("java.class.path")), mainClass));
        cmd.addAll(Arrays.asList(args));
        return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, name + ".log")).start();
    }

    /** Runs the main to its end (at most a minute) and gives its output. */
    public static String run(File dir, String files, String mainClass, String... args) throws Exception {
        String name = mainClass.substring(mainClass.lastIndexOf('.') + 1);
        Process p = start(dir, files, name, mainClass, args);
        if (!p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS)) {
            p.destroyForcibly();
        }
        return output(dir, name);
    }

    public static String output(File dir, String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name + ".log").toPath()), StandardCharsets.UTF_8);
    }

    /** Waits (at most 40 s) until the output of the named main holds the text, and gives the output. */
    public static String awaitOutput(File dir, String name, String text) throws Exception {
        for (int i = 0; i < 400; i++) {
            String out = output(dir, name);
            if (out.contains(text)) {
                return out;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no '" + text + "' in:\n" + output(dir, name));
    }

    /** The JSON of a ZooKeeper node, or null when it is missing. */
    public static Map json(CuratorFramework zk, String path) throws Exception {
        if (zk.checkExists().forPath(path) == null) {
            return null;
        }
        return JsonUtil.toMap(new String(zk.getData().forPath(path), StandardCharsets.UTF_8));
    }

    /** The value of the key on a Redis server, or null. */
    public static Object redis(int port, String key) throws Exception {
        try (Jedis jedis = new Jedis("127.0.0.1", port)) {
            byte[] value = jedis.get(key.getBytes());
            return value == null ? null : SerializeUtil.byte2Object(value);
        }
    }

    public static void deleteKeys(String... keys) {
        for (int port : REDIS) {
            try (Jedis jedis = new Jedis("127.0.0.1", port)) {
                jedis.del(keys);
            }
        }
    }
}
