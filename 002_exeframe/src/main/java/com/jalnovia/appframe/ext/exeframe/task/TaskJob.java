/*
 * Runs one scheduled task as a Quartz job. It reads TASK_ID from the job data map and loads the
 * task configuration through ITaskSV. It then writes a start log row in state "C", builds the
 * configured business class, and calls doTask with the task id. Afterwards it marks the log "F"
 * with the returned result, or "X" with a cut-down stack trace. For task methods "I" and "F" the
 * stored task state changes too, and only a successful run moves the task to history. Both log
 * updates run in their own transaction, and their failures are logged but never rethrown.
 */
package com.jalnovia.appframe.ext.exeframe.task;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.task.interfaces.ITask;
import com.jalnovia.appframe.ext.exeframe.task.query.bo.BOTaskLogBean;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOCfgTaskValue;
import com.jalnovia.appframe.ext.exeframe.task.query.ivalues.IBOTaskLogValue;
import com.jalnovia.appframe.ext.exeframe.task.query.service.interfaces.ITaskSV;
import com.jalnovia.appframe.ext.exeframe.util.TransactionUtil;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class TaskJob implements Job {
	/**
	 * 日志
	 */
	private static transient Log log = LogFactory.getLog(TaskJob.class);
	/**
	 * 执行
	 */
	public void execute(JobExecutionContext context) throws JobExecutionException {
		// Declared outside the first try so the second try and its catch can still reach them.
		IBOCfgTaskValue objBOTaskBean=null;
		String taskResult=null;
		long taskLogId=0;
		long taskId=0;
		try {
			JobDataMap data = context.getJobDetail().getJobDataMap();
			taskId = data.getLong("TASK_ID");
			ITaskSV objITaskSV = (ITaskSV) ServiceFactory
					.getService(ITaskSV.class);
			objBOTaskBean = objITaskSV.getCfgTaskById(taskId);
		} catch (Throwable ex) {
			log.error("参数准备出现异常,任务ID:"+taskId+",有可能的原因是,此任务已经加入调度,在执行的时候,此条任务数据已经被删除",ex);
			// Only a failure while loading the configuration reaches Quartz as a
			// JobExecutionException. Failures after this point are caught below and end up in the
			// task log.
			throw new JobExecutionException("参数准备出现异常,任务ID:"+taskId+",有可能的原因是,此任务已经加入调度,在执行的时候,此条任务数据已经被删除",ex);
		}
		try {
			// Returns 0 if the insert failed, and the run still goes ahead, so the later log
			// update is made with id 0.
			taskLogId=insertStartTaskLog(objBOTaskBean);
			Class taskClass = Class.forName(objBOTaskBean.getBusinessClass()
					.trim());
			// Checked before newInstance, so a class that does not implement ITask is never
			// created. newInstance also needs an accessible no-argument constructor.
			if (ClassUtils.isAssignable(taskClass, ITask.class)) {
				ITask objTask = (ITask) taskClass.newInstance();
				taskResult = objTask.doTask(objBOTaskBean.getCfgTaskId());
			} else {
				// Caught by the catch below and recorded as an "X" log entry, not passed on to
				// Quartz.
				throw new JobExecutionException("类:"+objBOTaskBean.getBusinessClass()+",没有实现"+ITask.class.getName()+"接口");
			}
			updateTaskLogSuccess(objBOTaskBean,taskLogId,taskResult);
		} catch (Throwable ex) {
			log.error("执行任务出现异常", ex);
			// Any Throwable, Errors included, is recorded. execute then returns normally instead
			// of throwing.
			updateTaskLogException(objBOTaskBean, taskLogId, ex);
		}
	}
	/**
	 * 插入启动的日志
	 * @param pobjBOTaskBean
	 */
	protected long insertStartTaskLog(IBOCfgTaskValue pobjBOTaskBean){
	    long rtn=0;
	    try {
                ITaskSV objITaskSV = (ITaskSV) ServiceFactory
                        .getService(ITaskSV.class);
                IBOTaskLogValue objIBOTaskLogValue = new BOTaskLogBean();
                objIBOTaskLogValue.setCfgTaskId(pobjBOTaskBean.getCfgTaskId());
                // "C" is the state of a run that has started but has no outcome yet.
                objIBOTaskLogValue.setState("C");
                rtn= objITaskSV.insertTaskLog(objIBOTaskLogValue);
            } catch (Throwable ex) {
                log.error("插入任务日志出现错误",ex);
            }
            return rtn;
	}
	/**
	 * 更新日志为完成
	 * @param pobjBOTaskBean
	 * @param taskResult
	 */
	protected void updateTaskLogSuccess(IBOCfgTaskValue pobjBOTaskBean,long pLogId,String taskResult){
	    try {
                // The log update and the task-state change share one transaction, so they commit
                // or roll back together.
                TransactionUtil.startTransaction();
                ITaskSV objITaskSV = (ITaskSV) ServiceFactory
                        .getService(ITaskSV.class);
                objITaskSV.updateTaskLog(pLogId,"F", taskResult);
                // A null task method throws here, and the whole update is rolled back.
                if (pobjBOTaskBean.getTaskMethod().equals(
                        "I")
                        || pobjBOTaskBean.getTaskMethod().equals(
                                "F")) {
                    pobjBOTaskBean.setState("F");
                    objITaskSV.updateCfgTask(pobjBOTaskBean);
                    // Runs only after the state is set to "F", so the row moved to history carries
                    // the finished state.
                    objITaskSV.transform2His(pobjBOTaskBean);
                }
                TransactionUtil.commitTransaction();
            } catch (Throwable ex) {
                // Rolls back only if a transaction is actually open, for example not when
                // startTransaction itself failed.
                if(ServiceManager.getSession().isStartTransaction()){
                    try {
                        TransactionUtil.rollbackTransaction();
                    } catch (Throwable ex2) {
                        log.error("回滚失败",ex2);
                    }
                }
                log.error("更新正常任务日志出现错误",ex);
            }	
	}
  /**
   * 更新日志为异常
   * @param pobjBOTaskBean
   * @param pLogId
   * @param ex
   */
  protected void updateTaskLogException(IBOCfgTaskValue pobjBOTaskBean,long pLogId,Throwable ex){
      // Wrapping ex gives a cause chain, so getRootCause returns at least ex and never null. Only
      // the first 900 characters are kept; a 2000-character trace splits into 3 pieces, and pieces
      // 2 and 3 are dropped.
      String taskResult =splitByLength(ExceptionUtils.getFullStackTrace(
              ExceptionUtils.getRootCause(new Exception(ex))), 900)[0];
      try {
          TransactionUtil.startTransaction();
          ITaskSV objITaskSV = (ITaskSV) ServiceFactory
                  .getService(ITaskSV.class);
          objITaskSV.updateTaskLog(pLogId,"X",taskResult);
          if (pobjBOTaskBean.getTaskMethod().equals(
                          "I")
                          || pobjBOTaskBean.getTaskMethod().equals(
                                  "F")) {
              // On failure the state becomes "X", but transform2His is not called, so the task
              // stays in the configuration table.
              pobjBOTaskBean.setState("X");
                  objITaskSV.updateCfgTask(pobjBOTaskBean);
          }
          TransactionUtil.commitTransaction();
      } catch (Throwable ex2) {
          if(ServiceManager.getSession().isStartTransaction()){
              try {
                  TransactionUtil.rollbackTransaction();
              } catch (Throwable ex3) {
                  log.error("回滚失败",ex3);
              }
          }
          log.error("更新异常任务日志出现错误",ex2);
      }
  }
  /**
   * 按指定长度切分字符串
   * @param xml
   * @param length
   * @return String[]
   */
  protected  String[] splitByLength(String xml, int length) {
        String[] rtn = null;
        // length must be positive. When it divides the length exactly, the last piece is empty:
        // 1800/900+1 gives 3 pieces, the third "". An empty input gives one "" piece.
        int count = xml.length() / length + 1;
        rtn = new String[count];
        for (int i = 0; i < count; i++) {
            // StringUtils.substring clamps both indexes to the string's length, so the last pieces
            // never go out of range.
            rtn[i] = StringUtils.substring(xml, length * i, length * (i + 1));
        }
        return rtn;
 }
}
