/*
 * Builds the cache configuration once and keeps it for later calls. The synchronized getInstance
 * creates the single XMLHelper on first use. Its constructor reads aicache.xml through the context
 * class loader and parses it with XmlUtil. It then fills one Caches object with the Quartz
 * settings, an Accelerate marker and one Cache per cache element; properties() turns the property
 * children of any element into an array.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.config;

import com.jalnovia.appframe.ext.exeframe.cache.util.XmlUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.dom4j.Element;

/**
 * Reads the caches of aicache.xml from the class path:
 * &lt;caches&gt;&lt;quartz&gt;&lt;property name=".." value=".."/&gt;...&lt;/quartz&gt;&lt;accelerate/&gt;
 * &lt;cache id="class" init="true|false" source="db|aicache" datatype=".."&gt;&lt;property .../&gt;&lt;/cache&gt;...&lt;/caches&gt;
 * (no caches when the file is absent).
 */
public class XMLHelper {
	public static final String CACHE_FILE = "aicache.xml";

	private static XMLHelper instance = null;

	private Caches caches = null;

	private XMLHelper() throws Exception {
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(CACHE_FILE);
		// With no file, caches stays null, so getCaches returns null, and this empty instance is
		// kept for every later call.
		if (in == null) {
			return;
		}
		try {
			Element root = XmlUtil.parseXml(in);
			caches = new Caches();
			// A missing quartz element still gives a Quartz with an empty array, so readers of its
			// properties need no null check.
			caches.setQuartz(new Quartz(root.element("quartz") == null ? new Property[0] : properties(root.element("quartz"))));
			if (root.element("accelerate") != null) {
				caches.setAccelerate(new Accelerate());
			}
			for (Object o : root.elements("cache")) {
				Element e = (Element) o;
				// An absent init, source or datatype becomes the empty string, but an absent id
				// stays null.
				caches.addCache(new Cache(e.attributeValue("id"), e.attributeValue("init", ""), e.attributeValue("source", ""),
						e.attributeValue("datatype", ""), properties(e)));
			}
		} finally {
			// The stream is closed even when parsing throws; the exception leaves instance null,
			// so the next getInstance parses again.
			IOUtils.closeQuietly(in);
		}
	}

	private static Property[] properties(Element parent) {
		List<Property> list = new ArrayList<Property>();
		for (Object o : parent.elements("property")) {
			Element p = (Element) o;
			list.add(new Property(p.attributeValue("name"), p.attributeValue("value")));
		}
		return list.toArray(new Property[0]);
	}

	public static synchronized XMLHelper getInstance() throws Exception {
		if (instance == null) {
			instance = new XMLHelper();
		}
		return instance;
	}

	public Caches getCaches() {
		return caches;
	}
}
