/*
 * Declares the property contract for one column value within one line of a file's data: nine
 * key-name constants with matching getter and setter pairs over the inherited data-structure
 * interface. A value is placed by DATA_ID, DATA_LINE_ID and COL_ID, key names that also appear on
 * the data, line and column-definition interfaces.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * 文件数据信息列值BO ValueObject接口
 */
public interface IBOBpDataColValue extends DataStructInterface
{

    public static final String S_DataColId = "DATA_COL_ID";

    public static final String S_State = "STATE";

    public static final String S_DataId = "DATA_ID";

    public static final String S_UpdateDate = "UPDATE_DATE";

    public static final String S_DataLineId = "DATA_LINE_ID";

    public static final String S_Remarks = "REMARKS";

    /**
     * COL_VALUE is held as text whatever the column holds, so any conversion is up to the caller.
     */
    public static final String S_ColValue = "COL_VALUE";

    public static final String S_ColId = "COL_ID";

    public static final String S_CreateDate = "CREATE_DATE";

    public long getDataColId();

    public String getState();

    public long getDataId();

    /**
     * The two dates are Timestamp references and can be null, unlike the primitive long ids.
     */
    public Timestamp getUpdateDate();

    public long getDataLineId();

    public String getRemarks();

    public String getColValue();

    public long getColId();

    public Timestamp getCreateDate();

    public void setDataColId(long dataColId);

    public void setState(String state);

    public void setDataId(long dataId);

    public void setUpdateDate(Timestamp updateDate);

    public void setDataLineId(long dataLineId);

    public void setRemarks(String remarks);

    public void setColValue(String colValue);

    public void setColId(long colId);

    public void setCreateDate(Timestamp createDate);

}
