/*
 * Caches, per socket code, the business instance and the asynchronous configuration that
 * subclasses need on every packet. Both maps are static, so one cache serves every handler object
 * and every connection. Each map is locked on itself and keeps its entries for the life of the
 * process.
 */
package com.jalnovia.appframe.ext.exeframe.socket.handler;

import com.jalnovia.appframe.ext.exeframe.socket.SocketFrameWork;
import com.jalnovia.appframe.ext.exeframe.socket.query.impl.po.CfgSocketAsyn;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理器的基类: 按socket编码取业务实现类的实例和异步配置,每个编码只经SocketFrameWork.QUERY_INSTANCE取一次.
 */
public abstract class AbstractCommandHandler {

    private static final Map BUSINESS = new HashMap();

    private static final Map ASYN = new HashMap();

    protected Object getBusinessInstance(String code) throws Exception {
        // Creating the instance inside the lock means concurrent first packets for one code create
        // it only once, and that single instance then serves every connection of that code.
        synchronized (BUSINESS) {
            Object obj = BUSINESS.get(code);
            if (obj == null) {
                obj = Class.forName(SocketFrameWork.QUERY_INSTANCE.getBusinessClass(code).trim()).newInstance();
                BUSINESS.put(code, obj);
            }
            return obj;
        }
    }

    protected boolean isAsyn(String code) throws IOException {
        return getCfgSocketAsyn(code).isAsyn();
    }

    protected CfgSocketAsyn getCfgSocketAsyn(String code) throws IOException {
        synchronized (ASYN) {
            CfgSocketAsyn obj = (CfgSocketAsyn) ASYN.get(code);
            if (obj == null) {
                try {
                    obj = SocketFrameWork.QUERY_INSTANCE.getCfgSocketAsynByCode(code);
                } catch (Exception ex) {
                    throw new IOException("获得异步配置失败:" + code, ex);
                }
                ASYN.put(code, obj);
            }
            return obj;
        }
    }
}
