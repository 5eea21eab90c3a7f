/*
 * Declares the property contract for a business-parameter record: twelve key-name constants, each
 * paired with a getter and setter of the same stem, on top of the inherited data-structure
 * interface. Eight generic text slots, PARA_VAL1 through PARA_VAL8, carry the values, and their
 * meaning is not fixed by this interface.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * Bp过程处理业务参数信息BO ValueObject接口
 */
public interface IBOBpDataBusiParaValue extends DataStructInterface
{

    public static final String S_State = "STATE";

    public static final String S_ParaVal6 = "PARA_VAL6";

    public static final String S_ParaVal4 = "PARA_VAL4";

    public static final String S_ParaVal8 = "PARA_VAL8";

    public static final String S_Remarks = "REMARKS";

    /**
     * PARA_ID and FILE_ID are primitive longs, so neither can be null, unlike the String slots.
     */
    public static final String S_ParaId = "PARA_ID";

    public static final String S_ParaVal3 = "PARA_VAL3";

    public static final String S_ParaVal5 = "PARA_VAL5";

    public static final String S_ParaVal7 = "PARA_VAL7";

    public static final String S_ParaVal1 = "PARA_VAL1";

    public static final String S_ParaVal2 = "PARA_VAL2";

    /**
     * FILE_ID is the same key name that the file, data and status records in this package carry.
     */
    public static final String S_FileId = "FILE_ID";

    public String getState();

    public String getParaVal6();

    public String getParaVal4();

    public String getParaVal8();

    public String getRemarks();

    public long getParaId();

    public String getParaVal3();

    public String getParaVal5();

    public String getParaVal7();

    public String getParaVal1();

    public String getParaVal2();

    public long getFileId();

    public void setState(String state);

    public void setParaVal6(String paraVal6);

    public void setParaVal4(String paraVal4);

    public void setParaVal8(String paraVal8);

    public void setRemarks(String remarks);

    public void setParaId(long paraId);

    public void setParaVal3(String paraVal3);

    public void setParaVal5(String paraVal5);

    public void setParaVal7(String paraVal7);

    public void setParaVal1(String paraVal1);

    public void setParaVal2(String paraVal2);

    public void setFileId(long fileId);

}
