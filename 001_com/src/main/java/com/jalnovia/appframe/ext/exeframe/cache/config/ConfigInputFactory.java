/*
 * Chooses the one ConfigInput that the cache configuration is read from and keeps it. Data passed
 * to setCacheConfig comes first and is served as serialized XML. Otherwise, if amber.properties is
 * on the classpath, an AmberConfigInputImpl loaded by reflection is used, and in every other case
 * the local CacheConfig.xml reader. setCacheConfig must therefore be called before the first
 * getConfigInput, because the choice is kept once it is made.
 */
package com.jalnovia.appframe.ext.exeframe.cache.config;

import com.jalnovia.appframe.ext.exeframe.cache.config.data.CacheConfigData;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.Utils;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ConfigInputFactory {

	private static transient Log log = LogFactory.getLog(ConfigInputFactory.class);

	public final static String S_CONFIG_AMBER = "amber.properties";

	private static ConfigInput configInput = null;
	
	private static CacheConfigData cacheConfigData = null;
	
	public static CacheConfigData getCacheConfig(){
		return cacheConfigData;
	}
	
	public static void setCacheConfig(CacheConfigData cacheConfigData){
		ConfigInputFactory.cacheConfigData = cacheConfigData;
	}
	
	public static ConfigInput getConfigInput() {

		// Once chosen, the source is never chosen again, so a later call to setCacheConfig does
		// not change it.
		if (configInput != null) {
			return configInput;
		}
		
		if(cacheConfigData != null){
			log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.config.ConfigInputFactory.getConfigInput.msg1"));
            configInput = new JAXBConfigInputImpl(cacheConfigData);
		}else{

	        if(!isAmberConfigExist()){
	        	configInput = new LocalConfigInputImpl();
	        }else{
		        try {
		        	configInput = (ConfigInput) Class.forName("com.ai.aif.aicache.amber.config.AmberConfigInputImpl").newInstance();
		        	log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.config.ConfigInputFactory.getConfigInput.msg2"));
	    		} catch (ClassNotFoundException e) {
	    			// When the class is not on the classpath, and also for any other instantiation
	    			// failure below, the local CacheConfig.xml reader is used instead, so every
	    			// branch assigns a source.
	    			log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.config.ConfigInputFactory.getConfigInput.msg3"),e);
		        	configInput = new LocalConfigInputImpl();
				}catch (Exception e){
					log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.config.ConfigInputFactory.getConfigInput.msg4"),e);
		        	configInput = new LocalConfigInputImpl();
				}
	        }
			
		}
		return configInput;
	}

	/**
	 * Only tests whether amber.properties opens as a resource found through CacheConfig, closing
	 * the stream at once without reading it.
	 */
	private static boolean isAmberConfigExist() {

		InputStream is = null;
		boolean exist = false;
		try {
			is = Utils.getResourceAsStream(CacheConfig.class,
					S_CONFIG_AMBER);
			exist = (is != null);
		} finally {
			if (is != null)
				IOUtils.closeQuietly(is);
		}
		return exist;
	}
}
