/*
 * Source of the remote client configuration stream, with its file path and the encoding to read it
 * with.
 */
package com.jalnovia.appframe.ext.exeframe.config;

import java.io.InputStream;

public interface ConfigInput
{
	
	public static final String S_ENCODING = "utf-8";
	public static final String REMOTE_CONFIG_FILE="remote/client.properties";
	
	/**
	 * 获取远程调用配置文件输入流：remote/client.properties
	 * @return 配置文件输入流
	 */
	public InputStream getRemoteClientConfigInputStream();
	
}
