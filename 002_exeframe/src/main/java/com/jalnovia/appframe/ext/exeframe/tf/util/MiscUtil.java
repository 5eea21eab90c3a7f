/*
 * Gates a repeating task by a daily time window and reads the database clock. timeControl asks
 * computeTime to turn a configured "HH:mm:ss" start and a duration in seconds into today's start
 * and end in milliseconds, then compares them with the system clock. The caller owns the window:
 * it passes nulls on the first call and afterwards the START_TIME and END_TIME values from an
 * earlier result, and reads IS_EXECUTE to decide whether to run.
 */
package com.jalnovia.appframe.ext.exeframe.tf.util;

import com.ai.appframe2.bo.dialect.DialectFactory;
import com.ai.appframe2.common.ServiceManager;
import com.jalnovia.appframe.ext.exeframe.tf.config.CfgTf;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class MiscUtil {
    
    private static transient Log log = LogFactory.getLog(MiscUtil.class);

    /**
     * 私有构造
     */
    private MiscUtil() {
    }
    
    /**
     * 表明了该线程是否可以执行
     */
    public final static String IS_EXECUTE="IS_EXECUTE";
    
    /**
     * 表明了该线程的开始执行时间
     */
    public final static String  START_TIME="START_TIME";
    
    /**
     * 表明了该线程的结束时间
     */
    public final static String  END_TIME="END_TIME";

    /**
     * 时间控制,该方法的返回值用起始时间和结束时间来控制
     * @param objCfgTf
     *            消息类型配置vo
     * @param startTime
     *            开始时间
     * @param endTime
     *            结束时间
     * @return HashMap
     * [IS_EXECUTE,Boolean] 是否可以执行
     * [START_TIME,Long]
     * [END_TIME,Long]  重新计算时返回新的开始和结束时间
     * @throws Exception
     */
    public static HashMap timeControl(CfgTf objCfgTf, Long startTime,
            Long endTime) throws Exception {
        
        // IS_EXECUTE is always set; START_TIME and END_TIME appear only when the window was
        // computed in this call, so otherwise the caller keeps its old values.
        HashMap rtn=new HashMap();
        Boolean isExecute=Boolean.TRUE;
        long sleep =5 * 60 * 1000;
        try{
            //主要结构如下
            //1.检测start和end是否初始化过,如果没初始化,则先初始化一次,并把初始化的值返回赋给起始时间和结束时间的变量
            //2.看当前时间与start时间来判断是否可以执行
            //    如果当前时间早于start,返回false
            //    否则是可以执行的返回true
            //3.如果当前时间晚于end
            //    则  重新生成start和end   返回给调用方一个对象,表示当前是不可以执行的
            //无时间控制
            if (StringUtils.isBlank(objCfgTf.getStartTime())|| objCfgTf.getDuration()<=0) {
                // A blank start time or a duration of zero or less turns time control off, so the
                // call returns true at once without sleeping.
                rtn.put(IS_EXECUTE, isExecute);
                return rtn;
            }
            //总共的休眠时间
            sleep=objCfgTf.getWhenIdleSleepTime()*1000L;
            //重新确定时间起始和结束时间的值
            if (startTime == null && endTime == null) {
                // 生成开始和结束时间
                long[] time = computeTime(objCfgTf.getStartTime(), objCfgTf
                        .getDuration());
                // Example: start "12:20:00" with duration 3600 gives today at 12:20:00 and
                // 13:20:00.
                startTime = new Long(time[0]);
                endTime = new Long(time[1]);
                rtn.put(START_TIME, startTime);
                rtn.put(END_TIME, endTime);
            } 
            //系统当前时间早于工作开始时间
            if(System.currentTimeMillis()<=startTime){
                 if(log.isDebugEnabled()){
                    log.debug("系统启用了时间控制,现在时间早于工作时间,还未处于工作时间内,系统睡眠"+sleep/1000+"秒");
                }
                // Before the window, or exactly at its start, the calling thread blocks for the
                // configured idle seconds and the result is false.
                Thread.currentThread().sleep(sleep);
                isExecute=Boolean.FALSE;
            }else if(System.currentTimeMillis()>startTime&&System.currentTimeMillis()<endTime){
                 //在工作时间内
                 isExecute=Boolean.TRUE;
            }
            //判断现在时间晚于结束时间
            if(System.currentTimeMillis()>=endTime){
                if(log.isDebugEnabled()){
                    log.debug("系统启用了时间控制,现在时间晚于结束时间,还未处于工作时间内,系统睡眠"+sleep/1000+"秒");
                }
                // The rebuilt window again uses today's date, so later on the same day it is the
                // same ended window and each call sleeps and returns false until the date changes.
                Thread.currentThread().sleep(sleep);
                //重新生成开始和结束时间的值
                long[] timeNew = computeTime(objCfgTf.getStartTime(), objCfgTf
                        .getDuration());
                startTime = new Long(timeNew[0]);
                endTime = new Long(timeNew[1]);
                isExecute=Boolean.FALSE;
                //返回新的经过计算后的开始和结束时间
                rtn.put(START_TIME, startTime);
                rtn.put(END_TIME, endTime);
            }
        }catch(Exception ex){
            // Failures, such as a badly formed start string from computeTime, are logged and
            // rethrown unchanged.
            log.error("计算开始和结束时间的时候错误",ex);
            throw ex;
        }
        rtn.put(IS_EXECUTE, isExecute);
        return rtn;
    }

    /**
     * 根据开始时间和延续时间生成时间控制的开始与结束的long值.
     * 调用前已经判断其开始时间与延续时间是否为空
     * @param startTime
     *            开始时间 如 12:20:00
     * @param duration
     *            延续时间(秒)
     * @return long[] [开始时间, 结束时间]
     * @throws Exception
     */
    public static long[] computeTime(String startTime, long duration) throws Exception {
        long[] rtn = new long[2];
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date());
        // The start needs three colon-separated integers; fewer parts throw
        // ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
        String[] start = StringUtils.split(startTime, ":");
        
        startCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(start[0]));
        startCalendar.set(Calendar.MINUTE, Integer.parseInt(start[1]));
        startCalendar.set(Calendar.SECOND,Integer.parseInt(start[2]));
        
        // Only hour, minute and second are replaced, so the date and milliseconds come from the
        // current time.
        rtn[0] = startCalendar.getTime().getTime();
        // Duration is in seconds: 3600 adds 3,600,000 ms.
        rtn[1] = rtn[0] + (duration * 1000);
           
        return rtn;
    }
    
      

    /**
     * 获取当前数据库的系统时间
     * @param ds
     *            数据源
     * @return 当前数据库的系统时间
     */
    public static Timestamp getDbTimestamp(String ds) throws Exception {
        Timestamp result = null;
        Connection conn = null;
        try {
            // The connection for data source ds is closed in finally whether or not the dialect
            // call succeeds; the time comes from the database, not this JVM.
            conn = ServiceManager.getSession().getConnection(ds);
            result = new Timestamp(DialectFactory.getDialect().getSysDate(conn));
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (conn != null)
                conn.close();
        }
        return result;
    }
    
    
    public static void main(String[] args)throws Exception{
        SimpleDateFormat objSimpleDateFormat = new SimpleDateFormat("yyyyMM[dd-1]HHmmss");
        System.out.println(objSimpleDateFormat.format(new Date()));
    }
    
    
    
}
