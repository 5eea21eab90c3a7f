/*
 * Declares the property contract for a processing template: twenty key-name constants with
 * matching getter and setter pairs over the inherited data-structure interface. Most of the
 * package's key names meet here: TEMPLATE_CODE is also carried by files, data, lines and
 * registrations, and FTP_ID, FORMAT_ID, TIME_GROUP_ID and TEMPLATE_GROUP_CODE name the FTP,
 * format, time-group and template-group records. It also holds a processing class name, a
 * business-parameter URL, and two parallel sets of scan settings prefixed IW_ and NW_.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 模板信息定义BO ValueObject接口
 *
 */
public interface IBOBpTemplateValue extends DataStructInterface
{

    public static final String S_TemplateName = "TEMPLATE_NAME";

    public static final String S_State = "STATE";

    /**
     * PROCESS_REGION_ID is text and PRIORITY an int here, the same types as on the data and line
     * records.
     */
    public static final String S_ProcessRegionId = "PROCESS_REGION_ID";

    public static final String S_Priority = "PRIORITY";

    public static final String S_Remarks = "REMARKS";

    public static final String S_FtpId = "FTP_ID";

    /**
     * The NW_ and IW_ sets each have an ITV_TIME and a ROWNUM value, and all four are primitive
     * longs whose units this interface does not fix.
     */
    public static final String S_NwScanItvTime = "NW_SCAN_ITV_TIME";

    public static final String S_TimeGroupId = "TIME_GROUP_ID";

    public static final String S_FormatId = "FORMAT_ID";

    public static final String S_IwScanItvTime = "IW_SCAN_ITV_TIME";

    /**
     * DAY_LIMIT and DATA_GROUP_COUNT are primitive longs and cannot be null.
     */
    public static final String S_DayLimit = "DAY_LIMIT";

    public static final String S_DataGroupCount = "DATA_GROUP_COUNT";

    public static final String S_IwScanRownum = "IW_SCAN_ROWNUM";

    /**
     * PROCESS_CLASSNAME is plain text, and nothing in this interface checks that it names a
     * loadable class.
     */
    public static final String S_ProcessClassname = "PROCESS_CLASSNAME";

    public static final String S_BusiParaUrl = "BUSI_PARA_URL";

    public static final String S_ProcessOrgId = "PROCESS_ORG_ID";

    public static final String S_ProcessOpId = "PROCESS_OP_ID";

    public static final String S_NwScanRownum = "NW_SCAN_ROWNUM";

    public static final String S_TemplateGroupCode = "TEMPLATE_GROUP_CODE";

    /**
     * TEMPLATE_CODE is a String key, unlike the numeric ids used for the FTP, format and
     * time-group links.
     */
    public static final String S_TemplateCode = "TEMPLATE_CODE";

    public String getTemplateName();

    public String getState();

    public String getProcessRegionId();

    public int getPriority();

    public String getRemarks();

    public long getFtpId();

    public long getNwScanItvTime();

    public long getTimeGroupId();

    public long getFormatId();

    public long getIwScanItvTime();

    public long getDayLimit();

    public long getDataGroupCount();

    public long getIwScanRownum();

    public String getProcessClassname();

    public String getBusiParaUrl();

    public long getProcessOrgId();

    public long getProcessOpId();

    public long getNwScanRownum();

    public String getTemplateGroupCode();

    public String getTemplateCode();

    public void setTemplateName(String templateName);

    public void setState(String state);

    public void setProcessRegionId(String processRegionId);

    public void setPriority(int priority);

    public void setRemarks(String remarks);

    public void setFtpId(long ftpId);

    public void setNwScanItvTime(long nwScanItvTime);

    public void setTimeGroupId(long timeGroupId);

    public void setFormatId(long formatId);

    public void setIwScanItvTime(long iwScanItvTime);

    public void setDayLimit(long dayLimit);

    public void setDataGroupCount(long dataGroupCount);

    public void setIwScanRownum(long iwScanRownum);

    public void setProcessClassname(String processClassname);

    public void setBusiParaUrl(String busiParaUrl);

    public void setProcessOrgId(long processOrgId);

    public void setProcessOpId(long processOpId);

    public void setNwScanRownum(long nwScanRownum);

    public void setTemplateGroupCode(String templateGroupCode);

    public void setTemplateCode(String templateCode);

}
