package com.ai.appframe2.web.json;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Stand-in for the framework's JSON helper: writes rows as a JSON array of objects.
 */
public class JsonUtil {
    /** The rows as a JSON array, one object per map, its keys the map's keys. */
    public static String getJsonFromList(Map[] rows) {
        return JSON.toJSONString(rows);
    }
}
