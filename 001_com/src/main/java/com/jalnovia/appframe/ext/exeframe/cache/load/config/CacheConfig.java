/*
 * Does the same lookups as the appframe variant, but over this package's Caches, Cache and
 * CacheSource types and this package's CacheFactory. It adds static checks for whether the cache
 * config resources exist on the context class path. Each lookup scans the definition array in
 * order and stops at the first match.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.config;

import com.jalnovia.appframe.ext.exeframe.cache.load.CacheFactory;
import com.jalnovia.appframe.ext.exeframe.cache.load.ICache;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class CacheConfig {

	private Caches caches = null; 

	private static final CacheSource DEFAULT_SOURCE = CacheSource.DB;
	
	/**
	 * Wraps any failure of reading the definitions, including the null check, in a
	 * RuntimeException.
	 */
	public CacheConfig(){
		try {
			Caches all = XMLHelper.getInstance().getCaches();
			if(all == null){
				throw new IllegalArgumentException("Caches is null");
			}
			this.caches = all;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	} 
	
	public CacheConfig(Caches caches){
	 
		if(caches == null){
			throw new IllegalArgumentException("Caches is null");
		}
		this.caches = caches;
	} 
	
	/**
	 * CacheSource.eval gives null for null text or for text other than db or aicache in any case,
	 * so a source such as "file" resolves to DB here.
	 */
	public CacheSource getCacheSource(String cacheId){
		Cache cache = getCache(cacheId);
		CacheSource source = null;
		if(cache != null){
			source =  CacheSource.eval(cache.getSource());
		}
		return source == null ? DEFAULT_SOURCE : source;
	}
	
	/**
	 * Blank ids return null, and matching on the id is case-sensitive.
	 */
	private Cache getCache(String cacheId){
		if (StringUtils.isBlank(cacheId))
			return null;
		Cache cache = null;
		Cache[] objCache = caches.getCaches();
		for(int i=0;i<objCache.length;i++){
			if(cacheId.equals(objCache[i].getId())){
				cache = objCache[i];
				break;
			}
		}
		return cache;
	}
	
	/**
	 * Ignores case, unlike getCache, so an id that differs only in case finds a data type but no
	 * source.
	 */
	public String getAICacheDataType(String cacheId){
		if (StringUtils.isBlank(cacheId))
			return null;
		String dataType = null;
		Cache[] objCache = caches.getCaches();
		for(int i=0;i<objCache.length;i++){
			if(cacheId.equalsIgnoreCase(objCache[i].getId())){
				dataType = objCache[i].getDataType();
				break;
			}
		}
		return dataType;
	}
	
	/**
	 * Any Throwable from the global config counts as not being in load mode.
	 */
	public boolean isLoadMode(){
		boolean loadMode = false;
		try {
			loadMode = com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig.getInstance().isLoadMode();
		}catch(Throwable e) {
			loadMode = false;
		}
		return loadMode;
	}
	
    /**
     * Only tests whether system/cache/cache.xml can be opened through the context class loader;
     * the stream is closed at once without being read.
     */
    public static boolean isAppframeCacheAvailable(){
		InputStream config = null;
		try {
			config = Thread.currentThread().getContextClassLoader().getResourceAsStream("system"+"/"+"cache"+"/"+"cache.xml");
			return config != null;
		}catch(Exception e){
			return false;
		}finally{
			IOUtils.closeQuietly(config);
		}
    }
    
    /**
     * Runs the same check for aicache.xml at the class path root.
     */
    public static boolean isAICacheAvailable(){
		InputStream config = null;
		try {
			config = Thread.currentThread().getContextClassLoader().getResourceAsStream("aicache"+".xml");
			return config != null;
		}catch(Exception e){
			return false;
		}finally{
			IOUtils.closeQuietly(config);
		}
    }
	
	/**
	 * Requires cacheId to be a loadable class name for Class.forName. Returns true when no
	 * instance is registered, or when init is "false" in any case and the cache is not loaded.
	 */
	public boolean isLazyAndNotLoaded(String cacheId) throws Exception {
		Cache cacheDef = this.getCache(cacheId);
		ICache cache = (ICache)CacheFactory._getCacheInstances().get(Class.forName(cacheId));
		return (cache==null || (cacheDef.getInit().equalsIgnoreCase("false") && !cache.isCacheLoaded()));
	}
}
