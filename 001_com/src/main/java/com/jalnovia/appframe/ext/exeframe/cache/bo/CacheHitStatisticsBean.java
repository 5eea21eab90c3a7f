/*
 * Joins the persisted columns of a statistics row with two in-memory AtomicLong counters. The
 * counters are separate from the S_ReadCount and S_HitCount columns: incrementing a counter does
 * not change its column, and setting a column does not change its counter. Numeric getters convert
 * through DataType.getAsLong and timestamp getters through getAsDateTime.
 */
package com.jalnovia.appframe.ext.exeframe.cache.bo;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICacheHitStatisticsValue;

import java.sql.Timestamp;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Row bean of the hit statistics table CACHE_HIT_STATISTICS: the read and hit counts of one key of
 * a group within a day. The counters are the in-memory tallies HitCountManager increments; the
 * column values live in the inherited DataContainer under the S_ column names.
 */
public class CacheHitStatisticsBean extends DataContainer implements DataContainerInterface, ICacheHitStatisticsValue {
    /**
     * The object type name the framework's type factory uses to describe this row's columns.
     */
    private static String m_boName = "com.jalnovia.appframe.ext.exeframe.cache.bo.CacheHitStatistics";
    public static ObjectType S_TYPE = null;

    static {
        // Resolved once at class load. A failure is rethrown unchecked, so no bean can be created.
        try {
            S_TYPE = ServiceManager.getObjectTypeFactory().getInstance(m_boName);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each bean has its own counters, starting at 0 and kept outside the container. Their totals
     * reach the columns only through setReadCount and setHitCount.
     */
    private final AtomicLong readCounter = new AtomicLong();
    private final AtomicLong hitCounter = new AtomicLong();

    public CacheHitStatisticsBean() {
        super(S_TYPE);
    }

    public String getBelongGroup() {
        return DataType.getAsString(this.get(S_BelongGroup));
    }

    public void setBelongGroup(String value) {
        this.set(S_BelongGroup, value);
    }

    /**
     * getAsLong converts the stored column value to a long.
     */
    public long getHitCount() {
        return DataType.getAsLong(this.get(S_HitCount));
    }

    public void setHitCount(long value) {
        this.set(S_HitCount, value);
    }

    public long getStsId() {
        return DataType.getAsLong(this.get(S_StsId));
    }

    public void setStsId(long value) {
        this.set(S_StsId, value);
    }

    /**
     * getAsDateTime converts the stored value to a Timestamp.
     */
    public Timestamp getStartTime() {
        return DataType.getAsDateTime(this.get(S_StartTime));
    }

    public void setStartTime(Timestamp value) {
        this.set(S_StartTime, value);
    }

    public String getStatus() {
        return DataType.getAsString(this.get(S_Status));
    }

    public void setStatus(String value) {
        this.set(S_Status, value);
    }

    public Timestamp getEndTime() {
        return DataType.getAsDateTime(this.get(S_EndTime));
    }

    public void setEndTime(Timestamp value) {
        this.set(S_EndTime, value);
    }

    public long getReadCount() {
        return DataType.getAsLong(this.get(S_ReadCount));
    }

    public void setReadCount(long value) {
        this.set(S_ReadCount, value);
    }

    public String getRemarks() {
        return DataType.getAsString(this.get(S_Remarks));
    }

    public void setRemarks(String value) {
        this.set(S_Remarks, value);
    }

    public String getKey() {
        return DataType.getAsString(this.get(S_Key));
    }

    public void setKey(String value) {
        this.set(S_Key, value);
    }

    /**
     * Returns the live counter so callers can increment it in place; each increment is atomic
     * across threads.
     */
    public AtomicLong getReadCounter() {
        return readCounter;
    }

    public AtomicLong getHitCounter() {
        return hitCounter;
    }
}
