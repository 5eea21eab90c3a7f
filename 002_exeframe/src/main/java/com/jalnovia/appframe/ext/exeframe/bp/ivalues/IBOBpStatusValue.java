/*
 * Declares the property contract for a processing status entry: eight key-name constants with
 * matching getter and setter pairs over the inherited data-structure interface. Each entry carries
 * both FILE_ID and DATA_ID, the key names of the file and data records, plus a status name,
 * description, org, operator and creation Timestamp. Unlike the other records in this package, it
 * has no STATE property and no update date.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * 数据处理状态信息BO ValueObject接口
 * 
 */
public interface IBOBpStatusValue extends DataStructInterface
{

    public static final String S_DataId = "DATA_ID";

    public static final String S_OpId = "OP_ID";

    public static final String S_OrgId = "ORG_ID";

    public static final String S_StatusDesc = "STATUS_DESC";

    public static final String S_StatusName = "STATUS_NAME";

    public static final String S_CreateDate = "CREATE_DATE";

    public static final String S_StatusId = "STATUS_ID";

    public static final String S_FileId = "FILE_ID";

    public long getDataId();

    public long getOpId();

    public long getOrgId();

    public String getStatusDesc();

    public String getStatusName();

    public Timestamp getCreateDate();

    public long getStatusId();

    public long getFileId();

    public void setDataId(long dataId);

    public void setOpId(long opId);

    public void setOrgId(long orgId);

    public void setStatusDesc(String statusDesc);

    public void setStatusName(String statusName);

    public void setCreateDate(Timestamp createDate);

    public void setStatusId(long statusId);

    public void setFileId(long fileId);

}
