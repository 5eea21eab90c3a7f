package com.jalnovia.appframe.ext.exeframe.tf.template;

import com.jalnovia.appframe.ext.exeframe.tf.InitParameter;

/**
 * 数据处理需要实现下列两个方法，init和work
 */
public interface ITemplate
{

	/**
	 * 对数据处理需要做的一些初始化工作
	 * @param objInitParameter 初始化所需要的参数
	 * @throws Exception 初始化出错抛出异常，不进行数据处理
	 */
	void init(InitParameter objInitParameter) throws Exception;
	
	/**
	 * 进行数据的处理工作
	 *
	 */
	void work();
}
