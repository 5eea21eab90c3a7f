/*
 * Holds one template record in a key-value data container whose set of properties comes from an
 * object type looked up once, by the name in m_boName, when the class loads. Each property has a
 * name constant and a group of accessors that share it. The init methods store through
 * initProperty, the set and setNull methods store through set, plain getters convert what get
 * returns, and InitialValue getters convert what getOldObj returns. Numeric properties are boxed
 * into Integer or Long on write and converted back through DataType on read, while string
 * properties are written as passed. No instance can be built unless the static lookup succeeded.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpTemplateValue;

/**
 * Implementing IBOBpTemplateValue lets callers holding that interface reach these typed accessors,
 * while DataContainer does the actual storage under the key strings below.
 */
public class BOBpTemplateBean extends DataContainer implements DataContainerInterface, IBOBpTemplateValue
{
  /**
   * Passed to the object type factory in the static block; if the factory throws for this name,
   * the static block turns that into a class initialization failure.
   */
  private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplate";

  /**
   * Each S_ constant is the property key handed to initProperty, set, get and getOldObj. All five
   * accessors of one property share the same key, so changing a key string changes which stored
   * property every one of them touches.
   */
  public static final String S_TemplateName = "TEMPLATE_NAME";

  public static final String S_State = "STATE";

  public static final String S_ProcessRegionId = "PROCESS_REGION_ID";

  public static final String S_Priority = "PRIORITY";

  public static final String S_Remarks = "REMARKS";

  public static final String S_FtpId = "FTP_ID";

  public static final String S_NwScanItvTime = "NW_SCAN_ITV_TIME";

  public static final String S_TimeGroupId = "TIME_GROUP_ID";

  public static final String S_FormatId = "FORMAT_ID";

  public static final String S_IwScanItvTime = "IW_SCAN_ITV_TIME";

  public static final String S_DayLimit = "DAY_LIMIT";

  public static final String S_DataGroupCount = "DATA_GROUP_COUNT";

  public static final String S_IwScanRownum = "IW_SCAN_ROWNUM";

  public static final String S_ProcessClassname = "PROCESS_CLASSNAME";

  public static final String S_BusiParaUrl = "BUSI_PARA_URL";

  public static final String S_ProcessOrgId = "PROCESS_ORG_ID";

  public static final String S_ProcessOpId = "PROCESS_OP_ID";

  public static final String S_NwScanRownum = "NW_SCAN_ROWNUM";

  public static final String S_TemplateGroupCode = "TEMPLATE_GROUP_CODE";

  public static final String S_TemplateCode = "TEMPLATE_CODE";

  /**
   * Shared by every instance: the constructor passes whatever this holds at construction time to
   * the superclass, and getObjectTypeStatic returns it without needing an instance. It starts as
   * null and is filled in by the static block.
   */
  public static ObjectType S_TYPE = null;
  
  static
  {
    try
    {
    	// Runs once, when the class initializes, before any constructor or static method of this
    	// class can run.
    	S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
    }
    catch (Exception e)
    {
      // An unchecked exception leaving a static initializer makes the JVM raise
      // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError,
      // so no bean is ever built with a null type from a failed lookup.
      throw new RuntimeException(e);
    }
  }

  public BOBpTemplateBean() throws AIException
  {
    // The object type is fixed here; setObjectType below rejects every call, so this method gives
    // no way to change it afterwards.
    super(S_TYPE);
  }

  /**
   * Gives the object type without constructing a bean; it is declared to throw AIException but
   * only returns the field.
   */
  public static ObjectType getObjectTypeStatic() throws AIException
  {
    return S_TYPE;
  }

  public void setObjectType(ObjectType value) throws AIException
  {
    // Throws on every call, so the type given through the constructor cannot be replaced through
    // this method.
    throw new AIException("Cannot reset ObjectType");
  }

  /**
   * Writes through initProperty, whereas setTemplateName writes through set; how each call affects
   * what get and getOldObj return is decided by the DataContainer superclass.
   */
  public void initTemplateName(String value)
  {
    initProperty(S_TemplateName, value);
  }

