/*
 * Lazily picks and caches one ConfigInput: if amber.properties is on the classpath it loads a
 * class by name, otherwise, or if that class is missing or fails to build, it uses
 * LocalConfigInputImpl.
 */
package com.jalnovia.appframe.ext.exeframe.config;

import com.jalnovia.appframe.ext.exeframe.util.ResourceUtil;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ConfigInputFactory
{
	
	private static transient Log log = LogFactory.getLog(ConfigInputFactory.class);
	
	private static ConfigInput configInput = null;

	public static final String AMBER_CONFIG = "amber.properties";

	public static ConfigInput getConfigInput()
	{
		// The first call decides for the rest of the process; later calls return the cached
		// instance even if the classpath changes.
		if (configInput != null)
		{
			return configInput;
		}
		// 采用本地配置方式
		if (!isAmberConfigExist())
		{
			
			configInput = new LocalConfigInputImpl();
			log.error("exeframe采用本地配置...");
		}
		// 采用外部配置方式
		else
		{
			try
			{
				String className = "com.jalnovia.appframe.ext.exeframe.amber.config.AmberConfigInputImpl";
				// Loaded reflectively, so this module compiles without that class; it must have a
				// public no-argument constructor.
				configInput = (ConfigInput) Class.forName(className).newInstance();
				log.error("exeframe使用Amber获取配置...");
			} catch (ClassNotFoundException e)
			{
				log.error("Amber配置文件存在，但由于未找到AmberConfigInputImpl类，exeframe将采用本地配置", e);
				configInput = new LocalConfigInputImpl();
			} catch (Exception e)
			{
				log.error("初始化Amber出错，exeframe将采用本地配置", e);
				configInput = new LocalConfigInputImpl();
			}
		}
		return configInput;
	}

	/**
	 * Opens the resource only to test that it exists, then closes it at once.
	 */
	private static boolean isAmberConfigExist()
	{
		InputStream is = null;
		boolean exist = false;
		try
		{
			is = ResourceUtil.getResourceAsStream(ConfigInputFactory.class, AMBER_CONFIG);
			exist = is != null;
		} finally
		{
			if (is != null)
			{
				IOUtils.closeQuietly(is);
			}
		}
		return exist;
	}
}
