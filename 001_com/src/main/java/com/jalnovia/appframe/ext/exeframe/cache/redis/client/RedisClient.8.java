package com.jalnovia.appframe.ext.exeframe.cache.redis.client;
import com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline.AICacheRedisPipeline;
import com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline.ClusterPipeline;
import com.jalnovia.appframe.ext.exeframe.cache.redis.jedis.pipline.ShardedPipeline;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import redis.clients.jedis.BinaryJedisPubSub;
import redis.clients.jedis.Client;
import redis.clients.jedis.GeoRadiusResponse;
import redis.clients.jedis.GeoUnit;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPubSub;
import redis.clients.jedis.Pipeline;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.params.geo.GeoRadiusParam;

/**
 * Static helpers that borrow a JedisCommands for a group from PoolManager and branch on its type:
 * JedisCluster gets cluster calls, and anything else is cast to ShardedJedis, so any other
 * implementation fails with ClassCastException.
 */
@Deprecated
public class RedisClient {

	private static transient Log log = LogFactory.getLog(RedisClient.class);
	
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
		JedisCommands cmd = null;
		AICacheRedisPipeline result = null;
		Jedis jedis = null;
		try {
			cmd = PoolManager.getNewConnection(group,1);
			
			// refreshCluster is called only when the factory actually returned a ClusterPipeline.
			if(cmd instanceof JedisCluster){
				result = ClusterPipeline.pipelined((JedisCluster)cmd);
				if(result instanceof ClusterPipeline){
					((ClusterPipeline)result).refreshCluster();
				}
			}else{
				result = ShardedPipeline.pipelined((ShardedJedis)cmd);
			}
			
		} finally {
			if (jedis != null){
				jedis.close();
			}
			PoolManager.releaseConnection(cmd, group,1);
		}
		return result;
	}
	
	/**
	 * 根据定位的key获取jedis对象，并创建对应的pipeline
	 * @param group 集群名称（客户端标识）
	 * @return
	 */
	public static AICacheRedisPipeline pipelined(String group, String key) throws Exception {
		// Returns null when no Jedis can be located for the key. Callers must check for null
		// before using the pipeline.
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
			}
			
		}finally{
			if (jedis != null){
				jedis.close();
			}
			PoolManager.releaseConnection(cmd, group,1);
		}
		
		return pipeline;
	}
	
	/**
	 * 用列表的数据替换key对应的list
	 * 
	 * @param cacheSeconds 缓存时间（秒），大于0时设置过期时间
	 */
	public static void push(String group, String key, List<String> list, int cacheSeconds) throws Exception {
		Pipeline pipeline = null;
		
		try {
			pipeline = pipelined(group);
			
			// DEL is queued before RPUSH so the list is replaced rather than appended to. With an
			// empty list the key ends up deleted, since RPUSH needs at least one value.
			pipeline.del(key);
			pipeline.rpush(key, list.toArray(new String[0]));
			pipeline.sync();
			
			// The TTL is set in a separate call after sync, so the new list briefly exists without
			// an expiry.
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
		JedisCommands cmd = null;
		// Null or empty input returns before any connection is taken.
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
				// With exactly one shard, all removals run inside one MULTI/EXEC so they apply
				// together. With several shards, each value is removed by its own call, routed by
				// key.
				if(jedises != null && jedises.size()==1){
					jedis = jedises.toArray(new Jedis[0])[0];
					pipeline = jedis.pipelined();
					pipeline.multi();
					if (values != null && values.isEmpty() == false) {
						for(String val:values){
							pipeline.lrem(key, 0, val);
						}
					}
					// EXEC only queues in the pipeline; sync is what sends the batch and reads the
					// replies.
					pipeline.exec();
					pipeline.sync();
				}else{
					for(String val:values){
						((ShardedJedis)cmd).lrem(key, 0, val);
					}
				}
			}
			
		}catch(Exception e){
			// discard is only possible when the single-shard pipeline path was taken.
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
		List<String> result = null;
		
		JedisCommands jedis = null;
		try {
			jedis = PoolManager.getNewConnection(group,1);
			if(jedis instanceof JedisCluster){
				JedisCluster jc = (JedisCluster)jedis;
				// EXISTS and LRANGE are two round trips. A missing key yields null, not an empty
				// list, while a key that expires between them yields an empty list.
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
		Object result = null;
		// A keycount of 0 is accepted as long as keys holds at least one entry, which then all go
		// to ARGV.
		if(keycount < 0 || ArrayUtils.isEmpty(keys)){
			throw new IllegalArgumentException("keycount或keys不能为空");
		}
		// Only the first keycount entries become KEYS and the rest are passed as ARGV. For
		// example, keycount=1 and keys={"k","a","b"} give KEYS[1]="k" and ARGV={"a","b"}.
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
				// Loading with keys[0] as the sample key sends SCRIPT LOAD to the node that owns
				// that key, so the following evalsha, routed by the same key, finds the script
				// there.
				String str = jedis.scriptLoad(script, keys[0]);
				result = jedis.evalsha(str, keycount, keys);
			}else{
				Collection<Jedis> jedises = ((ShardedJedis)cmd).getAllShards();
				// Several keys are rejected only when there is more than one shard; a single shard
				// accepts any keycount.
				if(jedises != null && jedises.size() > 1 && keycount > 1){
					throw new IllegalArgumentException("Redis分片不支持多个key进行操作,请确保keycount=1");
				}
				if(jedises != null && jedises.size()>0){
					// The shard is chosen by keys[0] alone, so every other key is expected to live
					// on the same shard.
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
				((ShardedJedis)cmd).close();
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
				PoolManager.releaseConnection(cmd, group, 2);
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
		// A null key or map is a no-op. The key is encoded with the platform default charset, the
		// same way getMap and the other map readers encode it.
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
			PoolManager.releaseConnection(jedis, group, 1);
		}
	}
	
	public static Map getMap(String group, String key) throws Exception {
		// A null key returns null without taking a connection.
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
	 * Despite the name, this tests whether mapKey exists as a field of the hash, not whether a
	 * value is present.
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
	
	public static Long publish(String group, byte[] channel, byte[] message) throws Exception{
		JedisCommands cmd = null;
		Long result = null;
		try{
			cmd = PoolManager.getNewConnection(group, 2);
			if(cmd instanceof JedisCluster){				
				result = ((JedisCluster)cmd).publish(channel, message);
			}else{
				Collection<Jedis> jedises = ((ShardedJedis)cmd).getAllShards();
				// In sharded mode pub/sub works only with a single shard. More than one shard
				// throws, and zero shards returns null.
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
			PoolManager.releaseConnection(cmd, group, 1);
		}
		
		return result;	
	}
	
	/**
	 * Jedis subscribe blocks the calling thread until the listener unsubscribes, and the
	 * connection stays in use for that whole time.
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
			PoolManager.releaseConnection(cmd, group, 1);
		}
	}
	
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
			PoolManager.releaseConnection(cmd, group, 1);
		}
	}
	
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
			PoolManager.releaseConnection(cmd, group, 1);
		}
		
		return result;	
	}
	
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
			PoolManager.releaseConnection(cmd, group, 1);
		}
	}
	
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
			PoolManager.releaseConnection(cmd, group, 1);
		}
	}
	
	
	/**
	 * Reads the key from a randomly chosen shard or cluster node rather than one picked by key
	 * hashing. A blank key returns null without taking a connection.
	 */
	public static Object readObjectAtRandomNode(String group, String key) throws Exception {
		
		if ( StringUtils.isBlank(key) == false ) {

			Object result = null;
			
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
					
					// A missing or zero-length value is returned as null rather than being
					// deserialized.
					if (  objBytes == null || objBytes.length == 0 ){
						result = null;
					} else {
						result = SerializeUtil.byte2Object(objBytes);
					}
				} 

			} finally {

				if (jedis != null) {
					// A failure on close is only logged, so the release of the command connection
					// below still runs.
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
	 * Returns null for a null or empty collection. Otherwise it picks a uniform index in
	 * 0..size-1, e.g. 0, 1 or 2 for three shards.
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
