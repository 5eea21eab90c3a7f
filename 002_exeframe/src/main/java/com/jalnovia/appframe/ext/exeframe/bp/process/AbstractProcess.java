/*
 * Static helpers that build a status message about a batch file or its data, store it through
 * IBpSV.insertBpStatus, and then pass it to an IBpNotify class named in the template's
 * processClassname. Each method gets IBpSV from ServiceFactory, looks up the template by code,
 * formats the stored update time as yyyyMMddHHmmss, writes the status row and only then loads the
 * callback by reflection. File-level messages use the first ';'-separated class name, and
 * data-level messages use the second one when it exists. Every method catches Throwable and only
 * logs it, so callers never see a failure.
 */
package com.jalnovia.appframe.ext.exeframe.bp.process;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplateBean;
import com.jalnovia.appframe.ext.exeframe.bp.interfaces.IBpNotify;
import com.jalnovia.appframe.ext.exeframe.bp.service.interfaces.IBpSV;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 批量处理框架: 模板实例状态通知抽象类
 */
public abstract class AbstractProcess {

	private static transient Log log = LogFactory.getLog(AbstractProcess.class);
	
	
	/**
	 * No state is kept, so the static methods need no instance.
	 */
	public AbstractProcess() {
		
	}
	
	/**
	 * 发送文件入库的状态通知,通过模板配置的回调实现类发送。
	 * @param templateCode
	 * @param fileId
	 */
	public static void statusNotify(String templateCode,long fileId){
		try {			
			IBpSV objIBpSV = (IBpSV) ServiceFactory.getService(IBpSV.class);			
			BOBpTemplateBean objBOBpTemplateBean = objIBpSV.getBpTemplateByTemplateCode(templateCode);			
			// If no file row is found, nothing is stored or sent; a null template only fails
			// later, while the message is being built, and is logged by the catch.
			BOBpFileBean objBOBpFileBean = objIBpSV.getBpFileById(fileId);	
			
			
			if(null != objBOBpFileBean){
				//文件状态: F 入库完成, X 入库失败
				if(objBOBpFileBean.getState().equalsIgnoreCase("F")){	
					// A new formatter is made on each call; the result is 14 digits with no
					// separators: four-digit year, month, day, 24-hour hour, minute and second.
					DateFormat dateformat =new SimpleDateFormat("yyyyMMddHHmmss"); 
					String date = dateformat.format(objBOBpFileBean.getUpdateDate());
					String message = null;
					
					//1:如果存在错误信息
					if(objBOBpFileBean.getFileErrorSum() != 0){					
						message = "您提交的编号为" + fileId + ",原始文件名为\"" + 
						objBOBpFileBean.getOriginalFileName() + "\",\"" + objBOBpTemplateBean.getTemplateName() + "\"业务,已于" + date+ "完成入库,原始数量" + objBOBpFileBean.getFileInitSum() + "条,入库" + objBOBpFileBean.getFileSuccessSum() + "条,失败" + objBOBpFileBean.getFileErrorSum() + "条,请查阅";
					}
					else{
						message = "您提交的编号为" + fileId + ",原始文件名为\"" + 
						objBOBpFileBean.getOriginalFileName() + "\",\"" + objBOBpTemplateBean.getTemplateName() + "\"业务,已于" + date+ "完成入库,原始数量" + objBOBpFileBean.getFileInitSum() + "条,入库" + objBOBpFileBean.getFileSuccessSum() + "条,请查阅";
					}
					
					// A data id of 0 marks a file-level row. It is written before the callback
					// class loads, so a bad class name still leaves the row stored.
					objIBpSV.insertBpStatus(objBOBpFileBean.getFileId(), 0, "文件入库", message,
							objBOBpFileBean.getOpId(), objBOBpFileBean.getOrgId());
					
					
					if(!StringUtils.isBlank(objBOBpTemplateBean.getProcessClassname())){
						
					    String processName = objBOBpTemplateBean.getProcessClassname().trim();
					    //多个实现类时取第一个
						if(processName.contains(";")){
						    String []processNames = processName.split(";");
						    processName = processNames[0];
						}
						
						//发送状态通知：反射
						Class clazz = Class.forName(processName);
						// A configured class that is not an IBpNotify throws ClassCastException
						// here, which is logged. Class.newInstance needs an accessible no-argument
						// constructor.
						IBpNotify objIBpNotify = (IBpNotify) clazz.newInstance();
						objIBpNotify.statusNotify(objBOBpFileBean.getStatusNotify(), message);
					}								
				}
				//入库失败
				else if(objBOBpFileBean.getState().equalsIgnoreCase("X")){
					String message = "您提交的编号为" + fileId + ",原始文件名为\"" + 
					objBOBpFileBean.getOriginalFileName() + "\",\"" + objBOBpTemplateBean.getTemplateName() + "\"业务,入库失败";
					
					objIBpSV.insertBpStatus(objBOBpFileBean.getFileId(), 0, "文件入库", message,
							objBOBpFileBean.getOpId(), objBOBpFileBean.getOrgId());
					
					
					if(!StringUtils.isBlank(objBOBpTemplateBean.getProcessClassname())){
					    
						String processName = objBOBpTemplateBean.getProcessClassname().trim();
						//多个实现类时取第一个
						if(processName.contains(";")){
						    String []processNames = processName.split(";");
						    processName = processNames[0];
						}
						
						//发送状态通知：反射
						Class clazz = Class.forName(processName);
						
						Object obj = clazz.newInstance();
						// Here a class that is not an IBpNotify is skipped without a log; the next
						// line creates a second instance, which receives the call.
						if(obj instanceof IBpNotify){
							IBpNotify objIBpNotify = (IBpNotify) clazz.newInstance();
							objIBpNotify.statusNotify(objBOBpFileBean.getStatusNotify(), message);
						}
					}								
				}
				else{
					// Any other state is thrown and then only logged by the catch below.
					throw new Exception("无法识别的bp_file状态,file_id=" +fileId +",state=" + objBOBpFileBean.getState());
				}
			}						
		} catch (Throwable ex) {		 				 			
		 	log.error("发送状态通知异常",ex);
		 } 
	}
	
