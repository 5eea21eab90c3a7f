/*
 * Wraps another change listener so that each notification reaches it on a new thread after a
 * random pause of up to the configured refresh delay. This spreads refreshes out instead of
 * running them all at once; a failure in the delayed call is only logged.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load;

import com.ai.aif.csf.zookeeper.client.api.DataChangeListener;
import com.ai.aif.csf.zookeeper.client.cache.DataCache;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;

import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DelayRefreshDelegate implements DataChangeListener {

	private static transient Log log = LogFactory
			.getLog(DelayRefreshDelegate.class);
	
	public static final Integer DEFAULT_MAX_WAIT=30;
	
	private DataChangeListener listener = null;

	public DelayRefreshDelegate(DataChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * The path argument is ignored, and the wrapped listener gets the node data's own path. Each
	 * call starts its own thread, so several quick changes give several delayed refreshes.
	 */
	public void nodeChanged(String path, final DataCache.NodeData nodeData)
			throws Exception {
		final Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					randomWait();

					String nodePath=nodeData.getPath();
					listener.nodeChanged(nodePath, nodeData);
				} catch (Exception e) {
					log.error("Refresh cache failed", e);
				}
			}
		};
		thread.start();
	}
	
	
	private void randomWait() throws Exception {

		Random random = new Random();
		Integer maxSecond=CacheConfig.getInstance().getCacheRefreshDelaySeconds();
		if (maxSecond==null || maxSecond<=0){
			maxSecond=DelayRefreshDelegate.DEFAULT_MAX_WAIT;
		} 
		// nextInt(1000*max) yields 0 to 1000*max-1, and adding 1 gives 1 to 1000*max ms; with the
		// default of 30 that is 1 to 30000 ms.
		Integer sleepMillions =random.nextInt(1000*maxSecond)+1;
		Thread.sleep(sleepMillions);
        return;
	}

}
