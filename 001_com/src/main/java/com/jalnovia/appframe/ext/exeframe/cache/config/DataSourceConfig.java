/*
 * Lazily builds one process-wide holder for the data source parameters in the cache configuration
 * XML. The constructor pulls a stream from ConfigInputFactory, parses it and copies each parameter
 * under data_source into a Properties object, and reloadConfig runs the same copy on a new root.
 * If loading throws, getInstance fails and _instance stays null, so the next call tries again.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config;

import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.XmlUtil;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

/**
 * 数据源的配置定义
 * 
 *
 */
public class DataSourceConfig {
	private static transient Log log = LogFactory.getLog(DataSourceConfig.class);

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile DataSourceConfig _instance = null;
    private Properties datasourceProperties = null;
    
    private DataSourceConfig(){
    	InputStream config = null;
    	try {
    		config = ConfigInputFactory.getConfigInput().getConfigInputStream();
			initConfig(XmlUtil.parseXml(config));
		} catch (Exception e) {
			// 配置文件加载异常，就让整个程序mark down 吧
			throw new RuntimeException(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.config.DataSourceConfig.DataSourceConfig.initError"),e);
		} finally {
			if (config != null) {
				try {
					config.close();
				} catch (Exception ignore) {
					// 关闭失败不影响配置
				}
			}
		}
    }

    public static DataSourceConfig getInstance()
    {
      if (_instance == null)
      {
        synchronized (DataSourceConfig.class)
        {
          if (_instance == null)
          {
            _instance = new DataSourceConfig();
          }
        }
      }
      return _instance;
    }

    /**
     * 热部署加载
     * @param root
     */
	public void reloadConfig(final Element root) {
	    	// The properties are replaced only when the new root has a data_source element;
	    	// otherwise the previous values stay.
	    	initConfig(root);
	}    
    
    /**
     * 读取data_source节点下的参数
     * @param root
     */
    public void initConfig(final Element root)
    {

      try
      {
  		  Element dsElement = root.element("data_source");
    	  if(dsElement != null) {
    		  // A new Properties object replaces the old one instead of merging, so parameters
    		  // missing from the new XML are dropped.
    		  datasourceProperties = new Properties();
    		  List<Element> params = dsElement.elements("parameter");
    		  for(Element param: params) {
    			  // A repeated parameter name keeps its last value. A parameter that lacks either
    			  // attribute makes Properties.put throw on null, which the catch below logs,
    			  // keeping the entries already copied and skipping the later ones.
    			  datasourceProperties.put(param.attributeValue("parameter_name"), param.attributeValue("parameter_value"));
    		  }
    	  }
      }catch (Exception ex)
      {
          log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.config.DataSourceConfig.initConfig.error"),ex);
      }

    }
    
    public Properties getDataSourceProperties() {
    	return datasourceProperties;
    }
    
    public boolean isDataSourceConfigured() {
    	return datasourceProperties!=null;
    }
    
    
}
