/*
 * Deserializer that hands reading straight to the input's own input-stream reader and returns its
 * result unchanged.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.serialization.hessian.io;

import java.io.IOException;

/**
 * Deserializing an InputStream.
 */
public class InputStreamDeserializer extends AbstractDeserializer {
  public Object readObject(AbstractHessianInput in)
    throws IOException
  {    
    return in.readInputStream();
  }
}
