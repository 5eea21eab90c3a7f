/*
 * Declares the property contract for a time-group entry: five key-name constants with matching
 * getter and setter pairs over the inherited data-structure interface. Each entry pairs a
 * TIME_GROUP_ID, the key name templates carry, with one TIME_ID from the period records.
 */
package com.jalnovia.appframe.ext.exeframe.bp.ivalues;

import com.ai.appframe2.common.DataStructInterface;

/**
 * 时间组定义BO ValueObject接口
 * 
 */
public interface IBoBpTimeGroupValue extends DataStructInterface
{

    public static final String S_State = "STATE";

    /**
     * An entry holds exactly one TIME_ID, so placing more than one period under a TIME_GROUP_ID
     * takes more than one entry.
     */
    public static final String S_TimeId = "TIME_ID";

    public static final String S_GroupName = "GROUP_NAME";

    public static final String S_Remarks = "REMARKS";

    public static final String S_TimeGroupId = "TIME_GROUP_ID";

    public String getState();

    public long getTimeId();

    public String getGroupName();

    public String getRemarks();

    public long getTimeGroupId();

    public void setState(String state);

    public void setTimeId(long timeId);

    public void setGroupName(String groupName);

    public void setRemarks(String remarks);

    public void setTimeGroupId(long timeGroupId);

}
