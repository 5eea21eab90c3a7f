/*
 * Base for engine wrappers: it holds a group name and an inner engine and forwards every
 * ICacheInvokeEngine operation unchanged to that engine. Subclasses override only the calls they
 * need to intercept and inherit plain forwarding for the rest. The factory passes the same group
 * to the wrapper and to the engine it wraps.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine;

import java.util.Map;
import java.util.Set;

/**
 * 缓存引擎包装器适配器
 */
public abstract class EngineWrapperAdapter implements IEngineWrapper {
    
    /**
     * Returned by getGroup in place of asking the inner engine, so it should match the inner
     * engine's group.
     */
    private String group;
    /**
     * The next engine in the chain; it may itself be another wrapper.
     */
    private ICacheInvokeEngine engine;
    
    public EngineWrapperAdapter(String group, ICacheInvokeEngine engine) {
        this.group = group;
        this.engine = engine;
    }

    public String getGroup() {
        return group;
    }

    public void write(String key, String value, Integer expireTime) throws Exception {
        engine.write(key, value, expireTime);
    }

    public void write(String key, Map map, Integer expireTime) throws Exception {
        engine.write(key, map, expireTime);
    }

    public void write(String key, Object obj, Integer expireTime) throws Exception {
        engine.write(key, obj, expireTime);
    }

    public String readString(String key) throws Exception {
        return engine.readString(key);
    }

    public Object readObject(String key) throws Exception {
        return engine.readObject(key);
    }

    public Map readMap(String key) throws Exception {
        return engine.readMap(key);
    }

    public void remove(String key) throws Exception {
        engine.remove(key);
    }

    public void removeAll() throws Exception {
        engine.removeAll();
    }

    public boolean containsKey(String key) throws Exception {
        return engine.containsKey(key);
    }

    public Long incr(String key) throws Exception {
        return engine.incr(key);
    }

    public Long decr(String key) throws Exception {
        return engine.decr(key);
    }

    /**
     * The argument order is key, expiry, value, as in the interface, which differs from write.
     */
    public String setEx(String key, Integer expireTime, String value) throws Exception {
        return engine.setEx(key, expireTime, value);
    }

    public Long setNx(String key, String value) throws Exception {
        return engine.setNx(key, value);
    }

    public Set<String> keySet() throws Exception {
        return engine.keySet();
    }

    public Integer ttl(String key) throws Exception {
        return engine.ttl(key);
    }
}
