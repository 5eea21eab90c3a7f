/*
 * Spring around-advice front end for the result cache. doAround resolves the intercepted method,
 * asks the inherited getOperation for a rule and lets the operation run when its switch is on. The
 * operation calls back into doMethodInvoke, which proceeds the join point; all other calls proceed
 * directly. Results are serialised with plain fastjson, with no property filter.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache;

import com.alibaba.fastjson.JSON;
import com.jalnovia.appframe.ext.exeframe.cache.svcache.operation.CacheOperation;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

public class ServiceResultCacheForSpring extends ServiceResultCache {

    public Object doAround (ProceedingJoinPoint pjp) throws Throwable {
        Signature sig = pjp.getSignature();
        // Only method join points are handled; any other join point proceeds untouched.
        if (!(sig instanceof MethodSignature)) {
            return pjp.proceed();
        }
        // 判断缓存总开关是否开启
        if (!isEnable()) {
            return pjp.proceed();
        }
        MethodSignature msig = (MethodSignature) sig;
        Object object = pjp.getTarget();
        // Looked up by name and parameter types on the target's runtime class, so the Method, and
        // with it the config key, comes from what getMethod returns. getMethod sees only public
        // methods.
        Method method = object.getClass().getMethod(msig.getName(), msig.getParameterTypes());
        Object[] args = pjp.getArgs();

        CacheOperation operation = getOperation(object, method, args, pjp);
        // 判断操作的配置项开关是否开通
        if (operation != null && operation.switchON()) {
            return operation.execute(object, method, args, pjp);
        }
        return pjp.proceed();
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
        // Ignores target, method and args and proceeds with the join point's own arguments, so
        // joinPoint must be the ProceedingJoinPoint passed to doAround.
        return ((ProceedingJoinPoint) joinPoint).proceed();
    }

    /**
     * 根据json字符串解析为指定的java对象
     * @param json json字符串
     * @param clazz 指定的java对象
     * @return 指定的java对象
     * @throws Exception 异常
     */
    @SuppressWarnings (value = { "unchecked" })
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
        return JSON.toJSONString(object);
    }
}
