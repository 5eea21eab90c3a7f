/*
 * Contract for optional per-line processing of a BpInfo and its BpCol array, plus a finish
 * notification for each file id.
 */
package com.jalnovia.appframe.ext.exeframe.bp.interfaces;

import com.jalnovia.appframe.ext.exeframe.bp.po.BpCol;
import com.jalnovia.appframe.ext.exeframe.bp.po.BpInfo;

public interface IBpAdvanceProcess
{

    //实现对数据行的高级处理功能，返回值是对数据行的处理结果描述，如果发生错误应直接抛异常
    public String process(BpInfo bpInfo, BpCol[] ltCol) throws Exception;

    //批量数据状态变更通知
    public void finishNotify(BpInfo bpInfo, long fileId, String method) throws Exception;
}
