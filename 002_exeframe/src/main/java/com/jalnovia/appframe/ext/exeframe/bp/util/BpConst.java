package com.jalnovia.appframe.ext.exeframe.bp.util;

/**
 * 批价框架字符常量
 * 
 * 
 */
public final class BpConst
{
    /**
     * 关键字字段标识
     */
    public static final String KEY_NAME = "__KEY";
}
