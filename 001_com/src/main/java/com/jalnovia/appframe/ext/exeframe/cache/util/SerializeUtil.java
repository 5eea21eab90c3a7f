package com.jalnovia.appframe.ext.exeframe.cache.util;

import com.jalnovia.appframe.ext.exeframe.cache.memcached.driver.io.IOFactory;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 序列化工具类
 */
public class SerializeUtil
{
  private static transient Log  log = LogFactory.getLog(SerializeUtil.class);
  
  /**
   * 将Java对象转换成二进制
   * @param o 要转换的Java对象
   * @return 被序列化的字节数组
   * @throws IOException 序列化失败时抛出异常
   */
  public static byte[] object2Byte(Object o) throws IOException
  {
    return IOFactory.object2bytes(o);
  }
  
  /**
   * 将二进制还原成Java对象
   * @param b 要转换的二进制
   * @return 反序列化后的Java对象
   * @throws IOException 反序列化失败时抛出异常
   * @throws ClassNotFoundException
   */
  public static Object byte2Object(byte[] b) throws IOException, ClassNotFoundException
  {
    return IOFactory.bytes2object(b);
  }
  
  /**
   * 将Map的键值对(key, value)转换成字节数组(byte[], byte[])
   * @param map 要进行转换的Map
   * @return 字节数组Map
   * @throws Exception 序列化失败时抛出异常
   */
  public static Map<byte[], byte[]> toByteMap(Map<Object, Object> map) throws Exception
  {
    // A null map gives an immutable empty map.
    if (map == null)
    {
      return Collections.emptyMap();
    }
    Set keys = map.keySet();
    // byte[] keys hash by identity, so this map cannot be looked up with an equal array; it can
    // only be iterated.
    Map<byte[], byte[]> result = new HashMap<byte[], byte[]>();
    for (Object k : keys)
    {
      Object v = map.get(k);
      // Entries with a null key or value are dropped, so the result can be smaller than the input.
      if ((k != null) && (v != null))
        result.put(object2Byte(k), object2Byte(v));

    }

    return result;
  }
  
  /**
   * 将字节数组Map(byte[], byte[])转换成Java Map
   * @param map 要转换的字节数组Map
   * @return 转换后的Java Map
   * @throws Exception 反序列化失败时抛出异常
   */
  public static Map<Object, Object> toObjectMap(Map<byte[], byte[]> map) throws Exception
  {
    if (map == null)
    {
      return Collections.emptyMap();
    }
    Set<byte[]> keys = map.keySet();
    Map<Object, Object> result = new HashMap<Object, Object>();
    for (byte[] k : keys)
    {
      // The lookup uses the same array instance taken from keySet, so it finds the entry even
      // though arrays hash by identity.
      byte[] v = map.get(k);
      if ((k != null) && (v != null))
        result.put(byte2Object(k), byte2Object(v));

    }

    return result;
  }
}
