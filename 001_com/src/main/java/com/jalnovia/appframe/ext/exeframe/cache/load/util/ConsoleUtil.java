/*
 * Prints the cache loader's progress and results to standard output. Each text comes from
 * LocaleFactory by resource key, with arguments filled in. The methods cover the start banner, the
 * list of caches to load, per-cache loading and scheduler lines, and summary blocks. The summary
 * blocks are built from maps of cache ids to errors or to success counts.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.util;

import com.jalnovia.appframe.ext.exeframe.cache.load.config.CsfCacheMetaData;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 控制台输出格式
 * 
 */
public abstract class ConsoleUtil {
    private static transient Log log = LogFactory.getLog(ConsoleUtil.class);

    public static void disableLog4j() {
    	
    }

    public static void printBanner(Class clazz) {
        System.out.println("\r\n");
        System.out.println("------------------------------------------------------");
        System.out.println("* " + LocaleFactory.getResource("cache.loader.title") + ": START");
        System.out.println("------------------------------------------------------");
    }

    public static void printNoCacheToLoad() {
    	System.out.println(LocaleFactory.getResource("cache.loader.noCacheToLoad"));
    }

    /**
     * A null or empty list prints nothing at all, not even a header.
     */
    public static void printCachesToLoad(List<CsfCacheMetaData.Cache> cachesToLoad) {
        if (cachesToLoad == null || cachesToLoad.size() == 0) {
            return;
        }
        for (CsfCacheMetaData.Cache c : cachesToLoad) {
            System.out.println("---> " + LocaleFactory.getResource("cache.loader.cacheToBeLoad", new Object[]{c.getId()}));
        }
    }

    public static void printEvictError(String server) {
        System.out.println(LocaleFactory.getResource( "cache.loader.EvictCheckError",new Object[]{server}));
    }

    /**
     * The map must hold String cache ids mapped to Throwables. The count line is printed even when
     * it is zero.
     */
    public static void printLoadError(Map error) {

        System.out.println();

        System.out.println(LocaleFactory.getResource( "cache.loader.ErrorCount",
        		new Object[]{error.size()}));
        if (error.size() > 0) {
            Set set = error.entrySet();
            Iterator i = set.iterator();
            while (i.hasNext()) {
        		Map.Entry e = (Map.Entry)i.next(); 
        		String cacheId = (String)e.getKey(); 
        		Throwable ex = (Throwable)e.getValue(); 
        		String msg = ex.getMessage();
        		Throwable cause = ex.getCause();
        		// Unwraps only one level of cause. For example, a RuntimeException wrapping
        		// IOException("timeout") prints as "IOException: timeout".
        		if (cause != null) {
        			ex = cause;
        			msg = ex.getMessage();
        		}
        		msg = ex.getClass().getSimpleName() + ": " + msg;
                System.out.println(LocaleFactory.getResource( "cache.loader.CacheLoadError",
                		new Object[]{ cacheId, msg }));
            }
        } 

    }

    /**
     * The map's values must be Long, or the cast below throws ClassCastException; the count line
     * is printed even for an empty map.
     */
    public static void printLoadSuccess(Map success) {
    	
        System.out.println();

        System.out.println(LocaleFactory.getResource( "cache.loader.SuccessCount", new Object[]{success.size()}));
        if (success.size() > 0) {
            Set set = success.entrySet();
            Iterator i = set.iterator();
            while (i.hasNext()) {
        		Map.Entry e = (Map.Entry)i.next(); 
        		String cacheId = (String)e.getKey(); 
        		Long count = (Long)e.getValue(); 
                System.out.println(LocaleFactory.getResource( "cache.loader.CacheLoadSuccess", new Object[]{
                		cacheId, 
                		count
                }));
            }
        } 

    }

    public static void printLoading(String cacheId) {
        System.out.println("* " + LocaleFactory.getResource("cache.loader.LoadingCache", new Object[]{cacheId}));
    }

    /**
     * Prints the scheduler id together with its schedule expression.
     */
    public static void printScheduler(String id, String expr) {
        System.out.println("* " + LocaleFactory.getResource("cache.loader.StartScheduler", new Object[]{
        		id, 
        		expr
        }));
    }

}
