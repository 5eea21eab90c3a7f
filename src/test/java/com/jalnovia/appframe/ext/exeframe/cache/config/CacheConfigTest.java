/*
 * Checks the CacheConfig singleton, which every test in the JVM shares, against the test
 * CacheConfig.xml on the class path. One test reloads it from a small XML whose configSrc is DB,
 * so that it reads the cfg_cache tables filled through TestDb. It then restores the file
 * configuration in finally, so the other tests do not go on reading the table routers. The last
 * test writes zone metadata to a ZooKeeper of its own and reads it back through ZKUtil, using an
 * address that carries credentials before the @.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.cache.config.az.vo.AzMetaData;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.XmlUtil;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZKUtil;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkAddressUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.curator.test.TestingServer;
import org.junit.Test;

/**
 * The cache configuration: routers, servers and parameters from the test CacheConfig.xml or
 * from the tables, and the zone metadata in ZooKeeper.
 */
public class CacheConfigTest {

    @Test
    public void fileConfigRoutesDataTypesToGroupsAndServers() throws Exception {
        CacheConfig cfg = CacheConfig.getInstance();
        assertEquals("SHARD", cfg.getCacheRouter("ShardData").getBelongGroup());
        // The Class overload must resolve to the same SHARD group as the name lookup above.
        assertEquals("SHARD", cfg.getCacheRouter(CacheTestBean.class).getBelongGroup());
        assertEquals("FAILBACK", cfg.getCacheRouter("FailoverData").getBackupGroup());
        assertEquals(Constants.GROUP_TYPE.CLUSTER, cfg.getGroupType("CLUSTER"));
        assertTrue(cfg.isRedisCluster("ClusterData"));
        assertFalse(cfg.isRedisCluster("ShardData"));
        // Servers of the group are joined as ip:port with commas, here 6379 then 6380.
        assertEquals("127.0.0.1:6379,127.0.0.1:6380", cfg.getServersAsString("SHARD"));
        // servers without a use type serve reading, writing and persisting
        assertEquals(2, cfg.getServers("SHARD", "2").length);
        assertTrue(cfg.getAllGroupSet().contains("FAILBACK"));
        // The parameter can be asked for by the CACHE_TYPE enum as well as by the string REDIS.
        assertEquals("40", cfg.getCacheParam(Constants.CACHE_TYPE.REDIS, "MaxActive"));
        // a REDIS lookup falls back to the COMMON parameters
        assertEquals("java", cfg.getCacheParam("REDIS", "Serialization"));
        assertFalse(cfg.isMonitorServer());
    }

    @Test
    public void routersNotInUseAndUnknownDataTypesAreRefused() throws Exception {
        CacheConfig cfg = CacheConfig.getInstance();
        assertFalse(cfg.containsCacheRouter("Retired"));
        // An empty data type gives null, while an unknown one throws.
        assertNull(cfg.getCacheRouter(""));
        try {
            cfg.getCacheRouter("NoSuchData");
            fail("no router");
        } catch (Exception e) {
            // The message must name the data type; it is also the assertion message, so a failure
            // shows what was thrown instead.
            assertTrue(e.getMessage(), e.getMessage().contains("NoSuchData"));
        }
    }

    @Test
    public void tableConfigIsReadWhenConfigSrcIsNotFile() throws Exception {
        TestDb.load("sql/cache.sql");
        // Rows 901 and 902 are removed first so a rerun after an interrupted run does not insert
        // duplicate ids.
        TestDb.exec("delete from cfg_cache_router where router_id in (901, 902)");
        TestDb.exec("delete from cfg_cache_server where server_id in (901, 902)");
        TestDb.exec("delete from cfg_cache_parameter where parameter_id = 901");
        TestDb.exec("insert into cfg_cache_router (router_id, data_type, cache_type, belong_group, status, create_date) "
                + "values (901, 'DbData', 'redis', 'DBGROUP', 'U', sysdate)");
        // Status E on router 902 marks one the DB source must leave out, as containsCacheRouter
        // checks below.
        TestDb.exec("insert into cfg_cache_router (router_id, data_type, cache_type, belong_group, status, create_date) "
                + "values (902, 'DbRetired', 'redis', 'DBGROUP', 'E', sysdate)");
        // The servers go in against their group_sort: 901 (sort 2, port 6380) before 902 (sort 1,
        // port 6379), so only ordering by group_sort gives 6379,6380.
        TestDb.exec("insert into cfg_cache_server (server_id, server_code, server_ip, server_port, belong_group, group_sort, state) "
                + "values (901, 'DB_2', '127.0.0.1', 6380, 'DBGROUP', 2, 'U')");
        TestDb.exec("insert into cfg_cache_server (server_id, server_code, server_ip, server_port, belong_group, group_sort, state) "
                + "values (902, 'DB_1', '127.0.0.1', 6379, 'DBGROUP', 1, 'U')");
        // MaxActive 7 differs from the file's 40, so the lookup below proves the table value was
        // used.
        TestDb.exec("insert into cfg_cache_parameter (parameter_id, server_code, parameter_name, parameter_value, state) "
                + "values (901, 'REDIS', 'MaxActive', '7', 'U')");
        CacheConfig cfg = CacheConfig.getInstance();
        try {
            cfg.reloadConfig(XmlUtil.parseXml(new ByteArrayInputStream(("<CacheConfig><ConfigKind name=\"config\">"
                    + "<ConfigItem name=\"configSrc\">DB</ConfigItem></ConfigKind></CacheConfig>").getBytes("UTF-8"))));
            assertEquals("DBGROUP", cfg.getCacheRouter("DbData").getBelongGroup());
            assertFalse(cfg.containsCacheRouter("DbRetired"));
            // The reload replaces the file routers rather than adding to them.
            assertFalse(cfg.containsCacheRouter("ShardData"));
            // in group order
            assertEquals("127.0.0.1:6379,127.0.0.1:6380", cfg.getServersAsString("DBGROUP"));
            assertEquals("7", cfg.getCacheParam("REDIS", "MaxActive"));
        } finally {
            // Reads the usual config source again so later tests see the file routers; the
            // assertion after finally checks that.
            InputStream in = ConfigInputFactory.getConfigInput().getConfigInputStream();
            cfg.reloadConfig(XmlUtil.parseXml(in));
            in.close();
        }
        assertEquals("SHARD", cfg.getCacheRouter("ShardData").getBelongGroup());
    }

    @Test
    public void zoneMetadataIsReadFromZooKeeperWithCredentials() throws Exception {
        // A ZooKeeper of its own, not the one TestZk starts, so the metadata written here reaches
        // no other test.
        try (TestingServer zk = new TestingServer()) {
            String address = "cache:secret@" + zk.getConnectString();
            // The write takes the address and passport that ZkAddressUtil extracts, while the read
            // below is handed the whole string.
            ZKUtil.writeDataToZk(ZkAddressUtil.resolveAddress(address), ZkAddressUtil.resolvePassport(address),
                    ZKUtil.AZ_META_PATH, "{\"azRouterClass\":\"x.Router\",\"az\":{\"stcacheLock\":\"Y\"}}".getBytes("UTF-8"));
            AzMetaData meta = ZKUtil.getAzMetaDataFromZookeeper(address);
            assertEquals("x.Router", meta.getAzRouterClass());
            assertEquals("Y", meta.getAz().getStcacheLock());
        }
    }
}

/** Its short name is the data type of a router of the test CacheConfig.xml. */
class CacheTestBean {
}
