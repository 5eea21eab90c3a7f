package com.ai.appframe2.complex.xml.cfg.caches;

/**
 * Stand-in for the framework's cache configuration: the caches and the Quartz settings.
 */
public class Caches {
    private final Cache[] caches;
    private final Quartz quartz;

    public Caches(Cache[] caches, Quartz quartz) {
        this.caches = caches;
        this.quartz = quartz;
    }

    public Cache[] getCaches() {
        return caches;
    }

    public Quartz getQuartz() {
        return quartz;
    }
}
