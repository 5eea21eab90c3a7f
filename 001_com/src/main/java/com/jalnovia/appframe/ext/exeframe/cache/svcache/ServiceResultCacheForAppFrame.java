package com.jalnovia.appframe.ext.exeframe.cache.svcache;

import com.ai.appframe2.common.ObjectType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.operation.CacheOperation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * JDK proxy handler that routes calls through the result cache when the master switch, global
 * condition and operation switch all allow it.
 */
public class ServiceResultCacheForAppFrame extends ServiceResultCache implements InvocationHandler {

    /**
     * Leaves out any property named objectType, in any case, and every property of ObjectType
     * instances when results are serialized.
     */
    private final static PropertyPreFilter BO_PROPERTY_FILTER = new PropertyPreFilter() {
        public boolean apply(JSONSerializer serializer, Object object, String name) {
            if (name.equalsIgnoreCase("objectType")) {
                return false;
            } else if (object instanceof ObjectType) {
                return false;
            }
            return true;
        }
    };

    /**
     * The service behind the proxy: a JDK proxy hands the handler the proxy itself, so the calls
     * go to this target.
     */
    private final Object target;

    public ServiceResultCacheForAppFrame(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke (Object proxy, Method method, Object[] objectArray) throws Throwable {
        Object object = target;
        try {
            // 判断缓存总开关是否开启
            if (!isEnable()) {
                return method.invoke(object, objectArray);
            }

            // There is no join point here, so null is passed on to getOperation and execute.
            CacheOperation operation = getOperation(object, method, objectArray, null);
            // 判断操作的配置项开关是否开通
            if (operation != null && operation.switchON()) {
                return operation.execute(object, method, objectArray, null);
            }
            return method.invoke(object, objectArray);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * 执行方法实现，由各个实现类自行选择调用方式
     * @param target 目标执行对象
     * @param method 方法反射
     * @param args 参数对象
     * @param joinPoint JoinPoint
     * @return 结果
     * @throws Throwable 异常
     */
    public Object doMethodInvoke (Object target, Method method, Object[] args, Object joinPoint)
            throws Throwable {
        // Calls the real method reflectively with the given target and args. The join point is
        // unused.
        return method.invoke(target, args);
    }

    /**
     * 根据json字符串解析为指定的java对象
     * @param json json字符串
     * @param clazz 指定的java对象
     * @return 指定的java对象
     * @throws Exception 异常
     */
    @SuppressWarnings(value = { "unchecked" })
    @Override
    public <E> E json2Object (String json, Class<E> clazz) throws Exception {
        return (E) JSON.parseObject(json, clazz);
    }

    /**
     * JSON化java对象
     * @param object java对象
     * @return JSON字符串
     * @throws Exception
     */
    @Override
    public String object2Json (Object object) throws Exception {
        if (object == null) {
            return null;
        }
        return JSON.toJSONString(object, BO_PROPERTY_FILTER);
    }

}
