/*
 * Handles a request that reloads caches. It reads the posted CFG_REDIS_LOADBean rows. For each row
 * it loads the named class, checks that it is an IRedisLoad, creates it, gives it the load code
 * and group, and calls load. The outcome goes back as retVal and retMsg through CustomProperty,
 * written in finally so the response is sent on success or failure.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.web;

import com.ai.appframe2.web.CustomProperty;
import com.ai.appframe2.web.DataContainerList;
import com.ai.appframe2.web.HttpUtil;
import com.ai.appframe2.web.action.BaseAction;
import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_LOADBean;
import com.jalnovia.appframe.ext.exeframe.cache.redis.load.IRedisLoad;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CacheRefreshAction extends BaseAction {
    private static Log log = LogFactory.getLog(CacheRefreshAction.class);
    
    public void refresh(HttpServletRequest request, HttpServletResponse response) throws Exception {
        //取得返回的值对象
        CustomProperty cp = CustomProperty.getInstance();
        String retVal = "Y";
        String retMsg = "";
        try {
            // Only the first container list is read, and later only its first column of beans.
            DataContainerList[] dcLists = HttpUtil.getDataContainerLists(request.getInputStream(), new Class[]{CFG_REDIS_LOADBean.class});
            CFG_REDIS_LOADBean[] values = (CFG_REDIS_LOADBean[]) dcLists[0].getColDataContainerInterface(0);
            // Rows run in order. A failing row stops the remaining ones, while loads already done
            // stay in effect.
            for (CFG_REDIS_LOADBean value : values) {
                // Passing false defers static initialisation, so the type check runs before any
                // code in that class does.
                Class<?> implClass = Class.forName(value.getRedisLoadImpl(), false, CacheRefreshAction.class.getClassLoader());
                if (!IRedisLoad.class.isAssignableFrom(implClass)) {
                    throw new Exception("Invalid redis load implementation: " + value.getRedisLoadImpl());
                }
                IRedisLoad ncache = (IRedisLoad) implClass.newInstance();
                // Code and group are set before load is called.
                ncache.setCacheCode(value.getRedisLoadCode());
                ncache.setGroup(value.getBelongGroup());
                ncache.load(value);
            }
        } catch (Exception e) {
            retVal = "N";
            // Uses the cause's message when the exception wraps one, otherwise the exception's own
            // message.
            retMsg = "\u7f13\u5b58\u5237\u65b0\u51fa\u9519\uff01\n\u9519\u8bef\u539f\u56e0\uff1a" + (e.getCause() == null ? e.getMessage() : e.getCause().getMessage());
            log.error("\u7f13\u5b58\u5237\u65b0\u5931\u8d25: ", e);
            // The finally block still runs after this return, so the "N" result and its message
            // are sent.
            return;
        } finally {
            cp.set("retVal", retVal);
            cp.set("retMsg", retMsg);
            HttpUtil.showInfo(response, cp);
        }
    }
}
