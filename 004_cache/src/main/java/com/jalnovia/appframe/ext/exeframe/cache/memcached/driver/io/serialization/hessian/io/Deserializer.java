package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.serialization.hessian.io;

import java.io.IOException;

/**
 * Interface for deserializing objects in Hessian 2 input streams.
 */
public interface Deserializer {
  /**
   * Returns the object class
   */
  public Class getType();

  /**
   * Reads the object without a type
   */
  public Object readObject(AbstractHessianInput in)
      throws IOException;
  
  /**
   * Reads an list object with a fixed length
   * 
   * @param in the input stream
   * @param length the length of the list
   */
  public Object readList(AbstractHessianInput in, int length) 
      throws IOException;
  
  /**
   * Reads an list object with a given length
   * 
   * @param in the input stream
   * @param len the length of the list
   */
  public Object readLengthList(AbstractHessianInput in, int len) 
      throws IOException;
  
  /**
   * Reads an map object
   * 
   * @param in the input stream
   */
  public Object readMap(AbstractHessianInput in) 
      throws IOException;

  /**
   * Reads an object object
   * 
   * @param in the input stream
   * @param fieldNames the accessible field names
   */
  public Object readObject(AbstractHessianInput in, String []fieldNames)
      throws IOException;
}
