/*
 * Maps cached business objects onto Redis keys and reads and writes them through RedisClient,
 * choosing the target group from the route configured for each class or data type, with "BASE" as
 * the fallback. An object's fields are stored as a Redis hash under a key built from its short
 * name and key properties. Set and sorted-set (ZSet) index keys are built from chosen property
 * values, and their members encode an object's key properties in the form "name=value^name=value".
 * The read paths parse those members back into key maps and load each hash. The remaining methods
 * wrap plain string, counter and serialized-object access, each routed by data type or class.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.util;

import com.ai.appframe2.common.DataStructInterface;
import com.ai.appframe2.common.DataType;
import com.jalnovia.appframe.ext.exeframe.cache.redis.client.RedisClient;
import com.jalnovia.appframe.ext.exeframe.cache.redis.ivalues.IBOCfgRedisRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.redis.reflection.Reflector;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 基于Redis的相关操作.
 */
@Deprecated
public class RedisUtil
{
    private static final Log log = LogFactory.getLog(RedisUtil.class);
    // 对象中字段未赋值时使用的默认值
    private static final String VALUE_NULL = "NULL";
    // 使用serialize的默认编码格式
    private static final String DEFAULT_CHARSET = "utf-8";


    // ////////////////////////////////
    /** -------------------------基础方法------------------------------ **/
    // /////////////////////////////

    /**
     * 根据表信息前缀（接口名/IBO名，表名等）获取其保存所在的Redis地址路由.
     * 
     * @param clazz DataStructInterface对应的Class
     * @return Redis地址路由，未配置时为BASE
     * @throws Exception
     */
    public static String getRedisRouter(Class<?> clazz) throws Exception
    {
        // The route lookup goes through RedisRouterUtil by class. A missing config row and a blank
        // belongGroup are treated alike: both log a warning and fall back to "BASE", so every
        // class still resolves to a group. Each public operation below that takes a class or an
        // object calls this first, so a class's data lands in whichever group is configured at
        // call time.
        IBOCfgRedisRouterValue routerValue = RedisRouterUtil.getCfgRedisRouter(clazz);
        String group = "BASE";
        if (routerValue != null && StringUtils.isNotBlank(routerValue.getBelongGroup()))
            group = routerValue.getBelongGroup();
        else
        {
            log.warn("类[" + clazz.getName() + "]未配置redis路由信息，使用默认路由地址[" + group + "]");
        }

        return group;
    }

    /**
     * 根据表信息前缀（接口名/IBO名，表名等）获取其保存所在的Redis地址路由.
     * 
     * @param dataType 数据类型（表信息前缀，代表了表对应的对象）
     * @return Redis地址路由，未配置时为BASE
     * @throws Exception
     */
    public static String getRedisRouter(String dataType) throws Exception
    {
        // Same fallback as the class overload, but keyed by a free-form data type string. Callers
        // of the string-value methods must pass the same dataType for reads and writes, or the two
        // calls may land in different groups.
        IBOCfgRedisRouterValue routerValue = RedisRouterUtil.getCfgRedisRouter(dataType);
        String group = "BASE";
        if (routerValue != null && StringUtils.isNotBlank(routerValue.getBelongGroup()))
            group = routerValue.getBelongGroup();
        else
        {
            log.warn("数据类型[" + dataType + "]未配置redis路由信息，使用默认路由地址[" + group + "]");
        }

        return group;
    }

    /**
     * 根据表信息前缀（接口名/IBO名，表名等）及key值直接减一.
     * 
     * @param dataType 表信息前缀（接口名/IBO名，表名等）
     * @param key 键值
     * @return
     * @throws Exception 业务异常，操作异常
     */
    public static Long decr(String dataType, String key) throws Exception
    {
        // This overload sets no expiry. The two-argument decr and incr differ from the
        // three-argument ones further down only in that no expireTime is passed to RedisClient.
        String group = getRedisRouter(dataType);
        return RedisClient.decr(group, key);
    }

    /**
     * 根据表信息前缀（接口名/IBO名，表名等）及key值直接加一.
     * 
     * @param dataType 表信息前缀（接口名/IBO名，表名等）
     * @param key 键值
     * @return
     * @throws Exception 业务异常，操作异常
     */
    public static Long incr(String dataType, String key) throws Exception
    {
        // The counter key is used exactly as given, with no prefix added, unlike the hash, set and
        // sequence keys that this class builds itself.
        String group = getRedisRouter(dataType);
        return RedisClient.incr(group, key);
    }

    // ///////////////////////////////
    /** -------------------------String Hash方法------------------------------ **/
    // //////////////////////////////

    /**
     * 根据类型及主键值获取对应的缓存对象.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param pkValue 主键值
     * @return
     * @throws Exception
     */
    public static DataStructInterface readDataStructInterface(Class<?> clazz, long pkValue) throws Exception
    {
        // The long key is turned into its decimal text, so 42L becomes "42". That text must match
        // what DataType.transferToString produced for the key property at write time, or the built
        // hash key will not match the stored one.
        return readDataStructInterface(clazz, String.valueOf(pkValue));
    }

    /**
     * 根据类型及主键值获取对应的缓存对象.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param pkValue 主键值
     * @return
     * @throws Exception
     */
    public static DataStructInterface readDataStructInterface(Class<?> clazz, String pkValue) throws Exception
    {
        // genHashKeyMap rejects classes with more than one key property, so this single-value form
        // only works for single-key classes. Composite keys need the Map overload.
        return readDataStructInterface(clazz, genHashKeyMap(clazz, pkValue));
    }

    /**
     * 根据类型及主键值获取对应的缓存对象，返回的对象中不回填key属性值.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param pkValue 主键值
     * @return
     * @throws Exception
     */
    public static DataStructInterface readDataStructInterfaceWithoutKeyProperty(Class<?> clazz, long pkValue)
            throws Exception
    {
        // Uses the private long form of genHashKeyMap, which applies the same single-key-property
        // check as the String form.
        return readDataStructInterfaceWithoutKeyProperty(clazz, genHashKeyMap(clazz, pkValue));
    }

