/*
 * Pushes client-side cache statistics to a shared store through HitRankingUtil. Other code counts
 * key hits into the bucketed LOCAL_RANK map with incrementLocalRank. Each run flushes those counts
 * into a per-day sorted set when a size, per-key or time threshold is met. On its own timer, each
 * run also uploads a serialized LocalCacheUploadInfo scored by its upload time. The static
 * initializer loads the thresholds from HitRankingConfig, falling back to defaults per group, and
 * builds LOCAL_RANK. Increments and the flush's subtract-and-remove step lock the same monitor,
 * the class object, so hits counted during a flush are not dropped.
 */
package com.ai.aif.aicache.client.pce.task;

import com.ai.aif.aicache.client.ClientFactory;
import com.ai.aif.aicache.client.PCECacheClient;
import com.ai.aif.aicache.client.pce.config.HitRankingConfig;
import com.ai.aif.aicache.client.pce.local.ConcurrentHitsMap;
import com.ai.aif.aicache.client.pce.local.LocalCacheInfo;
import com.ai.aif.aicache.client.pce.local.LocalCacheUploadInfo;
import com.ai.aif.aicache.client.pce.util.HitRankingUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HitRankingTask extends TimerTask {
	private final static String TASK_NAME = "PCE缓存命中统计任务";
	private static final Log log = LogFactory.getLog(HitRankingTask.class);

	public static ConcurrentHitsMap LOCAL_RANK = null;
	private static int KEY_NUMS;
	private static int KEY_HIT_BYTES;

	public static int top;
	public static String HitRankingPreLoadType;
	public static int HitRankingPreLoadGroupNum;
	public static int RANK_MAX_NUMS;

	private static long lUploadTimeInternal;
	private static long lLocalUploadTimeInternal;

	private static long lLastUploadTime = 0;
	private static long lLastLocalUploadTime = 0;

	static {
		// The outer catch keeps class initialization from failing. If it catches anything before
		// LOCAL_RANK is built, LOCAL_RANK stays null and needUploadCheck reports no flush.
		try {
			try {
				KEY_NUMS = HitRankingConfig.getIntConfig("HitMemberNum");
				KEY_HIT_BYTES = HitRankingConfig.getIntConfig("MaxByteSize");
			} catch (Exception e) {
				// Both thresholds fall back together, even when only the second read failed.
				KEY_NUMS = 100;
				KEY_HIT_BYTES = 1000;
				log.error("初始化本地命中缓存阈值异常,不影响系统运行" + e);
			}

			try {
				top = HitRankingConfig.getIntConfig("HitRankingTop");
				HitRankingPreLoadType = HitRankingConfig.getStringConfig("HitRankingPreLoadType");
				HitRankingPreLoadGroupNum = HitRankingConfig.getIntConfig("HitRankingPreLoadGroupNum");
			} catch (Exception e) {
				// A failure on any of the three preload reads resets all three, including values
				// already read.
				top = -1;
				HitRankingPreLoadType = "TOP";
				HitRankingPreLoadGroupNum = 1000;
				log.error("初始化产品缓存预加载排名N异常,不影响系统运行" + e);
			}

			try {
				RANK_MAX_NUMS = HitRankingConfig.getIntConfig("HitRankingShowMax");
			} catch (Exception e) {
				RANK_MAX_NUMS = 10;
				log.error("初始化命中排行查询名次最大值异常,不影响系统运行" + e);
			}

			try {
				// Config values are minutes converted to milliseconds, e.g. 30 gives 30*60*1000 =
				// 1,800,000 ms. The defaults are one hour and ten minutes.
				lUploadTimeInternal = HitRankingConfig.getIntConfig("HitUploadTimeInter") * 60 * 1000;
				lLocalUploadTimeInternal = HitRankingConfig.getIntConfig("HitLocalUploadTimeInter") * 60 * 1000;
			} catch (Exception e) {
				lUploadTimeInternal = 60 * 60 * 1000;
				lLocalUploadTimeInternal = 10 * 60 * 1000;
				log.error("初始化命中缓存上传检查时间间隔异常,不影响系统运行" + e);
			}
			int bucket,limitBytes;
			try {
			    bucket= HitRankingConfig.getIntConfig("LocalCacheBucket");
			    limitBytes= HitRankingConfig.getIntConfig("LocalCacheLimitBytes");
			}catch(Exception ex){
			    bucket=5;
			    limitBytes = 10*1024*1024;
			    log.error("获得local_cache的bucket或者limitBytes出错,采用默认值,不影响系统运行",ex);
			}
			// The defaults give 5 buckets and a 10*1024*1024 = 10,485,760 byte limit.
			LOCAL_RANK = new ConcurrentHitsMap(bucket,limitBytes);


		} catch (Throwable ex) {
		    log.error("实例化 HitRankingTask 失败", ex);
		}
	}

	@Override
	public void run() {
	    try {
	        // Renames the Timer's worker thread; the name stays after run returns.
	        Thread.currentThread().setName(TASK_NAME);
	        try {
	            // The hit flush and the info upload have separate try blocks, so a failed flush
	            // does not skip the info upload.
	            if (needUploadCheck()) {
	                log.info("定时上传命中缓存开始");
	                Iterator<Map.Entry<String, AtomicInteger>> iter;
	                Map.Entry entry;
	                // Each entry's sent count is taken off after it is sent, and the entry removed when
	                // nothing was added meanwhile, so the next flush only sends hits counted since then.
	                for (ConcurrentHashMap<String, AtomicInteger> hitsMap : LOCAL_RANK.bucket) {
	                    iter = hitsMap.entrySet().iterator();
	                    while (iter.hasNext()) {
	                        entry = (Map.Entry) iter.next();
	                        AtomicInteger hits = (AtomicInteger) entry.getValue();
	                        int sent = hits.get();
	                        // Adds the count read just now to today's sorted set under this key;
	                        // hits counted after that read stay in the counter.
	                        HitRankingUtil.zincrby(HitRankingUtil.getTodaySysName(), entry.getKey().toString(), new Double(sent));
	                        synchronized (HitRankingTask.class) {
	                            // Example: 5 were sent and 2 more were counted meanwhile, so the
	                            // subtraction leaves 2 and the entry stays for the next flush.
	                            if (hits.addAndGet(-sent) <= 0) {
	                                iter.remove();
	                            }
	                        }
	                    }
	                }

	                // Reached only when every bucket flushed without an exception, so a failed
	                // flush keeps the previous time.
	                lLastUploadTime = System.currentTimeMillis();
	                log.info("定时上传命中缓存结束");
	            }
	        } catch (Exception e) {
	            log.error("本地命中上传redis失败" + e);
	        }
	        try {
	            if (needlocalCacheUploadCheck()) {
	                log.info("本地缓存信息上传开始");
	                // getBytes uses the platform default charset.
	                byte[] key = (HitRankingUtil.CURRENT_CLUSTER + "INFO").getBytes();
	                LocalCacheUploadInfo data = getLocalCacheUploadData();
	                // Scoring by upload time orders the stored snapshots by when they were sent.
	                HitRankingUtil.zaddWithByte(key, data.getUploadTime(), SerializationUtils.serialize(data));
	                lLastLocalUploadTime = System.currentTimeMillis();
	                log.info("本地缓存信息上传结束");
	            }
            } catch (Exception e) {
                log.error("本地缓存信息上传redis失败" + e);
            }
	    } catch(Throwable e) {
	        // Catching Throwable keeps java.util.Timer from cancelling itself, which it does when
	        // a task throws.
	        log.error("执行 PCE 命中统计任务异常", e);
	    }
	}

	/**
	 * Copies the bean properties of the client's current LocalCacheInfo onto a fresh
	 * LocalCacheUploadInfo (destination first in BeanUtils.copyProperties), then stamps the
	 * current time as uploadTime.
	 */
	private LocalCacheUploadInfo getLocalCacheUploadData() throws Exception {
		PCECacheClient cc = ClientFactory.getPCECacheClient();
		LocalCacheInfo localCacheInfo = cc.getLocalCacheInfo();
		LocalCacheUploadInfo info = new LocalCacheUploadInfo();
		BeanUtils.copyProperties(info,localCacheInfo);
		info.setUploadTime(System.currentTimeMillis());
		return info;
	}

	/**
	 * 判断命中排序上传缓存满条件
	 * 
	 * @return
	 */
	private static boolean needUploadCheck() {
		// 本地命中表未初始化时不上传
	    if (LOCAL_RANK == null) {
	        return false;
	    }
		// Any of three triggers sets the flag: more than KEY_NUMS keys (default 100), the upload
		// interval passing since the last flush, or one key over KEY_HIT_BYTES hits. The time
		// trigger needs a non-zero lLastUploadTime, so it applies only after a first flush caused
		// by one of the other two.
		boolean flag = false;
		// 总的KEY个数超阀值
		if (LOCAL_RANK.size() > KEY_NUMS) {
			flag = true;
		}
		// 定时上传
		if (lLastUploadTime != 0 && (System.currentTimeMillis() - lLastUploadTime) > lUploadTimeInternal) {
			flag = true;
		}
		

		try {
			// 单个KEY的命中次数超阀值
			Iterator<AtomicInteger> iter;
			for (ConcurrentHashMap<String, AtomicInteger> hitsMap : LOCAL_RANK.bucket) {
                iter = hitsMap.values().iterator();
                while (iter.hasNext()) {
                    AtomicInteger hints = (AtomicInteger) iter.next();
                    // Compares each key's pending count with KEY_HIT_BYTES. With the default 1000,
                    // a key at 1001 unsent hits forces a flush.
                    if (Integer.parseInt(hints.toString()) > KEY_HIT_BYTES) {
                        flag = true;
                    }
                }
            }
		} catch (Exception e) {
			log.error("单个KEY的命中数是否超过阈值时异常：" + e);
		}

		return flag;
	}
	/**
	 * 判断本地缓存信息上传缓存满条件
	 * @return
	 */
	private static boolean needlocalCacheUploadCheck(){
		// Returns true on the first run, since lLastLocalUploadTime starts at 0. After that, it
		// returns true once more than lLocalUploadTimeInternal ms (default 600,000) have passed
		// since the last successful upload.
		boolean flag = false;
		// 定时上传
		if(lLastLocalUploadTime == 0){
			flag = true;
		}
		if (lLastLocalUploadTime != 0 && (System.currentTimeMillis() - lLastLocalUploadTime) > lLocalUploadTimeInternal) {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 本地命中排序+1
	 * 
	 * @param key
	 */
	public static synchronized void incrementLocalRank(String key) {
		// 有异步问题，可能为null
        if (!LOCAL_RANK.containsKey(key)) {
            // The method is static synchronized, so the containsKey-then-put pair cannot
            // interleave with another increment or with the flush's subtract-and-remove block. A
            // new key starts at 1.
            LOCAL_RANK.put(key, new AtomicInteger(1));
        }else{
            try{
                AtomicInteger val = (AtomicInteger) LOCAL_RANK.get(key);
                val.incrementAndGet();
            }catch (Exception e){
                // Any exception while reading or bumping the existing counter replaces it with a
                // fresh counter at 1.
                LOCAL_RANK.put(key, new AtomicInteger(1));
            }
        }
	}
}
