/*
 * Parses the file once, on the first getInstance call. It keeps only the id of each cache, grouped
 * as in the file; property elements are not read.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.config;

import com.jalnovia.appframe.ext.exeframe.cache.util.XmlUtil;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.dom4j.Element;

/**
 * Reads csf/csf.cache.xml from the class path:
 * &lt;caches&gt;&lt;cacheGroup&gt;&lt;cache id="class"&gt;&lt;property name="cronExpression" value=".."/&gt;&lt;/cache&gt;...
 * &lt;/cacheGroup&gt;...&lt;/caches&gt; (no caches when the file is absent).
 */
public class CsfCacheXmlParser {
	public static final String CSF_CFG = "csf/csf.cache.xml";

	private static CsfCacheXmlParser instance = null;

	private CsfCacheMetaData.Caches caches = null;

	private CsfCacheXmlParser() throws Exception {
		// Looked up through the current thread's context class loader.
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(CSF_CFG);
		if (in == null) {
			// When the file is absent, caches stays null, so getCaches returns null rather than an
			// empty Caches.
			return;
		}
		try {
			caches = new CsfCacheMetaData.Caches();
			for (Object g : XmlUtil.parseXml(in).elements("cacheGroup")) {
				CsfCacheMetaData.CacheGroup group = new CsfCacheMetaData.CacheGroup();
				for (Object c : ((Element) g).elements("cache")) {
					CsfCacheMetaData.Cache cache = new CsfCacheMetaData.Cache();
					cache.setId(((Element) c).attributeValue("id"));
					group.getCaches().add(cache);
				}
				caches.getCacheGroups().add(group);
			}
		} finally {
			// The stream is closed even when parsing throws. The error then leaves getInstance
			// with instance still null, so the next call parses again.
			IOUtils.closeQuietly(in);
		}
	}

	public static synchronized CsfCacheXmlParser getInstance() throws Exception {
		if (instance == null) {
			instance = new CsfCacheXmlParser();
		}
		return instance;
	}

	public CsfCacheMetaData.Caches getCaches() {
		return caches;
	}
}
