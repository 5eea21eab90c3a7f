/*
 * Wraps the session's transaction calls so that, when the message-frame interceptor class is
 * listed among the default interceptors, one interceptor instance per thread is told before the
 * transaction starts and after it commits or rolls back. startTransaction must run first on the
 * same thread, because the commit and rollback methods read that instance from the thread-local.
 */
package com.jalnovia.appframe.ext.exeframe.util;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.service.proxy.interfaces.CustomAroundMethodInterceptor;
import com.ai.appframe2.complex.xml.XMLHelper;
import com.ai.appframe2.complex.xml.cfg.defaults.Clazz;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用于处理各框架之间协同事务的辅助类
 */
public class TransactionUtil {
    private static transient Log log = LogFactory.getLog(TransactionUtil.class);
    private static ThreadLocal<CustomAroundMethodInterceptor> interTL = new ThreadLocal<CustomAroundMethodInterceptor>();
    /**
     * Set only by the static block; if reading the interceptor config throws, the error is logged
     * and the flag stays false, so no interceptor is ever called.
     */
    private static boolean isInterExist = false;
    private static final String MSG_CLZNAME =  "com.ai.aif.msgframe.auto.commit.MsgTransactionInterceptorImpl";
    static {
        try {
            Clazz[] inters = XMLHelper.getInstance().getDefaults().getInterceptor().getClazzs();
            for(Clazz inter:inters){
                if(inter.getName().equalsIgnoreCase(MSG_CLZNAME)){
                    isInterExist = true;
                    break;
                }
            }
        } catch (Exception e) {
            log.error(e);
        }
    }
    
    public static void startTransaction() throws Exception{
        if(isInterExist){
            CustomAroundMethodInterceptor inter = interTL.get();
            if(inter==null){
                // Created only when this thread has none, so a second start before commit reuses
                // it.
                inter = (CustomAroundMethodInterceptor)Class.forName(MSG_CLZNAME).newInstance();
                interTL.set(inter);
            }
            inter.beforeInterceptor(null, null, null);
        }
        ServiceManager.getSession().startTransaction();
    }
    public static void commitTransaction() throws Exception{
        // The session commits before the interceptor runs; the finally clears the thread-local so
        // the next start builds a fresh instance even if afterInterceptor throws.
        ServiceManager.getSession().commitTransaction();
        if(isInterExist){
            try{
                CustomAroundMethodInterceptor inter = (CustomAroundMethodInterceptor) interTL.get();
                inter.afterInterceptor(null, null, null);
            }finally{
                interTL.set(null);
            }
        }
    }
    public static void rollbackTransaction()throws Exception{
        ServiceManager.getSession().rollbackTransaction();
        if(isInterExist){
            try{
                CustomAroundMethodInterceptor inter = (CustomAroundMethodInterceptor) interTL.get();
                inter.exceptionInterceptor(null, null, null);
            }finally{
                interTL.set(null);
            }
        }
    }
}
