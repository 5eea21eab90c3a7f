package com.jalnovia.appframe.ext.exeframe.cache.monitor.stats;

import static org.junit.Assert.assertEquals;

import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.cache.bo.CacheHitStatisticsBean;
import com.jalnovia.appframe.ext.exeframe.cache.monitor.AICacheMonitor;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.service.interfaces.ICacheHitStatisticsSV;
import com.jalnovia.appframe.ext.exeframe.cache.util.CacheUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Hit statistics: the reads of data type HitData (group HITS, hit_count Y) are counted, a read
 * that finds a value also as a hit, and each flush adds the counts to the key's row of the day in
 * cache_hit_statistics, which the monitor reads back.
 */
public class HitCountTest {

    @Test
    public void readsAndHitsAreCountedAndFlushedToTheDaysRow() throws Exception {
        TestDb.load("sql/cache.sql");
        // the manager's timer flushes once when it starts: let that pass before counting
        HitCountManager.getInstance();
        Thread.sleep(500);
        TestDb.exec("delete from cache_hit_statistics where belong_group = 'HITS'");
        CacheUtil.remove("HitData", "hits:missing");
        CacheUtil.writeString("HitData", "hits:k", "v");
        CacheUtil.readString("HitData", "hits:k");
        CacheUtil.readString("HitData", "hits:k");
        CacheUtil.readString("HitData", "hits:missing");
        new HitCountFlushTask().run();
        assertEquals("2/2", counts("hits:k"));
        assertEquals("1/0", counts("hits:missing"));
        // a later flush of the same day adds to the row
        CacheUtil.readString("HitData", "hits:k");
        new HitCountFlushTask().run();
        assertEquals("3/3", counts("hits:k"));
        Map<String, Long> expected = new HashMap<String, Long>();
        expected.put("hits:k", 3L);
        expected.put("hits:missing", 0L);
        Date from = new Date(System.currentTimeMillis() - 86400000L);
        Date to = new Date(System.currentTimeMillis() + 2 * 86400000L);
        assertEquals(expected, new AICacheMonitor().getHitCountMap("HITS", from, to));
        // the top keys by reads, as the monitor action asks for them
        CacheHitStatisticsBean[] top = ServiceFactory.getService(ICacheHitStatisticsSV.class).getStatistics("HITS", from, to, 1);
        assertEquals(1, top.length);
        assertEquals("hits:k", top[0].getKey());
    }

    private static String counts(String key) throws Exception {
        try (Connection conn = DataSourceFactory.getDataSource().connect("base");
             PreparedStatement st = conn.prepareStatement(
                     "select read_count, hit_count from cache_hit_statistics where belong_group = 'HITS' and key = ?")) {
            st.setString(1, key);
            try (ResultSet rs = st.executeQuery()) {
                return rs.next() ? rs.getLong(1) + "/" + rs.getLong(2) : "no row";
            }
        }
    }
}
