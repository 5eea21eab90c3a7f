package com.jalnovia.appframe.ext.exeframe.cache.redis.load;

import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_LOADBean;
import com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base of the loaders named in cfg_redis_load (redis_load_impl). getData() builds the whole data set
 * of one load code; load() writes it to the load's group under that code (the whole map) and under
 * code^key (each entry), where RedisClient.readBatch and RedisClient.readObject read it.
 */
public abstract class ARedisLoad implements IRedisLoad {

	private String cacheCode;

	private String group;

	private boolean loaded = false;

	public abstract HashMap getData() throws Exception;

	public void load(CFG_REDIS_LOADBean bean) throws Exception {
		Map data = getData();
		RedisClient.write(group, cacheCode, data, null);
		for (Iterator it = data.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			RedisClient.write(group, cacheCode + "^" + entry.getKey(), entry.getValue(), null);
		}
		loaded = true;
	}

	public Object getObject(Object key) throws Exception {
		return RedisClient.readObject(group, cacheCode, String.valueOf(key));
	}

	public boolean existsKey(Object key) throws Exception {
		return getAllObject().containsKey(key);
	}

	public Map getAllObject() throws Exception {
		return RedisClient.readBatch(group, cacheCode);
	}

	public boolean haveLoaded() {
		return loaded;
	}

	public void setCacheCode(String cacheCode) {
		this.cacheCode = cacheCode;
	}

	public void setGroup(String group) {
		this.group = group;
	}
}
