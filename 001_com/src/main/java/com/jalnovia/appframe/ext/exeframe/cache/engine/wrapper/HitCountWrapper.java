package com.jalnovia.appframe.ext.exeframe.cache.engine.wrapper;

import com.jalnovia.appframe.ext.exeframe.cache.engine.EngineWrapperAdapter;
import com.jalnovia.appframe.ext.exeframe.cache.engine.ICacheInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.monitor.stats.HitCountManager;

import java.util.Map;

/**
 * IEngineWrapper装饰设计模式之一的命中统计模式: every read of a key counts as a read, and a read
 * that finds a value as a hit, in HitCountManager under the group and key.
 */
public class HitCountWrapper extends EngineWrapperAdapter {

    public HitCountWrapper(String group, ICacheInvokeEngine engine) {
        super(group, engine);
    }

    @Override
    public String readString(String key) throws Exception {
        return count(key, super.readString(key));
    }

    @Override
    public Object readObject(String key) throws Exception {
        return count(key, super.readObject(key));
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Map readMap(String key) throws Exception {
        return count(key, super.readMap(key));
    }

    private <T> T count(String key, T value) {
        HitCountManager.getInstance().incrReadCount(getGroup(), key);
        if (value != null) {
            HitCountManager.getInstance().incrHitCount(getGroup(), key);
        }
        return value;
    }
}
