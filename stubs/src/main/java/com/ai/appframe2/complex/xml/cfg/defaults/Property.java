package com.ai.appframe2.complex.xml.cfg.defaults;

/**
 * Stand-in for the framework's name/value setting of its XML configuration.
 */
public class Property {
    private final String name;
    private final String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
