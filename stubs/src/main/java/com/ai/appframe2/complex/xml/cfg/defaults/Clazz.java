package com.ai.appframe2.complex.xml.cfg.defaults;

/**
 * Stand-in for the framework's class entry of its XML configuration.
 */
public class Clazz {
    private final String name;

    public Clazz(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
