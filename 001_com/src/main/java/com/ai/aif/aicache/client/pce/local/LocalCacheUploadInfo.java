/*
 * Adds an upload timestamp to the LocalCacheInfo statistics, so a snapshot can be stored and
 * ordered by when it was sent.
 */
package com.ai.aif.aicache.client.pce.local;

import java.io.Serializable;

public class LocalCacheUploadInfo extends LocalCacheInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private  long uploadTime = 0l; 
	
	/**
     * @return the uploadTime
     */
    public long getUploadTime() {
        return uploadTime;
    }

    /**
     * @param uploadTime the uploadTime to set
     */
    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }
}
