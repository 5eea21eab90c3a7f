/*
 * Holds one BOBpTime record as an appframe DataContainer keyed by the column-name constants, and
 * binds it once at class load to the ObjectType named by m_boName. Every column has five
 * accessors: initX goes through initProperty, setX and setXNull go through set, getX reads through
 * get, and getXInitialValue reads through getOldObj. DataType converts the stored object to a
 * String or a long. IBpDAO.getBpTimeByTemplateCode returns arrays of this bean.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpTimeValue;

public class BOBpTimeBean extends DataContainer implements DataContainerInterface, IBOBpTimeValue
{
    /**
     * Declared above the static block, so it already holds the name when that block reads it.
     */
    private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTime";

    public BOBpTimeBean() throws AIException
    {
        // Java finishes class initialization before any constructor runs, so S_TYPE has already
        // been looked up here; if that lookup failed, the class cannot be initialized and no
        // instance is ever created.
        super(S_TYPE);
    }

    /**
     * These constants are the only keys used, so each column's init, set, get and getOldObj calls
     * all share one string.
     */
    public static final String S_State = "STATE";
    public static final String S_EndTime = "END_TIME";
    public static final String S_TimeId = "TIME_ID";
    public static final String S_StartTime = "START_TIME";
    public static final String S_Remarks = "REMARKS";
    public static final String S_Name = "NAME";
    /**
     * 定义实体ObjectType
     */
    public static ObjectType S_TYPE = null;
    /**
     * Runs after the explicit null initializer of S_TYPE because static initializers execute in
     * textual order; if this block sat above that declaration, the null would overwrite the
     * looked-up type. A failed lookup is rethrown unchecked, so class initialization fails and the
     * class cannot be used.
     */
    static
    {
        try
        {
            S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public static ObjectType getObjectTypeStatic() throws AIException
    {
        return S_TYPE;
    }

    public void setObjectType(ObjectType value) throws AIException
    {
        // Always throws, so the ObjectType given to the superclass constructor stays fixed.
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

    public void initEndTime(String value)
    {
        initProperty(S_EndTime, value);
    }

    public void setEndTime(String value)
    {
        set(S_EndTime, value);
    }

    public void setEndTimeNull()
    {
        set(S_EndTime, null);
    }

    public String getEndTime()
    {
        return DataType.getAsString(get(S_EndTime));
    }

    public String getEndTimeInitialValue()
    {
        return DataType.getAsString(getOldObj(S_EndTime));
    }

    public void initTimeId(long value)
    {
        // The container holds objects, so the long is boxed here and converted back by
        // DataType.getAsLong in getTimeId.
        initProperty(S_TimeId, new Long(value));
    }

    public void setTimeId(long value)
    {
        set(S_TimeId, new Long(value));
    }

    /**
     * The long setter cannot pass null, so this is the only way to clear TIME_ID.
     */
    public void setTimeIdNull()
    {
        set(S_TimeId, null);
    }

    public long getTimeId()
    {
        return DataType.getAsLong(get(S_TimeId));
    }

    public long getTimeIdInitialValue()
    {
        return DataType.getAsLong(getOldObj(S_TimeId));
    }

    public void initStartTime(String value)
    {
        initProperty(S_StartTime, value);
    }

    public void setStartTime(String value)
    {
        set(S_StartTime, value);
    }

    public void setStartTimeNull()
    {
        set(S_StartTime, null);
    }

    /**
     * START_TIME and END_TIME are stored and returned as strings, so their format is whatever the
     * caller supplied.
     */
    public String getStartTime()
    {
        return DataType.getAsString(get(S_StartTime));
    }

    public String getStartTimeInitialValue()
    {
        return DataType.getAsString(getOldObj(S_StartTime));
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

    public void initName(String value)
    {
        initProperty(S_Name, value);
    }

    public void setName(String value)
    {
        set(S_Name, value);
    }

    public void setNameNull()
    {
        set(S_Name, null);
    }

    public String getName()
    {
        return DataType.getAsString(get(S_Name));
    }

    public String getNameInitialValue()
    {
        return DataType.getAsString(getOldObj(S_Name));
    }
}
