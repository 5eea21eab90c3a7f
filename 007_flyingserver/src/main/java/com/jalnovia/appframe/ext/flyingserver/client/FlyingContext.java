/*
 * Checks a list of host:port addresses and ties them to one shared ClusterTransporterClient per
 * address set, held in a static cache. The key is the hash of the sorted, joined addresses;
 * toString returns it, and FlyingClient uses it as the home. Username and password are stored
 * after passing through K.k_s and are read by FlyingClient for validation. clear releases
 * FlyingClient's caches, clears every cached cluster client and empties the cache.
 */
package com.jalnovia.appframe.ext.flyingserver.client;

import com.jalnovia.appframe.ext.flyingserver.client.config.ClientConfig;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;
import com.jalnovia.appframe.ext.flyingserver.util.e.K;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 这个是客户端从服务端取得都是这个对象
 */
public class FlyingContext
{
	private transient static Log log = LogFactory.getLog(FlyingContext.class);

	private static final Map CACHE = new ConcurrentHashMap();

	private String hashValue = null;
	
	private ClusterTransporterClient objClusterTransporterClient = null;

	private String username = null;

	private String password = null;

	public FlyingContext(String address, Map parameter, String username, String password) throws Exception
	{
		this(new String[]
		{ address }, parameter, username, password);
	}

	public FlyingContext(String[] address, Map parameters, String username, String password) throws Exception
	{
		//入参检查
		if (address == null || address.length == 0)
			throw new Exception("地址不能为空");

		// Each address must split on the colon into exactly two parts, with an all-digit port from
		// 1 to 65534: localhost:18001 passes, while localhost:65535 and a:b:1 are rejected.
		for (int i = 0; i < address.length; i++)
		{
			if (!StringUtils.contains(address[i], ":"))
			{
				throw new Exception("输入地址是[" + address[i] + "],不符合localhost:18001这样的规范");
			}
			String[] tmp = StringUtils.split(address[i], ":");
			if (tmp.length != 2)
			{
				throw new Exception("输入地址是[" + address[i] + "],含有多个:符号");
			}
			else
			{
				if (!StringUtils.isNumeric(tmp[1]))
				{
					throw new Exception("输入地址是[" + address[i] + "],端口不是数字");
				}
				else
				{
					if (Integer.parseInt(tmp[1]) >= 65535 || Integer.parseInt(tmp[1]) <= 0)
					{
						throw new Exception("输入地址是[" + address[i] + "],端口不在1-65534范围之内");
					}
				}
			}
		}
		//入参检查结束

		//设置客户端的log4j.properties
		PropertyConfigurator.configure(ClientConfig.getClientByPrefix("client.log."));
		
		if (address != null)
		{
			// Sorting makes the order irrelevant: {b:2, a:1} and {a:1, b:2} both join to a:1;b:2
			// and give the same key. The caller's array is reordered in place.
			Arrays.sort(address);
		}

		hashValue = String.valueOf(StringUtils.join(address,";").hashCode());

		// Checked again inside the lock so two threads with the same addresses create only one
		// cluster client; when the key already exists, this context's parameters are not used.
		if (!CACHE.containsKey(hashValue))
		{
			synchronized (CACHE)
			{
				if (!CACHE.containsKey(hashValue))
				{
					objClusterTransporterClient = new ClusterTransporterClient(address, parameters);
					CACHE.put(hashValue, objClusterTransporterClient);
				}
				else
				{
					objClusterTransporterClient = (ClusterTransporterClient)CACHE.get(hashValue);
				}
			}
		}
		else
		{
			objClusterTransporterClient = (ClusterTransporterClient)CACHE.get(hashValue);
		}

		this.username = K.k_s(username);
		this.password = K.k_s(password);
	}

	protected String getUsername()
	{
		return username;
	}

	protected String getPassword()
	{
		return password;
	}

	protected ClusterTransporterClient getClient()
	{
		return objClusterTransporterClient;
	}

	/**
	 * 清理所以资源，断开与服务器的连接
	 */
	public synchronized static void clear()
	{
		// The proxy caches are emptied first, because their proxies use the cluster clients that
		// are cleared and dropped below.
		FlyingClient.clear();

		synchronized (CACHE)
		{
			Collection col = CACHE.values();
			Iterator iter = col.iterator();
			while (iter.hasNext())
			{
				ClusterTransporterClient item = (ClusterTransporterClient)iter.next();
				item.clear();
			}
			
			CACHE.clear();
		}
	}

	public String toString()
	{
		return this.hashValue;
	}
}
