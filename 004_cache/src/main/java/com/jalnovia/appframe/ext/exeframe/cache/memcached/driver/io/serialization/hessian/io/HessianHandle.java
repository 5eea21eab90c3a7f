package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.serialization.hessian.io;

/**
 * Interface for complex remote hessian data.
 *
 */
public interface HessianHandle {
}
