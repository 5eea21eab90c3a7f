package com.ai.appframe2.complex.cache;

/**
 * Stand-in for the framework's cache contract.
 */
public interface ICache {
    boolean isCacheLoaded();
}
