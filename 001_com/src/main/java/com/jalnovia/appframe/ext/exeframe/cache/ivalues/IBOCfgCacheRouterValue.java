/*
 * Value-object contract for a cache router row. Each S_ constant holds the upper-case column name
 * of one property, and each property has a getter and setter pair. Most properties are strings,
 * but the create date is a Timestamp and the router id is a boxed Long.
 */
package com.jalnovia.appframe.ext.exeframe.cache.ivalues;

import java.sql.Timestamp;

public interface IBOCfgCacheRouterValue {
    public final static String S_BelongGroup = "BELONG_GROUP";
    public final static String S_GroupType = "GROUP_TYPE";
    public final static String S_BackupGroup = "BACKUP_GROUP";
    public final static String S_Remarks = "REMARKS";
    public final static String S_ExtC = "EXT_C";
    public final static String S_ExtB = "EXT_B";
    public final static String S_HitCount = "HIT_COUNT";
    public final static String S_CreateDate = "CREATE_DATE";
    public final static String S_Status = "STATUS";
    public final static String S_RouterId = "ROUTER_ID";
    public final static String S_ExtA = "EXT_A";
    public final static String S_DataType = "DATA_TYPE";
    public final static String S_CacheType = "CACHE_TYPE";

    public String getBelongGroup();

    public String getGroupType();

    public String getBackupGroup();

    public String getRemarks();

    public String getExtC();

    public String getExtB();

    /**
     * The hit count is typed as a String, not a number, so callers must parse it before doing
     * arithmetic.
     */
    public String getHitCount();

    public Timestamp getCreateDate();

    public String getStatus();

    /**
     * The router id is a boxed Long, unlike the primitive ids in the server value interface, so it
     * can be null.
     */
    public Long getRouterId();

    public String getExtA();

    public String getDataType();

    public String getCacheType();

    public void setBelongGroup(String value);

    public void setGroupType(String value);

    public void setBackupGroup(String value);

    public void setRemarks(String value);

    public void setExtC(String value);

    public void setExtB(String value);

    public void setHitCount(String value);

    public void setCreateDate(Timestamp value);

    public void setStatus(String value);

    public void setRouterId(Long value);

    public void setExtA(String value);

    public void setDataType(String value);

    public void setCacheType(String value);
}
