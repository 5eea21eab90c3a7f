/*
 * Checks that calls to a service proxied through the cache's around advice are answered from
 * Redis, evicted and switched off as the JSON configs and switches written to ZooKeeper say. The
 * class setup writes the configs and builds the Spring proxy once. Every test then works against
 * the shared TARGET, whose call counter keeps rising across tests, so each test first reads a
 * baseline. Each test checks entries under key(), which uses the current version; the switching
 * test raises that version. Switch changes go through publish, which returns only after the node
 * change has been heard, so the next call sees the new state.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.aif.csf.zookeeper.client.api.DataChangeListener;
import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.appframe.ext.exeframe.cache.TestZk;
import com.jalnovia.appframe.ext.exeframe.cache.util.CacheUtil;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.aop.aspectj.AspectJAroundAdvice;
import org.springframework.aop.aspectj.AspectJExpressionPointcut;
import org.springframework.aop.aspectj.AspectJPointcutAdvisor;
import org.springframework.aop.aspectj.SingletonAspectInstanceFactory;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.aop.interceptor.ExposeInvocationInterceptor;

/**
 * The service-result cache: a service of the test's own behind ServiceResultCacheForSpring
 * as Spring AOP's around advice, with its configs in the cache node "svc" of the system TEST in
 * ZooKeeper and its results in the Redis group of TEST_DYNAMIC.
 */
public class ServiceResultCacheTest {

    /**
     * Root node of the dynamic cache settings; global switches such as switchValue are written
     * straight to it.
     */
    private static final String DYNAMIC = "/aicache/dynamic";
    /**
     * Node of the system TEST; its data carries the system switch and its child "/event" is where
     * change notices are published.
     */
    private static final String SYSTEM = DYNAMIC + "/TEST";

    /** The configs' version: new on each run, so results cached by an earlier run are not met. */
    private static long version = System.currentTimeMillis();

    /**
     * Shared by setup, the switching test and publish, which all write nodes through it.
     */
    private static CuratorZkClient zk;
    /**
     * One target for every test, so its counter holds the calls of all tests run so far; tests
     * compare against a baseline, never an absolute count.
     */
    private static final Query TARGET = new Query();
    private static IQuery service;

    @BeforeClass
    public static void startCacheWithConfigInZooKeeper() throws Exception {
        // The embedded ZooKeeper has to be up before ZkClient hands out its client.
        TestZk.start();
        zk = ZkClient.getInstance().getClient();
        JSONArray configs = new JSONArray();
        // Cached for 60 seconds unless the id is "nocache"; the condition is a SpEL-style
        // expression over the named argument.
        configs.add(config(Query.class, "find", "java.lang.String", "id", "#id", "CACHEABLE")
                .fluentPut("conditionExp", "#id != 'nocache'").fluentPut("ttl", 60).fluentPut("ttlUnit", "SECONDS"));
        // the AppFrame handler reports the interface's method
        configs.add(config(IQuery.class, "find", "java.lang.String", "id", "#id", "CACHEABLE")
                .fluentPut("ttl", 60).fluentPut("ttlUnit", "SECONDS"));
        // The key joins both arguments, so findAll("c1", 7) is cached under the suffix "c1_7".
        configs.add(config(Query.class, "findAll", "java.lang.String,int", "custId,region", "#custId + '_' + #region",
                "CACHEABLE").fluentPut("ttl", 1).fluentPut("ttlUnit", "MINUTES"));
        // Evicting by a single id clears the entry that find(id) stored.
        configs.add(config(Query.class, "update", "java.lang.String", "id", "#id", "CACHEEVICT"));
        // A list key expression: one call evicts the entries of both a and b.
        configs.add(config(Query.class, "updateAll", "java.lang.String,java.lang.String", "a,b", "{#a, #b}",
                "CACHEEVICT"));
        // The same list form with int arguments, so numbers must turn into the same key text that
        // find("41") used.
        configs.add(config(Query.class, "updateIds", "int,int", "a,b", "{#a, #b}", "CACHEEVICT"));
        String node = SYSTEM + "/cache/svc";
        // The node may remain from an earlier run; it is created only when absent, and its data is
        // overwritten either way.
        if (!zk.isPathExist(node)) {
            zk.createPersistent(node, false);
        }
        // All configs go in together as one JSON array in the node's data.
        zk.setData(node, configs.toJSONString().getBytes());

        // joined as a Spring user joins it: an around advice on the service's methods
        AspectJExpressionPointcut pointcut = new AspectJExpressionPointcut();
        // Matches every method of IQuery. The class name of a nested type holds '$', but AspectJ
        // pointcut expressions write nested types with dots.
        pointcut.setExpression("execution(* " + IQuery.class.getName().replace('$', '.') + ".*(..))");
        // Spring calls doAround on one shared ServiceResultCacheForSpring instance for every
        // matched call.
        AspectJAroundAdvice advice = new AspectJAroundAdvice(
                ServiceResultCacheForSpring.class.getMethod("doAround", ProceedingJoinPoint.class), pointcut,
                new SingletonAspectInstanceFactory(new ServiceResultCacheForSpring()));
        ProxyFactory factory = new ProxyFactory(TARGET);
        // Spring's AspectJ advice needs the current MethodInvocation exposed. Without this advisor
        // placed first, each call through the proxy would fail before reaching the cache advice.
        factory.addAdvisor(ExposeInvocationInterceptor.ADVISOR);
        factory.addAdvisor(new AspectJPointcutAdvisor(advice));
        // The proxy implements IQuery because TARGET does, so the cast holds.
        service = (IQuery) factory.getProxy();
    }

