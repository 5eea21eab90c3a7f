/*
 * Declares the service calls for bp processing. These read templates, file formats, file columns,
 * FTP settings and schedule rows by template code or id, and list unprocessed files and data
 * lines. They also save files, data and lines, record status and template register entries, and
 * mark processed lines as succeeded or failed. BpSVImpl implements each call by delegating to
 * IBpDAO, apart from getSysDate and the splitting done in insertBpDataBusiPara.
 */
package com.jalnovia.appframe.ext.exeframe.bp.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataLineBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileColBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileFormatBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFtpBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplateBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTimeBean;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataLineValue;
import com.jalnovia.appframe.ext.exeframe.bp.po.BpCol;

import java.sql.Timestamp;
import java.util.Map;

public interface IBpSV {

    /**
     * The count comes from the DAO for the given code; any restriction to the current day is
     * applied there.
     */
    public long getCurrentDayAlreadyImportDbCount(String code) throws Exception;

    public String getBpDataBusiParaByFileId(long fileId) throws Exception;

    public String getBpDataBusiParaByDataId(long dataId) throws Exception;

    /**
     * Records one status entry tied to both a file id and a data id, with the operator and org
     * that caused it.
     */
    public void insertBpStatus(long fileId, long dataId, String status, String statusInfo, long operId,
            long orgId) throws Exception;

    public BOBpFileBean getBpFileById(long fileId) throws Exception;

    public BOBpDataBean getBpDataById(long dataId) throws Exception;

    public void insertTemplateRegister(String templateCode, String registerVars) throws Exception;

    public BOBpTimeBean[] getBpTimeByTemplateCode(String templateCode) throws Exception;

    public long[] updateBpDataLineColSuccess(BOBpDataLineBean[] item) throws Exception;

    /**
     * One message covers every line in item; the returned array is passed back from the DAO as is.
     */
    public long[] updateBpDataLineColFail(BOBpDataLineBean[] item, String msg) throws Exception;

    public BpCol[] getDataColByDataLineId(long dataLineId) throws Exception;

    /**
     * BpSVImpl forwards every argument unchanged, so the meaning of rownum, mod and value is fixed
     * by the DAO query.
     */
    public BOBpDataLineBean[] queryUnProcessedBpDataLine(String templateCode, String processRegionId, int rownum,
            int mod, int value) throws Exception;

    public void saveBpFile(BOBpFileBean objBOBpDataFileDAOValue) throws Exception;

    /**
     * Restricted to one template code; use queryAllUnProcessedBpFile for every template.
     */
    public BOBpFileBean[] queryUnProcessedBpFile(String templateCode) throws Exception;

    public BOBpFileBean[] queryAllUnProcessedBpFile() throws Exception;

    public BOBpFtpBean getBpFtpByFileId(long fileId) throws Exception;

    public BOBpFileColBean[] getBpFileColByFormatId(long formatId) throws Exception;

    public BOBpTemplateBean getBpTemplateByTemplateCode(String templateCode) throws Exception;

    /**
     * BpSVImpl reads this from BOBpTemplateEngine rather than the DAO.
     */
    public Timestamp getSysDate() throws Exception;

    public BOBpFileFormatBean getBpFileFormatByTemplateCode(String templateCode) throws Exception;

    /**
     * Saves the result maps against the given file bean in one call.
     */
    public void saveBpData(BOBpFileBean objBOBpDataFileDAOValue, Map[] result) throws Exception;

    /**
     * An empty para stores nothing; otherwise the text is split and spread over as many records as
     * needed, eight pieces per record, all saved together.
     */
    public void insertBpDataBusiPara(long fileId, String para) throws Exception;

    /**
     * 根据dataLineId得到BpDataLine
     * 
     * @param dataLineId
     */
    public IBOBpDataLineValue getBpDataLineByDataColId(long dataLineId) throws Exception;

    /**
     * 保存BpDataLine
     * 
     * @param bpDataLine
     */
    public void saveBpDataLine(IBOBpDataLineValue bpDataLine) throws Exception;

}
