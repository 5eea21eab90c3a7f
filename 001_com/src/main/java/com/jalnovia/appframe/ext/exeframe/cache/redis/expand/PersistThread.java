/*
 * Runs a blocking Redis subscription to PERSIST_CHANNEL and hands each received message to a new
 * PersistAsset listener. run wraps subscribe so that a startup failure is logged instead of
 * escaping the thread.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.expand;

import com.jalnovia.appframe.ext.exeframe.cache.redis.client.PoolManager;
import com.jalnovia.appframe.ext.exeframe.cache.redis.load.RedisDataManager;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.ShardedJedis;

public class PersistThread implements Runnable {
	
	private transient static Log log = LogFactory.getLog(PersistThread.class);
	
	public void run(){
		try{
			subscribe();
		}catch(Exception e){
			e.printStackTrace();
			log.error("监听Channel：PERSIST_CHANNEL 启动失败");
		}
	}
	
	public void subscribe() throws Exception{
		// The connection is held for the whole subscription and is released only once subscribe
		// returns.
		JedisCommands jedis = PoolManager.getNewConnection("BASE", 3);
		log.debug("监听Channel：PERSIST_CHANNEL 正在启动");
		try{
			// A sharded client subscribes on the one shard picked for
			// RedisDataManager.generateKey(); any other client is cast to JedisCluster. The
			// channel name goes out as SerializeUtil bytes, so publishers must encode it the same
			// way.
			if(jedis instanceof ShardedJedis)
				((Jedis)((ShardedJedis)jedis).getShard(RedisDataManager.generateKey())).subscribe(new PersistAsset(), SerializeUtil.object2Byte("PERSIST_CHANNEL"));
			else
				((JedisCluster)jedis).subscribe(new PersistAsset(), SerializeUtil.object2Byte("PERSIST_CHANNEL"));
		}finally{
			PoolManager.releaseConnection(jedis, "BASE", 3);
		}
	}
}
