/*
 * Reads remote/client.properties from the classpath through ResourceUtil against
 * ConfigInput.class, failing fast when it is absent.
 */
package com.jalnovia.appframe.ext.exeframe.config;

import com.jalnovia.appframe.ext.exeframe.util.ResourceUtil;

import java.io.InputStream;
import java.net.URL;

public class LocalConfigInputImpl implements ConfigInput
{


	/**
	 * 取得远程客户端配置文件输入流
	 * 
	 * @return InputStream of remote/client.properties<br>
	 * @see ConfigInput#getRemoteClientConfigInputStream()
	 */
	@Override
	public InputStream getRemoteClientConfigInputStream()
	{
		// The caller owns the returned stream and must close it.
		InputStream result = getConfigInfoClassPath(REMOTE_CONFIG_FILE);
		if (result == null)
		{
			throw new RuntimeException("ERROR:ConfigReader-NotFindConfigInfo : " + REMOTE_CONFIG_FILE);
		}
		return result;
	}

	/**
	 * 从CLASSPATH中读取配置文件输入流
	 * @param configInfoName 配置文件名称
	 * @return 配置文件输入流，未找到时返回null
	 */
	private InputStream getConfigInfoClassPath(String configInfoName)
	{
		URL configFileURL = ResourceUtil.getResource(ConfigInput.class, configInfoName);
		// The URL is looked up first so a missing file yields null without opening a stream.
		if(configFileURL == null)
		{
			return null;
		}
		return ResourceUtil.getResourceAsStream(ConfigInput.class, configInfoName);
	}
}
