/*
 * Contract for handling a whole batch at once, given as a two-dimensional BpCol array together
 * with its BpInfo.
 */
package com.jalnovia.appframe.ext.exeframe.bp.interfaces;

import com.jalnovia.appframe.ext.exeframe.bp.po.BpCol;
import com.jalnovia.appframe.ext.exeframe.bp.po.BpInfo;

public interface IBpProcess
{

    // 接口处理
    public void processData(BpCol[][] bpData, BpInfo bpInfo) throws Exception;
}
