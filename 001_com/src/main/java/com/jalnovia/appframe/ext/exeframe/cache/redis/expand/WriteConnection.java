/*
 * A named Jedis connection that supports only writing through IRedisConnection: write stores the
 * string value at the key, and read always throws.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.expand;

import redis.clients.jedis.Jedis;

public class WriteConnection extends Jedis implements IRedisConnection{
	public String connection_name = "";
	
	public WriteConnection(String host, long port){
		super(host, (int) port);
	}
	
	public String getConnection_name() {
		return this.connection_name;
	}

	public void setConnection_name(String connection_name) {
		this.connection_name = connection_name;
	}
	

	@Override
	public void write(String key, String obj) {
		// SET overwrites any value already stored at the key.
		super.set(key, obj);
	}

	@Override
	public Object read(String key) throws Exception{
		throw new Exception("\u672a\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u59c6\u951f\u65a4\u62f7\u951f?");
	}
}
