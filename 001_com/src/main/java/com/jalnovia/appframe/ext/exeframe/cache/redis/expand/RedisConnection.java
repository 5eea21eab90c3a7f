/*
 * Plain Jedis connection to a host and port that carries a settable name; its no-argument read and
 * write do nothing.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.expand;

import redis.clients.jedis.Jedis;

public class RedisConnection extends Jedis {
	public String connection_name = "";
	
	public RedisConnection(String host, long port){
		// The long port is narrowed to int for the Jedis constructor.
		super(host, (int) port);
	}
	
	public String getConnection_name() {
		return this.connection_name;
	}

	public void setConnection_name(String connection_name) {
		this.connection_name = connection_name;
	}
	
	public void write(){
		
	}
	
	public void read(){
		
	}
}
