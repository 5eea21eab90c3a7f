/*
 * Base for envelopes that wrap a Hessian 2 output stream and unwrap an input stream, with a
 * separate unwrap step for reading headers.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.serialization.hessian.io;

import java.io.IOException;

/**
 * Represents a Hessian envelope.
 */
public abstract class HessianEnvelope {
  public abstract Hessian2Output wrap(Hessian2Output out)
    throws IOException;
  
  public abstract Hessian2Input unwrap(Hessian2Input is)
    throws IOException;
  
  public abstract Hessian2Input unwrapHeaders(Hessian2Input is)
    throws IOException;
}
