package com.ai.appframe2.complex.util;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the framework's concurrency limiter: at most capacity holders at a time; acquire()
 * waits up to the timeout for a place and refuses the caller, with an exception, when none comes.
 */
public class ConcurrentCapacity {
    private final Semaphore places;
    private final int capacity;
    private final int acquireTimeoutSeconds;

    public ConcurrentCapacity(int capacity, int acquireTimeoutSeconds) {
        this.places = new Semaphore(capacity);
        this.capacity = capacity;
        this.acquireTimeoutSeconds = acquireTimeoutSeconds;
    }

    public boolean acquire() throws Exception {
        if (!places.tryAcquire(acquireTimeoutSeconds, TimeUnit.SECONDS)) {
            throw new Exception("all " + capacity + " places are taken, none came free within "
                    + acquireTimeoutSeconds + " seconds");
        }
        return true;
    }

    public void release() {
        places.release();
    }
}
