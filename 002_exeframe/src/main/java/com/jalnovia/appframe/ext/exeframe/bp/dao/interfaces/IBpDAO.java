/*
 * Declares the persistence operations of the batch-processing package. It reads files, formats,
 * columns, templates, FTP settings and time records by id or by template code. It saves files,
 * data, data lines and business parameters, queries unprocessed files and data lines, and records
 * status along with per-line success or failure. Every method declares Exception, so callers must
 * be ready for any failure type.
 */
package com.jalnovia.appframe.ext.exeframe.bp.dao.interfaces;

import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataLineBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileColBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileFormatBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFtpBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplateBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTimeBean;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataBusiParaValue;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataLineValue;
import com.jalnovia.appframe.ext.exeframe.bp.po.BpCol;

import java.util.Map;

public interface IBpDAO
{

    public IBOBpDataLineValue getBpDataLineByDataLineId(long dataLineId) throws Exception;

    public void saveBpDataLine(IBOBpDataLineValue v) throws Exception;

    public long getCurrentDayAlreadyImportDbCount(String templateCode) throws Exception;

    public String getBpDataBusiParaByFileId(long fileId) throws Exception;

    public String getBpDataBusiParaByDataId(long bpDataId) throws Exception;

    /**
     * Records both the ok and the error record counts for one dataId and partId in a single call,
     * along with a state and a description string.
     */
    public void insertBpStatus(long dataId, long partId, String state, String statusDesc, long okRecordCount, long errRecordCount) throws Exception;

    public BOBpFileBean getBpFileById(long fileId) throws Exception;

    public BOBpDataBean getBpDataById(long dataId) throws Exception;

    public void insertTemplateRegister(String templateCode, String templateType) throws Exception;

    public BOBpTimeBean[] getBpTimeByTemplateCode(String templateCode) throws Exception;

    public long[] updateBpDataLineColSuccess(BOBpDataLineBean[] dataLineIds) throws Exception;

    public long[] updateBpDataLineColFail(BOBpDataLineBean[] dataLineIds, String state) throws Exception;

    public BpCol[] getDataColByDataLineId(long dataId) throws Exception;

    /**
     * Filters by state and template code and also takes three int values, statesInterval, hqlLimit
     * and pagesize, so callers must supply all of them on every query.
     */
    public BOBpDataLineBean[] queryUnProcessedBpDataLine(String state,String templateCode, int statesInterval, int hqlLimit,
            int pagesize) throws Exception;

    public void saveBpFile(BOBpFileBean file) throws Exception;

    /**
     * Two ways to find pending files: one filtered by a given state, the other taking no filter.
     */
    public BOBpFileBean[] queryUnProcessedBpFile(String state) throws Exception;

    public BOBpFileBean[] queryAllUnProcessedBpFile() throws Exception;

    public BOBpFtpBean getBpFtpByFileId(long fileId) throws Exception;

    public BOBpTemplateBean getBpTemplateByTemplateCode(String templateCode) throws Exception;

    public BOBpFileColBean[] getBpFileColByFormatId(long formatId) throws Exception;

    public BOBpFileFormatBean getBpFileFormatByTemplateCode(String templateCode) throws Exception;

    /**
     * Takes the owning BOBpFileBean together with an array of Map, so converted records arrive as
     * maps rather than as beans.
     */
    public void saveBpData(BOBpFileBean file, Map[] df_mr_convertResultBuffer) throws Exception;

    public void saveBpDataBusiPara(IBOBpDataBusiParaValue[] busiarr) throws Exception;
}
