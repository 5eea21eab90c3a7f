/*
 * Publishes cache refresh events to a single ZooKeeper node as JSON.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.v2;

import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.jalnovia.appframe.ext.exeframe.cache.util.JsonUtil;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

/**
 * @描述 缓存刷新日志事件zk日志通知类
 */
public class LoadLogEventZKNotify {
	
    public static final String EVENT_NODE = "/AICACHE_LOAD/event";
    
	/**
	 * 记录一个事件
	 * @param data
	 * @throws Exception 
	 */
	public static void notify(LoadLogEventData data) throws Exception{
        CuratorZkClient zkClient = ZkClient.getInstance().getClient();
		String json = JsonUtil.toJson(data);
		
		// Blank JSON aborts the call before ZooKeeper is touched.
		if(StringUtils.isBlank(json)){
			throw new RuntimeException("解析json数据失败");
		}
        
        // 间隔一段时间再写入事件节点
        TimeUnit.MILLISECONDS.sleep(111);

        // The persistent node is created on first use; setData then replaces whatever event was
        // stored, so only the latest event survives and the 111 ms pause spaces out consecutive
        // writes.
        if(!zkClient.isPathExist(EVENT_NODE)) {
            zkClient.createPersistent(EVENT_NODE, false);
        }
        zkClient.setData(EVENT_NODE, json.getBytes());
		
	}
	
	
	
	
	
	
}
