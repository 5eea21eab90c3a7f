package com.ai.aif.aicache.client.pce.local;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The hit counts of keys not yet uploaded, spread over buckets by the key's hash. A bucket takes a
 * new key only while its keys stay within limitBytes / buckets (a key's chars at 2 bytes each, plus
 * its counter); HitRankingTask empties the buckets when it uploads them.
 */
public class ConcurrentHitsMap {

    private static final int ENTRY_BYTES = 16;

    public final ConcurrentHashMap<String, AtomicInteger>[] bucket;

    private final int bucketLimitBytes;

    @SuppressWarnings("unchecked")
    public ConcurrentHitsMap(int bucketCount, int limitBytes) {
        bucket = new ConcurrentHashMap[bucketCount > 0 ? bucketCount : 1];
        for (int i = 0; i < bucket.length; i++) {
            bucket[i] = new ConcurrentHashMap<String, AtomicInteger>();
        }
        bucketLimitBytes = limitBytes / bucket.length;
    }

    private ConcurrentHashMap<String, AtomicInteger> bucketOf(String key) {
        return bucket[(key.hashCode() & 0x7fffffff) % bucket.length];
    }

    public int size() {
        int size = 0;
        for (Map<String, AtomicInteger> hits : bucket) {
            size += hits.size();
        }
        return size;
    }

    public boolean containsKey(String key) {
        return bucketOf(key).containsKey(key);
    }

    public AtomicInteger get(String key) {
        return bucketOf(key).get(key);
    }

    public void put(String key, AtomicInteger hits) {
        ConcurrentHashMap<String, AtomicInteger> map = bucketOf(key);
        if (!map.containsKey(key)) {
            long bytes = key.length() * 2L + ENTRY_BYTES;
            for (String k : map.keySet()) {
                bytes += k.length() * 2L + ENTRY_BYTES;
            }
            if (bytes > bucketLimitBytes) {
                return;
            }
        }
        map.put(key, hits);
    }
}