    /**
     * 根据类型及key属性的值获取对应的缓存对象.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param keyMap key为key字段的名称，value为该字段对应的值（都为String类型）
     * @return
     * @throws Exception
     */
    public static DataStructInterface readDataStructInterface(Class<?> clazz, Map<String, String> keyMap)
            throws Exception
    {
        // The key is rebuilt from keyMap, not read from the stored data. For the same class and
        // key values it must equal the key that writeDataStructInterface produced with
        // genHashKey(ds).
        String group = getRedisRouter(clazz);
        String key = genHashKey(clazz, keyMap);
        Map map = RedisClient.readMap(group, key);
        if (map == null || map.size() == 0)
        {
            if (log.isDebugEnabled())
                log.debug("根据key[" + key + "]未能在redis中查到数据");

            return null;
        }
        // Stored hashes leave out the key properties (see writeDataStructInterface), so the
        // converter builds the object without them. The next step copies them back from the
        // caller's keyMap.
        DataStructInterface ds = ConvertUtil.map2DataStructInterfaceWithoutKeyProperty(clazz, map);
        // 将key属性值重新赋值
        setKeyProperty(ds, keyMap);

        return ds;
    }

    /**
     * 根据Map中数据，对ds中的key属性的值进行重新赋值.
     * 
     * @param ds DataStructInterface
     * @param keyMap map key为key字段的名称，value为该字段对应的值（都为String类型）
     * @throws Exception
     */
    private static void setKeyProperty(DataStructInterface ds, Map<String, String> keyMap) throws Exception
    {
        // Restores each key property on ds. The string value comes from keyMap and is converted
        // with DataType.transfer to the type the reflector reports, so a caller's "42" is set as
        // whatever type the property is declared as.
        Reflector reflector = Reflector.forClass(ds.getClass());
        String keyPropertyNames[] = reflector.getKeyPropertyNames();
        String propertyName = null;
        String propertyValue = null;
        String propertyType = null;
        for (int i = 0; i < keyPropertyNames.length; i++)
        {
            propertyName = keyPropertyNames[i];
            propertyType = reflector.getPropertyType(propertyName);
            // keyMap is expected to hold every key property name. genHashKey(clazz, keyMap) has
            // already rejected blank values for these same names before this point in
            // readDataStructInterface.
            propertyValue = keyMap.get(propertyName);
            ds.set(propertyName, DataType.transfer(propertyValue, propertyType));

        }
    }

    /**
     * 根据类型及key属性的值获取对应的缓存对象，返回的对象中不回填key属性值.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param keyMap key为key字段的名称，value为该字段对应的值（都为String类型）
     * @return
     * @throws Exception
     */
    public static DataStructInterface readDataStructInterfaceWithoutKeyProperty(Class<?> clazz,
            Map<String, String> keyMap) throws Exception
    {
        String group = getRedisRouter(clazz);
        String key = genHashKey(clazz, keyMap);
        Map map = RedisClient.readMap(group, key);
        if (map == null || map.size() == 0)
        {
            if (log.isDebugEnabled())
                log.debug("根据key[" + key + "]未能在redis中查到数据");

            return null;
        }

        // Unlike readDataStructInterface, the key properties stay unset on the returned object,
        // which saves the reflection pass in setKeyProperty when the caller already holds the key.
        return ConvertUtil.map2DataStructInterfaceWithoutKeyProperty(clazz, map);
    }

    /**
     * 将缓存对象保存至缓存中.
     * 
     * @param ds DataStructInterface
     * @throws Exception
     */
    public static void writeDataStructInterface(DataStructInterface ds) throws Exception
    {
        writeDataStructInterface(ds, null);
    }

    /**
     * 将缓存对象保存至缓存中.
     * 
     * @param ds DataStructInterface
     * @param expireTime 缓存时间（单位：秒）,传null表示不需要设置过期时间
     * @throws Exception
     */
    public static void writeDataStructInterface(DataStructInterface ds, Integer expireTime) throws Exception
    {
        // Key properties go into the Redis key, not into the hash body. A later read needs the
        // same key values supplied through keyMap to find and rebuild the object.
        String group = getRedisRouter(ds.getClass());
        String key = genHashKey(ds);
        Map map = ConvertUtil.dataStructInterface2MapWithoutKeyProperty(ds);
        // expireTime in seconds is passed to writeMap, and when it is non-null a separate expire
        // call is also made on the same key. With null, neither step sets a lifetime.
        RedisClient.writeMap(group, key, map, expireTime);
        // 如果传入过期时间，则设置过期时间
        if (null != expireTime)
            RedisClient.expire(group, key, expireTime);
    }

    /**
     * 清除实例ds缓存.
     * 
     * @param ds
     * @throws Exception
     */
    public static void clearDataStructInterface(DataStructInterface ds) throws Exception
    {
        // Deletes the whole hash for this object. Any Set or ZSet members that point at it are
        // left as they are and must be removed with delSetMember or delZSetMember.
        String group = getRedisRouter(ds.getClass());
        String key = genHashKey(ds);
        RedisClient.delKey(group, key);
    }

    /**
     * 生成Hash类型缓存key中key字段对应的Map.
     * 
     * 格式： key=value
     * 
     * @param ds DataStructInterface对象
     * @return String Map，key为key字段的名称，value为该字段对应的值（都为String类型）
     * @throws Exception
     */
    public static Map<String, String> genHashKeyMap(DataStructInterface ds) throws Exception
    {

        // Builds the name-to-string map that genHashKey(Class, Map) and readDataStructInterface
        // consume, so for a live object the same hash key can be derived either from the object or
        // from this map.
        Reflector reflector = Reflector.forClass(ds.getClass());
        String keyPropertyNames[] = reflector.getKeyPropertyNames();
        Map<String, String> keyMap = new HashMap<String, String>();
        String propertyName = null;
        String propertyValue = null;
        String propertyType = null;
        for (int i = 0; i < keyPropertyNames.length; i++)
        {
            propertyName = keyPropertyNames[i];
            propertyType = reflector.getPropertyType(propertyName);
            // A key property that was never set on the object is an error here, because the key
            // would be incomplete. Contrast the Set/ZSet add methods, which substitute VALUE_NULL
            // for unset index fields.
            if (!ds.hasProperty(propertyName))
            {
                String msg = "对象中未包含字段[" + propertyName + "]";
                log.error(msg);
                throw new Exception(msg);
            }
            // The value is converted with the property's declared type, so the string form matches
            // the one genHashKey(ds) appends for the same field.
            propertyValue = DataType.transferToString(ds.get(propertyName), propertyType);
            keyMap.put(propertyName, propertyValue);
        }

        return keyMap;
    }