  public void setTemplateName(String value)
  {
    set(S_TemplateName, value);
  }

  /**
   * Stores null under the key; for string properties the plain setter given null stores the same
   * thing.
   */
  public void setTemplateNameNull()
  {
    set(S_TemplateName, null);
  }

  /**
   * Converts the stored object with DataType.getAsString instead of casting it, so whatever object
   * is held under the key goes through that conversion.
   */
  public String getTemplateName()
  {
    return DataType.getAsString(get(S_TemplateName));
  }

  /**
   * Same conversion as getTemplateName, applied to getOldObj for this key instead of get.
   */
  public String getTemplateNameInitialValue()
  {
    return DataType.getAsString(getOldObj(S_TemplateName));
  }

  public void initState(String value)
  {
    initProperty(S_State, value);
  }

  public void setState(String value)
  {
    set(S_State, value);
  }

  public void setStateNull()
  {
    set(S_State, null);
  }

  public String getState()
  {
    return DataType.getAsString(get(S_State));
  }

  public String getStateInitialValue()
  {
    return DataType.getAsString(getOldObj(S_State));
  }

  public void initProcessRegionId(String value)
  {
    initProperty(S_ProcessRegionId, value);
  }

  public void setProcessRegionId(String value)
  {
    set(S_ProcessRegionId, value);
  }

  public void setProcessRegionIdNull()
  {
    set(S_ProcessRegionId, null);
  }

  public String getProcessRegionId()
  {
    return DataType.getAsString(get(S_ProcessRegionId));
  }

  public String getProcessRegionIdInitialValue()
  {
    return DataType.getAsString(getOldObj(S_ProcessRegionId));
  }

  /**
   * Priority is the only int property of this bean and is boxed as Integer; every other numeric
   * property here is a long boxed as Long.
   */
  public void initPriority(int value)
  {
    initProperty(S_Priority, new Integer(value));
  }

  public void setPriority(int value)
  {
    set(S_Priority, new Integer(value));
  }

  /**
   * An int cannot hold null, so what getPriority returns after this call is decided by
   * DataType.getAsInt.
   */
  public void setPriorityNull()
  {
    set(S_Priority, null);
  }

  public int getPriority()
  {
    // For example, setPriority(5) stores Integer 5, and this getter passes it to DataType.getAsInt
    // and returns 5.
    return DataType.getAsInt(get(S_Priority));
  }

  public int getPriorityInitialValue()
  {
    return DataType.getAsInt(getOldObj(S_Priority));
  }

  public void initRemarks(String value)
  {
    initProperty(S_Remarks, value);
  }

  public void setRemarks(String value)
  {
    set(S_Remarks, value);
  }

  public void setRemarksNull()
  {
    set(S_Remarks, null);
  }

  public String getRemarks()
  {
    return DataType.getAsString(get(S_Remarks));
  }

  public String getRemarksInitialValue()
  {
    return DataType.getAsString(getOldObj(S_Remarks));
  }

  /**
   * The long properties all follow one pattern: setFtpId(42) stores Long 42 under FTP_ID, and
   * getFtpId converts it back through DataType.getAsLong to 42.
   */
  public void initFtpId(long value)
  {
    initProperty(S_FtpId, new Long(value));
  }

  public void setFtpId(long value)
  {
    set(S_FtpId, new Long(value));
  }

  /**
   * getFtpId returns a primitive long, so its result after this call is left to
   * DataType.getAsLong.
   */
  public void setFtpIdNull()
  {
    set(S_FtpId, null);
  }

  public long getFtpId()
  {
    return DataType.getAsLong(get(S_FtpId));
  }

  public long getFtpIdInitialValue()
  {
    return DataType.getAsLong(getOldObj(S_FtpId));
  }

  /**
   * The Nw and Iw interval properties use separate keys, so setting one leaves the other and its
   * initial value untouched.
   */
  public void initNwScanItvTime(long value)
  {
    initProperty(S_NwScanItvTime, new Long(value));
  }

  public void setNwScanItvTime(long value)
  {
    set(S_NwScanItvTime, new Long(value));
  }

