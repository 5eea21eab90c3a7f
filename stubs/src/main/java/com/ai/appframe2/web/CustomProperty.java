package com.ai.appframe2.web;

import java.util.LinkedHashMap;

/**
 * Stand-in for the framework's reply values of a web action: named values that HttpUtil.showInfo
 * writes to the response.
 */
public class CustomProperty {
    final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

    public static CustomProperty getInstance() {
        return new CustomProperty();
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }
}
