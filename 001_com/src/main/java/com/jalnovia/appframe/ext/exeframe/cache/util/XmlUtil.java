package com.jalnovia.appframe.ext.exeframe.cache.util;

import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Reads the cache configuration XML and writes the JAXB-bound configuration data as XML.
 */
public class XmlUtil {

    /**
     * Parses the stream and returns the root element. The stream is left to the caller.
     */
    public static Element parseXml(InputStream in) throws Exception {
        return new SAXReader().read(in).getRootElement();
    }

    public static String toXml(Object data) throws Exception {
        Marshaller marshaller = JAXBContext.newInstance(data.getClass()).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        StringWriter writer = new StringWriter();
        marshaller.marshal(data, writer);
        return writer.toString();
    }
}
