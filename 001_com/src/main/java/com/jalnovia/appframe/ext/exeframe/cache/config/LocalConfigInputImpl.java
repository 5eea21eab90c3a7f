/*
 * Reads CacheConfig.xml as a resource found through the CacheConfig class and fails at once when
 * it is absent.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config;

import com.jalnovia.appframe.ext.exeframe.cache.util.Utils;

import java.io.InputStream;
import java.net.URL;

public class LocalConfigInputImpl implements ConfigInput {

	public LocalConfigInputImpl() {

	}

	public InputStream getConfigInputStream() throws Exception {
		InputStream result = null;
        result = getConfigInfoClassPath("CacheConfig.xml");
        // A missing file becomes a RuntimeException here, so callers never receive a null stream
        // from this source.
        if(result == null)
        {
          throw  new RuntimeException("ERROR:ConfigReader-NotFindConfigInfo : "+"CacheConfig.xml");
        }
		return result;
	}
	
    private InputStream getConfigInfoClassPath(String configInfoName)
    {

    	URL configFileURL = Utils.getResource(com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig.class, configInfoName);

        // The URL check detects a missing resource before any stream is opened, and null reports
        // that absence to the caller.
        if(configFileURL == null)
        {
          return null;
        }
        InputStream in = null;
	    in = Utils.getResourceAsStream(com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig.class, configInfoName);
        return in;
    }

}