    /**
     * 生成Hash类型的缓存key.
     * 
     * 格式： HASH^&lt;SHORT-CLASS-NAME()^LL&gt;^keypropertyname1=propertyValue1^keypropertyname2=propertyValue2
     * 
     * @param ds DataStructInterface对象
     * @return
     * @throws Exception
     */
    public static String genHashKey(DataStructInterface ds) throws Exception
    {
        // Key properties are appended in the order getKeyPropertyNames returns them. The Class/Map
        // overload walks that same array, which keeps both overloads producing identical keys.
        Reflector reflector = Reflector.forClass(ds.getClass());
        String keyPropertyNames[] = reflector.getKeyPropertyNames();
        // With a short name of "Order" and one key property ORDER_ID holding 42, the result is
        // "HASH^Order^ORDER_ID=42". A second key property adds "^NAME=value" in array order.
        StringBuilder sb = new StringBuilder("HASH");
        sb.append("^");
        sb.append(reflector.getShortName());
        String propertyName = null;
        String propertyValue = null;
        String propertyType = null;
        for (int i = 0; i < keyPropertyNames.length; i++)
        {
            sb.append("^");
            propertyName = keyPropertyNames[i];
            // A missing key property aborts the build with an exception instead of writing a
            // partial key.
            if (!ds.hasProperty(propertyName))
            {
                log.debug("对象的属性[" + keyPropertyNames[i] + "]并未设值，请检查");
                throw new Exception("对象的属性[" + keyPropertyNames[i] + "]并未设值，请检查");
            }
            propertyType = reflector.getPropertyType(propertyName);
            // The property type is needed by transferToString. A blank type stops the build here.
            if (StringUtils.isBlank(propertyType))
            {
                log.debug("对象的属性[" + keyPropertyNames[i] + "]的类型未设置，请检查");
                throw new Exception("对象的属性[" + keyPropertyNames[i] + "]的类型未设置，请检查");
            }
            propertyValue = DataType.transferToString(ds.get(propertyName), propertyType);
            sb.append(propertyName).append("=").append(propertyValue);
        }
        if (log.isDebugEnabled())
            log.debug("类[" + ds.getClass().getName() + "]生成的key值为" + sb.toString());

        return sb.toString();
    }

    /**
     * 通过Class和key属性对应的值生成Hash类型的缓存key.
     * 
     * 格式： HASH^&lt;SHORT-CLASS-NAME()^LL&gt;^keypropertyname1=propertyValue1^keypropertyname2=propertyValue2
     * 
     * @param clazz DataStructInterface对应的Class
     * @param keyMap key为key字段的名称，value为该字段对应的值（都为String类型）
     * @return
     * @throws Exception
     */
    public static String genHashKey(Class<?> clazz, Map<String, String> keyMap) throws Exception
    {
        // Builds the same layout as genHashKey(ds), but from caller-supplied strings. Entries in
        // keyMap that are not key properties are ignored.
        Reflector reflector = Reflector.forClass(clazz);
        String keyPropertyNames[] = reflector.getKeyPropertyNames();
        StringBuilder sb = new StringBuilder("HASH");
        sb.append("^");
        sb.append(reflector.getShortName());
        String propertyName = null;
        String propertyValue = null;
        for (int i = 0; i < keyPropertyNames.length; i++)
        {
            sb.append("^");
            propertyName = keyPropertyNames[i];
            // A missing or blank value for any key property throws. Reads therefore fail fast
            // rather than querying a key such as "HASH^Order^ORDER_ID=".
            propertyValue = keyMap.get(propertyName);
            if (StringUtils.isBlank(propertyValue))
            {
                String msg = "根据key[" + propertyName + "]未能在Map中查到对应值";
                if (log.isDebugEnabled())
                    log.debug(msg);

                throw new Exception(msg);
            }
            sb.append(propertyName).append("=").append(propertyValue);
        }
        if (log.isDebugEnabled())
            log.debug("类[" + clazz.getName() + "]生成的key值为" + sb.toString());

        return sb.toString();
    }

    /**
     * 为主键类型为Long的对象生成对应的Map.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param keyValue long值
     * @return key为字段名，value为对应的值
     * @throws Exception
     */
    private static Map<String, String> genHashKeyMap(Class<?> clazz, long keyValue) throws Exception
    {
        // Converts the long with String.valueOf, so 7L gives the map {keyName="7"}.
        return genHashKeyMap(clazz, String.valueOf(keyValue));
    }

    /**
     * 为主键类型为String的对象生成对应的Map.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param keyValue String值
     * @return key为字段名，value为对应的值
     * @throws Exception
     */
    private static Map<String, String> genHashKeyMap(Class<?> clazz, String keyValue) throws Exception
    {
        Reflector reflector = Reflector.forClass(clazz);
        String keyPropertyNames[] = reflector.getKeyPropertyNames();
        // Only classes with exactly one key property can be addressed by a single value. A class
        // with zero or with two key properties throws here.
        if (keyPropertyNames.length != 1)
        {
            String msg = "类[" + clazz.getName() + "]主键字段不唯一，无法通过单个主键值生成key";
            if (log.isDebugEnabled())
                log.debug(msg);

            throw new Exception(msg);
        }
        Map<String, String> keyMap = new HashMap<String, String>();
        // The map is keyed by the reflector's key property name, which is what genHashKey(Class,
        // Map) and setKeyProperty look up.
        keyMap.put(keyPropertyNames[0], keyValue);

        return keyMap;
    }

    // ///////////////////////////////
    /** -------------------------Set方法------------------------------ **/
    // //////////////////////////////

    /**
     * 直接查询set方法，获取集合中的元素.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param keyMap key为字段的名称，value为该字段对应的值（都为String类型）
     * @return 对象对应的集合
     * @throws Exception
     */
    public static Set<String> getSetMembers(Class<?> clazz, Map<String, String> keyMap) throws Exception
    {
        // The set key comes from genSetKey, so keyMap must name at least one real property of
        // clazz. Members are the key strings produced by genSetMember.
        String group = getRedisRouter(clazz);
        String key = genSetKey(clazz, keyMap);

        return RedisClient.getSetMembers(group, key);
    }

    /**
     * 直接查询set方法，按分值升序获取有序集合.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param keyMap
     *            <String, String>格式
     *            键为key字段的名称，值为该字段对应的值（都为String类型）
     * @param propertyName 排序字段名称
     * @param min 分值下限
     * @param max 分值上限
     * @return 有序集合
     * @throws Exception
     */
    public static Set<String> getZSetMembersByScoreAsc(Class<?> clazz, Map<String, String> keyMap,
            String propertyName, String min, String max) throws Exception
    {
        // min and max are passed through as strings, so values such as "-inf" and "+inf" can be
        // used, as getInterSetMembersByScoreAsc does.
        String group = getRedisRouter(clazz);
        String key = genZSetKey(clazz, keyMap, propertyName);

        return RedisClient.getZSetMembersByScoreAsc(group, key, min, max);
    }

