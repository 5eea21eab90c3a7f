/*
 * Hands out remote proxies for interfaces, keyed by a FlyingContext's address-set key. Before the
 * first proxy for a given address set and credentials, it calls ISecurity.validate through that
 * context's cluster client and caches the success. After that, one proxy is created per address
 * set and interface, then reused. clear empties both caches.
 */
package com.jalnovia.appframe.ext.flyingserver.client;

import com.jalnovia.appframe.ext.flyingserver.base.ISecurity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 客户端主类
 */
public final class FlyingClient
{

	/**
	 * 缓存bean，一个bean只创建一次
	 */
	private static final HashMap BEAN_CACHE = new HashMap();

	/**
	 * 客户返回一个bean就向服务器认证，但是每home认证一次即可，home认证一次后，想缓存home，缓存HOME，只是用来判断这个HOME是否已经认证过了
	 * 
	 */
	private static final Map HOME_CACHE = new ConcurrentHashMap();

	private static Boolean LOCK = Boolean.FALSE;
	
	private FlyingClient()
	{
	}

	/**
	 * 返回指定接口的远程代理对象，每个home首次使用时先做安全校验
	 */
	public static Object getObject(FlyingContext objFlyingContext, Class interfaceClass) throws Exception
	{

		if (LOCK.equals(Boolean.TRUE))
		{
			synchronized (FlyingClient.class)
			{
			}
		}

		// home is the context's address key: contexts with the same address set share one proxy
		// per interface. Validation is cached per address set, username and password.
		String home = objFlyingContext.toString();
		Object securityKey = Arrays.asList(new String[] { home, objFlyingContext.getUsername(), objFlyingContext.getPassword() });
		if (!HOME_CACHE.containsKey(securityKey))
		{
			synchronized (HOME_CACHE)
			{
				if (!HOME_CACHE.containsKey(securityKey))
				{
					// The security check is itself a remote call through the same cluster client,
					// so it fails with that client's exception when no server is available.
					ISecurity object = (ISecurity)objFlyingContext.getClient().createTransporterClient(ISecurity.class);
					boolean isOK = object.validate(objFlyingContext.getUsername(), objFlyingContext.getPassword());

					// On failure nothing is cached, so the next call with these credentials
					// validates again.
					if (!isOK)
					{
						throw new Exception("安全校验失败,用户名或者密码错误");
					}
					else
					{
						HOME_CACHE.put(securityKey, home);
					}
				}
			}
		}

		// For home 12345 and interface a.B, the key is 12345_a.B; credentials are not part of it,
		// so contexts with the same addresses share one proxy.
		String key = home + "_" + interfaceClass.getName();
		Object bean;
		synchronized (BEAN_CACHE)
		{
			if (!BEAN_CACHE.containsKey(key))
			{
				Object object = objFlyingContext.getClient().createTransporterClient(interfaceClass);
				BEAN_CACHE.put(key, object);
			}
			bean = BEAN_CACHE.get(key);
		}

		return bean;
	}

	/**
	 * After both caches are emptied, the next getObject validates again and builds new proxies.
	 */
	public synchronized static void clear()
	{
		synchronized (LOCK)
		{
			try
			{
				LOCK = Boolean.TRUE;
				synchronized (BEAN_CACHE)
				{
					synchronized (HOME_CACHE)
					{
						BEAN_CACHE.clear();
						HOME_CACHE.clear();
					}
				}
			}
			finally
			{
				LOCK = Boolean.FALSE;
			}
		}
	}

}
