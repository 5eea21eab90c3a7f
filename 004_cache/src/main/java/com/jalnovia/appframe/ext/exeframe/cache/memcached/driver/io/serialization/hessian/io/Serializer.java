package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.serialization.hessian.io;

import java.io.IOException;

/**
 * Interface for serializing objects in the Hessian 2.0 speciticiation.
 */
public interface Serializer {
  /**
   * Writes the object to the output stream
   */
  public void writeObject(Object obj, AbstractHessianOutput out)
    throws IOException;
}
