/*
 * Exercises the older Redis object API against live servers. Before the tests, the redis schema is
 * loaded and its router and load tables are reduced to one row each. The router row routes
 * CFG_REDIS_PERSISTBean to group RLEGACY, and the load row ties CODE to the RedisConfigCacheImpl
 * loader in the same group. The Redis keys CODE and CODE^CODE are then cleared. The tests cover
 * bean hashes, batch reads, the persist channel and the refresh servlet, which post runs in an
 * embedded Jetty. rows is public because RedisUtilMappingTest calls it too.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_LOADBean;
import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_PERSISTBean;
import com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient;
import com.jalnovia.appframe.ext.exeframe.cache.redis.load.RedisConfigCacheImpl;
import com.jalnovia.appframe.ext.exeframe.cache.redis.service.interfaces.IRedisPersistSV;
import com.jalnovia.appframe.ext.exeframe.cache.redis.util.RedisUtil;
import com.jalnovia.appframe.ext.exeframe.cache.redis.web.CacheRefreshAction;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.ServletHolder;

/**
 * The older Redis object API on the servers of `.ci/run servers` (groups BASE and RLEGACY of the
 * test CacheConfig.xml), with the routers and loads of the redis schema.
 */
public class RedisObjectApiTest {
    /**
     * CODE is used as the redis_load_code of the load row and as the name of its Redis keys.
     */
    static final String CODE = "REDIS_LOAD_CONFIG";

    @BeforeClass
    public static void rows() throws Exception {
        TestDb.load("sql/redis.sql");
        // Every router and load row is deleted first, so only the two rows below decide routing
        // and loading.
        TestDb.exec("delete from cfg_redis_router");
        TestDb.exec("delete from cfg_redis_load");
        TestDb.exec("insert into cfg_redis_router (redis_router_id, data_type, belong_group, create_date, status)"
                + " values (1, 'CFG_REDIS_PERSISTBean', 'RLEGACY', sysdate, 'U')");
        // CODE and the loader class name fill the two placeholders in order.
        TestDb.exec("insert into cfg_redis_load (redis_load_id, redis_load_code, redis_load_impl, belong_group, state)"
                + " values (1, ?, ?, 'RLEGACY', 'U')", CODE, RedisConfigCacheImpl.class.getName());
        // Both keys are cleared so that a batch read starts without Redis data and has to go
        // through the loader.
        RedisClient.delKey("RLEGACY", CODE);
        RedisClient.delKey("RLEGACY", CODE + "^" + CODE);
    }

    @Test
    public void beanIsWrittenAndReadInTheGroupOfItsRouter() throws Exception {
        CFG_REDIS_PERSISTBean bean = new CFG_REDIS_PERSISTBean();
        bean.setId(7);
        bean.setKey("order:7");
        bean.setMaxInvokedNum(10);
        // The Timestamp has no fraction of a second, so the equality check after the round trip is
        // exact.
        bean.setBaseTime(Timestamp.valueOf("2024-05-01 10:00:00"));
        RedisUtil.writeDataStructInterface(bean);

        CFG_REDIS_PERSISTBean read = (CFG_REDIS_PERSISTBean) RedisUtil.readDataStructInterface(CFG_REDIS_PERSISTBean.class, 7);
        assertEquals(7, read.getId());
        assertEquals("order:7", read.getKey());
        assertEquals(10, read.getMaxInvokedNum());
        assertEquals(Timestamp.valueOf("2024-05-01 10:00:00"), read.getBaseTime());
        // The bean's hash must be in RLEGACY and absent from BASE, which follows from the router
        // row.
        String key = RedisUtil.genHashKey(bean);
        assertFalse(RedisClient.readMap("RLEGACY", key).isEmpty());
        assertTrue(RedisClient.readMap("BASE", key).isEmpty());
    }

    @Test
    public void batchOfALoadCodeComesFromItsLoaderUntilRedisHoldsIt() throws Exception {
        // CODE has no key yet, so the batch comes from the loader, which holds the load row's bean
        // under CODE.
        Map data = RedisClient.readBatch("RLEGACY", CODE);
        assertEquals(RedisConfigCacheImpl.class.getName(), ((CFG_REDIS_LOADBean) data.get(CODE)).getRedisLoadImpl());

        // Once Redis holds the code, the batch holds the added entry as well as the loader's one.
        RedisClient.writeByCode("RLEGACY", CODE, "added", "value");
        Map stored = RedisClient.readBatch("RLEGACY", CODE);
        assertEquals("value", stored.get("added"));
        assertTrue(stored.containsKey(CODE));
        // The key is removed so that tests running later again start from the loader.
        RedisClient.delKey("RLEGACY", CODE);
    }

