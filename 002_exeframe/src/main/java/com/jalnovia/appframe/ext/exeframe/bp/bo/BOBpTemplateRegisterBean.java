/*
 * Holds one template registration record in a key-value data container typed by an object type
 * looked up once, by m_boName, when the class loads. Each property shares one key constant among
 * its init, set, setNull, get and InitialValue accessors. Writes go through initProperty or set,
 * plain getters read get, and InitialValue getters read getOldObj. The id is boxed as Long, the
 * date is stored as a Timestamp and read back through DataType.getAsDateTime, and every other
 * property is a string.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpTemplateRegisterValue;

import java.sql.Timestamp;

/**
 * Callers holding IBOBpTemplateRegisterValue reach these accessors; DataContainer stores the
 * values under the key strings below.
 */
public class BOBpTemplateRegisterBean extends DataContainer implements DataContainerInterface, IBOBpTemplateRegisterValue
{
  /**
   * Passed to the object type factory in the static block; a factory failure for this name stops
   * the class from initializing.
   */
  private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplateRegister";

  public static final String S_State = "STATE";

  public static final String S_RegisterProcessId = "REGISTER_PROCESS_ID";

  public static final String S_RegisterHostname = "REGISTER_HOSTNAME";

  public static final String S_RegisterVars = "REGISTER_VARS";

  public static final String S_RegisterId = "REGISTER_ID";

  public static final String S_Remarks = "REMARKS";

  public static final String S_RegisterIp = "REGISTER_IP";

  public static final String S_RegisterDate = "REGISTER_DATE";

  public static final String S_TemplateCode = "TEMPLATE_CODE";

  /**
   * Every constructor passes this shared field to the superclass, so all instances carry the type
   * set by the static block.
   */
  public static ObjectType S_TYPE = null;
  
  static
  {
    try
    {
    	// Runs once, at class initialization, before any constructor can use S_TYPE.
    	S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
    }
    catch (Exception e)
    {
      // Rethrowing unchecked from a static initializer makes the JVM raise
      // ExceptionInInitializerError, so a failed lookup never leaves beans with a null type.
      throw new RuntimeException(e);
    }
  }

  public BOBpTemplateRegisterBean() throws AIException
  {
    super(S_TYPE);
  }

  public static ObjectType getObjectTypeStatic() throws AIException
  {
    return S_TYPE;
  }

  public void setObjectType(ObjectType value) throws AIException
  {
    // Throws on every call, so the type chosen in the constructor cannot be replaced through this
    // method.
    throw new AIException("Cannot reset ObjectType");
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

  /**
   * RegisterProcessId is a string property, unlike RegisterId, which is a long.
   */
  public void initRegisterProcessId(String value)
  {
    initProperty(S_RegisterProcessId, value);
  }

  public void setRegisterProcessId(String value)
  {
    set(S_RegisterProcessId, value);
  }

  public void setRegisterProcessIdNull()
  {
    set(S_RegisterProcessId, null);
  }

  public String getRegisterProcessId()
  {
    return DataType.getAsString(get(S_RegisterProcessId));
  }

  public String getRegisterProcessIdInitialValue()
  {
    return DataType.getAsString(getOldObj(S_RegisterProcessId));
  }

  public void initRegisterHostname(String value)
  {
    initProperty(S_RegisterHostname, value);
  }

  public void setRegisterHostname(String value)
  {
    set(S_RegisterHostname, value);
  }

  public void setRegisterHostnameNull()
  {
    set(S_RegisterHostname, null);
  }

  public String getRegisterHostname()
  {
    return DataType.getAsString(get(S_RegisterHostname));
  }

  public String getRegisterHostnameInitialValue()
  {
    return DataType.getAsString(getOldObj(S_RegisterHostname));
  }

  public void initRegisterVars(String value)
  {
    initProperty(S_RegisterVars, value);
  }

  public void setRegisterVars(String value)
  {
    set(S_RegisterVars, value);
  }

  public void setRegisterVarsNull()
  {
    set(S_RegisterVars, null);
  }

  public String getRegisterVars()
  {
    return DataType.getAsString(get(S_RegisterVars));
  }

  public String getRegisterVarsInitialValue()
  {
    return DataType.getAsString(getOldObj(S_RegisterVars));
  }

  /**
   * setRegisterId(7) stores Long 7 under REGISTER_ID, and getRegisterId converts it back through
   * DataType.getAsLong to 7.
   */
  public void initRegisterId(long value)
  {
    initProperty(S_RegisterId, new Long(value));
  }

  public void setRegisterId(long value)
  {
    set(S_RegisterId, new Long(value));
  }

  /**
   * getRegisterId returns a primitive long, so its result after this null is stored is left to
   * DataType.getAsLong.
   */
  public void setRegisterIdNull()
  {
    set(S_RegisterId, null);
  }

  public long getRegisterId()
  {
    return DataType.getAsLong(get(S_RegisterId));
  }

  public long getRegisterIdInitialValue()
  {
    return DataType.getAsLong(getOldObj(S_RegisterId));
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

  public void initRegisterIp(String value)
  {
    initProperty(S_RegisterIp, value);
  }

  public void setRegisterIp(String value)
  {
    set(S_RegisterIp, value);
  }

  public void setRegisterIpNull()
  {
    set(S_RegisterIp, null);
  }

  public String getRegisterIp()
  {
    return DataType.getAsString(get(S_RegisterIp));
  }

  public String getRegisterIpInitialValue()
  {
    return DataType.getAsString(getOldObj(S_RegisterIp));
  }

  /**
   * The Timestamp argument is passed to initProperty as given, without boxing.
   */
  public void initRegisterDate(Timestamp value)
  {
    initProperty(S_RegisterDate, value);
  }

  public void setRegisterDate(Timestamp value)
  {
    set(S_RegisterDate, value);
  }

  public void setRegisterDateNull()
  {
    set(S_RegisterDate, null);
  }

  public Timestamp getRegisterDate()
  {
    // Converts the stored object with DataType.getAsDateTime rather than casting it to Timestamp.
    return DataType.getAsDateTime(get(S_RegisterDate));
  }

  public Timestamp getRegisterDateInitialValue()
  {
    // Same conversion as getRegisterDate, applied to getOldObj for this key instead of get.
    return DataType.getAsDateTime(getOldObj(S_RegisterDate));
  }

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

  /**
   * TEMPLATE_CODE is the same key string that BOBpTemplateBean uses for its template code
   * property.
   */
  public String getTemplateCode()
  {
    return DataType.getAsString(get(S_TemplateCode));
  }

  /**
   * Reads getOldObj rather than get for this key; otherwise it converts the value like
   * getTemplateCode.
   */
  public String getTemplateCodeInitialValue()
  {
    return DataType.getAsString(getOldObj(S_TemplateCode));
  }
}
