package com.jalnovia.appframe.ext.exeframe.cache.load;

import com.jalnovia.appframe.ext.exeframe.cache.load.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.load.v2.CacheLoader;

/**
 * 缓存加载入口(根据配置决定调用AppFrameCacheLoader 还是 CacheLoader)
 */
public class AICacheLoader {

    public static void main(String[] args) throws Exception {
        // If neither cache kind is available, nothing runs and the process still exits with status
        // 0.
        try {
            if (CacheConfig.isAppframeCacheAvailable()) {
                com.jalnovia.appframe.ext.exeframe.cache.load.v2.AppFrameCacheLoader.main(args);
            } else if (CacheConfig.isAICacheAvailable()) {
                CacheLoader.main(args);
            }

        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        } finally {
            // Exiting in finally ends the JVM even if the chosen loader leaves threads running;
            // a loader failure is printed and exits with a non-zero status above.
            System.exit(0);
        }
    }

}
