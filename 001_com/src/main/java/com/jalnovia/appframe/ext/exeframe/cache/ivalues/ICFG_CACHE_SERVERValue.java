/*
 * Value-object contract for a cache server row. S_ constants name the columns, and a getter and
 * setter pair covers each one, describing the server's address, password, group membership and
 * sort order, deployment type and use type. Unlike the other value interfaces, its numeric
 * properties are primitives.
 */
package com.jalnovia.appframe.ext.exeframe.cache.ivalues;

public interface ICFG_CACHE_SERVERValue {
    /**
     * The constant and the accessors keep the CHANNLE spelling, so a column name string must match
     * it exactly.
     */
    public final static String S_ChannleId = "CHANNLE_ID";
    public final static String S_State = "STATE";
    public final static String S_ServerPort = "SERVER_PORT";
    public final static String S_ServerCode = "SERVER_CODE";
    public final static String S_Remarks = "REMARKS";
    public final static String S_Requirepass = "REQUIREPASS";
    public final static String S_GroupSort = "GROUP_SORT";
    public final static String S_ServerIp = "SERVER_IP";
    public final static String S_BelongGroup = "BELONG_GROUP";
    public final static String S_DeployType = "DEPLOY_TYPE";
    public final static String S_UseType = "USE_TYPE";
    public final static String S_Ext1 = "EXT1";
    public final static String S_ServerId = "SERVER_ID";

    public int getChannleId();

    public String getState();

    /**
     * The port and server id are primitive long, and the channel id and group sort are primitive
     * int, so none of them can hold null and a missing value must be given as a number.
     */
    public long getServerPort();

    public String getServerCode();

    public String getRemarks();

    public String getRequirepass();

    public int getGroupSort();

    public String getServerIp();

    public String getBelongGroup();

    public String getDeployType();

    public String getUseType();

    public String getExt1();

    public long getServerId();

    public void setChannleId(int value);

    public void setState(String value);

    public void setServerPort(long value);

    public void setServerCode(String value);

    public void setRemarks(String value);

    public void setRequirepass(String value);

    public void setGroupSort(int value);

    public void setServerIp(String value);

    public void setBelongGroup(String value);

    public void setDeployType(String value);

    public void setUseType(String value);

    public void setExt1(String value);

    public void setServerId(long value);
}
