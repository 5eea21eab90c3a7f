package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.serialization.hessian.io;

/**
 * Interface to allow an object to be remotable using Hessian
 *
 */
public interface HessianRemoteObject {
  public String getHessianType();
  public String getHessianURL();
}
