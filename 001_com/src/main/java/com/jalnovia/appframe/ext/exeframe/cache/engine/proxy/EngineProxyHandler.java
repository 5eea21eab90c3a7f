/*
 * Routes every call on a proxied cache engine to the currently active engine, and fails over
 * between a main engine and an optional backup. invoke reflects the call onto target(method). When
 * the engine throws a connection-type error and a backup exists, doSwitch flips _current and sends
 * a GROUP_FAILOVER event to the configured listeners. The call is then retried once on the new
 * engine. Other errors, and server errors when there is no backup, are rethrown to the caller.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine.proxy;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.engine.EngineWrapperAdapter;
import com.jalnovia.appframe.ext.exeframe.cache.engine.ICacheInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.event.Event;
import com.jalnovia.appframe.ext.exeframe.cache.event.EventListener;
import com.jalnovia.appframe.ext.exeframe.cache.event.EventType;
import com.jalnovia.appframe.ext.exeframe.cache.event.FailoverEventData;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.exceptions.JedisClusterException;
import redis.clients.jedis.exceptions.JedisClusterMaxRedirectionsException;
import redis.clients.jedis.exceptions.JedisConnectionException;

/**
 * 代理handler
 *
 */
public class EngineProxyHandler implements InvocationHandler {

    private static transient Log log = LogFactory.getLog(EngineProxyHandler.class);

    private ICacheInvokeEngine main = null;
    private ICacheInvokeEngine backup = null;
    /**
     * Declared volatile so that invoke and target, which read it without a lock, see a switch made
     * by another thread. It starts as main, and only doSwitch changes it.
     */
    private volatile ICacheInvokeEngine _current = null;

    public EngineProxyHandler(ICacheInvokeEngine main, ICacheInvokeEngine backup) {
        super();
        this.main = main;
        this.backup = backup;
        this._current = this.main;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        Object result = null;
        // The engine in use is remembered before the call so that only one failover happens when
        // several threads fail at once. For example, threads A and B both fail on main: A switches
        // to backup, then B finds _current is no longer main, skips the switch and just retries.
        ICacheInvokeEngine used = _current;
        try {
            // Method.invoke wraps any exception the engine throws in InvocationTargetException,
            // which is why the real error is unpacked below.
            result = method.invoke(target(method), objects);
        } catch (IllegalArgumentException iaEx) {
            // A doGroupFailover call cannot be invoked on the engine and lands here, where it
            // forces a switch when a backup exists. The call then returns null.
            if ("doGroupFailover".equals(method.getName()) && backup != null) {
                doSwitch();
            }
        } catch (InvocationTargetException iEx) {
            // 获取实际异常
            Throwable ex = iEx.getTargetException();
            // 如果是非主机异常，无法处理，只能接着往上抛
            if (!isServerException(ex)) { throw ex; }
            // 如果备机不存在，则抛出主机异常
            if (backup == null) {
                log.error(LocaleFactory.getResource("cache.engine.proxy.handler.GroupError", new Object[] {
                        main.getGroup()
                }));
                // Pool exhaustion is reported as a generic Exception that carries the localized
                // connect-error message and keeps the original as its cause. Other server errors
                // are rethrown unchanged.
                if (ex instanceof NoSuchElementException) {
                    ex = new Exception(LocaleFactory.getResource("cache.engine.proxy.handler.ConnectError"), ex);
                }
                throw ex;
            }
            // 如果备机存在，则自动切换重连
            synchronized (this) {
                if (_current == used) {
                    doSwitch();
                }
            }
            // 重连后，再重新执行一遍
            try {
                // The retry happens only once. If it also fails, the engine's exception is
                // unpacked and thrown, with no second switch.
                result = method.invoke(target(method), objects);
            } catch (InvocationTargetException retryEx) {
                throw retryEx.getTargetException();
            }
        }
        return result;
    }

    /**
     * The current engine, or for a method a wrapper does not have (the Redis commands) the engine
     * the wrapper hands its calls on to.
     */
    private Object target(Method method) {
        ICacheInvokeEngine engine = _current;
        while (engine instanceof EngineWrapperAdapter && !method.getDeclaringClass().isInstance(engine)) {
            // Each step removes one wrapper layer. It stops at the first engine that is an
            // instance of the method's declaring type, or at one that is not an adapter.
            engine = ((EngineWrapperAdapter) engine).getEngine();
        }
        return engine;
    }

    private synchronized void doSwitch() {
        ICacheInvokeEngine old = this._current;
        boolean isMainEngine = this._current == this.main;
        // The switch always toggles: main goes to backup and backup goes back to main, so repeated
        // failovers alternate between the two.
        this._current = isMainEngine ? this.backup : this.main;
        // 输出日志并发布Group切换事件
        log.error("Group failover: " + old.getGroup() + " --> " + _current.getGroup());
        List<EventListener> listeners = CacheConfig.getInstance().getEventListeners();
        for (EventListener listener : listeners) {
            // Each listener runs in its own try, so a failing listener is logged and the others
            // still get the event. The switch itself has already happened by then.
            try {
                FailoverEventData data = new  FailoverEventData();
                data.setGroupBefore(old.getGroup());
                data.setGroupAfter(_current.getGroup());
                listener.process(new Event(EventType.GROUP_FAILOVER, data));
            } catch (Exception e) {
                log.error("Execute event listener failed", e);
            }
        }
    }

    private boolean isRedisClusterStateChangedException(Throwable e) {
        if (e instanceof JedisClusterMaxRedirectionsException) { return true; }

        if (e instanceof JedisClusterException) {
        	if (e.getMessage().startsWith("CLUSTERDOWN")) {
        		log.error("redis cluster is down!");
        		return true;
        	}
        }

        return false;
    }

    /**
     * 针对主机异常包装了一下，以便统一处理
     */
    private boolean isServerException(Throwable ex) {
        return (ex instanceof NoSuchElementException // 连接池满
                || ex instanceof JedisConnectionException
                || ex instanceof ConnectException // 连接异常
                );
    }
}
