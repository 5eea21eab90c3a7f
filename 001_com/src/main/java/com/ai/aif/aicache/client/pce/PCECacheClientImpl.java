/*
 * Reads cache settings once in a static initializer, picks a remote driver (memcached or redis),
 * builds a size-bounded local LRU map, and answers single and bulk reads either through that local
 * layer or straight from the remote driver. The first constructor call schedules the background
 * timer tasks and reads the retry count, then sets isInit so later instances skip that setup. All
 * state is static and shared by every instance: the driver map, the current driver and type, the
 * local map and the last-clear timestamp. Reads record hits before the lookup, store remote misses
 * locally as a negative entry, and compare the clear timestamp around their puts so entries
 * written during a concurrent clear are dropped. setCacheType swaps the driver, clears the local
 * map and notifies the clear listeners.
 */
package com.ai.aif.aicache.client.pce;

import com.ai.aif.aicache.client.PCECacheClient;
import com.ai.aif.aicache.client.pce.config.HitRankingConfig;
import com.ai.aif.aicache.client.pce.config.PCECacheType;
import com.ai.aif.aicache.client.pce.driver.ICachedDriver;
import com.ai.aif.aicache.client.pce.driver.MemcachedBufferedDriverLocalCache;
import com.ai.aif.aicache.client.pce.event.LocalCacheClearEvent;
import com.ai.aif.aicache.client.pce.event.LocalCacheClearListener;
import com.ai.aif.aicache.client.pce.local.ConcurrentSizeLRUMap;
import com.ai.aif.aicache.client.pce.local.LocalCacheInfo;
import com.ai.aif.aicache.client.pce.local.SizeObject;
import com.ai.aif.aicache.client.pce.task.HitRankingTask;
import com.ai.aif.aicache.client.pce.task.LocalCacheTask;
import com.ai.aif.aicache.client.pce.task.ServerCheckTask;
import com.ai.aif.aicache.client.pce.util.HitRankingUtil;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PCECacheClientImpl implements PCECacheClient {
	 
    private static transient Log log = LogFactory.getLog(PCECacheClientImpl.class);

    /**
     * Name of the driver class in use; written by the static initializer and by setCacheType, and
     * returned by getDriverClassName.
     */
    public static String DRIVER_CLASS_NAME = null;
    
    /**
     * 当前缓存驱动
     */
    private static ICachedDriver currentDriver = null;
    
    /**
     * 所有的缓存驱动
     */
    private static Map<PCECacheType, ICachedDriver> driverMap = new ConcurrentHashMap<PCECacheType, ICachedDriver>();
    
    /**
     * 远程失败重新获取次数
     */
    private static int retry = 0;

    /**
     * Starts FALSE in the static block; the constructor sets it TRUE after scheduling its tasks,
     * so the timer setup runs while it is still false.
     */
    private static Boolean isInit;

    /**
     * 缓存类型
     */
    public static PCECacheType cacheType = PCECacheType.MEMCACHED;

    /**
     * Only a case-insensitive "false" turns the local layer off; a blank value, any other text or
     * a read error leaves it on, so "no" still means true.
     */
    private static Boolean isOpenLocalCache;

    /**
     * 本地缓存
     */
    public static ConcurrentSizeLRUMap LOCAL_CACHE = null;

    /**
     * 指定的压缩字节数
     */
    public static int COMPRESS_THRESHOLD = 1024 * 100; 

    /**
     * 对象最大存储字节数
     */
    public static int MAX_BYTE_SIZE = 1024 * 1024 * 5; 
    
    /**
     * 本地缓存清理的最后时间
     */
    public static volatile long LAST_LOCAL_CACHE_CLEAR_TIME = System.currentTimeMillis();
    
    /**
     * 空对象
     */
    private final static SizeObject NULL_OBJECT = new SizeObject(null, 1);

    /**
     * 从配置系统中指定的本地缓存清理监听器类名实例化对象，可以为空
     */
    private static LocalCacheClearListener configuredListener = null;
    
    /**
     * 本地缓存清理监听器
     */
    private static Set<LocalCacheClearListener> clearListeners = new CopyOnWriteArraySet<LocalCacheClearListener>();
        
    static {

        /**
         * 获得配置文件的信息
         */
        CacheConfig pceCacheConfig = CacheConfig.getInstance();

        isInit = Boolean.FALSE;

        /* 获得使用哪种缓存 */
        try {

            // The global parameters are read with an empty section name; a blank value keeps
            // MEMCACHED, and an exception from getType lands in the catch with the default kept.
            String type = pceCacheConfig.getCacheParam("", "CacheType");
            if (!StringUtils.isBlank(type)) {
                cacheType = PCECacheType.getType(type);
            }

        } catch (Exception e) {

            log.error("获得缓存类型CacheType出错,采用默认值,不影响系统运行", e);
        }

        /* 获得是否开本地缓存 */
        try {

            String flag = pceCacheConfig.getCacheParam("",
                    "IsOpenLocalCache");

            if (!StringUtils.isBlank(flag) && "true".equalsIgnoreCase(flag)) {

                isOpenLocalCache = true;

            } else if (!StringUtils.isBlank(flag)
                    && "false".equalsIgnoreCase(flag)) {

                isOpenLocalCache = false;

            } else {

                isOpenLocalCache = true;
            }

        } catch (Exception e) {

            log.error("获得是否开启本地缓存时出错,采用默认值,不影响系统运行", e);

            isOpenLocalCache = true;
        }

        /* 获得配置的初始化驱动类 */
        try {

            String driverClassName = null;

            // Only REDIS and MEMCACHED look up a Driver parameter; any other type leaves the name
            // null and takes the default-driver branch, stored under that type.
            if (cacheType == PCECacheType.REDIS) {

                driverClassName = pceCacheConfig.getCacheParam(
                        Constants.CACHE_TYPE.REDIS, "Driver");
            }

            if (cacheType == PCECacheType.MEMCACHED) {

                driverClassName = pceCacheConfig.getCacheParam(
                        Constants.CACHE_TYPE.MEMCACHED, "Driver");
            }

            if (!StringUtils.isBlank(driverClassName)) {

                // Reflection needs a no-argument constructor; an unknown class or a failing
                // constructor goes to the catch, which installs the default driver.
                Class<?> cc = Class.forName(driverClassName);

                Object obj = cc.newInstance();

                // An object that is not an ICachedDriver is not stored, so the lookup below finds
                // nothing for this type.
                if (obj instanceof ICachedDriver) {

                    if (log.isInfoEnabled()) {

                        log.info("找到server.driver=[" + driverClassName
                                + "],采用此驱动");
                    }

                    DRIVER_CLASS_NAME = driverClassName;
                    
                    ICachedDriver driver = (ICachedDriver) obj;
                    driverMap.put(cacheType, driver);
                }

            } else {

                if (log.isInfoEnabled()) {

                    log.info("没有找到server.driver,采用默认的driver["
                            + MemcachedBufferedDriverLocalCache.class.getName()
                            + "]");
                }
                
                DRIVER_CLASS_NAME = MemcachedBufferedDriverLocalCache.class.getName();
                driverMap.put(cacheType, new MemcachedBufferedDriverLocalCache());
            }
            
            // currentDriver is always taken from driverMap under the active cacheType;
            // setCacheType keeps the same pairing.
            currentDriver = driverMap.get(cacheType);

        } catch (Exception e) {

            log.error("获得driver失败,采用默认的driver["
                    + MemcachedBufferedDriverLocalCache.class.getName()
                    + "],不影响系统的运行", e);

            DRIVER_CLASS_NAME = MemcachedBufferedDriverLocalCache.class.getName();
            driverMap.put(cacheType, new MemcachedBufferedDriverLocalCache());
            currentDriver = driverMap.get(cacheType);
        }

        /* 获得压缩阀值和最大存储字节数 */
        try {

            String compress = pceCacheConfig.getCacheParam("",
                    "CompressThreshold");

            // isNumeric accepts digits only, so "-1" or "1.5" keep the defaults; a digit string
            // too large for int makes parseInt throw, and the catch then skips the MaxByteSize
            // read as well.
            if (!StringUtils.isBlank(compress)
                    && StringUtils.isNumeric(compress)) {

                COMPRESS_THRESHOLD = Integer.parseInt(compress);
            }

            String max = pceCacheConfig.getCacheParam("", "MaxByteSize");

            if (!StringUtils.isBlank(max) && StringUtils.isNumeric(max)) {

                MAX_BYTE_SIZE = Integer.parseInt(max);
            }

        } catch (Exception e) {

            log.error("获得压缩阀值或者最大字节数出错,采用默认值,不影响系统运行", e);
        }

        /* 获得本地缓存的桶数和最大存储字节数 */
        int bucket = 5;
        // Defaults are 5 buckets and 10485760 bytes.
        int limitBytes = 1024 * 1024 * 10; // 10M
        try {
            String bucketStr = pceCacheConfig.getCacheParam("",
                    "LocalCacheBucket");
            if (!StringUtils.isBlank(bucketStr)
                    && StringUtils.isNumeric(bucketStr)) {
                // As above, a parse failure here jumps to the catch before LocalCacheLimitBytes is
                // read.
                bucket = Integer.parseInt(bucketStr);
            }

            String localCacheLimitByte = pceCacheConfig.getCacheParam("",
                    "LocalCacheLimitBytes");
            if (!StringUtils.isBlank(localCacheLimitByte)
                    && StringUtils.isNumeric(localCacheLimitByte)) {
                limitBytes = Integer.parseInt(localCacheLimitByte);
            }

        } catch (Exception e) {

            log
                    .error("获得local_cache的bucket或者limitBytes出错,采用默认值,不影响系统运行",
                            e);
        }

        // The map is built even when the local layer is off, so getLocalCacheInfo and
        // clearLocalCache still have an object to work on.
        LOCAL_CACHE = new ConcurrentSizeLRUMap(bucket, limitBytes);
    }

    public PCECacheClientImpl() {

        /**
         * 获得配置文件的信息
         */
        CacheConfig pceCacheConfig = CacheConfig.getInstance();

        // isInit is static, so this check is shared by all instances.
        if (isInit.equals(Boolean.FALSE)) {

            // A daemon Timer does not keep the JVM alive, and all its tasks run on one thread, so
            // a slow task delays the others.
            Timer pcetimer = new Timer(true);
            int delay;
            int period;
            try {

                String strDelay = pceCacheConfig.getCacheParam("",
                        "ChecktaskDelay");
                String strPeriod = pceCacheConfig.getCacheParam("",
                        "ChecktaskPeriod");
                // The values are in seconds: "5" gives 5000 ms. If either value is missing or not
                // an integer, both fall back to 5 s and 30 s.
                delay = Integer.parseInt(strDelay) * 1000;
                period = Integer.parseInt(strPeriod) * 1000;

            } catch (Exception e) {

                log.error("格式出错,采用默认设置", e);
                delay = 5 * 1000;
                period = 30 * 1000;
            }

            // 每个period时间段检查一次远程缓存服务
            pcetimer.schedule(new ServerCheckTask(), delay, period);

            /* 获得本地缓存检查任务的执行间隔 */
            int checkInterval = 90;
            try {

                String strCheckInterval = pceCacheConfig.getCacheParam("",
                        "CheckInterval");

                if (!StringUtils.isBlank(strCheckInterval)
                        && StringUtils.isNumeric(strCheckInterval)) {

                    checkInterval = Integer.parseInt(strCheckInterval);
                    // CheckInterval has a floor of 10 seconds: "3" becomes 10, giving a 10000 ms
                    // period.
                    if (checkInterval < 10) {

                        checkInterval = 10;
                    }
                }

            } catch (Exception e1) {

                log.error("从CacheConfig获得CheckInterval出错,采用默认值,不影响系统运行", e1);
            }

            // The local cache task is only scheduled when the local layer is on, and its first run
            // is after a fixed 10 seconds.
            if (isOpenLocalCache) {

                /* 获得FixedTime配置 */
                String[] checkFixedTime = null;
                try {

                    String strCheckFixedTime = pceCacheConfig.getCacheParam(
                            "", "FixedTime");
                    if (!StringUtils.isBlank(strCheckFixedTime)) {

                        // StringUtils.split drops empty tokens, so "a,,b" gives ["a","b"]; the
                        // array stays null when the value is blank.
                        checkFixedTime = StringUtils.split(strCheckFixedTime,
                                ",");

                    }

                } catch (Exception e1) {

                    log.error("获得FixedTime出错,采用默认值,不影响系统运行", e1);
                }

                /* 获得StatDiffTime配置 */
                int statDiffTime = 90;
                try {
                    String strStatDiffTime = pceCacheConfig.getCacheParam("",
                            "StatDiffTime");
                    if (!StringUtils.isBlank(strStatDiffTime)
                            && StringUtils.isNumeric(strStatDiffTime)) {
                        statDiffTime = Integer.parseInt(strStatDiffTime);
                        // StatDiffTime has the same 10-second floor as CheckInterval.
                        if (statDiffTime < 10) {
                            statDiffTime = 10;
                        }
                    }
                } catch (Exception e2) {
                    log
                            .error(
                                    "获得server.local_cache.check.stat_diff_time出错,采用默认值,不影响系统运行",
                                    e2);
                }

                /* 每个checkInterval时间段执行一次本地缓存检查任务 */
                pcetimer.schedule(new LocalCacheTask(checkFixedTime,
                        statDiffTime), 10000, checkInterval * 1000);
            }

            /* 远程调用重试次数 */
            String strRetry = pceCacheConfig.getCacheParam("", "FailoverRetry");
            try {

                // A missing or non-integer FailoverRetry gives 0: a first failure is rethrown
                // without a retry.
                retry = Integer.parseInt(strRetry);

            } catch (Throwable e) {

                log.error("格式出错,采用默认设置", e);
                retry = 0;
            }

            isInit = Boolean.TRUE;
            
            /* 获得本地缓存清理监听器 */
            String listenerClass = pceCacheConfig.getCacheParam("COMMON", "LocalCacheClearListener");
            // The listener uses the "COMMON" section, unlike the other parameters; a class that
            // cannot be loaded or cast is logged and configuredListener stays null.
            if (StringUtils.isNotBlank(listenerClass)) {
            	try {
            		Object instance = Class.forName(listenerClass).newInstance();
            		configuredListener = (LocalCacheClearListener)instance;
            	} catch (Throwable ex) {
            		log.error("本地缓存清理监听器实例化失败", ex);
            	}
            }
            
            /* 开启命中统计定时上传时，启动命中统计定时任务 */
            if (HitRankingConfig.isPeriodUpload()) {
            	int nAutoRefreshCheckInter = HitRankingConfig.getIntConfig("HitUploadCheckInter");
            	// The setting is in minutes and is multiplied as int before widening to long: 5
            	// gives 300000 ms, with the first run at once.
            	long lCheckInterval = nAutoRefreshCheckInter * 60 * 1000;
            	pcetimer.schedule(new HitRankingTask(), 0, lCheckInterval);
            	log.error(String.format("PCE 命中统计定时任务启动成功, 间隔'%d'分钟.", nAutoRefreshCheckInter));
            }
        }

    }

    /**
     * Records hits, then reads through the local layer or the remote driver. A first failure is
     * followed by up to retry more attempts, so retry=2 allows three attempts in all. If every one
     * fails, the exception from the first attempt is thrown, not the last one.
     */
    public Object get(String key) throws Exception {

        // 记录命中统计
        try {
        	// The single key is wrapped in a one-element array so it shares the bulk hit-ranking
        	// call; its failures never stop the read.
        	HitRankingUtil.rankZincrby(new String[] {key});
		} catch (Exception e) {
			log.error("命中增加异常,不影响系统运行" + e);
		}

        Object rtn = null;
        try {

            if (isOpenLocalCache) {

                rtn = get4OpenLocalCache(key);

            } else {

                rtn = get4Remote(key);
            }

        } catch (Exception ex) {

            // With retry at 0 or below, the first failure propagates unchanged.
            if (retry <= 0) {
                throw ex;
            }
            // 重新尝试
            for (int i = 0; i < retry; i++) {
                try {

                    if (isOpenLocalCache) {

                        rtn = get4OpenLocalCache(key);

                    } else {

                        rtn = get4Remote(key);
                    }

                    log.error("第" + (i + 1) + "次重试成功");
                    break;

                } catch (Exception e) {

                    log.error("第" + (i + 1) + "次重试失败", e);
                    // After the last allowed retry fails, the first attempt's exception ex is
                    // rethrown; later failures are only logged.
                    if (i + 1 == retry) {
                        log.error("到达重试最大次数,抛出异常");
                        throw ex;
                    }

                    continue;
                }
            }
        }

        return rtn;
    }

	/**
	 * Builds a stats snapshot from separate getter calls, so under concurrent access the values
	 * can come from slightly different moments.
	 */
	@Override
	public LocalCacheInfo getLocalCacheInfo() {
		LocalCacheInfo localCacheInfo = new LocalCacheInfo();
		localCacheInfo.setHit(LOCAL_CACHE.getHit());
		localCacheInfo.setMiss(LOCAL_CACHE.getMiss());
		localCacheInfo.setEvict(LOCAL_CACHE.getEvict());
		localCacheInfo.setSize(LOCAL_CACHE.size());
		localCacheInfo.setOverload(LOCAL_CACHE.getOverload());
		localCacheInfo.setCurrentByteSize(LOCAL_CACHE.getCurrentByteSize());
		localCacheInfo.setBucketCount(LOCAL_CACHE.getBucketCount());
		localCacheInfo.setLimitBytes(LOCAL_CACHE.getLimitBytes());
		// Uptime is in whole seconds: a start 90500 ms ago gives 90.
		localCacheInfo.setUptime((System.currentTimeMillis() - LOCAL_CACHE.getStartTime()) / 1000);
		localCacheInfo.setStartTime(LOCAL_CACHE.getStartTime());
		return localCacheInfo;
	}
	
    /**
     * 从远程缓存获得缓存值
     * 
     * @param key
     * @return
     */
    private Object get4Remote(String key) throws Exception {

        log.info("未开启本地缓存，直接从" + cacheType + "远程获取");

        // A blank key returns null before the driver is called; in get the hit has already been
        // recorded by then.
        if (StringUtils.isBlank(key)) {
            return null;
        }

        Object rtn = null;
        // The driver returns a SizeObject wrapper; a null wrapper and a null payload both give
        // null.
        SizeObject obj = currentDriver.get(key);

        if (obj != null && obj.getObj() != null)
            rtn = obj.getObj();

        return rtn;
    }

    /**
     * 从本地缓存获得缓存值
     * 
     * @param key
     * @return
     */
    private Object get4OpenLocalCache(String key) throws Exception {

        log.info("开启本地缓存，优先从本地获取");

        if (StringUtils.isBlank(key)) {
            return null;
        }

        Object rtn = null;
        SizeObject obj = (SizeObject) LOCAL_CACHE.get(key);

        if (obj == null) {

            // The snapshot taken before the remote call is compared after the put to detect a
            // clear in between.
            long lastclean = LAST_LOCAL_CACHE_CLEAR_TIME; //记录get开始时本地缓存清理的发生时间

            log.info("当前key【" + key + "】在本地缓存中不存在,从" + cacheType + "远程获取");

            obj = currentDriver.get(key);

            if (obj != null && obj.getObj() != null) {
                
                LOCAL_CACHE.put(key, obj);
                rtn = obj.getObj();
            } else {
                
                // A remote miss stores NULL_OBJECT, so later gets for this key are answered
                // locally with null until the entry is evicted or cleared.
                LOCAL_CACHE.put(key, NULL_OBJECT);
                rtn = null;
            }
            
            // If clearLocalCache ran after the snapshot (say the snapshot holds T1 and the clear
            // set T2), the value just put may come from the previous driver, so the key is removed
            // and the next get refetches it.
            if (lastclean != LAST_LOCAL_CACHE_CLEAR_TIME) {
            	log.error("PCE缓存对象put到本地缓存前后发现中途执行过清理，删除本次put的所有对象.");
            	if (LOCAL_CACHE.containsKey(key)) {
            		LOCAL_CACHE.remove(key);
            	}
            }
        } else {

            // A cached entry whose payload is null, or that matches NULL_OBJECT, yields null
            // without a remote call.
            if (obj.getObj() != null) {

                log.info("当前key【" + key + "】在本地缓存已经存在,直接从本地获取");
                if (obj.equals(NULL_OBJECT)) {
                	rtn = null;
                } else {
                	rtn = obj.getObj();
                }
                
            } else {
                rtn = null;
            }

        }

        return rtn;
    }

	/**
	 * The bulk form of get, with the same hit recording and retry rules; the returned map holds
	 * only keys that resolved to non-null values.
	 */
	@Override
	public Map getMulti(String[] keys) throws Exception {

        try {
        	HitRankingUtil.rankZincrby(keys);
		} catch (Exception e) {
			log.error("命中增加异常,不影响系统运行" + e);
		}
		
        Map rtn = null;
        try {

            if (isOpenLocalCache) {

                rtn = getArray4OpenLocalCache(keys);

            } else {

                rtn = getArray4Remote(keys);
            }

        } catch (Exception ex) {

            if (retry <= 0) {
                throw ex;
            }
            // 重新尝试
            for (int i = 0; i < retry; i++) {
                try {

                    if (isOpenLocalCache) {

                        rtn = getArray4OpenLocalCache(keys);

                    } else {

                        rtn = getArray4Remote(keys);
                    }

                    log.error("第" + (i + 1) + "次重试成功", ex);
                    break;

                } catch (Exception e) {

                    log.error("第" + (i + 1) + "次重试失败", e);
                    if (i + 1 == retry) {
                        log.error("到达重试最大次数,抛出异常");
                        throw ex;
                    }

                    continue;
                }
            }
        }

        return rtn;
	}
	
	/**
	 * Takes stats before and after, moves the clear timestamp, empties the map and notifies
	 * listeners; any Throwable is logged and not rethrown.
	 */
	@Override
	public void clearLocalCache() {
		try {
			LocalCacheInfo before = getLocalCacheInfo();
			// The timestamp must change before the clear, because in-flight get paths compare their
			// snapshot with it after their put to discard entries they put.
			LAST_LOCAL_CACHE_CLEAR_TIME = System.currentTimeMillis();
			LOCAL_CACHE.clear();
			LocalCacheInfo after = getLocalCacheInfo();
			// The event carries both stats snapshots and the clear time that in-flight reads
			// compare against.
			fireLocalCacheClearEvent(new LocalCacheClearEvent(before, after, LAST_LOCAL_CACHE_CLEAR_TIME));
		} catch (Throwable ex) {
			log.error("清理本地缓存失败", ex);
		}
	}
	
	/**
	 * Null is ignored and duplicates are skipped. The copy-on-write set lets
	 * fireLocalCacheClearEvent iterate while listeners are being added.
	 */
	@Override
	public void addLocalCacheClearListener(LocalCacheClearListener listener) {
		if (listener != null) {
			if (!clearListeners.contains(listener)) {
				clearListeners.add(listener);
			}
		}
	}

	@Override
	public PCECacheType getCacheType() {
		return cacheType;
	}
	
	/**
	 * Null is rejected with an exception before anything changes. Otherwise a driver already in
	 * driverMap is reused, or one is created from the Driver parameter. Errors are logged, not
	 * thrown, and leave cacheType as it was. The finally block always resyncs currentDriver and
	 * clears the local map only when the type changed, so values from the old backend are not
	 * served afterwards.
	 */
	@Override
	public void setCacheType(PCECacheType type) {
		if (type == null) {
			throw new RuntimeException("PCECacheType is null.");
		}
		
		boolean changed = false;
		try {
			if (cacheType == type) {
				log.error("缓存类型无变化，不需要切换.");
				// The early return still runs the finally block; changed is false there, so no
				// clear happens.
				return;
			}
			
			if (driverMap.get(type) != null) {
				cacheType = type;
				DRIVER_CLASS_NAME = driverMap.get(cacheType).getClass().getName();
				changed = true;
			} else {
				/* 获得配置的初始化驱动类 */
				String driverClassName = null;			
				CacheConfig pceCacheConfig = CacheConfig.getInstance();
	            if (type == PCECacheType.REDIS) {
	                driverClassName = pceCacheConfig.getCacheParam(Constants.CACHE_TYPE.REDIS, "Driver");
	            }
	
	            if (type == PCECacheType.MEMCACHED) {
	                driverClassName = pceCacheConfig.getCacheParam(Constants.CACHE_TYPE.MEMCACHED, "Driver");
	            }
	            
	            // For a type other than REDIS or MEMCACHED the name is null, and Class.forName
	            // throws; the catch logs it and the type stays unchanged.
	            Class<?> cc = Class.forName(driverClassName);
				Object obj = cc.newInstance();
				if (obj instanceof ICachedDriver) {
					if (log.isInfoEnabled()) {
						log.info("找到server.driver=[" + driverClassName + "],采用此驱动");
					}
					
					cacheType = type;
					DRIVER_CLASS_NAME = driverClassName;
					ICachedDriver driver = (ICachedDriver) obj;
					driverMap.put(cacheType, driver);
					changed = true;
				} else {
					throw new RuntimeException(String.format("'%s' 没有实现 '%s; 接口", driverClassName, ICachedDriver.class.getName()));
				}
			}
		} catch (Exception ex) {
			log.error("设置缓存类型失败", ex);
		} finally {
			// Runs on success, early return and failure alike, so currentDriver always matches
			// driverMap for the active cacheType.
			currentDriver = driverMap.get(cacheType);
			if (changed) {
				log.error("切换缓存类型成功, 执行本地缓存清理...");
				clearLocalCache();
			}
		}
	}

	@Override
	public String getDriverClassName() {
		return DRIVER_CLASS_NAME;
	}
	
	/**
	 * Calls the configured listener first and then each registered one. Each call has its own
	 * catch, so one failing listener does not stop the rest.
	 */
	private void fireLocalCacheClearEvent(LocalCacheClearEvent event) {
		if (configuredListener != null) {
			try {
				configuredListener.onClear(event);
			} catch (Throwable ex) {
				log.error("本地缓存清理事件调用 LocalCacheClearListener 处理逻辑失败", ex);
			}
		}
		
		if (clearListeners.size() > 0) {
			Iterator<LocalCacheClearListener> it = clearListeners.iterator();
			while (it.hasNext()) {
				LocalCacheClearListener listener = it.next();
				try {
					listener.onClear(event);
				} catch (Throwable ex) {
					log.error("本地缓存清理事件调用 LocalCacheClearListener 处理逻辑失败", ex);
				}
			}
		}
	}	
	
    /**
     * 从远程缓存批量获得缓存值
     * 
     * @param keys
     * @return
     */
    private Map getArray4Remote(String[] keys) throws Exception {
    	
    	log.info("未开启本地缓存，直接从" + cacheType + "远程获取");
    	Map rtn = new HashMap();
        if (keys == null || keys.length == 0) {
            return rtn;
        }
        
        // The driver gets a copy, so whatever it does to the array it receives, the loop below
        // still walks the caller's keys.
        String[] keysForQuery = (String[]) ArrayUtils.clone(keys);
        
        Map real = currentDriver.get(keysForQuery);
        // Results are keyed by the caller's keys; a missing or null-payload entry is left out, and
        // a repeated key just overwrites the same map entry.
        for (int i=0; i<keys.length; i++) {
        	String item = keys[i];
        	SizeObject obj = (SizeObject) real.get(item);
        	if (obj == null || obj.getObj() == null) {
        		continue;
        	} 
     
        	rtn.put(item, obj.getObj());
        }

        return rtn;
    } 

    /**
     * Splits the keys into local hits and misses and fetches all misses in one remote call. For
     * example, with keys [a,b,c], a cached with a value, b cached as NULL_OBJECT and c absent,
     * miss is [c]; a remote value v for c gives {a: its value, c: v}, and b is not in the result.
     */
    private Map getArray4OpenLocalCache(String[] keys) throws Exception {

        log.info("开启本地缓存，优先从本地获取");

        List miss = new ArrayList();
        // exit collects keys found locally, negative entries included, and is only used for the
        // log line.
        List exit = new ArrayList();
        Map rtn = new HashMap();
        
        if (keys == null || keys.length == 0) {
            return rtn;
        }
        
        for (int i = 0; i < keys.length; i++) {

            Object val = null;
            SizeObject obj = (SizeObject) LOCAL_CACHE.get(keys[i]);
            if (obj == null) {
                
            	// A key that appears twice in keys and is missing locally is added to miss twice
            	// and sent to the driver twice.
            	miss.add(keys[i]);
            } else {

            	exit.add(keys[i]);
            	if (obj.getObj() != null) {
            		if (obj.equals(NULL_OBJECT)) {
            			val = null;
            		} else {
            			val = obj.getObj();
            		}
            	} else {
            		val = null;
            	}
            	
            	if (val != null) {
            		rtn.put(keys[i], val);
            	}
            }
        }

        log.info("批量获取中部分key【" + exit + "】在本地缓存中已存在,直接从本地获取");
        if (!miss.isEmpty()) {
        	
        	// The snapshot is taken before the bulk remote call, so a clear at any point up to the
        	// check below is detected.
        	long lastclean = LAST_LOCAL_CACHE_CLEAR_TIME; //记录getArray开始时本地缓存清理的发生时间
        	
			log.info("批量获取中部分key【" + miss + "】在本地缓存中不存在,从" + cacheType + "远程获取");
			Map real = currentDriver.get((String[]) miss.toArray(new String[] {}));

			for (Iterator iter = miss.iterator(); iter.hasNext();) {
				String item = (String) iter.next();
				SizeObject obj = (SizeObject) real.get(item);
				if (obj == null || obj.getObj() == null) {
					// Keys the remote did not return are cached as NULL_OBJECT, the same negative
					// entry as in the single-key path.
					LOCAL_CACHE.put(item, NULL_OBJECT);
					continue;
				}
				LOCAL_CACHE.put(item, obj);
				rtn.put(item, obj.getObj());
			}
			
            // After a concurrent clear, every missed key is removed, including one that another
            // thread may have put since; locally hit keys are untouched, and the fetched values
            // are still returned.
            if (lastclean != LAST_LOCAL_CACHE_CLEAR_TIME) {
            	log.error("PCE缓存对象put到本地缓存前后发现中途执行过清理，删除本次put的所有对象.");
            	for (Iterator iter = miss.iterator(); iter.hasNext();) {
    				String item = (String) iter.next();
    				if (LOCAL_CACHE.containsKey(item)) {
    					LOCAL_CACHE.remove(item);
    				}
            	}
            }
        }

        return rtn;
    } 

}
