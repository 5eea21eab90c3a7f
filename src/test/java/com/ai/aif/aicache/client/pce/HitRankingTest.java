/*
 * Reads through the PCE client must raise the key's score in today's ranking sorted set, which
 * also carries a TTL and is registered under its system and cluster.
 */
package com.ai.aif.aicache.client.pce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.aif.aicache.client.ClientFactory;
import com.ai.aif.aicache.client.PCECacheClient;
import com.ai.aif.aicache.client.pce.config.HitRankingConfig;
import com.ai.aif.aicache.client.pce.util.HitRankingUtil;

import org.junit.Test;

import redis.clients.jedis.Jedis;

/**
 * With RANKING_REDIS/isHit=true each key the PCE client reads counts in the day's ranking of
 * its system and cluster, in the Redis behind the PCEHitRanking group's Sentinel.
 */
public class HitRankingTest {

    @Test
    public void eachReadCountsInTheDaysRanking() throws Exception {
        // The group's cluster must hold a cache version, or the client leaves it out of its load
        // balance.
        PCECacheClientTest.versionedCluster().close();
        PCECacheClient client = ClientFactory.getPCECacheClient();
        String key = "pce:test:ranked";
        // A first read puts the key in the ranking, so zscore returns a score rather than null,
        // which would fail when unboxed into a double.
        client.get(key);

        Jedis jedis = HitRankingConfig.getConnection();
        try {
            String day = HitRankingUtil.getTodaySysName();
            double before = jedis.zscore(day, key);
            client.get(key);
            client.getMulti(new String[]{key});
            // One get and one single-key getMulti count once each, so the score grows by exactly
            // 2.
            assertEquals(before + 2, jedis.zscore(day, key), 0);
            assertTrue(jedis.ttl(day) > 0);
            assertTrue(day.startsWith("TEST|"));
            assertTrue(jedis.sismember(HitRankingUtil.KEY_SYS_NAME, "TEST"));
            assertTrue(jedis.sismember("TEST", HitRankingUtil.CURRENT_CLUSTER));
        } finally {
            jedis.close();
        }
    }
}