    /**
     * 直接查询set方法，按分值升序获取对象数组.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param keyMap
     *            <String, String>格式
     *            键为key字段的名称，值为该字段对应的值（都为String类型）
     * @param min 排序字段对应的最小值
     * @param max 排序字段对应的最大值
     * @return 对象集合
     * @throws Exception
     */
    public static DataStructInterface[] getDataStructInterfacesByZSetScoreAsc(Class<?> clazz,
            Map<String, String> keyMap, String propertyName, String min, String max) throws Exception
    {
        // An empty or missing sorted set yields null, not an empty array. Callers must null-check
        // the result.
        Set<String> members = getZSetMembersByScoreAsc(clazz, keyMap, propertyName, min, max);
        if (members == null || members.size() == 0)
        {
            if (log.isDebugEnabled())
                log.debug("集合不存在任何元素");

            return null;
        }

        return getDataStructInterfacesBySetMembers(clazz, members);
    }

    /**
     * 直接查询set方法，获取有序集合.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param keyMap
     *            <String, String>格式
     *            键为key字段的名称，值为该字段对应的值（都为String类型）
     * @param propertyName 排序字段名称
     * @param max 分值上限
     * @param min 分值下限
     * @return 有序集合
     * @throws Exception
     */
    public static Set<String> getZSetMembersByScoreDesc(Class<?> clazz, Map<String, String> keyMap,
            String propertyName, String max, String min) throws Exception
    {
        String group = getRedisRouter(clazz);
        String key = genZSetKey(clazz, keyMap, propertyName);

        return RedisClient.getZSetMembersByScoreDesc(group, key, max, min);
    }

    /**
     * 直接查询set方法，获取对象数组.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param keyMap
     *            <String, String>格式
     *            键为key字段的名称，值为该字段对应的值（都为String类型）
     * @param max 排序字段对应的最大值
     * @param min 排序字段对应的最小值
     * @return 对象集合
     * @throws Exception
     */
    public static DataStructInterface[] getDataStructInterfacesByZSetScoreDesc(Class<?> clazz,
            Map<String, String> keyMap, String propertyName, String max, String min) throws Exception
    {
        Set<String> members = getZSetMembersByScoreDesc(clazz, keyMap, propertyName, max, min);
        if (members == null || members.size() == 0)
        {
            if (log.isDebugEnabled())
                log.debug("集合不存在任何元素");

            return null;
        }

        return getDataStructInterfacesBySetMembers(clazz, members);
    }

    /**
     * 直接查询set方法，获取对象数组.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param keyMap
     *            <String, String>格式
     *            键为key字段的名称，值为该字段对应的值（都为String类型）
     * @return 对象集合
     * @throws Exception
     */
    public static DataStructInterface[] getDataStructInterfacesBySet(Class<?> clazz, Map<String, String> keyMap)
            throws Exception
    {
        Set<String> members = getSetMembers(clazz, keyMap);
        if (members == null || members.size() == 0)
        {
            if (log.isDebugEnabled())
                log.debug("集合不存在任何元素");

            return null;
        }

        return getDataStructInterfacesBySetMembers(clazz, members);
    }

    /**
     * 根据类型和Set集合生成DataStructInterface数组.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param members Set集合
     * @return 对象集合
     * @throws Exception
     */
    public static DataStructInterface[] getDataStructInterfacesBySetMembers(Class<?> clazz, Set<String> members)
            throws Exception
    {
        if (members == null || members.size() == 0)
        {
            if (log.isDebugEnabled())
                log.debug("集合不存在任何元素");

            return null;
        }
        // The array is sized to the member count, and each member is decoded into a key map that
        // is then read as a hash.
        DataStructInterface[] dsArray = new DataStructInterface[members.size()];
        int index = 0;
        Iterator<String> iter = members.iterator();
        while (iter.hasNext())
        {
            Map<String, String> memMap = new HashMap<String, String>();
            // Reverses genSetMember. "ID=5^TYPE=2" splits on "^" into "ID=5" and "TYPE=2", then on
            // "=" into the map {ID="5", TYPE="2"}.
            String[] memArray = iter.next().split("\\^");

            for (int j = 0; j < memArray.length; j++)
            {
                // Each piece is expected to have the form name=value. Only the parts at index 0
                // and 1 of the split are used.
                String[] keyValueArray = memArray[j].split("=");
                memMap.put(keyValueArray[0], keyValueArray[1]);
            }
            // readDataStructInterface returns null when the hash has no data, and that null is
            // stored as is. The array can therefore hold null entries, unlike
            // getInterDataStructInterfacesByScoreAsc, which throws instead.
            dsArray[index++] = readDataStructInterface(clazz, memMap);
        }

        return dsArray;
    }

    /**
     * 直接查询set方法，获取两个有序集合交集.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param keyMap
     *            <String, String>格式
     *            键为key字段的名称，值为该字段对应的值（都为String类型）
     * @param firstPropertyName 第一个集合对应的属性名称
     * @param secondPropertyName 第二个集合对应的属性名称
     * @param score 分值
     * @param sortPropertyName 排序字段
     * @return 两个有序集合交集的Set类型
     * @throws Exception
     */
    public static Set<String> getInterSetMembersByScoreAsc(Class<?> clazz, Map<String, String> keyMap,
            String firstPropertyName, String secondPropertyName, String score, String sortPropertyName)
            throws Exception
    {

        // The first sorted set, scored by firstPropertyName, is read with scores from "-inf" up to
        // score. The second is read with scores from score up to "+inf". Their intersection keeps
        // members whose first score lies at or below score and whose second score lies at or above
        // it. For example, with start and end fields and score "15", an item with start 10 and end
        // 20 qualifies.
        Set<String> members1 = getZSetMembersByScoreAsc(clazz, keyMap, firstPropertyName, "-inf", score);
        if (members1 == null || members1.size() == 0)
        {
            if (log.isDebugEnabled())
                log.debug("集合不存在任何元素");

            return null;
        }

        // If either range is empty the method returns null straight away, before building any
        // intersection.
        Set<String> members2 = getZSetMembersByScoreAsc(clazz, keyMap, secondPropertyName, score, "+inf");
        if (members2 == null || members2.size() == 0)
        {
            if (log.isDebugEnabled())
                log.debug("集合不存在任何元素");

            return null;
        }

        // LinkedHashSet keeps insertion order. The set added first fixes the result order, and
        // retainAll removes entries without reordering.
        Set<String> interMembers = new LinkedHashSet<String>();
        // sortPropertyName picks which sorted set supplies the order: the first set's ascending
        // scores or the second's. It must equal one of the two property names, or an exception is
        // thrown.
        if (sortPropertyName.equals(firstPropertyName))
        {
            interMembers.addAll(members1);
            interMembers.retainAll(members2);
        }
        else if (sortPropertyName.equals(secondPropertyName))
        {
            interMembers.addAll(members2);
            interMembers.retainAll(members1);
        }
        else
        {
            if (log.isDebugEnabled())
                log.debug("排序字段名[" + sortPropertyName + "]与查询字段名[" + firstPropertyName + "," + secondPropertyName
                        + "]不一致");

            throw new Exception("排序字段名[" + sortPropertyName + "]与查询字段名[" + firstPropertyName + ","
                    + secondPropertyName + "]不一致");
        }
        if (interMembers == null || interMembers.size() == 0)
        {
            if (log.isDebugEnabled())
                log.debug("集合不存在任何元素");

            return null;
        }

        return interMembers;
    }

