/*
 * Runs as a long-lived dispatcher for one batch template. It polls the batch service for
 * unprocessed data lines, limited by region and a mod/value split, and hands them to a business
 * class named in the template. process() checks the clock, loads the template, resolves the class,
 * builds the work-time spans and registers itself, then loops forever. doWork() queries lines,
 * cuts them into groups and runs each group in its own transaction, through advanceProcess() or
 * directly through IBpProcess. Both mark the lines as succeeded or failed and send status notices.
 * The template bean and class are set only in process(), so doWork() and advanceProcess() depend
 * on it running first.
 */
package com.jalnovia.appframe.ext.exeframe.bp.process.dispatcher;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataLineBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplateBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTimeBean;
import com.jalnovia.appframe.ext.exeframe.bp.interfaces.IBpAdvanceProcess;
import com.jalnovia.appframe.ext.exeframe.bp.interfaces.IBpProcess;
import com.jalnovia.appframe.ext.exeframe.bp.po.BpCol;
import com.jalnovia.appframe.ext.exeframe.bp.po.BpInfo;
import com.jalnovia.appframe.ext.exeframe.bp.process.AbstractProcess;
import com.jalnovia.appframe.ext.exeframe.bp.service.interfaces.IBpSV;
import com.jalnovia.appframe.ext.exeframe.bp.util.BpUtil;
import com.jalnovia.appframe.ext.exeframe.util.TransactionUtil;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 调度进程类
 */
public class DispatcherProcess extends AbstractProcess
{
    private static transient Log log = LogFactory.getLog(DispatcherProcess.class);

    /**
     * Resolved once in process(), but a new instance is created on each doWork() call, and in the
     * IBpProcess path again for every group.
     */
    private Class processClass = null;

    /**
     * Loaded once in process(); it supplies the scan interval and row counts, the group size, the
     * op/org/region ids placed in BpInfo, and the template name used in notices.
     */
    private BOBpTemplateBean objBOBpTemplateBean = null;

    private String templateCode = null;

    // 地市
    private String regionId = null;

    /**
     * Parsed with Integer.parseInt on every doWork() call; a non-numeric value throws there, and
     * the main loop logs it on every scan instead of stopping.
     */
    private String value = null;

    private String mod = null;

    /**
     * Seconds to sleep outside work time when the template has no usable non-work scan settings;
     * defaults to 300 and can be changed only through the system property read below.
     */
    private static int BP_SLEEP_SECONDS_NOT_INT_TIME = 300;

    public static int BP_QUERY_START_DAYS = 2;

    static
    {
    	//非工作时间的休眠间隔时间
        String sleepSecondsText = System.getProperty("exeframe.bp.bp_sleep_seconds_not_int_time");
        // isNumeric accepts only digits, so values such as "-5" or "30.5" leave the default in
        // place.
        if (!StringUtils.isBlank(sleepSecondsText) && StringUtils.isNumeric(sleepSecondsText))
        {
            int seconds = Integer.parseInt(sleepSecondsText);
            // Only values above 10 are applied, so "10" is rejected and "11" is accepted.
            if (seconds > 10)
                BP_SLEEP_SECONDS_NOT_INT_TIME = seconds;
            else
                log.error("非工作时间的休眠间隔时间(bp_sleep_seconds_not_int_time)为:" + seconds + ",不符合至少大于10秒的要求,不进行设置");
        }
        // The effective value is logged whether or not the property was applied.
        log.error("非工作时间的休眠间隔时间(bp_sleep_seconds_not_int_time)为:" + BP_SLEEP_SECONDS_NOT_INT_TIME);
    }

    /**
     * 功能描述: 构造函数
     * 
     * @param templateCode
     *            模板编码
     * @param regionId
     * @param mod
     * @param value
     */
    public DispatcherProcess(String templateCode, String regionId, String mod, String value)
    {
        this.templateCode = templateCode;
        this.regionId = regionId;
        this.mod = mod;
        this.value = value;
    }

