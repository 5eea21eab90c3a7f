package com.ai.appframe2.complex.xml.cfg.caches;

import com.ai.appframe2.complex.xml.cfg.defaults.Property;

/**
 * Stand-in for one cache of the framework's cache configuration: its class (id), whether it loads
 * at start (init), its source, its data type and its settings.
 */
public class Cache {
    private final String id;
    private final String init;
    private final String source;
    private final String dataType;
    private final Property[] propertys;

    public Cache(String id, String init, String source, String dataType, Property[] propertys) {
        this.id = id;
        this.init = init;
        this.source = source;
        this.dataType = dataType;
        this.propertys = propertys;
    }

    public String getId() {
        return id;
    }

    public String getInit() {
        return init;
    }

    public String getSource() {
        return source;
    }

    public String getDataType() {
        return dataType;
    }

    public Property[] getPropertys() {
        return propertys;
    }
}
