/*
 * Builds an XML document from dotted property names and writes it out. Each name segment becomes
 * one nested element under a root named at construction, and paths that share a prefix share
 * elements.
 */
package com.jalnovia.appframe.ext.exeframe.socket.util;

import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 把属性写成XML: 属性名a.b.c的值写在根元素下的a/b/c元素里.
 */
public class XMLProperties {

    private Document doc;

    public XMLProperties(String rootName) throws Exception {
        doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        doc.appendChild(doc.createElement(rootName));
    }

    public void setProperty(String name, String value) {
        Element element = doc.getDocumentElement();
        String[] names = StringUtils.split(name, ".");
        for (int i = 0; i < names.length; i++) {
            Element child = null;
            // Only the first child element with the segment's name is reused, so setting "a.b" and
            // then "a.c" gives one a element holding both b and c.
            for (Node n = element.getFirstChild(); n != null && child == null; n = n.getNextSibling()) {
                if (n instanceof Element && n.getNodeName().equals(names[i])) {
                    child = (Element) n;
                }
            }
            if (child == null) {
                child = doc.createElement(names[i]);
                element.appendChild(child);
            }
            element = child;
        }
        // setTextContent replaces all children of the last element, so giving a value to a path
        // that already has sub-elements removes them.
        element.setTextContent(value);
    }

    public void output(OutputStream out) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(doc), new StreamResult(out));
    }
}
