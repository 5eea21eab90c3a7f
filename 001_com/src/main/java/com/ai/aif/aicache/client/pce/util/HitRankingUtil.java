/*
 * Counts cache hits per identifier in Redis sorted sets, one set per cluster per day, and wraps
 * other sorted-set and set commands on the same store. Loading the class resolves the cluster name
 * and prefixes it with the configured system name when there is one. When hit ranking is enabled,
 * it also registers the names in Redis sets so readers can find them. rankZincrby either passes
 * codes to HitRankingTask or adds one point each to today's key, and that key's name is built from
 * CURRENT_CLUSTER. Every Redis method borrows a connection from HitRankingConfig, closes it in
 * finally, and logs failures instead of throwing, so reads return null or 0 on error.
 */
package com.ai.aif.aicache.client.pce.util;

import com.ai.aif.aicache.client.pce.config.HitRankingConfig;
import com.ai.aif.aicache.client.pce.task.HitRankingTask;
import com.ai.appframe2.util.locale.AppframeLocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Tuple;

public class HitRankingUtil {

	private static final Log log = LogFactory
			.getLog(HitRankingUtil.class);
	/**
	 * Redis set whose members are the registered system names, or the bare cluster names when no
	 * system name is configured.
	 */
	public static final String KEY_SYS_NAME = "KeyHitSysName";
	//集群名称
	public static String CURRENT_CLUSTER;
	 //系统名称(如果有的话)
	public static String CURRENT_SYS;
	static{
		try {
			// The system name is resolved before the cluster so the cluster can be prefixed;
			// getServerName still sees CURRENT_CLUSTER as null here and therefore looks the name
			// up.
			CURRENT_SYS = CacheConfig.getInstance().getSystemName();
			CURRENT_CLUSTER = getServerName();
			if (HitRankingConfig.isHitRankingEnable())
			{
				if (StringUtils.isNotBlank(CURRENT_SYS))
				{
					// Example: system "crm" and server "node1" give CURRENT_CLUSTER "crm|node1",
					// so the daily keys and the registration below use the combined name.
					CURRENT_CLUSTER = StringUtils.join(new String[]{CURRENT_SYS, CURRENT_CLUSTER}, "|");
					
					//服务名称,集群名称
					sadd(KEY_SYS_NAME, CURRENT_SYS);
					// Two-level registry: KEY_SYS_NAME lists the systems, and a set keyed by each
					// system name lists its clusters.
					sadd(CURRENT_SYS, CURRENT_CLUSTER);
				}
				else
				{
					// Without a system name the cluster itself is registered at the top level.
					sadd(KEY_SYS_NAME, CURRENT_CLUSTER);
				}
			}
			
		} catch (Throwable e){
			// Any Throwable is logged so class loading still succeeds; fields not yet assigned
			// stay null.
			log.error("初始化 PCE 命中统计工具类失败，PCE 命中统计功能可能受影响", e);
		}
	}