    @Test
    public void secondCallIsAnsweredFromRedisUntilEvicted() throws Exception {
        int calls = TARGET.calls.get();
        String first = service.find("job");
        // The second call returns the stored text instead of a new count.
        assertEquals(first, service.find("job"));
        // Only one of the two calls reached TARGET.
        assertEquals(calls + 1, TARGET.calls.get());
        assertNotNull(CacheUtil.readString("TEST_DYNAMIC", key("job")));

        // update itself reaches TARGET (baseline + 2) and evicts the entry, so the next find
        // reaches it again and answers "job@" with baseline + 3.
        service.update("job");
        assertNull(CacheUtil.readString("TEST_DYNAMIC", key("job")));
        assertEquals("job@" + (calls + 3), service.find("job"));
    }

    @Test
    public void keyExpressionsJoinArgumentsAndListsEvictEachKey() throws Exception {
        int calls = TARGET.calls.get();
        // The first call reaches TARGET and stores the list of two Items.
        List<Item> items = service.findAll("c1", 7);
        assertNotNull(CacheUtil.readString("TEST_DYNAMIC", key("c1_7")));
        // the cached list comes back with its elements as the service's own type
        List<Item> cached = service.findAll("c1", 7);
        assertEquals(calls + 1, TARGET.calls.get());
        assertEquals(2, cached.size());
        assertEquals(Item.class, cached.get(1).getClass());
        // The second element's region is 7 + 1 = 8 in both lists.
        assertEquals(items.get(1).getRegion(), cached.get(1).getRegion());

        service.find("k1");
        service.find("k2");
        // The entries of both keys are evicted by the one call.
        service.updateAll("k1", "k2");
        assertNull(CacheUtil.readString("TEST_DYNAMIC", key("k1")));
        assertNull(CacheUtil.readString("TEST_DYNAMIC", key("k2")));
    }

    @Test
    public void aListOfNumbersEvictsEachKey() throws Exception {
        service.find("41");
        service.find("42");
        assertNotNull(CacheUtil.readString("TEST_DYNAMIC", key("41")));
        // The int arguments 41 and 42 produce the same keys that the string ids did.
        service.updateIds(41, 42);
        assertNull(CacheUtil.readString("TEST_DYNAMIC", key("41")));
        assertNull(CacheUtil.readString("TEST_DYNAMIC", key("42")));
    }

    @Test
    public void unmetConditionsCallThrough() throws Exception {
        int calls = TARGET.calls.get();
        // The condition is false for "nocache", so both calls reach TARGET and nothing is stored.
        service.find("nocache");
        service.find("nocache");
        assertEquals(calls + 2, TARGET.calls.get());
        assertNull(CacheUtil.readString("TEST_DYNAMIC", key("nocache")));

        // a global condition on user ids: no session user here, so no call is cached
        publish(DYNAMIC, "{\"switchValue\":\"on;1001,1002\"}");
        try {
            service.find("user");
            service.find("user");
            // Neither "user" call was cached while the user list was set.
            assertEquals(calls + 4, TARGET.calls.get());
        } finally {
            // Restored in finally so a failed assertion cannot leave caching off for the later
            // tests.
            publish(DYNAMIC, "{\"switchValue\":\"on\"}");
        }
        service.find("user");
        service.find("user");
        // With the plain "on" back, only the first of the two calls reaches TARGET: baseline + 5.
        assertEquals(calls + 5, TARGET.calls.get());
    }

    @Test
    public void switchingOffInZooKeeperCallsThrough() throws Exception {
        int calls = TARGET.calls.get();
        // Stores "switch@" with baseline + 1.
        service.find("switch");
        zk.setData(SYSTEM, "{\"system\":false}".getBytes());
        // Changing the system node's data is not enough by itself; a notice on its "/event" child
        // is published so the change is picked up.
        publish(SYSTEM + "/event", "S#{}");
        try {
            // With the system off, the call reaches TARGET: baseline + 2.
            assertEquals("switch@" + (calls + 2), service.find("switch"));
        } finally {
            zk.setData(SYSTEM, "{\"system\":true}".getBytes());
            publish(SYSTEM + "/event", "S#{}");
        }
        // Once the system is back on, the entry stored before switching off is answered again:
        // still baseline + 1.
        assertEquals("switch@" + (calls + 1), service.find("switch"));

        publish(DYNAMIC, "{\"switchValue\":\"off\"}");
        try {
            // With the global switch off, the call goes through: baseline + 3.
            assertEquals("switch@" + (calls + 3), service.find("switch"));
        } finally {
            // on again, with a new version: the results cached before are no longer met
            version++;
            // key() reads the raised version, so the later checks look at entries of the new
            // version only.
            publish(DYNAMIC, "{\"switchValue\":\"on\",\"switchType\":\"G\",\"version\":" + version + "}");
        }
        assertEquals("switch@" + (calls + 4), service.find("switch"));
        // The first call after switching on reaches TARGET (baseline + 4); the second is answered
        // from the cache with the same text.
        assertEquals("switch@" + (calls + 4), service.find("switch"));
    }

