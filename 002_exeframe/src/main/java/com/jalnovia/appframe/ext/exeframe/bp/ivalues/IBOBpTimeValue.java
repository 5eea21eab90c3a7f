/*
 * Declares the property contract for a named batch time period: six key-name constants with
 * matching getter and setter pairs over the inherited data-structure interface. TIME_ID is the key
 * name that time-group entries carry.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 批量任务周期定义BO ValueObject接口
 * 
 */
public interface IBOBpTimeValue extends DataStructInterface
{

    public static final String S_State = "STATE";

    /**
     * START_TIME and END_TIME are Strings, not Timestamps, so their format and any ordering
     * between them are left to the code that reads them.
     */
    public static final String S_EndTime = "END_TIME";

    public static final String S_TimeId = "TIME_ID";

    public static final String S_StartTime = "START_TIME";

    public static final String S_Remarks = "REMARKS";

    public static final String S_Name = "NAME";

    public String getState();

    public String getEndTime();

    public long getTimeId();

    public String getStartTime();

    public String getRemarks();

    public String getName();

    public void setState(String state);

    public void setEndTime(String endTime);

    public void setTimeId(long timeId);

    public void setStartTime(String startTime);

    public void setRemarks(String remarks);

    public void setName(String name);

}
