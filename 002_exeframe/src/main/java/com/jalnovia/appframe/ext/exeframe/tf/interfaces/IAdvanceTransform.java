package com.jalnovia.appframe.ext.exeframe.tf.interfaces;

import java.util.HashMap;

/**
 * 插与更新类型的数据，增加该接口
 */
public interface IAdvanceTransform extends ITransform{
	/**
	 * 是源数据转换数据后，能够按照转换后数据由转换对象做回写
	 * 
	 * true:标识是；false:标识否，由框架自动生成回写sql
	 */
	public boolean isSelfSrcFinish();

	/**
	 * 源数据finish，注意，不要重复处理
	 * 
	 * @param srcValues
	 *            从源中来的数据
	 * @throws Exception
	 */
	public void srcFinish(HashMap[] srcValues) throws Exception;

	/**
	 * 是历史数据转换数据后，能够按照转换后数据由转换对象做回写
	 * 
	 * true:标识是；false:标识否，由框架自动生成回写sql
	 */
	public boolean isSelfHisFinish();

	/**
	 * 历史数据finish，注意，不要重复处理
	 * 
	 * @param hisValues
	 *            从历史表中查询出来，然后未被修改的数据
	 * @throws Exception
	 */
	public void hisFinish(HashMap[] hisValues) throws Exception;

	/**
	 * 是目标数据转换数据后，能够按照转换后数据由转换对象做回写
	 * 
	 * true:标识是；false:标识否，由框架自动生成回写sql
	 */
	public boolean isSelfDestFinish();

	/**
	 * 目标表finish，注意，由于这个是重要动作，不能重复处理
	 * 
	 * @param destValues
	 *            准备插入目标表的数据
	 * @throws Exception
	 */
	public void destFinish(HashMap[] destValues) throws Exception;
}
