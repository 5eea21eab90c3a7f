/*
 * Reads remote/client.properties once, when the class is first initialized, and turns it into one
 * transport client plus two lookup maps that every static method hands to that client. The part of
 * each property value before the first ':' names the transport. All values must share one such
 * prefix: 'flying' (any case) selects FlyingClientImpl, and any other prefix selects
 * JBossRemoteClientImpl. Keys containing 'multi_loc' fill MULTI_LOC and all other keys fill
 * LOCATOR. Any failure, including a missing resource, is rethrown as a RuntimeException, so the
 * class cannot be used after a bad load.
 */
package com.jalnovia.appframe.ext.exeframe.remote.client;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 代理类
 */
public final class ClientProxy {
	
	/**
	 * Chosen once by the static initializer and shared by every caller of the static methods.
	 */
	private static IClient CLIENT = null;
	
	public static final String ALL = "ALL";
	
	/**
	 * Keyed either by the ALL string for a catch-all locator or by a loaded interface Class for a
	 * per-interface locator; values are the raw property values.
	 */
	private static final HashMap LOCATOR = new HashMap();
	//存放multiLoactor和locator的对应关系
	private static final HashMap MULTI_LOC = new HashMap();

	static {

		try{
			Properties p = new Properties();
			InputStream in = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream(
							"remote/client.properties");
			try{
				p.load(in);
			}finally{
				if(in != null){
					in.close();
				}
			}
			Set set = p.keySet();
			//	      获须所有的属性
			Collection v = p.values();
			//获须所有的属性再将它变成JBossRemote和flying的唯一性
			Map map = new HashMap();
			Iterator iter = v.iterator();
			String key = null;
			while(iter.hasNext()) {
				String item = (String)iter.next();
				key = StringUtils.substringBefore(item,":");
				map.put(key,"");
			}
			//判断设置
			//检验通讯方式，map中必须存在他们其中的一个
			if(map.size() == 0) {
				throw new Exception("必须存在JBossRemote或者flying一种方式");
			}else if(map.size() > 1) {
				throw new Exception("只能以JBossRemote或者flying一种方式");
			}else {
				String distinct = (String)map.keySet().iterator().next();
				if(distinct.equalsIgnoreCase("flying")) {
					CLIENT = new FlyingClientImpl();    
				}else {
					CLIENT = new JBossRemoteClientImpl();
				}
			}
			
			Iterator iter1 = set.iterator();
			while(iter1.hasNext()) {
				String item = (String)iter1.next();
				if(StringUtils.contains(item,"multi_loc")){
					continue;
				}
				// A key with nothing after 'locator', or without 'locator' at all, is stored under
				// ALL, so several such keys overwrite one another there.
				String tmp = StringUtils.substringAfter(item,"locator");
				if(StringUtils.isBlank(tmp)){
					LOCATOR.put(ALL,p.getProperty(item));
				}else {
					// Drops the one separator character after 'locator': locator.com.x.IFoo gives
					// .com.x.IFoo and then com.x.IFoo, which must be loadable or initialization
					// fails.
					tmp = tmp.substring(1);
					LOCATOR.put(Class.forName(tmp.trim()),p.getProperty(item));	
				}
			}
			//放置multi_loc对象
			Iterator iter2 = set.iterator();
			while(iter2.hasNext()) {
				String item = (String)iter2.next();
				if(!StringUtils.contains(item,"multi_loc")){
					continue;
				}
				String tmp = StringUtils.substringAfter(item,"multi_loc");
				if(StringUtils.isBlank(tmp)){
					throw new Exception("配置文件中的multi_loc后面不能为空");
				}else {
					//取对象对应的编码以及class
					//例如multi_loc[114].com...
					//需要截取编码以及class	
					//1.截取[]之间内容(编码)
					String codeTmp = StringUtils.substringBefore(tmp,"]");
					// Example: multi_loc[114].com.x.IFoo leaves [114].com.x.IFoo in tmp, so
					// codeTmp is [114 and code is 114, and the class name read below is
					// com.x.IFoo.
					String code = StringUtils.substringAfter(codeTmp,"[");
					if(StringUtils.isBlank(code)){
						throw new Exception("multi_loc对象对应的编码为空");
					}
					//2.class
					String clazz = StringUtils.substringAfter(tmp,"].");
					if(StringUtils.isBlank(clazz)){
						throw new Exception("multi_loc对象对应的class为空");
					}
					//生成对象,并放入缓存
					MultiLoc objMultiLocator = new MultiLoc(code.trim(),Class.forName(clazz.trim()));
					// Keyed by code and class together, which matches the MultiLoc that
					// getObjectByMulti builds for its lookup.
					MULTI_LOC.put(objMultiLocator,p.getProperty(item));
				}
			}

    		}catch(Throwable ex) {
      		throw new RuntimeException("初始化失败",ex);
    		}
  	}
  
	private ClientProxy() {
		
	}
	
	/**
	 * Delegates with the shared LOCATOR map; a missing locator or a failed connection surfaces as
	 * the declared Exception.
	 */
	public static Object getObject(Class interfaceClass)throws Exception {
		return CLIENT.getObject(LOCATOR,interfaceClass);
	}
	
	public static void destroyObject(Object obj) {
		CLIENT.destroyObject(LOCATOR,obj);
	}
	
	/**
	 * multiCode是指定machine或其他编码
	 * 通过multiCode和interfaceClass来决定调用哪台server
	 */ 
	public static Object getObjectByMulti(String multiCode,Class interfaceClass)throws Exception {
		return CLIENT.getObjectByMulti(multiCode,MULTI_LOC,interfaceClass);
	}
	
	public static void destroyMultiObject(String multiCode,Object obj) {
		CLIENT.destroyMultiObject(multiCode,MULTI_LOC,obj);
	}
}
