/*
 * Extra interface the factory's proxy carries only when both main and backup engines exist.
 */
package com.jalnovia.appframe.ext.exeframe.cache.engine;

public interface IFailoverEngine {
	/**
	 * 执行group切换后任务
	 * 
	 * @throws Exception
	 */
	void doGroupFailover() throws Exception;
}
