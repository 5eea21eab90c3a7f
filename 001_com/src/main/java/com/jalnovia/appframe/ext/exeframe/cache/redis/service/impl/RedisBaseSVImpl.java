/*
 * Serves the cache-refresh configuration and the contents of loaded caches. The three
 * configuration methods look up IRedisBaseDAO from ServiceFactory on every call and forward their
 * arguments unchanged. getDetailList and getDetailListCount both read a cache's whole map through
 * RedisDataManager.getAll. Each returns either the single requested key or every entry, so a
 * paging caller sees a count that matches the rows.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.service.impl;

import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.REDIS_CACHE_DETAILBean;
import com.jalnovia.appframe.ext.exeframe.cache.redis.dao.interfaces.IRedisBaseDAO;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.ICFG_REDIS_LOADValue;
import com.jalnovia.appframe.ext.exeframe.cache.redis.load.RedisDataManager;
import com.jalnovia.appframe.ext.exeframe.cache.redis.service.interfaces.IRedisBaseSV;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class RedisBaseSVImpl implements IRedisBaseSV{
	
	/**
	 * 查询缓存刷新列表
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 */
	public ICFG_REDIS_LOADValue[] getRedisCache() throws Exception, RemoteException{
        // The DAO is fetched per call instead of being held in a field, so this class keeps no
        // state between calls.
        IRedisBaseDAO dao = ServiceFactory.getService(IRedisBaseDAO.class);
        return dao.getRedisCache();
	}
	
	/**
     * 
     * 分页查询缓存刷新配置列表
     * @param startRowIndex
     * @param endRowIndex
     * @return
     * @throws Exception
     * @throws RemoteException
     */
	public ICFG_REDIS_LOADValue[] getList(String redisLoadImpl, String belongGroup, String redisLoadCode, 
			String state, int startRowIndex, int endRowIndex) throws Exception, RemoteException{
        // The row indexes pass through untouched, so their base and whether the end is inclusive
        // are set by the DAO.
        IRedisBaseDAO dao = ServiceFactory.getService(IRedisBaseDAO.class);
        return dao.getList(redisLoadImpl, belongGroup, redisLoadCode, state, startRowIndex, endRowIndex);
	}
	
	/**
     * 
     * 获取配置表的记录数量
     * 
     * @return
     * @throws Exception
     * @throws RemoteException
     */
	public int getListCount(String redisLoadImpl, String belongGroup, String redisLoadCode, 
			String state) throws Exception, RemoteException{
		// Takes the same four filters as getList, so a caller paging a list should pass identical
		// values to both methods.
		IRedisBaseDAO dao = ServiceFactory.getService(IRedisBaseDAO.class);
		return dao.getListCount(redisLoadImpl, belongGroup, redisLoadCode, state);
	}

	/**
	 * 查询缓存列表详细信息
	 */
	public REDIS_CACHE_DETAILBean[] getDetailList(String redisLoadCode,
			String key) throws Exception, RemoteException {
		// A null result means nothing is loaded under this code, which leads to the empty array at
		// the end.
		Object o = RedisDataManager.getAll(redisLoadCode);
		if(null != o){
			@SuppressWarnings("unchecked")
            Map<String, Object> map = (HashMap)o;
			REDIS_CACHE_DETAILBean[] beans = null;
			// A non-blank key asks for one entry. A null or blank key lists the whole map.
			if(StringUtils.isNotBlank(key)){
				// A key mapped to a null value is treated the same as a missing key and gives an
				// empty array.
				if(null == map.get(key)){
                    return new REDIS_CACHE_DETAILBean[0];
                }else{
                	beans = new REDIS_CACHE_DETAILBean[1];
                	REDIS_CACHE_DETAILBean bean = new REDIS_CACHE_DETAILBean();
                	bean.setKey(key);
                	Object v = map.get(key);
                	// v is non-null here because the branch above rejected a null lookup.
                	bean.setValue(v.toString());
                	beans[0] = bean;
                	return beans;
                }
			}else{
				// The array is sized to the map, and slots fill in HashMap iteration order, so row
				// order is not guaranteed between calls.
				beans = new REDIS_CACHE_DETAILBean[map.size()];
				Set<Map.Entry<String, Object>> entrySet = map.entrySet();
				int i = 0;
				for(Map.Entry<String, Object> entry: entrySet){
					String k = entry.getKey();
					Object v = entry.getValue();
					REDIS_CACHE_DETAILBean bean = new REDIS_CACHE_DETAILBean();
					bean.setKey(k);
					// Null values are shown as an empty string instead of failing on toString.
					bean.setValue(v==null ? "" : v.toString());
					beans[i] = bean;
					i++;
				}
				return beans;
			}
		}else{
            // Callers always get an array, never null.
            return new REDIS_CACHE_DETAILBean[0];
        }
	}

	
	public int getDetailListCount(String redisLoadCode, String key)
			throws Exception, RemoteException {
		Object o = RedisDataManager.getAll(redisLoadCode);
		// With a key the count is only 0 or 1, matching getDetailList. The null check on o runs
		// before the cast.
		if(StringUtils.isNotBlank(key))
			return (null != o && null != ((Map<?, ?>)o).get(key)) ? 1 : 0;
        if(null != o){
            // This cast accepts any Map, while getDetailList needs a HashMap.
            return ((Map<?, ?>)o).size();
        }else{
            return 0;
        }
	}

}
