/*
 * Builds and caches per-class metadata for classes implementing DataStructInterface: the short
 * class name, property names, a property-name-to-type map and the key property names sorted with
 * StringComparator. forClass is the entry point. The constructor creates one instance through the
 * no-argument constructor and reads every value from it. Reflectors are shared per class through a
 * static concurrent map while caching is enabled.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.reflection;

import com.ai.appframe2.common.DataStructInterface;
import com.jalnovia.appframe.ext.exeframe.cache.redis.util.StringComparator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.ClassUtils;

public class Reflector {

  private static boolean classCacheEnabled = true;

  private static ConcurrentHashMap<Class<?>, Reflector> REFLECTOR_MAP = new ConcurrentHashMap<Class<?>, Reflector>();

  private Class<?> clazz;
  private String shortName;
  private String[] propertyNames;
  private Map<String, String> PROPERTY_NAME_TYPE_MAP = new HashMap<String, String>();
  private String[] keyPropertyNames;

  private Reflector(Class<?> clazz) throws Exception {
    this.clazz = clazz;
    setShortName(clazz);
    // Needs an accessible no-argument constructor; a class not implementing DataStructInterface
    // fails here with ClassCastException, which propagates out of forClass.
    DataStructInterface ds = (DataStructInterface) clazz.newInstance();
    setPropertyNames(ds);
    // Must follow setPropertyNames, because the type map is filled from propertyNames.
    setPropertyTypeMap(ds);
    setKeyPropertyNames(ds);
  }

  public void setShortName(Class<?> clazz) {
    this.shortName = ClassUtils.getShortClassName(clazz);
  }
  
  public void setPropertyNames(DataStructInterface ds) {
    this.propertyNames = ds.getPropertyNames();
  }

  public void setPropertyTypeMap(DataStructInterface ds) throws Exception {
    // With null or empty names the map stays empty, so getPropertyType returns null for every
    // name.
    if (propertyNames == null || propertyNames.length == 0) {
      return;
    }
    for (int i = 0; i < propertyNames.length; i++) {
      PROPERTY_NAME_TYPE_MAP.put(propertyNames[i],
          ds.getPropertyType(propertyNames[i]));
    }
  }

  public void setKeyPropertyNames(DataStructInterface ds) {
    this.keyPropertyNames = ds.getKeyPropertyNames();
    // Sorts the array returned by getKeyPropertyNames in place; null or single-key arrays are kept
    // as returned.
    if(keyPropertyNames!= null && keyPropertyNames.length >1){
      Arrays.sort(keyPropertyNames, new StringComparator());
    }
  }

  public Class<?> getClazz() {
    return clazz;
  }

  public String getShortName() {
    return shortName;
  }

  public String[] getPropertyNames() {
    return this.propertyNames;
  }

  public String[] getKeyPropertyNames() {
    return this.keyPropertyNames;
  }
  
  public String getPropertyType(String propertyName) {
    return PROPERTY_NAME_TYPE_MAP.get(propertyName);
  }

  public static Reflector forClass(Class<?> clazz) throws Exception {
    if (classCacheEnabled) {
      Reflector cached = REFLECTOR_MAP.get(clazz);
      if (cached == null) {
        // Two threads missing at once may each build a Reflector here.
        cached = new Reflector(clazz);
        // keep the instance another thread may have cached first
        Reflector oldValue = REFLECTOR_MAP.putIfAbsent(clazz, cached);
        if (oldValue != null) {
          cached = oldValue;
        }
      }
      return cached;
    } else {
      // With caching off, each call instantiates the class and reads its metadata again.
      return new Reflector(clazz);
    }
  }

  public static void setClassCacheEnabled(boolean classCacheEnabled) {
    Reflector.classCacheEnabled = classCacheEnabled;
  }

  public static boolean isClassCacheEnabled() {
    return classCacheEnabled;
  }
}