    @Test
    public void appFrameHandlerCachesTheCallsOfItsTarget() throws Exception {
        // The AppFrame handler is used as a plain JDK invocation handler, with no Spring involved;
        // it hits the config written for the IQuery interface's find.
        IQuery proxy = (IQuery) Proxy.newProxyInstance(IQuery.class.getClassLoader(), new Class<?>[] {IQuery.class},
                new ServiceResultCacheForAppFrame(TARGET));
        int calls = TARGET.calls.get();
        assertEquals(proxy.find("frame"), proxy.find("frame"));
        assertEquals(calls + 1, TARGET.calls.get());
    }

    @Test
    public void appFrameHandlerThrowsTheServicesOwnException() throws Exception {
        // Overrides only find, so every other method still counts calls as Query does.
        IQuery failing = new Query() {
            public String find(String id) {
                throw new IllegalStateException(id);
            }
        };
        IQuery proxy = (IQuery) Proxy.newProxyInstance(IQuery.class.getClassLoader(), new Class<?>[] {IQuery.class},
                new ServiceResultCacheForAppFrame(failing));
        try {
            proxy.find("failed");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("failed", e.getMessage());
        }
    }

    /**
     * Builds the Redis key as system, node, version and key value joined by '|'; with version 5
     * and "job" it is "TEST|svc|5|job".
     */
    private static String key(String suffix) {
        return "TEST|svc|" + version + "|" + suffix;
    }

    /**
     * Every config carries the current version, which becomes part of the keys that key()
     * rebuilds.
     */
    private static JSONObject config(Class<?> type, String method, String argTypes, String argNames, String keyExp,
                                     String operation) {
        return new JSONObject().fluentPut("interfaceName", type.getName()).fluentPut("methodName", method)
                .fluentPut("argTypes", argTypes).fluentPut("argNames", argNames).fluentPut("keyExp", keyExp)
                .fluentPut("operationType", operation).fluentPut("version", version);
    }

    /** Writes the node and waits until its listeners, the cache's first, have heard it. */
    private static void publish(String path, String data) throws Exception {
        // The listener is registered before the write so the change cannot be missed. The wait is
        // bounded at 10 seconds and fails the test with the path as its message, and the listener
        // is removed in finally either way.
        final CountDownLatch heard = new CountDownLatch(1);
        DataChangeListener listener = (p, nodeData) -> heard.countDown();
        zk.getDataAndRegisterForeverListener(path, listener);
        try {
            zk.setData(path, data.getBytes());
            assertTrue(path, heard.await(10, TimeUnit.SECONDS));
        } finally {
            zk.removeDataListener(path, listener);
        }
    }

    /**
     * Every method of this interface is matched by the pointcut.
     */
    public interface IQuery {
        String find(String id);

        List<Item> findAll(String custId, int region);

        void update(String id);

        void updateAll(String a, String b);

        void updateIds(int a, int b);
    }

    /** Answers the id with the number of calls that reached it. */
    public static class Query implements IQuery {
        /**
         * Counts every call that reaches this object, whether or not it came through a cache.
         */
        final AtomicInteger calls = new AtomicInteger();

        public String find(String id) {
            // The answer changes with each call that gets through, so a repeated answer shows the
            // call was served from the cache; the third call for "job" gives "job@3".
            return id + "@" + calls.incrementAndGet();
        }

        public List<Item> findAll(String custId, int region) {
            calls.incrementAndGet();
            List<Item> items = new ArrayList<Item>();
            // The two items take regions region and region + 1, so findAll("c1", 7) holds regions
            // 7 and 8.
            items.add(new Item(custId, region));
            items.add(new Item(custId, region + 1));
            return items;
        }

        public void update(String id) {
            calls.incrementAndGet();
        }

        public void updateAll(String a, String b) {
            calls.incrementAndGet();
        }

        public void updateIds(int a, int b) {
            calls.incrementAndGet();
        }
    }

    /**
     * A bean with a public no-argument constructor and setters: the shape that the findAll test
     * expects to get back from the cache as Item.
     */
    public static class Item {
        private String custId;
        private int region;

        public Item() {
        }

        Item(String custId, int region) {
            this.custId = custId;
            this.region = region;
        }

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public int getRegion() {
            return region;
        }

        public void setRegion(int region) {
            this.region = region;
        }
    }
}
