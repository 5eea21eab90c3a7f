package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.serialization.hessian.io;

/**
 * Abstract factory for reading and writing objects to Hessian streams.
 * Applications can extend the serializer factory to support new object
 * serialization. 
 *
 */
public abstract class AbstractSerializerFactory {
  /**
   * Returns the serializer for a given class.
   */
  public abstract Serializer getSerializer(Class cl)
    throws HessianProtocolException;

  /**
   * Returns the deserializer for a given class.
   */
  public abstract Deserializer getDeserializer(Class cl)
    throws HessianProtocolException;
}
