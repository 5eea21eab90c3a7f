/*
 * Backs the engine contract with an Oracle Coherence named cache whose name is the group. Each
 * call fetches the cache again through CacheFactory.getCache and does not keep it between calls.
 * Writes, reads, containsKey and remove are supported. The counter, conditional-set, key-listing
 * and time-to-live operations throw an Exception in every case.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine.impl;

import com.jalnovia.appframe.ext.exeframe.cache.engine.ICacheInvokeEngine;
import com.tangosol.net.CacheFactory;
import com.tangosol.net.NamedCache;

import java.util.Map;
import java.util.Set;

public class CoherenceInvokeEngine implements ICacheInvokeEngine {
	private String group = null;

	public CoherenceInvokeEngine(String group) {
		this.group = group;
	}

	@Override
	public String getGroup() {
		return group;
	}

	@Override
	public boolean containsKey(String key) throws Exception {
		NamedCache cache = CacheFactory.getCache(group);
		return cache.containsKey(key);
	}

	@Override
	public Long decr(String key) throws Exception {
		throw new Exception("sorry,not support this operation currently!");
	}

	@Override
	public Long incr(String key) throws Exception {
		throw new Exception("sorry,not support this operation currently!");
	}

	@Override
	public Map readMap(String key) throws Exception {
		NamedCache cache = CacheFactory.getCache(group);
		// The stored value is cast, so a value that is not a Map throws ClassCastException rather
		// than returning null.
		return (Map) cache.get(key);
	}

	@Override
	public Object readObject(String key) throws Exception {
		NamedCache cache = CacheFactory.getCache(group);
		return cache.get(key);
	}

	@Override
	public String readString(String key) throws Exception {
		NamedCache cache = CacheFactory.getCache(group);
		// As in readMap, a value that is not a String causes a ClassCastException.
		return (String) cache.get(key);
	}

	@Override
	public void remove(String key) throws Exception {
		NamedCache cache = CacheFactory.getCache(group);
		cache.remove(key);
	}

	@Override
	public void removeAll() throws Exception {
	}

	@Override
	public void write(String key, String value, Integer expireTime)
			throws Exception {
		NamedCache cache = CacheFactory.getCache(group);
		// The expiry is converted from seconds to the milliseconds that put expects; the long
		// literal keeps large values from overflowing int, so 60 becomes 60000 ms. A null expiry
		// fails in intValue.
		cache.put(key, value, expireTime.intValue() * 1000L);
	}

	@Override
	public void write(String key, Map map, Integer expireTime) throws Exception {
		NamedCache cache = CacheFactory.getCache(group);
		// Same seconds-to-milliseconds conversion as the String write.
		cache.put(key, map, expireTime.intValue() * 1000L);
	}

	@Override
	public void write(String key, Object obj, Integer expireTime)
			throws Exception {
		NamedCache cache = CacheFactory.getCache(group);
		// Same conversion here; any object is stored as given.
		cache.put(key, obj, expireTime.intValue() * 1000L);
	}

	@Override
	public String setEx(String key, Integer expireTime, String value)
			throws Exception {
		throw new Exception("sorry,not support this operation currently!");
	}

	@Override
	public Long setNx(String key, String value) throws Exception {
		throw new Exception("sorry,not support this operation currently!");
	}

	@Override
	public Set<String> keySet() throws Exception {
		throw new Exception("sorry,not support this operation currently!");
	}

	@Override
	public Integer ttl(String key) throws Exception {
		throw new Exception("sorry,not support this operation currently!");
	}

}
