/*
 * Static helpers run Redis commands for a named group. Each method borrows a pooled connection
 * from PoolManager, type 1 for reads and type 2 for writes, runs one command or a short sequence,
 * and returns the connection in a finally block. The connection is either a ShardedJedis or a
 * JedisCluster, and the command methods branch on that type and cast, so any other JedisCommands
 * implementation fails with a ClassCastException. Java objects are stored as bytes from
 * SerializeUtil, and readBatch and the three-argument readObject fall back to the ARedisLoad class
 * configured for a redis code when Redis has no value. Pipelines, scripts, key listings, server
 * statistics and pub/sub work directly on individual shards or cluster nodes.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.client;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.ICFG_REDIS_LOADValue;
import com.jalnovia.appframe.ext.exeframe.cache.redis.load.ARedisLoad;
import com.jalnovia.appframe.ext.exeframe.cache.redis.load.RedisDataManager;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import redis.clients.jedis.JedisCommands;
import com.jalnovia.appframe.ext.exeframe.cache.util.Utils;
import java.util.Collection;
import java.util.HashSet;
import redis.clients.jedis.Client;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.ShardedJedis;
import java.util.List;
import redis.clients.jedis.params.sortedset.ZAddParams;
import redis.clients.jedis.SortingParams;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.params.sortedset.ZIncrByParams;
import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.BitPosParams;
import redis.clients.jedis.GeoCoordinate;
import redis.clients.jedis.GeoRadiusResponse;
import redis.clients.jedis.GeoUnit;
import redis.clients.jedis.ScanParams;
import redis.clients.jedis.ScanResult;
import redis.clients.jedis.params.geo.GeoRadiusParam;
import com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline.AICacheRedisPipeline;
import com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline.ClusterPipeline;
import com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline.ShardedPipeline;
import java.util.Random;
import redis.clients.jedis.BinaryJedisPubSub;
import redis.clients.jedis.JedisPubSub;
import redis.clients.jedis.Pipeline;

/**
 * Static helpers that read, write, remove and inspect cached values in Redis
 * through pooled connections (connection type 1: read, 2: write).
 */
@Deprecated
public class RedisClient
{
	/**
	 * Shared commons-logging logger. It records a configuration failure at class load, cluster
	 * nodes that fail in eachServerStats, and Jedis close failures in readObjectAtRandomNode.
	 */
	private static transient Log log =  LogFactory.getLog(RedisClient.class);

	/**
	 * When true, the three write overloads, writeObject(group, key, obj), writeBatch, both
	 * writeByCode overloads and removeByCode take a lock on RedisClient.class around getting the
	 * connection and setting the value. It is false by default and stays false if the
	 * configuration lookup throws.
	 */
	private static boolean NEED_WRITE_SYNCHRONIZE = false;
	public static String READ_REDIS_ONCE = "0";
	
	/**
	 * Runs once when the class loads and reads the boolean NeedWriteSYN parameter for the Redis
	 * cache type. A failure is logged with a localized message and swallowed, so class loading
	 * still succeeds and writes run without the lock.
	 */
	static
	{
		try
        {
        	NEED_WRITE_SYNCHRONIZE = CacheConfig.getInstance()
					.getCacheParamAsBoolean(Constants.CACHE_TYPE.REDIS, "NeedWriteSYN");
        }
        catch(Exception ex)
        {
            log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient.readConfigError"), ex);
        }
	}
	
	/**
	 * Has an empty body; every member is static, so an instance carries no state and callers use
	 * the class directly.
	 */
	public RedisClient() throws Exception 
	{
	}
	
	
	/**
	 * Stores a plain string with SET on a write connection. If expireTime is non-null it then
	 * sends EXPIRE with that many seconds on the same connection, so SET and EXPIRE are two
	 * separate commands rather than one atomic write. The SET reply is checked only after the
	 * connection has been returned. Any reply other than OK, compared case-insensitively, raises
	 * an exception with a localized message. If SET itself throws, that exception escapes and the
	 * reply check never runs.
	 */
	public static void write(String group,String key,String value,Integer expireTime) throws Exception
	{
		JedisCommands writeHandler = null ;
		
		String ret = "";
		try{
		      // The lock is the class object, so it orders these writes only among threads of this
		      // JVM that use this class. The EXPIRE below runs after the lock has been released.
		      if(NEED_WRITE_SYNCHRONIZE)
			  {
			     synchronized(RedisClient.class)
			     {
				    writeHandler = PoolManager.getNewConnection(group, 2);
		            ret = writeHandler.set(key, value);
			     }
			  }
		      else
		      {	
		         writeHandler = PoolManager.getNewConnection(group, 2);
		         ret = writeHandler.set(key, value);
		      }
		      // expireTime is in seconds. With null the key keeps the expiry state that SET left,
		      // and a plain SET leaves no expiry on the key.
		      if( null != expireTime ){
		    	  writeHandler.expire(key, expireTime);
		      }
		  }
		finally{	
			// The null check covers the case where getNewConnection threw, which leaves no handler
			// to return to the pool.
			if( writeHandler!= null){
			  PoolManager.releaseConnection(writeHandler, group, 2);
			}
		}
		if( !"OK".equalsIgnoreCase(ret))
			throw new Exception(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient.writeError"));
	}
	
	/**
	 * Serializes the whole map into one byte array and stores it under the bytes of key through
	 * setBinary. The map is therefore read back as one opaque value, not as a Redis hash.
	 * Serialization runs before any connection is borrowed, so a map that cannot be serialized
	 * fails without touching the pool. Expiry and the OK check follow the same rules as the string
	 * overload.
	 */
	public static void write(String group,String key,Map map,Integer expireTime) throws Exception
	{
		JedisCommands writeHandler = null ;
		
		String ret = "";
		try{
			
			//序列化
		  byte[] bm  = SerializeUtil.object2Byte(map);
		  
		  if(NEED_WRITE_SYNCHRONIZE)
		  {
		     synchronized(RedisClient.class)
		     {
			    writeHandler = PoolManager.getNewConnection(group, 2);
	            ret = setBinary(writeHandler,key.getBytes(), bm);
		     }
		  }else{	
		     writeHandler = PoolManager.getNewConnection(group, 2);
		     ret = setBinary(writeHandler,key.getBytes(), bm);
		   }
		   if( null != expireTime ){
			  writeHandler.expire(key, expireTime);
		   }
		   
		  }
		finally{
			
			if( writeHandler!= null){
			  PoolManager.releaseConnection(writeHandler, group, 2);
			}
				
		}
		if( !"OK".equalsIgnoreCase(ret))
			throw new Exception(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient.writeError"));
	}
	
	/**
	 * Accepts any object that SerializeUtil can turn into bytes. Java binds a call whose static
	 * argument type is Map to the more specific map overload at compile time, and this overload
	 * takes everything else. Storage, expiry and the OK check are the same as for the map
	 * overload.
	 */
	public static void write(String group,String key,Object obj,Integer expireTime) throws Exception
	{
		JedisCommands writeHandler = null ;
		
		String ret = "";
		try{   
		  //序列化
		  byte[] bm  = SerializeUtil.object2Byte(obj);
		  if(NEED_WRITE_SYNCHRONIZE)
		  {
		     synchronized(RedisClient.class)
		     {
			    writeHandler = PoolManager.getNewConnection(group, 2);
	            ret = setBinary(writeHandler,key.getBytes(), bm);
		     }
		  }else{	
		    writeHandler = PoolManager.getNewConnection(group, 2);
		    ret = setBinary(writeHandler,key.getBytes(), bm);
		   }
		   if( null != expireTime ){
			  writeHandler.expire(key, expireTime);
		   }
		  }
		finally{
	
			if( writeHandler!= null){
			  PoolManager.releaseConnection(writeHandler, group, 2);
			}
		}
		if( !"OK".equalsIgnoreCase(ret))
			throw new Exception(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient.writeError"));
	}
	
	
	/**
	 * 无redis_LOAD的key-val格式
	 * @param group
	 * @param key
	 * @param obj
	 * @throws Exception
	 */
	public static void writeObject(String group,String key,Object obj) throws Exception{
		// Stores the serialized object under the group name and key joined with no separator:
		// group "CFG" and key "42" give the Redis key "CFG42". Unlike write, it sets no expiry and
		// does not look at the SET reply, so only thrown exceptions reach the caller.
		JedisCommands writeHandler = null ;
		String newKey = group+key;
		try{   
		  //序列化
		  byte[] bm  = SerializeUtil.object2Byte(obj);
		  if(NEED_WRITE_SYNCHRONIZE)
		  {
		     synchronized(RedisClient.class)
		     {
			    writeHandler = PoolManager.getNewConnection(group, 2);
	            setBinary(writeHandler,newKey.getBytes(), bm);
		     }
		  }else{	
		    writeHandler = PoolManager.getNewConnection(group, 2);
		    setBinary(writeHandler,newKey.getBytes(), bm);
		   }
		  }
		finally{
	
			if( writeHandler!= null){
			  PoolManager.releaseConnection(writeHandler, group, 2);
			}
		}
	}
	/**
	 * 写批量缓存，带批量key的格式 -> value('redisCode^MICROREDIS')
	 * @param group
	 * @param redisCode
	 * @param mapCache
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static void writeBatch(String group,String redisCode,Map mapCache) throws Exception{
		// Serializes the entire map into one value and stores it under redisCode followed by
		// "^MICROREDIS". For example, redisCode "AREA" is written to "AREA^MICROREDIS". No expiry
		// is set and the SET reply is not checked.
		JedisCommands writeHandler = null;
		try{
			String newKey = redisCode+"^"+"MICROREDIS";
			byte[] bm  = SerializeUtil.object2Byte(mapCache);
			if(NEED_WRITE_SYNCHRONIZE)
			  {
			     synchronized(RedisClient.class)
			     {
				    writeHandler = PoolManager.getNewConnection(group, 2);
		            setBinary(writeHandler,newKey.getBytes(), bm);
			     }
			  }else{	
			     writeHandler = PoolManager.getNewConnection(group,2);
			     setBinary(writeHandler,newKey.getBytes(), bm);
			  }
			}
		finally{
			if( writeHandler!= null){
			  PoolManager.releaseConnection(writeHandler, group, 2);
			}
		}
	}
	
	/**
	 * Performs a read-modify-write of a whole serialized map. readBatch fetches the current map
	 * for redisCode on its own read connection and falls back to the loader if Redis has none. The
	 * entry is put into that map, and the full map is serialized again and written back under
	 * redisCode. The write connection is borrowed before the read, so each call holds two pooled
	 * connections for a moment. When the class lock is enabled, the read and the write-back of
	 * concurrent callers in this JVM cannot interleave.
	 */
	@SuppressWarnings("unchecked")
	public static void writeByCode(String group,String redisCode,String key,String value) throws Exception
	{
		JedisCommands writeHandler = null ;
		
		try{
		
		      if(NEED_WRITE_SYNCHRONIZE)
			  {
			     synchronized(RedisClient.class)
			     {
				    writeHandler = PoolManager.getNewConnection(group, 2);
					// readBatch returns either the map stored in Redis or the loader's data. A
					// loader that returns something other than a Map fails here with a
					// ClassCastException.
					Map oldData = (Map)readBatch(group,redisCode);
					oldData.put(key,value);
					setBinary(writeHandler,redisCode.getBytes(),SerializeUtil.object2Byte(oldData));
			     }
			  }else{	
		         writeHandler = PoolManager.getNewConnection(group, 2);
		         Map oldData = (Map)readBatch(group,redisCode);
		         oldData.put(key,value);
		         setBinary(writeHandler,redisCode.getBytes(),SerializeUtil.object2Byte(oldData));
			   }
			}
		finally{
				if( writeHandler!= null){
				  PoolManager.releaseConnection(writeHandler, group, 2);
				}
			}
			
		
	}
	
	/**
	 * Object-valued twin of the string overload. The value is stored inside the map and the whole
	 * map is serialized again, so obj and every entry already in the map must be serializable by
	 * SerializeUtil.
	 */
	@SuppressWarnings("unchecked")
	public static void writeByCode(String group,String redisCode,String key,Object obj) throws Exception
	{
		JedisCommands writeHandler = null ;
		
		try
		{
			if(NEED_WRITE_SYNCHRONIZE)
			{
				synchronized(RedisClient.class)
				{
					writeHandler = PoolManager.getNewConnection(group, 2);
					Map oldData = (Map)readBatch(group,redisCode);
					oldData.put(key,obj);
					setBinary(writeHandler,redisCode.getBytes(),SerializeUtil.object2Byte(oldData));
				}
			}else{	
				writeHandler = PoolManager.getNewConnection(group, 2);
			    Map oldData = (Map)readBatch(group,redisCode);
			    oldData.put(key,obj);
			    setBinary(writeHandler,redisCode.getBytes(),SerializeUtil.object2Byte(oldData));
				}
		}
		finally{
			if( writeHandler!= null)
			{
			  PoolManager.releaseConnection(writeHandler, group, 2);
			}
		}
	}
	/**
	 * Looks up the loader configuration for redisCode and instantiates its ARedisLoad class by
	 * reflection before Redis is contacted. The loader must therefore be configured and loadable
	 * even when Redis holds the value. It then reads the serialized map stored under redisCode. On
	 * any exception, including the deliberate one for a missing value, the read connection is
	 * destroyed instead of released and the result comes from ncache.getData().
	 */
	@SuppressWarnings("rawtypes")
	public static Map readBatch(String group,String redisCode) throws Exception{
		JedisCommands readHandler = null;
		Map cacheMap = RedisDataManager.getAllRedisCaches();
		ICFG_REDIS_LOADValue lb = (ICFG_REDIS_LOADValue) cacheMap.get(redisCode);
		// Class.forName followed by newInstance needs the configured class to have an accessible
		// no-argument constructor. A fresh instance is built on every call and is used only on the
		// fallback path.
		ARedisLoad ncache = (ARedisLoad)Class.forName(lb.getRedisLoadImpl()).newInstance();
		try {			
			readHandler = PoolManager.getNewConnection(group, 1);	
			byte[] bm = getBinary(readHandler,redisCode.getBytes());				
			// A missing value is turned into an exception so that the catch block handles it the
			// same way as a connection or deserialization failure.
			if (bm == null)
				throw new RuntimeException("未取到"+redisCode+"对应的缓存");
			Map map = (Map)SerializeUtil.byte2Object(bm);
			return map;
		}catch (Exception e)
		{
			// The connection is destroyed and then readHandler is set to null, which keeps the
			// finally block from also releasing the same connection back to the pool.
			if( readHandler!= null){
				PoolManager.destoryConnection(readHandler,group, 1);
				readHandler = null;
			  }
			//从redis_LOAD实现读取数据
			return ncache.getData();
		}
		finally
		{
			if( readHandler!= null)
			{
			  PoolManager.releaseConnection(readHandler, group, 1);
			}
		}
	}
	
	/**
	 * Reads one entry stored under its own key, built as redisCode + "^" + key; redisCode "AREA"
	 * and key "010" read "AREA^010". On a miss or any failure it returns the connection, looks up
	 * the loader for redisCode, builds the loader's whole map and returns the entry for key, which
	 * may be null. If redisCode has no loader configuration, an exception naming the code is
	 * thrown.
	 */
	@SuppressWarnings("unchecked")
	public static Object readObject(String group,String redisCode,String key) throws Exception
	{
		
		JedisCommands readHandler = null;
		try			
		{
			readHandler = PoolManager.getNewConnection(group, 1);
			String newKey = redisCode+"^"+key;		
			byte[] bm = getBinary(readHandler,newKey.getBytes());
			// A null read becomes an empty exception so that the catch block serves misses and
			// failures alike.
			if ( bm == null)
				throw new Exception();
			Object object = SerializeUtil.byte2Object(bm);
			return object;
		}
		catch (Exception e)
		{
			if( readHandler!= null){
				// Unlike readBatch, this path returns the connection to the pool with
				// releaseConnection rather than destroying it. Setting the variable to null stops
				// the finally block from releasing it a second time.
				PoolManager.releaseConnection(readHandler,group, 1);
				   readHandler = null;
			  }
			Map map = RedisDataManager.getAllRedisCaches();
			if(null != map.get(redisCode)){
				ICFG_REDIS_LOADValue lb = (ICFG_REDIS_LOADValue) map.get(redisCode);
				ARedisLoad ncache = (ARedisLoad)Class.forName(lb.getRedisLoadImpl()).newInstance();
				// The loader's full data set is built only to return one entry, and nothing from
				// it is written back to Redis.
				Map oraDataMap = (Map) ncache.getData();
				return oraDataMap.get(key);			
			}else{
				throw new Exception("没有配置代码：【"+redisCode+"】对应的缓存或不可用！");
			}
				
			
		}
		finally
		{
			if( readHandler!= null)
			{
			  PoolManager.releaseConnection(readHandler, group, 1);
			}
		}
				
	}
	
	/**
	 * Calls GET through the JedisCommands interface, so it works with both connection types
	 * without the instanceof dispatch. It returns null when the key is absent.
	 */
	public static String readString(String group,String key) throws Exception
	{
		
		JedisCommands readHandler = null;
		try			
		{
			readHandler = PoolManager.getNewConnection(group, 1);
			String v = readHandler.get(key);
			return v;
		}
		finally
		{
			if( readHandler!= null)
			{
			  PoolManager.releaseConnection(readHandler, group, 1);
			}
		}
				
	}
	
	
	
	/**
	 * Deletes redisCode with DEL. It takes no lock and ignores the reply, so deleting an absent
	 * key raises no error.
	 */
	public static void remove(String group,String redisCode) throws Exception
	{
		JedisCommands writeHandler = null ;
		
		try{
			writeHandler = PoolManager.getNewConnection(group, 2);
	        writeHandler.del(redisCode);
			}
		finally{
			if( writeHandler!= null){
			  PoolManager.releaseConnection(writeHandler, group, 2);
			}
		}
	}
	
	
	/**
	 * Performs the same read-modify-write as writeByCode but removes key from the map. Removing a
	 * key the map does not hold still serializes and rewrites the unchanged map under redisCode.
	 */
	@SuppressWarnings("unchecked")
	public static void removeByCode(String group,String redisCode,String key) throws Exception
	{
		JedisCommands writeHandler = null ;
		
		try
		{
			if(NEED_WRITE_SYNCHRONIZE)
			{
				synchronized(RedisClient.class)
				{
					writeHandler = PoolManager.getNewConnection(group, 2);
					
					Map oldData = (Map)readBatch(group,redisCode);
					oldData.remove(key);
					setBinary(writeHandler,redisCode.getBytes(),SerializeUtil.object2Byte(oldData));
				}
			}else{	
				writeHandler = PoolManager.getNewConnection(group,2);
				Map oldData = (Map)readBatch(group,redisCode);
				oldData.remove(key);
				setBinary(writeHandler,redisCode.getBytes(),SerializeUtil.object2Byte(oldData));
			}
		}
		finally{
			
			if( writeHandler!= null){
			  PoolManager.releaseConnection(writeHandler, group, 2);
			}
		}
			
	}
	
	/**
	 * Clears whole databases rather than only this group's keys. The private flushDB runs FLUSHDB
	 * on every shard of a sharded write connection, or calls JedisCluster.flushDB otherwise.
	 */
	public static void removeAll(String group) throws Exception
	{
		JedisCommands writeHandler = null ;
		
		try{
			writeHandler = PoolManager.getNewConnection(group, 2);
	        flushDB(writeHandler);
			}
		finally{
			if( writeHandler!= null){
			  PoolManager.releaseConnection(writeHandler, group, 2);
			}
		}
	}
	
	/**
	 * Returns true when either the String EXISTS or the binary EXISTS on key.getBytes() finds the
	 * key. Because || short-circuits, the second lookup runs only when the first returns false.
	 */
	public static boolean containsKey(String group,String key) throws Exception
	{
		JedisCommands readHandler = null;
		try			
		{
			readHandler = PoolManager.getNewConnection(group, 1);	
			return readHandler.exists(key) || existsBinary(readHandler, key.getBytes());
		}finally{
			if (readHandler!= null){
				PoolManager.releaseConnection(readHandler, group, 1);
			}
		}
	}
	
    /**
     * Sends INCR on a write connection. Redis treats a missing key as 0, so the first call returns
     * 1. A value that is not an integer makes the command throw.
     */
    public static Long incr(String group,String key) throws Exception{
    	JedisCommands jedis = null;
    	Long counter = null;
    	try {
		     jedis = PoolManager.getNewConnection(group, 2);	
		     counter = jedis.incr(key);
    	} finally{
    		PoolManager.releaseConnection(jedis, group, 2);
    	}
    	return counter;
    }
    
    /**
     * After INCR, a non-null expireTime resets the TTL on every call. A counter hit every few
     * seconds with expireTime 60 therefore never expires. With null, any existing TTL is left
     * alone.
     */
    public static Long incr(String group,String key,Integer expireTime) throws Exception{
    	JedisCommands jedis = null;
    	Long counter = null;
    	try {
		     jedis = PoolManager.getNewConnection(group, 2);	
		     counter = jedis.incr(key);
		     if( null != expireTime){
		       jedis.expire(key, expireTime);
		     }
    	} finally{
    		PoolManager.releaseConnection(jedis, group, 2);
    	}
    	return counter;
    }
	
	/**
	 * Mirrors incr: a missing key starts at 0, so the first DECR returns -1.
	 */
	public static Long decr(String group,String key) throws Exception{
 	   JedisCommands jedis = null;
 	   Long counter = null;
	   	try 
	   	{
			jedis = PoolManager.getNewConnection(group, 2);	
			counter = jedis.decr(key);
	    	} finally
	    	{
	    		PoolManager.releaseConnection(jedis, group, 2);
	    	}
	   	return counter;
	}
	
	/**
	 * Reads the Redis hash at key as field-to-value strings with HGETALL. A missing key gives an
	 * empty map.
	 */
	public static Map<String,String> readMap(String group,String key) throws Exception{
		   JedisCommands jedis = null;
		   Map<String,String> value = null;
		   	try {
 		     jedis = PoolManager.getNewConnection(group, 1);
 		     value =jedis.hgetAll(key) ;
 		   	} finally{
 		     	PoolManager.releaseConnection(jedis, group, 1);
 		    }
 		   return value;
	}
	
	/**
	 * HMSET merges the given fields into the hash and leaves other existing fields in place. A
	 * non-null expireTime then sets the TTL in seconds. Redis rejects HMSET with no fields, so an
	 * empty map makes the call fail.
	 */
	public static void writeMap(String group,String key,Map<String,String> map,Integer expireTime) throws Exception{
		   JedisCommands jedis = null;
		   	try {
		     jedis = PoolManager.getNewConnection(group, 2);
		     jedis.hmset(key, map);
		     if( null != expireTime){
		       jedis.expire(key, expireTime);
		     }
		   	} finally{
		     	PoolManager.releaseConnection(jedis, group, 2);
		    }
	}
	
	/**
	 * Returns how many keys DEL removed: 1 when the key existed and 0 otherwise.
	 */
	public static Long delKey(String group,String key) throws Exception{
	   JedisCommands jedis = null;
	   Long nums = null;
	   	try {
		     jedis = PoolManager.getNewConnection(group, 2);
		     nums = jedis.del(key);
	   	} finally
	   	{
	     	PoolManager.releaseConnection(jedis, group, 2);
	    }
	   return nums;
}
	
	/**
	 * Sends ZADD for one member. It returns 1 when the member is new and 0 when it already existed
	 * and only its score changed.
	 */
	public static Long addZSetMember(String group,String key,String member,double score) throws Exception
	{
		JedisCommands jedis = null;
		Long ret = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 2);
			ret = jedis.zadd(key, score, member);
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 2);
		}
		return ret;
	}
	
