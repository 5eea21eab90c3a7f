/*
 * Typed accessor bean for the BOBpDataBusiPara business object, built on the appframe
 * DataContainer. It holds eight text parameter columns, PARA_VAL1 to PARA_VAL8, plus STATE,
 * REMARKS and the long columns PARA_ID and FILE_ID. Each column has five methods: initX calls
 * initProperty, setX and setXNull call set, getX converts the result of get, and getXInitialValue
 * converts the result of getOldObj. The ObjectType is resolved once at class load and shared by
 * all instances.
 */
package com.jalnovia.appframe.ext.exeframe.bp.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.AIException;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataBusiParaValue;

public class BOBpDataBusiParaBean extends DataContainer implements DataContainerInterface,IBOBpDataBusiParaValue
{
    /**
     * Name resolved by the object type factory in the static block; every instance is built on
     * that type.
     */
    private static String m_boName = "com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataBusiPara" ;

	/**
	 * The keys are declared out of numeric order. This has no effect, since every access goes by
	 * key string.
	 */
	public static final String S_State = "STATE" ;
	public static final String S_ParaVal6 = "PARA_VAL6" ;
	public static final String S_ParaVal4 = "PARA_VAL4" ;
	public static final String S_ParaVal8 = "PARA_VAL8" ;
	public static final String S_Remarks = "REMARKS" ;
	public static final String S_ParaId = "PARA_ID" ;
	public static final String S_ParaVal3 = "PARA_VAL3" ;
	public static final String S_ParaVal5 = "PARA_VAL5" ;
	public static final String S_ParaVal7 = "PARA_VAL7" ;
	public static final String S_ParaVal1 = "PARA_VAL1" ;
	public static final String S_ParaVal2 = "PARA_VAL2" ;
	public static final String S_FileId = "FILE_ID" ;

    /**
     * Set once by the static block and passed to each constructor, so all instances share it.
     */
    public static ObjectType S_TYPE = null;

    static {
    	 // Any factory failure is rethrown unchecked, so class initialization fails and the bean
    	 // cannot be constructed.
    	 try {
        	S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public BOBpDataBusiParaBean() throws AIException
    {
        super(S_TYPE);
    }

    public static ObjectType getObjectTypeStatic() throws AIException
    {
        return S_TYPE;
    }
    /**
     * Always throws, so the type chosen in the constructor stays fixed.
     */
    public void setObjectType(ObjectType value) throws AIException
    {
        throw new AIException("Cannot reset ObjectType");
    }

    /**
     * STATE and REMARKS are String columns, stored as given and read back through
     * DataType.getAsString.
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
     * Null methods store a null entry through set rather than removing the key.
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
     * Reads getOldObj instead of get, using the same String conversion as getState.
     */
    public String getStateInitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_State));
    }
    /**
     * All eight ParaVal columns are Strings stored as given and read through getAsString. The bean
     * attaches no meaning to them beyond their number.
     */
    public void initParaVal6(String value)
    {
        initProperty(S_ParaVal6,value);
    }
    public void setParaVal6(String value)
    {
        set(S_ParaVal6,value);
    }
    public void setParaVal6Null()
    {
        set(S_ParaVal6,null);
    }
    public String getParaVal6()
    {
        return (String)DataType.getAsString(get(S_ParaVal6));
    }
    public String getParaVal6InitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_ParaVal6));
    }
    public void initParaVal4(String value)
    {
        initProperty(S_ParaVal4,value);
    }
    public void setParaVal4(String value)
    {
        set(S_ParaVal4,value);
    }
    public void setParaVal4Null()
    {
        set(S_ParaVal4,null);
    }
    public String getParaVal4()
    {
        return (String)DataType.getAsString(get(S_ParaVal4));
    }
    public String getParaVal4InitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_ParaVal4));
    }
    public void initParaVal8(String value)
    {
        initProperty(S_ParaVal8,value);
    }
    public void setParaVal8(String value)
    {
        set(S_ParaVal8,value);
    }
    public void setParaVal8Null()
    {
        set(S_ParaVal8,null);
    }
    public String getParaVal8()
    {
        return (String)DataType.getAsString(get(S_ParaVal8));
    }
    public String getParaVal8InitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_ParaVal8));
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
    /**
     * PARA_ID and FILE_ID are the only numeric columns. They are boxed into Long for storage and
     * cast back to a primitive long on read.
     */
    public void initParaId(long value)
    {
        initProperty(S_ParaId,new Long(value));
    }
    public void setParaId(long value)
    {
        set(S_ParaId,new Long(value));
    }
    public void setParaIdNull()
    {
        set(S_ParaId,null);
    }
    public long getParaId()
    {
        // The cast to primitive long means this getter never returns null.
        return (long)DataType.getAsLong(get(S_ParaId));
    }
    public long getParaIdInitialValue()
    {
        return (long)DataType.getAsLong(getOldObj(S_ParaId));
    }
    public void initParaVal3(String value)
    {
        initProperty(S_ParaVal3,value);
    }
    public void setParaVal3(String value)
    {
        set(S_ParaVal3,value);
    }
    public void setParaVal3Null()
    {
        set(S_ParaVal3,null);
    }
    public String getParaVal3()
    {
        return (String)DataType.getAsString(get(S_ParaVal3));
    }
    public String getParaVal3InitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_ParaVal3));
    }
    public void initParaVal5(String value)
    {
        initProperty(S_ParaVal5,value);
    }
    public void setParaVal5(String value)
    {
        set(S_ParaVal5,value);
    }
    public void setParaVal5Null()
    {
        set(S_ParaVal5,null);
    }
    public String getParaVal5()
    {
        return (String)DataType.getAsString(get(S_ParaVal5));
    }
    public String getParaVal5InitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_ParaVal5));
    }
    public void initParaVal7(String value)
    {
        initProperty(S_ParaVal7,value);
    }
    public void setParaVal7(String value)
    {
        set(S_ParaVal7,value);
    }
    public void setParaVal7Null()
    {
        set(S_ParaVal7,null);
    }
    public String getParaVal7()
    {
        return (String)DataType.getAsString(get(S_ParaVal7));
    }
    public String getParaVal7InitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_ParaVal7));
    }
    public void initParaVal1(String value)
    {
        initProperty(S_ParaVal1,value);
    }
    public void setParaVal1(String value)
    {
        set(S_ParaVal1,value);
    }
    public void setParaVal1Null()
    {
        set(S_ParaVal1,null);
    }
    public String getParaVal1()
    {
        return (String)DataType.getAsString(get(S_ParaVal1));
    }
    public String getParaVal1InitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_ParaVal1));
    }
    public void initParaVal2(String value)
    {
        initProperty(S_ParaVal2,value);
    }
    public void setParaVal2(String value)
    {
        set(S_ParaVal2,value);
    }
    public void setParaVal2Null()
    {
        set(S_ParaVal2,null);
    }
    public String getParaVal2()
    {
        return (String)DataType.getAsString(get(S_ParaVal2));
    }
    public String getParaVal2InitialValue()
    {
        return (String)DataType.getAsString(getOldObj(S_ParaVal2));
    }
    /**
     * Uses the key FILE_ID, the same string BOBpDataBean uses for its FileId.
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
        // Reads the FILE_ID entry through getOldObj with the same long conversion as getFileId.
        return (long)DataType.getAsLong(getOldObj(S_FileId));
    }
}
