/*
 * Reads the tenant code and the first center code from the ProcInfo section of csf/csf.xml on the
 * classpath, once, in the static initializer. Only the text from <ProcInfo> to its closing tag is
 * kept and rewrapped under Csf/Common before dom4j parses it, so the rest of the file is never
 * parsed. Any failure is logged and the codes keep whatever was assigned before it, null by
 * default; the getters just return these cached values.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util;

import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 *  用于获取所配置的租户归属信息，未配置则均为null
 */
public abstract class ProcInfoUtil
{
  private static transient Log log = LogFactory.getLog(ProcInfoUtil.class);
  
  private final static String CONF = "csf/csf.xml";
  
  private static String         tenantCode = null;
  private static String         centerCode = null;
  
  static
  {
    InputStream xmlIn = null;
    try
    {
      // The resource is looked up through the thread context class loader, not this class's own
      // loader.
      xmlIn = Thread.currentThread().getContextClassLoader().getResourceAsStream(CONF);
      
      String procInfoXML = truncateProcInfoXML(IOUtils.toString(xmlIn));
      Document document = DocumentHelper.parseText(procInfoXML);
 
      Element proc = getProcInfoElement(document);
      
      if (proc != null)
      {
        tenantCode = initTenantCode(proc); 
        centerCode = initCenterCode(proc);
      }
    }
    catch (Exception e)
    {
      // A missing file, a missing ProcInfo section and a parse error all end here.
      log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.util.ProcInfoUtil.readCfgError", new Object[]
      { CONF }));
    }
    finally
    {
      IOUtils.closeQuietly(xmlIn);
    }
  }
  
  public static String getTenantCode()
  {
    return tenantCode;
  }
  
  public static String getCenterCode()
  {
    return centerCode;
  }
  
  private static String truncateProcInfoXML(String xmlContent) throws Exception
  {
    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
    xml += "<Csf><Common>";
    int s = xmlContent.indexOf("<ProcInfo>");
    // e points at the slash of the closing tag, so e + 10 takes the nine characters "/ProcInfo"
    // plus ">": for "<ProcInfo>x</ProcInfo>" s is 0, e is 12 and the substring ends at 22, the
    // full length.
    int e = xmlContent.indexOf("/ProcInfo");
    if ((s >= 0) && (e >= 0))
    {
      xml += xmlContent.substring(s, e + 10);
      xml += "</Common></Csf>";
      return xml;
    }
    throw new Exception(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.util.ProcInfoUtil.noCfg"));
  }

  private static Element getProcInfoElement(Document document)
  {
    Element rootElement = document.getRootElement();
    // Follows the Csf/Common wrapper built in truncateProcInfoXML.
    Element common = rootElement.element("Common");
    if (common != null)
      return common.element("ProcInfo");
    return null;
  }
  
  private static String initTenantCode(Element proc)
  {
    if (proc == null)
      return null;

    Element tenant = proc.element("tenant");
    if (tenant != null)
    {
      return tenant.getText();
    }

    return null;
  }

  private static String initCenterCode(Element proc)
  {
    if (proc == null)
      return null;

    Element centers = proc.element("centers");
    if (centers != null)
    {
      // Only the first center element is used; a centers element with no center children yields
      // null.
      List centerList = centers.elements("center");
      if ((centerList != null) && (centerList.size() > 0))
      {
        return ((Element)centerList.get(0)).getText();
      }
    }
    return null;
  }
}
