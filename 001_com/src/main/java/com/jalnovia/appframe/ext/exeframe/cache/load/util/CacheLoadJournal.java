/*
 * Keeps a per-version error journal on local disk under a ".journal" directory relative to the
 * working directory. The constructor starts the version's file empty. writeErrorMessage appends
 * one line per failed cache, and delete removes the file. Writes require that file to still exist.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用于记录每个缓存元数据的单点故障日志
 *
 */
public class CacheLoadJournal {
	private static transient Log logger = LogFactory.getLog(CacheLoadJournal.class);
	private static final String ENCODING = "utf-8";
	private static File baseDIR = new File(".journal");
	private File journalFile = null;

	static {
		try {
			if (!baseDIR.exists()) {
				baseDIR.mkdir();
			}
		} catch (Exception e) {
			logger.error("create cache load journal dir failed ", e);
		}
	}

	/**
	 * 创建缓存初始化 Journal 到本地, 以版本号作为文件名:
	 * 如果文件已经存在, 则删除原文件, 使用新的文件记录单点初始化结果 
	 */
	public CacheLoadJournal(String version) throws Exception {
		journalFile = new File(baseDIR, version);
		// Any journal left from an earlier run of the same version is discarded, so each run
		// starts with an empty file.
		if (journalFile.exists()) {
			journalFile.delete();

		}
		journalFile.createNewFile();
	}

	public void writeErrorMessage(String version, String cacheId, String msCode, String message) throws Exception {
		checkExist(version, cacheId);

		// Appending reads the whole file and rewrites it, so each call costs time proportional to
		// the lines already written.
		List<String> lines = FileUtils.readLines(journalFile, ENCODING);
		if (lines == null) {
			lines = new ArrayList<String>();
		}

		msCode = StringUtils.trimToEmpty(msCode);
		// For example, version "v1", cacheId "c1", a null msCode and message "timeout" give the
		// line "v1:c1:=timeout".
		lines.add(version + ":" + cacheId + ":" + msCode + "=" + message);

		FileUtils.writeLines(journalFile, ENCODING, lines);
	}

	public void delete() {
		if (journalFile != null && journalFile.exists()) {
			journalFile.delete();

		}
	}

	/**
	 * Throws if the constructor never created the file or delete has removed it; version and
	 * cacheId are used only in the message.
	 */
	private void checkExist(String version, String cacheId) throws Exception {
		if (journalFile == null || !journalFile.exists()) {

			throw new FileNotFoundException("journal file for cacheId=" + cacheId + ", version=" + version + " not exist!");
		}
	}

}
