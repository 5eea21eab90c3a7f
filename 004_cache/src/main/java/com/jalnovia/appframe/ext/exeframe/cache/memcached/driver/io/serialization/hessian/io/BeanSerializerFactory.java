/*
 * Serializer factory whose fallback serializer and deserializer for a class are bean-based ones,
 * built fresh for that class on each call.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.serialization.hessian.io;

/**
 * Factory for returning serialization methods.
 *
 */
public class BeanSerializerFactory extends SerializerFactory {
  protected Serializer getDefaultSerializer(Class cl)
  {
    return new BeanSerializer(cl);
  }

  protected Deserializer getDefaultDeserializer(Class cl)
  {
    return new BeanDeserializer(cl);
  }
}
