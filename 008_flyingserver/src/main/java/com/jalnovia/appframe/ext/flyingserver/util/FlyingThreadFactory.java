/*
 * Names each thread it creates from the prefix and a shared counter.
 */
package com.jalnovia.appframe.ext.flyingserver.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @function 线程池的线程以prefix-序号命名
 */
public class FlyingThreadFactory implements ThreadFactory {
    /**
     * Starts at 1 and is atomic, so concurrent calls still get distinct numbers: prefix-1,
     * prefix-2 and so on.
     */
    private final AtomicInteger number = new AtomicInteger(1);
    private String prefix = null;

    public FlyingThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    public Thread newThread(Runnable r) {
        return new Thread(r, prefix + "-" + number.getAndIncrement());
    }
}
