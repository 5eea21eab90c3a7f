package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.serialization.hessian.io;

import java.io.IOException;

/**
 * Resolves a remote reference from its type and url.
 *
 */
public interface HessianRemoteResolver {
  public Object lookup(String type, String url)
    throws IOException;
}
