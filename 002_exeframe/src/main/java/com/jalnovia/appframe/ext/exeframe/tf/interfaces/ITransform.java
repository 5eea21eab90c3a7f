package com.jalnovia.appframe.ext.exeframe.tf.interfaces;

import java.util.HashMap;

/**
 * 用户可以继承implements接口，实现自己所需的转换按照指定格式封装的源数据
 */
public abstract interface ITransform {
	/**
	 * 转换数据
	 * 
	 * @param srcRecords
	 *            从源表查询出的数据
	 * @throws Exception
	 */
	public void transform(HashMap[] srcRecords) throws Exception;
}
