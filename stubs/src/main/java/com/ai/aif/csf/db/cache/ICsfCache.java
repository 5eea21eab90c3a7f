package com.ai.aif.csf.db.cache;

import java.util.Map;

/**
 * Stand-in for the service framework's cache contract: the CSF cache loaders call load() on the
 * classes of csf/csf.cache.xml and store the map it gives.
 */
public interface ICsfCache {
    Map load() throws Exception;
}
