/*
 * Holds one cfg_tf_thread row as filled by CfgQuery.getCfgTfThreadById: thread counts, keep-alive
 * time, buffer size, overload percentage and data count, exposed through plain getters and setters
 * with no validation.
 */
package com.jalnovia.appframe.ext.exeframe.tf.config;

public class CfgTfThread {
    /**
     * Numeric settings are long because CfgQuery reads them with ResultSet.getLong; no ranges are
     * enforced, so minThreads may exceed maxThreads if the row says so.
     */
    private long cfgTfThreadId;
	private long initThreads;
	private long minThreads;
	private long maxThreads;
	private long keepAliveTime;
	private long bufferSize;
	private String state;
	private String remarks;
	private long overloadProtectPercent;
	/**
	 * Defaults to 1 only for objects built without setDataCount; CfgQuery always sets it from the
	 * column, where NULL reads as 0.
	 */
	private long dataCount=1;
	
	public long getBufferSize() {
		return bufferSize;
	}
	public long getCfgTfThreadId() {
		return cfgTfThreadId;
	}
	public long getKeepAliveTime() {
		return keepAliveTime;
	}
	public long getInitThreads() {
		return initThreads;
	}
	public long getMaxThreads() {
		return maxThreads;
	}
	public long getMinThreads() {
		return minThreads;
	}
	public String getState() {
		return state;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setBufferSize(long bufferSize) {
		this.bufferSize = bufferSize;
	}
	public void setCfgTfThreadId(long cfgTfThreadId) {
		this.cfgTfThreadId = cfgTfThreadId;
	}
	public void setInitThreads(long initThreads) {
		this.initThreads = initThreads;
	}
	public void setKeepAliveTime(long keepAliveTime) {
		this.keepAliveTime = keepAliveTime;
	}
	public void setMaxThreads(long maxThreads) {
		this.maxThreads = maxThreads;
	}
	public void setMinThreads(long minThreads) {
		this.minThreads = minThreads;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setState(String state) {
		this.state = state;
	}
	public long getOverloadProtectPercent() {
		return overloadProtectPercent;
	}
	public void setOverloadProtectPercent(long overloadProtectPercent) {
		this.overloadProtectPercent = overloadProtectPercent;
	}
	public long getDataCount() {
		return dataCount;
	}
	public void setDataCount(long dataCount) {
		this.dataCount = dataCount;
	}
	
}
