package com.jalnovia.appframe.ext.exeframe.cache.load;

import java.util.HashMap;

/**
 * Contract for a loaded cache: refresh one id or everything, read single entries or the whole map,
 * and report whether it has loaded.
 */
public interface ICache {
	
	/**
	 * 根据ID刷新缓存
	 * @param id
	 * @throws Exception
	 */
	public void refresh(String id) throws Exception;
	
	/**
	 * 刷新缓存
	 * @throws Exception
	 */
	public void refresh() throws Exception;
	
	/**
	 * 得到单条缓存
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public Object getObject(Object key) throws Exception;
	
	/**
	 * 是否包含该键值
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public boolean containsKey(Object key) throws Exception;
	
	/**
	 * 返回所有的缓存
	 * @return
	 * @throws Exception
	 */
	public HashMap getAll() throws Exception;
    
    /**
	 * 缓存是否已经加载
	 * @return
	 */
    public boolean isCacheLoaded();
}
