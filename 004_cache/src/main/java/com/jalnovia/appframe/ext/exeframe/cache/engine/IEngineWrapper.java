package com.jalnovia.appframe.ext.exeframe.cache.engine;

/**
 * 标识引擎为包装类
 * 用于本地缓存 hitCount等包装类
 */
public interface IEngineWrapper extends ICacheInvokeEngine {

}
