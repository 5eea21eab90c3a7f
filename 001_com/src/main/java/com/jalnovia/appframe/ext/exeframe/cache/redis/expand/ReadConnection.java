/*
 * A named Jedis connection that supports only reading through IRedisConnection: read returns the
 * string stored at a key, and write always throws.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.expand;

import redis.clients.jedis.Jedis;

public class ReadConnection extends Jedis implements IRedisConnection{
	public String connection_name = "";
	
	public ReadConnection(String host, long port){
		super(host, (int) port);
	}
	
	public String getConnection_name() {
		return this.connection_name;
	}

	public void setConnection_name(String connection_name) {
		this.connection_name = connection_name;
	}
	

	@Override
	public Object read(String key) {
		// Plain GET, so a missing key yields null.
		return super.get(key);
	}

	@Override
	public void write(String key, String obj) throws Exception{
		throw new Exception("未定义的方法");
	}
}
