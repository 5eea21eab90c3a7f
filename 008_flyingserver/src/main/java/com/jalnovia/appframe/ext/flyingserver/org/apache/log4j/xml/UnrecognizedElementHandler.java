package com.jalnovia.appframe.ext.flyingserver.org.apache.log4j.xml;

import java.util.Properties;

import org.w3c.dom.Element;

/** Specifies the action to take when an unrecognized element is encountered.
 */

public interface UnrecognizedElementHandler {
   /**
     Called when an unrecognized element is encountered.
     @param element The unrecognized element.
     @param props The properties available for substitution.
     @return true if the element is recognized as result of this call.
    */
  public
  boolean parseUnrecognizedElement(Element element, Properties props) throws Exception;
}