	/**
	 * 达到每日最大限额数量,文件无法入库时发送状态通知。
	 * @param templateCode
	 * @param fileId
	 * @param successSize
	 * @param dayLimit
	 */
	public static void statusNotifyByDayLimit(String templateCode,long fileId,long successSize,long dayLimit){
		try {			
			IBpSV objIBpSV = (IBpSV) ServiceFactory.getService(IBpSV.class);			
			BOBpTemplateBean objBOBpTemplateBean = objIBpSV.getBpTemplateByTemplateCode(templateCode);			
			// The file bean is not null-checked here, so a missing file fails at the next lines,
			// is logged, and stores no row.
			BOBpFileBean objBOBpFileBean = objIBpSV.getBpFileById(fileId);	

			DateFormat dateformat =new SimpleDateFormat("yyyyMMddHHmmss"); 
			String date = dateformat.format(objBOBpFileBean.getUpdateDate());
			// successSize is shown as the original count and dayLimit as the limit; e.g. 500 and
			// 300 give "原始数量500,达到每日的最大限额数量300".
			String message = "您提交的编号为" + objBOBpFileBean.getFileId() + ",原始文件名为\"" + 
			objBOBpFileBean.getOriginalFileName() + "\",已于" + date+ "完成,原始数量" + successSize + ",达到每日的最大限额数量" + dayLimit + ",文件无法入库,请查阅";
			objIBpSV.insertBpStatus(objBOBpFileBean.getFileId(), 0, "文件入库", message,
					objBOBpFileBean.getOpId(), objBOBpFileBean.getOrgId());								
			
			if(!StringUtils.isBlank(objBOBpTemplateBean.getProcessClassname())){
				
			    String processName = objBOBpTemplateBean.getProcessClassname().trim();
			    //取第一个实现类
			    if(processName.contains(";")){
				    String []processNames = processName.split(";");
				    processName = processNames[0];
			    }
							
				Class clazz = Class.forName(processName);
				//强转
				IBpNotify objIBpNotify = (IBpNotify) clazz.newInstance();
				objIBpNotify.statusNotify(objBOBpFileBean.getStatusNotify(), message);				
			}	
					 
		} catch (Throwable ex) {		 				 			
		 	log.error("发送状态通知异常",ex);
		}
	}
	

