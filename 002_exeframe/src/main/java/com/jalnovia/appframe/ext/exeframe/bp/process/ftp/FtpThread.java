/*
 * Runs processSingleFile for one file on a pool thread and logs any Throwable. It always removes
 * the file ID from FtpProcess.CURRENT afterwards, so a later scan can submit that file again.
 */
package com.jalnovia.appframe.ext.exeframe.bp.process.ftp;

import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FtpThread
		implements Runnable {
	private static transient Log log = LogFactory.getLog(FtpThread.class);
	private BOBpFileBean objBOBpFileBean = null;

	public FtpThread(BOBpFileBean objBOBpFileBean) {
		this.objBOBpFileBean = objBOBpFileBean;
	}

	public void run() {
		try {
			FtpProcess.processSingleFile(objBOBpFileBean);
		}
		catch (Throwable ex) {
			log.error("处理单个文件出错", ex);
		}
		finally {
			//把正在处理中的文件ID从列表中删除
			if (objBOBpFileBean != null) {
				FtpProcess.CURRENT.remove(new Long(this.objBOBpFileBean.getFileId()));
			}
		}
	}
}