    /**
     * 功能描述: 进程执行的方法
     */
    public void process()
    {
        IBpSV objIBpSV = (IBpSV) ServiceFactory.getService(IBpSV.class);
        try
        {
            // Compares database time with machine time; a difference of 60000 ms or more only logs
            // warnings, but failing to read the database time ends the JVM.
            long srcDbTime = objIBpSV.getSysDate().getTime();
            long machineTime = System.currentTimeMillis();
            if (Math.abs(srcDbTime - machineTime) >= 60 * 1000)
            {
                log.error("*************************警告****************************");
                log.error("*************************警告****************************");
                log.error("机器与数据库时间相差1分钟以上,可能会造成部分数据延迟1分钟处理");
                log.error("机器与数据库时间相差1分钟以上,可能会造成部分数据延迟1分钟处理");
                log.error("机器与数据库时间相差1分钟以上,可能会造成部分数据延迟1分钟处理");
                log.error("机器与数据库时间相差1分钟以上,可能会造成部分数据延迟1分钟处理");
                log.error("*************************警告****************************");
                log.error("*************************警告****************************");
            }
        }
        catch (Exception ex)
        {
            log.error("比对机器和数据库时间的时候失败", ex);
            System.exit(-1);
        }

        try
        {
            // A missing template or a query failure exits, so the loop below never runs without a
            // template bean.
            objBOBpTemplateBean = objIBpSV.getBpTemplateByTemplateCode(templateCode);
            if (objBOBpTemplateBean == null)
            {
                System.out.println("批量管控系统中没有配置模板:" + templateCode + ",系统退出");
                System.exit(-1);
            }
        }
        catch (Throwable ex)
        {
            log.error("批量管控系统查询模板出错,系统退出", ex);
            System.exit(-1);
        }

        if (StringUtils.isBlank(objBOBpTemplateBean.getProcessClassname()))
        {
            log.error("批量管控系统模板:" + objBOBpTemplateBean.getTemplateCode() + ",配置的process_classname为空,系统退出");
            System.exit(-1);
        }

        try
        {
            String processName = objBOBpTemplateBean.getProcessClassname().trim();

            // With a ';' in the setting, the second part is used when it exists, else the first;
            // "a.B;c.D" gives "c.D", and "a.B;" gives "a.B" because split drops trailing empty
            // strings.
            if (processName.contains(";"))
            {
            
                String[] processNames = processName.split(";");
                if (processNames.length > 1)
                {
                    processName = processNames[1];
                }
                else
                {
                    processName = processNames[0];
                }
            }
            processClass = Class.forName(processName);
        }
        catch (Throwable ex)
        {
            log.error("批量管控系统模板:" + objBOBpTemplateBean.getTemplateCode() + ",配置的process_classname:" + objBOBpTemplateBean.getProcessClassname()
                    + ",获得类异常,系统退出", ex);
            System.exit(-1);
        }

        if (processClass == null)
        {
            log.error("批量管控系统模板:" + objBOBpTemplateBean.getTemplateCode() + ",配置的process_classname:" + objBOBpTemplateBean.getProcessClassname()
                    + ",获得为空,系统退出");
            System.exit(-1);
        }

        TimeSpan[] timeSpans = null;
        try
        {
            // Work spans are read once here, so the loop uses the same spans for the life of the
            // process.
            timeSpans = getWorkTime();
        }
        catch (Throwable ex)
        {
            log.error("批量管控系统模板:" + objBOBpTemplateBean.getTemplateCode() + ",获得工作时间错误,系统退出", ex);
            System.exit(-1);
        }

        try
        {
            // 插入一条注册模板数据
            objIBpSV.insertTemplateRegister(templateCode, templateCode + ":" + regionId + ":" + mod + ":" + value);
        }
        catch (Throwable ex)
        {
            // Registration uses the key templateCode:regionId:mod:value; a failure is only logged
            // and dispatching still starts.
            log.error("批量管控系统模板:" + objBOBpTemplateBean.getTemplateCode() + ",插入模板注册错误", ex);
            // 不退出
        }

        long scanItvTime = 0;
        long scanRownum = 0;
        while (true)
        {
            // Inside a work span the in-work interval and row count are used; this is decided
            // again on every pass, with database time.
            if (isWork(timeSpans))
            {
                scanItvTime = objBOBpTemplateBean.getIwScanItvTime();
                scanRownum = objBOBpTemplateBean.getIwScanRownum();
            }
            else
            {
                try
                {
                    // Outside work time, the non-work settings apply only when both are positive;
                    // otherwise the thread sleeps and the continue skips the scan.
                    if (objBOBpTemplateBean.getNwScanItvTime() > 0 && objBOBpTemplateBean.getNwScanRownum() > 0)
                    {
                        scanItvTime = objBOBpTemplateBean.getNwScanItvTime();
                        scanRownum = objBOBpTemplateBean.getNwScanRownum();
                    }
                    else
                    {
                        Thread.currentThread().sleep(BP_SLEEP_SECONDS_NOT_INT_TIME * 1000);
                        continue;
                    }
                }
                catch (Throwable ex)
                {
                    // If that sleep is interrupted, control falls through to doWork() with the
                    // previous pass's interval and row count, both 0 before the first pass.
                    log.error("时间控制错误", ex);
                }
            }

            long workTime = 0;
            try
            {
                long start = System.currentTimeMillis();

                // 开始查找尚未处理的记录;
                doWork(scanRownum);

                // Elapsed work time is subtracted from the interval below; after an exception it
                // stays 0, so the full interval is slept.
                workTime = System.currentTimeMillis() - start;
                if (log.isDebugEnabled())
                {
                    log.debug("批量管控系统处理数据耗时:" + workTime);
                }

            }
            catch (Throwable ex)
            {
                // 捕获异常,防止进程退出
                log.error("批量管控系统处理数据出现错误", ex);
            }
            finally
            {
                // Only the rest of the interval is slept: an interval of 5000 ms with 1200 ms of
                // work sleeps 3800 ms, and work longer than the interval starts the next scan at
                // once.
                long sleepTime = scanItvTime - workTime;
                if (sleepTime > 0)
                {
                    try
                    {

                        Thread.currentThread().sleep(sleepTime);
                    }
                    catch (InterruptedException ex1)
                    {
                        log.error("休眠出现错误", ex1);
                    }
                }
            }
        }
    }

