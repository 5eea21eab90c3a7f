package com.jalnovia.appframe.ext.exeframe.cache.monitor.stats;

import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICacheHitStatisticsValue;
import com.jalnovia.appframe.ext.exeframe.cache.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The hit counts not yet flushed, by group and key: HitCountManager counts into STS_MAP and
 * HitCountFlushTask takes them as JSON (belongGroup, key, readCount, hitCount) for the statistics
 * service, then clears them.
 */
public class HitCountCache {

    static final Map<String, Map<String, ICacheHitStatisticsValue>> STS_MAP = new ConcurrentHashMap<String, Map<String, ICacheHitStatisticsValue>>();

    private HitCountCache() {
    }

    public static Collection<String> toStatisticJsons() throws Exception {
        List<String> jsons = new ArrayList<String>();
        for (Map<String, ICacheHitStatisticsValue> keyMap : STS_MAP.values()) {
            for (ICacheHitStatisticsValue sts : keyMap.values()) {
                Map<String, Object> json = new HashMap<String, Object>();
                json.put("belongGroup", sts.getBelongGroup());
                json.put("key", sts.getKey());
                json.put("readCount", sts.getReadCount());
                json.put("hitCount", sts.getHitCount());
                jsons.add(JsonUtil.getJsonFromMap(json));
            }
        }
        return jsons;
    }

    public static void clear() {
        STS_MAP.clear();
    }
}
