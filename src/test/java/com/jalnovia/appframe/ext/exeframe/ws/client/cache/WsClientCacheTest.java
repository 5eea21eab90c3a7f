/*
 * Checks that the ws client caches take only active rows and key them by client code, method name,
 * or server and old domain. The test first replaces its own rows so the caches read a known set,
 * then looks entries up through CacheFactory by those keys.
 */
package com.jalnovia.appframe.ext.exeframe.ws.client.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ai.appframe2.complex.cache.CacheFactory;
import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClient;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClientDomainMapping;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClientMethod;

import org.junit.Test;

/** The ws client config caches load the active rows of their tables through the framework's CacheFactory. */
public class WsClientCacheTest {

    @Test
    public void cachesHoldTheActiveClientsMethodsAndGrayDomains() throws Exception {
        TestDb.load("sql/ws.sql");
        // Removing the test's rows first lets it run again on a database that still holds them.
        TestDb.exec("delete from cfg_ws_client where cfg_ws_client_code in ('CLI', 'OFF')");
        TestDb.exec("delete from cfg_ws_client_method where cfg_ws_client_code = 'CLI'");
        TestDb.exec("delete from cfg_ws_client_domain_mapping where appframe_server_name = 'srv1'");
        TestDb.exec("insert into cfg_ws_client values ('CLI', 'http://127.0.0.1:1/services/Greeter', 'U')");
        // State E rather than U, so this client must be missing from the cache.
        TestDb.exec("insert into cfg_ws_client values ('OFF', 'http://127.0.0.1:1/services/Off', 'E')");
        TestDb.exec("insert into cfg_ws_client_method (cfg_ws_client_code, method_name, timeout_seconds, state) "
                + "values ('CLI', 'greet', 5, 'U')");
        TestDb.exec("insert into cfg_ws_client_domain_mapping values ('srv1', 'old.host:80', 'gray.host:80', 'U')");

        // A client's key is C^ followed by its code.
        CfgWsClient client = (CfgWsClient) CacheFactory.get(WsClientCacheImpl.class, "C^CLI");
        assertEquals("http://127.0.0.1:1/services/Greeter", client.getUrlAddress());
        assertNull("an inactive client", CacheFactory.get(WsClientCacheImpl.class, "C^OFF"));
        // A method's key adds CM^ and the method name to the client key, giving C^CLICM^greet.
        CfgWsClientMethod method = (CfgWsClientMethod) CacheFactory.get(WsClientCacheImpl.class, "C^CLICM^greet");
        assertEquals(5, method.getTimeoutSeconds());
        // A gray domain's key joins the server name and the old domain with an underscore.
        CfgWsClientDomainMapping gray = (CfgWsClientDomainMapping) CacheFactory.get(GrayscaleCacheImpl.class, "srv1_old.host:80");
        assertEquals("gray.host:80", gray.getGrayDomain());
    }
}
