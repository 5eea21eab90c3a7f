/*
 * Base class for engine wrappers: each ICacheInvokeEngine call is forwarded unchanged to the inner
 * engine given at construction, so a subclass overrides only the calls it changes. Wrappers can
 * nest, since the inner engine may itself be a wrapper, and getEngine lets the factory walk down
 * to the backend. The group is kept here, apart from any group the inner engine holds.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine;

import java.util.Map;
import java.util.Set;

public abstract class EngineWrapperAdapter implements IEngineWrapper {
	//定义引擎的代理属性,本地缓存本质上还是一个wrapper
	private String group;
	private ICacheInvokeEngine engine;
	/**
	 * Neither argument is checked; a null engine only fails when a forwarded call is made.
	 */
	public EngineWrapperAdapter(String group,ICacheInvokeEngine engine) {
		this.group = group;
		this.engine = engine;
	}
	/**
	 * Returns the group given to this wrapper, not a value read from the inner engine.
	 */
	@Override
	public String getGroup() {
		return this.group;
	}
	/**
	 * The engine this wrapper hands the calls on to.
	 */
	public ICacheInvokeEngine getEngine() {
		// Gives only the next layer down, not the innermost engine; the factory loops over it to
		// reach the backend.
		return this.engine;
	}
	@Override
	public void write(String cacheKey, String cacheValue, Integer seconds) throws Exception {
		this.engine.write(cacheKey, cacheValue, seconds);
	}
	@Override
	public void write(String cacheKey, Map cacheMap, Integer seconds) throws Exception {
		this.engine.write(cacheKey, cacheMap, seconds);
	}
	@Override
	public void write(String cacheKey, Object cacheValue, Integer seconds) throws Exception {
		this.engine.write(cacheKey, cacheValue, seconds);
	}
	@Override
	public String readString(String cacheKey) throws Exception {
		return this.engine.readString(cacheKey);
	}
	@Override
	public Object readObject(String cacheKey) throws Exception {
		return this.engine.readObject(cacheKey);
	}
	@Override
	public Map readMap(String cacheKey) throws Exception {
		return this.engine.readMap(cacheKey);
	}
	@Override
	public void remove(String cacheKey) throws Exception {
		this.engine.remove(cacheKey);
	}
	@Override
	public void removeAll() throws Exception {
		this.engine.removeAll();
	}
	@Override
	public boolean containsKey(String cacheKey) throws Exception {
		return this.engine.containsKey(cacheKey);
	}
	@Override
	public Long incr(String key) throws Exception {
		return this.engine.incr(key);
	}
	@Override
	public Long decr(String key) throws Exception {
		return this.engine.decr(key);
	}
	@Override
	public String setEx(String key, Integer second, String value) throws Exception {
		return this.engine.setEx(key, second, value);
	}
	@Override
	public Long setNx(String key, String value) throws Exception {
		return this.engine.setNx(key, value);
	}
	@Override
	public Set<String> keySet() throws Exception {
		return this.engine.keySet();
	}
	@Override
	public Set<String> keySet(String prifix) throws Exception {
		return this.engine.keySet(prifix);
	}
	@Override
	public Integer ttl(final String cacheKey) throws Exception {
		return this.engine.ttl(cacheKey);
	}

	/**
	 * Forwarded like the rest, so a subclass that caches reads still sends random-node reads to
	 * the inner engine unless it overrides this.
	 */
	@Override
	public Object readObjectAtRandomNode(String cacheKey) throws Exception {
		return this.engine.readObjectAtRandomNode(cacheKey);
	}
	
}
