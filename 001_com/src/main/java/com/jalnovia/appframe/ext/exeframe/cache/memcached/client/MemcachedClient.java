package com.jalnovia.appframe.ext.exeframe.cache.memcached.client;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import java.util.HashMap;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MemcachedClient: 分布式Cache
 * 
 */
public class MemcachedClient {

    private static transient Log log = LogFactory.getLog(MemcachedClient.class);

    private static MemcachedClient instance = null;

    /**
     * Number of extra read attempts after a failed getString or getObject. It is shared by all
     * groups.
     */
    private static int retry = 0;

    /**
     * 构造函数
     */
    private MemcachedClient() {
        // A missing or non-numeric FailoverRetry is logged and means no retries.
        try{
            String strRetry = CacheConfig.getInstance().getCacheParam(Constants.CACHE_TYPE.MEMCACHED, "FailoverRetry");
            retry = Integer.parseInt(strRetry);
        } catch (Throwable ex){
            log.error(LocaleFactory.getResource(
                    "com.jalnovia.appframe.ext.exeframe.cache.memcached.client.MemcachedClient.FailoverRetry.error"), ex);
            retry = 0;
        }
    }

    /**
     * getInstance:获得MemcachedClient的实例.
     * 
     * @return MemcachedClient的实例
     * @throws Exception 初始化发生异常
     */
    public static MemcachedClient getInstance() throws Exception {
        if (instance == null) {
            synchronized (MemcachedClient.class) {
                if (instance == null) {
                    instance = new MemcachedClient();
                }
            }
        }
        return instance;
    }


    /**
     * getStat:获取状态信息
     *
     * @return HashMap 获取状态
     * @throws Exception 获取状态失败
     */
    public HashMap getStat(String group) throws Exception {
        return DriverManager.getDriver(group).stats();
    }

    /**
     * setString:添加字符型缓存数据
     *
     * @param key 缓存的Key
     * @param obj 缓存内容
     * @param expireSec 缓存过期时间
     * @return true:添加成功
     * @throws Exception 保存失败
     */
    public boolean setString(String group, String key, String obj, Integer expireSec) throws Exception {
        // Writes, deletes and counters go to the group's driver once, without the retry used for
        // reads.
        return DriverManager.getDriver(group).setString(key, obj, expireSec);
    }

    /**
     * setObject:添加对象型缓存数据
     *
     * @param key 缓存的Key
     * @param obj 缓存内容
     * @param expireSec 缓存过期时间
     * @return true:添加成功
     * @throws Exception 保存失败
     */
    public boolean setObject(String group, String key, Object obj, Integer expireSec) throws Exception {
        return DriverManager.getDriver(group).setObject(key, obj, expireSec);
    }

