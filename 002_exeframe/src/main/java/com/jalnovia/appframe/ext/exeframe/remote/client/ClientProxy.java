/*
 * Reads a properties file of remote locators when the class initializes. It picks a single client
 * implementation for the whole file and passes interface lookups and object disposal to that
 * client. loadConfig builds a new client and locator map and replaces the shared pair under LOCK
 * only after all parsing succeeds, so a failed reload leaves the previous pair in place. getObject
 * and destroyObject copy both fields together under the same lock and then call the client outside
 * it.
 */
package com.jalnovia.appframe.ext.exeframe.remote.client;

import com.jalnovia.appframe.ext.exeframe.config.ConfigInputFactory;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public final class ClientProxy {

	/**
	 * Locator-map key for a property whose name has nothing after "locator". Any name without
	 * "locator" in it also maps here.
	 */
	public static final String ALL = "ALL";

	/**
	 * CLIENT and LOCATOR are read and written only as a pair under LOCK.
	 */
	private static IClient CLIENT = null;

	private static HashMap LOCATOR = new HashMap();

	private static final Object LOCK = new Object();
	static {
		//加载配置
		loadConfig(
				ConfigInputFactory.getConfigInput()
						.getRemoteClientConfigInputStream());
	}

	public static void loadConfig(InputStream inputStream) {
		IClient newClient = null;
		HashMap newLocator = new HashMap();
		try {
			Properties props = new Properties();
			props.load(inputStream);
			Set set = props.keySet();
			//检查是否同时存在flying协议和其他协议
			Collection values = props.values();
			Map map = new HashMap();
			for (Iterator iter = values.iterator(); iter.hasNext();) {
				String item = (String) iter.next();
				map.put(StringUtils.substringBefore(item, ":"), "");
			}
			if (map.size() == 0) {
				throw new Exception("必须存在JBossRemote或者flying一种方式");
			} else if (map.size() > 1) {
				throw new Exception("只能以JBossRemote或者flying一种方式");
			}
			//是否是flying协议
			String distinct = (String) map.keySet().iterator().next();
			// The check ignores case, and any other single prefix selects the JBoss client.
			if (distinct.equalsIgnoreCase("flying")) {
				newClient = new FlyingClientImpl();
			} else {
				newClient = new JBossRemoteClientImpl();
			}

			for (Iterator iter = set.iterator(); iter.hasNext();) {
				String item = (String) iter.next();
				// The key "locator" yields "" and maps to ALL. The key "locator.com.x.IFoo" yields
				// ".com.x.IFoo", and the separator is dropped next.
				String tmp = StringUtils.substringAfter(item, "locator");
				if (StringUtils.isBlank(tmp)) {
					newLocator.put(
							ALL,
							props.getProperty(item));
					continue;
				}
				tmp = tmp.substring(1);
				// A class name that cannot be loaded throws here and aborts the whole reload.
				newLocator.put(Class.forName(tmp.trim()), props
						.getProperty(item));
			}
			//加入同步锁，防止在重新加载的时候出现线程不安全
			synchronized (LOCK) {
				//编辑成功后在进行切换
				CLIENT = newClient;
				LOCATOR = newLocator;
			}
		} catch (Throwable ex) {
			// Inside the static initializer, this exception makes the class unusable.
			throw new RuntimeException("加载配置失败", ex);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}

	private ClientProxy() {
	}

	public static Object getObject(Class interfaceClass) throws Exception {
		IClient client;
		HashMap locator;
		synchronized (LOCK) {
			client = CLIENT;
			locator = LOCATOR;
		}
		return client.getObject(locator, interfaceClass);
	}

	public static void destroyObject(Object obj) {
		IClient client;
		HashMap locator;
		synchronized (LOCK) {
			client = CLIENT;
			locator = LOCATOR;
		}
		client.destroyObject(locator, obj);
	}
}
