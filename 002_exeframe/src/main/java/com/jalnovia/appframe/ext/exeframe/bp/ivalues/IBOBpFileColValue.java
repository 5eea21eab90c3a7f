/*
 * Declares the property contract for one column definition of a file format: seven key-name
 * constants with matching getter and setter pairs over the inherited data-structure interface. A
 * definition carries the FORMAT_ID of its format, and its COL_ID is the key name that stored
 * column values carry.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 文件格式列定义信息BO ValueObject接口
 * 
 */
public interface IBOBpFileColValue extends DataStructInterface
{

    public static final String S_State = "STATE";

    public static final String S_FormatId = "FORMAT_ID";

    /**
     * IS_KEY is a String rather than a boolean, so how true and false are spelled is left to
     * callers.
     */
    public static final String S_IsKey = "IS_KEY";

    public static final String S_Remarks = "REMARKS";

    public static final String S_ColPosition = "COL_POSITION";

    public static final String S_ColName = "COL_NAME";

    public static final String S_ColId = "COL_ID";

    public String getState();

    public long getFormatId();

    public String getIsKey();

    public String getRemarks();

    public int getColPosition();

    public String getColName();

    public long getColId();

    public void setState(String state);

    public void setFormatId(long formatId);

    public void setIsKey(String isKey);

    public void setRemarks(String remarks);

    public void setColPosition(int colPosition);

    public void setColName(String colName);

    public void setColId(long colId);

}
