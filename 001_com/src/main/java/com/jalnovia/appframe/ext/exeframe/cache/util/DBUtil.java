/*
 * Hands out JDBC connections from a Hikari pool built from the DataSourceConfig properties, or,
 * when those properties are null, from the session of AppFrame's ServiceManager reached by
 * reflection. The pool is built once when the class loads and can be rebuilt by reloadDataSource,
 * while getConnection reads the static field again on each call.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util;

import com.jalnovia.appframe.ext.exeframe.cache.config.DataSourceConfig;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 *  用于获取数据库连接
 */
public abstract class DBUtil
{
  /**
   * Stays null when no properties were configured, and getConnection uses that to choose the
   * reflective fallback.
   */
  private static HikariDataSource     dsDefine = null;
  
  static
  {
    initDataSource();
  }
  
  /**
   * 重新读取配置，用于手动重新加载配置，配置字段有修改后调用
   */
  public static void reloadDataSource()
  {
    // Keeps the current pool so it can be closed after the rebuild; if initDataSource finds no
    // properties it leaves the field unchanged, so the equality check below clears it rather than
    // keep a pool that is about to be closed.
    HikariDataSource oldDS = null;
    if(dsDefine!=null)
    {
      oldDS = dsDefine;
    }
    initDataSource();
    if(dsDefine==oldDS)
    {
      dsDefine = null;
    }
    if(oldDS!=null)
    {
      oldDS.close();
    }
  }

  private static void initDataSource()
  {
    Properties properties = DataSourceConfig.getInstance().getDataSourceProperties();
    
    if(properties!=null)
    {
      HikariConfig config = new HikariConfig();
      
      Set keset = properties.keySet();
      Iterator iter = keset.iterator();
      while(iter.hasNext())
      {
        String key = (String)iter.next();

        // Only these four keys map to HikariConfig setters; every other key is passed through
        // addDataSourceProperty to the driver.
        if("driverClassName".equals(key))
        {
          config.setDriverClassName(properties.getProperty(key));
        }
        else if("jdbcUrl".equals(key))
        {
          config.setJdbcUrl(properties.getProperty(key));
        }
        else if("username".equals(key))
        {
          config.setUsername(properties.getProperty(key));
        }
        else if("password".equals(key))
        {
          config.setPassword(properties.getProperty(key));
        }
        else
        {
          config.addDataSourceProperty(key,properties.getProperty(key));
        }
      }
      
      dsDefine = new HikariDataSource(config);
    }
  }
  
  /**
   * 获取数据库连接，如果已初始化数据源，优先使用该数据源，
   * 否则启用AppFrame提供的连接管理方式获取数据库连接
   * @return 数据库连接
   * @throws Exception 获取失败或初始化失败时抛出异常
   */
  public static Connection getConnection() throws Exception
  {
    Connection conn = null;
    if(dsDefine!=null)
    {
      conn = dsDefine.getConnection();
    }
    else
    {
      //通过反射调用com.ai.appframe2.common.ServiceManager获取
      Class svmgr = Class.forName("com.ai.appframe2.common.ServiceManager");
      // The static getSession is invoked with a null target, then getConnection is looked up on
      // the session's runtime class.
      Object session = svmgr.getMethod("getSession")
                            .invoke(null);
      conn = (Connection)session.getClass()
                                .getMethod("getConnection")
                                .invoke(session);
    }
    return conn;
  }
}
