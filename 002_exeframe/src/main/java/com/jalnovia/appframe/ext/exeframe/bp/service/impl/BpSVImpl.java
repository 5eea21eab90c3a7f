/*
 * Service layer for the bp tables. Almost every method fetches the IBpDAO implementation from
 * ServiceFactory on each call, passes its arguments through unchanged and returns what the DAO
 * returns. The class holds no fields, so calls share no state and need no set-up order. There are
 * two exceptions. getSysDate asks BOBpTemplateEngine for the time instead of the DAO.
 * insertBpDataBusiPara cuts one long parameter string into pieces and packs them eight to a
 * BOBpDataBusiParaBean before saving them all in one batch.
 */
package com.jalnovia.appframe.ext.exeframe.bp.service.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.util.StringUtils;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataBusiParaBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataLineBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileColBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileFormatBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFtpBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplateBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplateEngine;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTimeBean;
import com.jalnovia.appframe.ext.exeframe.bp.dao.interfaces.IBpDAO;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataBusiParaValue;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataLineValue;
import com.jalnovia.appframe.ext.exeframe.bp.po.BpCol;
import com.jalnovia.appframe.ext.exeframe.bp.service.interfaces.IBpSV;
import com.jalnovia.appframe.ext.exeframe.bp.util.BpUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements IBpSV with no fields; each method looks up the DAO itself, so no lookup result is
 * kept between calls.
 */
public class BpSVImpl implements IBpSV {

