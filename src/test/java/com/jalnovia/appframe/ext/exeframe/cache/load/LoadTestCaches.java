package com.jalnovia.appframe.ext.exeframe.cache.load;

import com.ai.aif.csf.db.cache.ICsfCache;

import java.util.HashMap;
import java.util.Map;

/** The caches the loader tests load: one of each kind the loaders take, all with the same two entries. */
public final class LoadTestCaches {

    private LoadTestCaches() {
    }

    static HashMap<String, String> data() {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("k1", "v1");
        data.put("k2", "v2");
        return data;
    }

    /** A framework cache (system/cache/cache.xml). */
    public static class Appframe extends com.ai.appframe2.complex.cache.impl.AbstractCache {
        public HashMap getData() {
            return data();
        }
    }

    /** A cache of aicache.xml. */
    public static class Own extends AbstractCache {
        public HashMap getData() {
            return data();
        }
    }

    /** A cache of csf/csf.cache.xml. */
    public static class Csf implements ICsfCache {
        public Map load() {
            return data();
        }
    }
}
