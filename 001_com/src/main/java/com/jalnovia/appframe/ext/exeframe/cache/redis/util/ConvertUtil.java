/*
 * Converts between string maps and DataStructInterface value objects. Map-to-object creates the
 * class through its no-argument constructor, skips keys whose property type cannot be read,
 * converts each string with DataType.transfer, and sets it. Object-to-map walks the object's
 * property names, keeps those where hasProperty is true, and renders each with
 * DataType.transferToString. The WithoutKeyProperty variants also drop names returned by
 * getKeyPropertyNames. Example: the map {"A":"1","X":"y"} for a class that declares only A sets
 * just A.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.util;

import com.ai.appframe2.common.DataStructInterface;
import com.ai.appframe2.common.DataType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 类功能描述：Map与DataStructInterface转换工具类
 * 
 */
public class ConvertUtil {
	/**
	 * Every message is debug level and wrapped in isDebugEnabled, so the string building is
	 * skipped when debug logging is off.
	 */
	private static Log log = LogFactory.getLog(ConvertUtil.class);

	/**
	 * 
	 * 方法: map2DataStructInterface 
	 * 描述: TODO(将符合规范的Map转换成DataStructInterface类) 
	 * 流程: 
	 * 1.类Class<?> clazz为实现DataStructInterface接口的类名<br>
	 * 2.
	 * Map<String, String> map有多个(key,value)，为值对象DataStructInterface中赋值<br>
	 * 
	 * @param clazz
	 *            参数：实现DataStructInterface接口的类名
	 * @param map
	 *            参数：要转换的那个Map
	 * @return DataStructInterface 参数：转换完的DataStructInterface
	 */
	public static DataStructInterface map2DataStructInterface(Class<?> clazz,
			Map<String, String> map) throws Exception {
		// Needs an accessible no-argument constructor. A class that does not implement
		// DataStructInterface fails with ClassCastException here.
		DataStructInterface ds = (DataStructInterface) clazz.newInstance();
		Set<String> keySet = map.keySet();
		for (String propertyName : keySet) {
			String propertyType;
			try {
				// A thrown exception is how a missing property is detected. Any exception from the
				// lookup makes the key be skipped silently, not only a missing one.
				propertyType = ds.getPropertyType(propertyName);
			} catch (Exception e) {
				if (log.isDebugEnabled()) {
					log.debug("\u7c7b[" + clazz.getName() + "]\u4e2d\u4e0d\u5b58\u5728\u5c5e\u6027["
							+ propertyName + "]\uff0c\u4e0d\u9700\u8981\u4fdd\u5b58\u5230\u5bf9\u8c61");
				}
				continue;
			}
			// A null map value is passed to transfer as it is.
			String propertyValue = map.get(propertyName);
			ds.set(propertyName, DataType.transfer(propertyValue, propertyType));
			if (log.isDebugEnabled()) {
				log.debug("\u7c7b[" + clazz.getName() + "]\u4e2d\u5c5e\u6027[" + propertyName
						+ "]\u7684\u503c\u4e3a" + propertyValue);
			}
		}
		return ds;
	}

	/**
	 * 
	 * 方法: map2DataStructInterfaceWithoutKeyProperty 
	 * 描述: TODO(将符合规范的Map转换成DataStructInterface类，且过滤掉唯一键) 
	 * 流程: 
	 * 1.类Class<?> clazz为实现DataStructInterface接口的类名<br>
	 * 2.
	 * Map<String, String> map有多个(key,value)，为值对象DataStructInterface中赋值<br>
	 * 3.过滤掉DataStructInterface中获取主键属性字段<br>
	 * @param clazz
	 *            参数：实现DataStructInterface接口的类名
	 * @param map
	 *            参数：要转换的那个Map
	 * @return DataStructInterface 参数：转换完的DataStructInterface
	 */
	public static DataStructInterface map2DataStructInterfaceWithoutKeyProperty(
			Class<?> clazz, Map<String, String> map) throws Exception {
		DataStructInterface ds = (DataStructInterface) clazz.newInstance();
		Set<String> keySet = map.keySet();
		// The key names are read once before the loop, so each contains check is a linear scan of
		// this small list.
		List<String> keyPropertyNameList = Arrays.asList(ds
				.getKeyPropertyNames());
		for (String propertyName : keySet) {
			String propertyType;
			try {
				// An unknown key is caught by this lookup before the key-property test. It
				// therefore logs the missing-property message instead of the key message.
				propertyType = ds.getPropertyType(propertyName);
			} catch (Exception e) {
				if (log.isDebugEnabled()) {
					log.debug("\u7c7b[" + clazz.getName() + "]\u4e2d\u4e0d\u5b58\u5728\u5c5e\u6027["
							+ propertyName + "]\uff0c\u4e0d\u9700\u8981\u4fdd\u5b58\u5230\u5bf9\u8c61");
				}
				continue;
			}
			// Key properties are skipped even when the map carries them, so the new object's keys
			// stay at their defaults.
			if (keyPropertyNameList.contains(propertyName)) {
				if (log.isDebugEnabled()) {
					log.debug("\u5c5e\u6027[" + propertyName + "]\u4e3a\u5bf9\u8c61\u4e3b\u952e\u4e0d\u9700\u8981\u4fdd\u5b58\u5230\u5bf9\u8c61");
				}
				continue;
			}
			String propertyValue = map.get(propertyName);
			ds.set(propertyName, DataType.transfer(propertyValue, propertyType));
			if (log.isDebugEnabled()) {
				log.debug("\u7c7b[" + clazz.getName() + "]\u4e2d\u5c5e\u6027[" + propertyName
						+ "]\u7684\u503c\u4e3a" + propertyValue);
			}
		}
		return ds;
	}

