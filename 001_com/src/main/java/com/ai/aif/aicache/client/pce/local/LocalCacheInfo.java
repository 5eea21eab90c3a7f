package com.ai.aif.aicache.client.pce.local;

import java.io.Serializable;

/**
 * Snapshot of local cache counters. Fields are package-private, so classes in this package can set
 * them directly.
 */
public class LocalCacheInfo implements Serializable {

	/**
	 * Uploaded snapshots are stored as serialized bytes, and changing this value stops earlier
	 * bytes from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	long hit;
	long miss;
	long evict;
	long size;
	/**
	 * Counts puts that were refused because the entry count limit or byte limit was reached.
	 */
	long overload; //put时因为个数超限(或大小超限）而放不进去的个数
	
	long currentByteSize; //当前本地缓存占用byte数
	long bucketCount; //桶个数
	long limitBytes; //本地缓存大小  byte
	
	long uptime;
	long startTime;
	
	
	/**
	 * @return the hit
	 */
	public long getHit() {
		return hit;
	}
	/**
	 * @param hit the hit to set
	 */
	public void setHit(long hit) {
		this.hit = hit;
	}
	/**
	 * @return the miss
	 */
	public long getMiss() {
		return miss;
	}
	/**
	 * @param miss the miss to set
	 */
	public void setMiss(long miss) {
		this.miss = miss;
	}
	/**
	 * @return the evict
	 */
	public long getEvict() {
		return evict;
	}
	/**
	 * @param evict the evict to set
	 */
	public void setEvict(long evict) {
		this.evict = evict;
	}
	/**
	 * @return the size
	 */
	public long getSize() {
		return size;
	}
	/**
	 * @param size the size to set
	 */
	public void setSize(long size) {
		this.size = size;
	}
	/**
	 * @return the overload
	 */
	public long getOverload() {
		return overload;
	}
	/**
	 * @param overload the overload to set
	 */
	public void setOverload(long overload) {
		this.overload = overload;
	}


	/**
	 * @return the currentByteSize
	 */
	public long getCurrentByteSize() {
		return currentByteSize;
	}
	/**
	 * @param currentByteSize the currentByteSize to set
	 */
	public void setCurrentByteSize(long currentByteSize) {
		this.currentByteSize = currentByteSize;
	}
	/**
	 * @return the bucketCount
	 */
	public long getBucketCount() {
		return bucketCount;
	}
	/**
	 * @param bucketCount the bucketCount to set
	 */
	public void setBucketCount(long bucketCount) {
		this.bucketCount = bucketCount;
	}
	/**
	 * @return the limitBytes
	 */
	public long getLimitBytes() {
		return limitBytes;
	}
	/**
	 * @param limitBytes the limitBytes to set
	 */
	public void setLimitBytes(long limitBytes) {
		this.limitBytes = limitBytes;
	}
	/**
	 * 统计时长
	 * @return the uptime
	 */
	public long getUptime() {
		return uptime;
	}
	/**
	 * @param uptime the uptime to set
	 */
	public void setUptime(long uptime) {
		this.uptime = uptime;
	}
	/**
	 * 初始化时间
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}
	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	/**
	 * Lists every field. Keep it in step when a field is added.
	 */
	@Override
	public String toString() {
		return "LocalCacheInfo{" +
				"hit=" + hit +
				", miss=" + miss +
				", evict=" + evict +
				", size=" + size +
				", overload=" + overload +
				", currentByteSize=" + currentByteSize +
				", bucketCount=" + bucketCount +
				", limitBytes=" + limitBytes +
				", uptime=" + uptime +
				", startTime=" + startTime +
				'}';
	}
	
	


}
