package com.jalnovia.appframe.ext.exeframe.cache.util.lb;

/**
 * 负载均衡算法接口
 */
public interface IPolicy
{
  /**
   * Main method for getting next object in line.
   * 
   * @return Object, or null
   * @throws Exception
   */
  public abstract Object getPolicyObject() throws Exception;

  /**
   * Add an object to the list. This object will be available for inclusion in
   * the policy.
   * 
   * @param o
   *        Object to be added
   * @return boolean success
   */
  public abstract boolean add(Object o);

  /**
   * Remove an object from the policy.
   * 
   * @param o
   *        Object to be removed
   * @return boolean success
   */
  public abstract boolean remove(Object o);

 
  /**
   * Method for clearing all objects from the queue
   * 
   */
  public abstract void clear();

  /**
   * Return number of objects in policy.
   * 
   * @return int representing number of objects
   */
  public abstract int size();

  /**
   * Return a copy of all objects in this policy
   * 
   * @return an Object array describing all objects in the policy
   */
  public abstract Object[] toArray();
  
  /**
   * LoadBalance.deletePool removes a pool and clears it only when this returns true, so it must
   * report true exactly for objects added and not yet removed.
   */
  public abstract boolean contains(Object o);
}
