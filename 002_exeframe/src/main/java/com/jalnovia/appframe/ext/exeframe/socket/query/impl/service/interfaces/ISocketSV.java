package com.jalnovia.appframe.ext.exeframe.socket.query.impl.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.socket.query.impl.po.CfgSocketAsyn;

/**
 * Lookups of socket client configuration, all keyed by the SocketClient code pCode. Every method
 * declares Exception, so callers must handle lookup failures. The array-returning methods give
 * meaning by position, so implementations must keep that order.
 */
public interface ISocketSV {

    /**
     * 获取没有状态的多例的SocketClient的配置信息
     * @param pCode
     *            SocketClient编号
     * @return String SocketClient配置编号
     * @throws Exception
     */
    public String getSocketConfig(String pCode) throws Exception;

    /**
     * 获取SocketClient的Class全名信息
     * @param pCode
     *            SocketClient编号
     * @return String Class全名
     * @throws Exception
     */
    public String getBusinessClass(String pCode) throws Exception;

    /**
     * 获取SOCKET客户端特殊信息配置表对应所有FILTER和Sequence 
     *<p>Filter和Sequence对应顺序为：<br>
     *|FILTER1|FILTER2|.....|FILTERN|Sequence|
     * @param pCode
     *            SocketClient编号
     * @return String Class全名列表，顺序为：|FILTER1|FILTER2|.....|FILTERN|Sequence|
     * @throws Exception
     */
    public String[] getFilterClass(String pCode) throws Exception;

    /**
     * 获取SocketClient的事务配置信息
     * @param pCode
     *            SocketClient编号
     * @return String[] 事务配置,0为事务开始方法,1为事务结束方法,2为事务提交失败方法
     * @throws Exception
     */
    public String[] getSocketParam(String pCode) throws Exception;
    
    /**获取一个socket异步通信的配置信息
     * @param pCode Socket编号
     * @return CfgSocketAsyn bo
     * @throws Exception
     */
    public CfgSocketAsyn getCfgSocketAsynByCode(String pCode) throws Exception;
}