    /**
     * 功能描述: 处理扫描到的数据,调用业务接口实现
     * 
     * @param scanRownum
     * @throws Exception
     */
    private void doWork(long scanRownum) throws Exception
    {
        IBpSV objIBpSV = (IBpSV) ServiceFactory.getService(IBpSV.class);

        // The row count is cast to int, and the mod/value pair limits the query to this
        // dispatcher's share of the lines.
        BOBpDataLineBean[] objBOBpDataLineBean = objIBpSV.queryUnProcessedBpDataLine(templateCode, regionId, (int) scanRownum, Integer.parseInt(mod), Integer
                .parseInt(value));

        if (log.isDebugEnabled())
        {
            if (objBOBpDataLineBean != null)
                log.debug("查询出的记录数为:" + objBOBpDataLineBean.length);
            else
                log.debug("没有查询到的记录");
        }

        // No lines means nothing to dispatch this pass; the caller then sleeps for the interval.
        if (objBOBpDataLineBean == null || objBOBpDataLineBean.length == 0)
            return;

        // 拆分数据
        List list = new ArrayList();
        // A group count of 0, or one not smaller than the number of lines, keeps all lines in one
        // group; otherwise they are cut into groups of that size.
        if (objBOBpTemplateBean.getDataGroupCount() == 0)
            list.add(objBOBpDataLineBean);
        else if (objBOBpTemplateBean.getDataGroupCount() < objBOBpDataLineBean.length)
        { // 如果分批执行数小于要处理的总数
            long count = objBOBpTemplateBean.getDataGroupCount();
            List tmp = new ArrayList();
            for (int i = 0; i < objBOBpDataLineBean.length; i++)
            {
                if (i != 0 && i % count == 0)
                {
                    list.add((BOBpDataLineBean[]) tmp.toArray(new BOBpDataLineBean[0]));
                    tmp.clear();
                    tmp.add(objBOBpDataLineBean[i]);
                }
                else
                {
                    tmp.add(objBOBpDataLineBean[i]);
                }
            }
            // The last group, full or partial, is always added after the loop.
            list.add((BOBpDataLineBean[]) tmp.toArray(new BOBpDataLineBean[0]));
        }
        else
        {
            list.add(objBOBpDataLineBean);
        }

        // 实例化业务处理类
        Object object = processClass.newInstance();

        // 判断业务处理类的类型,如果是统一业务处理类
        if (object instanceof IBpAdvanceProcess)
        {
            // One try wraps the whole group loop, so a group that fails in advanceProcess() stops
            // the later groups until the next scan; the IBpProcess path below catches per group
            // and goes on.
            try
            {
                IBpAdvanceProcess process = (IBpAdvanceProcess) object;
                // 调用统一处理的方法

                for (Iterator iter = list.iterator(); iter.hasNext();)
                {
                    advanceProcess((BOBpDataLineBean[]) iter.next(), process);
                }
            }
            catch (Throwable ex)
            {
                log.error("批量管控处理数据出现异常", ex);
            }

        }
        else
        {
            // 处理单条或者多条--定制业务B side处理类接口;
            for (Iterator iter = list.iterator(); iter.hasNext();)
            {
                try
                {

                    // Each group has its own try, so a failure is logged and the next group still
                    // runs.
                    BOBpDataLineBean[] item = (BOBpDataLineBean[]) iter.next();

                    HashMap busiMap = new HashMap();
                    // 批量获得一组cols
                    BpCol[][] data = new BpCol[item.length][];
                    for (int i = 0; i < data.length; i++)
                    {
                        // Columns are fetched line by line; busiPara is read once per dataId and
                        // cached in busiMap, which lasts only for this group.
                        data[i] = objIBpSV.getDataColByDataLineId(item[i].getDataLineId());

                        // 判断获得或者存入一次busiPara
                        String busiPara = null;

                        if (busiMap.containsKey(new Long(item[i].getDataId())))
                        {
                            busiPara = (String) busiMap.get(new Long(item[i].getDataId()));
                        }
                        else
                        {
                            busiPara = objIBpSV.getBpDataBusiParaByDataId(item[i].getDataId());

                            busiMap.put(new Long(item[i].getDataId()), busiPara);
                        }

                        // 设置busiPara
                        for (int j = 0; j < data[i].length; j++)
                            data[i][j].setBusiPara(busiPara);
                    }

                    if (objBOBpDataLineBean == null || objBOBpDataLineBean.length == 0)
                        return;

                    long[] dataId = null;
                    try
                    {
                        // 开始事务
                        TransactionUtil.startTransaction();

                        // A class that implements neither interface fails this cast; the catch
                        // below then rolls back and marks the group failed.
                        IBpProcess objIBp = (IBpProcess) processClass.newInstance();

                        BpInfo info = new BpInfo();
                        info.setTemplateCode(objBOBpTemplateBean.getTemplateCode());
                        info.setProcessOpId(objBOBpTemplateBean.getProcessOpId());
                        info.setProcessOrgId(objBOBpTemplateBean.getProcessOrgId());
                        info.setProcessRegionId(objBOBpTemplateBean.getProcessRegionId());

                        // The business call and the success marking run in one transaction, so
                        // either both take effect or the group is marked failed.
                        objIBp.processData(data, info);

                        // 处理完成后 修改本次扫描的处理情况
                        dataId = objIBpSV.updateBpDataLineColSuccess(item);

                        // 提交事务
                        TransactionUtil.commitTransaction();
                    }
                    catch (Throwable ex)
                    {
                        // 回滚事务
                        TransactionUtil.rollbackTransaction();

                        // The whole group is marked failed with the exception text; the ids this
                        // returns still reach the status notice in finally.
                        log.error("批量管控执行出现异常", ex);

                        // 如果发生了异常,则修改掉这一批次的处理情况
                        dataId = objIBpSV.updateBpDataLineColFail(item, BpUtil.getExceptionText(1950, ex));

                        // 抛出异常
                        throw ex;

                    }
                    finally
                    {
                        // 发送状态
                        if (dataId != null && dataId.length > 0)
                            statusNotify(templateCode, dataId);
                    }
                }
                catch (Throwable ex)
                {
                    log.error("批量管控处理数据出现异常", ex);
                }
            }
        }
    }

