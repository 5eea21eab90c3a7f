/*
 * Holds one BoBpTimeGroup record in an appframe DataContainer, keyed by its column-name constants
 * and bound at class load to the ObjectType looked up by m_boName. Each column follows one
 * pattern: initX calls initProperty, setX and setXNull call set, getX reads get, and
 * getXInitialValue reads getOldObj, converting the result through DataType. Its TIME_ID column
 * uses the same key string as the one in BOBpTimeBean, and TIME_GROUP_ID is a second long column.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBoBpTimeGroupValue;

public class BoBpTimeGroupBean extends DataContainer implements DataContainerInterface, IBoBpTimeGroupValue
{
    private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BoBpTimeGroup";

    public BoBpTimeGroupBean() throws AIException
    {
        // Class initialization completes before any constructor runs, so S_TYPE is already looked
        // up here; a failed lookup means no instance can be created.
        super(S_TYPE);
    }

    /**
     * Key strings for the property map; a typo here would address a different property from the
     * one the getters read.
     */
    public static final String S_State = "STATE";
    public static final String S_TimeId = "TIME_ID";
    public static final String S_GroupName = "GROUP_NAME";
    public static final String S_Remarks = "REMARKS";
    public static final String S_TimeGroupId = "TIME_GROUP_ID";
    /**
     * 定义实体ObjectType
     */
    public static ObjectType S_TYPE = null;
    /**
     * Must stay below the S_TYPE declaration: static initializers run in textual order, so its
     * null initializer runs first and this assignment wins. Any factory exception becomes a
     * RuntimeException, which fails class initialization.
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
        // Always throws, keeping the ObjectType fixed after construction.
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

    public void initTimeId(long value)
    {
        // Boxed to Long because the container stores objects; getTimeId and getTimeIdInitialValue
        // turn it back into a long through DataType.getAsLong.
        initProperty(S_TimeId, new Long(value));
    }

    public void setTimeId(long value)
    {
        set(S_TimeId, new Long(value));
    }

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

    public void initGroupName(String value)
    {
        initProperty(S_GroupName, value);
    }

    public void setGroupName(String value)
    {
        set(S_GroupName, value);
    }

    public void setGroupNameNull()
    {
        set(S_GroupName, null);
    }

    public String getGroupName()
    {
        return DataType.getAsString(get(S_GroupName));
    }

    public String getGroupNameInitialValue()
    {
        return DataType.getAsString(getOldObj(S_GroupName));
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

    public void initTimeGroupId(long value)
    {
        initProperty(S_TimeGroupId, new Long(value));
    }

    public void setTimeGroupId(long value)
    {
        set(S_TimeGroupId, new Long(value));
    }

    /**
     * The only way to store null for TIME_GROUP_ID, since setTimeGroupId takes a primitive long.
     */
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
}
