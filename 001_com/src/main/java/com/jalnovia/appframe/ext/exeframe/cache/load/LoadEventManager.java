/*
 * Lazily created singleton that registers cache listeners on ZooKeeper paths "<catalog>/<cacheId>"
 * through ZkClient and announces finished loads. Both listen methods do nothing when ZooKeeper is
 * not configured or the process is in load mode. Completion listeners are wrapped in
 * DelayRefreshDelegate, and version listeners are wrapped in DelayRefreshWithVersionDelegate and
 * registered permanently. notifyCacheLoadComplete asks ZkClient to change the version of the same
 * path.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load;

import com.ai.aif.csf.zookeeper.client.api.DataChangeListener;
import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoadEventManager
{
	private transient Log log = LogFactory
			.getLog(LoadEventManager.class);
    // static member holds only one instance
	private static volatile LoadEventManager instance = null;
	// This class can not be instantiated
	private LoadEventManager() {
	    
	}
	/**
	 * Returns the singleton instance
	 * @return LoadEventManager
	 */
	public static LoadEventManager getInstance() {
		// Double-checked locking; the volatile field makes the fully built instance visible to
		// other threads.
		if (instance == null) {
		    synchronized (LoadEventManager.class) {
		        if (instance == null){
		            instance = new LoadEventManager();
		        }
		    }
		}
		return instance;
	}
	
	/**
	 * 监听缓存加载完成
	 * @param cacheId
	 * @param listener
	 */
	public void listenCacheLoadCompleteEvent(String catalog,String cacheId,DataChangeListener listener) {
	    CacheConfig config = CacheConfig.getInstance();
    	// RefreshCronJob turns load mode on before loading, so a loading process registers no
    	// listeners.
    	if (!config.isZkConfigured() || config.isLoadMode()) {
    		return;
    	} 
		try {
		    // A failure is only logged, and the listener is then not registered.
		    ZkClient.getInstance().listen(catalog+"/"+cacheId, new DelayRefreshDelegate(listener));
		} catch (Exception ex) {
		    log.error("Listen cache load complete event failed", ex);
		}
	}
	
	/**
	 * 监听版本变化
	 * @param cacheId
	 * @param listener
	 */
	public void listenCacheVersionChangeEvent(String catalog,String cacheId,DataChangeListener listener) {
	    CacheConfig config = CacheConfig.getInstance();
        if(!config.isZkConfigured() || config.isLoadMode()) {
            return;
        } 
        try {
            String path = catalog + "/" + cacheId;
            CuratorZkClient client = ZkClient.getInstance().getClient();
            // The node is created as persistent when absent, so the listener has a node to watch
            // before any loader writes to it.
            if (!client.isPathExist(path)){
            	client.createPersistent(path, false);
            }
            // The center is the text after the first "/" found from index 1; for example,
            // "/cache/csf" gives index 6, so the center is "csf". With no such slash, indexOf
            // returns -1 and the whole catalog is used.
            String center=catalog.substring(catalog.indexOf("/", 1)+1);
            client.getDataAndRegisterForeverListener(path,new DelayRefreshWithVersionDelegate(center,cacheId,listener));
        } catch (Exception ex) {
            log.error("Listen cache load complete event failed", ex);
        }
	}
	
	/**
	 * 通知所有的缓存节点，缓存已经加载完成
	 * @param cacheId
	 * @throws Exception
	 */
	public void notifyCacheLoadComplete(String catalog,String cacheId) throws Exception {
	    CacheConfig config = CacheConfig.getInstance();
    	// Without ZooKeeper configured nothing is sent; exceptions from ZkClient propagate to the
    	// caller.
    	if (config.isZkConfigured()) {
    	    ZkClient.getInstance().changeVersion(catalog+"/"+cacheId);
    	} 
	}
}
