package com.jalnovia.appframe.ext.exeframe.cache.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用于循环执行特定任务
 */
public abstract class TaskExecuteUtil
{
  /**
   * A single thread runs every task, so one slow task delays all the others.
   */
  private static ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
  
  /**
   * 定期执行特定的任务
   * @param task 要执行的任务
   * @param initialDelay 初始化时等待时间
   * @param period 周期时间
   */
  public static void scheduleTask(Runnable task, long initialDelay, long period)
  {
    // Times are in milliseconds; each delay counts from the end of one run to the start of the
    // next.
    executor.scheduleWithFixedDelay(task, initialDelay,period, TimeUnit.MILLISECONDS);
  }
  
  /**
   * 多久后执行一次
   * @param task 要执行的任务
   * @param delay 等待时间
   */
  public static void scheduleTask(Runnable task, long delay)
  {
    executor.schedule(task, delay, TimeUnit.MILLISECONDS);
  }
}
