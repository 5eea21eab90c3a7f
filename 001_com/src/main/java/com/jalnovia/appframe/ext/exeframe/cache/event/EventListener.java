/*
 * Contract for callbacks that receive each cache Event through process.
 */
package com.jalnovia.appframe.ext.exeframe.cache.event;

/**
 * 缓存事件监听器
 */
public interface EventListener {

    void process(Event event);

}
