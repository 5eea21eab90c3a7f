/*
 * Polls in an endless loop for unprocessed files and hands each file ID not already in CURRENT to
 * a fixed thread pool, where a worker runs processSingleFile. That method reads the file's lines
 * over FTP and splits them into column maps, either with the template's IBpParseLine class or with
 * the stored column definitions. It then checks the template's day limit, saves the rows and moves
 * or uploads files on the FTP server. CURRENT is shared state: the scan loop adds an ID before
 * submitting the file and FtpThread removes it when done, so a queued or running file is skipped
 * by later scans. The static block sets the interval and POOL before process() can use them.
 */
package com.jalnovia.appframe.ext.exeframe.bp.process.ftp;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileColBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileFormatBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFtpBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplateBean;
import com.jalnovia.appframe.ext.exeframe.bp.exception.DayLimitException;
import com.jalnovia.appframe.ext.exeframe.bp.interfaces.IBpParseLine;
import com.jalnovia.appframe.ext.exeframe.bp.po.BpParseCol;
import com.jalnovia.appframe.ext.exeframe.bp.process.AbstractProcess;
import com.jalnovia.appframe.ext.exeframe.bp.service.interfaces.IBpSV;
import com.jalnovia.appframe.ext.exeframe.bp.util.BpFtpUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FtpProcess extends AbstractProcess {

	private static transient Log log = LogFactory.getLog(FtpProcess.class);

	//扫描间隔时间 秒
	private static int SCAN_BP_FILE_INTERVAL_SECONDS = 20;

	//FTP 固定线程池
	private static ExecutorService POOL = null;

	//存放正在处理中的文件ID
	public static Map CURRENT = new ConcurrentHashMap();

	static {
		//设置扫描间隔时间,单位秒
		String str = System.getProperty("exeframe.bp.scan_bp_file_interval_seconds");
		// Only an all-digit value above 5 replaces the default of 20; a blank or non-numeric
		// value, including one with a minus sign, is ignored without a log line.
		if (!StringUtils.isBlank(str) && StringUtils.isNumeric(str)) {
			int seconds = Integer.parseInt(str);
			if (seconds > 5) {
				SCAN_BP_FILE_INTERVAL_SECONDS = seconds;
			}
			else {
				log.error("扫描间隔时间(scan_bp_file_interval_seconds)为:" + seconds + ",不符合至少大于5秒的要求,不进行设置");
			}
		}

		log.error("扫描间隔时间(scan_bp_file_interval_seconds)为:" + SCAN_BP_FILE_INTERVAL_SECONDS);

		//设置固定线程池数量
		int ftp_fixed_thread_num = Integer.getInteger("exeframe.bp.ftp_fixed_thread_num", 20);

		// The pool size comes from the system property read as an Integer, with a default of 20;
		// Executors rejects a size below 1 with IllegalArgumentException, which fails class
		// initialization.
		POOL = Executors.newFixedThreadPool(ftp_fixed_thread_num);
		log.error("ftp固定线程池(ftp_fixed_thread_num)为:" + ftp_fixed_thread_num);
	}



	/**
	 * 读取FTP上传过来的全部行的数据，根据行分隔符
	 * @param objBOBpFileFormatBean
	 * @param is
	 * @return 全部行的数据
	 * @throws Exception
	 */
	private static List readLineFromStream(BOBpFileFormatBean objBOBpFileFormatBean, InputStream is)
			throws Exception {
		List list = new ArrayList();
		// Only these four spellings are accepted, in any case, and the value is not used for
		// splitting, because readLine breaks on \r, \n or \r\n anyway.
		if (!objBOBpFileFormatBean.getRowSplit().equalsIgnoreCase("\\r")
				&& !objBOBpFileFormatBean.getRowSplit().equalsIgnoreCase("\\n")
				&& !objBOBpFileFormatBean.getRowSplit().equalsIgnoreCase("\\r\\n")
				&& !objBOBpFileFormatBean.getRowSplit().equalsIgnoreCase("<CR>")) {
			throw new Exception("目前仅仅支持 \\r \\n  \\r\\n  <CR> 换行符号");
		}
		// Decodes with the platform default charset, not with the encoding set on the FTP helper.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String tmp = null;
		while ((tmp = reader.readLine()) != null) {
			// Blank lines are dropped here, so they never count toward the init, success or error
			// totals.
			if (!StringUtils.isBlank(tmp)) {
				list.add(tmp);
			}
		}
		return list;
	}

	/**
	 * 解析行中的数据.
	 * @param objBOBpFileFormatBean
	 * @param objBOBpFileColBean
	 * @param list 全部行的数据
	 * @param successList 成功行数据
	 * @param errorList 失败行数据
	 * @return
	 */
	private static Map[] parseLine(BOBpFileFormatBean objBOBpFileFormatBean,
			BOBpFileColBean[] objBOBpFileColBean, List list, List successList,
			List errorList) {
		List rtn = new ArrayList();
		Iterator iter = list.iterator();

		//按行解析
		while (iter.hasNext()) {
			String item = (String) iter.next();
			try {
				//去掉头尾的空白
				item = item.trim();

				/*
				 StringUtils.split -- split方法使用 分隔符(colSplit) 进行分割。
				 如果可能出现如下数据： A|B|C||D||F|C
				 则split处理时，是无法处理  || 中间没有内容的，为了方便处理，预处理  字符替换为   |  | 之间带一个空格即 |空格|
				 */
				for(int i=0; i<2; i++){
					// One replace pass fills only every other gap in a run, so two passes are
					// needed: with colSplit "|", "A|||B" becomes "A| ||B" and then "A| | |B",
					// which splits into 4 columns.
					if(item.indexOf(objBOBpFileFormatBean.getColSplit()+objBOBpFileFormatBean.getColSplit())!=-1) {
						item = StringUtils.replace(item, objBOBpFileFormatBean.getColSplit()+objBOBpFileFormatBean.getColSplit(),
							objBOBpFileFormatBean.getColSplit()+" "+objBOBpFileFormatBean.getColSplit());
					}
				}
				// Pads an empty last column: "A|B|" becomes "A|B| |" and splits into A, B and a
				// blank; the next check does the same for a leading separator.
				if (item.endsWith(objBOBpFileFormatBean.getColSplit()))
					item = item + " " + objBOBpFileFormatBean.getColSplit();
				if (item.startsWith(objBOBpFileFormatBean.getColSplit()))
					item = " " + item;

				//按列分开
				String[] cols = StringUtils.split(item, objBOBpFileFormatBean.getColSplit());

				if (cols.length != objBOBpFileFormatBean.getColCount())
					throw new Exception("行数据:"+ item + ",不符合列的数量定义:"+ objBOBpFileFormatBean.getColCount() +",此行数据不处理");

				Map map = new HashMap();
				// Indexes cols by definition position, so more definitions than columns throws
				// ArrayIndexOutOfBoundsException, and the catch below records the line as an error
				// row.
				for (int i = 0; i < objBOBpFileColBean.length; i++) {
					// trim turns the padding space back into an empty value; the length limit
					// rejects 4000 characters or more.
					String value = cols[i].trim();
					if(value.length()>=4000){
						throw new Exception("列数据:"+ value + ",长度大于4000个字符,此行数据不处理");
					}
					// Columns are keyed by Long colId, and the key column's value is also kept
					// under the String "__KEY"; with several key columns the last one wins.
					map.put(new Long(objBOBpFileColBean[i].getColId()), value);
					if (objBOBpFileColBean[i].getIsKey().equalsIgnoreCase("Y"))
						map.put("__KEY", value);
				}

				String keyValue = (String) map.get("__KEY");
				//无关键数据值的行不要
				if (StringUtils.isBlank(keyValue))
					throw new Exception("行数据中对应的关键列的数据为空,此行忽略");
				rtn.add(map);
				// Both lists receive the trimmed and padded text, so the .his and .err uploads can
				// differ from the original lines.
				successList.add(item);
			}
			catch (Throwable ex) {
				errorList.add(item);
				log.error("解析单行数据错误,此数据忽略", ex);
			}
		}
		return (Map[]) rtn.toArray(new Map[0]);
	}

	/**
	 * 处理单个文件
	 * @param objBOBpFileBean
	 * @throws Exception
	 */
	protected static void processSingleFile(BOBpFileBean objBOBpFileBean) throws Exception {
		IBpSV objIBpSV = (IBpSV) ServiceFactory.getService(IBpSV.class);
		Timestamp startTimestamp = null;
		BpFtpUtil objBpFtpUtil = null;
		long start = System.currentTimeMillis();

		try {
			log.error("处理文件,原始文件名:" + objBOBpFileBean.getOriginalFileName() + ",导入文件名:" + objBOBpFileBean.getFileName());
			// startTimestamp is taken before any other call, so the catch can still record it; if
			// this call itself fails, the start date is saved as null.
			startTimestamp = objIBpSV.getSysDate();
			//获得ftp bean
			BOBpFtpBean objBOBpFtpBean = objIBpSV.getBpFtpByFileId(objBOBpFileBean.getFileId());

			// objBpFtpUtil is set before any remote read, so the catch can move the file to the
			// err directory and the finally can close it; if the FTP bean lookup fails, it stays
			// null and neither happens.
			objBpFtpUtil = new BpFtpUtil(objBOBpFtpBean);
			objBpFtpUtil.setEncoding("UTF-8");

			//获得BpFileFormatBean
			BOBpFileFormatBean objBOBpFileFormatBean =
					objIBpSV.getBpFileFormatByTemplateCode(objBOBpFileBean.getTemplateCode());

			//获得FTP文件的流的数据，并解析文件存放到List
			List initList = readLineFromStream(objBOBpFileFormatBean,
					objBpFtpUtil.readRemote(objBOBpFileBean.getFileName()));
			// Runs only after readLineFromStream has read the remote stream to its end.
			objBpFtpUtil.completePendingCommand();

			Map[] success = null;
			List successList = new ArrayList();
			List errorList = new ArrayList();

			BOBpTemplateBean objBOBpTemplateBean =
					objIBpSV.getBpTemplateByTemplateCode(objBOBpFileBean.getTemplateCode());

			//获取class类
			Object obj = getTemplateProcessClass(objBOBpTemplateBean);
			// The class name must resolve even when the default parser is used, because
			// getTemplateProcessClass throws on a blank or unloadable name and the file is then
			// marked X.
			if (obj != null && (obj instanceof IBpParseLine)) { //定制接口
				String busiPara = objIBpSV.getBpDataBusiParaByFileId(objBOBpFileBean.getFileId());
				List line = new ArrayList();
				Iterator iter = initList.iterator();
				while (iter.hasNext()) {
					String item = (String) iter.next();
					try {
						// Rows from a custom parser skip parseLine's column count, length and
						// blank key checks.
						BpParseCol[] cols = ( (IBpParseLine) obj).parseLine(item,
								objBOBpFileFormatBean.getColSplit(), busiPara);
						Map tmp = new HashMap();
						for (int k = 0; k < cols.length; k++) {
							tmp.put(new Long(cols[k].getColId()), cols[k].getValue());
							if (cols[k].isIsKey())
								tmp.put("__KEY", cols[k].getValue());
						}
						line.add(tmp);
						successList.add(item);
					}
					catch (Throwable ex) {
						errorList.add(item);
						log.error("自定义接口解析行错误", ex);

					}
				}
				success = (Map[]) line.toArray(new Map[0]);
			}
			else {
				//获得列定义
				BOBpFileColBean[] objBOBpFileColBean =
						objIBpSV.getBpFileColByFormatId(objBOBpFileFormatBean.getFormatId());
				//解析rows
				success = parseLine(objBOBpFileFormatBean, objBOBpFileColBean,
						initList, successList, errorList);
			}

			//当天导入数量大于日限值，抛出DayLimitException
			long dayLimit = objBOBpTemplateBean.getDayLimit();
			// A limit of 0 or less disables the check. Example: limit 1000, 900 already imported
			// today and 150 good rows gives 1050 > 1000, so nothing is saved and the file goes to
			// X.
			if (dayLimit > 0) {
				long count = successList.size()
						+ objIBpSV.getCurrentDayAlreadyImportDbCount(objBOBpFileBean.getTemplateCode());
				if (count > dayLimit) {
					throw new DayLimitException(objBOBpFileBean.getTemplateCode(),
							objBOBpFileBean.getFileId(), successList.size(), dayLimit);
				}
			}

			//flow status = F
			objBOBpFileBean.setState("F");
			// State F and the totals are set on the bean before it is passed to saveBpData.
			objBOBpFileBean.setFileInitSum(initList.size());
			objBOBpFileBean.setFileSuccessSum(successList.size());
			objBOBpFileBean.setFileErrorSum(errorList.size());
			objBOBpFileBean.setStartDate(startTimestamp);
			objBOBpFileBean.setEndDate(objIBpSV.getSysDate());
			objBOBpFileBean.setUpdateDate(objIBpSV.getSysDate());

			//保存解析内容到数据库
			objIBpSV.saveBpData(objBOBpFileBean, success);

			if (errorList.isEmpty()) {
				//如果错误解析不存在
				objBpFtpUtil.moveFileToRemoteHisDir(objBOBpFileBean.getFileName());
			}
			else {
				//如果存在失败的解析
				//保存解析失败的文件到FTP err目录
				String split = objBOBpFileFormatBean.getRowSplit();
				// "<CR>" is turned into "\r\n"; the escaped names "\r" and "\n" become the matching
				// line break characters.
				if (split.equalsIgnoreCase("<CR>"))
					split = "\r\n";
				else
					split = split.replaceAll("(?i)\\\\r", "\r").replaceAll("(?i)\\\\n", "\n");

				// The lines are joined with no trailing break and encoded with the platform
				// default charset.
				ByteArrayInputStream errorInput = new ByteArrayInputStream(
						StringUtils.join(errorList.iterator(), split).getBytes());
				objBpFtpUtil.upload(objBOBpFtpBean.getRemotePathErr()
						+ "/" +objBOBpFileBean.getFileName()+".err", errorInput);

				//把解析成功的文件保存到his目录
				ByteArrayInputStream successInput = new ByteArrayInputStream(
						StringUtils.join(successList.iterator(), split).getBytes());
				objBpFtpUtil.upload(objBOBpFtpBean.getRemotePathHis()
						+ "/" +objBOBpFileBean.getFileName()+".his", successInput);

				//并且把解析完的文件或者流移动到FTP his目录下
				objBpFtpUtil.moveFileToRemoteHisDir(objBOBpFileBean.getFileName());
			}
			System.out.println( "文件:"+ objBOBpFileBean.getFileName() + ",入库成功,"
							+ "原始数量:" + objBOBpFileBean.getFileInitSum() + ",成功数量:" + objBOBpFileBean.getFileSuccessSum()
							+ ",失败数量:" + objBOBpFileBean.getFileErrorSum());

			//导入成功后进行状态通知
			statusNotify(objBOBpFileBean.getTemplateCode(), objBOBpFileBean.getFileId());
		}
		catch (Exception ex) {
			// Catches only Exception; an Error thrown in the try goes past this block to
			// FtpThread, after the finally has run.
			log.error("处理ftp数据错误,文件ID:"+objBOBpFileBean.getFileId()
					+ ",文件名称:"+ objBOBpFileBean.getFileName(), ex);
			//flow status = X
			objBOBpFileBean.setState("X");
			objBOBpFileBean.setStartDate(startTimestamp);
			objBOBpFileBean.setEndDate(objIBpSV.getSysDate());
			objBOBpFileBean.setUpdateDate(objIBpSV.getSysDate());

			objIBpSV.saveBpFile(objBOBpFileBean);

			//处理失败后进行状态通知
			if (ex instanceof DayLimitException) {
				DayLimitException objDayLimitException = (DayLimitException) ex;
				statusNotifyByDayLimit(objDayLimitException.getTemplateCode(),
						objDayLimitException.getFileId(),
						objDayLimitException.getSuccessSize(),
						objDayLimitException.getDayLimit());
			}
			else {
				statusNotify(objBOBpFileBean.getTemplateCode(), objBOBpFileBean.getFileId());
			}
			// The source file is renamed with a ".err" suffix only if the FTP helper was created.
			if (objBpFtpUtil != null)
				objBpFtpUtil.moveFileToRemoteErrDir(objBOBpFileBean.getFileName(), objBOBpFileBean.getFileName()+".err");
		}
		finally {
			if (objBpFtpUtil != null)
				objBpFtpUtil.close();
			//统计
			if (objBOBpFileBean != null
					&& !StringUtils.isBlank(objBOBpFileBean.getOriginalFileName())
					&& !StringUtils.isBlank(objBOBpFileBean.getFileName()))
				log.error( "处理原始文件名:" + objBOBpFileBean.getOriginalFileName()
								+ ",导入文件名:" + objBOBpFileBean.getFileName()
								+ ",耗时:" + (System.currentTimeMillis()-start));
		}
	}

	/**
	 * 循环扫描待处理的FTP文件,交给线程池处理
	 * @throws Exception
	 */
	public static void process() throws Exception {
		process(null);
	}

	/**
	 * Like process(), but scans only the files of templateCode (all templates when it is null).
	 */
	public static void process(String templateCode) throws Exception {
		// Never returns; each pass runs one scan and then sleeps, and any Throwable is logged so
		// the loop goes on.
		while (true) {
			long workTime = 0;
			try {
				long start = System.currentTimeMillis();
				IBpSV objIBpSV = (IBpSV) ServiceFactory.getService(IBpSV.class);
				// A null templateCode scans the files of every template.
				BOBpFileBean[] objBOBpFileBean = templateCode == null ? objIBpSV.queryAllUnProcessedBpFile()
						: objIBpSV.queryUnProcessedBpFile(templateCode);
				if (objBOBpFileBean != null && objBOBpFileBean.length > 0) {
					for (int i = 0; i < objBOBpFileBean.length; i++) {
						Long key = new Long(objBOBpFileBean[i].getFileId());
						// Only this loop adds IDs and FtpThread removes them when it finishes, so
						// a file returned again while queued or running is not submitted twice.
						if (!CURRENT.containsKey(key)) {
							CURRENT.put(key, key);
							POOL.execute(new FtpThread(objBOBpFileBean[i]));
						}
						else {
							if (log.isDebugEnabled())
								log.debug("文件ID:" + key.longValue() + ",还在处理中,本次不处理");
						}
					}
				}
				else {
					if (log.isDebugEnabled())
						log.debug("未扫描到bp_file表中的有效数据");
				}
				workTime = System.currentTimeMillis() - start;
				if (log.isDebugEnabled())
					log.debug("查询ftp数据操作耗时:" + workTime);
			}
			catch (Throwable ex) {
				log.error("查询ftp数据操作出错", ex);
			}
			finally {
				//扣除本次扫描的耗时,使每轮扫描的周期为SCAN_BP_FILE_INTERVAL_SECONDS
				long leftTime = SCAN_BP_FILE_INTERVAL_SECONDS * 1000 - workTime;
				if (leftTime > 0) {
					try {
						// An interrupt is only logged; the loop continues with the next scan.
						Thread.currentThread().sleep(leftTime);
					}
					catch (InterruptedException ex1) {
						log.error("休眠出现错误", ex1);
					}
				}
			}
		}
	}

	/**
	 * 利用类名获得对应的类的新实例
	 * @param objBOBpTemplateBean
	 */
	private static Object getTemplateProcessClass(BOBpTemplateBean objBOBpTemplateBean)
			throws Exception {
		Class processClass = null;
		if (StringUtils.isBlank(objBOBpTemplateBean.getProcessClassname())) {
			throw new Exception("批量管控系统模板:"+ objBOBpTemplateBean.getTemplateCode() + ",配置的process_classname为空");
		}
		try {
			String processName =objBOBpTemplateBean.getProcessClassname();
			processName=processName.trim();
			//如果处理类中存在;号，是多个类的情况，取第一个
			if(processName.contains(";")){
				String processNames[] = processName.split(";");
				processName = processNames[0];
			}
			processClass = Class.forName(processName);
		}
		catch (Throwable ex) {
			throw new Exception("批量管控系统模板:"+ objBOBpTemplateBean.getTemplateCode()
					+ ",配置的process_classname:" + objBOBpTemplateBean.getProcessClassname() +",获得类异常", ex);
		}
		if (processClass == null) {
			throw new Exception("批量管控系统模板:" + objBOBpTemplateBean.getTemplateCode()
					+",配置的process_classname:"+ objBOBpTemplateBean.getProcessClassname() +",获得为空");
		}
		// The class needs an accessible no-argument constructor; a new instance is built for each
		// file.
		return processClass.newInstance();
	}
}
