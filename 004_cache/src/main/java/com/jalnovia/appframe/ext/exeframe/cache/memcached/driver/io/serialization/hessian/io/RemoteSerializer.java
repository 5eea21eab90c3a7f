/*
 * Writes a remote reference for objects that expose a type and URL, checking the Hessian interface
 * first so an object implementing both uses its Hessian values. Each case passes the pair to the
 * output's writeRemote; an object implementing neither interface produces no output.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.serialization.hessian.io;

import com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.serialization.burlap.io.BurlapRemoteObject;

import java.io.IOException;

/**
 * Serializing an object for known object types.
 */
public class RemoteSerializer extends AbstractSerializer {
  public void writeObject(Object obj, AbstractHessianOutput out)
    throws IOException
  {
    if (obj instanceof HessianRemoteObject) {
      HessianRemoteObject remote = (HessianRemoteObject) obj;
      
      out.writeRemote(remote.getHessianType(),
                      remote.getHessianURL());
    }
    else if (obj instanceof BurlapRemoteObject) {
      BurlapRemoteObject remote = (BurlapRemoteObject) obj;
      
      out.writeRemote(remote.getBurlapType(),
                      remote.getBurlapURL());
    }
  }
}
