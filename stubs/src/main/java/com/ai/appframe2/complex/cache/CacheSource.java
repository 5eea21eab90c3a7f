package com.ai.appframe2.complex.cache;

/**
 * Stand-in for the framework's cache sources: the database, or the cache servers.
 */
public enum CacheSource {
    DB("db"),
    AICACHE("aicache");

    private final String source;

    CacheSource(String source) {
        this.source = source;
    }

    /** The source named (case ignored), or null. */
    public static CacheSource eval(String source) {
        for (CacheSource s : values()) {
            if (s.source.equalsIgnoreCase(source)) {
                return s;
            }
        }
        return null;
    }
}
