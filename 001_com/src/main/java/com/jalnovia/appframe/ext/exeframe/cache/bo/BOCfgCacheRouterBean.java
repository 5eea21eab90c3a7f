/*
 * Gives typed access to one router row. Each getter reads its column from the inherited container
 * and each setter writes it back, so the bean keeps no fields of its own. String getters convert
 * through DataType.getAsString, while getRouterId and getCreateDate cast the stored value
 * directly.
 */
package com.jalnovia.appframe.ext.exeframe.cache.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;

import java.sql.Timestamp;

/**
 * Row bean of the cache router table CFG_CACHE_ROUTER (read from the table or from
 * CacheConfig.xml). Every property lives in the inherited DataContainer
 * under its column name (the S_ constants of IBOCfgCacheRouterValue).
 */
public class BOCfgCacheRouterBean extends DataContainer implements DataContainerInterface, IBOCfgCacheRouterValue {
    /**
     * The object type name the framework's type factory uses to describe this row's columns.
     */
    private static String m_boName = "com.jalnovia.appframe.ext.exeframe.cache.bo.BOCfgCacheRouter";
    public static ObjectType S_TYPE = null;

    static {
        // Resolved once when the class loads. A failure is rethrown unchecked, so the class fails
        // to initialize and no bean can be created.
        try {
            S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every bean is built on the shared S_TYPE resolved in the static block.
     */
    public BOCfgCacheRouterBean() {
        super(S_TYPE);
    }

    /**
     * A direct cast, so the stored value must already be a Long or null.
     */
    public Long getRouterId() {
        return (Long) this.get(S_RouterId);
    }

    public void setRouterId(Long value) {
        this.set(S_RouterId, value);
    }

    /**
     * getAsString converts whatever value is stored into a String.
     */
    public String getDataType() {
        return DataType.getAsString(this.get(S_DataType));
    }

    public void setDataType(String value) {
        this.set(S_DataType, value);
    }

    public String getCacheType() {
        return DataType.getAsString(this.get(S_CacheType));
    }

    public void setCacheType(String value) {
        this.set(S_CacheType, value);
    }

    public String getBelongGroup() {
        return DataType.getAsString(this.get(S_BelongGroup));
    }

    public void setBelongGroup(String value) {
        this.set(S_BelongGroup, value);
    }

    public String getBackupGroup() {
        return DataType.getAsString(this.get(S_BackupGroup));
    }

    public void setBackupGroup(String value) {
        this.set(S_BackupGroup, value);
    }

    public String getGroupType() {
        return DataType.getAsString(this.get(S_GroupType));
    }

    public void setGroupType(String value) {
        this.set(S_GroupType, value);
    }

    /**
     * The hit count is a string column here, read and written as text.
     */
    public String getHitCount() {
        return DataType.getAsString(this.get(S_HitCount));
    }

    public void setHitCount(String value) {
        this.set(S_HitCount, value);
    }

    /**
     * A direct cast, so the stored value must already be a Timestamp or null.
     */
    public Timestamp getCreateDate() {
        return (Timestamp) this.get(S_CreateDate);
    }

    public void setCreateDate(Timestamp value) {
        this.set(S_CreateDate, value);
    }

    public String getStatus() {
        return DataType.getAsString(this.get(S_Status));
    }

    public void setStatus(String value) {
        this.set(S_Status, value);
    }

    public String getExtA() {
        return DataType.getAsString(this.get(S_ExtA));
    }

    public void setExtA(String value) {
        this.set(S_ExtA, value);
    }

    public String getExtB() {
        return DataType.getAsString(this.get(S_ExtB));
    }

    public void setExtB(String value) {
        this.set(S_ExtB, value);
    }

    public String getExtC() {
        return DataType.getAsString(this.get(S_ExtC));
    }

    public void setExtC(String value) {
        this.set(S_ExtC, value);
    }

    public String getRemarks() {
        return DataType.getAsString(this.get(S_Remarks));
    }

    public void setRemarks(String value) {
        this.set(S_Remarks, value);
    }
}
