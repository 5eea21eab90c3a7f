/*
 * Callback that receives a LocalCacheClearEvent describing a local cache clear.
 */
package com.ai.aif.aicache.client.pce.event;

public interface LocalCacheClearListener {
	
	public void onClear(LocalCacheClearEvent event);

}