    /**
     * getString:获取字符型缓存数据
     *
     * @param key 缓存的Key
     * @return String 缓存内容
     * @throws Exception 获取失败
     */
    public String getString(String group, String key) throws Exception {
        String rtn = null;
        try{
            // One first attempt plus up to retry more: with retry = 2 the driver is called at most
            // three times.
            rtn = DriverManager.getDriver(group).getString(key);
        } catch (Exception ex){
            if(retry <= 0){
                throw ex;
            }
            for(int i=0;i<retry;i++){
                try{
                    // The driver is looked up again on each attempt, so one rebuilt by
                    // DriverManager.reload is used.
                    rtn = DriverManager.getDriver(group).getString(key);
                    // A recovered read is logged with its attempt number, counted from 1, and
                    // returned at once.
                    log.error(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.memcached.client.MemcachedClient.retrySuccess",
                            new Object[]{i+1}));
                    return rtn;
                } catch (Exception ex2){
                    log.error(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.memcached.client.MemcachedClient.retryError",
                            new Object[]{i+1}), ex2);
                    // After the last retry fails, the first exception is rethrown, not the latest
                    // one.
                    if(i+1 == retry){
                        log.error(LocaleFactory.getResource(
                                "com.jalnovia.appframe.ext.exeframe.cache.memcached.client.MemcachedClient.maxRetry"));
                        throw ex;
                    }
                }
            }
        }
        return rtn;
    }

    /**
     * getObject:获取对象型缓存数据
     *
     * @param key 缓存的Key
     * @return Object 缓存内容
     * @throws Exception 获取失败
     */
    public Object getObject(String group, String key) throws Exception {
        Object rtn = null;
        try{
            // Same retry rule as getString: at most 1 + retry calls, and the first exception is
            // rethrown after the last retry fails.
            rtn = DriverManager.getDriver(group).getObject(key);
        } catch (Exception ex){
            if(retry <= 0){
                throw ex;
            }
            for(int i=0;i<retry;i++){
                try{
                    // A fresh driver lookup per attempt picks up a rebuilt driver.
                    rtn = DriverManager.getDriver(group).getObject(key);
                    log.error(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.memcached.client.MemcachedClient.retrySuccess",
                            new Object[]{i+1}));
                    return rtn;
                } catch (Exception ex2){
                    log.error(LocaleFactory.getResource(
                            "com.jalnovia.appframe.ext.exeframe.cache.memcached.client.MemcachedClient.retryError",
                            new Object[]{i+1}), ex2);
                    if(i+1 == retry){
                        log.error(LocaleFactory.getResource(
                                "com.jalnovia.appframe.ext.exeframe.cache.memcached.client.MemcachedClient.maxRetry"));
                        throw ex;
                    }
                }
            }
        }
        return rtn;
    }

    /**
     * delete:删除缓存数据
     *
     * @param group
     * @param key 缓存的Key
     * @return true:删除成功
     * @throws Exception 删除失败
     */
    public boolean delete(String group, String key) throws Exception {
        return DriverManager.getDriver(group).delete(key);
    }

    /**
     * removeAll: 删除所有缓存数据
     * 
     * @param group 组信息
     * @throws Exception 删除失败
     */
    public void removeAll(String group) throws Exception {
        DriverManager.getDriver(group).removeAll();
    }


    /**
     * incr:对给定key的缓存值进行incr操作
     *
     * @param group memcached 组
     * @param key 缓存的key
     * @param i 需要操作的数
     * @return incr 后新的值
     * @throws Exception 操作失败
     */
    public Long incr(String group, String key,int i) throws Exception {
        return DriverManager.getDriver(group).incr(key, i);
    }

    /**
     * decr:对给定key的缓存值进行decr操作
     *
     * @param group memcached 组
     * @param key 缓存的key
     * @param i 需要操作的数
     * @return decr后新的值
     * @throws Exception 操作失败
     */
    public Long decr(String group, String key,int i) throws Exception {
        return DriverManager.getDriver(group).decr(key, i);
    }

    /**
     * containsKey:判断给定key的缓存是否存在
     *
     * @param group memcached 组
     * @param key 缓存的key
     * @return true : 存在该缓存
     * @throws Exception 操作失败
     */
    public boolean containsKey(String group, String key) throws Exception {
        return DriverManager.getDriver(group).containsKey(key);
    }
    /**
     * setNx: 设置key的值如果key不存在
     * @param group
     * @param key
     * @param value
     * @return
     * @throws Exception
     */
    public Long setNx(String group, String key, String value) throws Exception {
        return DriverManager.getDriver(group).setNx(key, value);
    }

    /**
     * setEx: 设置 key 的值为 value 的字符串，并将过期时间设为 expireTime 秒
     * @param group
     * @param key
     * @param expireTime
     * @param value
     * @return
     * @throws Exception
     */
    public String setEx(String group, String key, Integer expireTime, String value) throws Exception {
        return DriverManager.getDriver(group).setEx(key, expireTime, value);
    }

    /**
     * keySet：获取所有的key值
     * @param group
     * @return
     * @throws Exception
     */
    public Set<String> keySet(String group) throws Exception {
        return DriverManager.getDriver(group).keySet();
    }

    /**
     * ttl：获取过期时间
     * @param group
     * @param key
     * @return
     * @throws Exception
     */
    public Integer ttl(String group, String key) throws Exception {
        return DriverManager.getDriver(group).ttl(key);
    }

    /**
     * This method is static, so it does not go through getInstance, never loads FailoverRetry and
     * never retries.
     */
    public static Object readObjectAtRandomNode(String group, String key) throws Exception {
        return DriverManager.getDriver(group).readObjectAtRandomNode(key);
    }
}