	/**
	 * 发送业务处理完成的状态通知,通过模板配置的回调实现类发送。
	 * @param templateCode
	 * @param dataIds
	 */
	public static void statusNotify(String templateCode,long[] dataIds){
		try {
			
			IBpSV objIBpSV = (IBpSV) ServiceFactory.getService(IBpSV.class);
			// The template is read once for all ids; if this lookup fails, the outer catch logs it
			// and no id is handled.
			BOBpTemplateBean objBOBpTemplateBean = objIBpSV.getBpTemplateByTemplateCode(templateCode);
			
			// Each data id has its own try, so an exception for one data id does not stop later ids.
			for(int i =0;i<dataIds.length;i++){
			  try {
								
				BOBpDataBean objBOBpDataBean =  objIBpSV.getBpDataById(dataIds[i]);

				// The file bean supplies the file name and the op and org ids, while the date and
				// counts come from the data bean.
				BOBpFileBean objBOBpFileBean =  objIBpSV.getBpFileById(objBOBpDataBean.getFileId());
		 
				
				DateFormat dateformat =new SimpleDateFormat("yyyyMMddHHmmss"); 
				String date = dateformat.format(objBOBpDataBean.getUpdateDate());
				String message = "您提交的编号为" + objBOBpFileBean.getFileId() + ",原始文件名为\"" + 
				objBOBpFileBean.getOriginalFileName() + "\",\"" + objBOBpTemplateBean.getTemplateName() + "\"业务,已于" + date + "完成业务处理,总共" + objBOBpDataBean.getDataInitSum() + "条,成功" + objBOBpDataBean.getDataSuccessSum() + "条,失败" + objBOBpDataBean.getDataErrorSum() + "条,请查阅";
				
				// Unlike file-level rows, this row keeps the real data id next to the file id.
				objIBpSV.insertBpStatus(objBOBpDataBean.getFileId(), objBOBpDataBean.getDataId(),"业务处理完成", message,
						objBOBpFileBean.getOpId(), objBOBpFileBean.getOrgId());
				
				if(!StringUtils.isBlank(objBOBpTemplateBean.getProcessClassname())){
					
					//多个实现类时取第二个,只有一个时取第一个
				    String processName = objBOBpTemplateBean.getProcessClassname().trim();
				    
				    // "a.N1;a.N2" picks "a.N2", while "a.N1;" splits into one element, because
				    // String.split drops trailing empty strings, so "a.N1" is used.
				    if(processName.contains(";")){
				    	
					    String []processNames = processName.split(";");
					    if(processNames.length > 1 ){
					    	processName = processNames[1];
					    }
					    else{
					    	processName = processNames[0];
					    }
				    }
					
					Class clazz = Class.forName(processName);
					Object obj = clazz.newInstance();
					if(obj instanceof IBpNotify){
						//强转
						IBpNotify objIBpNotify = (IBpNotify) clazz.newInstance();
						// The notify target comes from the data bean, not the file bean.
						objIBpNotify.statusNotify(objBOBpDataBean.getStatusNotify(), message);
					}
				}
			  } catch (Throwable ex) {
			  	// After logging, the loop goes on with the next data id.
			  	log.error("发送状态通知异常,data_id=" + dataIds[i], ex);
			  }
			}
		} catch (Throwable ex) {		 				 			
		 	log.error("发送状态通知异常",ex);
		 } 
	}
}
