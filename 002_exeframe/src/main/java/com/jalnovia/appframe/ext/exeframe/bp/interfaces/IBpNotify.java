package com.jalnovia.appframe.ext.exeframe.bp.interfaces;

/**
 * dataId arrives as a String here, while the DAO methods use long IDs.
 */
public interface IBpNotify
{
    //状态通知接口<br>
    //dataId -- 批量数据ID<br>
    //recordState -- 批量记录状态
    public void statusNotify(String dataId, String recordState) throws Exception;
}
