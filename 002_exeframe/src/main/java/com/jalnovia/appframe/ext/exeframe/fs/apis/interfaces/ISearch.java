package com.jalnovia.appframe.ext.exeframe.fs.apis.interfaces;

import java.util.Map;

public interface ISearch {

    /**
     * 索引搜索
     * 
     * @param moduleName 模块名
     * @param queryCondition 查询条件
     * @param start 开始位置(从1开始)
     * @param end 结束位置
     */
    public Map[] search(String moduleName, String queryCondition,int start,int end ) throws Exception;
}
