/*
 * Resolves service and DAO implementations from their interface types, either by handing the
 * request to the appframe2 factory or by deriving an implementation class name and instantiating
 * it. The choice is made once, in the static initializer, based on whether DataSourceConfig
 * reports its own data source. After that, getService only checks the one stored class. Derived
 * classes are cached by interface name, so the lookup runs once per interface while each call
 * still builds a new instance.
 */
package com.jalnovia.appframe.ext.exeframe.cache.service;

import com.jalnovia.appframe.ext.exeframe.cache.config.DataSourceConfig;

import java.util.HashMap;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;

public abstract class ServiceFactory
{
  private static final HashMap SERVICES_CACHE = new HashMap();
  /**
   * Null means local name-based resolution. It is assigned only during class initialization.
   */
  private static Class appframeServiceFactory = null;

  // Delegate to the appframe2 service factory when no own data source is configured
  static {
    try {
      if (!DataSourceConfig.getInstance().isDataSourceConfigured())
        appframeServiceFactory = Class.forName("com.ai.appframe2.service.ServiceFactory");
    }
    catch (Exception ex)
    {
      // Any failure, including in the configuration check itself, falls back to local resolution.
      appframeServiceFactory = null;
    }
  }

  public static <T> T getService(Class<T> tClass)
    throws Exception
  {
    if (appframeServiceFactory != null) {
      return (T) appframeServiceFactory.getMethod("getService", new Class[] { Class.class }).invoke(null, new Object[] { tClass });
    }
    // The derived class needs an accessible no-argument constructor.
    return (T)getImplClass(tClass).newInstance();
  }

  // Maps e.g. x.interfaces.IFoo to x.impl.FooImpl (package "interfaces" -> "impl", leading "I" dropped)
  private static Class getImplClass(Class interClass)
  {
    Class rtn = (Class)SERVICES_CACHE.get(interClass.getName());
    if (rtn == null)
      synchronized (SERVICES_CACHE) {
        if (!SERVICES_CACHE.containsKey(interClass.getName())) {
          String packageName = StringUtils.replace(ClassUtils.getPackageName(interClass), "interfaces", "impl");
          char[] className = (ClassUtils.getShortClassName(interClass) + "Impl").toCharArray();
          // The first character is dropped whatever it is, so com.a.interfaces.ICacheServerDAO
          // becomes com.a.impl.CacheServerDAOImpl.
          String clName = packageName + "." + new String(className, 1, className.length - 1);
          try {
            rtn = Class.forName(clName);
          }
          catch (ClassNotFoundException ex) {
            // Nothing is cached on failure, so a later call for the same interface tries the
            // lookup again.
            throw new RuntimeException(ex);
          }
          SERVICES_CACHE.put(interClass.getName(), rtn);
        }
        rtn = (Class)SERVICES_CACHE.get(interClass.getName());
      }
    return rtn;
  }
}