    /**
     * 直接查询set方法，获取两个有序集合交集.
     * 
     * @param clazz DataStructInterface对应的Class
     * @param keyMap
     *            <String, String>格式
     *            键为key字段的名称，值为该字段对应的值（都为String类型）
     * @param firstPropertyName 第一个集合对应的属性名称
     * @param secondPropertyName 第二个集合对应的属性名称
     * @param score 分值
     * @param sortPropertyName 排序字段
     * @return 两个有序集合交集对应的对象
     * @throws Exception
     */
    public static DataStructInterface[] getInterDataStructInterfacesByScoreAsc(Class<?> clazz,
            Map<String, String> keyMap, String firstPropertyName, String secondPropertyName, String score,
            String sortPropertyName) throws Exception
    {

        Set<String> interMembers = getInterSetMembersByScoreAsc(clazz, keyMap, firstPropertyName,
                secondPropertyName, score, sortPropertyName);
        if (interMembers == null || interMembers.size() == 0)
        {
            if (log.isDebugEnabled())
                log.debug("集合不存在任何元素");

            return null;
        }

        // Decoding here repeats getDataStructInterfacesBySetMembers: split the member on "^" into
        // pairs, then each pair on "=".
        DataStructInterface[] dsArray = new DataStructInterface[interMembers.size()];
        int index = 0;
        Iterator<String> iter = interMembers.iterator();
        while (iter.hasNext())
        {
            Map<String, String> memMap = new HashMap<String, String>();
            String[] memArray = iter.next().split("\\^");
            for (int j = 0; j < memArray.length; j++)
            {
                String[] keyValueArray = memArray[j].split("=");
                memMap.put(keyValueArray[0], keyValueArray[1]);
            }
            // A member whose hash is gone throws instead of leaving a null slot, so a returned
            // array contains only loaded objects.
            DataStructInterface dsi = readDataStructInterface(clazz, memMap);
            if (dsi == null)
                throw new Exception("根据key[" + memMap + "]未在redis中未查询到对象");

            dsArray[index++] = dsi;
        }

        return dsArray;
    }

    /**
     * 根据keyMap中属性名称重新排序Map，并生成对应的法定Set类型的key.
     * 
     * 格式：SET^&lt;SHORT-CLASS-NAME()^LL&gt;^keypropertyname1=propertyValue1...
     * 
     * @param clazz
     * @param keyMap 属性名称与属性值的键值对
     * @return
     * @throws Exception
     */
    public static String genSetKey(Class<?> clazz, Map<String, String> keyMap) throws Exception
    {

        // Only keyMap entries that name a property reported by getPropertyNames become part of the
        // key. Other entries are skipped with a debug log.
        Reflector reflector = Reflector.forClass(clazz);
        String[] propertyNames = reflector.getPropertyNames();
        List<String> propertyNameList = Arrays.asList(propertyNames);

        StringBuilder sb = new StringBuilder();
        sb.append("SET");
        sb.append("^");
        // This key uses ClassUtils.getShortClassName of the Java class, whereas the HASH, ZSET and
        // HASH_SEQ keys use reflector.getShortName.
        sb.append(ClassUtils.getShortClassName(clazz));

        // Copying into a TreeMap makes the key follow the comparator's order instead of the
        // caller's map order. Two keyMaps with the same entries therefore yield the same key.
        Map<String, String> treeMap = new TreeMap<String, String>(new StringComparator());
        treeMap.putAll(keyMap);
        boolean isValidSetKey = false;

        for (Map.Entry<String, String> entry : treeMap.entrySet())
        {
            // Skipping unknown names means a misspelt entry silently drops out of the key rather
            // than failing.
            if (!propertyNameList.contains(entry.getKey()))
            {
                if (log.isDebugEnabled())
                    log.debug("类[" + clazz.getName() + "]不包含名称为" + entry.getKey() + "的属性，请检查");

                continue;
            }
            sb.append("^");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());

            if (!isValidSetKey)
                isValidSetKey = true;
        }

        // At least one valid property must reach the key. For example, a keyMap whose only entry
        // names no property of the class gives "SET^Name" with nothing after it, and this check
        // throws.
        if (!isValidSetKey)
        {
            if (log.isDebugEnabled())
                log.debug("无法生成有效key，请检查");

            throw new Exception("无法生成有效key，请检查");
        }

        if (log.isDebugEnabled())
            log.debug("生成的set key值为" + sb.toString());

