package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.serialization.burlap.io;

/**
 * Interface to allow an object to be remotable using Burlap
 *
 */
public interface BurlapRemoteObject {
  public String getBurlapType();
  public String getBurlapURL();
}
