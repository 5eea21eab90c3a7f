/*
 * Holds one status record as a typed view over an appframe DataContainer: data, file, status,
 * operator and org ids, a status name and description, and a creation timestamp. It uses the same
 * layout as the FTP bean. Each column is keyed by name and has init, set, setNull, get and
 * InitialValue accessors, which route through initProperty, set, get and getOldObj and convert
 * with DataType. The object type is resolved at class load and cannot be reset.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpStatusValue;

@SuppressWarnings("serial")
public class BOBpStatusBean extends DataContainer implements DataContainerInterface, IBOBpStatusValue
{
    /**
     * The factory resolves this name in the static block, and every instance depends on that
     * lookup succeeding.
     */
    private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpStatus";

    /**
     * The accessors use their own string literals rather than these constants, so a key must be
     * changed in both places.
     */
    public static final String S_DataId = "DATA_ID";

    public static final String S_OpId = "OP_ID";

    public static final String S_OrgId = "ORG_ID";

    public static final String S_StatusDesc = "STATUS_DESC";

    public static final String S_StatusName = "STATUS_NAME";

    public static final String S_CreateDate = "CREATE_DATE";

    public static final String S_StatusId = "STATUS_ID";

    public static final String S_FileId = "FILE_ID";

    public static ObjectType S_TYPE = null;

    /**
     * If resolution fails, the RuntimeException escapes class initialization, so the class cannot
     * be loaded and no bean can be constructed.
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

    public BOBpStatusBean() throws AIException
    {
        // Every instance is created with the single shared S_TYPE.
        super(S_TYPE);
    }

    public static ObjectType getObjectTypeStatic() throws AIException
    {
        return S_TYPE;
    }

    /**
     * Always throws, so the type passed to the superclass in the constructor cannot be changed
     * later.
     */
    public void setObjectType(ObjectType value) throws AIException
    {
        throw new AIException("Cannot reset ObjectType");
    }

    /**
     * The long is boxed into a Long, which getDataId converts back through DataType.getAsLong. For
     * example, initDataId(7) followed by getDataId returns 7.
     */
    public void initDataId(long value)
    {
        this.initProperty("DATA_ID", new Long(value));
    }

    public void setDataId(long value)
    {
        this.set("DATA_ID", new Long(value));
    }

    /**
     * Numeric columns take primitives in their setters, so these Null variants are the only way to
     * store null in them.
     */
    public void setDataIdNull()
    {
        this.set("DATA_ID", null);
    }

    public long getDataId()
    {
        return DataType.getAsLong(this.get("DATA_ID"));
    }

    public long getDataIdInitialValue()
    {
        return DataType.getAsLong(this.getOldObj("DATA_ID"));
    }

    public void initOpId(long value)
    {
        this.initProperty("OP_ID", new Long(value));
    }

    public void setOpId(long value)
    {
        this.set("OP_ID", new Long(value));
    }

    public void setOpIdNull()
    {
        this.set("OP_ID", null);
    }

    public long getOpId()
    {
        return DataType.getAsLong(this.get("OP_ID"));
    }

    public long getOpIdInitialValue()
    {
        return DataType.getAsLong(this.getOldObj("OP_ID"));
    }

    public void initOrgId(long value)
    {
        this.initProperty("ORG_ID", new Long(value));
    }

    public void setOrgId(long value)
    {
        this.set("ORG_ID", new Long(value));
    }

    public void setOrgIdNull()
    {
        this.set("ORG_ID", null);
    }

    public long getOrgId()
    {
        return DataType.getAsLong(this.get("ORG_ID"));
    }

    public long getOrgIdInitialValue()
    {
        return DataType.getAsLong(this.getOldObj("ORG_ID"));
    }

    public void initStatusDesc(String value)
    {
        this.initProperty("STATUS_DESC", value);
    }

    public void setStatusDesc(String value)
    {
        this.set("STATUS_DESC", value);
    }

    public void setStatusDescNull()
    {
        this.set("STATUS_DESC", null);
    }

    public String getStatusDesc()
    {
        return DataType.getAsString(this.get("STATUS_DESC"));
    }

    public String getStatusDescInitialValue()
    {
        return DataType.getAsString(this.getOldObj("STATUS_DESC"));
    }

    public void initStatusName(String value)
    {
        this.initProperty("STATUS_NAME", value);
    }

    public void setStatusName(String value)
    {
        this.set("STATUS_NAME", value);
    }

    public void setStatusNameNull()
    {
        this.set("STATUS_NAME", null);
    }

    public String getStatusName()
    {
        return DataType.getAsString(this.get("STATUS_NAME"));
    }

    public String getStatusNameInitialValue()
    {
        return DataType.getAsString(this.getOldObj("STATUS_NAME"));
    }

    /**
     * Timestamps are stored as given, without boxing or conversion, and are read back through
     * DataType.getAsDateTime.
     */
    public void initCreateDate(java.sql.Timestamp value)
    {
        this.initProperty("CREATE_DATE", value);
    }

    public void setCreateDate(java.sql.Timestamp value)
    {
        this.set("CREATE_DATE", value);
    }

    public void setCreateDateNull()
    {
        this.set("CREATE_DATE", null);
    }

    public java.sql.Timestamp getCreateDate()
    {
        return DataType.getAsDateTime(this.get("CREATE_DATE"));
    }

    public java.sql.Timestamp getCreateDateInitialValue()
    {
        return DataType.getAsDateTime(this.getOldObj("CREATE_DATE"));
    }

    /**
     * STATUS_ID goes through initProperty here and through set in setStatusId, and each path is
     * read back by a different getter.
     */
    public void initStatusId(long value)
    {
        this.initProperty("STATUS_ID", new Long(value));
    }

    public void setStatusId(long value)
    {
        this.set("STATUS_ID", new Long(value));
    }

    public void setStatusIdNull()
    {
        this.set("STATUS_ID", null);
    }

    public long getStatusId()
    {
        return DataType.getAsLong(this.get("STATUS_ID"));
    }

    public long getStatusIdInitialValue()
    {
        return DataType.getAsLong(this.getOldObj("STATUS_ID"));
    }

    public void initFileId(long value)
    {
        this.initProperty("FILE_ID", new Long(value));
    }

    public void setFileId(long value)
    {
        this.set("FILE_ID", new Long(value));
    }

    /**
     * Clears FILE_ID, which setFileId cannot do because it takes a primitive long.
     */
    public void setFileIdNull()
    {
        this.set("FILE_ID", null);
    }

    public long getFileId()
    {
        return DataType.getAsLong(this.get("FILE_ID"));
    }

    /**
     * Reads getOldObj rather than get, so it can report a different value from getFileId on the
     * same bean.
     */
    public long getFileIdInitialValue()
    {
        return DataType.getAsLong(this.getOldObj("FILE_ID"));
    }

}
