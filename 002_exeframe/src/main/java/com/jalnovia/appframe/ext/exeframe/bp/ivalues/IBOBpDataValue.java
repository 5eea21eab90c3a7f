/*
 * Declares the property contract for a file's data record: fifteen key-name constants with
 * matching getter and setter pairs over the inherited data-structure interface. It carries the
 * FILE_ID of its file, and its DATA_ID is the key name that lines, column values and status
 * entries also carry. Beside the template, priority and processing owner fields it holds three
 * long counters named like the FILE_* sums on the file record.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * 文件数据BO ValueObject接口
 */
public interface IBOBpDataValue extends DataStructInterface
{

    public static final String S_State = "STATE";

    public static final String S_UpdateDate = "UPDATE_DATE";

    public static final String S_ProcessRegionId = "PROCESS_REGION_ID";

    /**
     * The initial, success and error sums are independent primitive longs: the setters accept init
     * 100, success 97, error 3 just as they accept values that do not add up.
     */
    public static final String S_DataInitSum = "DATA_INIT_SUM";

    public static final String S_Priority = "PRIORITY";

    public static final String S_Remarks = "REMARKS";

    public static final String S_CreateDate = "CREATE_DATE";

    public static final String S_DataErrorSum = "DATA_ERROR_SUM";

    public static final String S_FileId = "FILE_ID";

    public static final String S_DataId = "DATA_ID";

    public static final String S_DataSuccessSum = "DATA_SUCCESS_SUM";

    public static final String S_ProcessOrgId = "PROCESS_ORG_ID";

    /**
     * STATUS_NOTIFY is a String, and the values it may take are not defined by this interface.
     */
    public static final String S_StatusNotify = "STATUS_NOTIFY";

    public static final String S_ProcessOpId = "PROCESS_OP_ID";

    public static final String S_TemplateCode = "TEMPLATE_CODE";

    public String getState();

    public Timestamp getUpdateDate();

    public String getProcessRegionId();

    public long getDataInitSum();

    public int getPriority();

    public String getRemarks();

    public Timestamp getCreateDate();

    public long getDataErrorSum();

    public long getFileId();

    public long getDataId();

    public long getDataSuccessSum();

    public long getProcessOrgId();

    public String getStatusNotify();

    public long getProcessOpId();

    public String getTemplateCode();

    public void setState(String state);

    public void setUpdateDate(Timestamp updateDate);

    public void setProcessRegionId(String processRegionId);

    public void setDataInitSum(long dataInitSum);

    public void setPriority(int priority);

    public void setRemarks(String remarks);

    public void setCreateDate(Timestamp createDate);

    public void setDataErrorSum(long dataErrorSum);

    public void setFileId(long fileId);

    public void setDataId(long dataId);

    public void setDataSuccessSum(long dataSuccessSum);

    public void setProcessOrgId(long processOrgId);

    public void setStatusNotify(String statusNotify);

    public void setProcessOpId(long processOpId);

    public void setTemplateCode(String templateCode);

}