  public void setNwScanItvTimeNull()
  {
    set(S_NwScanItvTime, null);
  }

  public long getNwScanItvTime()
  {
    return DataType.getAsLong(get(S_NwScanItvTime));
  }

  public long getNwScanItvTimeInitialValue()
  {
    return DataType.getAsLong(getOldObj(S_NwScanItvTime));
  }

  public void initTimeGroupId(long value)
  {
    initProperty(S_TimeGroupId, new Long(value));
  }

  public void setTimeGroupId(long value)
  {
    set(S_TimeGroupId, new Long(value));
  }

  public void setTimeGroupIdNull()
  {
    set(S_TimeGroupId, null);
  }

  public long getTimeGroupId()
  {
    return DataType.getAsLong(get(S_TimeGroupId));
  }

  public long getTimeGroupIdInitialValue()
  {
    return DataType.getAsLong(getOldObj(S_TimeGroupId));
  }

  public void initFormatId(long value)
  {
    initProperty(S_FormatId, new Long(value));
  }

  public void setFormatId(long value)
  {
    set(S_FormatId, new Long(value));
  }

  public void setFormatIdNull()
  {
    set(S_FormatId, null);
  }

  public long getFormatId()
  {
    return DataType.getAsLong(get(S_FormatId));
  }

  public long getFormatIdInitialValue()
  {
    return DataType.getAsLong(getOldObj(S_FormatId));
  }

  public void initIwScanItvTime(long value)
  {
    initProperty(S_IwScanItvTime, new Long(value));
  }

  public void setIwScanItvTime(long value)
  {
    set(S_IwScanItvTime, new Long(value));
  }

  public void setIwScanItvTimeNull()
  {
    set(S_IwScanItvTime, null);
  }

  public long getIwScanItvTime()
  {
    return DataType.getAsLong(get(S_IwScanItvTime));
  }

  public long getIwScanItvTimeInitialValue()
  {
    return DataType.getAsLong(getOldObj(S_IwScanItvTime));
  }

  public void initDayLimit(long value)
  {
    initProperty(S_DayLimit, new Long(value));
  }

  public void setDayLimit(long value)
  {
    set(S_DayLimit, new Long(value));
  }

  public void setDayLimitNull()
  {
    set(S_DayLimit, null);
  }

  public long getDayLimit()
  {
    return DataType.getAsLong(get(S_DayLimit));
  }

  public long getDayLimitInitialValue()
  {
    return DataType.getAsLong(getOldObj(S_DayLimit));
  }

  public void initDataGroupCount(long value)
  {
    initProperty(S_DataGroupCount, new Long(value));
  }

  public void setDataGroupCount(long value)
  {
    set(S_DataGroupCount, new Long(value));
  }

  public void setDataGroupCountNull()
  {
    set(S_DataGroupCount, null);
  }

  public long getDataGroupCount()
  {
    return DataType.getAsLong(get(S_DataGroupCount));
  }

  public long getDataGroupCountInitialValue()
  {
    return DataType.getAsLong(getOldObj(S_DataGroupCount));
  }

  /**
   * IwScanRownum and NwScanRownum are likewise separate keys, each with its own stored and initial
   * value.
   */
  public void initIwScanRownum(long value)
  {
    initProperty(S_IwScanRownum, new Long(value));
  }

  public void setIwScanRownum(long value)
  {
    set(S_IwScanRownum, new Long(value));
  }

  public void setIwScanRownumNull()
  {
    set(S_IwScanRownum, null);
  }

  public long getIwScanRownum()
  {
    return DataType.getAsLong(get(S_IwScanRownum));
  }

  public long getIwScanRownumInitialValue()
  {
    return DataType.getAsLong(getOldObj(S_IwScanRownum));
  }

  /**
   * String properties are stored exactly as passed, with no boxing or conversion on write;
   * conversion happens only when read.
   */
  public void initProcessClassname(String value)
  {
    initProperty(S_ProcessClassname, value);
  }

  public void setProcessClassname(String value)
  {
    set(S_ProcessClassname, value);
  }

