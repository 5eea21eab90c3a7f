package com.jalnovia.appframe.ext.exeframe.cache;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.util.XmlUtil;

import java.util.Collections;

import org.apache.curator.test.InstanceSpec;
import org.apache.curator.test.TestingServer;
import org.dom4j.Element;

/**
 * The cache tests' ZooKeeper: one in-process server per test JVM on a free port of 127.0.0.1,
 * started on the first call, with the test CacheConfig.xml reloaded to name it
 * (zk/zkServerList). It runs until the JVM ends: the cache's ZooKeeper client is one per JVM.
 */
public class TestZk {
    private static TestingServer server;

    public static synchronized String start() throws Exception {
        if (server == null) {
            server = new TestingServer(new InstanceSpec(null, -1, -1, -1, true, -1, -1, -1,
                    Collections.<String, Object>singletonMap("clientPortAddress", "127.0.0.1"), "127.0.0.1"), true);
            Element root = XmlUtil.parseXml(TestZk.class.getResourceAsStream("/CacheConfig.xml"));
            Element zk = root.addElement("ConfigKind").addAttribute("name", "zk");
            zk.addElement("ConfigItem").addAttribute("name", "zkServerList").setText(server.getConnectString());
            CacheConfig.getInstance().reloadConfig(root);
        }
        return server.getConnectString();
    }
}