	/**
	 * 操作排序集合
	 * 
	 * @param key
	 *            redis主键名称
	 * @param prodKeyCode
	 *            须加入排序集合的标识串 eg. serviceName=customer
	 * @param score
	 *            增加的分数 eg. 1
	 */
	public static void zincrby(String key, String prodKeyCode, double score) {
		Jedis jedis = null;
		try {
			jedis = HitRankingConfig.getConnection();
			
			// The member is encoded as UTF-8 so a non-ASCII code always maps to one byte form;
			// ZINCRBY creates the key and the member at 0 when they are absent.
			jedis.zincrby(key.getBytes(), score,
					prodKeyCode.getBytes("UTF-8"));

			// The expiry is reset on every increment to the end of the following day, so a day's
			// key outlives its day and stays readable through getYesterdaySysName.
			jedis.expire(key.getBytes(), getSecondsNextEarlyMorning());
		} catch (Exception e) {
			log.error("远程增量更新异常" + e);
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
	}
	
	/**
	 * 操作排序集合
	 * 
	 * @param prodKeyCodes
	 *            须加入排序集合的标识串，每个加 1 分
	 */
	public static void rankZincrby(String[] prodKeyCodes) {
		
		// Null or empty arrays return before the enable check is even made.
		if(prodKeyCodes == null || prodKeyCodes.length == 0) return;
		
		if (HitRankingConfig.isHitRankingEnable()) {

				// Duplicate codes in one array each add one point; empty entries are skipped.
				for (String code : prodKeyCodes) {
					if(StringUtils.isEmpty(code))
						continue;
					
					// In periodic-upload mode the counts go to HitRankingTask instead of Redis;
					// otherwise each code costs one Redis round trip on today's key.
					if (HitRankingConfig.isPeriodUpload())
						HitRankingTask.incrementLocalRank(code);
					else
						zincrby(getTodaySysName(), code, 1);

				}


		}
	}

	/**
	 * 移除指定成员
	 * 
	 * @param key
	 * @param prodKeyCode
	 */
	public static void zrem(String key, String prodKeyCode) {
		Jedis jedis = null;
		try {
			jedis = HitRankingConfig.getConnection();

			jedis.zrem(key, prodKeyCode);

		} catch (Exception e) {
			log.error("移除指定成员" + e);
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
	}

	/**
	 * 移除Set的成员
	 * 
	 * @param key
	 * @param member
	 */
	public static void srem(String key, String member) {
		Jedis jedis = null;
		try {
			jedis = HitRankingConfig.getConnection();
			jedis.srem(key, member);
		} catch (Exception e) {
			log.error("移除Set的成员" + e);
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
	}

	/**
	 * 清空当前 Redis 库
	 */
	public static void flushAll() {
		Jedis jedis = null;
		try {
			jedis = HitRankingConfig.getConnection();
			// FLUSHDB removes every key in the current database, not only ranking keys.
			jedis.flushDB();

		} catch (Exception e) {
			log.error("删除系统名称异常" + e);
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
	}
	
	public static void zadd(String key, String member) {
		Jedis jedis = null;
		try {
			jedis = HitRankingConfig.getConnection();
			// The score is fixed at 1, and ZADD on an existing member overwrites its score rather
			// than adding to it.
			jedis.zadd(key, 1, member);
		} catch (Exception e) {
			log.error("产品预加载配置新增异常" + e);
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
	}
	
	public static void zaddWithByte(byte[] key, long score, byte[] member){
		Jedis jedis = null;
		try {
			jedis = HitRankingConfig.getConnection();
			jedis.zadd(key, score, member);
			// HitInfoExpireTime is read in days and converted to seconds, e.g. 7 gives 7*24*60*60
			// = 604800; the expiry is reset on each call.
			int expireTime = HitRankingConfig.getIntConfig("HitInfoExpireTime");
			jedis.expire(key, expireTime * 24 * 60 * 60);
		} catch (Exception e) {
			log.error("产品预加载配置新增异常" + e);
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		
	}
	/**
	 * 获取命中降序排行(包含分数)
	 * 
	 * @param key
	 * @param start
	 * @param end
	 */
	public static Set<Tuple> zrevrangeWithScores(String key, int start,
			int end) {
		Jedis jedis = null;
		Set<Tuple> set = null;
		try {
			jedis = HitRankingConfig.getConnection();

			// start and end are inclusive ranks counted from the highest score, and negative
			// values count from the end, so 0..9 gives the top ten and 0..-1 gives all members.
			set = jedis
					.zrevrangeWithScores(key.getBytes(), start, end);

		} catch (Exception e) {
			log.error("获取命中降序排行，含分数异常" + e);
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		// Null means the connection or command failed, as opposed to an empty set.
		return set;
	}

	/**
	 * 获取命中降序排行(不含分数)
	 * 
	 * @param key
	 * @param start
	 * @param end
	 * @return
	 */
	public static Set<String> zrevrange(String key, int start, int end) {
		Jedis jedis = null;
		Set<String> set = null;
		try {
			jedis = HitRankingConfig.getConnection();

			set = jedis.zrevrange(key, start, end);
		} catch (Exception e) {
			log.error("获取命中降序排行，不含分数异常" + e);
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return set;
	}
	
	/**
	 * 获取命中升序排行(不含分数)
	 * 
	 * @param key
	 * @param start
	 * @param end
	 * @return
	 */
	public static Set<byte[]> zrange(byte[] key, int start, int end) {
		Jedis jedis = null;
		Set<byte[]> set = null;
		try {
			jedis = HitRankingConfig.getConnection();

			// Byte-array variant ordered from the lowest score upward, with the same inclusive
			// rank rules.
			set = jedis.zrange(key, start, end);
		} catch (Exception e) {
			log.error("获取命中降序排行，不含分数异常" + e);
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return set;
	}

	/**
	 * 返回有序集合成员数量
	 * 
	 * @param key
	 * @return
	 */
	public static long zcard(String key) {
		Jedis jedis = null;
		long memCnt = 0;
		try {
			jedis = HitRankingConfig.getConnection();

			memCnt = jedis.zcard(key);

		} catch (Exception e) {
			log.error("返回成员数量异常" + e);
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		// 0 is returned both for a missing key and on error.
		return memCnt;
	}

	/**
	 * 获取各系统名称
	 * 
	 * @return 系统名称集合
	 */
	public static Set<String> smembers() {
		Jedis jedis = null;
		Set<String> set = null;
		try {
			jedis = HitRankingConfig.getConnection();
			// Reads the top-level registry filled by the static initializer.
			set = jedis.smembers(KEY_SYS_NAME);
		} catch (Exception e) {
			log.error("Set集合获取异常" + e);
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return set;
	}

	/**
	 * 获取指定 Set 集合的成员
	 * 
	 * @return 成员集合
	 */
	public static Set<byte[]> smembers(byte[] key) {
		Jedis jedis = null;
		Set<byte[]> set = null;
		try {
			jedis = HitRankingConfig.getConnection();
			set = jedis.smembers(key);

		} catch (Exception e) {
			log.error("Set集合获取异常" + e);
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return set;
	}
	
	/**
	 * 新增成员，用于预加载配置
	 * @param key
	 * @param member
	 */
	public static void sadd(String key, String member){
		Jedis jedis = null;
		try {
			jedis = HitRankingConfig.getConnection();
			jedis.sadd(key, member);
		} catch (Exception e) {
			log.error("新增成员，用于预加载配置"+e);
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
	}

	/**
	 * Parses trimmed decimal text into a short and returns 0 for null, non-numeric or out-of-range
	 * text; e.g. " 12 " gives 12 and "40000" gives 0.
	 */
	public static short getStrToShort(String strValue) {
		if (null == strValue) {
			return 0;
		}
		short iValue = 0;
		try {
			iValue = (new Short(strValue.trim())).shortValue();
		} catch (Exception ex) {
			iValue = 0;
		}
		return iValue;
	}

	/************************************************************************************************
	 * 获得明天 23:59:59 距目前的秒数
	 */
	private static int getSecondsNextEarlyMorning() {
		Calendar cal = Calendar.getInstance();
		// The date moves to the next day before the time of day is set; e.g. at 10:00:00 the
		// target is 37 h 59 min 59 s away, which gives about 136799.
		cal.add(Calendar.DAY_OF_YEAR, 1);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 59);
		long mix = cal.getTimeInMillis() - System.currentTimeMillis();

		// Integer division drops the fractional second.
		return (int) (mix / 1000);
	}

	/**
	 * 获取昨天的 key
	 */
	public static String getYesterdaySysName() {
		Date today = new Date();
		// Subtracts exactly 24 hours in milliseconds rather than one calendar day.
		Date yesterDay = new Date(today.getTime() - 86400000); // 1000 * 60 * 60
																// * 24
		SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");

		// Same key shape as getTodaySysName: the cluster name followed directly by yyyyMMdd, with
		// no separator.
		return CURRENT_CLUSTER + sd.format(yesterDay);
	}

	/**
	 * 获取当天的 key
	 */
	public static String getTodaySysName() {
		Date today = new Date();
		SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");

		return CURRENT_CLUSTER + sd.format(today);
	}
	
	private static String getServerName() {
		// The lookup runs only while CURRENT_CLUSTER is null, and it assigns the field directly as
		// it goes.
		if (CURRENT_CLUSTER == null) {
			
			// Lookup order: client app name, then server name; a "{WEBLOGIC}" value (trimmed,
			// case-insensitive) is replaced by the weblogic.Name property when that is set.
			CURRENT_CLUSTER = System.getProperty("appframe.client.app.name");
			if (StringUtils.isBlank(CURRENT_CLUSTER)) {
				CURRENT_CLUSTER = System.getProperty("appframe.server.name");
			}
			if (!StringUtils.isBlank(CURRENT_CLUSTER)) {
				if (CURRENT_CLUSTER.trim().equalsIgnoreCase("{WEBLOGIC}")) {
					String name = System.getProperty("weblogic.Name");
					if (!StringUtils.isBlank(name)) {
						CURRENT_CLUSTER = name.trim();
					}
				}
			}
			if (StringUtils.isBlank(CURRENT_CLUSTER)) {
				// Only support Websphere.

				try {
					// Reflection avoids a compile-time dependency on the WebSphere runtime; any
					// failure, including the class being absent, is logged and leaves an empty
					// name.
					Class clazz = Class.forName("com.ibm.websphere.runtime.ServerName");
					Method getFullName = clazz.getMethod("getDisplayName", new Class[0]);

					CURRENT_CLUSTER = (String) getFullName.invoke(null, new Object[0]);
				}
				catch (Throwable e) {
					log.error(AppframeLocaleFactory
							.getResource("com.ai.appframe2.complex.util.RuntimeServerUtil.getServerName_error")
							+ e.getMessage());
					CURRENT_CLUSTER = "";
				}
			}
			if (StringUtils.isBlank(CURRENT_CLUSTER)) {
				// Final fallback so the name is never blank: with no properties set and no
				// WebSphere class, the result is "OTHER".
				CURRENT_CLUSTER = "OTHER";
			}

		}
		return CURRENT_CLUSTER;
	}

}