    @Test
    public void messageOnThePersistChannelIsStored() throws Exception {
        CFG_REDIS_PERSISTBean msg = new CFG_REDIS_PERSISTBean();
        // nanoTime gives each run its own key, so persisted rows from earlier runs do not match
        // it.
        String key = "persist:" + System.nanoTime();
        Timestamp now = new Timestamp(System.currentTimeMillis());
        msg.setKey(key);
        msg.setInterfaceName("IOrderSV");
        msg.setHasInvokedNum(3);
        msg.setCreateTime(now);
        // The channel name is serialized the same way as the message, so the listener's
        // subscription has to use these bytes.
        byte[] channel = SerializeUtil.object2Byte("PERSIST_CHANNEL");
        // One 10-second deadline covers both waiting loops below.
        long end = System.currentTimeMillis() + 10000;
        // the listener starts with the first use of group BASE: publish until it hears
        while (RedisClient.publish("BASE", channel, SerializeUtil.object2Byte(msg)) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        IRedisPersistSV sv = ServiceFactory.getService(IRedisPersistSV.class);
        CFG_REDIS_PERSISTBean[] rows = sv.list(key);
        // The row is stored after the message arrives, so the lookup is repeated until it shows up
        // or the deadline passes.
        while (rows.length == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            rows = sv.list(key);
        }
        assertEquals(1, rows.length);
        assertEquals("IOrderSV", rows[0].getInterfaceName());
        boolean inMonth = false;
        // The monthly listing takes the creation time's month as yyyyMM, and the new key must be
        // among its rows.
        for (CFG_REDIS_PERSISTBean row : sv.listAll(new SimpleDateFormat("yyyyMM").format(now))) {
            inMonth |= key.equals(row.getKey());
        }
        assertTrue(inMonth);
    }

    @Test
    public void refreshActionLoadsTheSelectedLoadsIntoRedis() throws Exception {
        RedisClient.delKey("RLEGACY", CODE);
        RedisClient.delKey("RLEGACY", CODE + "^" + CODE);
        // The row's columns are upper-case JSON keys, and all of their values are strings.
        String row = "{\"REDIS_LOAD_ID\":\"1\",\"REDIS_LOAD_CODE\":\"" + CODE + "\",\"REDIS_LOAD_IMPL\":\""
                + RedisConfigCacheImpl.class.getName() + "\",\"BELONG_GROUP\":\"RLEGACY\",\"STATE\":\"U\"}";
        // The row is wrapped three arrays deep, and success is the exact reply with retVal Y and
        // an empty retMsg.
        assertEquals("{\"retVal\":\"Y\",\"retMsg\":\"\"}", post("[[[" + row + "]]]"));
        // The CODE^CODE key holds the serialized load bean, so it is read as bytes and
        // deserialized.
        CFG_REDIS_LOADBean loaded = (CFG_REDIS_LOADBean) SerializeUtil.byte2Object(
                RedisClient.readObject("RLEGACY", (CODE + "^" + CODE).getBytes()));
        assertEquals("RLEGACY", loaded.getBelongGroup());
        // The refresh also creates the CODE key, which is removed afterwards for later tests.
        assertTrue(RedisClient.containsKey("RLEGACY", CODE));
        RedisClient.delKey("RLEGACY", CODE);
    }

    static String post(String body) throws Exception {
        // Each post starts its own Jetty on a free port and stops it in finally.
        Server server = new Server(0);
        Context context = new Context(server, "/");
        context.addServlet(new ServletHolder(new CacheRefreshAction()), "/cache");
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getConnectors()[0].getLocalPort() + "/cache?action=refresh");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // With output enabled, HttpURLConnection sends the request as a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // Closing the stream sends the body before the response is read.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            // getInputStream throws an IOException for an error status, so a failed refresh ends
            // the test with an exception.
            return IOUtils.toString(conn.getInputStream(), "UTF-8");
        } finally {
            server.stop();
        }
    }
}
