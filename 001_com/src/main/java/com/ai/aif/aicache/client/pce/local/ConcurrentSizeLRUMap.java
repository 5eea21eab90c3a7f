package com.ai.aif.aicache.client.pce.local;

/**
 * The PCE local cache: the size-bounded LRU map of the cache framework, holding SizeObjects, each
 * counted with the size it carries.
 */
public class ConcurrentSizeLRUMap extends com.jalnovia.appframe.ext.exeframe.cache.map.ConcurrentSizeLRUMap {

    public ConcurrentSizeLRUMap(int bucketCount, int limitBytes) {
        super(bucketCount, limitBytes);
    }

    @Override
    protected int sizeOf(Object obj) {
        return obj instanceof SizeObject ? ((SizeObject) obj).getSize() : super.sizeOf(obj);
    }
}
