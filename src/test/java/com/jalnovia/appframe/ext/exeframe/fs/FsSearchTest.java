/*
 * Builds the index in this JVM and then starts two FsFrameWork -search processes against an H2
 * file database of their own. Setup writes the same nine mapping rows into that file, and a
 * datasource.properties file into the temporary directory that is handed to each child. The http
 * child is queried by plain URL. The flying child is reached through ClientProxy and ISearch. Both
 * children are killed once all tests have run.
 */
package com.jalnovia.appframe.ext.exeframe.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.fs.apis.interfaces.ISearch;
import com.jalnovia.appframe.ext.exeframe.fs.index.CreateIndex;
import com.jalnovia.appframe.ext.exeframe.remote.client.ClientProxy;
import com.jalnovia.appframe.ext.flyingserver.FlyingServers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.h2.tools.RunScript;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * FsFrameWork -search started from its main in its own JVM (on a database file of its own),
 * over an index of 10 "apple" and 2 "pear" rows: at an http locator (the search servlet) and at a
 * flying locator (ISearch).
 */
public class FsSearchTest {

    /**
     * Handles to the two child JVMs, kept so stopServers can end them. Either may still be null if
     * setup failed before starting it.
     */
    private static Process http;
    private static Process flying;
    /**
     * Ends in '&' so each test only appends its own query parameters.
     */
    private static String base;
    private static int flyingPort;

    @BeforeClass
    public static void startServers() throws Exception {
        TestDb.load("sql/fs.sql");
        TestDb.exec("create table fs_search_doc (id number(12) primary key, title varchar2(200))");
        for (int i = 1; i <= 12; i++) {
            TestDb.exec("insert into fs_search_doc values (?, ?)", i, (i <= 10 ? "apple pie " : "pear tart ") + i);
        }
        int httpPort = FlyingServers.freePort();
        flyingPort = FlyingServers.freePort();
        base = "http://127.0.0.1:" + httpPort + "/search?moduleName=docs&";
        File dir = Files.createTempDirectory("fs-search").toFile();
        String[][] rows = {
            {"DEFAULT", "module.list", "docs"},
            {"DEFAULT", "docs.index.storePath", new File(dir, "store").getPath()},
            {"DEFAULT", "docs.index.storeTempPath", new File(dir, "temp").getPath()},
            {"DEFAULT", "docs.index.storeBackupPath", new File(dir, "backup").getPath()},
            {"DEFAULT", "docs.index.dbAcctCode", "base"},
            {"DEFAULT", "docs.index.querySql", "select id, title from fs_search_doc"},
            {"DEFAULT", "docs.wrapperClass", DocWrapper.class.getName()},
            {"FS_HTTP", "search.locator", "http://127.0.0.1:" + httpPort},
            {"FS_FLY", "search.locator", "flying://127.0.0.1:" + flyingPort + "?maxPoolSize=5"},
        };
        HashMap map = new HashMap();
        // Only the first seven rows, the DEFAULT ones, go into the map that CreateIndex reads. The
        // two search.locator rows matter only to the child processes.
        for (int i = 0; i < 7; i++) {
            map.put(rows[i][1], rows[i][2]);
        }
        // The index is written here, in this JVM, into the store path that the children are later
        // configured with.
        CreateIndex.create("FS_HTTP", map);

        // AUTO_SERVER lets several processes open the same H2 database file, so both children can
        // share it.
        String url = "jdbc:h2:" + new File(dir, "base").getAbsolutePath() + ";MODE=Oracle;AUTO_SERVER=TRUE";
        try (Connection conn = DriverManager.getConnection(url, "sa", "")) {
            RunScript.execute(conn, new InputStreamReader(
                    FsSearchTest.class.getClassLoader().getResourceAsStream("sql/fs.sql"), StandardCharsets.UTF_8));
            FsIndexTest.mapping(conn, 1, rows);
        }
        // Written into dir, the directory handed to each child, to name base as the primary source
        // at this file database.
        Files.write(new File(dir, "datasource.properties").toPath(),
                ("primary=base\nbase.url=" + url + "\nbase.user=sa\n").getBytes(StandardCharsets.UTF_8));
        String main = FsFrameWork.class.getName();
        http = FlyingServers.startMain(main, "J8h", httpPort, dir.getPath(), "-search", "FS_HTTP");
        flying = FlyingServers.startMain(main, "J8f", flyingPort, dir.getPath(), "-search", "FS_FLY");
    }

    @AfterClass
    public static void stopServers() {
        // destroyForcibly ends each child without waiting for a clean shutdown. A null check
        // covers a child that never started.
        for (Process p : new Process[] {http, flying}) {
            if (p != null) {
                p.destroyForcibly();
            }
        }
    }

    private static String get(String params, Charset charset) throws Exception {
        // Reads the whole body in the given charset. The JSON and XML cases decode as GBK, and the
        // error cases use the platform default.
        return IOUtils.toString(new URL(base + params), charset);
    }

    @Test
    public void httpLocatorAnswersJsonAndXml() throws Exception {
        // With exactly ten apple rows, start 1 to end 10 must return all ten hits and no pear
        // title.
        JSONArray rows = JSON.parseArray(get("query=apple&start=1&end=10&type=json", Charset.forName("GBK")));
        assertEquals(10, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertTrue(rows.getJSONObject(i).getString("TITLE").startsWith("apple pie "));
        }
        String xml = get("query=pear&start=1&end=2&type=xml", Charset.forName("GBK"));
        // The XML wraps the hits in a _data element whose count matches end=2, and numbers its
        // rows from 1.
        assertTrue(xml, xml.contains("<_data count=\"2\"><_row id=\"1\">"));
        assertTrue(xml, xml.contains("<TITLE>pear tart 1"));
    }

    @Test
    public void noHitsAndStartPastEndGiveTheirMessages() throws Exception {
        // Both failures come back as plain text bodies rather than rows. One is a query with no
        // hits; the other has a start past its end.
        assertEquals("search error:模块:docs,结束:10大于查询结果集数量:0",
                get("query=banana&start=1&end=10", Charset.defaultCharset()));
        assertEquals("search error:模块:docs,开始:4不能大于结束:2",
                get("query=apple&start=5&end=2", Charset.defaultCharset()));
    }

    @Test
    public void flyingLocatorAnswersThroughISearch() throws Exception {
        ClientProxy.loadConfig(new ByteArrayInputStream(
                ("locator=flying://127.0.0.1:" + flyingPort).getBytes(StandardCharsets.UTF_8)));
        // ClientProxy builds the ISearch from the locator loaded above, so the call goes to the
        // flying child. Start 1 to end 2 covers both pear rows.
        Map[] rows = ((ISearch) ClientProxy.getObject(ISearch.class)).search("docs", "pear", 1, 2);
        assertEquals(2, rows.length);
        assertTrue(String.valueOf(rows[0].get("TITLE")).startsWith("pear tart "));
    }
}