  public void setProcessClassnameNull()
  {
    set(S_ProcessClassname, null);
  }

  public String getProcessClassname()
  {
    return DataType.getAsString(get(S_ProcessClassname));
  }

  public String getProcessClassnameInitialValue()
  {
    return DataType.getAsString(getOldObj(S_ProcessClassname));
  }

  public void initBusiParaUrl(String value)
  {
    initProperty(S_BusiParaUrl, value);
  }

  public void setBusiParaUrl(String value)
  {
    set(S_BusiParaUrl, value);
  }

  public void setBusiParaUrlNull()
  {
    set(S_BusiParaUrl, null);
  }

  public String getBusiParaUrl()
  {
    return DataType.getAsString(get(S_BusiParaUrl));
  }

  public String getBusiParaUrlInitialValue()
  {
    return DataType.getAsString(getOldObj(S_BusiParaUrl));
  }

  public void initProcessOrgId(long value)
  {
    initProperty(S_ProcessOrgId, new Long(value));
  }

  public void setProcessOrgId(long value)
  {
    set(S_ProcessOrgId, new Long(value));
  }

  public void setProcessOrgIdNull()
  {
    set(S_ProcessOrgId, null);
  }

  public long getProcessOrgId()
  {
    return DataType.getAsLong(get(S_ProcessOrgId));
  }

  public long getProcessOrgIdInitialValue()
  {
    return DataType.getAsLong(getOldObj(S_ProcessOrgId));
  }

  public void initProcessOpId(long value)
  {
    initProperty(S_ProcessOpId, new Long(value));
  }

  public void setProcessOpId(long value)
  {
    set(S_ProcessOpId, new Long(value));
  }

  public void setProcessOpIdNull()
  {
    set(S_ProcessOpId, null);
  }

  public long getProcessOpId()
  {
    return DataType.getAsLong(get(S_ProcessOpId));
  }

  public long getProcessOpIdInitialValue()
  {
    return DataType.getAsLong(getOldObj(S_ProcessOpId));
  }

  public void initNwScanRownum(long value)
  {
    initProperty(S_NwScanRownum, new Long(value));
  }

  public void setNwScanRownum(long value)
  {
    set(S_NwScanRownum, new Long(value));
  }

  public void setNwScanRownumNull()
  {
    set(S_NwScanRownum, null);
  }

  public long getNwScanRownum()
  {
    return DataType.getAsLong(get(S_NwScanRownum));
  }

  public long getNwScanRownumInitialValue()
  {
    return DataType.getAsLong(getOldObj(S_NwScanRownum));
  }

  /**
   * Uses the same key string, TEMPLATE_GROUP_CODE, as the code property of BOBpTemplateGroupBean.
   */
  public void initTemplateGroupCode(String value)
  {
    initProperty(S_TemplateGroupCode, value);
  }

  public void setTemplateGroupCode(String value)
  {
    set(S_TemplateGroupCode, value);
  }

  public void setTemplateGroupCodeNull()
  {
    set(S_TemplateGroupCode, null);
  }

  public String getTemplateGroupCode()
  {
    return DataType.getAsString(get(S_TemplateGroupCode));
  }

  public String getTemplateGroupCodeInitialValue()
  {
    return DataType.getAsString(getOldObj(S_TemplateGroupCode));
  }

  /**
   * Uses the same key string, TEMPLATE_CODE, as the code property of BOBpTemplateRegisterBean.
   */
  public void initTemplateCode(String value)
  {
    initProperty(S_TemplateCode, value);
  }

  public void setTemplateCode(String value)
  {
    set(S_TemplateCode, value);
  }

  public void setTemplateCodeNull()
  {
    set(S_TemplateCode, null);
  }

  public String getTemplateCode()
  {
    return DataType.getAsString(get(S_TemplateCode));
  }

  /**
   * Reads getOldObj rather than get for this key; otherwise it converts the value the same way
   * getTemplateCode does.
   */
  public String getTemplateCodeInitialValue()
  {
    return DataType.getAsString(getOldObj(S_TemplateCode));
  }
}
