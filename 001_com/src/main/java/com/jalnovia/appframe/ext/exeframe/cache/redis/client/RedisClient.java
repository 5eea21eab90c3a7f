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

/**
 * Static helpers that read, write, remove and inspect cached values in Redis
 * through pooled connections (connection type 1: read, 2: write).
 */
@Deprecated
public class RedisClient
{
	private static transient Log log =  LogFactory.getLog(RedisClient.class);

	/**
	 * Read once at class load from the Redis parameter "NeedWriteSYN". When true, writes hold the
	 * RedisClient class lock, which orders them only within this JVM. If reading the config fails,
	 * it stays false and writes run without the lock.
	 */
	private static boolean NEED_WRITE_SYNCHRONIZE = false;
	public static String READ_REDIS_ONCE = "0";
	
	static
	{
		try
        {
        	NEED_WRITE_SYNCHRONIZE = CacheConfig.getInstance()
					.getCacheParamAsBoolean(Constants.CACHE_TYPE.REDIS, "NeedWriteSYN");
        }
        catch(Exception ex)
        {
            // Only logged, so the class still loads when the cache config cannot be read.
            log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient.readConfigError"), ex);
        }
	}
	
	public RedisClient() throws Exception 
	{
	}
	
	
	/**
	 * Stores a plain string. The write counts as done only if SET replies "OK", compared ignoring
	 * case. Any other reply throws, but only after the connection has gone back to the pool.
	 */
	public static void write(String group,String key,String value,Integer expireTime) throws Exception
	{
		JedisCommands writeHandler = null ;
		
		String ret = "";
		try{
		      if(NEED_WRITE_SYNCHRONIZE)
			  {
			     // The lock covers getting the connection and the SET only. EXPIRE runs afterwards
			     // as a separate command, so the key briefly exists without a TTL.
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
		      // A null expireTime sets no expiry. A Redis SET also drops any TTL the key already
		      // had, so the key then lives until removed.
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
	 * The map is serialized as one value, stored under key.getBytes() in the platform default
	 * charset. Java picks this overload over the Object one whenever the argument's static type is
	 * Map.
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
	 * Read-modify-write of the whole map stored under redisCode. If Redis has no value, readBatch
	 * returns the loader's data, so the first write starts from that. Only the lock keeps
	 * concurrent updates in this JVM from interleaving between the read and the write back.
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
	 * redisCode must be configured in RedisDataManager, because its loader class is looked up and
	 * instantiated before Redis is read. On a miss or any Redis or deserialization failure, the
	 * connection is destroyed rather than pooled. The loader's getData() result is then returned
	 * without being written to Redis.
	 */
	@SuppressWarnings("rawtypes")
	public static Map readBatch(String group,String redisCode) throws Exception{
		JedisCommands readHandler = null;
		Map cacheMap = RedisDataManager.getAllRedisCaches();
		ICFG_REDIS_LOADValue lb = (ICFG_REDIS_LOADValue) cacheMap.get(redisCode);
		ARedisLoad ncache = (ARedisLoad)Class.forName(lb.getRedisLoadImpl()).newInstance();
		try {			
			readHandler = PoolManager.getNewConnection(group, 1);	
			byte[] bm = getBinary(readHandler,redisCode.getBytes());				
			if (bm == null)
				throw new RuntimeException("未取到"+redisCode+"对应的缓存");
			Map map = (Map)SerializeUtil.byte2Object(bm);
			return map;
		}catch (Exception e)
		{
			if( readHandler!= null){
				PoolManager.destoryConnection(readHandler,group, 1);
				// Cleared so the finally block does not release a connection that was just
				// destroyed.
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
	 * Reads the entry under redisCode + "^" + key. For example, "CODE" and "k1" give "CODE^k1". On
	 * a miss or any failure, it loads the full data set from the configured loader and returns
	 * that set's entry for key. This throws only when redisCode has no loader configured.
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
			if ( bm == null)
				throw new Exception();
			Object object = SerializeUtil.byte2Object(bm);
			return object;
		}
		catch (Exception e)
		{
			if( readHandler!= null){
				PoolManager.releaseConnection(readHandler,group, 1);
				   // Cleared so the finally block does not release the same connection a second
				   // time.
				   readHandler = null;
			  }
			Map map = RedisDataManager.getAllRedisCaches();
			if(null != map.get(redisCode)){
				ICFG_REDIS_LOADValue lb = (ICFG_REDIS_LOADValue) map.get(redisCode);
				ARedisLoad ncache = (ARedisLoad)Class.forName(lb.getRedisLoadImpl()).newInstance();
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
	 * Returns null when the key does not exist.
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
	 * Deletes the whole value under redisCode, without taking the write lock.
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
	 * Rewrites the whole map under redisCode even when key was not in it. The map is seeded from
	 * the loader if Redis had no value.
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
	 * Checks the string key first, then its byte form, so it finds values written by the string
	 * setters and by the binary ones.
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
     * A missing key starts at 0, so the first call returns 1.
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
     * EXPIRE runs on every call, so the key expires expireTime seconds after the most recent
     * increment, not the first one.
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
	 * A missing key starts at 0, so the first call returns -1.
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
	 * A missing key gives an empty map.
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
	 * HMSET merges the given fields into the hash. Fields already in the hash but absent from map
	 * are kept.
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
	 * Returns 1 if member was newly added, or 0 if only its score was updated.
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
	 * Returns how many of the members were actually present and removed.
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
	 * Returns how many members were new to the set. Duplicates and existing members are not
	 * counted.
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
	 * min and max use Redis range syntax, so "-inf", "+inf" and "(5" (exclusive) are accepted.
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
	
	public static void setHashFields(String group,String key,HashMap<byte[],byte[]> map) throws Exception
	{
		JedisCommands jedis = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 1);
			hmsetBinary(jedis, key.getBytes(),map);
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 1);
		}
	}
	
	public static void setHashField(String group,String key,String field,Object obj) throws Exception
	{
		JedisCommands jedis = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 1);
			hsetBinary(jedis, key.getBytes(), field.getBytes(), SerializeUtil.object2Byte(obj));
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 1);
		}
	}
	
	/**
	 * A missing field, or an empty stored value, yields null instead of being deserialized.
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
	
	public static void delHashField(String group,String key,String field) throws Exception
	{
		JedisCommands jedis = null;
		try
		{
			jedis = PoolManager.getNewConnection(group, 1);
			hdelBinary(jedis, key.getBytes(), field.getBytes());
		}
		finally
		{
			PoolManager.releaseConnection(jedis, group, 1);
		}
	}
	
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
	 * Returns the raw setBinary reply for the caller to check. No expiry is set.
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
	 * A null, empty or whitespace-only key returns null without contacting Redis. An empty stored
	 * value also yields null.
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
	 * Returns null when the key does not exist.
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
	 * Returns seconds to live. Redis replies -1 when the key has no expiry and -2 when the key
	 * does not exist.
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
	
}