	/**
	 * Sends ZREM for any number of members in one command. The count leaves out members that were
	 * not in the set, so removing a and b when only a exists returns 1.
	 */
	public static Long delZSetMembers(String group,String key,String... members) throws Exception
	{
		JedisCommands jedis = null;
		Long ret = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 2);
			ret = jedis.zrem(key, members);
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 2);
		}
		return ret;
	}
	
	
	/**
	 * SADD returns how many members were actually added, so duplicates in the call and members
	 * already present are not counted. Adding x, x, y to an empty set returns 2.
	 */
	public static Long addSetMembers(String group,String key,String... members) throws Exception
	{
		JedisCommands jedis = null;
		Long ret = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 2);
			ret = jedis.sadd(key, members);
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 2);
		}
		return ret;
	}
	
	/**
	 * SREM counterpart of addSetMembers; the returned count includes only members that were
	 * present.
	 */
	public static Long delSetMembers(String group,String key,String... members) throws Exception
	{
		JedisCommands jedis = null;
		Long ret = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 2);
			ret = jedis.srem(key, members);
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 2);
		}
		return ret;
	}
	
	/**
	 * SMEMBERS returns every member in one reply, in no defined order. A missing key gives an
	 * empty set.
	 */
	public static Set<String> getSetMembers(String group,String key) throws Exception
	{
		Set<String> members = null;
		JedisCommands jedis = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 1);
			members = jedis.smembers(key);
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 1);
		}
		return members;
	}
	
	/**
	 * min and max are Redis score bounds written as strings, so "-inf", "+inf" and exclusive
	 * bounds such as "(5" are accepted. Members come back in ascending score order.
	 */
	public static Set<String> getZSetMembersByScoreAsc(String group,String key,String min,String max) throws Exception
	{
		Set<String> members = null;
		JedisCommands jedis = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 1);
			members = jedis.zrangeByScore(key, min, max);
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 1);
		}
		return members;
	}
	
	/**
	 * 通过分数，返回降序集合
	 * @param group
	 * @param key
	 * @param max
	 * @param min
	 * @return
	 * @throws Exception
	 */
	public static Set<String> getZSetMembersByScoreDesc(String group,String key,String max,String min) throws Exception
	{
		// The argument order is max then min, as ZREVRANGEBYSCORE expects. Passing the bounds the
		// other way round matches nothing: max "1" with min "10" returns an empty set.
		Set<String> members = null;
		JedisCommands jedis = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 1);
			members = jedis.zrevrangeByScore(key, max, min);
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 1);
		}
		return members;
	}
	

	/**
	 * Goes through the private hkeys helper, which dispatches on the connection type, and returns
	 * the hash's field names.
	 */
	public static Set<String> getHashFieldKeys(String group,String key) throws Exception
	{
		JedisCommands jedis = null;
		Set<String> keys = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 1);
			keys = hkeys(jedis,key);
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 1);
		}				
		return keys;
	}
	
	/**
	 * Writes raw byte fields and values with HMSET under the bytes of key. A HashMap with byte[]
	 * keys compares them by identity, so two equal arrays built separately stay two entries.
	 */
	public static void setHashFields(String group,String key,HashMap<byte[],byte[]> map) throws Exception
	{
		JedisCommands jedis = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 2);
			hmsetBinary(jedis, key.getBytes(),map);
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 2);
		}
	}
	
	/**
	 * Serializes obj with SerializeUtil and stores it as one hash field; key and field are turned
	 * into bytes with String.getBytes().
	 */
	public static void setHashField(String group,String key,String field,Object obj) throws Exception
	{
		JedisCommands jedis = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 2);
			hsetBinary(jedis, key.getBytes(), field.getBytes(), SerializeUtil.object2Byte(obj));
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 2);
		}
	}
	
	/**
	 * Reads one field and deserializes it. ArrayUtils.isEmpty treats both a missing field (null)
	 * and a zero-length value as absent and returns null without calling SerializeUtil.
	 */
	public static  Object getHashField(String group,String key,String field) throws Exception
	{
		JedisCommands jedis = null;
		Object value = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 1);
			byte[] bytes = hgetBinary(jedis, key.getBytes(), field.getBytes());
			value = ArrayUtils.isEmpty(bytes) ? null : SerializeUtil.byte2Object(bytes);
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 1);
		}
		return value;
	}
	
	/**
	 * Removes one field; hdelBinary discards the count that HDEL replies with.
	 */
	public static void delHashField(String group,String key,String field) throws Exception
	{
		JedisCommands jedis = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 2);
			hdelBinary(jedis, key.getBytes(), field.getBytes());
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 2);
		}
	}
	
	/**
	 * Plain string HGET with no deserialization. It fits fields written as text, such as through
	 * hset(String...), rather than the serialized bytes that setHashField stores.
	 */
	public static String getHashFieldValue(String group,String key,String field) throws Exception
	{
		JedisCommands jedis = null;
		String value = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 1);
			value = jedis.hget(key, field);
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 1);
		}
		return value;
	}
	
	
	/**
	 * Performs a raw-bytes SET with no serialization and no expiry. The SET reply is returned
	 * unchanged, so checking for OK is left to the caller.
	 */
	public static String writeObject(String group, byte[] key, byte[]value) throws Exception
	{
		JedisCommands jedis = null;		
		String result=null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 2);
			result = setBinary(jedis, key, value);
			
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 2);
		}
		return result;
	}	
	
	/**
	 * A blank key (null, empty or whitespace only) returns null before any connection is borrowed.
	 * Otherwise the raw value comes from the byte[] overload and is deserialized. A missing or
	 * zero-length value also gives null.
	 */
	public static Object readObject(String group, String key) throws Exception 
	{
		if (StringUtils.isBlank(key))
		{
			return null;
		}
		else
		{
			byte[] objBytes = readObject(group, key.getBytes());
			if (objBytes != null && objBytes.length != 0)
			{
				return SerializeUtil.byte2Object(objBytes);
			}
		}

		return null;
	}
	
	/**
	 * Returns the stored bytes unchanged, or null when the key is absent.
	 */
	public static byte[] readObject(String group, byte[]key) throws Exception 
	{
		JedisCommands jedis = null;
		byte[] valueBytes=null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 1);
			valueBytes=getBinary(jedis, key);
 
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 1);
		}
		return valueBytes;
	}
	
	/**
	 * Sends the same DEL as delKey and returns the number of keys removed.
	 */
	public static Long del(String group, String key) throws Exception{
		JedisCommands jedis = null;
		Long time = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			time = jedis.del(key);
		} finally {
			PoolManager.releaseConnection(jedis, group, 2);
		}
		return time;
	}
	/**
	 * Returns 1 when the field was removed and 0 when the field or the hash did not exist.
	 */
	public static Long hdel(String group, String key, String field) throws Exception{
		JedisCommands jedis = null;
		Long time = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			time = jedis.hdel(key, field);
		} finally {
			PoolManager.releaseConnection(jedis, group, 2);
		}
		return time;
	}

	/**
	 * Returns the remaining TTL in seconds. Redis replies -1 for a key without expiry and -2 for a
	 * missing key. This overload borrows a type 2 connection.
	 */
	public static Long ttl(String group, String key) throws Exception{
		JedisCommands jedis = null;
		Long time = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			time = jedis.ttl(key);
		} finally {
			PoolManager.releaseConnection(jedis, group, 2);
		}
		return time;
	}
	




    /**
     * Returns 1 when the timeout was set and 0 when the key does not exist. expireTime is unboxed
     * to int for the Jedis call, so a null Integer throws NullPointerException before anything is
     * sent.
     */
    public static Long expire(final String group, final String key, final Integer expireTime) throws Exception {
        JedisCommands jedis = null;
        Long time;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            time = jedis.expire(key, expireTime);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return time;
    }

    /**
     * SETEX stores the value and its TTL in one atomic command, unlike write with an expireTime,
     * which sends SET and EXPIRE separately. It returns the status reply, normally OK.
     */
    public static String setEx(final String group, final String key, final Integer expireTime, final String value) throws Exception {
        JedisCommands jedis = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            return jedis.setex(key, expireTime, value);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
    }

    /**
     * Sets the value only when the key is absent and returns 1. Otherwise it leaves the stored
     * value alone and returns 0. No expiry is set, so a key created here stays until it is deleted
     * or given a TTL.
     */
    public static Long setNx(final String group, final String key, final String value) throws Exception{
        JedisCommands jedis = null;
        try{
            jedis = PoolManager.getNewConnection(group, 2);
            return jedis.setnx(key, value);
        }finally{
            PoolManager.releaseConnection(jedis, group, 2);
        }
    }
    

    /* 
	 * binary put
	 */
	private static String setBinary(JedisCommands cmd, byte[] keyBytes, byte[] valueBytes) {
		// Binary SET is reached by casting the connection. A ShardedJedis sends it to the shard
		// the key hashes to. Any other connection is treated as a JedisCluster, so a different
		// JedisCommands type would throw ClassCastException.
		if (cmd instanceof ShardedJedis) {
			return ((ShardedJedis) cmd).set(keyBytes, valueBytes);
		} else {
			return ((JedisCluster) cmd).set(keyBytes, valueBytes);
		}
	}
	
	/*
	 * binary get
	 */
	private static byte[] getBinary(JedisCommands cmd, byte[] keyBytes) {
		// Returns null for a missing key; readBatch and the three-argument readObject treat that
		// as a miss.
		if (cmd instanceof ShardedJedis) {
			byte[] bm = ((ShardedJedis) cmd).get(keyBytes);
			return bm;
		} else {
			return ((JedisCluster) cmd).get(keyBytes);
		}
	}


	/**
	 * Returns 1 for a new field and 0 for an overwrite. setHashField, its only caller here,
	 * ignores the result.
	 */
	private static Long hsetBinary(JedisCommands cmd, byte[] keyBytes, byte[] fieldBytes, byte[] valueBytes) {
		if (cmd instanceof ShardedJedis) {
			return ((ShardedJedis) cmd).hset(keyBytes, fieldBytes, valueBytes);
		} else {
			return ((JedisCluster) cmd).hset(keyBytes, fieldBytes, valueBytes);
		}
	}
	
	/**
	 * Binary HGET, returning null when the hash or the field is missing.
	 */
	private static byte[] hgetBinary(JedisCommands cmd, byte[] keyBytes, byte[] fieldBytes) {
		if (cmd instanceof ShardedJedis) {
			byte[] bm = ((ShardedJedis) cmd).hget(keyBytes, fieldBytes);
			return bm;
		} else {
			return ((JedisCluster) cmd).hget(keyBytes, fieldBytes);
		}
	}
	
	/**
	 * String HKEYS on the concrete connection type; a missing key yields an empty set.
	 */
	private static Set<String> hkeys(JedisCommands cmd, String key){
		if (cmd instanceof ShardedJedis) {
			Set<String> sets=((ShardedJedis) cmd).hkeys(key);
			return sets;
		} else {
			Set<String> sets = ((JedisCluster) cmd).hkeys(key);
			return sets;
		}

	}
	
	/**
	 * Uses the same cast dispatch as the other helpers, written as a conditional expression, and
	 * returns the HMSET status.
	 */
	private static String hmsetBinary(JedisCommands cmd, byte[] keyBytes, HashMap<byte[], byte[]> map){
		return cmd instanceof ShardedJedis ? ((ShardedJedis) cmd).hmset(keyBytes, map) : ((JedisCluster) cmd).hmset(keyBytes, map) ; 
	}

	/**
	 * Discards the HDEL count in both branches.
	 */
	private static void hdelBinary(JedisCommands cmd, byte[] keyBytes, byte[] fieldBytes){
		if(cmd instanceof ShardedJedis){
			((ShardedJedis) cmd).hdel(keyBytes,fieldBytes);
			return ;
		}else{
			((JedisCluster) cmd).hdel(keyBytes, fieldBytes);
			return ;
		}
	}
	
	/**
	 * Binary EXISTS; on a sharded connection only the shard the key hashes to is asked.
	 */
	private static boolean existsBinary(JedisCommands cmd, byte[] keyBytes){
		if(cmd instanceof ShardedJedis){
			return ((ShardedJedis) cmd).exists(keyBytes);
		}else{
			return ((JedisCluster) cmd).exists(keyBytes);
		}
	}
	
	/**
	 * On a sharded connection every shard is flushed in turn, so a failure part way through leaves
	 * the earlier shards already emptied. On a cluster the call goes to JedisCluster.flushDB.
	 */
	private static void flushDB(JedisCommands cmd){
		if(cmd instanceof ShardedJedis){
			Jedis[] jedises = ((ShardedJedis) cmd).getAllShards().toArray(new Jedis[0]);
			for(Jedis jedis : jedises){
				jedis.flushDB();
			}
		}else{
			((JedisCluster) cmd).flushDB();
		}
	}


    /**
     * Returns every key visible through the group's read connection, using the match-all pattern
     * "*".
     */
    public static Set<String> keySet(String group) throws Exception {
        return keySetActual(group, "*");
    }

    /**
     * Narrows the pattern with Utils.joinTenantCode, which combines tenantCode with "*". The exact
     * pattern depends on that helper.
     */
    public static Set<String> keySet(String group, String tenantCode) throws Exception {
        return keySetActual(group, Utils.joinTenantCode(tenantCode, "*"));
    }

    /**
     * Runs KEYS with the pattern on every shard, or on every node in the cluster client's node
     * map, and merges the results into one HashSet. A key reported by more than one node therefore
     * appears once. KEYS walks each server's whole keyspace in one command, so its cost grows with
     * the total number of keys.
     */
    public static Set<String> keySetActual(String group, String patternFilter) throws Exception {
        JedisCommands cmd = null;
        Set<String> keySet = new HashSet<String>();
        try {
            cmd = PoolManager.getNewConnection(group, 1);
            if (cmd instanceof ShardedJedis) {
                Collection<Jedis> allJedis = ((ShardedJedis) cmd).getAllShards();
                for (Jedis jedis : allJedis) {
                    keySet.addAll(jedis.keys(patternFilter));
                    jedis.close();
                }
            } else {
                Map<String, JedisPool> clusterNodes = ((JedisCluster) cmd).getClusterNodes();
                // Each node pool lends one Jedis for the KEYS call. The inner finally gives it
                // back even when KEYS throws, and the outer finally then releases the group
                // connection.
                for (JedisPool pool : clusterNodes.values()) {
                    Jedis jedis = null;
                    try {
                        jedis = pool.getResource();
                        keySet.addAll(jedis.keys(patternFilter));
                    } finally {
                        if (jedis != null) {
                            jedis.close();
                        }
                    }

                }
            }
        }
        finally {
            if(cmd != null) {
                PoolManager.releaseConnection(cmd, group, 1);
            }
        }
       
        return keySet;
    }

    /**
     * Builds a map from "host:port" to that server's parsed INFO fields. For shards it visits
     * every shard of the read connection, then every shard of a separately borrowed write
     * connection, and a server reached both ways keeps the later entry. For a cluster it visits
     * each node pool, and a node that fails is logged and skipped instead of ending the loop.
     */
    public static Map<String, Map> eachServerStats(String group) throws Exception {
        Map<String, Map> result = new HashMap<String, Map>();
        // The read connection is borrowed outside any try, so a failure here propagates at once.
        // The sharded branch releases it before borrowing the write connection.
        JedisCommands cmd = PoolManager.getNewConnection(group, 1);

        if (cmd instanceof ShardedJedis) {
            Collection<Jedis> allJedis;
            try {
                allJedis = ((ShardedJedis) cmd).getAllShards();
                for (Jedis jedis : allJedis) {
                    Client client = jedis.getClient();
                    // Host redis-a with port 6379 gives the key "redis-a:6379", and the value is
                    // the map built by transformInfoAsMap.
                    result.put(client.getHost() + ":" + client.getPort(), transformInfoAsMap(jedis.info()));
                    jedis.close();
                }
            } finally {
                if (cmd != null) {
                    PoolManager.releaseConnection(cmd, group, 1);
                }
            }

            // The same variable is reused for the write connection, and the finally block below
            // releases it with type 2 to match.
            cmd = PoolManager.getNewConnection(group, 2);

            try {
                allJedis = ((ShardedJedis) cmd).getAllShards();
                for (Jedis jedis : allJedis) {
                    Client client = jedis.getClient();
                    result.put(client.getHost() + ":" + client.getPort(), transformInfoAsMap(jedis.info()));
                    jedis.close();
                }
            } finally {
                if (cmd != null) {
                    PoolManager.releaseConnection(cmd, group, 2);
                }
            }
        } else {
            try {
                Map<String, JedisPool> clusterNodes = ((JedisCluster) cmd).getClusterNodes();

                for (JedisPool pool : clusterNodes.values()) {
                    Jedis jedis = null;
                    try {
                        jedis = pool.getResource();
                        Client client = jedis.getClient();
                        result.put(client.getHost() + ":" + client.getPort(), transformInfoAsMap(jedis.info()));
                    } catch (Exception e) {
                        // Only the message is logged, not the stack trace, and the loop goes on to
                        // the next node.
                        log.error("Cluster node error:" + e.getMessage());
                    } finally {
                        if (jedis != null) {
                            jedis.close();
                        }
                    }
                }
            } finally {
                // Released as type 1 because the cluster branch borrowed only the read connection.
                PoolManager.releaseConnection(cmd, group, 1);
            }
        }

        return result;
    }

    /**
     * Parses INFO text, which is a series of "name:value" lines together with "# Section" headings
     * and blank lines. Lines without a colon are skipped. For example, "redis_version:7.0.0"
     * becomes the key redis_version with the value 7.0.0. Null or blank input gives an empty map.
     */
    private static Map transformInfoAsMap(String info) {

        if (StringUtils.isBlank(info)) {
            return new HashMap();
        }
        Map map = new HashMap();
        // INFO lines end in CRLF, so splitting on "\r\n" leaves no stray carriage return at the
        // end of a value.
        String[] split = info.split("\r\n");
        for (String item : split) {
            if (!item.contains(":")) {
                continue;
            }
            // String.split drops trailing empty strings, which is why a line ending in its colon
            // yields a one-element array.
            String[] itemSplit = item.split(":");
            // 值为空的项（如 "config_file:"）拆分后只有一段
            map.put(itemSplit[0], itemSplit.length > 1 ? itemSplit[1] : "");
        }
        return map;
    }

    /**
     * redis 的GETSET操作 重设key的值并返回旧值
     */
    public static String getSet(String group, String key, String value) throws Exception {
        // Returns the previous value, or null when the key did not exist. The new value replaces
        // it, and like a plain SET this leaves the key with no TTL.
        JedisCommands jedis = null;
        String ret = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            ret = jedis.getSet(key, value);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return ret;
    }

    /**
     * INCRBY 原子性地加上integer并返回新值
     */
    public static Long incrBy(String group, String key, long integer) throws Exception {
        // A negative integer decrements: incrBy(g, k, -3) on a stored 10 returns 7. A missing key
        // starts at 0.
        JedisCommands jedis = null;
        Long counter = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            counter = jedis.incrBy(key, integer);
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return counter;
    }

    /**
     * Same as incrBy, then resets the TTL on every call when expireTime is non-null, as
     * incr(group, key, expireTime) does.
     */
    public static Long incrBy(String group, String key, long integer, Integer expireTime) throws Exception {
        JedisCommands jedis = null;
        Long counter = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            counter = jedis.incrBy(key, integer);
            if (expireTime != null) {
                jedis.expire(key, expireTime);
            }
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return counter;
    }

    /**
     * DECR，expireTime不为空时同时设置过期时间
     */
    public static Long decr(String group, String key, Integer expireTime) throws Exception {
        // The TTL is reset on each call, so a key that is decremented regularly keeps getting a
        // fresh expiry.
        JedisCommands jedis = null;
        Long counter = null;
        try {
            jedis = PoolManager.getNewConnection(group, 2);
            counter = jedis.decr(key);
            if (expireTime != null) {
                jedis.expire(key, expireTime);
            }
        } finally {
            PoolManager.releaseConnection(jedis, group, 2);
        }
        return counter;
    }
    
    
    /**
     * Raw binary SET. This family of byte[] overloads holds the connection as Object, checks for
     * JedisCluster first, treats everything else as ShardedJedis, and casts back to JedisCommands
     * to release it.
     */
    public static String set(String group, byte[] key, byte[] value) throws Exception {
    	Object jedis = null;
    	String result = null;
    	try {
    		jedis = PoolManager.getNewConnection(group, 2);
    		if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).set(key, value);
			} else {
				result = ((ShardedJedis)jedis).set(key, value);
			}
        } finally {	
            PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
        }
    	return result;
	}
    
	/**
	 * nxxx holds the bytes of "NX" (set only if absent) or "XX" (set only if present), and expx
	 * holds "EX" (seconds) or "PX" (milliseconds), with time as the amount. NX, EX and 30 store
	 * the value for 30 seconds only if no key exists. When the condition blocks the write, the
	 * reply is null instead of OK.
	 */
	public static String set(String group, byte[] key, byte[] value, byte[] nxxx, byte[] expx, long time) throws Exception{
		Object jedis = null;
		String result = null;
    	try {
    		jedis = PoolManager.getNewConnection(group, 2);
    		if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).set(key, value, nxxx, expx, time);
			} else {
				result = ((ShardedJedis)jedis).set(key, value, nxxx, expx, time);
			}
        } finally {
            PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
        }
    	return result;
    }


	/**
	 * Returns the raw stored bytes, or null if the key is absent; nothing is deserialized.
	 */
	public static byte[] get(String group, byte[] key) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).get(key);
			} else {
				result = ((ShardedJedis)jedis).get(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 1);
		}
		return result;
	}


	/**
	 * EXISTS on the raw key bytes over a read connection, boxed into a Boolean.
	 */
	public static Boolean exists(String group, byte[] key) throws Exception{
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).exists(key);
			} else {
				result = ((ShardedJedis)jedis).exists(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 1);
		}
		return result;
	}
	
	/**
	 * Removes any TTL so the key lives until it is deleted. It returns 1 when a timeout was
	 * removed and 0 when the key had none or does not exist.
	 */
	public static Long persist(String group, byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).persist(key);
			} else {
				result = ((ShardedJedis)jedis).persist(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * Returns the Redis type name of the key, such as string, list, set, zset or hash, or none
	 * when it is absent.
	 */
	public static String type(String group, byte[] key) throws Exception{
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).type(key);
			} else {
				result = ((ShardedJedis)jedis).type(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 1);
		}
		return result;
	}

	/**
	 * Sets a relative timeout in seconds. A value of zero or less makes Redis delete the key at
	 * once.
	 */
	public static Long expire(String group, byte[] key, int seconds) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).expire(key, seconds);
			} else {
				result = ((ShardedJedis)jedis).expire(key, seconds);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * Millisecond version of expire: 1500 expires the key one and a half seconds from now.
	 */
	public static Long pexpire(String group, byte[] key, long milliseconds) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).pexpire(key, milliseconds);
			} else {
				result = ((ShardedJedis)jedis).pexpire(key, milliseconds);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * unixTime is an absolute time in seconds since the epoch, not a duration. A time already in
	 * the past deletes the key immediately.
	 */
	public static Long expireAt(String group, byte[] key, long unixTime) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).expireAt(key, unixTime);
			} else {
				result = ((ShardedJedis)jedis).expireAt(key, unixTime);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * The deadline is in epoch milliseconds, the unit System.currentTimeMillis() uses;
	 * currentTimeMillis() + 60000 expires the key one minute later.
	 */
	public static Long pexpireAt(String group, byte[] key, long millisecondsTimestamp) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).pexpireAt(key, millisecondsTimestamp);
			} else {
				result = ((ShardedJedis)jedis).pexpireAt(key, millisecondsTimestamp);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * Remaining lifetime in seconds over a read connection: -1 when there is no expiry and -2 when
	 * the key is missing.
	 */
	public static Long ttl(String group, byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).ttl(key);
			} else {
				result = ((ShardedJedis)jedis).ttl(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 1);
		}
		return result;
	}

	/**
	 * Sets the bit at offset and returns the bit's previous value. Redis grows the string with
	 * zero bytes as needed, so offset 100 on a missing key creates a 13-byte value (byte index 12
	 * holds bit 100).
	 */
	public static Boolean setbit(String group, byte[] key, long offset, boolean value) throws Exception{
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).setbit(key, offset, value);
			} else {
				result = ((ShardedJedis)jedis).setbit(key, offset, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * The bit value is passed as bytes, for example the bytes of "1" or "0", and is sent as the
	 * command argument.
	 */
	public static Boolean setbit(String group, byte[] key, long offset, byte[] value) throws Exception{
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).setbit(key, offset, value);
			} else {
				result = ((ShardedJedis)jedis).setbit(key, offset, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * Bits beyond the end of the value, or in a missing key, read as false.
	 */
	public static Boolean getbit(String group, byte[] key, long offset) throws Exception{
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).getbit(key, offset);
			} else {
				result = ((ShardedJedis)jedis).getbit(key, offset);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 1);
		}
		return result;
	}

	/**
	 * Overwrites bytes starting at offset and returns the new length. Any gap before offset is
	 * padded with zero bytes, so offset 5 with a two-byte value on a missing key gives length 7.
	 */
	public static Long setrange(String group, byte[] key, long offset, byte[] value) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).setrange(key, offset, value);
			} else {
				result = ((ShardedJedis)jedis).setrange(key, offset, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * Both offsets are inclusive and may be negative to count from the end: 0 and -1 return the
	 * whole value, and 0 and 2 return the first three bytes.
	 */
	public static byte[] getrange(String group, byte[] key, long startOffset, long endOffset) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).getrange(key, startOffset, endOffset);
			} else {
				result = ((ShardedJedis)jedis).getrange(key, startOffset, endOffset);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 1);
		}
		return result;
	}

	/**
	 * Raw-byte GETSET; returns the old bytes, or null when the key was absent.
	 */
	public static byte[] getSet(String group, byte[] key, byte[] value) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).getSet(key, value);
			} else {
				result = ((ShardedJedis)jedis).getSet(key, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * Returns 1 when the key was created and 0 when it already existed and was left unchanged.
	 */
	public static Long setnx(String group, byte[] key, byte[] value) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).setnx(key, value);
			} else {
				result = ((ShardedJedis)jedis).setnx(key, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * Atomic SET plus a TTL in seconds. Redis rejects a seconds value of zero or less.
	 */
	public static String setex(String group, byte[] key, int seconds, byte[] value) throws Exception{
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).setex(key, seconds, value);
			} else {
				result = ((ShardedJedis)jedis).setex(key, seconds, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * Subtracts integer from the stored number; decrBy by 5 on a missing key returns -5 because
	 * the key starts at 0.
	 */
	public static Long decrBy(String group, byte[] key, long integer) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).decrBy(key, integer);
			} else {
				result = ((ShardedJedis)jedis).decrBy(key, integer);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * Binary-key DECR on the write connection, with the same arithmetic as the String decr.
	 */
	public static Long decr(String group, byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).decr(key);
			} else {
				result = ((ShardedJedis)jedis).decr(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * Binary-key INCRBY; the stored value must parse as a 64-bit integer or the command fails.
	 */
	public static Long incrBy(String group, byte[] key, long integer) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).incrBy(key, integer);
			} else {
				result = ((ShardedJedis)jedis).incrBy(key, integer);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}

	/**
	 * Adds a double and returns the new value: 10.5 incremented by 0.25 returns 10.75. The result
	 * is stored as text, so a later integer INCR on the key fails unless it is a whole number.
	 */
	public static Double incrByFloat(String group, byte[] key, double value) throws Exception{
		Object jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).incrByFloat(key, value);
			} else {
				result = ((ShardedJedis)jedis).incrByFloat(key, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}


	/**
	 * Binary-key INCR; returns the value after the increment.
	 */
	public static Long incr(String group, byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster)jedis).incr(key);
			} else {
				result = ((ShardedJedis)jedis).incr(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands)jedis, group, 2);
		}
		return result;
	}



 
	
	/**
	 * Appends to the existing bytes, or creates the key when it is missing, and returns the new
	 * length. An existing TTL is kept.
	 */
	public static Long append(final String group,final byte[] key,final byte[] value) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).append(key, value);
			}else{
				result = ((ShardedJedis) jedis).append(key, value);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * SUBSTR has the same meaning as getrange with int offsets, both inclusive.
	 */
	public static byte[] substr(final String group,final byte[] key,final int start,final int end) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).substr(key, start, end);
			}else{
				result = ((ShardedJedis) jedis).substr(key, start, end);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Returns 1 when the field is new and 0 when an existing field was overwritten.
	 */
	public static Long hset(String group,final byte[] key,final byte[] field,final byte[] value) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hset(key, field, value);
			}else{
				result = ((ShardedJedis) jedis).hset(key, field, value);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Returns the field's raw bytes, or null when the field or hash is missing.
	 */
	public static byte[] hget(String group,final byte[] key,final byte[] field) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hget(key, field);
			}else{
				result = ((ShardedJedis) jedis).hget(key, field);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}


	/**
	 * Writes the field only if it is absent. 1 means it was written; 0 means the field existed and
	 * was left unchanged.
	 */
	public static Long hsetnx(String group, final byte[] key, final byte[] field, final byte[] value) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hsetnx(key, field, value);
			}else{
				result = ((ShardedJedis) jedis).hsetnx(key, field, value);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Sets several fields in one command. The map's byte[] keys compare by identity, so equal
	 * arrays built separately are both sent as separate entries.
	 */
	public static String hmset(String group, final byte[] key, final Map<byte[], byte[]> hash) throws Exception{
		Object jedis = null;
		String result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hmset(key, hash);
			}else{
				result = ((ShardedJedis) jedis).hmset(key, hash);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Returns one entry per requested field, in request order, with null for fields that are
	 * missing.
	 */
	public static List<byte[]> hmget(String group, final byte[] key, final byte[]... fields) throws Exception{
		Object jedis = null;
		List<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hmget(key, fields);
			}else{
				result = ((ShardedJedis) jedis).hmget(key, fields);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}
	/**
	 * Adds value to an integer field, creating the field at 0 first, and returns the new value.
	 */
	public static Long hincrBy(String group, final byte[] key, final byte[] field, final long value) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hincrBy(key, field, value);
			}else{
				result = ((ShardedJedis) jedis).hincrBy(key, field, value);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Floating-point field increment that returns the new value; 1.5 plus 2.25 gives 3.75.
	 */
	public static Double hincrByFloat(String group, final byte[] key, final byte[] field, final double value) throws Exception{
		Object jedis = null;
		Double result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hincrByFloat(key, field, value);
			}else{
				result = ((ShardedJedis) jedis).hincrByFloat(key, field, value);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * True only when both the hash and the field exist.
	 */
	public static Boolean hexists(String group, final byte[] key, final byte[] field) throws Exception{
		Object jedis = null;
		Boolean result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hexists(key, field);
			}else{
				result = ((ShardedJedis) jedis).hexists(key, field);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Removes several fields and returns how many were present. When the last field goes, Redis
	 * deletes the key.
	 */
	public static Long hdel(String group, final byte[] key, final byte[]... field) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hdel(key, field);
			}else{
				result = ((ShardedJedis) jedis).hdel(key, field);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Number of fields in the hash; 0 for a missing key.
	 */
	public static Long hlen(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hlen(key);
			}else{
				result = ((ShardedJedis) jedis).hlen(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Field names as byte arrays; empty for a missing key.
	 */
	public static Set<byte[]> hkeys(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Set<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hkeys(key);
			}else{
				result = ((ShardedJedis) jedis).hkeys(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Values of every field, without their names.
	 */
	public static Collection<byte[]> hvals(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Collection<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hvals(key);
			}else{
				result = ((ShardedJedis) jedis).hvals(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Every field and value as raw bytes in one reply, so a large hash is transferred all at once.
	 */
	public static Map<byte[], byte[]> hgetAll(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Map<byte[], byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).hgetAll(key);
			}else{
				result = ((ShardedJedis) jedis).hgetAll(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Appends args at the tail in argument order and returns the list length afterwards. A missing
	 * key becomes a new list.
	 */
	public static Long rpush(String group, final byte[] key, final byte[]... args) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).rpush(key, args);
			}else{
				result = ((ShardedJedis) jedis).rpush(key, args);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Appends a single value. When cacheSeconds is above zero it then resets the key's TTL, and 0
	 * or less leaves the TTL as it was. The list length comes back as a primitive long.
	 */
	public static long rpush(String group, final String key, final String value, final int cacheSeconds) throws Exception {
		Object jedis = null;
		long result = 0;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				JedisCluster jc = (JedisCluster) jedis;
				result = jc.rpush(key, value);
				if (cacheSeconds > 0) {
					jc.expire(key, cacheSeconds);
				}
			}else{
				ShardedJedis jc = (ShardedJedis) jedis;
				result = jc.rpush(key, value);
				if (cacheSeconds > 0) {
					jc.expire(key, cacheSeconds);
				}
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;	
	}

	/**
	 * Pushes each arg onto the head in turn, so lpush(k, a, b, c) leaves the list starting with c,
	 * b, a.
	 */
	public static Long lpush(String group, final byte[] key, final byte[]... args) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).lpush(key, args);
			}else{
				result = ((ShardedJedis) jedis).lpush(key, args);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * List length, 0 for a missing key; a key holding another type makes the command throw.
	 */
	public static Long llen(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).llen(key);
			}else{
				result = ((ShardedJedis) jedis).llen(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * start and end are inclusive and may be negative: 0 and -1 return every element, and -2 and
	 * -1 return the last two.
	 */
	public static List<byte[]> lrange(String group, final byte[] key, final long start, final long end) throws Exception{
		Object jedis = null;
		List<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).lrange(key, start, end);
			}else{
				result = ((ShardedJedis) jedis).lrange(key, start, end);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Keeps only the inclusive range start..end and drops the rest; ltrim(k, 0, 99) caps a list at
	 * its first 100 elements.
	 */
	public static String ltrim(String group, final byte[] key, final long start, final long end) throws Exception{
		Object jedis = null;
		String result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).ltrim(key, start, end);
			}else{
				result = ((ShardedJedis) jedis).ltrim(key, start, end);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Returns the element at index, with negative indices counted from the tail, or null when the
	 * index is out of range.
	 */
	public static byte[] lindex(String group, final byte[] key, final long index) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).lindex(key, index);
			}else{
				result = ((ShardedJedis) jedis).lindex(key, index);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Replaces the element at index. An index outside the list, or a missing key, makes Redis
	 * reply with an error.
	 */
	public static String lset(String group, final byte[] key, final long index, final byte[] value) throws Exception{
		Object jedis = null;
		String result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).lset(key, index, value);
			}else{
				result = ((ShardedJedis) jedis).lset(key, index, value);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * count above 0 removes that many matches starting from the head, below 0 starting from the
	 * tail, and 0 removes all of them. Returns how many were removed.
	 */
	public static Long lrem(String group, final byte[] key, final long count, final byte[] value) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).lrem(key, count, value);
			}else{
				result = ((ShardedJedis) jedis).lrem(key, count, value);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Removes and returns the head element, or null when the list is empty or missing.
	 */
	public static byte[] lpop(String group, final byte[] key) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).lpop(key);
			}else{
				result = ((ShardedJedis) jedis).lpop(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Tail counterpart of lpop: removes and returns the last element.
	 */
	public static byte[] rpop(String group, final byte[] key) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).rpop(key);
			}else{
				result = ((ShardedJedis) jedis).rpop(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Adds members and returns how many were new.
	 */
	public static Long sadd(String group, final byte[] key, final byte[]... member) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).sadd(key, member);
			}else{
				result = ((ShardedJedis) jedis).sadd(key, member);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * All members as byte arrays, in no defined order.
	 */
	public static Set<byte[]> smembers(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Set<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).smembers(key);
			}else{
				result = ((ShardedJedis) jedis).smembers(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Returns how many of the given members were present and removed.
	 */
	public static Long srem(String group, final byte[] key, final byte[]... member) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).srem(key, member);
			}else{
				result = ((ShardedJedis) jedis).srem(key, member);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Removes and returns one random member, or null for an empty or missing set.
	 */
	public static byte[] spop(String group, final byte[] key) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).spop(key);
			}else{
				result = ((ShardedJedis) jedis).spop(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Removes up to count random members; fewer come back when the set is smaller.
	 */
	public static Set<byte[]> spop(String group, final byte[] key, final long count) throws Exception{
		Object jedis = null;
		Set<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).spop(key, count);
			}else{
				result = ((ShardedJedis) jedis).spop(key, count);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Member count, 0 for a missing key.
	 */
	public static Long scard(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).scard(key);
			}else{
				result = ((ShardedJedis) jedis).scard(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Membership test for one member over the read connection.
	 */
	public static Boolean sismember(String group, final byte[] key, final byte[] member) throws Exception{
		Object jedis = null;
		Boolean result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).sismember(key, member);
			}else{
				result = ((ShardedJedis) jedis).sismember(key, member);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Returns one random member without removing it.
	 */
	public static byte[] srandmember(String group, final byte[] key) throws Exception{
		Object jedis = null;
		byte[] result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).srandmember(key);
			}else{
				result = ((ShardedJedis) jedis).srandmember(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * A positive count returns up to count distinct members. A negative count may repeat members
	 * and returns exactly its absolute value, so -5 on a two-member set gives five results.
	 */
	public static List<byte[]> srandmember(String group, final byte[] key, final int count) throws Exception{
		Object jedis = null;
		List<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).srandmember(key, count);
			}else{
				result = ((ShardedJedis) jedis).srandmember(key, count);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Length in bytes of the stored string, 0 when the key is missing.
	 */
	public static Long strlen(String group, final byte[] key) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).strlen(key);
			}else{
				result = ((ShardedJedis) jedis).strlen(key);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}

	/**
	 * Adds one member or updates its score; returns 1 only for a new member.
	 */
	public static Long zadd(String group, final byte[] key, final double score, final byte[] member) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).zadd(key, score, member);
			}else{
				result = ((ShardedJedis) jedis).zadd(key, score, member);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Adds several members in one command. The count leaves out members whose score was only
	 * updated.
	 */
	public static Long zadd(String group, final byte[] key, final Map<byte[], Double> scoreMembers) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).zadd(key, scoreMembers);
			}else{
				result = ((ShardedJedis) jedis).zadd(key, scoreMembers);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * ZAddParams adds flags to the command, such as NX (only add new members), XX (only update
	 * existing ones) or CH (count changed members as well).
	 */
	public static Long zadd(String group, final byte[] key, final double score, final byte[] member, final ZAddParams params) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).zadd(key, score, member, params);
			}else{
				result = ((ShardedJedis) jedis).zadd(key, score, member, params);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Multi-member form of the flagged zadd.
	 */
	public static Long zadd(String group, final byte[] key, final Map<byte[], Double> scoreMembers, final ZAddParams params) throws Exception{
		Object jedis = null;
		Long result = null;
		try{
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).zadd(key, scoreMembers, params);
			}else{
				result = ((ShardedJedis) jedis).zadd(key, scoreMembers, params);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 2);
		}
		return result;
	}

	/**
	 * Members by rank, lowest score first. start and end are inclusive ranks and may be negative,
	 * so 0 and -1 return every member.
	 */
	public static Set<byte[]> zrange(String group, final byte[] key, final long start, final long end) throws Exception{
		Object jedis = null;
		Set<byte[]> result = null;
		try{
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster) jedis).zrange(key, start, end);
			}else{
				result = ((ShardedJedis) jedis).zrange(key, start, end);
			}
		}finally{
			PoolManager.releaseConnection((JedisCommands) jedis, group, 1);
		}
		return result;
	}





	/**
	 * Removes members and returns how many were present.
	 */
	public static Long zrem(String group, byte[] key, byte[]... member)
			throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrem(key, member);
			} else {
				result = ((ShardedJedis) jedis).zrem(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	/**
	 * Adds score to the member's score, creating the member with that score if absent, and returns
	 * the new score.
	 */
	public static Double zincrby(String group, byte[] key, double score,
			byte[] member) throws Exception {
		Double result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zincrby(key, score, member);
			} else {
				result = ((ShardedJedis) jedis).zincrby(key, score, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	/**
	 * ZIncrByParams attaches NX or XX conditions to the increment.
	 */
	public static Double zincrby(String group, byte[] key, double score,
			byte[] member, ZIncrByParams params) throws Exception {
		Double result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zincrby(key, score, member,
						params);
			} else {
				result = ((ShardedJedis) jedis).zincrby(key, score, member,
						params);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	/**
	 * Zero-based rank by ascending score, or null when the member is absent.
	 */
	public static Long zrank(String group, byte[] key, byte[] member)
			throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrank(key, member);
			} else {
				result = ((ShardedJedis) jedis).zrank(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Rank counted from the highest score, so the top member has rank 0.
	 */
	public static Long zrevrank(String group, byte[] key, byte[] member)
			throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrank(key, member);
			} else {
				result = ((ShardedJedis) jedis).zrevrank(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Members by rank from the highest score down; 0 and 9 give the top ten.
	 */
	public static Set<byte[]> zrevrange(String group, byte[] key, long start,
			long end) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrange(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zrevrange(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Like zrange, but each Tuple carries the member bytes together with its score.
	 */
	public static Set<Tuple> zrangeWithScores(String group, byte[] key,
			long start, long end) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeWithScores(key, start,
						end);
			} else {
				result = ((ShardedJedis) jedis).zrangeWithScores(key, start,
						end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Descending-rank range with scores in each Tuple.
	 */
	public static Set<Tuple> zrevrangeWithScores(String group, byte[] key,
			long start, long end) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeWithScores(key, start,
						end);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeWithScores(key, start,
						end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Number of members, 0 when the key is missing.
	 */
	public static Long zcard(String group, byte[] key) throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zcard(key);
			} else {
				result = ((ShardedJedis) jedis).zcard(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Score of a member, or null when the member or key is absent.
	 */
	public static Double zscore(String group, byte[] key, byte[] member)
			throws Exception {
		Double result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zscore(key, member);
			} else {
				result = ((ShardedJedis) jedis).zscore(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * SORT with default options sorts the list, set or sorted set numerically and returns the
	 * elements without changing the stored key. Non-numeric elements make it fail unless ALPHA is
	 * requested. It runs on a write connection.
	 */
	public static List<byte[]> sort(String group, byte[] key) throws Exception {
		List<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).sort(key);
			} else {
				result = ((ShardedJedis) jedis).sort(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	/**
	 * SortingParams can add ALPHA, DESC, LIMIT, BY or GET clauses; the call runs on a write
	 * connection.
	 */
	public static List<byte[]> sort(String group, byte[] key,
			SortingParams sortingParameters) throws Exception {
		List<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).sort(key, sortingParameters);
			} else {
				result = ((ShardedJedis) jedis).sort(key, sortingParameters);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	/**
	 * Counts members with min <= score <= max, both bounds inclusive.
	 */
	public static Long zcount(String group, byte[] key, double min, double max)
			throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zcount(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zcount(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Bounds as bytes allow "-inf", "+inf" and exclusive limits: "(3" with "5" counts scores above
	 * 3 up to and including 5.
	 */
	public static Long zcount(String group, byte[] key, byte[] min, byte[] max)
			throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zcount(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zcount(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Members with scores in [min, max], in ascending order.
	 */
	public static Set<byte[]> zrangeByScore(String group, byte[] key,
			double min, double max) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Byte bounds allow exclusive limits and infinities, as with the byte zcount.
	 */
	public static Set<byte[]> zrangeByScore(String group, byte[] key,
			byte[] min, byte[] max) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * max comes before min, and results are in descending score order.
	 */
	public static Set<byte[]> zrevrangeByScore(String group, byte[] key,
			double max, double min) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min);
			} else {
				result = ((ShardedJedis) jedis)
						.zrevrangeByScore(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * offset and count page through the matches: offset 20 with count 10 returns the 21st to 30th
	 * members.
	 */
	public static Set<byte[]> zrangeByScore(String group, byte[] key,
			double min, double max, int offset, int count) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max,
						offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max,
						offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Descending range with byte bounds, max first and then min.
	 */
	public static Set<byte[]> zrevrangeByScore(String group, byte[] key,
			byte[] max, byte[] min) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min);
			} else {
				result = ((ShardedJedis) jedis)
						.zrevrangeByScore(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Paged ascending range with byte bounds.
	 */
	public static Set<byte[]> zrangeByScore(String group, byte[] key,
			byte[] min, byte[] max, int offset, int count) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max,
						offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max,
						offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Paged descending range; offset skips matches counted from the highest score.
	 */
	public static Set<byte[]> zrevrangeByScore(String group, byte[] key,
			double max, double min, int offset, int count) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min,
						offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScore(key, max, min,
						offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Ascending range by score, with each Tuple holding member and score.
	 */
	public static Set<Tuple> zrangeByScoreWithScores(String group, byte[] key,
			double min, double max) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key,
						min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key,
						min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Descending range by score with scores; max precedes min.
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(String group,
			byte[] key, double max, double min) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScoreWithScores(key,
						max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScoreWithScores(key,
						max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Paged ascending range that returns Tuples.
	 */
	public static Set<Tuple> zrangeByScoreWithScores(String group, byte[] key,
			double min, double max, int offset, int count) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key,
						min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key,
						min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Paged descending range with byte bounds.
	 */
	public static Set<byte[]> zrevrangeByScore(String group, byte[] key,
			byte[] max, byte[] min, int offset, int count) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min,
						offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScore(key, max, min,
						offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Ascending range with byte bounds that returns Tuples.
	 */
	public static Set<Tuple> zrangeByScoreWithScores(String group, byte[] key,
			byte[] min, byte[] max) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key,
						min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key,
						min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Descending range with byte bounds and scores.
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(String group,
			byte[] key, byte[] max, byte[] min) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScoreWithScores(key,
						max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScoreWithScores(key,
						max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Paged ascending range with byte bounds and scores.
	 */
	public static Set<Tuple> zrangeByScoreWithScores(String group, byte[] key,
			byte[] min, byte[] max, int offset, int count) throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key,
						min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key,
						min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Paged descending range with double bounds and scores.
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(String group,
			byte[] key, double max, double min, int offset, int count)
			throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScoreWithScores(key,
						max, min, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScoreWithScores(key,
						max, min, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Paged descending range with byte bounds and scores.
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(String group,
			byte[] key, byte[] max, byte[] min, int offset, int count)
			throws Exception {
		Set<Tuple> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScoreWithScores(key,
						max, min, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScoreWithScores(key,
						max, min, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Removes members whose rank lies in the inclusive range. 0 and -11 keep only the ten
	 * highest-scored members.
	 */
	public static Long zremrangeByRank(String group, byte[] key, long start,
			long end) throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zremrangeByRank(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zremrangeByRank(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	/**
	 * Removes members with min <= score <= max and returns how many were removed.
	 */
	public static Long zremrangeByScore(String group, byte[] key, double start,
			double end) throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zremrangeByScore(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zremrangeByScore(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}

	/**
	 * Byte bounds allow exclusive limits: "-inf" with "(100" removes every member scored below
	 * 100.
	 */
	public static Long zremrangeByScore(String group, byte[] key, byte[] start,
			byte[] end) throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis)
						.zremrangeByScore(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zremrangeByScore(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					2);
		}
		return result;
	}
	
	/**
	 * Counts members in a lexicographic range. Bounds start with "[" (inclusive) or "("
	 * (exclusive), or are "-" and "+" for the two ends. The ordering is meaningful only when all
	 * members share one score.
	 */
	public static Long zlexcount(String group, byte[] key, byte[] min, byte[] max) throws Exception {
		Long result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zlexcount(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zlexcount(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Members between lexicographic bounds: "[a" with "(c" gives members from a up to, but not
	 * including, c.
	 */
	public static Set<byte[]> zrangeByLex(String group, byte[] key, byte[] min, byte[] max) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByLex(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByLex(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Paged form; offset and count apply after the lexicographic filter.
	 */
	public static Set<byte[]> zrangeByLex(String group, byte[] key, byte[] min, byte[] max, int offset, int count) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByLex(key, min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByLex(key, min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}

	/**
	 * Reverse lexicographic order; max precedes min, so "+" and "-" return every member from the
	 * end.
	 */
	public static Set<byte[]> zrevrangeByLex(String group, byte[] key, byte[] max, byte[] min) throws Exception {
		Set<byte[]> result = null;
		Object jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByLex(key, max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByLex(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis, group,
					1);
		}
		return result;
	}



	/**
	 * The first parameter is named type but is passed to PoolManager as the group, the same as in
	 * the other methods.
	 */
	public static Set<byte[]> zrevrangeByLex(String type,byte[] key, byte[] max, byte[] min,int offset, int count) throws Exception {
        JedisCommands jedis = null;
        Set<byte[]> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).zrevrangeByLex(key, max, min, offset, count);
            }else{
                el = ((ShardedJedis) jedis).zrevrangeByLex(key, max, min, offset, count);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Removes members in the lexicographic range and returns how many were removed.
     */
    public static Long zremrangeByLex(String type,byte[] key, byte[] min, byte[] max) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).zremrangeByLex(key, min, max);
            }else{
                el = ((ShardedJedis) jedis).zremrangeByLex(key, min, max);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Inserts value before or after the first occurrence of pivot. Returns the new length, -1 when
     * pivot is not found, or 0 when the key is missing.
     */
    public static Long linsert(String type,byte[] key, BinaryClient.LIST_POSITION where, byte[] pivot, byte[] value) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).linsert(key, where, pivot, value);
            }else{
                el = ((ShardedJedis) jedis).linsert(key, where, pivot, value);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Pushes only when the list already exists; a missing key stays missing and the reply is 0.
     */
    public static Long lpushx(String type,byte[] key, byte[]... arg) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).lpushx(key, arg);
            }else{
                el = ((ShardedJedis) jedis).lpushx(key, arg);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Tail form of lpushx: appends only to an existing list.
     */
    public static Long rpushx(String type,byte[] key, byte[]... arg) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).rpushx(key, arg);
            }else{
                el = ((ShardedJedis) jedis).rpushx(key, arg);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Deletes the key and returns 1 when it existed.
     */
    public static Long del(String type,byte[] key) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).del(key);
            }else{
                el = ((ShardedJedis) jedis).del(key);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Round-trips arg through the server and returns the same bytes, using a connection from the
     * write pool.
     */
    public static byte[] echo(String type,byte[] arg) throws Exception {
        JedisCommands jedis = null;
        byte[] el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).echo(arg);
            }else{
                el = ((ShardedJedis) jedis).echo(arg);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Number of set bits in the whole value.
     */
    public static Long bitcount(String type,byte[] arg) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).bitcount(arg);
            }else{
                el = ((ShardedJedis) jedis).bitcount(arg);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * start and end are byte offsets, not bit offsets, and are inclusive and may be negative; 0
     * and 0 count only the bits of the first byte.
     */
    public static Long bitcount(String type,byte[] arg,long start, long end) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).bitcount(arg, start, end);
            }else{
                el = ((ShardedJedis) jedis).bitcount(arg, start, end);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Adds elements to a HyperLogLog and returns 1 if the estimated cardinality changed, otherwise
     * 0.
     */
    public static Long pfadd(String type,byte[] key, byte[]... elements) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).pfadd(key, elements);
            }else{
                el = ((ShardedJedis) jedis).pfadd(key, elements);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Approximate count of distinct elements; the Long reply is unboxed into the primitive return
     * value.
     */
    public static long pfcount(String type,byte[] key) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).pfcount(key);
            }else{
                el = ((ShardedJedis) jedis).pfcount(key);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Adds one member with longitude first and latitude second. Redis rejects latitudes beyond
     * about 85.05 degrees north or south.
     */
    public static Long geoadd(String type,byte[] key,double longitude, double latitude, byte[] member) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).geoadd(key, longitude, latitude, member);
            }else{
                el = ((ShardedJedis) jedis).geoadd(key, longitude, latitude, member);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Adds several members at once and returns how many were new.
     */
    public static Long geoadd(String type,byte[] key,Map<byte[],GeoCoordinate> memberCoordinateMap) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).geoadd(key, memberCoordinateMap);
            }else{
                el = ((ShardedJedis) jedis).geoadd(key, memberCoordinateMap);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Distance between two members in meters, or null when either member is missing.
     */
    public static Double geodist(String type,byte[] key,byte[] member1, byte[] member2) throws Exception {
        JedisCommands jedis = null;
        Double el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).geodist(key, member1, member2);
            }else{
                el = ((ShardedJedis) jedis).geodist(key, member1, member2);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Distance in an explicit unit such as KM, MI or FT.
     */
    public static Double geodist(String type,byte[] key,byte[] member1, byte[] member2,GeoUnit unit) throws Exception {
        JedisCommands jedis = null;
        Double el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).geodist(key, member1, member2, unit);
            }else{
                el = ((ShardedJedis) jedis).geodist(key, member1, member2, unit);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * One geohash string, as bytes, per member, with null for missing members.
     */
    public static List<byte[]> geohash(String type,byte[] key, byte[]... members) throws Exception {
        JedisCommands jedis = null;
        List<byte[]> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).geohash(key, members);
            }else{
                el = ((ShardedJedis) jedis).geohash(key, members);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Coordinates per member in request order, with null entries for missing members.
     */
    public static List<GeoCoordinate> geopos(String type,byte[] key, byte[]... members) throws Exception {
        JedisCommands jedis = null;
        List<GeoCoordinate> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).geopos(key, members);
            }else{
                el = ((ShardedJedis) jedis).geopos(key, members);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Members within radius of the given point; longitude comes before latitude.
     */
    public static List<GeoRadiusResponse> georadius(String type,byte[] key, double longitude, double latitude, double radius, GeoUnit unit) throws Exception {
        JedisCommands jedis = null;
        List<GeoRadiusResponse> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).georadius(key, longitude, latitude, radius, unit);
            }else{
                el = ((ShardedJedis) jedis).georadius(key, longitude, latitude, radius, unit);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * GeoRadiusParam can add distances, coordinates, sort order and a limit on results.
     */
    public static List<GeoRadiusResponse> georadius(String type,byte[] key, double longitude, double latitude,
                                                    double radius, GeoUnit unit, GeoRadiusParam param) throws Exception {
        JedisCommands jedis = null;
        List<GeoRadiusResponse> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).georadius(key, longitude, latitude, radius, unit, param);
            }else{
                el = ((ShardedJedis) jedis).georadius(key, longitude, latitude, radius, unit, param);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Uses an existing member's position as the centre; the call fails if that member is absent.
     */
    public static List<GeoRadiusResponse> georadiusByMember(String type,byte[] key,byte[] member, double radius, GeoUnit unit) throws Exception {
        JedisCommands jedis = null;
        List<GeoRadiusResponse> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).georadiusByMember(key, member, radius, unit);
            }else{
                el = ((ShardedJedis) jedis).georadiusByMember(key, member, radius, unit);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Member-centred radius search with extra options.
     */
    public static List<GeoRadiusResponse> georadiusByMember(String type,byte[] key, byte[] member, double radius, GeoUnit unit,
                                                            GeoRadiusParam param) throws Exception {
        JedisCommands jedis = null;
        List<GeoRadiusResponse> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).georadiusByMember(key, member, radius, unit, param);
            }else{
                el = ((ShardedJedis) jedis).georadiusByMember(key, member, radius, unit, param);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Works only on a cluster in this class; a sharded connection gets a RuntimeException. The
     * cursor starts as the bytes of "0", and iteration is complete when the returned cursor is "0"
     * again.
     */
    public static ScanResult<byte[]> scan(String type,byte[] cursor, ScanParams params) throws Exception {
        JedisCommands jedis = null;
        ScanResult<byte[]> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).scan(cursor, params);
            }else{
                throw new RuntimeException("This method is unsupported!");
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Returns one page of a hash's field-value pairs. Repeat the call with the returned cursor
     * until it comes back as "0".
     */
    public static ScanResult<Map.Entry<byte[], byte[]>> hscan(String type,final byte[] key, final byte[] cursor) throws Exception {
        JedisCommands jedis = null;
        ScanResult<Map.Entry<byte[], byte[]>> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).hscan(key, cursor);
            }else{
                el = ((ShardedJedis) jedis).hscan(key, cursor);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * ScanParams can set MATCH and COUNT. COUNT is only a hint, so a page may hold more or fewer
     * entries.
     */
    public static ScanResult<Map.Entry<byte[], byte[]>> hscan(String type,final byte[] key, final byte[] cursor,
                                                              final ScanParams params) throws Exception {
        JedisCommands jedis = null;
        ScanResult<Map.Entry<byte[], byte[]>> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).hscan(key, cursor, params);
            }else{
                el = ((ShardedJedis) jedis).hscan(key, cursor, params);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Cursor iteration over set members.
     */
    public static ScanResult<byte[]> sscan(String type,final byte[] key, final byte[] cursor) throws Exception {
        JedisCommands jedis = null;
        ScanResult<byte[]> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).sscan(key, cursor);
            }else{
                el = ((ShardedJedis) jedis).sscan(key, cursor);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Set scan with MATCH or COUNT options.
     */
    public static ScanResult<byte[]> sscan(String type,final byte[] key, final byte[] cursor, final ScanParams params)
            throws Exception {
        JedisCommands jedis = null;
        ScanResult<byte[]> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).sscan(key, cursor, params);
            }else{
                el = ((ShardedJedis) jedis).sscan(key, cursor, params);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Cursor iteration over sorted-set members together with their scores.
     */
    public static ScanResult<Tuple> zscan(String type,final byte[] key, final byte[] cursor) throws Exception {
        JedisCommands jedis = null;
        ScanResult<Tuple> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).zscan(key, cursor);
            }else{
                el = ((ShardedJedis) jedis).zscan(key, cursor);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Sorted-set scan with MATCH or COUNT options.
     */
    public static ScanResult<Tuple> zscan(String type,final byte[] key, final byte[] cursor, final ScanParams params)
            throws Exception {
        JedisCommands jedis = null;
        ScanResult<Tuple> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).zscan(key, cursor, params);
            }else{
                el = ((ShardedJedis) jedis).zscan(key, cursor, params);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Sends raw BITFIELD subcommands such as GET, SET or INCRBY; the reply list holds one entry
     * per subcommand.
     */
    public static List<byte[]> bitfield(String type,final byte[] key, final byte[]... arguments) throws Exception {
        JedisCommands jedis = null;
        List<byte[]> el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).bitfield(key, arguments);
            }else{
                el = ((ShardedJedis) jedis).bitfield(key, arguments);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Plain SET through the concrete connection types. It clears any existing TTL and returns OK.
     */
    public static String set(String type,String key, String value) throws Exception {
        JedisCommands jedis = null;
        String el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).set(key, value);
            }else{
                el = ((ShardedJedis) jedis).set(key, value);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * nxxx is "NX" or "XX", expx is "EX" or "PX", and time is the amount. set(g, k, v, "NX", "PX",
     * 500) creates k for half a second only when it is absent and returns null if k already
     * existed.
     */
    public static String set(String type,String key, String value, String nxxx, String expx, long time)
            throws Exception {
        JedisCommands jedis = null;
        String el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).set(key, value, nxxx, expx, time);
            }else{
                el = ((ShardedJedis) jedis).set(key, value, nxxx, expx, time);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Conditional SET without expiry; "XX" writes only over an existing key.
     */
    public static String set(String type,String key, String value, String nxxx) throws Exception {
        JedisCommands jedis = null;
        String el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).set(key, value, nxxx);
            }else{
                el = ((ShardedJedis) jedis).set(key, value, nxxx);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Gives the same result as readString but dispatches on the concrete connection type.
     */
    public static String get(String type,String key) throws Exception {
        JedisCommands jedis = null;
        String el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).get(key);
            }else{
                el = ((ShardedJedis) jedis).get(key);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * String-key EXISTS returning a Boolean.
     */
    public static Boolean exists(String type,String key) throws Exception {
        JedisCommands jedis = null;
        Boolean el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).exists(key);
            }else{
                el = ((ShardedJedis) jedis).exists(key);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Removes the TTL; returns 1 when one was removed.
     */
    public static Long persist(String type,String key) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).persist(key);
            }else{
                el = ((ShardedJedis) jedis).persist(key);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Redis type name of the key, or none.
     */
    public static String type(String type,String key) throws Exception {
        JedisCommands jedis = null;
        String el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 1);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).type(key);
            }else{
                el = ((ShardedJedis) jedis).type(key);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 1);
        }
        return el;
    }

    /**
     * Relative TTL in seconds; returns 1 when applied and 0 when the key is missing.
     */
    public static Long expire(String type,String key, int seconds) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).expire(key, seconds);
            }else{
                el = ((ShardedJedis) jedis).expire(key, seconds);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }

    /**
     * Relative TTL in milliseconds.
     */
    public static Long pexpire(String type,String key, long milliseconds) throws Exception {
        JedisCommands jedis = null;
        Long el = null;
        try {
            jedis = (JedisCommands)PoolManager.getNewConnection(type, 2);
            if(jedis instanceof JedisCluster){
                el = ((JedisCluster) jedis).pexpire(key, milliseconds);
            }else{
                el = ((ShardedJedis) jedis).pexpire(key, milliseconds);
            }

        } finally {
            PoolManager.releaseConnection(jedis, type, 2);
        }
        return el;
    }


	/**
	 * EXPIREAT key second-timestamp 不更新 value 过期
	 * 
	 * @param group 组名
	 * @param key
	 * @param unixTime 1个参数为秒级时间戳 
	 * @return
	 * @throws Exception 
	 */
	public static Long expireAt(String group, final String key , final long unixTime) throws Exception {
		// unixTime is in seconds, so pass System.currentTimeMillis() / 1000 plus the wanted delay.
		// A millisecond value here would place the deadline about a thousand times further away.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).expireAt(key, unixTime);
			}else{
				result = ((ShardedJedis)jedis).expireAt(key, unixTime);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * PEXPIREAT milliseconds-timestamp  毫秒级 时间戳 Cluster 
		@return
	 */
	public static Long pexpireAt(String group, final String key, long millisecondsTimestamp) throws Exception  {
		// millisecondsTimestamp pairs with System.currentTimeMillis(); a value already in the past
		// deletes the key.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).pexpireAt(key, millisecondsTimestamp);
			}else{
				result = ((ShardedJedis)jedis).pexpireAt(key, millisecondsTimestamp);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	  PTTL 返回此对象剩余的时间以毫秒为单位
		@return Integer reply, ttl in milliseconds, or a negative value in order to signal an error (see the description above)
	 */
	public static Long pttl(String group, String key)  throws Exception {
		// Reads the remaining lifetime in milliseconds over the read connection: -1 means no
		// expiry and -2 means a missing key.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).pttl(key);
			}else{
				result = ((ShardedJedis)jedis).pttl(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * SETBIT Cluster 
	 * @param group
	 * @param key
	 * @param offset 偏移量
	 * @param value true 为   1    false 为 0
	 * @return 对应偏移位置值
	 * @throws Exception
	 */
	public static Boolean setbit(String group, String key, long offset, boolean value)  throws Exception {
		// Returns the bit's previous value, not the value just written.
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).setbit(key, offset, value);
			}else{
				result = ((ShardedJedis)jedis).setbit(key, offset, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}
	
	/**
	 * SETBIT Cluster 
	 * @param group
	 * @param key
	 * @param offset 偏移量
	 * @param value 位值
	 * @return 对应偏移位置值
	 * @throws Exception
	 */
	public static Boolean setbit(String group, String key, long offset, String value)  throws Exception {
		// The String value is sent as the bit argument, so it should be "1" or "0"; Redis rejects
		// other text.
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).setbit(key, offset, value);
			}else{
				result = ((ShardedJedis)jedis).setbit(key, offset, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}
	/**
	 * GETBIT Cluster 
	 * @param group
	 * @param key
	 * @param offset 偏移量
	 * @return 对应偏移位置值
	 * @throws Exception
	 */
	public static Boolean getbit(String group, String key, long offset) throws Exception  {
		// Offsets past the end of the value read as false.
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).getbit(key, offset);
			}else{
				result = ((ShardedJedis)jedis).getbit(key, offset);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * SETRANGE Cluster 
	 * @param group
	 * @param key
	 * @param offset
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public static Long setrange(String group, String key, long offset, String value) throws Exception {
		// Returns the new string length; writing past the end pads the gap with zero bytes.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).setrange(key, offset, value);
			}else{
				result = ((ShardedJedis)jedis).setrange(key, offset, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * GETRANGE Cluster 
	 * @param group
	 * @param key
	 * @param startOffset
	 * @param endOffset
	 * @return
	 * @throws Exception
	 */
	public static String getrange(String group, String key, long startOffset, long endOffset) throws Exception {
		// Inclusive byte offsets, with negatives counted from the end; 0 and -1 return the whole
		// string.
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).getrange(key, startOffset, endOffset);
			}else{
				result = ((ShardedJedis)jedis).getrange(key, startOffset, endOffset);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * SETNX 创建一个key对 若果有返回0  没有返回1 Cluster
	 * @param group
	 * @param key
	 * @param value
	 * @return 1 if the key was set 0 if the key was not set
	 */
	public static Long setnx(String group, String key, String value) throws Exception  {
		// Never changes an existing value or its TTL.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).setnx(key, value);
			}else{
				result = ((ShardedJedis)jedis).setnx(key, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 SETEX Cluster 
		Status code reply
	 */
	public static String setex(String group, String key, int seconds, String value) throws Exception {
		// Value and TTL are written together, so a key stored this way never exists without its
		// expiry.
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).setex(key, seconds, value);
			}else{
				result = ((ShardedJedis)jedis).setex(key, seconds, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 PSETEX Cluster 
		Status code reply
	 */
	public static String psetex(String group, String key, long milliseconds, String value) throws Exception {
		// Millisecond form of setex: 250 keeps the value for a quarter of a second.
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).psetex(key, milliseconds, value);
			}else{
				result = ((ShardedJedis)jedis).psetex(key, milliseconds, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 DECRBY key data  Cluster 
		Integer reply, this commands will reply with the new value of key after the decrement.
		 减法
	 */
	public static Long decrBy(String group, String key , long integer)  throws Exception {
		// Missing keys start at 0, so decrBy(g, k, 3) twice on a new key returns -3 and then -6.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).decrBy(key,integer);
			}else{
				result = ((ShardedJedis)jedis).decrBy(key,integer);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 INCRBYFLOAT key value Cluster 
		 加法   float
	 */
	public static Double incrByFloat(String group, String key, double value) throws Exception {
		// Adds value to a stored number: 10.5 plus 0.1 stores 10.6.
		Object jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).incrByFloat(key, value);
			}else{
				result = ((ShardedJedis)jedis).incrByFloat(key, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * APPEND key string  Cluster 不更新 value 过期
	 * @param group
	 * @param key
	 * @param value
	 * @return 新Key 的长度
	 */
	public static Long append(String group, String key, String value)  throws Exception {
		// Creates the key when it is missing; the returned length is counted in bytes.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).append(key, value);
			}else{
				result = ((ShardedJedis)jedis).append(key, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 SUBSTR Cluster 
		SUBSTR(String key, int start, int end) returns use GETRANGE
	 */
	public static String substr(String group, String key, int start, int end) throws Exception {
		// Both offsets are inclusive.
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).substr(key, start, end);
			}else{
				result = ((ShardedJedis)jedis).substr(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * HSET key field  value  Cluster 不更新 value 过期
	 * @param group
	 * @param key
	 * @param field
	 * @param value
	 * @return 1表示 field为新增  0 表示field修改
	 */
	public static Long hset(String group, String key, String field, String value) throws Exception  {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hset(key, field, value);
			}else{
				result = ((ShardedJedis)jedis).hset(key, field, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * HGET Cluster 
	 * @param group
	 * @param key
	 * @param field
	 * @return
	 * @throws Exception 
	 */
	public static String hget(String group, String key, String field) throws Exception {
		// Returns the string value of one field, or null when the hash or field is missing.
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hget(key, field);
			}else{
				result = ((ShardedJedis)jedis).hget(key, field);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * HSETNX key field  value  Cluster 不更新 value 过期
	 * @param group
	 * @param key
	 * @param field
	 * @param value
	 * @return 1 if field was set 0 if field was not set
	 */
	public static Long hsetnx(String group, String key, String field, String value) throws Exception  {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hsetnx(key, field, value);
			}else{
				result = ((ShardedJedis)jedis).hsetnx(key, field, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 HMSET Cluster 
	 */
	public static String hmset(String group, String key, Map<String, String> hash)  throws Exception {
		// Adds or overwrites the given fields and leaves the others in place; Redis rejects an
		// empty map.
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hmset(key, hash);
			}else{
				result = ((ShardedJedis)jedis).hmset(key, hash);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * HMGET Cluster 
	 * @param group
	 * @param key
	 * @param fields
	 * @return
	 * @throws Exception
	 */
	public static List<String> hmget(String group, String key, String... fields) throws Exception {
		// One entry per field, in request order, with null where a field is missing.
		Object jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hmget(key, fields);
			}else{
				result = ((ShardedJedis)jedis).hmget(key, fields);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 HINCRBY Cluster 
		Integer reply The new value at field after the increment operation.
		 加法  data
		@return
	 */
	public static Long hincrBy(String group, String key, String field, long value)  throws Exception {
		// The field is created at 0 when absent; a non-integer field value makes the command fail.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hincrBy(key, field, value);
			}else{
				result = ((ShardedJedis)jedis).hincrBy(key, field, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 HINCRBYFLOAT key field value Cluster 
		The new value at field after the increment operation.
		 加法   float
		@return
	 */
	public static Double hincrByFloat(String group, String key, String field, double value)  throws Exception {
		// The field must hold a number: 2.5 plus -1 gives 1.5.
		Object jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hincrByFloat(key, field, value);
			}else{
				result = ((ShardedJedis)jedis).hincrByFloat(key, field, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 HEXISTS Cluster 
	 * @param group
	 * @param key
	 * @param field
	 * @return
	 */
	public static Boolean hexists(String group, String key, String field) throws Exception {
		// False when either the hash or the field is missing.
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hexists(key, field);
			}else{
				result = ((ShardedJedis)jedis).hexists(key, field);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * HDEL Cluster key 过期
	 * @param group
	 * @param key
	 * @param field
	 * @return Integer reply The number of fields that were removed from the hash, not including specified but non existing fields
	 */
	public static Long hdel(String group, String key, String... field) throws Exception  {
		// Redis deletes the hash once its last field is removed.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hdel(key, field);
			}else{
				result = ((ShardedJedis)jedis).hdel(key, field);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * HLEN key Cluster key 过期
	 * @param group
	 * @param key
	 * @return Integer reply Number of entries (fields) contained in the hash stored at key. If the specified key does not exist, 0 is returned assuming an empty hash.
		@throws Exception 
	 */
	public static Long hlen(String group, String key) throws Exception{
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hlen(key);
			}else{
				result = ((ShardedJedis)jedis).hlen(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * HKEYS key Cluster key 过期
	 * @param group
	 * @param key
	 * @return Multi-bulk reply All the fields names contained into a hash. If the specified key does not exist, an empty list is returned assuming an empty hash.
	 */
	public static Set<String> hkeys(String group, String key) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hkeys(key);
			}else{
				result = ((ShardedJedis)jedis).hkeys(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 HVALS   Cluster key 过期
	 */
	public static List<String> hvals(String group, String key) throws Exception{
		// Returns only the field values, without their names.
		Object jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hvals(key);
			}else{
				result = ((ShardedJedis)jedis).hvals(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * HGETALL   Cluster key 过期
	 * @param group
	 * @param key
	 * @return Multi-bulk reply with a list of fields and their values stored in the hash, or an empty list when key does not exist.
	 */
	public static Map<String, String> hgetAll(String group, String key) throws Exception {
		// The whole hash arrives in one reply, so a large hash is fetched all at once.
		Object jedis = null;
		Map<String, String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hgetAll(key);
			}else{
				result = ((ShardedJedis)jedis).hgetAll(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * RPUSH   Cluster key 过期
	 * @param group
	 * @param key
	 * @param string
	 * @return Integer reply, the length of the list after the push operations.
	 */
	public static Long rpush(String group, final String key, final String... string) throws Exception {
		// Appends the strings in argument order: rpush(g, k, "a", "b") on a new key yields the
		// list a, b and returns 2.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).rpush(key, string);
			}else{
				result = ((ShardedJedis)jedis).rpush(key, string);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * LPUSH   Cluster key 过期
	 * @param group
	 * @param key
	 * @param string
	 * @return Integer reply, the length of the list after the push operation.
	 */
	public static Long lpush(String group, String key, String... string) throws Exception  {
		// Pushes each string onto the head in turn, so "a", "b" leaves b in front of a.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).lpush(key, string);
			}else{
				result = ((ShardedJedis)jedis).lpush(key, string);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 LLEN   Cluster key 过期
		Integer reply, specifically: an integer greater than 0 if the list exists 0 if the list does not exist 
		@param key
	 */
	public static Long llen(String group, String key)  throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).llen(key);
			}else{
				result = ((ShardedJedis)jedis).llen(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 LRANGE   Cluster key 过期
	 * @param group
	 * @param key
	 * @param start
	 * @param end
	 * @return
	 */
	public static List<String> lrange(String group, String key, long start, long end) throws Exception {
		// Inclusive indices; 0 and -1 fetch the whole list, the same range getList uses.
		Object jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).lrange(key, start, end);
			}else{
				result = ((ShardedJedis)jedis).lrange(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * LTRIM   Cluster  key 过期
		Status code reply
		@return
	 */
	public static String ltrim(String group, String key, long start, long end) throws Exception {
		// Keeps only the inclusive range; ltrim(g, k, -100, -1) keeps the last hundred elements.
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).ltrim(key, start, end);
			}else{
				result = ((ShardedJedis)jedis).ltrim(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * LINDEX  Cluster key 过期
	 * @param group
	 * @param key
	 * @param index
	 * @return
	 */
	public static String lindex(String group, String key, long index) throws Exception {
		// Negative indices count from the tail; -1 is the last element.
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).lindex(key, index);
			}else{
				result = ((ShardedJedis)jedis).lindex(key, index);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 * LSET   Cluster key 过期
	 * @param group
	 * @param key
	 * @param index
	 * @param value
	 * @return
	 */
	public static String lset(String group, String key, long index, String value) throws Exception {
		// Redis replies with an error when index lies outside the list.
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).lset(key, index, value);
			}else{
				result = ((ShardedJedis)jedis).lset(key, index, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}
	
	/**
	 * LSET   Cluster key 可以重新设置 过期时间  cacheSeconds 小于等于 0 时表示不设置过期时间 
	 * @param group
	 * @param key
	 * @param index
	 * @param value
	 * @param cacheSeconds
	 * @return
	 */
	public static String lset(String group, String key, long index, String value,int cacheSeconds) throws Exception {
		// The TTL is set after LSET on the same connection, and only when cacheSeconds is above
		// zero. A failing LSET throws before any expiry is applied.
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				JedisCluster jc = ((JedisCluster)jedis);
				result = jc.lset(key, index, value);
				if(cacheSeconds>0){
					jc.expire(key, cacheSeconds);
				}
			}else{
				ShardedJedis jc = ((ShardedJedis)jedis);
				result =  jc.lset(key, index, value);
				if(cacheSeconds>0){
					jc.expire(key, cacheSeconds);
				}
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 LREM Cluster  key 过期
		Integer Reply, specifically: The number of removed elements if the operation succeeded 0 if the value was not found
	 */
	public static Long lrem(String group, String key, long count, String value) throws Exception {
		// count 0 removes every occurrence, 2 removes the first two from the head, and -2 removes
		// the last two from the tail.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).lrem(key, count, value);
			}else{
				result = ((ShardedJedis)jedis).lrem(key, count, value);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 LPOP  Cluster  key 过期
	 * @param group
	 * @param key
	 * @return Bulk reply, specifically: The value of the first element, or nil when key does not exist.
	 */
	public static String lpop(String group, String key) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).lpop(key);
			}else{
				result = ((ShardedJedis)jedis).lpop(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 RPOP  Cluster  key 过期
		Bulk reply, specifically: The value of the last element, or nil when key does not exist. 	 
	 */
	public static String rpop(String group, String key) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).rpop(key);
			}else{
				result = ((ShardedJedis)jedis).rpop(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 SADD  Cluster 
	 * @param group
	 * @param key
	 * @param member
	 * @return
	 */
	public static Long sadd(String group, String key, String... member) throws Exception {
		// Returns how many members were newly added.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).sadd(key, member);
			}else{
				result = ((ShardedJedis)jedis).sadd(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * SMEMBERS  Cluster 
	 * @param group
	 * @param key
	 * @return
	 */
	public static Set<String> smembers(String group, String key) throws Exception {
		// Unordered members; an empty set for a missing key.
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).smembers(key);
			}else{
				result = ((ShardedJedis)jedis).smembers(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,1);
		}
		return result;
	}

	/**
	 SREM  Cluster key 过期
	 * @param group
	 * @param key
	 * @param member
	 * @return
	 */
	public static Long srem(String group, String key, String... member) throws Exception {
		// Counts only the members that were present.
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).srem(key, member);
			}else{
				result = ((ShardedJedis)jedis).srem(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * SPOP  Cluster key 过期
	 * @param group
	 * @param key
	 * @return
	 */
	public static String spop(String group, String key) throws Exception {
		// Removes and returns one random member.
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).spop(key);
			}else{
				result = ((ShardedJedis)jedis).spop(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,group,2);
		}
		return result;
	}

	/**
	 * Returns at most count members, each of them removed from the set.
	 */
	public static Set<String> spop(final String group, final String key, final long count) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).spop(key, count);
			} else {
				result = ((ShardedJedis) jedis).spop(key, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * Number of members in the set.
	 */
	public static Long scard(final String group, final String key) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).scard(key);
			} else {
				result = ((ShardedJedis) jedis).scard(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Tests whether one member is in the set, over the read connection.
	 */
	public static Boolean sismember(final String group, final String key, final String member) throws Exception {
		Object jedis = null;
		Boolean result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).sismember(key, member);
			} else {
				result = ((ShardedJedis) jedis).sismember(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Returns a random member and leaves it in the set.
	 */
	public static String srandmember(final String group, final String key) throws Exception {
		Object jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).srandmember(key);
			} else {
				result = ((ShardedJedis) jedis).srandmember(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * A positive count gives at most count distinct members. A negative count gives exactly its
	 * absolute value of picks, and repeats are allowed.
	 */
	public static List<String> srandmember(final String group, final String key, final int count) throws Exception {
		Object jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).srandmember(key, count);
			} else {
				result = ((ShardedJedis) jedis).srandmember(key, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Length in bytes, not characters: a value stored as UTF-8 with two three-byte characters has
	 * length 6.
	 */
	public static Long strlen(final String group, final String key) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).strlen(key);
			} else {
				result = ((ShardedJedis) jedis).strlen(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Returns 1 for a new member and 0 when an existing member's score was updated.
	 */
	public static Long zadd(final String group, final String key, final double score, final String member) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zadd(key, score, member);
			} else {
				result = ((ShardedJedis) jedis).zadd(key, score, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * ZAddParams adds NX, XX or CH behaviour; with CH the reply also counts updated members.
	 */
	public static Long zadd(final String group, final String key, final double score, final String member, final ZAddParams params) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zadd(key, score, member, params);
			} else {
				result = ((ShardedJedis) jedis).zadd(key, score, member, params);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * Adds every entry of scoreMembers in one command.
	 */
	public static Long zadd(final String group, final String key, final Map<String, Double> scoreMembers) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zadd(key, scoreMembers);
			} else {
				result = ((ShardedJedis) jedis).zadd(key, scoreMembers);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * Multi-member form with ZAddParams.
	 */
	public static Long zadd(final String group, final String key, final Map<String, Double> scoreMembers, final ZAddParams params) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zadd(key, scoreMembers, params);
			} else {
				result = ((ShardedJedis) jedis).zadd(key, scoreMembers, params);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * Ascending by score; the rank range is inclusive.
	 */
	public static Set<String> zrange(final String group, final String key, final long start, final long end) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrange(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zrange(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Removes members and returns how many were present.
	 */
	public static Long zrem(final String group, final String key, final String... member) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrem(key, member);
			} else {
				result = ((ShardedJedis) jedis).zrem(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * Returns the member's new score; a missing member starts from 0.
	 */
	public static Double zincrby(final String group, final String key, final double score, final String member) throws Exception {
		Object jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zincrby(key, score, member);
			} else {
				result = ((ShardedJedis) jedis).zincrby(key, score, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * Conditional increment with ZIncrByParams.
	 */
	public static Double zincrby(final String group, final String key, final double score, final String member, final ZIncrByParams params)  throws Exception {
		Object jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zincrby(key, score, member, params);
			} else {
				result = ((ShardedJedis) jedis).zincrby(key, score, member, params);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * Null when the member is absent; the lowest score has rank 0.
	 */
	public static Long zrank(final String group, final String key, final String member) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrank(key, member);
			} else {
				result = ((ShardedJedis) jedis).zrank(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * The highest score has rank 0.
	 */
	public static Long zrevrank(final String group, final String key, final String member) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrank(key, member);
			} else {
				result = ((ShardedJedis) jedis).zrevrank(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Highest scores first; 0 and 2 give the top three.
	 */
	public static Set<String> zrevrange(final String group, final String key, final long start, final long end) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrange(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zrevrange(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Ascending rank range with scores.
	 */
	public static Set<Tuple> zrangeWithScores(final String group, final String key, final long start, final long end) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeWithScores(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zrangeWithScores(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Descending rank range with scores.
	 */
	public static Set<Tuple> zrevrangeWithScores(final String group, final String key, final long start, final long end) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeWithScores(key, start, end);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeWithScores(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Number of members, 0 for a missing key.
	 */
	public static Long zcard(final String group, final String key) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zcard(key);
			} else {
				result = ((ShardedJedis) jedis).zcard(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Score of the member, or null when it or the key is missing.
	 */
	public static Double zscore(final String group, final String key, final String member) throws Exception {
		Object jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zscore(key, member);
			} else {
				result = ((ShardedJedis) jedis).zscore(key, member);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Numeric sort by default; returns the sorted elements without storing them.
	 */
	public static List<String> sort(final String group, final String key) throws Exception {
		Object jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).sort(key);
			} else {
				result = ((ShardedJedis) jedis).sort(key);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * SORT with the clauses carried by sortingParameters, run on the write connection.
	 */
	public static List<String> sort(final String group, final String key, final SortingParams sortingParameters) throws Exception {
		Object jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).sort(key, sortingParameters);
			} else {
				result = ((ShardedJedis) jedis).sort(key, sortingParameters);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,2);
		}
		return result;
	}
	
	/**
	 * Both numeric bounds are inclusive.
	 */
	public static Long zcount(final String group, final String key, final double min, final double max) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zcount(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zcount(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * String bounds accept "-inf", "+inf" and "(" for exclusive limits.
	 */
	public static Long zcount(final String group, final String key, final String min, final String max) throws Exception {
		Object jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zcount(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zcount(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Ascending members with scores inside [min, max].
	 */
	public static Set<String> zrangeByScore(final String group, final String key, final double min, final double max) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * String bounds, so "(1" with "+inf" selects scores above 1.
	 */
	public static Set<String> zrangeByScore(final String group, final String key, final String min, final String max) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * max comes first, then min; results are in descending order.
	 */
	public static Set<String> zrevrangeByScore(final String group, final String key, final double max, final double min) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScore(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Paged ascending range: offset matches are skipped, then up to count are returned.
	 */
	public static Set<String> zrangeByScore(final String group, final String key, final double min, final double max, final int offset, final int count) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Descending range with string bounds, max first.
	 */
	public static Set<String> zrevrangeByScore(final String group, final String key, final String max, final String min) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScore(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Paged ascending range with string bounds.
	 */
	public static Set<String> zrangeByScore(final String group, final String key, final String min, final String max, final int offset, final int count) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScore(key, min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScore(key, min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Paged descending range with double bounds.
	 */
	public static Set<String> zrevrangeByScore(final String group, final String key, final double max, final double min, final int offset, final int count) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScore(key, max, min, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Ascending range by score, returning Tuples.
	 */
	public static Set<Tuple> zrangeByScoreWithScores(final String group, final String key, final double min, final double max) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Descending range by score, returning Tuples.
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(final String group, final String key, final double max, final double min) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScoreWithScores(key, max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScoreWithScores(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Paged ascending range with Tuples.
	 */
	public static Set<Tuple> zrangeByScoreWithScores(final String group, final String key, final double min, final double max, final int offset, final int count) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key, min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key, min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Paged descending range with string bounds.
	 */
	public static Set<String> zrevrangeByScore(final String group, final String key, final String max, final String min, final int offset, final int count) throws Exception {
		Object jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScore(key, max, min, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScore(key, max, min, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Ascending Tuples for string bounds.
	 */
	public static Set<Tuple> zrangeByScoreWithScores(final String group, final String key, final String min, final String max) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key, min, max);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Descending Tuples for string bounds.
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(final String group, final String key, final String max, final String min) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrevrangeByScoreWithScores(key, max, min);
			} else {
				result = ((ShardedJedis) jedis).zrevrangeByScoreWithScores(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}
	
	/**
	 * Paged ascending Tuples for string bounds.
	 */
	public static Set<Tuple> zrangeByScoreWithScores(final String group, final String key, final String min, final String max, final int offset, final int count) throws Exception {
		Object jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if (jedis instanceof JedisCluster) {
				result = ((JedisCluster) jedis).zrangeByScoreWithScores(key, min, max, offset, count);
			} else {
				result = ((ShardedJedis) jedis).zrangeByScoreWithScores(key, min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection((JedisCommands) jedis,  group,1);
		}
		return result;
	}


	/**
	 * Holds the connection as JedisCommands instead of Object; the dispatch and release are the
	 * same as in the neighbouring methods.
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(String group, String key, double max, double min, int offset, int count) throws Exception {
		JedisCommands jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).zrevrangeByScoreWithScores(key, max, min, offset, count);
			}else{
				result = ((ShardedJedis)jedis).zrevrangeByScoreWithScores(key, max, min, offset, count);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Paged descending Tuples for string bounds.
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(String group, String key, String max, String min, int offset, int count) throws Exception {
		JedisCommands jedis = null;
		Set<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).zrevrangeByScoreWithScores(key, max, min, offset, count);
			}else{
				result = ((ShardedJedis)jedis).zrevrangeByScoreWithScores(key, max, min, offset, count);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Removes members in the inclusive rank range; 0 and 0 removes the lowest-scored member.
	 */
	public static Long zremrangeByRank(String group, String key, long start, long end) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).zremrangeByRank(key, start, end);
			}else{
				result = ((ShardedJedis)jedis).zremrangeByRank(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Removes members scored within [start, end].
	 */
	public static Long zremrangeByScore(String group, String key, double start, double end) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).zremrangeByScore(key, start, end);
			}else{
				result = ((ShardedJedis)jedis).zremrangeByScore(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * String bounds allow exclusive limits such as "(0".
	 */
	public static Long zremrangeByScore(String group, String key, String start, String end) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).zremrangeByScore(key, start, end);
			}else{
				result = ((ShardedJedis)jedis).zremrangeByScore(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Lexicographic count with "[", "(", "-" or "+" bounds.
	 */
	public static Long zlexcount(String group, String key, String min, String max) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).zlexcount(key, min, max);
			}else{
				result = ((ShardedJedis)jedis).zlexcount(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Members between lexicographic bounds, in ascending order.
	 */
	public static Set<String> zrangeByLex(String group, String key, String min, String max) throws Exception {
		JedisCommands jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).zrangeByLex(key, min, max);
			}else{
				result = ((ShardedJedis)jedis).zrangeByLex(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Paged lexicographic range.
	 */
	public static Set<String> zrangeByLex(String group, String key, String min, String max, int offset, int count) throws Exception {
		JedisCommands jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).zrangeByLex(key, min, max, offset, count);
			}else{
				result = ((ShardedJedis)jedis).zrangeByLex(key, min, max, offset, count);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Reverse lexicographic range, max first.
	 */
	public static Set<String> zrevrangeByLex(String group, String key, String max, String min) throws Exception {
		JedisCommands jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).zrevrangeByLex(key, max, min);
			}else{
				result = ((ShardedJedis)jedis).zrevrangeByLex(key, max, min);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Paged reverse lexicographic range.
	 */
	public static Set<String> zrevrangeByLex(String group, String key, String max, String min, int offset, int count) throws Exception {
		JedisCommands jedis = null;
		Set<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).zrevrangeByLex(key, max, min, offset, count);
			}else{
				result = ((ShardedJedis)jedis).zrevrangeByLex(key, max, min, offset, count);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Removes the lexicographic range and returns the count removed.
	 */
	public static Long zremrangeByLex(String group, String key, String min, String max) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).zremrangeByLex(key, min, max);
			}else{
				result = ((ShardedJedis)jedis).zremrangeByLex(key, min, max);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Inserts before or after the first pivot match; returns -1 when pivot is absent.
	 */
	public static Long linsert(String group, String key, BinaryClient.LIST_POSITION where, String pivot, String value) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).linsert(key, where, pivot, value);
			}else{
				result = ((ShardedJedis)jedis).linsert(key, where, pivot, value);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Head push that applies only to a list that already exists.
	 */
	public static Long lpushx(String group, String key, String... string) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).lpushx(key, string);
			}else{
				result = ((ShardedJedis)jedis).lpushx(key, string);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Tail push that applies only to a list that already exists.
	 */
	public static Long rpushx(String group, String key, String... string) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).rpushx(key, string);
			}else{
				result = ((ShardedJedis)jedis).rpushx(key, string);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Blocking pop from the head. The write connection stays borrowed while the command waits, and
	 * a reply pairs the key name with the element.
	 */
	public static List<String> blpop(String group, String key) throws Exception {
		JedisCommands jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).blpop(key);
			}else{
				result = ((ShardedJedis)jedis).blpop(key);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * timeout is in seconds, and 0 means wait with no limit.
	 */
	public static List<String> blpop(String group, int timeout, String key) throws Exception {
		JedisCommands jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).blpop(timeout, key);
			}else{
				result = ((ShardedJedis)jedis).blpop(timeout, key);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Blocking pop from the tail, holding the write connection while it waits.
	 */
	public static List<String> brpop(String group, String key) throws Exception {
		JedisCommands jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).brpop(key);
			}else{
				result = ((ShardedJedis)jedis).brpop(key);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Tail blocking pop with a timeout in seconds.
	 */
	public static List<String> brpop(String group, int timeout, String key) throws Exception {
		JedisCommands jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).brpop(timeout, key);
			}else{
				result = ((ShardedJedis)jedis).brpop(timeout, key);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Returns the given string as echoed by the server.
	 */
	public static String echo(String group, String string) throws Exception {
		JedisCommands jedis = null;
		String result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).echo(string);
			}else{
				result = ((ShardedJedis)jedis).echo(string);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Moves the key to database dbIndex. Returns 1 when it moved, and 0 when the key is missing or
	 * already exists in the target database.
	 */
	public static Long move(String group, String key, int dbIndex) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).move(key, dbIndex);
			}else{
				result = ((ShardedJedis)jedis).move(key, dbIndex);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Number of set bits in the value.
	 */
	public static Long bitcount(String group, String key) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).bitcount(key);
			}else{
				result = ((ShardedJedis)jedis).bitcount(key);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Bit count over an inclusive byte range.
	 */
	public static Long bitcount(String group, String key, long start, long end) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).bitcount(key, start, end);
			}else{
				result = ((ShardedJedis)jedis).bitcount(key, start, end);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Position of the first bit equal to value, or -1 when there is none. Searching for false in a
	 * value of all ones returns the position just past its end.
	 */
	public static Long bitpos(String group, String key, boolean value) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).bitpos(key, value);
			}else{
				result = ((ShardedJedis)jedis).bitpos(key, value);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * BitPosParams limits the search to a byte range.
	 */
	public static Long bitpos(String group, String key, boolean value, BitPosParams params) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).bitpos(key, value, params);
			}else{
				result = ((ShardedJedis)jedis).bitpos(key, value, params);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * One page of hash entries as strings; continue with the returned cursor until it is "0".
	 */
	public static ScanResult<Map.Entry<String, String>> hscan(String group, String key, String cursor) throws Exception {
		JedisCommands jedis = null;
		ScanResult<Map.Entry<String, String>> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hscan(key, cursor);
			}else{
				result = ((ShardedJedis)jedis).hscan(key, cursor);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Hash scan with MATCH or COUNT options.
	 */
	public static ScanResult<Map.Entry<String, String>> hscan(String group, String key, String cursor, ScanParams params) throws Exception {
		JedisCommands jedis = null;
		ScanResult<Map.Entry<String, String>> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hscan(key, cursor, params);
			}else{
				result = ((ShardedJedis)jedis).hscan(key, cursor, params);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * One page of set members.
	 */
	public static ScanResult<String> sscan(String group, String key, String cursor) throws Exception {
		JedisCommands jedis = null;
		ScanResult<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).sscan(key, cursor);
			}else{
				result = ((ShardedJedis)jedis).sscan(key, cursor);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Set scan with options.
	 */
	public static ScanResult<String> sscan(String group, String key, String cursor, ScanParams params) throws Exception {
		JedisCommands jedis = null;
		ScanResult<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).sscan(key, cursor, params);
			}else{
				result = ((ShardedJedis)jedis).sscan(key, cursor, params);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * One page of sorted-set Tuples.
	 */
	public static ScanResult<Tuple> zscan(String group, String key, String cursor) throws Exception {
		JedisCommands jedis = null;
		ScanResult<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).zscan(key, cursor);
			}else{
				result = ((ShardedJedis)jedis).zscan(key, cursor);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Sorted-set scan with options.
	 */
	public static ScanResult<Tuple> zscan(String group, String key, String cursor, ScanParams params) throws Exception {
		JedisCommands jedis = null;
		ScanResult<Tuple> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).zscan(key, cursor, params);
			}else{
				result = ((ShardedJedis)jedis).zscan(key, cursor, params);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * HyperLogLog add; returns 1 when the estimate changed.
	 */
	public static Long pfadd(String group, String key, String... elements) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).pfadd(key, elements);
			}else{
				result = ((ShardedJedis)jedis).pfadd(key, elements);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Approximate distinct count, unboxed into a primitive long.
	 */
	public static long pfcount(String group, String key) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).pfcount(key);
			}else{
				result = ((ShardedJedis)jedis).pfcount(key);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Adds one member at longitude and latitude.
	 */
	public static Long geoadd(String group, String key, double longitude, double latitude, String member) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).geoadd(key, longitude, latitude, member);
			}else{
				result = ((ShardedJedis)jedis).geoadd(key, longitude, latitude, member);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Adds several members from the map in one command.
	 */
	public static Long geoadd(String group, String key, Map<String, GeoCoordinate> memberCoordinateMap) throws Exception {
		JedisCommands jedis = null;
		Long result = null;
		try {
			jedis = PoolManager.getNewConnection(group,2);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).geoadd(key, memberCoordinateMap);
			}else{
				result = ((ShardedJedis)jedis).geoadd(key, memberCoordinateMap);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,2);
		}
		return result;
	}
	
	/**
	 * Distance in meters between two members.
	 */
	public static Double geodist(String group, String key, String member1, String member2) throws Exception {
		JedisCommands jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).geodist(key, member1, member2);
			}else{
				result = ((ShardedJedis)jedis).geodist(key, member1, member2);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Distance between two members in the given unit.
	 */
	public static Double geodist(String group, String key, String member1, String member2, GeoUnit unit) throws Exception {
		JedisCommands jedis = null;
		Double result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).geodist(key, member1, member2, unit);
			}else{
				result = ((ShardedJedis)jedis).geodist(key, member1, member2, unit);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Geohash strings per member, in request order.
	 */
	public static List<String> geohash(String group, String key, String... members) throws Exception {
		JedisCommands jedis = null;
		List<String> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).geohash(key, members);
			}else{
				result = ((ShardedJedis)jedis).geohash(key, members);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Member coordinates in request order.
	 */
	public static List<GeoCoordinate> geopos(String group, String key, String... members) throws Exception {
		JedisCommands jedis = null;
		List<GeoCoordinate> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).geopos(key, members);
			}else{
				result = ((ShardedJedis)jedis).geopos(key, members);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Radius search around a longitude and latitude point.
	 */
	public static List<GeoRadiusResponse> georadius(String group, String key, double longitude, double latitude, double radius, GeoUnit unit) throws Exception {
		JedisCommands jedis = null;
		List<GeoRadiusResponse> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).georadius(key, longitude, latitude, radius, unit);
			}else{
				result = ((ShardedJedis)jedis).georadius(key, longitude, latitude, radius, unit);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Radius search with GeoRadiusParam options.
	 */
	public static List<GeoRadiusResponse> georadius(String group, String key, double longitude, double latitude, 
													double radius, GeoUnit unit, GeoRadiusParam param) throws Exception{
		JedisCommands jedis = null;
		List<GeoRadiusResponse> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).georadius(key, longitude, latitude, radius, unit, param);
			}else{
				result = ((ShardedJedis)jedis).georadius(key, longitude, latitude, radius, unit, param);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Radius search centred on an existing member.
	 */
	public static List<GeoRadiusResponse> georadiusByMember(String group, String key, String member, double radius, 
															GeoUnit unit) throws Exception{
		JedisCommands jedis = null;
		List<GeoRadiusResponse> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).georadiusByMember(key, member, radius, unit);
			}else{
				result = ((ShardedJedis)jedis).georadiusByMember(key, member, radius, unit);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Member-centred radius search with options.
	 */
	public static List<GeoRadiusResponse> georadiusByMember(String group, String key, String member, double radius,
															GeoUnit unit, GeoRadiusParam param) throws Exception{
		JedisCommands jedis = null;
		List<GeoRadiusResponse> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).georadiusByMember(key, member, radius, unit, param);
			}else{
				result = ((ShardedJedis)jedis).georadiusByMember(key, member, radius, unit, param);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * Runs BITFIELD subcommands on a string key and returns one Long per subcommand.
	 */
	public static List<Long> bitfield(String group, String key, String... arguments) throws Exception{
		JedisCommands jedis = null;
		List<Long> result = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).bitfield(key, arguments);
			}else{
				result = ((ShardedJedis)jedis).bitfield(key, arguments);
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		return result;
	}
	
	/**
	 * 使用当前组下所有连接的pipeline，其中不同分片间数据次序得不到保证
	 * @param group 集群名称（客户端标识）
	 * @return
	 */
	public static AICacheRedisPipeline pipelined(String group) throws Exception {
		// Wraps the group's read connection in a pipeline. For a cluster,
		// ClusterPipeline.pipelined builds it and, when the result is a ClusterPipeline, refreshes
		// its cluster view. For shards, ShardedPipeline.pipelined builds it and receives the
		// ShardedJedis as its connection. The connection is released here only when no pipeline
		// was made, so a caller such as push closes the pipeline in its own finally.
		JedisCommands cmd = null;
		AICacheRedisPipeline result = null;
		Jedis jedis = null;
		try {
			cmd = PoolManager.getNewConnection(group,1);
			
			if(cmd instanceof JedisCluster){
				result = ClusterPipeline.pipelined((JedisCluster)cmd);
				if(result instanceof ClusterPipeline){
					((ClusterPipeline)result).refreshCluster();
				}
			}else{
				result = ShardedPipeline.pipelined((ShardedJedis)cmd);
				result.setConnection((ShardedJedis)cmd);
			}
			
		} finally {
			if (jedis != null){
				jedis.close();
			}
			// A pipeline that was made gives the connection back when it is closed.
			if (result == null) {
				PoolManager.releaseConnection(cmd, group,1);
			}
		}
		return result;
	}
	
	/**
	 * 根据定位的key获取jedis对象，并创建对应的pipeline
	 * @param group 集群名称（客户端标识）
	 * @return
	 */
	public static AICacheRedisPipeline pipelined(String group, String key) throws Exception {
		// Builds a pipeline bound to the one server that owns key. ClusterPipeline.getJedis
		// resolves the node in a cluster, and getShard picks the shard for a sharded connection.
		// Commands queued on it should touch only keys held by that server. If no Jedis is found,
		// the pipeline stays null, the finally block closes and releases everything, and null is
		// returned.
		JedisCommands cmd = null;
		Jedis jedis = null;
		AICacheRedisPipeline pipeline = null;
		
		try {
			cmd = PoolManager.getNewConnection(group,1);
			
			if(cmd instanceof JedisCluster){
				JedisCluster temp = (JedisCluster)cmd;
				jedis = ClusterPipeline.getJedis(temp, key);
				if(jedis != null){
					pipeline =  new ClusterPipeline();
				}
			}else{
				Jedis temp = (Jedis) ((ShardedJedis)cmd).getShard(key);
				jedis = temp;
				if(jedis != null){
					pipeline =  new ShardedPipeline();
				}
			}
			
			if(pipeline != null) {
				Client client  = jedis.getClient();
				pipeline.setClient(client);
				// The connection handed over is the node Jedis for a cluster, but the whole
				// ShardedJedis that owns the chosen shard for a sharded setup.
				pipeline.setConnection(cmd instanceof JedisCluster ? jedis : (ShardedJedis) cmd);
			}
			
		}finally{
			// A pipeline that was made gives its connection back when it is closed.
			if (pipeline == null) {
				if (jedis != null){
					jedis.close();
				}
				PoolManager.releaseConnection(cmd, group,1);
			}
		}
		
		return pipeline;
	}
	
	/**
	 * 用列表的数据替换key对应的list
	 * 
	 * @param cacheSeconds 缓存时间（秒），大于0时设置过期时间
	 */
	public static void push(String group, String key, List<String> list, int cacheSeconds) throws Exception {
		// Replaces the list in one round trip: DEL and RPUSH are queued on the group pipeline and
		// sent by sync, so for the list [a, b] the key ends up holding exactly a, b. The TTL is
		// applied afterwards through expire on a separate write connection, and only when
		// cacheSeconds is above zero.
		Pipeline pipeline = null;
		
		try {
			pipeline = pipelined(group);
			
			pipeline.del(key);
			pipeline.rpush(key, list.toArray(new String[0]));
			// sync sends the queued DEL and RPUSH and waits for their replies, so the expire below
			// runs on a key that already holds the new list.
			pipeline.sync();
			
			if(cacheSeconds > 0) {
				expire(group, key, cacheSeconds);
			}
		} finally {
			if(pipeline != null){
				pipeline.close();
			}
		}
	}
	
	/**
	 * 将指定的元素值从列表中移除,因为列表中的数据可能重复,为了将所有的重复数据都移除,所以移除的数量通过为0来实现全部移除
	 * @param group
	 * @param key
	 * @param values
	 * @throws Exception
	 */
	public static void lrem(String group, String key, List<String> values) throws Exception{
		// Removes every occurrence of each value by sending LREM with count 0 for each one. Null
		// or empty input returns before a connection is borrowed. With a single shard the removals
		// run inside a MULTI/EXEC transaction on a pipeline, so they apply together. With a
		// cluster or several shards, each LREM is a separate command.
		JedisCommands cmd = null;
		if(values==null||values.size()==0){
			return;
		}
		Pipeline pipeline = null;
		Jedis jedis = null;
		try{
			cmd = PoolManager.getNewConnection(group,2);
			if(cmd instanceof JedisCluster){
				for(String val:values){
					((JedisCluster)cmd).lrem(key, 0, val);
				}
			}else{
				Collection<Jedis> jedises = ((ShardedJedis)cmd).getAllShards();
				// Only a one-shard setup takes the transactional path, and its Jedis is the sole
				// element of getAllShards.
				if(jedises != null && jedises.size()==1){
					jedis = jedises.toArray(new Jedis[0])[0];
					pipeline = jedis.pipelined();
					pipeline.multi();
					if (values != null && values.isEmpty() == false) {
						for(String val:values){
							pipeline.lrem(key, 0, val);
						}
					}
					// exec queues EXEC, and sync then sends the whole MULTI-to-EXEC block and
					// reads the replies.
					pipeline.exec();
					pipeline.sync();
				}else{
					for(String val:values){
						((ShardedJedis)cmd).lrem(key, 0, val);
					}
				}
			}
			
		}catch(Exception e){
			// On failure the open transaction is discarded before the exception is rethrown. The
			// shard Jedis and the pooled connection are still closed and released in finally.
			if(pipeline != null){
				pipeline.discard();
			}
			
			throw e;
		}finally{
			if (jedis != null) {
				jedis.close();
			}
			PoolManager.releaseConnection(cmd, group,2);
		}
	}
	
	/**
	 * 拿到list中的所有数据
	 * 
	 * @param key
	 * @return
	 */
	public static List<String> getList(String group, String key) throws Exception {
		// Returns every element of the list, or null rather than an empty list when the key does
		// not exist. LRANGE from 0 to -1 covers the whole list.
		List<String> result = null;
		
		JedisCommands jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				JedisCluster jc = (JedisCluster)jedis;
				if (jc.exists(key)) {
					result = jc.lrange(key, 0, -1);	
				}
			}else{
				ShardedJedis sj = (ShardedJedis)jedis;
				if (sj.exists(key)) {
					result = sj.lrange(key, 0, -1);	
				}
			}
		} finally {
			PoolManager.releaseConnection(jedis, group,1);
		}
		
		return result;
	}
	
	/**
	 * 执行lua脚本
	 * @param group  
	 * @param script lua脚本
	 * @param keycount 脚本所涉及的操作的key的数量，注意，对于集群模式，这个数字只能是1
	 * @param keys 脚本所涉及的操作的所有Key，注意，对于集群模式，这些Key必须位于同一个node节点上
	 * 注意，用户传递的参数要与实际使用的对应，否则结果可能不符合预期
	 * @throws Exception
	 */
	public static Object excScript(String group, String script, int keycount, String[] keys) throws Exception{
		// Validates the arguments, loads the script on the server that owns keys[0], and runs it
		// by its SHA1 with EVALSHA. keycount says how many leading entries of keys are Redis keys,
		// and the rest reach the script as ARGV. For example, keycount 1 with keys {"k", "v"}
		// gives KEYS[1]=k and ARGV[1]=v.
		Object result = null;
		// keycount 0 is allowed, but keys must still hold at least one entry because keys[0]
		// selects the server.
		if(keycount < 0 || ArrayUtils.isEmpty(keys)){
			throw new IllegalArgumentException("keycount或keys不能为空");
		}
		if(keycount > keys.length){
			throw new IllegalArgumentException("keycount不能大于keys数组长度,keycount="+keycount+",keys.length="+keys.length);
		}
		JedisCommands cmd = null;
		
		try{			
			cmd = PoolManager.getNewConnection(group, 2);
			if(cmd instanceof JedisCluster){				
				if(keycount > 1){//集群不支持多个key进行操作
					throw new IllegalArgumentException("Redis集群不支持多个key进行操作,请确保keycount=1");
				}
				JedisCluster jedis = (JedisCluster)cmd;
				// scriptLoad with keys[0] sends SCRIPT LOAD to the node that owns that key, which
				// is also where EVALSHA with the same first key is routed, so the SHA is known
				// there.
				String str = jedis.scriptLoad(script, keys[0]);
				result = jedis.evalsha(str, keycount, keys);
			}else{
				Collection<Jedis> jedises = ((ShardedJedis)cmd).getAllShards();
				// Several keys are refused only when there is more than one shard. A single-shard
				// setup may pass keycount above 1 because every key lives on that shard.
				if(jedises != null && jedises.size() > 1 && keycount > 1){
					throw new IllegalArgumentException("Redis分片不支持多个key进行操作,请确保keycount=1");
				}
				if(jedises != null && jedises.size()>0){
					// getShard on keys[0] returns that key's shard Jedis, which receives both
					// SCRIPT LOAD and EVALSHA before it is closed.
					Jedis jedis = (Jedis) ((ShardedJedis)cmd).getShard(keys[0]);
					String str = jedis.scriptLoad(script);
					result = jedis.evalsha(str, keycount, keys);
					jedis.close();
				}
			}
			
		}finally{
			if(cmd != null){
				PoolManager.releaseConnection(cmd, group, 2);
			}
		}
		
		return result;
	}
	
	/**
	 * 根据表达式获取所有key的集合
	 * @param group
	 * @param pattern
	 * @return
	 */
	public static Set<String> keys(String group,String pattern) throws Exception{
		// Runs the same KEYS-on-every-server merge as keySetActual, with the pattern passed
		// through unchanged. An empty HashSet comes back when nothing matches.
		JedisCommands cmd = null;
		Set<String> keySet = new HashSet<String>();		
		
		try{
			cmd = PoolManager.getNewConnection(group, 1);
			if(cmd instanceof ShardedJedis){
				Collection<Jedis> allJedis = ((ShardedJedis)cmd).getAllShards();				
				for(Jedis jedis:allJedis){
					keySet.addAll(jedis.keys(pattern));	
					jedis.close();				
				}
			}else{				
				Map<String, JedisPool> clusterNodes = ((JedisCluster)cmd).getClusterNodes();
				
				for(JedisPool  pool : clusterNodes.values()){
					Jedis jedis = null;
					try {
						jedis = pool.getResource();
						keySet.addAll(jedis.keys(pattern));
					} finally {
						if (jedis != null) {
							jedis.close();
						}
					}
					
				}
			}			
			
		}finally{
			if(cmd != null){
				PoolManager.releaseConnection(cmd, group, 1);
			}
		}		
		return keySet;
		
	}
	
	/**
	 * 缓存map
	 * 
	 * @param key
	 * @param map
	 */
	public static void setMap(String group, String key, Map map) throws Exception {
		// Stores a Java map as a Redis hash whose fields and values are the byte forms from
		// SerializeUtil.toByteMap. A null key or map returns without borrowing a connection.
		// Existing fields that are not in map are kept.
		if (key == null || map == null) {
			return ;
		}
		JedisCommands jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group, 2);
			if(jedis instanceof JedisCluster){
				((JedisCluster)jedis).hmset(key.getBytes(), SerializeUtil.toByteMap(map));
			}else{
				((ShardedJedis)jedis).hmset(key.getBytes(), SerializeUtil.toByteMap(map));
			}
		} finally {
			PoolManager.releaseConnection(jedis, group, 2);
		}
	}
	
	/**
	 * Reads the whole hash as bytes and converts it back through SerializeUtil.toObjectMap after
	 * the connection is released. A null key returns null.
	 */
	public static Map getMap(String group, String key) throws Exception {
		if (key == null) {
			return null;
		}
		JedisCommands jedis = null;
		Map<byte[], byte[]> map = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if(jedis instanceof JedisCluster){
				map = ((JedisCluster)jedis).hgetAll(key.getBytes());
			}else{
				map = ((ShardedJedis)jedis).hgetAll(key.getBytes());
			}
		} finally {
			PoolManager.releaseConnection(jedis, group, 1);
		}
		return SerializeUtil.toObjectMap(map);
	}
	
	/**
	 * Looks for a hash field equal to the serialized mapKey, so the key object must serialize to
	 * exactly the bytes stored as the field. Null inputs return false.
	 */
	public static boolean containsMapValue(String group, String key, Object mapKey) throws Exception {
		if (key == null || mapKey == null) {
			return false;
		}
		JedisCommands jedis = null;
		boolean result=false;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hexists(key.getBytes(), SerializeUtil.object2Byte(mapKey));
			}else{
				result = ((ShardedJedis)jedis).hexists(key.getBytes(), SerializeUtil.object2Byte(mapKey));
			}
		} finally {
			PoolManager.releaseConnection(jedis, group, 1);
		}
		return result;
	}
	
	/**
	 * Fetches the field for the serialized mapKey and deserializes it after the connection is
	 * released; a missing field passes null to byte2Object.
	 */
	public static Object getMapValue(String group, String key, Object mapKey) throws Exception {
		if (key == null || mapKey == null) {
			return null;
		}
		JedisCommands jedis = null;
		byte[] result = null;
		try {
			jedis = PoolManager.getNewConnection(group, 1);
			if(jedis instanceof JedisCluster){
				result = ((JedisCluster)jedis).hget(key.getBytes(),SerializeUtil.object2Byte(mapKey));
			}else{
				result = ((ShardedJedis)jedis).hget(key.getBytes(),SerializeUtil.object2Byte(mapKey));
			}
		} finally {
			PoolManager.releaseConnection(jedis, group, 1);
		}
		return SerializeUtil.byte2Object(result);
	}
	
	/**
	 * A cluster connection publishes directly. For shards, more than one shard is refused with a
	 * localized IllegalArgumentException, and with exactly one the message goes through that
	 * shard's Jedis. Returns the number of subscribers that received it, and stays null if the
	 * sharded connection has no shards.
	 */
	public static Long publish(String group, byte[] channel, byte[] message) throws Exception{
		JedisCommands cmd = null;
		Long result = null;
		try{
			cmd = PoolManager.getNewConnection(group, 2);
			if(cmd instanceof JedisCluster){				
				result = ((JedisCluster)cmd).publish(channel, message);
			}else{
				Collection<Jedis> jedises = ((ShardedJedis)cmd).getAllShards();
				if(jedises != null && jedises.size() > 1){
					throw new IllegalArgumentException(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient.pubError"));
				}
				if(jedises != null && jedises.size()>0){
					Jedis jedis = jedises.toArray(new Jedis[0])[0];
					result = jedis.publish(channel, message);
					jedis.close();
				}				
			}
			
		}finally{
			PoolManager.releaseConnection(cmd, group, 2);
		}
		
		return result;	
	}
	
	/**
	 * Blocks the calling thread until jedisPubSub unsubscribes, delivering messages to its
	 * callbacks. The pooled write connection stays out of the pool for that whole time. A sharded
	 * setup with more than one shard is refused.
	 */
	public static void subscribe(String group, BinaryJedisPubSub jedisPubSub, byte[]... channels) throws Exception{	
		JedisCommands cmd = null;				
		
		try{
			cmd = PoolManager.getNewConnection(group, 2);
			if(cmd instanceof JedisCluster){				
				((JedisCluster)cmd).subscribe(jedisPubSub,channels);
			}else{
				Collection<Jedis> jedises = ((ShardedJedis)cmd).getAllShards();
				if(jedises != null && jedises.size() > 1){
					throw new IllegalArgumentException(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient.subError"));
				}
				if(jedises != null && jedises.size()>0){
					Jedis jedis = jedises.toArray(new Jedis[0])[0];
					jedis.subscribe(jedisPubSub,channels);
					jedis.close();
				}
				
			}
			
		}finally{			
			PoolManager.releaseConnection(cmd, group, 2);
		}
	}
	
	/**
	 * Pattern form of subscribe: patterns such as "news.*" match channel names, and the call
	 * blocks the same way.
	 */
	public static void psubscribe(String group, BinaryJedisPubSub jedisPubSub, byte[]... patterns) throws Exception{	
		JedisCommands cmd = null;				
		
		try{
			cmd = PoolManager.getNewConnection(group, 2);
			if(cmd instanceof JedisCluster){				
				((JedisCluster)cmd).psubscribe(jedisPubSub,patterns);
			}else{
				Collection<Jedis> jedises = ((ShardedJedis)cmd).getAllShards();
				if(jedises != null && jedises.size() > 1){
					throw new IllegalArgumentException(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient.pSubError"));
				}
				if(jedises != null && jedises.size()>0){
					Jedis jedis = jedises.toArray(new Jedis[0])[0];
					jedis.psubscribe(jedisPubSub,patterns);
					jedis.close();
				}
				
			}
			
		}finally{			
			PoolManager.releaseConnection(cmd, group, 2);
		}
	}
	
	/**
	 * String twin of the byte publish; the returned count includes both channel and pattern
	 * subscribers.
	 */
	public static Long publish(String group, String channel, String message) throws Exception{
		JedisCommands cmd = null;
		Long result = null;
		try{
			cmd = PoolManager.getNewConnection(group, 2);
			if(cmd instanceof JedisCluster){				
				result = ((JedisCluster)cmd).publish(channel, message);
			}else{
				Collection<Jedis> jedises = ((ShardedJedis)cmd).getAllShards();
				if(jedises != null && jedises.size() > 1){
					throw new IllegalArgumentException(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient.pubError"));
				}
				if(jedises != null && jedises.size()>0){
					Jedis jedis = jedises.toArray(new Jedis[0])[0];
					result = jedis.publish(channel, message);
					jedis.close();
				}				
			}
			
		}finally{
			PoolManager.releaseConnection(cmd, group, 2);
		}
		
		return result;	
	}
	
	/**
	 * String-channel subscribe, blocking until jedisPubSub unsubscribes.
	 */
	public static void subscribe(String group, JedisPubSub jedisPubSub, String... channels) throws Exception{	
		JedisCommands cmd = null;				
		
		try{
			cmd = PoolManager.getNewConnection(group, 2);
			if(cmd instanceof JedisCluster){				
				((JedisCluster)cmd).subscribe(jedisPubSub,channels);
			}else{
				Collection<Jedis> jedises = ((ShardedJedis)cmd).getAllShards();
				if(jedises != null && jedises.size() > 1){
					throw new IllegalArgumentException(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient.subError"));
				}
				if(jedises != null && jedises.size()>0){
					Jedis jedis = jedises.toArray(new Jedis[0])[0];
					jedis.subscribe(jedisPubSub,channels);
					jedis.close();
				}
				
			}
			
		}finally{			
			PoolManager.releaseConnection(cmd, group, 2);
		}
	}
	
	/**
	 * String-pattern subscribe, blocking until jedisPubSub unsubscribes.
	 */
	public static void psubscribe(String group, JedisPubSub jedisPubSub, String... patterns) throws Exception{	
		JedisCommands cmd = null;				
		
		try{
			cmd = PoolManager.getNewConnection(group, 2);
			if(cmd instanceof JedisCluster){				
				((JedisCluster)cmd).psubscribe(jedisPubSub,patterns);
			}else{
				Collection<Jedis> jedises = ((ShardedJedis)cmd).getAllShards();
				if(jedises != null && jedises.size() > 1){
					throw new IllegalArgumentException(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient.pSubError"));
				}
				if(jedises != null && jedises.size()>0){
					Jedis jedis = jedises.toArray(new Jedis[0])[0];
					jedis.psubscribe(jedisPubSub,patterns);
					jedis.close();
				}
				
			}
			
		}finally{			
			PoolManager.releaseConnection(cmd, group, 2);
		}
	}
	
	
	/**
	 * Reads a serialized object from one server picked at random rather than by key routing: a
	 * random shard, or a Jedis borrowed from a random cluster node pool. A blank key returns null
	 * without a connection, and a missing or empty value also gives null. The chosen Jedis is
	 * closed, with close failures only logged, before the group connection is released.
	 */
	public static Object readObjectAtRandomNode(String group, String key) throws Exception {
		
		if ( StringUtils.isBlank(key) == false ) {

			Object result = null;
			
			// Borrowed outside the try, so a pool failure propagates without reaching the finally
			// block.
			JedisCommands cmd = PoolManager.getNewConnection(group, 1);
			Jedis jedis = null;
			try {
				if(cmd instanceof ShardedJedis){
					Collection<Jedis> allJedis = ((ShardedJedis)cmd).getAllShards();
					jedis = randomJedis(allJedis);
					
				}else{
					Map<String, JedisPool> clusterNodes = ((JedisCluster)cmd).getClusterNodes();
					Collection<JedisPool> allJedisPools = clusterNodes.values();
					
					JedisPool jedisPool = randomJedisPool (allJedisPools);
					jedis = jedisPool.getResource();
				}
				
				
				if ( jedis != null ) {
					
					byte[] objBytes = jedis.get(key.getBytes());
					
					if (  objBytes == null || objBytes.length == 0 ){
						result = null;
					} else {
						result = SerializeUtil.byte2Object(objBytes);
					}
				} 

			} finally {

				if (jedis != null) {
					try {
						jedis.close();
					} catch (Exception e) {
						log.error("close jedis failed!",e);
					}
				}
				
				if ( cmd != null) {
					PoolManager.releaseConnection(cmd, group, 1);
				}
				
			
			}

			return result;
			
		} else {
			return null;
		}
		
	}
	
	/**
	 * Copies the collection into an array and picks a uniform index with a new Random; for three
	 * shards nextInt(3) yields 0, 1 or 2. Null or empty input gives null.
	 */
	private static Jedis randomJedis(Collection<Jedis> allJedis){
		if ( allJedis == null || allJedis.size() == 0 ){
			return null;
		} else {
			int size = allJedis.size();
			Jedis[] all = allJedis.toArray(new Jedis[size]);

			int index = new Random().nextInt(size);
			return all[index];
		}
	}
	
	/**
	 * Pool counterpart of randomJedis, with the same handling of null and empty input.
	 */
	private static JedisPool randomJedisPool (Collection <JedisPool> allJedisPools)
	{

		if ( allJedisPools == null || allJedisPools.size() == 0 ){
			return null;
		} else {
			int size = allJedisPools.size();
			JedisPool[] all = allJedisPools.toArray(new JedisPool[size]);

			int index = new Random().nextInt(size);
			return all[index];
		}
	}
}
