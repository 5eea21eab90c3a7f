/*
 * Declares a cache hit statistics record as a data-struct interface. Each field has an upper-case
 * column-name constant, a getter and a setter, and the read and hit counts are also exposed as
 * AtomicLong counters.
 */
package com.jalnovia.appframe.ext.exeframe.cache.ivalues;

import com.ai.appframe2.common.DataStructInterface;

import java.sql.Timestamp;
import java.util.concurrent.atomic.AtomicLong;

public interface ICacheHitStatisticsValue extends DataStructInterface {
	
	/**
	 * Each constant holds the column name for the field its getter and setter share.
	 */
	public static final String S_BelongGroup = "BELONG_GROUP";
	public static final String S_HitCount = "HIT_COUNT";
	public static final String S_StsId = "STS_ID";
	public static final String S_StartTime = "START_TIME";
	public static final String S_Status = "STATUS";
	public static final String S_EndTime = "END_TIME";
	public static final String S_ReadCount = "READ_COUNT";
	public static final String S_Remarks = "REMARKS";
	public static final String S_Key = "KEY";

	String getBelongGroup();
    
	long getHitCount();
    
	long getStsId();
    
	Timestamp getStartTime();
    
	String getStatus();
    
	Timestamp getEndTime();
    
	long getReadCount();
    
	String getRemarks();
    
	String getKey();
    
    
	/**
	 * Unlike the long getters, these return AtomicLong objects, which support atomic updates from
	 * concurrent threads.
	 */
	AtomicLong getReadCounter();
    
	AtomicLong getHitCounter();
    
    
	void setBelongGroup(String value);
    
	void setHitCount(long value);
    
	void setStsId(long value);
    
	void setStartTime(Timestamp value);
    
	void setStatus(String value);
    
	void setEndTime(Timestamp value);
    
	void setReadCount(long value);
    
	void setRemarks(String value);
    
	void setKey(String value);

}
