/*
 * Declares the property contract for a file format: seven key-name constants with matching getter
 * and setter pairs over the inherited data-structure interface. FORMAT_ID is the key name shared
 * with column definitions and templates, beside a row separator, column separator, escape
 * character and column count.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 文件格式信息定义BO ValueObject接口
 * 
 */
public interface IBOBpFileFormatValue extends DataStructInterface
{

    public static final String S_State = "STATE";

    public static final String S_FormatId = "FORMAT_ID";

    /**
     * The separators and the escape character are Strings, so each can be longer than one
     * character or null.
     */
    public static final String S_RowSplit = "ROW_SPLIT";

    public static final String S_ColCount = "COL_COUNT";

    public static final String S_ColSplit = "COL_SPLIT";

    public static final String S_EscapeChar = "ESCAPE_CHAR";

    public static final String S_Remarks = "REMARKS";

    public String getState();

    public long getFormatId();

    public String getRowSplit();

    public int getColCount();

    public String getColSplit();

    public String getEscapeChar();

    public String getRemarks();

    public void setState(String state);

    public void setFormatId(long formatId);

    public void setRowSplit(String rowSplit);

    public void setColCount(int colCount);

    public void setColSplit(String colSplit);

    public void setEscapeChar(String escapeChar);

    public void setRemarks(String remarks);

}
