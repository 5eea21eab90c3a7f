package com.ai.appframe2.complex;

import com.ai.appframe2.complex.cache.CacheFactory;
import com.ai.appframe2.complex.xml.XMLHelper;
import com.ai.appframe2.complex.xml.cfg.caches.Cache;
import com.ai.appframe2.complex.xml.cfg.caches.Caches;

/**
 * Stand-in for the framework's start: it loads the configured caches that load at start
 * (init not "false").
 */
public class Startup {
    public static void startup() throws Exception {
        Caches caches = XMLHelper.getInstance().getCaches();
        if (caches == null) {
            return;
        }
        for (Cache c : caches.getCaches()) {
            if (!"false".equalsIgnoreCase(c.getInit())) {
                CacheFactory.getCache(Class.forName(c.getId())).refresh();
            }
        }
    }
}
