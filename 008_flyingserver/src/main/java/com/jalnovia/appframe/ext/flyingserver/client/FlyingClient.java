/*
 * Hands out cached remote-service proxies for a FlyingContext after checking its credentials.
 * getObject first validates the username and password through an ISecurity proxy on the context's
 * cluster client and caches that success. It then builds or reuses the proxy for the requested
 * interface, keyed by the address-set hash and the interface name.
 */
package com.jalnovia.appframe.ext.flyingserver.client;

import com.jalnovia.appframe.ext.flyingserver.base.ISecurity;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 构建调用远程服务的工具类，要调用远程服务，必须通过这个类来构建一个远程调用的客户端
 */
public final class FlyingClient {

	// 构建对应的接口的远程接口对象，缓存对应的接口对象
	private static final Map BEAN_CACHE = new ConcurrentHashMap();
	
	// 缓存已通过安全校验的上下文
	private static final Map HOME_CACHE = new ConcurrentHashMap();

	private FlyingClient() {}

	/**
	 * 根据指定的远程接口信息获取调用远程接口的对象
	 * 
	 * @param objFlyingContext
	 *            client context,客户端上下文信息
	 * @param interfaceClass
	 *            远程调用服务端的接口
	 * @return 调用远程服务对象的实例
	 * @throws Exception
	 */
	public static Object getObject(FlyingContext objFlyingContext, Class interfaceClass) throws Exception {
		String home = objFlyingContext.toString();
		// The key is a List, so keys built from equal home, username and password compare equal. A
		// failed validation throws and caches nothing, so the next call validates again.
		Object securityKey = Arrays.asList(new String[] { home, objFlyingContext.getUsername(), objFlyingContext.getPassword() });
		
		if (!HOME_CACHE.containsKey(securityKey)) {
			synchronized (HOME_CACHE) {
				if (!HOME_CACHE.containsKey(securityKey)) {
					// 验证用户名密码是否正常
					ISecurity object = (ISecurity) objFlyingContext.getClient().createTransporterClient(ISecurity.class);
					boolean isOK = object.validate(objFlyingContext.getUsername(), objFlyingContext.getPassword());
					if(!isOK){
						throw new Exception("安全校验失败,用户名或者密码错误");
					}else{
						HOME_CACHE.put(securityKey, home);
					}
				}
			}
		}
		
		// Example: home '12345' and interface com.x.IFoo give '12345_com.x.IFoo'. Credentials are
		// not part of this key, so contexts with the same addresses share one proxy.
		String key = home + "_" + interfaceClass.getName();

		if (!BEAN_CACHE.containsKey(key)) {
			synchronized (BEAN_CACHE) {
				if (!BEAN_CACHE.containsKey(key)) {
					Object object = objFlyingContext.getClient().createTransporterClient(interfaceClass);
					BEAN_CACHE.put(key, object);
				}
			}
		}

		return BEAN_CACHE.get(key);
	}
}