	/**
	 * 
	 * 
	 * 方法: dataStructInterface2MapWithoutKeyProperty 
	 * 描述: TODO(将DataStructInterface类转换成Map，且过滤掉唯一键) 
	 * 流程: 
	 * 1.类Class<?> clazz为实现DataStructInterface接口的类名<br>
	 * 2.
	 * Map<String, String> map有多个(key,value)，从值对象DataStructInterface中获取[属性,值]<br>
	 * 3.过滤掉DataStructInterface中获取主键属性字段<br>
	 * @param ds
	 *            参数：实现DataStructInterface接口的类对象
	 * @return Map<String, String> 返回类对象对应的map集合
	 */
	public static Map<String, String> dataStructInterface2MapWithoutKeyProperty(
			DataStructInterface ds) throws Exception {
		// The result is a HashMap, so entry order does not follow the declared property order.
		Map<String, String> map = new HashMap<String, String>();
		Class<?> clazz = ds.getClass();
		List<String> keyPropertyNameList = Arrays.asList(ds
				.getKeyPropertyNames());
		// The loop runs over the object's declared property names, not over any map.
		for (String propertyName : ds.getPropertyNames()) {
			// A property that fails hasProperty is left out of the map entirely instead of being
			// stored as null. Converting that map back therefore leaves it unset.
			if (ds.hasProperty(propertyName)) {
				if (keyPropertyNameList.contains(propertyName)) {
					if (log.isDebugEnabled()) {
						log.debug("\u5c5e\u6027[" + propertyName + "]\u4e3a\u5bf9\u8c61\u4e3b\u952e\u4e0d\u9700\u8981\u4fdd\u5b58\u5230\u5bf9\u8c61");
					}
					continue;
				}
				String propertyType = ds.getPropertyType(propertyName);
				// The value is rendered according to its declared type, which is the reverse of
				// the transfer call used when reading a map.
				String propertyValue = DataType.transferToString(
						ds.get(propertyName), propertyType);
				map.put(propertyName, propertyValue);
				if (log.isDebugEnabled()) {
					log.debug("\u7c7b[" + clazz.getName() + "]\u4e2d\u5c5e\u6027[" + propertyName
							+ "]\u548c\u503c[" + propertyValue + "]\u5df2\u5b58\u5165Map");
				}
			} else {
				if (log.isDebugEnabled()) {
					log.debug("\u5bf9\u8c61[" + clazz.getName() + "]\u4e2d\u5c5e\u6027["
							+ propertyName + "]\u4e3a\u7a7a");
				}
			}
		}
		return map;
	}

	/**
	 * 
	 * 方法: dataStructInterface2Map 描述: TODO(将DataStructInterface类转换成Map，且不过滤掉唯一键) 流程:
	 * 1.类Class<?> clazz为实现DataStructInterface接口的类名<br>
	 * 2. Map<String, String> map有多个(key,value)，从值对象DataStructInterface中获取[属性,值]<br>
	 * 3.不过滤掉DataStructInterface中获取主键属性字段<br>
	 * 
	 * @param ds
	 *            参数：实现DataStructInterface接口的类对象
	 * @return Map<String, String> 返回类对象对应的map集合
	 */
	public static Map<String, String> dataStructInterface2Map(
			DataStructInterface ds) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		Class<?> clazz = ds.getClass();
		// Same walk as above, but key properties are kept, so this map can rebuild an object that
		// includes its keys.
		for (String propertyName : ds.getPropertyNames()) {
			if (ds.hasProperty(propertyName)) {
				String propertyType = ds.getPropertyType(propertyName);
				String propertyValue = DataType.transferToString(
						ds.get(propertyName), propertyType);
				map.put(propertyName, propertyValue);
				if (log.isDebugEnabled()) {
					log.debug("\u7c7b[" + clazz.getName() + "]\u4e2d\u5c5e\u6027[" + propertyName
							+ "]\u548c\u503c[" + propertyValue + "]\u5df2\u5b58\u5165Map");
				}
			} else {
				if (log.isDebugEnabled()) {
					log.debug("\u5bf9\u8c61[" + clazz.getName() + "]\u4e2d\u5c5e\u6027["
							+ propertyName + "]\u4e3a\u7a7a");
				}
			}
		}
		return map;
	}
}