    /**
     * 功能描述:
     * 
     * @param datalines --一次扫描出的多条记录
     * @param process --B-SIDE业务处理接口的实现类--统一业务处理
     */
    private void advanceProcess(BOBpDataLineBean[] datalines, IBpAdvanceProcess process) throws Throwable
    {
        // An empty group returns before any transaction is opened.
        if (datalines == null || datalines.length == 0)
            return;

        IBpSV objIBpSV = (IBpSV) ServiceFactory.getService(IBpSV.class);

        BpCol[] cols = null;

        String returnData = null;

        long[] dataIds = null;

        // Carries the same template fields as the BpInfo built in the IBpProcess path.
        BpInfo bpInfo = new BpInfo();
        bpInfo.setTemplateCode(objBOBpTemplateBean.getTemplateCode());
        bpInfo.setProcessOpId(objBOBpTemplateBean.getProcessOpId());
        bpInfo.setProcessOrgId(objBOBpTemplateBean.getProcessOrgId());
        bpInfo.setProcessRegionId(objBOBpTemplateBean.getProcessRegionId());

        try
        {

            // 发送状态返回值map
            HashMap returnMap = new HashMap();
            // Caches busiPara per dataId within this group, so lines that share a data record
            // cause one lookup.
            HashMap busiMap = new HashMap();

            // 开始事务
            TransactionUtil.startTransaction();

            // 循环记录
            for (BOBpDataLineBean bean : datalines)
            {
                // 判断获得或者存入一次busiPara
                String busiPara = null;

                if (busiMap.containsKey(new Long(bean.getDataId())))
                {
                    busiPara = (String) busiMap.get(new Long(bean.getDataId()));
                }
                else
                {
                    busiPara = objIBpSV.getBpDataBusiParaByDataId(bean.getDataId());

                    busiMap.put(new Long(bean.getDataId()), busiPara);
                }

                // Columns are read per line and tagged with the cached busiPara before process()
                // is called.
                cols = objIBpSV.getDataColByDataLineId(bean.getDataLineId());

                // 设置busiPara
                for (int i = 0; i < cols.length; i++)
                {
                    cols[i].setBusiPara(busiPara);
                }

                // 处理记录
                returnData = process.process(bpInfo, cols);

                if (StringUtils.isNotBlank(returnData))
                    returnMap.put(bean.getDataLineId(), returnData);
            }

            // 处理完成后 修改本次扫描的处理情况
            dataIds = objIBpSV.updateBpDataLineColSuccess(datalines);

            // 提交事务
            TransactionUtil.commitTransaction();
        }
        catch (Throwable ex)
        {
            // 回滚事务
            TransactionUtil.rollbackTransaction();

            log.error("批量管控执行出现异常", ex);

            // 如果发生了异常,则修改掉这一批次的处理情况
            dataIds = objIBpSV.updateBpDataLineColFail(datalines, BpUtil.getExceptionText(1950, ex));

            // 抛出异常
            throw ex;

        }
        finally
        {
            // This finally runs even when the exception is rethrown. A notification failure for
            // one id is only logged and the later ids are still notified, so it never changes the
            // processing result.
            if (dataIds != null && dataIds.length > 0)
            {
                for (int i = 0; i < dataIds.length; i++)
                {
                    try
                    {
                        // For each affected data id, the data and file records are loaded to build
                        // the message and the status record.
                        BOBpDataBean objBOBpDataBean = objIBpSV.getBpDataById(dataIds[i]);

                        BOBpFileBean objBOBpFileBean = objIBpSV.getBpFileById(objBOBpDataBean.getFileId());

                        DateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
                        // The finish time comes from the data record's update date, formatted as
                        // yyyyMMddHHmmss.
                        String date = dateformat.format(objBOBpDataBean.getUpdateDate());
                        String message = "您提交的编号为" + objBOBpFileBean.getFileId() + ",原始文件名为\"" + objBOBpFileBean.getOriginalFileName() + "\",\""
                                + objBOBpTemplateBean.getTemplateName() + "\"业务,已于" + date + "完成业务处理,总共" + objBOBpDataBean.getDataInitSum() + "条,成功"
                                + objBOBpDataBean.getDataSuccessSum() + "条,失败" + objBOBpDataBean.getDataErrorSum() + "条,请查阅";

                        // A status row is written and then finishNotify is called, on both the
                        // success and the failure path.
                        objIBpSV.insertBpStatus(objBOBpDataBean.getFileId(), objBOBpDataBean.getDataId(), "业务处理完成", message,
                                objBOBpFileBean.getOpId(), objBOBpFileBean.getOrgId());

                        // 当发送状态抛异常是,不影响正常业务;
                        process.finishNotify(bpInfo, dataIds[i], message);
                    }
                    catch (Throwable ex)
                    {
                        log.error("发送状态通知异常", ex);
                    }
                }
            }
        }
    }

