/*
 * A DataContainer typed by the BOCfgMsgConnSession object type, which is looked up once when the
 * class loads. Each accessor reads or writes one attribute by the key constants from
 * IBOCfgMsgConnSessionValue and converts the stored value through DataType.
 * BOCfgMsgConnSessionEngine loads and saves these beans through BOStore.
 */
package com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.ivalues.IBOCfgMsgConnSessionValue;

import java.sql.Timestamp;

/**
 * Row container for the BOCfgMsgConnSession business object: which message server an operator's
 * connection session is bound to, and from when until when.
 */
@SuppressWarnings("serial")
public class BOCfgMsgConnSessionBean extends DataContainer implements DataContainerInterface, IBOCfgMsgConnSessionValue
{
    /**
     * The full business-object name that the object type factory resolves into S_TYPE.
     */
    private static String m_boName = "com.jalnovia.appframe.ext.exeframe.msg.query.datastruct.bo.BOCfgMsgConnSession";

    public static ObjectType S_TYPE = null;

    /**
     * Runs once at class load. A failed lookup is rethrown unchecked, so the class fails to
     * initialise and no bean can be built with a null type.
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

    public BOCfgMsgConnSessionBean() throws AIException
    {
        // Passes S_TYPE so the container knows the table and the attributes this bean holds.
        super(S_TYPE);
    }

    public static ObjectType getObjectTypeStatic() throws AIException
    {
        return S_TYPE;
    }

    public void setState(String value)
    {
        this.set(S_State, value);
    }

    public String getState()
    {
        return DataType.getAsString(this.get(S_State));
    }

    public void setSessionId(long value)
    {
        // The container stores objects, so the primitive id is boxed into a Long.
        this.set(S_SessionId, new Long(value));
    }

    public long getSessionId()
    {
        // Reads the stored object back as a long through DataType.getAsLong, undoing the boxing
        // done in setSessionId.
        return DataType.getAsLong(this.get(S_SessionId));
    }

    public void setOpId(long value)
    {
        this.set(S_OpId, new Long(value));
    }

    public long getOpId()
    {
        return DataType.getAsLong(this.get(S_OpId));
    }

    public void setExpireDate(Timestamp value)
    {
        this.set(S_ExpireDate, value);
    }

    public Timestamp getExpireDate()
    {
        return DataType.getAsDateTime(this.get(S_ExpireDate));
    }

    public void setServerId(long value)
    {
        this.set(S_ServerId, new Long(value));
    }

    public long getServerId()
    {
        return DataType.getAsLong(this.get(S_ServerId));
    }

    public void setEffectDate(Timestamp value)
    {
        this.set(S_EffectDate, value);
    }

    public Timestamp getEffectDate()
    {
        return DataType.getAsDateTime(this.get(S_EffectDate));
    }

    public void setRemark(String value)
    {
        this.set(S_Remark, value);
    }

    public String getRemark()
    {
        return DataType.getAsString(this.get(S_Remark));
    }
}
