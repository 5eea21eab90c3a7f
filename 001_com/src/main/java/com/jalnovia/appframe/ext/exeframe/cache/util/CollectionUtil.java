/*
 * Static helpers that read bean properties with Commons BeanUtils to build either a de-duplicated
 * list of one property's values or a map keyed by one or two property values. A blank property
 * name throws IllegalArgumentException before the list is looked at. A null or empty list returns
 * an immutable empty list or map, which callers must not try to add to.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 集合相关的工具类，不依赖Cache配置等环境
 */
public abstract class CollectionUtil {

    /**
     * 抽取集合中 每个对象的属性值（去重），并存放到集合中
     * 
     * @param keyName
     *            属性名
     * @return List
     * @throws Exception
     */
    public static List extractUniquePropertyAsList(List list, String keyName) throws Exception {
        if (StringUtils.isBlank(keyName)) {
            throw new IllegalArgumentException("keyName 不能为空!");
        }
        if (list == null || list.size() == 0) {
            return Collections.emptyList();
        }

        List result = new ArrayList();
        for (Object obj : list) {
            // describe turns the bean into a map of property name to string value, so a missing
            // property gives null, and null is kept once like any other value. Duplicates are
            // found with a linear contains scan, which keeps values in order of first appearance.
            Object o = BeanUtils.describe(obj).get(keyName);
            if (!result.contains(o)) {
                result.add(o);
            }
        }
        return result;
    }

    /**
     * 根据List集合对象Bean值keyName及集合list构造 Map
     * 
     * @param keyName
     *            属性名
     * @param list
     *            集合
     * @throws Exception
     */
    public static Map buildMap(List list, String keyName) throws Exception {
        if (StringUtils.isBlank(keyName)) {
            throw new IllegalArgumentException("keyName 不能为空!");
        }
        if (list == null || list.size() == 0) {
            return Collections.emptyMap();
        }

        Map map = new HashMap();
        for (Object obj : list) {
            String key = BeanUtils.getProperty(obj, keyName);
            // Beans whose property is null are skipped; when two beans share a key, the later one
            // replaces the earlier.
            if (key != null) {
                map.put(key, obj);
            }
        }
        return map;
    }

    /**
     * 根据List集合对象Bean值keyName1、keyName2及集合list构造 Map，key为 "值1:值2"
     * 
     * @param keyName1
     *            属性名1
     * @param keyName2
     *            属性名2
     * @param list
     *            集合
     * @throws Exception
     */
    public static Map buildMap(List list, String keyName1, String keyName2) throws Exception {
        if (StringUtils.isBlank(keyName1)) {
            throw new IllegalArgumentException("keyName 不能为空!");
        }
        if (list == null || list.size() == 0) {
            return Collections.emptyMap();
        }

        Map map = new HashMap();
        for (Object obj : list) {
            String key1 = BeanUtils.getProperty(obj, keyName1);
            String key2 = BeanUtils.getProperty(obj, keyName2);
            // Example: values A and 7 give key "A:7"; a null value becomes the text null, as in
            // "A:null", and a later bean with the same pair overwrites an earlier one.
            String key = key1 + ":" + key2;
            if (key != null) {
                map.put(key, obj);
            }
        }
        return map;
    }
}
