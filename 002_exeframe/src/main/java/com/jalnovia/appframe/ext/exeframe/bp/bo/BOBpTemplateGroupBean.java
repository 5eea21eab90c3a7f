/*
 * Holds one template group record in a key-value data container typed by an object type looked up
 * once, by m_boName, when the class loads. Four string properties each get init, set, setNull, get
 * and InitialValue accessors, which share the property's key and write through initProperty or
 * set. Values are read back through DataType.getAsString, either from get or from getOldObj.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpTemplateGroupValue;

/**
 * Callers holding IBOBpTemplateGroupValue reach the accessors below, while DataContainer stores
 * the values.
 */
public class BOBpTemplateGroupBean extends DataContainer implements DataContainerInterface, IBOBpTemplateGroupValue
{
  private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplateGroup";

  public static final String S_State = "STATE";

  public static final String S_Remarks = "REMARKS";

  public static final String S_TemplateGroupDesc = "TEMPLATE_GROUP_DESC";

  public static final String S_TemplateGroupCode = "TEMPLATE_GROUP_CODE";

  /**
   * Read by every constructor call, so every instance gets the type loaded by the static block.
   */
  public static ObjectType S_TYPE = null;
  
  static
  {
    try
    {
    	// A failure here is rethrown unchecked, which makes class initialization fail and blocks
    	// every later use of the class.
    	S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  public BOBpTemplateGroupBean() throws AIException
  {
    super(S_TYPE);
  }

  public static ObjectType getObjectTypeStatic() throws AIException
  {
    return S_TYPE;
  }

  public void setObjectType(ObjectType value) throws AIException
  {
    // Rejects every call, keeping the constructor's type fixed.
    throw new AIException("Cannot reset ObjectType");
  }

  /**
   * Goes through initProperty, unlike setState, which goes through set.
   */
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

  public void initTemplateGroupDesc(String value)
  {
    initProperty(S_TemplateGroupDesc, value);
  }

  public void setTemplateGroupDesc(String value)
  {
    set(S_TemplateGroupDesc, value);
  }

  public void setTemplateGroupDescNull()
  {
    set(S_TemplateGroupDesc, null);
  }

  public String getTemplateGroupDesc()
  {
    return DataType.getAsString(get(S_TemplateGroupDesc));
  }

  public String getTemplateGroupDescInitialValue()
  {
    return DataType.getAsString(getOldObj(S_TemplateGroupDesc));
  }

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

  /**
   * TEMPLATE_GROUP_CODE is the same key string that BOBpTemplateBean uses for its group code
   * property.
   */
  public String getTemplateGroupCode()
  {
    return DataType.getAsString(get(S_TemplateGroupCode));
  }

  /**
   * Reads getOldObj instead of get for this key.
   */
  public String getTemplateGroupCodeInitialValue()
  {
    return DataType.getAsString(getOldObj(S_TemplateGroupCode));
  }
}
