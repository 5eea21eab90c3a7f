/*
 * Declares the property contract for a received file: seventeen key-name constants with matching
 * getter and setter pairs over the inherited data-structure interface. FILE_ID is the key name
 * that data records, status entries and business parameters also carry. It keeps a file name and
 * an original file name, the owning org and operator, a template code, five Timestamps for
 * creation, update, booking, start and end, and initial, success and error sums.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;

/**
 * 文件基本信息BO ValueObject接口
 * 
 */
public interface IBOBpFileValue extends DataStructInterface
{

    public static final String S_State = "STATE";

    public static final String S_UpdateDate = "UPDATE_DATE";

    /**
     * The three sums are primitive longs and cannot be null; nothing in this interface ties
     * success plus error to the initial count.
     */
    public static final String S_FileSuccessSum = "FILE_SUCCESS_SUM";

    /**
     * ORG_ID and OP_ID lack the PROCESS_ prefix used on the data, line and template records, so
     * the names differ when values move between them.
     */
    public static final String S_OrgId = "ORG_ID";

    public static final String S_Remarks = "REMARKS";

    public static final String S_CreateDate = "CREATE_DATE";

    public static final String S_FileErrorSum = "FILE_ERROR_SUM";

    public static final String S_OriginalFileName = "ORIGINAL_FILE_NAME";

    public static final String S_FileId = "FILE_ID";

    /**
     * Every date here is a Timestamp reference and can be null, so a comparison needs a null check
     * first.
     */
    public static final String S_BookingDate = "BOOKING_DATE";

    public static final String S_OpId = "OP_ID";

    public static final String S_FileInitSum = "FILE_INIT_SUM";

    public static final String S_StatusNotify = "STATUS_NOTIFY";

    public static final String S_FileName = "FILE_NAME";

    public static final String S_StartDate = "START_DATE";

    public static final String S_TemplateCode = "TEMPLATE_CODE";

    public static final String S_EndDate = "END_DATE";

    public String getState();

    public Timestamp getUpdateDate();

    public long getFileSuccessSum();

    public long getOrgId();

    public String getRemarks();

    public Timestamp getCreateDate();

    public long getFileErrorSum();

    public String getOriginalFileName();

    public long getFileId();

    public Timestamp getBookingDate();

    public long getOpId();

    public long getFileInitSum();

    public String getStatusNotify();

    public String getFileName();

    public Timestamp getStartDate();

    public String getTemplateCode();

    public Timestamp getEndDate();

    public void setState(String state);

    public void setUpdateDate(Timestamp updateDate);

    public void setFileSuccessSum(long fileSuccessSum);

    public void setOrgId(long orgId);

    public void setRemarks(String remarks);

    public void setCreateDate(Timestamp createDate);

    public void setFileErrorSum(long fileErrorSum);

    public void setOriginalFileName(String originalFileName);

    public void setFileId(long fileId);

    public void setBookingDate(Timestamp bookingDate);

    public void setOpId(long opId);

    public void setFileInitSum(long fileInitSum);

    public void setStatusNotify(String statusNotify);

    public void setFileName(String fileName);

    public void setStartDate(Timestamp startDate);

    public void setTemplateCode(String templateCode);

    public void setEndDate(Timestamp endDate);

}
