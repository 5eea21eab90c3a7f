package com.jalnovia.appframe.ext.exeframe.cache.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *  用于Java Bean和JSON之间的相互转换
 */
public abstract class JsonUtil
{

  /**
   * 将JSON字符串转换成Java Bean
   * @param json 要转换的字符串
   * @param clazz Java Bean类型
   * @throws Exception JSON格式非法或非Java Bean时
   * @return Java Bean
   */
  public static <E> E toObject(String json, Class<E> clazz) throws Exception
  {
    return JSON.parseObject(json, clazz);
  }

  /**
   * 将JSON字符串转换成Map
   * @return Map
   * @param json 要进行转换的JSON字符串
   * @throws Exception 字符串不是一个JSON对象时抛出异常
   */
  public static Map toMap(String json) throws Exception
  {
    JSONObject jsonObject = JSONObject.parseObject(json);
    // A null parse result and an empty object both return an immutable empty map, so callers must
    // not add to it.
    if (jsonObject == null || jsonObject.size() == 0)
    {
      return Collections.emptyMap();
    }
    Set<String> keyset = jsonObject.keySet();
    // Nested values are copied as they are, so they stay fastjson JSONObject or JSONArray
    // instances.
    Map map = new HashMap();

    for (String key : keyset)
    {
      map.put(key, jsonObject.get(key));
    }
    return map;
  }

  /**
   * 将一个Java Bean转换成JSON字符串
   * @param object 要转换的Java Bean
   * @return JSON字符串
   * @throws Exception 对象无法序列化抛出异常
   */
  public static String toJson(Object object) throws Exception
  {
    // Null input returns null rather than the text "null".
    if (object == null)
    {
      return null;
    }
    return JSON.toJSONString(object);
  }

  /**
   * 将Map转换成JSON字符串
   * @param map 要转换的Map
   * @return JSON字符串
   * @throws Exception 转换失败时抛出异常
   */
  public static String getJsonFromMap(Map map) throws Exception
  {
    return toJson(map);
  }
  
}