    /**
     * 功能描述: 判断现在是否处于工作时间内
     * 
     * @param objTimeSpan
     * @return
     */
    private boolean isWork(TimeSpan[] objTimeSpan)
    {
        // Database time, not machine time, decides the window, which keeps all dispatchers on one
        // clock.
        try
        {
            // 从数据库获得当前时间的hhmmss
            IBpSV objIBpSV = (IBpSV) ServiceFactory.getService(IBpSV.class);
            Timestamp curTime = objIBpSV.getSysDate();
            DateFormat dateformat = new SimpleDateFormat("HHmmss");
            String timeStr = dateformat.format(curTime);
            // The time becomes a number such as 09:05:30 -> 90530, which compares directly with
            // the span bounds.
            long cur = Long.parseLong(timeStr);

            // Bounds are inclusive; with no spans, every check is outside work time, so only the
            // non-work settings or the long sleep apply.
            for (int i = 0; i < objTimeSpan.length; i++)
            {
                if (cur >= objTimeSpan[i].start && cur <= objTimeSpan[i].end)
                    return true;
            }

            return false;

        }
        catch (Throwable ex)
        {
            log.error("批量管控判断是否处于工作时间内出现异常", ex);
            // Any error counts as outside work time and is not passed to the loop.
            return false;
        }
    }

