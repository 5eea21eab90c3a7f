package com.ai.appframe2.complex.xml;

import com.ai.appframe2.complex.xml.cfg.caches.Cache;
import com.ai.appframe2.complex.xml.cfg.caches.Caches;
import com.ai.appframe2.complex.xml.cfg.caches.Quartz;
import com.ai.appframe2.complex.xml.cfg.defaults.Clazz;
import com.ai.appframe2.complex.xml.cfg.defaults.Defaults;
import com.ai.appframe2.complex.xml.cfg.defaults.Interceptor;
import com.ai.appframe2.complex.xml.cfg.defaults.Property;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the framework's configuration reader. The caches come from the classpath file
 * system/cache/cache.xml:
 * &lt;caches&gt;&lt;quartz&gt;&lt;property name=".." value=".."/&gt;...&lt;/quartz&gt;
 * &lt;cache id="class" init="true|false" source="db|aicache" datatype=".."&gt;&lt;property .../&gt;&lt;/cache&gt;...&lt;/caches&gt;
 * (null when the file is absent). No service interceptors are configured in this program.
 */
public class XMLHelper {
    public static final String CACHE_FILE = "system/cache/cache.xml";
    private static XMLHelper instance;

    private final Caches caches;

    private XMLHelper() throws Exception {
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(CACHE_FILE);
        if (in == null) {
            caches = null;
            return;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            List<Cache> list = new ArrayList<Cache>();
            Quartz quartz = new Quartz(new Property[0]);
            for (Element e : children(root, null)) {
                if ("quartz".equals(e.getTagName())) {
                    quartz = new Quartz(properties(e));
                } else if ("cache".equals(e.getTagName())) {
                    list.add(new Cache(e.getAttribute("id"), e.getAttribute("init"), e.getAttribute("source"),
                            e.getAttribute("datatype"), properties(e)));
                }
            }
            caches = new Caches(list.toArray(new Cache[0]), quartz);
        } finally {
            in.close();
        }
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tag == null || tag.equals(((Element) n).getTagName()))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static Property[] properties(Element parent) {
        List<Property> list = new ArrayList<Property>();
        for (Element p : children(parent, "property")) {
            list.add(new Property(p.getAttribute("name"), p.getAttribute("value")));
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

    public Defaults getDefaults() {
        return new Defaults(new Interceptor(new Clazz[0]));
    }
}
