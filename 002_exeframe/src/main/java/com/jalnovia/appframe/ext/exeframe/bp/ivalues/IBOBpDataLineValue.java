/*
 * Declares the property contract for one line of a file's data: thirteen key-name constants with
 * matching getter and setter pairs over the inherited data-structure interface. A line carries the
 * DATA_ID of its data record and is named by DATA_LINE_ID, the key name that column values also
 * carry. It repeats the template code, priority and processing region, org and operator fields
 * found on the data and template records.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * 文件数据基本信息BO ValueObject接口
 */
public interface IBOBpDataLineValue extends DataStructInterface
{

    public static final String S_State = "STATE";

    public static final String S_UpdateDate = "UPDATE_DATE";

    public static final String S_ProcessRegionId = "PROCESS_REGION_ID";

    public static final String S_Priority = "PRIORITY";

    public static final String S_Remarks = "REMARKS";

    public static final String S_CreateDate = "CREATE_DATE";

    /**
     * LINENUM is a long, so line numbers are not bound to the int range.
     */
    public static final String S_Linenum = "LINENUM";

    public static final String S_DataId = "DATA_ID";

    public static final String S_KeyData = "KEY_DATA";

    public static final String S_DataLineId = "DATA_LINE_ID";

    public static final String S_ProcessOrgId = "PROCESS_ORG_ID";

    public static final String S_ProcessOpId = "PROCESS_OP_ID";

    public static final String S_TemplateCode = "TEMPLATE_CODE";

    public String getState();

    public Timestamp getUpdateDate();

    /**
     * The processing region id is text, while the org and operator ids below are primitive longs,
     * so the two kinds cannot be swapped without conversion.
     */
    public String getProcessRegionId();

    public int getPriority();

    public String getRemarks();

    public Timestamp getCreateDate();

    public long getLinenum();

    public long getDataId();

    public String getKeyData();

    public long getDataLineId();

    public long getProcessOrgId();

    public long getProcessOpId();

    public String getTemplateCode();

    public void setState(String state);

    public void setUpdateDate(Timestamp updateDate);

    public void setProcessRegionId(String processRegionId);

    public void setPriority(int priority);

    public void setRemarks(String remarks);

    public void setCreateDate(Timestamp createDate);

    public void setLinenum(long linenum);

    public void setDataId(long dataId);

    public void setKeyData(String keyData);

    public void setDataLineId(long dataLineId);

    public void setProcessOrgId(long processOrgId);

    public void setProcessOpId(long processOpId);

    public void setTemplateCode(String templateCode);

}
