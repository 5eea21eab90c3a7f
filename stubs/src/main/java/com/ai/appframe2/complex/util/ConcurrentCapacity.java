package com.ai.appframe2.complex.util;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the framework's concurrency limiter: at most capacity holders at a time; acquire()
 * waits up to the timeout for a place and tells whether it got one.
 */
public class ConcurrentCapacity {
    private final Semaphore places;
    private final int acquireTimeoutSeconds;

    public ConcurrentCapacity(int capacity, int acquireTimeoutSeconds) {
        this.places = new Semaphore(capacity);
        this.acquireTimeoutSeconds = acquireTimeoutSeconds;
    }

    public boolean acquire() throws InterruptedException {
        return places.tryAcquire(acquireTimeoutSeconds, TimeUnit.SECONDS);
    }

    public void release() {
        places.release();
    }
}
