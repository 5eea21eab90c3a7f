/*
 * Wraps a cached value with a caller-supplied size and an optional expiry; the two-argument
 * constructor leaves expireTime at 0, which isExpired treats as never expiring.
 */
package com.jalnovia.appframe.ext.exeframe.cache.map;

public class SizeObject {
	private Object obj = null;
	private int size = 0;
	private long expireTime = 0;

	public SizeObject(Object o, int size) {
		this.obj = o;
		this.size = size;
	}
	
	public SizeObject(Object o, int size, int expire) {
		this.obj = o;
		this.size = size;
		// expire is in seconds, so 30 gives now plus 30000 ms.
		this.expireTime = System.currentTimeMillis() + expire * 1000L;
	}

	public Object getObj() {
		return obj;
	}

	public int getSize() {
		return size;
	}
	
	public boolean isExpired() {
		return expireTime>0 && (System.currentTimeMillis() >= expireTime);
	}

}
