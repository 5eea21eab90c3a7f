/*
 * Static facade for cache access: each call finds a router in the CacheConfig singleton by the
 * value's class or a data-type code, asks CacheInvokeEngineFactory for the engine that router maps
 * to, and delegates the operation to it. Writes, removals, setEx and setNx then report the
 * router's belong group and the key to LocalCacheEventManager, only after the engine call has
 * returned. Reads, containsKey, keySet, incr, decr and removeAll send no such report. Tenant
 * overloads first merge the tenant code into the key, and Date overloads first turn the expiry
 * into seconds, before delegating to a base overload.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.engine.CacheInvokeEngineFactory;
import com.jalnovia.appframe.ext.exeframe.cache.engine.ICacheInvokeEngine;
import com.jalnovia.appframe.ext.exeframe.cache.engine.IFailoverEngine;
import com.jalnovia.appframe.ext.exeframe.cache.event.EventListener;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.local.LocalCacheEventManager;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * 数据缓存层的核心入口工具类
 */
public class CacheUtil {

    /**
     * The class, not a data-type code, selects the router, and the write is given a null expiry.
     * Because the notice follows engine.write, a write that throws reaches no listener, and the
     * key reported is exactly the key stored.
     */
    public static void writeObject(Class clazz, String key, Object obj) throws java.lang.Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(clazz);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        engine.write(key, obj, null);
        LocalCacheEventManager.notifyDataChanged(router.getBelongGroup(), key);
    }

    /**
     * The tenant code is merged into the key before delegating, so both the stored entry and the
     * change notice use the combined key, never the bare one.
     */
    public static void writeObject(Class clazz, String tenantCode, String key, Object obj) throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        writeObject(clazz, key, obj);
    }

    /**
     * Converts the absolute date to seconds with Utils.getExpireSeconds and goes through the
     * Integer overload, so the write and notify steps exist only once.
     */
    public static void writeObject(Class clazz, String key, Object obj, Date expireDate) throws java.lang.Exception {
        // 调用api方法
        writeObject(clazz, key, obj, Utils.getExpireSeconds(expireDate));
    }

    /**
     * Order of work: join tenant, convert the date to seconds, write, then notify.
     */
    public static void writeObject(Class clazz, String tenantCode, String key, Object obj, Date expireDate)
        throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        writeObject(clazz, key, obj, expireDate);
    }

    /**
     * Same flow as the no-expiry overload, but expireTime goes straight to the engine; callers of
     * the Date overloads arrive here with seconds already computed.
     */
    public static void writeObject(Class clazz, String key, Object obj, Integer expireTime) throws java.lang.Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(clazz);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        engine.write(key, obj, expireTime);
        LocalCacheEventManager.notifyDataChanged(router.getBelongGroup(), key);
    }

    public static void writeObject(Class clazz, String tenantCode, String key, Object obj, Integer expireTime)
        throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        writeObject(clazz, key, obj, expireTime);
    }

    /**
     * Read only: no change notice, and the engine's result is returned without conversion.
     */
    public static Object readObject(Class clazz, String key) throws java.lang.Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(clazz);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return engine.readObject(key);
    }

    public static Object readObject(Class clazz, String tenantCode, String key) throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        return readObject(clazz, key);
    }

    /**
     * Same steps as the class-keyed overload, except that the router is looked up by data-type
     * code.
     */
    public static void writeObject(String dataType, String key, Object obj) throws java.lang.Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        engine.write(key, obj, null);
        LocalCacheEventManager.notifyDataChanged(router.getBelongGroup(), key);
    }

    public static void writeObject(String dataType, String tenantCode, String key, Object obj)
        throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        writeObject(dataType, key, obj);
    }

    public static void writeObject(String dataType, String key, Object obj, Date expireDate)
        throws java.lang.Exception {
        // 调用api方法
        writeObject(dataType, key, obj, Utils.getExpireSeconds(expireDate));
    }

    public static void writeObject(String dataType, String tenantCode, String key, Object obj, Date expireDate)
        throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        writeObject(dataType, key, obj, expireDate);
    }

    public static void writeObject(String dataType, String key, Object obj, Integer expireTime)
        throws java.lang.Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        engine.write(key, obj, expireTime);
        LocalCacheEventManager.notifyDataChanged(router.getBelongGroup(), key);
    }

    public static void writeObject(String dataType, String tenantCode, String key, Object obj, Integer expireTime)
        throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        writeObject(dataType, key, obj, expireTime);
    }

    /**
     * Uses the same data-type lookup as the writes, so a value is read back through the same
     * router and engine it was written with.
     */
    public static Object readObject(String dataType, String key) throws java.lang.Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return engine.readObject(key);
    }

    public static Object readObject(String dataType, String tenantCode, String key) throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        return readObject(dataType, key);
    }

    /**
     * Stores the whole map as one value under one key with no expiry, then notifies the router's
     * group.
     */
    public static void writeMap(String dataType, String key, Map map) throws java.lang.Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        engine.write(key, map, null);
        LocalCacheEventManager.notifyDataChanged(router.getBelongGroup(), key);
    }

    public static void writeMap(String dataType, String tenantCode, String key, Map map) throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        writeMap(dataType, key, map);
    }

    public static void writeMap(String dataType, String key, Map map, Date expireDate) throws java.lang.Exception {
        // 调用api的方法
        writeMap(dataType, key, map, Utils.getExpireSeconds(expireDate));
    }

    public static void writeMap(String dataType, String tenantCode, String key, Map map, Date expireDate)
        throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        writeMap(dataType, key, map, expireDate);
    }

    /**
     * The Date overloads of writeMap end here after turning the date into seconds.
     */
    public static void writeMap(String dataType, String key, Map map, Integer expireTime) throws java.lang.Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        engine.write(key, map, expireTime);
        LocalCacheEventManager.notifyDataChanged(router.getBelongGroup(), key);
    }

    public static void writeMap(String dataType, String tenantCode, String key, Map map, Integer expireTime)
        throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        writeMap(dataType, key, map, expireTime);
    }

    /**
     * Returns the map exactly as engine.readMap gives it; no notice is sent.
     */
    public static Map readMap(String dataType, String key) throws java.lang.Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return engine.readMap(key);
    }

    public static Map readMap(String dataType, String tenantCode, String key) throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        return readMap(dataType, key);
    }

    /**
     * The string is passed to the same engine.write used for objects and maps; only the declared
     * parameter type differs.
     */
    public static void writeString(String dataType, String key, String value) throws Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        engine.write(key, value, null);
        LocalCacheEventManager.notifyDataChanged(router.getBelongGroup(), key);
    }

    public static void writeString(String dataType, String tenantCode, String key, String value)
        throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        writeString(dataType, key, value);
    }

    public static void writeString(String dataType, String key, String value, Date expireDate) throws Exception {
        // 调用api的方法
        writeString(dataType, key, value, Utils.getExpireSeconds(expireDate));
    }

    public static void writeString(String dataType, String tenantCode, String key, String value, Date expireDate)
        throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        writeString(dataType, key, value, expireDate);
    }

    public static void writeString(String dataType, String key, String value, Integer expireTime) throws Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        engine.write(key, value, expireTime);
        LocalCacheEventManager.notifyDataChanged(router.getBelongGroup(), key);
    }

    public static void writeString(String dataType, String tenantCode, String key, String value, Integer expireTime)
        throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        writeString(dataType, key, value, expireTime);
    }

    /**
     * Uses engine.readString rather than readObject, so the engine decides how the stored value
     * becomes a String.
     */
    public static String readString(String dataType, String key) throws Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return engine.readString(key);
    }

    public static String readString(String dataType, String tenantCode, String key) throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        return readString(dataType, key);
    }

    /**
     * Removal sends the same change notice as a write, and only after engine.remove returns.
     */
    public static void remove(Class clazz, String key) throws Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(clazz);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        engine.remove(key);
        LocalCacheEventManager.notifyDataChanged(router.getBelongGroup(), key);
    }

    public static void remove(Class clazz, String tenantCode, String key) throws Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        remove(clazz, key);
    }

    public static void remove(String dataType, String key) throws Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        engine.remove(key);
        LocalCacheEventManager.notifyDataChanged(router.getBelongGroup(), key);
    }

    public static void remove(String dataType, String tenantCode, String key) throws Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        remove(dataType, key);
    }

    /**
     * Takes no key and has no tenant overload.
     */
    public static void removeAll(String dataType) throws Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        // 不去做变化事件通知
        engine.removeAll();
    }

    public static boolean containsKey(Class clazz, String key) throws java.lang.Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(clazz);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return engine.containsKey(key);
    }

    public static boolean containsKey(Class clazz, String tenantCode, String key) throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        return containsKey(clazz, key);
    }

    /**
     * Answers from the engine alone; nothing is read or written, so no notice is sent.
     */
    public static boolean containsKey(String dataType, String key) throws java.lang.Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return engine.containsKey(key);
    }

    public static boolean containsKey(String dataType, String tenantCode, String key) throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        return containsKey(dataType, key);
    }

    public static Long incr(String dataType, String key) throws java.lang.Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        // 不需要去做事件通知
        return engine.incr(key);
    }

    /**
     * The tenant code is merged into the key, so each tenant's counter is a separate key.
     */
    public static Long incr(String dataType, String tenantCode, String key) throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        return incr(dataType, key);
    }

    public static Long decr(String dataType, String key) throws java.lang.Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        // 不需要去做事件通知
        return engine.decr(key);
    }

    public static Long decr(String dataType, String tenantCode, String key) throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        return decr(dataType, key);
    }

    /**
     * Converts the date to seconds and calls the Integer overload, but throws away its String
     * result, so this variant returns nothing.
     */
    public static void setEx(String dataType, String key, Date expireDate, String value) throws Exception {
        // 调用api（其他参数类型的）方法
        setEx(dataType, key, Utils.getExpireSeconds(expireDate), value);
    }

    public static void setEx(String dataType, String tenantCode, String key, Date expireDate, String value)
        throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        setEx(dataType, key, expireDate, value);
    }

    /**
     * Expiry comes before value here, unlike the writeString overloads. The engine's reply is held
     * in a local so that the notice can be sent before it is returned.
     */
    public static String setEx(String dataType, String key, Integer expireTime, String value) throws Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        String ret = engine.setEx(key, expireTime, value);
        LocalCacheEventManager.notifyDataChanged(router.getBelongGroup(), key);
        return ret;
    }

    public static String setEx(String dataType, String tenantCode, String key, Integer expireTime, String value)
        throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        return setEx(dataType, key, expireTime, value);
    }

    /**
     * The notice is sent whatever Long the engine returns, and that result is passed back
     * unchanged.
     */
    public static Long setNx(String dataType, String key, String value) throws Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        Long result = engine.setNx(key, value);
        LocalCacheEventManager.notifyDataChanged(router.getBelongGroup(), key);
        return result;
    }

    public static Long setNx(String dataType, String tenantCode, String key, String value) throws java.lang.Exception {
        // 拼装租户id到key中
        key = Utils.joinTenantCode(tenantCode, key);
        return setNx(dataType, key, value);
    }

    public static Set<String> keySet(String dataType) throws Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return engine.keySet();
    }

    /**
     * Unlike the other tenant overloads, the tenant code is not joined into a key but passed to
     * engine.keySet as its own argument.
     */
    public static Set<String> keySet(String dataType, String tenantCode) throws Exception {
        // tenantCode 为租户ID
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return engine.keySet(tenantCode);
    }

    /**
     * Only forwards to the CacheConfig singleton; no router or engine is involved.
     */
    public static void addEventListener(EventListener listener) {
        CacheConfig.getInstance().addEventListener(listener);
    }

    /**
     * 执行集群组的故障切换
     * 
     * @param dataType
     *            数据类型（CACHE_CODE)
     * @throws Exception
     */
    public static void doGroupFailover(String dataType) throws Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        // Held as Object so that instanceof can test for IFailoverEngine; an engine without that
        // capability makes the call throw a RuntimeException naming the data type.
        Object engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        if (engine instanceof IFailoverEngine) {
            ((IFailoverEngine)engine).doGroupFailover();
        } else {
            throw new RuntimeException("数据类型 '" + dataType + "' 对应的路由不支持Group故障切换，请检查配置!");
        }
    }

    /**
     * Returns the engine's own group name, not router.getBelongGroup(), which the write methods
     * put in their change notices.
     */
    public static String getGroupName(String dataType) throws Exception {
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return engine.getGroup();

    }

    /**
     * 获取所有的缓存路由配置
     */
    public static IBOCfgCacheRouterValue[] getAllCacheRouter() {
        // Returns whatever array CacheConfig holds; nothing is resolved to an engine here.
        return CacheConfig.getInstance().getCfgCacheRoute();
    }

    /**
     * 读取时指定到随机节点去获取数据
     * 
     * @param dataType
     *            数据类型（CACHE_CODE)
     * @throws Exception
     */
    public static Object readObjectAtRandomNode(String dataType, String key) throws java.lang.Exception {
        // Same routing as readObject; only the final engine call differs, and no notice is sent.
        IBOCfgCacheRouterValue router = CacheConfig.getInstance().getCacheRouter(dataType);
        ICacheInvokeEngine engine = CacheInvokeEngineFactory.getCacheInvokeEngineByRouter(router);
        return engine.readObjectAtRandomNode(key);
    }
}
