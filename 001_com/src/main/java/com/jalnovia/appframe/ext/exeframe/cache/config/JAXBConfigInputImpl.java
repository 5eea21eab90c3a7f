/*
 * Serves configuration held in memory by serializing it to XML each time a stream is requested.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config;

import com.jalnovia.appframe.ext.exeframe.cache.config.data.CacheConfigData;
import com.jalnovia.appframe.ext.exeframe.cache.util.XmlUtil;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class JAXBConfigInputImpl implements ConfigInput {
	
	/**
	 * This field is static, so every instance serializes the data passed to the most recently
	 * constructed one.
	 */
	private static CacheConfigData cacheConfigData = null;
	
	public JAXBConfigInputImpl(CacheConfigData cacheConfigData){
		JAXBConfigInputImpl.cacheConfigData = cacheConfigData;
	}

	public InputStream getConfigInputStream() throws Exception {
		String xml = XmlUtil.toXml(cacheConfigData);
		return IOUtils.toInputStream(xml);
	}

}