    /**
     * 功能描述: 获得工作时间
     * 
     * @return
     */
    private TimeSpan[] getWorkTime() throws Exception
    {
        // HHmmss
        List list = new ArrayList();
        DateFormat dateformat = new SimpleDateFormat("HHmmss");
        try
        {
            IBpSV objIBpSV = (IBpSV) ServiceFactory.getService(IBpSV.class);

            // Every configured range is checked and turned into one or two spans; any bad range
            // throws, and process() then exits.
            BOBpTimeBean[] times = objIBpSV.getBpTimeByTemplateCode(this.templateCode);
            for (int i = 0; i < times.length; i++)
            {
                // After trimming, each bound must be exactly six characters, HHmmss.
                if (times[i].getStartTime().trim().length() != 6)
                    throw new Exception("开始时间:" + times[i].getStartTime().trim() + ",必须是6位");

                if (times[i].getEndTime().trim().length() != 6)
                    throw new Exception("结束时间:" + times[i].getEndTime().trim() + ",必须是6位");

                try
                {
                    // Each bound must also parse as HHmmss before it is read as a number.
                    dateformat.parseObject(times[i].getStartTime().trim());
                }
                catch (Exception ex)
                {
                    log.error("解析开始时间:" + times[i].getStartTime().trim() + "错误", ex);
                    throw ex;
                }

                try
                {
                    dateformat.parseObject(times[i].getEndTime().trim());
                }
                catch (Exception ex)
                {
                    log.error("解析结束时间:" + times[i].getEndTime().trim() + "错误", ex);
                    throw ex;
                }

                // Bounds are kept as plain HHmmss numbers so isWork() can compare them as longs.
                long start = Long.parseLong(times[i].getStartTime().trim());
                long end = Long.parseLong(times[i].getEndTime().trim());
                // The hour part of each end, e.g. 223000 / 10000 = 22.
                long startHour = Long.parseLong(times[i].getStartTime().trim()) / 10000;
                long endHour = Long.parseLong(times[i].getEndTime().trim()) / 10000;

                // 判断是不是跨天了
                if (startHour > endHour || start > end)
                {
                    // A span whose start is later than its end crosses midnight and is
                    // split in two, so 220000 to 060000 becomes [220000, 235959] and [0, 060000].
                    list.add(new TimeSpan(start, 235959));
                    list.add(new TimeSpan(0, end));
                }
                else
                {
                    // A same-day range is kept as it is; start equal to end gives a one-second
                    // span.
                    list.add(new TimeSpan(start, end));
                }
            }

        }
        catch (Exception ex)
        {
            log.error("判断工作时间出错", ex);
            throw ex;
        }

        // Returns an empty array when the template has no time rows.
        return (TimeSpan[]) list.toArray(new TimeSpan[0]);
    }

}