        return sb.toString();
    }

    /**
     * 根据keyMap中属性名称重新排序Map，并生成对应的法定ZSet类型的key.
     * 
     * 格式：ZSET^&lt;SHORT-CLASS-NAME()^LL&gt;^keypropertyname1=propertyValue1...^sortpropertyname
     * 
     * @param clazz 缓存对象中对应的类
     * @param keyMap 属性名称与属性值的键值对
     * @return
     * @throws Exception
     */
    public static String genZSetKey(Class<?> clazz, Map<String, String> keyMap, String sortPropertyName)
            throws Exception
    {

        // Same filtering and ordering as genSetKey, plus a trailing sort property name so each
        // scoring field gets its own sorted set.
        Reflector reflector = Reflector.forClass(clazz);
        String[] propertyNames = reflector.getPropertyNames();
        List<String> propertyNameList = Arrays.asList(propertyNames);

        StringBuilder sb = new StringBuilder();
        sb.append("ZSET");
        sb.append("^");
        // The short name comes from the reflector, not from ClassUtils as in genSetKey.
        sb.append(reflector.getShortName());

        Map<String, String> treeMap = new TreeMap<String, String>(new StringComparator());
        treeMap.putAll(keyMap);
        boolean isValidSetKey = false;

        for (Map.Entry<String, String> entry : treeMap.entrySet())
        {
            if (!propertyNameList.contains(entry.getKey()))
            {
                if (log.isDebugEnabled())
                    log.debug("类[" + clazz.getName() + "]不包含名称为" + entry.getKey() + "的属性，请检查");

                continue;
            }
            sb.append("^");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());

            if (!isValidSetKey)
                isValidSetKey = true;
        }

        if (!isValidSetKey)
        {
            if (log.isDebugEnabled())
                log.debug("无法生成有效key，请检查");

            throw new Exception("无法生成有效key，请检查");
        }

        // With a short name of "Order", a keyMap of {STATE="1"} and sort property AMOUNT, the key
        // is "ZSET^Order^STATE=1^AMOUNT". The sort name itself is not checked against the property
        // list.
        sb.append("^");
        sb.append(sortPropertyName);

        if (log.isDebugEnabled())
            log.debug("生成的set key值为" + sb.toString());

        return sb.toString();
    }

    /**
     * 生成Set/ZSet集合的成员.
     * 
     * 格式：keypropertyname1=propertyValue1^keypropertyname2=propertyValue2
     * 
     * @param ds 缓存对象
     * @return
     * @throws Exception
     */
    public static String genSetMember(DataStructInterface ds) throws Exception
    {
        // The member string is what the read methods split back into a key map. Its names must
        // therefore be key properties, and its values must match what the hash key was built from.
        Reflector reflector = Reflector.forClass(ds.getClass());
        String keyPropertyNames[] = reflector.getKeyPropertyNames();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyPropertyNames.length; i++)
        {
            // "^" goes only between pairs, so a single key property yields just "ID=5" and two
            // yield "ID=5^TYPE=2".
            if (i > 0)
                sb.append("^");
            sb.append(keyPropertyNames[i]);
            sb.append("=");
            sb.append(DataType.transferToString(ds.get(keyPropertyNames[i]),
                    reflector.getPropertyType(keyPropertyNames[i])));
        }

        if (log.isDebugEnabled())
            log.debug("生成的set member值为" + sb.toString());

        return sb.toString();
    }

    /**
     * 添加缓存DataStructInterface对应类型的Zset方式的缓存.
     * 
     * 类似于zAdd方法，区别在于需要指定提交排序的分值字段；propertyNames中的字段需在对象属性中存在，否则将报错
     * 
     * @param ds 缓存的对象实例
     * @param propertyNames 提交排序时对应的字段名称数组（字段名称不唯一可以多选），字段选定后排序拼接成组，作为查找key的一部分
     * @param sortPropertyName 作为提交排序的分值字段的名称
     * @param score 对应的排序分值
     * @return
     * @throws Exception
     */
    public static Long addZSetMember(DataStructInterface ds, String[] propertyNames, String sortPropertyName,
            double score) throws Exception
    {
        // Each name in propertyNames must be a declared property, or the method throws before
        // touching Redis.
        Reflector reflector = Reflector.forClass(ds.getClass());
        List<String> propertyNameList = Arrays.asList(reflector.getPropertyNames());
        Map<String, String> keyMap = new HashMap<String, String>();
        for (int j = 0; j < propertyNames.length; j++)
        {
            if (!propertyNameList.contains(propertyNames[j]))
            {
                log.error("类[" + ds.getClass().getName() + "]不包含名称为" + propertyNames[j] + "的属性，请检查");
                throw new Exception("类[" + ds.getClass().getName() + "]不包含名称为" + propertyNames[j] + "的属性，请检查");
            }

            // An unset index field is stored as the literal VALUE_NULL ("NULL") in the key.
            // delZSetMember applies the same rule, so an object with the same unset fields maps to
            // the same sorted set.
            if (!ds.hasProperty(propertyNames[j]))
            {
                if (log.isDebugEnabled())
                    log.debug("对象中字段[" + propertyNames[j] + "]未赋值，默认使用" + VALUE_NULL);

                keyMap.put(propertyNames[j], VALUE_NULL);
            }
            else
            {
                keyMap.put(propertyNames[j], DataType.transferToString(ds.get(propertyNames[j]),
                        reflector.getPropertyType(propertyNames[j])));
            }
        }

        // genZSetKey sorts the HashMap's entries, so the order of propertyNames has no effect on
        // the key. The member is the object's key string, scored with the given double.
        String key = genZSetKey(ds.getClass(), keyMap, sortPropertyName);
        String group = getRedisRouter(ds.getClass());
        String member = genSetMember(ds);

        return RedisClient.addZSetMember(group, key, member, score);
    }

    /**
     * 删除缓存DataStructInterface对应类型的Zset方式的缓存.
     * 
     * 类似于delZSetMembers方法，区别在于需要指定提交排序的分值字段；propertyNames中的字段需在对象属性中存在，否则将报错
     * 
     * @param ds 缓存的对象实例
     * @param propertyNames 提交排序时对应的字段名称数组（字段名称不唯一可以多选），字段选定后排序拼接成组，作为查找key的一部分
     * @param sortPropertyName 作为提交排序的分值字段的名称
     * @return
     * @throws Exception
     */
    public static Long delZSetMember(DataStructInterface ds, String[] propertyNames, String sortPropertyName)
            throws Exception
    {
        // Mirrors addZSetMember step for step, so for the same object, propertyNames and
        // sortPropertyName it targets the same key and member. If the index field values have
        // changed since the add, the key differs and the old member is not reached.
        Reflector reflector = Reflector.forClass(ds.getClass());
        List<String> propertyNameList = Arrays.asList(reflector.getPropertyNames());
        Map<String, String> keyMap = new HashMap<String, String>();
        for (int j = 0; j < propertyNames.length; j++)
        {
            if (!propertyNameList.contains(propertyNames[j]))
            {
                log.error("类[" + ds.getClass().getName() + "]不包含名称为" + propertyNames[j] + "的属性，请检查");
                throw new Exception("类[" + ds.getClass().getName() + "]不包含名称为" + propertyNames[j] + "的属性，请检查");
            }

            if (!ds.hasProperty(propertyNames[j]))
            {
                if (log.isDebugEnabled())
                    log.debug("对象中字段[" + propertyNames[j] + "]未赋值，默认使用" + VALUE_NULL);

                keyMap.put(propertyNames[j], VALUE_NULL);
            }
            else
            {
                keyMap.put(propertyNames[j], DataType.transferToString(ds.get(propertyNames[j]),
                        reflector.getPropertyType(propertyNames[j])));
            }
        }

        String key = genZSetKey(ds.getClass(), keyMap, sortPropertyName);
        String group = getRedisRouter(ds.getClass());
        String member = genSetMember(ds);

        return RedisClient.delZSetMembers(group, key, member);
    }

    /**
     * 添加缓存DataStructInterface对应类型的Set方式的缓存.
     * @param ds
     * @param propertyNames
     * @return
     * @throws Exception
     */
    public static Long addSetMember(DataStructInterface ds, String[] propertyNames) throws Exception
    {
        // Same field validation and VALUE_NULL substitution as the ZSet methods, but the values
        // form a plain set key via genSetKey with no sort property appended.
        Reflector reflector = Reflector.forClass(ds.getClass());
        List<String> propertyNameList = Arrays.asList(reflector.getPropertyNames());
        Map<String, String> keyMap = new HashMap<String, String>();
        for (int j = 0; j < propertyNames.length; j++)
        {
            if (!propertyNameList.contains(propertyNames[j]))
            {
                log.error("类[" + ds.getClass().getName() + "]不包含名称为" + propertyNames[j] + "的属性，请检查");
                throw new Exception("类[" + ds.getClass().getName() + "]不包含名称为" + propertyNames[j] + "的属性，请检查");
            }

            if (!ds.hasProperty(propertyNames[j]))
            {
                if (log.isDebugEnabled())
                    log.debug("对象中字段[" + propertyNames[j] + "]未赋值，默认使用" + VALUE_NULL);

                keyMap.put(propertyNames[j], VALUE_NULL);
            }
            else
            {
                keyMap.put(propertyNames[j], DataType.transferToString(ds.get(propertyNames[j]),
                        reflector.getPropertyType(propertyNames[j])));
            }
        }

        // The group is resolved by the object's class, which matches the routing getSetMembers
        // uses for reads on the same class.
        String group = getRedisRouter(ds.getClass());
        String key = genSetKey(ds.getClass(), keyMap);
        String member = genSetMember(ds);

        return RedisClient.addSetMembers(group, key, member);
    }

    /**
     * 删除缓存DataStructInterface对应类型的Set方式的缓存.
     * 
     * @param ds
     * @param propertyNames
     * @return
     * @throws Exception
     */
    public static Long delSetMember(DataStructInterface ds, String[] propertyNames) throws Exception
    {
        // Builds the key and member exactly as addSetMember does, so removal only hits the set the
        // object was added to while its index fields hold the same values.
        Reflector reflector = Reflector.forClass(ds.getClass());
        List<String> propertyNameList = Arrays.asList(reflector.getPropertyNames());
        Map<String, String> keyMap = new HashMap<String, String>();
        for (int j = 0; j < propertyNames.length; j++)
        {
            if (!propertyNameList.contains(propertyNames[j]))
            {
                log.error("类[" + ds.getClass().getName() + "]不包含名称为" + propertyNames[j] + "的属性，请检查");
                throw new Exception("类[" + ds.getClass().getName() + "]不包含名称为" + propertyNames[j] + "的属性，请检查");
            }

            if (!ds.hasProperty(propertyNames[j]))
            {
                if (log.isDebugEnabled())
                    log.debug("对象中字段[" + propertyNames[j] + "]未赋值，默认使用" + VALUE_NULL);

                keyMap.put(propertyNames[j], VALUE_NULL);
            }
            else
            {
                keyMap.put(propertyNames[j], DataType.transferToString(ds.get(propertyNames[j]),
                        reflector.getPropertyType(propertyNames[j])));
            }
        }

        String group = getRedisRouter(ds.getClass());
        String key = genSetKey(ds.getClass(), keyMap);
        String member = genSetMember(ds);

        return RedisClient.delSetMembers(group, key, member);
    }

    // ///////////////////////////////
    /** -------------------------Hash类型方法------------------------------ **/
    // //////////////////////////////

    /**
     * 根据类型及主键值，获取对应的其中某个字段值.
     * 
     * @param clazz DataStructInterface对应的Class（Hash类型）
     * @param keyValue 主键值
     * @param field 对应的字段
     * @return
     * @throws Exception
     */
    public static String getHashFieldValue(Class<?> clazz, long keyValue, String field) throws Exception
    {
        return getHashFieldValue(clazz, String.valueOf(keyValue), field);
    }

    /**
     * 
     * 根据类型及主键值，获取对应的其中某个字段值.
     * 
     * @param clazz DataStructInterface对应的Class（Hash类型）
     * @param keyValue 主键值
     * @param field 对应的字段
     * @return
     * @throws Exception
     */
    public static String getHashFieldValue(Class<?> clazz, String keyValue, String field) throws Exception
    {
        // Only classes with exactly one key property are accepted. A null or multi-field key array
        // throws with an error log.
        Reflector reflector = Reflector.forClass(clazz);
        String keyPropertyNames[] = reflector.getKeyPropertyNames();
        if (keyPropertyNames == null || keyPropertyNames.length != 1)
        {
            String msg = "类[" + clazz.getName() + "]主键字段不唯一，无法通过单个主键值生成key";
            log.error(msg);

            throw new Exception(msg);
        }
        Map<String, String> keyMap = new HashMap<String, String>();
        keyMap.put(keyPropertyNames[0], keyValue);

        return getHashFieldValue(clazz, keyMap, field);
    }

    /**
     * 根据类型及主键值，获取对应的其中某个字段值.
     * 
     * @param clazz DataStructInterface对应的Class（Hash类型）
     * @param keyMap key为key字段的名称，value为该字段对应的值（都为String类型）
     * @param field 对应的字段
     * @return
     * @throws Exception
     */
    public static String getHashFieldValue(Class<?> clazz, Map<String, String> keyMap, String field) throws Exception
    {
        // Reads a single hash field without loading the whole object. The field name is passed
        // through as given.
        String group = getRedisRouter(clazz);
        String keyValue = genHashKey(clazz, keyMap);

        return RedisClient.getHashFieldValue(group, keyValue, field);
    }

    /**
     * 生成Hash类型序列号对应的key.
     * 
     * 格式：HASH_SEQ^&lt;SHORT-CLASS-NAME()^LL&gt;^keyproperty
     * 
     * @param clazz DataStructInterface对应的Class
     * @return
     * @throws Exception
     */
    public static String genHashSeqKey(Class<?> clazz) throws Exception
    {
        // The sequence counter key is per class and per key property. For a short name "Order" and
        // key ORDER_ID it is "HASH_SEQ^Order^ORDER_ID".
        Reflector reflector = Reflector.forClass(clazz);
        String keyPropertyNames[] = reflector.getKeyPropertyNames();
        if (keyPropertyNames == null || keyPropertyNames.length != 1)
        {
            String msg = "类[" + clazz.getName() + "]主键字段不唯一，无法通过类名生成主键序列号";
            log.error(msg);

            throw new Exception(msg);
        }
        // The "HASH_SEQ" prefix keeps the counter key apart from the object keys, which start with
        // "HASH^".
        StringBuilder sb = new StringBuilder("HASH_SEQ");
        sb.append("^");
        sb.append(reflector.getShortName());
        sb.append("^");
        sb.append(keyPropertyNames[0]);

        return sb.toString();
    }

    /**
     * 获取Hash类型序列号.
     * 
     * @param clazz DataStructInterface对应的Class
     * @return
     * @throws Exception
     */
    public static Long getHashSeqKeyValue(Class<?> clazz) throws Exception
    {
        // Each call increments the class's sequence key through RedisClient.incr in the class's
        // route group and returns the resulting value.
        String seqKey = genHashSeqKey(clazz);
        String group = getRedisRouter(clazz);

        return RedisClient.incr(group, seqKey);
    }

    // //////////////////////////////
    /** -------------------------已序列化工具类------------------------------ **/
    // /////////////////////////////

    /**
     * 将对象序列化后缓存.
     * 
     * @param key 缓存的key
     * @param obj 缓存的对象
     * @return
     * @throws Exception
     */
    public static String writeObject(String key, Object obj) throws Exception
    {
        // The route is taken from the runtime class of obj. A later readObject must pass that same
        // class, or the lookup may go to a different group.
        String group = getRedisRouter(obj.getClass());
        byte[] keybytes = key.getBytes(DEFAULT_CHARSET);
        byte[] valuebytes = SerializeUtil.object2Byte(obj);

        return RedisClient.writeObject(group, keybytes, valuebytes);
    }

    /**
     * 以类为路由，读取与对应key关联的序列化缓存对象.
     * 
     * @param clazz 路由对应的对象类别
     * @param key 查找的key
     * @return
     * @throws Exception
     */
    public static Object readObject(Class<?> clazz, String key) throws Exception
    {
        String group = getRedisRouter(clazz);
        // The key is encoded as UTF-8 bytes, matching writeObject, so equal key strings address
        // the same binary key.
        byte[] keybytes = key.getBytes(DEFAULT_CHARSET);

        // The raw bytes from Redis are handed straight to SerializeUtil.byte2Object for
        // deserialization.
        return SerializeUtil.byte2Object(RedisClient.readObject(group, keybytes));
    }

    // ///////////////////////////////
    /** --------------Redis单值存取方法（dataType则表示的是Redis的String）------------------ **/
    // ///////////////////////////////

    /**
     * 根据表信息前缀（接口名/IBO名，表名等）及key,获取对应的long值.
     * 
     * @param dataType 表信息前缀（接口名/IBO名，表名等）
     * @param key 键值
     * @return 返回值为Long类型
     * @throws Exception 业务异常，操作异常
     */
    public static Long readLong(String dataType, String key) throws Exception
    {
        // A missing or empty value returns null rather than 0.
        String value = readString(dataType, key);
        if (StringUtils.isEmpty(value))
            return null;

        // Any non-empty value must be decimal long text. Other content makes Long.parseLong throw
        // NumberFormatException.
        return Long.parseLong(value);
    }

    /**
     * 根据表信息前缀（接口名/IBO名，表名等）及key,获取对应的String值.
     * 
     * @param dataType 表信息前缀（接口名/IBO名，表名等）
     * @param key 键值
     * @return
     * @throws Exception 业务异常，操作异常
     */
    public static String readString(String dataType, String key) throws Exception
    {
        String group = getRedisRouter(dataType);

        return RedisClient.readString(group, key);
    }

    /**
     * 根据表信息前缀（接口名/IBO名，表名等）及key,插入缓存，同时设置失效时间.
     * 
     * @param dataType 表信息前缀（接口名/IBO名，表名等）
     * @param key 键值
     * @param value 有效值
     * @param expireTime 缓存时间（单位：秒）,传null表示不需要设置过期时间
     * @throws Exception 业务异常，操作异常
     */
    public static void writeString(String dataType, String key, String value, Integer expireTime) throws Exception
    {
        String group = getRedisRouter(dataType);
        // The key is used unchanged, with no class prefix. Expiry handling for a null expireTime
        // is left to RedisClient.write.
        RedisClient.write(group, key, value, expireTime);
    }

    /**
     * 根据表信息前缀（接口名/IBO名，表名等）及key值删除对应的缓存.
     * 
     * @param dataType 表信息前缀（接口名/IBO名，表名等）
     * @param key 键值
     * @return
     * @throws Exception 业务异常，操作异常
     */
    public static Long delKey(String dataType, String key) throws Exception
    {
        String group = getRedisRouter(dataType);
        return RedisClient.delKey(group, key);
    }

    /**
     * 根据表信息前缀（接口名/IBO名，表名等）及key值进行累加操作.
     * 
     * @param dataType 表信息前缀（接口名/IBO名，表名等）
     * @param key 键值
     * @param number 作为key的值每次累加的数字
     * @param expireTime 过期时间
     * @return 累加后的值
     * @throws Exception
     */
    public static Long incrBy(String dataType, String key, long number, Integer expireTime) throws Exception
    {
        String group = getRedisRouter(dataType);
        // The step number may be negative, which decreases the counter. The returned value is the
        // counter after the change, per the method's documented contract.
        return RedisClient.incrBy(group, key, number, expireTime);
    }

    /**
     * 根据表信息前缀（接口名/IBO名，表名等）及key值直接加一.
     * 
     * @param dataType 表信息前缀（接口名/IBO名，表名等）
     * @param key 键值
     * @param expireTime 过期时间
     * @return
     * @throws Exception 业务异常，操作异常
     */
    public static Long incr(String dataType, String key, Integer expireTime) throws Exception
    {
        String group = getRedisRouter(dataType);
        // Unlike the two-argument incr above, this overload passes an expiry to RedisClient along
        // with the increment.
        return RedisClient.incr(group, key, expireTime);
    }

    /**
     * 根据表信息前缀（接口名/IBO名，表名等）及key值直接减一.
     * 
     * @param dataType 表信息前缀（接口名/IBO名，表名等）
     * @param key 键值
     * @param expireTime 过期时间
     * @return 累减后的值
     * @throws Exception
     */
    public static Long decr(String dataType, String key, Integer expireTime) throws Exception
    {
        String group = getRedisRouter(dataType);

        // Routing follows dataType like every other string-value method, so the counter must be
        // read back through readLong or readString with the same dataType.
        return RedisClient.decr(group, key, expireTime);
    }
}
