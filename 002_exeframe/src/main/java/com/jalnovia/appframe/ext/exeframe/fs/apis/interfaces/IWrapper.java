package com.jalnovia.appframe.ext.exeframe.fs.apis.interfaces;

import java.sql.ResultSet;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;

/**
 * 包装继承此接口的实现类，完成Analyzer的创建和document表单字段的填充
 */
public interface IWrapper{
    /**
     * 创建分析器，分析器由开发者自行创建
     */
    Analyzer newAnalyzer()throws Exception;

    /**
     * 将查询后的结果集包装成document表单
     * @param rs 查询到的结果集，一条数据成为一个document
     */
    Document storeOneDocument(ResultSet rs) throws Exception;
}
