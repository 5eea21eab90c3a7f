package com.ai.appframe2.complex.xml.cfg.caches;

import com.ai.appframe2.complex.xml.cfg.defaults.Property;

/**
 * Stand-in for the Quartz settings of the framework's cache configuration.
 */
public class Quartz {
    private final Property[] propertys;

    public Quartz(Property[] propertys) {
        this.propertys = propertys;
    }

    public Property[] getPropertys() {
        return propertys;
    }
}