	/**
	 * The same message is applied to every line in item; the returned long array comes straight
	 * from the DAO, which decides what each element holds.
	 */
	public long[] updateBpDataLineColFail(BOBpDataLineBean[] item, String msg) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.updateBpDataLineColFail(item, msg);
	}

	public long[] updateBpDataLineColSuccess(BOBpDataLineBean[] item) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.updateBpDataLineColSuccess(item);
	}

	public BOBpFtpBean getBpFtpByFileId(long fileId) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.getBpFtpByFileId(fileId);
	}

	/**
	 * Filters unprocessed files by template code; queryAllUnProcessedBpFile below is the
	 * unfiltered variant.
	 */
	public BOBpFileBean[] queryUnProcessedBpFile(String templateCode) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.queryUnProcessedBpFile(templateCode);
	}

	public BOBpTimeBean[] getBpTimeByTemplateCode(String templateCode) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.getBpTimeByTemplateCode(templateCode);
	}

	public void insertTemplateRegister(String templateCode, String registerVars) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		objIBpDAO.insertTemplateRegister(templateCode, registerVars);
	}

	public BOBpDataBean getBpDataById(long dataId) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.getBpDataById(dataId);
	}

	public BOBpFileBean getBpFileById(long fileId) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.getBpFileById(fileId);
	}

	/**
	 * Both the file id and the data id are forwarded, along with the operator and org ids; this
	 * layer does not check that either id exists.
	 */
	public void insertBpStatus(long fileId, long dataId, String status, String statusInfo, long operId, long orgId)
			throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		objIBpDAO.insertBpStatus(fileId, dataId, status, statusInfo, operId, orgId);
	}

	public String getBpDataBusiParaByFileId(long fileId) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.getBpDataBusiParaByFileId(fileId);
	}

	public String getBpDataBusiParaByDataId(long dataId) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.getBpDataBusiParaByDataId(dataId);
	}

	public long getCurrentDayAlreadyImportDbCount(String code) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.getCurrentDayAlreadyImportDbCount(code);
	}

	/**
	 * All five arguments reach the DAO unchanged; rownum, mod and value are not checked or
	 * adjusted here.
	 */
	public BOBpDataLineBean[] queryUnProcessedBpDataLine(String templateCode, String processRegionId, int rownum,
			int mod, int value) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.queryUnProcessedBpDataLine(templateCode, processRegionId, rownum, mod, value);
	}

	public void saveBpFile(BOBpFileBean objBOBpFileBean) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		objIBpDAO.saveBpFile(objBOBpFileBean);
	}

	public BOBpFileBean[] queryAllUnProcessedBpFile() throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.queryAllUnProcessedBpFile();
	}

	public BOBpFileColBean[] getBpFileColByFormatId(long formatId) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.getBpFileColByFormatId(formatId);
	}

	public BOBpTemplateBean getBpTemplateByTemplateCode(String templateCode) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.getBpTemplateByTemplateCode(templateCode);
	}

	/**
	 * Takes the time from BOBpTemplateEngine.getSysDate rather than IBpDAO, so this is the one
	 * method that does no DAO lookup.
	 */
	public Timestamp getSysDate() throws Exception {

		return BOBpTemplateEngine.getSysDate();
	}

	public BOBpFileFormatBean getBpFileFormatByTemplateCode(String templateCode) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.getBpFileFormatByTemplateCode(templateCode);
	}

	/**
	 * The file bean and the result maps go to the DAO as given; no per-row checks happen at this
	 * layer.
	 */
	public void saveBpData(BOBpFileBean objBOBpFileBean, Map[] result) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		objIBpDAO.saveBpData(objBOBpFileBean, result);
	}

	public void insertBpDataBusiPara(long fileId, String para) throws Exception {
		// Empty input returns before any DAO lookup, so nothing is written for the file.
		if (StringUtils.isEmptyString(para)) {
			return;
		}
		List saveList = new ArrayList();
		// split into chunks; each record holds up to 8 chunks (paraVal1..paraVal8)
		String[] paras = BpUtil.splitByLength(para, 1950);
		IBOBpDataBusiParaValue paraValue = null;
		// repeat counts which bean is being filled, starting at 1; temp will hold the slot index
		// within that bean.
		int repeat = 1;
		int temp = 0;
		for (int i = 0; i < paras.length; i++) {
			// Because repeat * 8 is a multiple of 8, this test is true exactly when i % 8 == 0,
			// that is at i = 0, 8, 16 and so on. From the second time onward the full bean is
			// stored first and repeat advances before a fresh bean is started.
			if ((i + repeat * 8) % 8 == 0) {
				if (i != 0) {
					saveList.add(paraValue);
					repeat++;
				}
				paraValue = new BOBpDataBusiParaBean();
				paraValue.setFileId(fileId);

			}
			// temp works out to i % 8 because repeat is kept in step. With 10 pieces, i = 0..7
			// fill slots 1..8 of the first bean. At i = 8 that bean is stored, repeat becomes 2
			// and piece 8 goes to slot 1 (8 - 8 = 0), then i = 9 goes to slot 2.
			temp = i - (repeat - 1) * 8;
			if (temp == 0) {
				paraValue.setParaVal1(paras[i]);
			} else if (temp == 1) {
				paraValue.setParaVal2(paras[i]);
			} else if (temp == 2) {
				paraValue.setParaVal3(paras[i]);
			} else if (temp == 3) {
				paraValue.setParaVal4(paras[i]);
			} else if (temp == 4) {
				paraValue.setParaVal5(paras[i]);
			} else if (temp == 5) {
				paraValue.setParaVal6(paras[i]);
			} else if (temp == 6) {
				paraValue.setParaVal7(paras[i]);
			} else if (temp == 7) {
				paraValue.setParaVal8(paras[i]);
			}
		}
		// Stores the last, possibly partly filled bean; in the 10-piece case this is the second
		// bean with two slots set, so two records reach the DAO. If the split returns no pieces,
		// paraValue stays null and an empty array is saved.
		if (paraValue != null) {
			saveList.add(paraValue);
		}
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		IBOBpDataBusiParaValue[] paraValues = (IBOBpDataBusiParaValue[]) saveList
				.toArray(new IBOBpDataBusiParaValue[] {});
		// Every record for the file goes to the DAO in a single call.
		objIBpDAO.saveBpDataBusiPara(paraValues);
	}

	/**
	 * The id is handed to the DAO's lookup by data line id, whatever the method name says.
	 */
	public IBOBpDataLineValue getBpDataLineByDataColId(long dataLineId) throws Exception {

		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.getBpDataLineByDataLineId(dataLineId);
	}

	public void saveBpDataLine(IBOBpDataLineValue oBOBpDataLineValue) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		objIBpDAO.saveBpDataLine(oBOBpDataLineValue);

	}

	/**
	 * Returns the column objects the DAO builds for one data line.
	 */
	public BpCol[] getDataColByDataLineId(long dataLineId) throws Exception {
		IBpDAO objIBpDAO = (IBpDAO) ServiceFactory.getService(IBpDAO.class);
		return objIBpDAO.getDataColByDataLineId(dataLineId);

	}

}
