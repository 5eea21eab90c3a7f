package com.ai.aif.aicache.client.pce.local;

/**
 * A value of the PCE local cache with the bytes it took remotely.
 */
public class SizeObject extends com.jalnovia.appframe.ext.exeframe.cache.map.SizeObject {

    public SizeObject(Object obj, int size) {
        super(obj, size);
    }
}
