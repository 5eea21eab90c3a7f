package com.jalnovia.appframe.ext.exeframe.cache.map;

import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * ConcurrentSizeLRUMap: 按占用空间限制大小的LRU Map.
 * The keys are spread over buckets by their hash; each bucket is locked on its own and holds at most
 * limitBytes / buckets bytes, the least recently used entries of a bucket are evicted first. The
 * size of an entry is the length of its serialized value.
 */
public class ConcurrentSizeLRUMap {

    private final Bucket[] buckets;
    private final int limitBytes;
    private final long startTime = System.currentTimeMillis();

    private final AtomicLong hit = new AtomicLong();
    private final AtomicLong miss = new AtomicLong();
    private final AtomicLong evict = new AtomicLong();
    private final AtomicLong overload = new AtomicLong();

    /**
     * @param bucketCount bucket 数量
     * @param limitBytes 容量上限(字节)
     */
    public ConcurrentSizeLRUMap(int bucketCount, int limitBytes) {
        this.buckets = new Bucket[bucketCount > 0 ? bucketCount : 1];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = new Bucket();
        }
        this.limitBytes = limitBytes;
    }

    public void put(String key, Object obj) {
        put(key, obj, null);
    }

    /**
     * A null value removes the key. A value larger than one bucket, or one that cannot be
     * serialized to measure it, is not kept and counts as an overload.
     *
     * @param expire 过期时间(秒)，null或小于等于0表示不过期
     */
    public void put(String key, Object obj, Integer expire) {
        if (obj == null) {
            remove(key);
            return;
        }
        int size = sizeOf(obj);
        Bucket bucket = bucket(key);
        synchronized (bucket) {
            bucket.drop(key);
            if (size > limitBytes / buckets.length) {
                overload.incrementAndGet();
                return;
            }
            bucket.map.put(key, new SizeObject(obj, size, expire == null ? 0 : expire));
            bucket.bytes += size;
            for (Iterator<SizeObject> i = bucket.map.values().iterator(); bucket.bytes > limitBytes / buckets.length && i.hasNext();) {
                bucket.bytes -= i.next().getSize();
                i.remove();
                evict.incrementAndGet();
            }
        }
    }

    /**
     * The bytes a value takes: the length of its serialized form, past any bucket when it cannot be
     * serialized.
     */
    protected int sizeOf(Object obj) {
        try {
            return SerializeUtil.object2Byte(obj).length;
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * An expired entry is removed and counts as a miss.
     */
    public Object get(String key) {
        Bucket bucket = bucket(key);
        synchronized (bucket) {
            SizeObject so = bucket.map.get(key);
            if (so != null && so.isExpired()) {
                bucket.drop(key);
                so = null;
            }
            if (so == null) {
                miss.incrementAndGet();
                return null;
            }
            hit.incrementAndGet();
            return so.getObj();
        }
    }

    public boolean containsKey(String key) {
        Bucket bucket = bucket(key);
        synchronized (bucket) {
            SizeObject so = bucket.map.get(key);
            return so != null && !so.isExpired();
        }
    }

    public void remove(String key) {
        Bucket bucket = bucket(key);
        synchronized (bucket) {
            bucket.drop(key);
        }
    }

    public void clear() {
        for (Bucket bucket : buckets) {
            synchronized (bucket) {
                bucket.map.clear();
                bucket.bytes = 0;
            }
        }
    }

    public int size() {
        int size = 0;
        for (Bucket bucket : buckets) {
            synchronized (bucket) {
                size += bucket.map.size();
            }
        }
        return size;
    }

    public long getCurrentByteSize() {
        long bytes = 0;
        for (Bucket bucket : buckets) {
            synchronized (bucket) {
                bytes += bucket.bytes;
            }
        }
        return bytes;
    }

    public long getHit() {
        return hit.get();
    }

    public long getMiss() {
        return miss.get();
    }

    public long getEvict() {
        return evict.get();
    }

    public long getOverload() {
        return overload.get();
    }

    public int getBucketCount() {
        return buckets.length;
    }

    public int getLimitBytes() {
        return limitBytes;
    }

    /** 创建时间(毫秒) */
    public long getStartTime() {
        return startTime;
    }

    /**
     * At most num keys, the most recently used first: the last used key of each bucket in turn, then
     * the one before it, and so on.
     */
    public List getHotKeys(long num) {
        List<List<String>> used = new ArrayList<List<String>>();
        for (Bucket bucket : buckets) {
            synchronized (bucket) {
                List<String> keys = new ArrayList<String>(bucket.map.keySet());
                Collections.reverse(keys);
                used.add(keys);
            }
        }
        List<String> hot = new ArrayList<String>();
        for (int i = 0; hot.size() < num; i++) {
            int before = hot.size();
            for (List<String> keys : used) {
                if (i < keys.size() && hot.size() < num) {
                    hot.add(keys.get(i));
                }
            }
            if (hot.size() == before) {
                break;
            }
        }
        return hot;
    }

    private Bucket bucket(String key) {
        return buckets[(key.hashCode() & 0x7fffffff) % buckets.length];
    }

    /** One bucket: its entries in access order and their total size. */
    private static class Bucket {
        final Map<String, SizeObject> map = new LinkedHashMap<String, SizeObject>(16, 0.75f, true);
        long bytes = 0;

        void drop(String key) {
            SizeObject old = map.remove(key);
            if (old != null) {
                bytes -= old.getSize();
            }
        }
    }
}
