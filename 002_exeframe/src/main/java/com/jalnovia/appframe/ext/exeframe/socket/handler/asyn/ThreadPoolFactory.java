/*
 * Lazily creates and holds two process-wide pools, one for running requests and one for sending
 * replies, each sized from the asynchronous socket configuration found under the code given on its
 * first call. Both getters use double-checked locking on a volatile field, and any failure while
 * building a pool is logged and rethrown as an IOException.
 */
package com.jalnovia.appframe.ext.exeframe.socket.handler.asyn;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.jalnovia.appframe.ext.exeframe.socket.SocketFrameWork;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.po.CfgSocketAsyn;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 维护异步任务执行和结果发送线程池
 */
public final class ThreadPoolFactory {

    private static transient Log log = LogFactory.getLog(ThreadPoolFactory.class);

    private ThreadPoolFactory() {

    }

    private static final Object WORK_LOCK = new Object();

    /**
     * volatile lets the unlocked null check see a fully built pool, because the field is assigned
     * only after every setter has run.
     */
    private static volatile PooledExecutor WORK = null;

    private static final Object SEND_LOCK = new Object();

    private static volatile PooledExecutor SEND = null;

    /**
     * 获取异步任务执行线程池（单例）
     *
     * @return 异步任务执行线程池
     */
    public static PooledExecutor getWorkPooledExecutorByCode(String code) throws IOException {
        try {
            if (WORK == null) {
                synchronized (WORK_LOCK) {
                    if (WORK == null) {
                        // Configuration is read only once; later calls with a different code get
                        // the pool built for the first code.
                        CfgSocketAsyn objCfgSocketAsyn = SocketFrameWork.QUERY_INSTANCE.getCfgSocketAsynByCode(code);
                        BufferPooledexecutor objBufferPooledexecutor = new BufferPooledexecutor((int) objCfgSocketAsyn.getWorkBufferSize());
                        objBufferPooledexecutor.setPoolName("ASYN-WORK-POOL");
                        objBufferPooledexecutor.setMinimumPoolSize((int) objCfgSocketAsyn.getWorkThreadMin());
                        objBufferPooledexecutor.setMaximumPoolSize((int) objCfgSocketAsyn.getWorkThreadMax());
                        objBufferPooledexecutor.setKeepAliveTime(objCfgSocketAsyn.getWorkKeepAliveTime());
                        // 创建任务处理线程
                        objBufferPooledexecutor.createThreads((int) objCfgSocketAsyn.getWorkThreadMin());
                        WORK = objBufferPooledexecutor;
                    }
                }
            }
            return WORK;
        }catch(Exception ex){
            log.error("创建线程池失败",ex);
            // Only the message survives in the IOException; the full cause is kept in the log
            // entry above.
            throw new IOException(ex.getMessage());
        }
    }

    /**
     * 获取异步任务结果发送线程池（单例）
     *
     * @return 异步任务结果发送线程池
     */
    public static PooledExecutor getSendPooledExecutorByCode(String code,int sockHash) throws IOException {
        // sockHash is not read here, so every socket shares the one send pool.
        try{
            if (SEND == null) {
                synchronized (SEND_LOCK) {
                    if (SEND == null) {
                        CfgSocketAsyn objCfgSocketAsyn = SocketFrameWork.QUERY_INSTANCE.getCfgSocketAsynByCode(code);
                        BufferPooledexecutor objBufferPooledexecutor = new BufferPooledexecutor((int) objCfgSocketAsyn.getSendBufferSize());
                        objBufferPooledexecutor.setPoolName("ASYN-SEND-POOL");
                        objBufferPooledexecutor.setMinimumPoolSize((int) objCfgSocketAsyn.getSendThreadMin());
                        objBufferPooledexecutor.setMaximumPoolSize((int) objCfgSocketAsyn.getSendThreadMax());
                        objBufferPooledexecutor.setKeepAliveTime(objCfgSocketAsyn.getSendKeepAliveTime());
                        // 创建任务处理线程
                        objBufferPooledexecutor.createThreads((int) objCfgSocketAsyn.getSendThreadMin());
                        // Assigned last, after configuration and thread start-up, so other callers
                        // never get a half-configured pool.
                        SEND = objBufferPooledexecutor;
                    }
                }
            }
            return SEND;
        }catch(Exception ex){
            log.error("创建线程池失败",ex);
            throw new IOException(ex.getMessage());
        }
    }
}
