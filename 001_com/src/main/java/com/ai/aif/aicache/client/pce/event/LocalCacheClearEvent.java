/*
 * Carries snapshots of the local cache statistics taken before and after a clear, plus the clear
 * time, to LocalCacheClearListener implementations. The fields are set only through the
 * three-argument constructor, so an instance built with the no-argument constructor returns null
 * from all three getters.
 */
package com.ai.aif.aicache.client.pce.event;

import com.ai.aif.aicache.client.pce.local.LocalCacheInfo;

/**
 * 本地缓存清理事件
 */
public class LocalCacheClearEvent {
    /**
     * 清理之前的本地缓存信息
     */
    private LocalCacheInfo localCacheInfoBeforeClear = null;
    /**
     * 清理之后的本地缓存信息
     */
    private LocalCacheInfo localCacheInfoAfterClear = null;
    /**
     * 清理时间
     */
    private Long clearTime = null;

    public LocalCacheClearEvent() {
    }

    public LocalCacheClearEvent(LocalCacheInfo localCacheInfoBeforeClear, LocalCacheInfo localCacheInfoAfterClear, Long clearTime) {
        this.localCacheInfoBeforeClear = localCacheInfoBeforeClear;
        this.localCacheInfoAfterClear = localCacheInfoAfterClear;
        this.clearTime = clearTime;
    }

    public LocalCacheInfo getLocalCacheInfoBeforeClear() {
        return localCacheInfoBeforeClear;
    }

    public LocalCacheInfo getLocalCacheInfoAfterClear() {
        return localCacheInfoAfterClear;
    }

    public Long getClearTime() {
        return clearTime;
    }


}
