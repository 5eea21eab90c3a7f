/*
 * Serializable holder for one CFG_SOCKET_ASYN row, saying whether a socket code runs
 * asynchronously and how its worker and sender thread pools and queues are sized.
 * SocketDAOImpl.getCfgSocketAsynByCode fills every field from the row. When no row exists it only
 * sets asyn to false, leaving the numbers at 0. The accessors are plain and do no range checks, so
 * min/max ordering is not enforced here.
 */
package com.jalnovia.appframe.ext.exeframe.socket.query.impl.po;

import java.io.Serializable;

/**
 * 对应表为: CFG_SOCKET_ASYN
 */
public class CfgSocketAsyn implements Serializable {

    /**
     * Set true only when IS_ASYN is "Y" in any case.
     */
    private boolean asyn;                           //true表示异步方式,false表示同步方式
    private long workThreadMin;                 //业务线程池最小数量
    private long workThreadMax;                 //业务线程池最大数量
    private long workBufferSize;               //待业务处理消息的缓存队列
    private long overloadProtectPercent;  //过载保护阀值
    private long sendThreadMin;                //消息发送线程池最小数量
    private long sendThreadMax;                //消息发送线程池最大数量
    private long sendBufferSize;              //待发送消息的缓存队列
    /**
     * Filled from WORK_KEEP_ALIVE_TIME in seconds multiplied by 1000, so 30 in the table is 30000
     * here.
     */
    private long workKeepAliveTime;           //业务线程池最大空闲时间 单位为ms
    /**
     * Same seconds-to-milliseconds conversion, from SEND_KEEP_ALIVE_TIME.
     */
    private long sendKeepAliveTime;          //发送线程池最大空闲时间 单位为ms


    public boolean isAsyn() {
        return asyn;
    }

    public void setAsyn(boolean asyn) {
        this.asyn = asyn;
    }

    public long getWorkThreadMin() {
        return workThreadMin;
    }

    public void setWorkThreadMin(long workThreadMin) {
        this.workThreadMin = workThreadMin;
    }

    public long getWorkThreadMax() {
        return workThreadMax;
    }

    public void setWorkThreadMax(long workThreadMax) {
        this.workThreadMax = workThreadMax;
    }

    public long getWorkBufferSize() {
        return workBufferSize;
    }

    public void setWorkBufferSize(long workBufferSize) {
        this.workBufferSize = workBufferSize;
    }

    public long getOverloadProtectPercent() {
        return overloadProtectPercent;
    }

    public void setOverloadProtectPercent(long overloadProtectPercent) {
        this.overloadProtectPercent = overloadProtectPercent;
    }

    public long getSendThreadMin() {
        return sendThreadMin;
    }

    public void setSendThreadMin(long sendThreadMin) {
        this.sendThreadMin = sendThreadMin;
    }

    public long getSendThreadMax() {
        return sendThreadMax;
    }

    public void setSendThreadMax(long sendThreadMax) {
        this.sendThreadMax = sendThreadMax;
    }

    public long getSendBufferSize() {
        return sendBufferSize;
    }

    public void setSendBufferSize(long sendBufferSize) {
        this.sendBufferSize = sendBufferSize;
    }

    public long getWorkKeepAliveTime() {
        return workKeepAliveTime;
    }

    public void setWorkKeepAliveTime(long workKeepAliveTime) {
        this.workKeepAliveTime = workKeepAliveTime;
    }

    public long getSendKeepAliveTime() {
        return sendKeepAliveTime;
    }

    public void setSendKeepAliveTime(long sendKeepAliveTime) {
        this.sendKeepAliveTime = sendKeepAliveTime;
    }
}
