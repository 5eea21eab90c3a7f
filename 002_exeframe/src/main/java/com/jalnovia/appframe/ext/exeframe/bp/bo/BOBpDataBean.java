/*
 * Typed accessor bean for the BOBpData business object, built on the appframe DataContainer. Every
 * value lives in the container under an uppercase column key, and the methods here only convert
 * between Java types and those entries. Each column has five methods: initX passes the value to
 * initProperty, setX and setXNull call set, getX converts the result of get, and getXInitialValue
 * converts the result of getOldObj. The object type is looked up once when the class loads and is
 * shared by every instance.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataValue;

import java.sql.Timestamp;

public class BOBpDataBean extends DataContainer implements DataContainerInterface,IBOBpDataValue
{
    /**
     * Business object name handed to the object type factory in the static block; every instance
     * is built on the type resolved from it.
     */
    private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpData" ;

	/**
	 * Column keys used as property names in every get, set, initProperty and getOldObj call below.
	 * Because they are public, callers can also read the container generically by key.
	 */
	public static final String S_State = "STATE" ;
	public static final String S_UpdateDate = "UPDATE_DATE" ;
	public static final String S_ProcessRegionId = "PROCESS_REGION_ID" ;
	public static final String S_DataInitSum = "DATA_INIT_SUM" ;
	public static final String S_Priority = "PRIORITY" ;
	public static final String S_Remarks = "REMARKS" ;
	public static final String S_CreateDate = "CREATE_DATE" ;
	public static final String S_DataErrorSum = "DATA_ERROR_SUM" ;
	public static final String S_FileId = "FILE_ID" ;
	public static final String S_DataId = "DATA_ID" ;
	public static final String S_DataSuccessSum = "DATA_SUCCESS_SUM" ;
	public static final String S_ProcessOrgId = "PROCESS_ORG_ID" ;
	public static final String S_StatusNotify = "STATUS_NOTIFY" ;
	public static final String S_ProcessOpId = "PROCESS_OP_ID" ;
	public static final String S_TemplateCode = "TEMPLATE_CODE" ;

    /**
     * Resolved once in the static block and passed to each constructor, so all instances share one
     * ObjectType.
     */
    public static ObjectType S_TYPE = null;

    static {
    	 // A factory failure is rethrown unchecked from the static initializer, so loading the
    	 // class fails with ExceptionInInitializerError and no bean can be created.
    	 try {
        	S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public BOBpDataBean() throws AIException
    {
        super(S_TYPE);
    }

    public static ObjectType getObjectTypeStatic() throws AIException
    {
        return S_TYPE;
    }
    /**
     * Always throws, so the type fixed by the constructor cannot be swapped afterwards.
     */
    public void setObjectType(ObjectType value) throws AIException
    {
        throw new AIException("Cannot reset ObjectType");
    }

    /**
     * The String columns are STATE, PROCESS_REGION_ID, REMARKS, STATUS_NOTIFY and TEMPLATE_CODE.
     * Each is stored as given and read back through DataType.getAsString.
     */
    public void initState(String value)
    {
        initProperty(S_State,value);
    }
    public void setState(String value)
    {
        set(S_State,value);
    }
    /**
     * Every Null method stores a null entry through set. What the typed getter then returns
     * depends on how DataType converts null.
     */
    public void setStateNull()
    {
        set(S_State,null);
    }
    public String getState()
    {
        return (String)DataType.getAsString(get(S_State));
    }
    /**
     * Reads the entry through getOldObj instead of get, using the same String conversion as
     * getState.
     */
    public String getStateInitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_State));
    }
    /**
     * UPDATE_DATE and CREATE_DATE are Timestamp columns. They are stored as given and read back
     * through DataType.getAsDateTime with a cast to Timestamp.
     */
    public void initUpdateDate(Timestamp value)
    {
        initProperty(S_UpdateDate,value);
    }
    public void setUpdateDate(Timestamp value)
    {
        set(S_UpdateDate,value);
    }
    public void setUpdateDateNull()
    {
        set(S_UpdateDate,null);
    }
    public Timestamp getUpdateDate()
    {
        return (Timestamp)DataType.getAsDateTime(get(S_UpdateDate));
    }
    public Timestamp getUpdateDateInitialValue()
    {
        return (Timestamp)DataType.getAsDateTime(getOldObj(S_UpdateDate));
    }
    public void initProcessRegionId(String value)
    {
        initProperty(S_ProcessRegionId,value);
    }
    public void setProcessRegionId(String value)
    {
        set(S_ProcessRegionId,value);
    }
    public void setProcessRegionIdNull()
    {
        set(S_ProcessRegionId,null);
    }
    public String getProcessRegionId()
    {
        return (String)DataType.getAsString(get(S_ProcessRegionId));
    }
    public String getProcessRegionIdInitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_ProcessRegionId));
    }
    /**
     * Long values are boxed into Long because the container holds objects. The same pattern covers
     * DATA_ERROR_SUM, FILE_ID, DATA_ID, DATA_SUCCESS_SUM, PROCESS_ORG_ID and PROCESS_OP_ID.
     */
    public void initDataInitSum(long value)
    {
        initProperty(S_DataInitSum,new Long(value));
    }
    public void setDataInitSum(long value)
    {
        set(S_DataInitSum,new Long(value));
    }
    public void setDataInitSumNull()
    {
        set(S_DataInitSum,null);
    }
    /**
     * The getAsLong result is cast to a primitive long, so this getter never returns null.
     */
    public long getDataInitSum()
    {
        return (long)DataType.getAsLong(get(S_DataInitSum));
    }
    public long getDataInitSumInitialValue()
    {
        return (long)DataType.getAsLong(getOldObj(S_DataInitSum));
    }
    /**
     * PRIORITY is the only int column: it is boxed into Integer and read back through
     * DataType.getAsInt.
     */
    public void initPriority(int value)
    {
        initProperty(S_Priority,new Integer(value));
    }
    public void setPriority(int value)
    {
        set(S_Priority,new Integer(value));
    }
    public void setPriorityNull()
    {
        set(S_Priority,null);
    }
    public int getPriority()
    {
        return (int)DataType.getAsInt(get(S_Priority));
    }
    public int getPriorityInitialValue()
    {
        return (int)DataType.getAsInt(getOldObj(S_Priority));
    }
    public void initRemarks(String value)
    {
        initProperty(S_Remarks,value);
    }
    public void setRemarks(String value)
    {
        set(S_Remarks,value);
    }
    public void setRemarksNull()
    {
        set(S_Remarks,null);
    }
    public String getRemarks()
    {
        return (String)DataType.getAsString(get(S_Remarks));
    }
    public String getRemarksInitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_Remarks));
    }
    public void initCreateDate(Timestamp value)
    {
        initProperty(S_CreateDate,value);
    }
    public void setCreateDate(Timestamp value)
    {
        set(S_CreateDate,value);
    }
    public void setCreateDateNull()
    {
        set(S_CreateDate,null);
    }
    /**
     * Same conversion as getUpdateDate, applied to the CREATE_DATE entry.
     */
    public Timestamp getCreateDate()
    {
        return (Timestamp)DataType.getAsDateTime(get(S_CreateDate));
    }
    public Timestamp getCreateDateInitialValue()
    {
        return (Timestamp)DataType.getAsDateTime(getOldObj(S_CreateDate));
    }
    public void initDataErrorSum(long value)
    {
        initProperty(S_DataErrorSum,new Long(value));
    }
    public void setDataErrorSum(long value)
    {
        set(S_DataErrorSum,new Long(value));
    }
    public void setDataErrorSumNull()
    {
        set(S_DataErrorSum,null);
    }
    public long getDataErrorSum()
    {
        return (long)DataType.getAsLong(get(S_DataErrorSum));
    }
    public long getDataErrorSumInitialValue()
    {
        return (long)DataType.getAsLong(getOldObj(S_DataErrorSum));
    }
    /**
     * FILE_ID is the same key string that BOBpDataBusiParaBean uses for its FileId.
     */
    public void initFileId(long value)
    {
        initProperty(S_FileId,new Long(value));
    }
    public void setFileId(long value)
    {
        set(S_FileId,new Long(value));
    }
    public void setFileIdNull()
    {
        set(S_FileId,null);
    }
    public long getFileId()
    {
        return (long)DataType.getAsLong(get(S_FileId));
    }
    public long getFileIdInitialValue()
    {
        return (long)DataType.getAsLong(getOldObj(S_FileId));
    }
    public void initDataId(long value)
    {
        initProperty(S_DataId,new Long(value));
    }
    public void setDataId(long value)
    {
        set(S_DataId,new Long(value));
    }
    public void setDataIdNull()
    {
        set(S_DataId,null);
    }
    public long getDataId()
    {
        return (long)DataType.getAsLong(get(S_DataId));
    }
    public long getDataIdInitialValue()
    {
        return (long)DataType.getAsLong(getOldObj(S_DataId));
    }
    public void initDataSuccessSum(long value)
    {
        initProperty(S_DataSuccessSum,new Long(value));
    }
    public void setDataSuccessSum(long value)
    {
        set(S_DataSuccessSum,new Long(value));
    }
    public void setDataSuccessSumNull()
    {
        set(S_DataSuccessSum,null);
    }
    /**
     * DATA_SUCCESS_SUM, DATA_ERROR_SUM and DATA_INIT_SUM are set independently; these accessors do
     * not derive one from another.
     */
    public long getDataSuccessSum()
    {
        return (long)DataType.getAsLong(get(S_DataSuccessSum));
    }
    public long getDataSuccessSumInitialValue()
    {
        return (long)DataType.getAsLong(getOldObj(S_DataSuccessSum));
    }
    public void initProcessOrgId(long value)
    {
        initProperty(S_ProcessOrgId,new Long(value));
    }
    public void setProcessOrgId(long value)
    {
        set(S_ProcessOrgId,new Long(value));
    }
    public void setProcessOrgIdNull()
    {
        set(S_ProcessOrgId,null);
    }
    public long getProcessOrgId()
    {
        return (long)DataType.getAsLong(get(S_ProcessOrgId));
    }
    public long getProcessOrgIdInitialValue()
    {
        return (long)DataType.getAsLong(getOldObj(S_ProcessOrgId));
    }
    public void initStatusNotify(String value)
    {
        initProperty(S_StatusNotify,value);
    }
    public void setStatusNotify(String value)
    {
        set(S_StatusNotify,value);
    }
    public void setStatusNotifyNull()
    {
        set(S_StatusNotify,null);
    }
    public String getStatusNotify()
    {
        return (String)DataType.getAsString(get(S_StatusNotify));
    }
    public String getStatusNotifyInitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_StatusNotify));
    }
    public void initProcessOpId(long value)
    {
        initProperty(S_ProcessOpId,new Long(value));
    }
    public void setProcessOpId(long value)
    {
        set(S_ProcessOpId,new Long(value));
    }
    public void setProcessOpIdNull()
    {
        set(S_ProcessOpId,null);
    }
    public long getProcessOpId()
    {
        return (long)DataType.getAsLong(get(S_ProcessOpId));
    }
    public long getProcessOpIdInitialValue()
    {
        return (long)DataType.getAsLong(getOldObj(S_ProcessOpId));
    }
    /**
     * TEMPLATE_CODE follows the String pattern, stored as given and read through getAsString.
     */
    public void initTemplateCode(String value)
    {
        initProperty(S_TemplateCode,value);
    }
    public void setTemplateCode(String value)
    {
        set(S_TemplateCode,value);
    }
    public void setTemplateCodeNull()
    {
        set(S_TemplateCode,null);
    }
    public String getTemplateCode()
    {
        return (String)DataType.getAsString(get(S_TemplateCode));
    }
    /**
     * Like every InitialValue getter, this reads getOldObj rather than get.
     */
    public String getTemplateCodeInitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_TemplateCode));
    }
}
