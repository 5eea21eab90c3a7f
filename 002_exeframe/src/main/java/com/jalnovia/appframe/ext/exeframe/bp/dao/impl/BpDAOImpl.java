/*
 * Data access for a file-driven batch pipeline kept in Oracle tables. saveBpData turns parsed file
 * rows into one bp_data record, one bp_data_line per row and one bp_data_col per column value.
 * Workers then pull pending lines with queryUnProcessedBpDataLine and report outcomes through
 * updateBpDataLineColSuccess or updateBpDataLineColFail. Those methods update line and column
 * states, add to the data record's counters, and once every line of a data record is accounted
 * for, mark it 'F' and move its lines and columns into monthly history tables. The remaining
 * methods are lookups and saves, either through the generated engine classes with named :params or
 * through raw JDBC on the framework session connection.
 */
package com.jalnovia.appframe.ext.exeframe.bp.dao.impl;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.util.e.K;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataBusiParaBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataBusiParaEngine;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataColBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataColEngine;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataEngine;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataLineBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpDataLineEngine;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileColBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileColEngine;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileEngine;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileFormatBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFileFormatEngine;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFtpBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFtpEngine;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpStatusBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpStatusEngine;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplateBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplateEngine;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplateRegisterBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTemplateRegisterEngine;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTimeBean;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpTimeEngine;
import com.jalnovia.appframe.ext.exeframe.bp.dao.interfaces.IBpDAO;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataBusiParaValue;
import com.jalnovia.appframe.ext.exeframe.bp.ivalues.IBOBpDataLineValue;
import com.jalnovia.appframe.ext.exeframe.bp.po.BpCol;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Instances hold no state of their own, so one instance can serve any caller; all work goes
 * through static engine methods or the current ServiceManager session.
 */
public class BpDAOImpl implements IBpDAO{
	
    /**
     * Only insertTemplateRegister writes to this log, when a process or host lookup fails.
     */
    private static transient Log log = LogFactory.getLog(BpDAOImpl.class);
	
	/**
	 * 查询当天已经导入DB 的记录数 
	 */
	public long getCurrentDayAlreadyImportDbCount(String templateCode) throws Exception{
		// Stays 0 if the query returns no row; nvl in the SQL also turns an empty sum into 0.
		long count = 0;
		Connection conn = null;
		PreparedStatement ptmt = null;
		ResultSet rs = null;
		
		try{
			conn = ServiceManager.getSession().getConnection();     
		    // A file counts if it was created today up to now, or booked for today at a time
		    // already passed; a file created yesterday and booked for today at a time not yet
		    // reached is not counted until the clock passes it.
		    ptmt = conn.prepareStatement("select nvl(sum(file_success_sum),0) from bp_file where template_code = ? and ((create_date between trunc(sysdate) and sysdate) or (booking_date between trunc(sysdate) and sysdate))");
		    ptmt.setString(1, templateCode);
		    rs = ptmt.executeQuery();
		    if(rs.next()){
		    	count = rs.getLong(1);
		    }
			
		}catch(Exception e){
			throw e;
		}finally{
			// Each close is null-guarded because the failure may come before the resource was
			// assigned; closing runs in reverse order of opening.
			if(rs!=null) rs.close();
			if(ptmt!=null) ptmt.close();
			if(conn!=null) conn.close();
		}		
		
		return count;
	}
	
	/**
	 * Concatenates para_val1 to para_val8 of every active row for the file, in para_id order, with
	 * no separator; for rows ("A", null, ...) and ("B", " ", ...) the result is "AB", and no rows
	 * gives "".
	 */
	public String getBpDataBusiParaByFileId(long fileId) throws Exception{
		StringBuilder sb=new StringBuilder();
    	sb.append("select * from bp_data_busi_para where file_id =:fileId and state='U' order by para_id asc");
    	Map map=new HashMap();
    	map.put("fileId", new Long(fileId));
    	
    	BOBpDataBusiParaBean[] obj=BOBpDataBusiParaEngine.getBeansFromSql(sb.toString(), map);
    	StringBuilder rtn = new StringBuilder();
    	for (int i=0;i<obj.length;i++){
    		String paraVal1 = obj[i].getParaVal1();
    		// isBlank treats null, empty and whitespace-only values alike, and appending "" adds
    		// nothing, so such values simply drop out of the result.
    		if (!StringUtils.isBlank(paraVal1)){
    			rtn.append(paraVal1);
    		}else{
    			rtn.append("");
    		}
    		String paraVal2 = obj[i].getParaVal2();
    		if (!StringUtils.isBlank(paraVal2)){
    			rtn.append(paraVal2);
    		}else{
    			rtn.append("");
    		}
    		String paraVal3 = obj[i].getParaVal3();
    		if (!StringUtils.isBlank(paraVal3)){
    			rtn.append(paraVal3);
    		}else{
    			rtn.append("");
    		}
    		String paraVal4 = obj[i].getParaVal4();
    		if (!StringUtils.isBlank(paraVal4)){
    			rtn.append(paraVal4);
    		}else{
    			rtn.append("");
    		}
    		String paraVal5 = obj[i].getParaVal5();
    		if (!StringUtils.isBlank(paraVal5)){
    			rtn.append(paraVal5);
    		}else{
    			rtn.append("");
    		}
    		String paraVal6 = obj[i].getParaVal6();
    		if (!StringUtils.isBlank(paraVal6)){
    			rtn.append(paraVal6);
    		}else{
    			rtn.append("");
    		}
    		String paraVal7 = obj[i].getParaVal7();
    		if (!StringUtils.isBlank(paraVal7)){
    			rtn.append(paraVal7);
    		}else{
    			rtn.append("");
    		}
    		String paraVal8 = obj[i].getParaVal8();
    		if (!StringUtils.isBlank(paraVal8)){
    			rtn.append(paraVal8);
    		}else{
    			rtn.append("");
    		}
    	}
		return rtn.toString();
    }
	
	/**
	 * Same concatenation as getBpDataBusiParaByFileId, but the file is reached through the bp_data
	 * row; once that data row is no longer 'U' (for example after completion sets it to 'F')
	 * nothing matches and "" is returned.
	 */
	public String getBpDataBusiParaByDataId(long dataId) throws Exception{
		StringBuilder sb=new StringBuilder();
    	sb.append("select a.* from bp_data_busi_para a,bp_data b where a.file_id = b.file_id and b.data_id=:dataId and a.state='U' and b.state='U' order by a.para_id asc");
    	Map map=new HashMap();
    	map.put("dataId", new Long(dataId));
    	
    	BOBpDataBusiParaBean[] obj=BOBpDataBusiParaEngine.getBeansFromSql(sb.toString(), map);
    	StringBuilder rtn = new StringBuilder();
    	for (int i=0;i<obj.length;i++){
    		String paraVal1 = obj[i].getParaVal1();
    		if (!StringUtils.isBlank(paraVal1)){
    			rtn.append(paraVal1);
    		}else{
    			rtn.append("");
    		}
    		String paraVal2 = obj[i].getParaVal2();
    		if (!StringUtils.isBlank(paraVal2)){
    			rtn.append(paraVal2);
    		}else{
    			rtn.append("");
    		}
    		String paraVal3 = obj[i].getParaVal3();
    		if (!StringUtils.isBlank(paraVal3)){
    			rtn.append(paraVal3);
    		}else{
    			rtn.append("");
    		}
    		String paraVal4 = obj[i].getParaVal4();
    		if (!StringUtils.isBlank(paraVal4)){
    			rtn.append(paraVal4);
    		}else{
    			rtn.append("");
    		}
    		String paraVal5 = obj[i].getParaVal5();
    		if (!StringUtils.isBlank(paraVal5)){
    			rtn.append(paraVal5);
    		}else{
    			rtn.append("");
    		}
    		String paraVal6 = obj[i].getParaVal6();
    		if (!StringUtils.isBlank(paraVal6)){
    			rtn.append(paraVal6);
    		}else{
    			rtn.append("");
    		}
    		String paraVal7 = obj[i].getParaVal7();
    		if (!StringUtils.isBlank(paraVal7)){
    			rtn.append(paraVal7);
    		}else{
    			rtn.append("");
    		}
    		String paraVal8 = obj[i].getParaVal8();
    		if (!StringUtils.isBlank(paraVal8)){
    			rtn.append(paraVal8);
    		}else{
    			rtn.append("");
    		}
    	}
		return rtn.toString();
    }
	
	public void insertBpStatus(long fileId,long dataId,String statusName,String statusDesc,long opId,long orgId) throws Exception{
		BOBpStatusBean objBOBpStatusBean=new BOBpStatusBean();
    	// The id comes from the engine's sequence and the create date from the engine's database
    	// time, not from the caller.
    	objBOBpStatusBean.setStatusId(BOBpStatusEngine.getNewId().longValue());
    	objBOBpStatusBean.setFileId(fileId);
    	objBOBpStatusBean.setDataId(dataId);
    	objBOBpStatusBean.setStatusName(statusName);
    	objBOBpStatusBean.setStatusDesc(statusDesc);
    	objBOBpStatusBean.setCreateDate(BOBpStatusEngine.getSysDate());
    	objBOBpStatusBean.setOpId(opId);
    	objBOBpStatusBean.setOrgId(orgId);
        BOBpStatusEngine.save(objBOBpStatusBean);
	}
	
	public BOBpFileBean getBpFileById(long fileId) throws Exception{
		return BOBpFileEngine.getBean(fileId);
	}
	
	public BOBpDataBean getBpDataById(long dataId) throws Exception{
		return BOBpDataEngine.getBean(dataId);
	}
	
	/**
	 * Records which JVM, host and address registered a template code; each environment lookup
	 * below is guarded separately, so a failing lookup leaves just that field null and the row is
	 * still saved.
	 */
	public void insertTemplateRegister(String templateCode, String registerVars) throws Exception{
		String processId = null;
		try{
			// Any Throwable is caught here, not only exceptions, so even an error from the
			// management bean cannot stop the registration.
			processId = ManagementFactory.getRuntimeMXBean().getName();
		}catch(Throwable ex){
			
			log.error("插入模板注册时获得进程ID出错", ex);
		}
		
		String hostname = null;
		try{
			hostname = InetAddress.getLocalHost().getCanonicalHostName();
		}catch(Throwable ex){
			log.error("插入模板注册时获得主机名出错", ex);
		}		
		
		String ip = null;
		try{
			ip = InetAddress.getLocalHost().getHostAddress();
		}catch(Throwable ex){
			log.error("插入模板注册时获得主机名出错", ex);
		}		
		
		BOBpTemplateRegisterBean objBOBpTemplateRegisterBean = new BOBpTemplateRegisterBean();
		objBOBpTemplateRegisterBean.setRegisterId(BOBpTemplateRegisterEngine.getNewId().longValue());
		objBOBpTemplateRegisterBean.setTemplateCode(templateCode);
		objBOBpTemplateRegisterBean.setRegisterVars(registerVars);
		objBOBpTemplateRegisterBean.setRegisterProcessId(processId);
		objBOBpTemplateRegisterBean.setRegisterHostname(hostname);
		objBOBpTemplateRegisterBean.setRegisterIp(ip);
		objBOBpTemplateRegisterBean.setRegisterDate(BOBpTemplateRegisterEngine.getSysDate());
		// New registrations always start in state 'U'.
		objBOBpTemplateRegisterBean.setState("U");
		BOBpTemplateRegisterEngine.save(objBOBpTemplateRegisterBean);
		
	}
	
	/**
	 * Follows template to time group to time through the time_group_id and time_id joins; all
	 * three rows must be in state 'U', and the result may be empty or hold several times.
	 */
	public BOBpTimeBean[] getBpTimeByTemplateCode(String templateCode) throws Exception{
		StringBuilder sb = new StringBuilder();
		sb.append("select c.* from bp_template a, bp_time_group b, bp_time c where a.time_group_id = b.time_group_id and b.time_id = c.time_id and a.template_code=:templateCode and a.state='U' and b.state='U' and c.state='U' ");
		Map map = new HashMap();
		map.put("templateCode", templateCode);
		return BOBpTimeEngine.getBeansFromSql(sb.toString(), map);
	}
	
	/**
	 * Marks the given lines and their columns 'F', adds to each data record's success counter,
	 * then finishes every data record whose counters now cover all its lines, returning the ids of
	 * those finished records. All statements share one connection and the method issues no commit
	 * or rollback itself.
	 */
	public long[] updateBpDataLineColSuccess(BOBpDataLineBean[] item) throws Exception{
		
		List rtn = new ArrayList();
		
		Connection conn = null;
		PreparedStatement ptmt = null;
		ResultSet rs = null;
		
		try{
		
			conn = ServiceManager.getSession().getConnection();
			// Columns are updated before lines, both matched by data_line_id, one batch entry per
			// item.
			ptmt = conn.prepareStatement("update bp_data_col set state='F',update_date=sysdate where data_line_id=?");
			for (int i=0;i<item.length;i++){
				ptmt.setLong(1, item[i].getDataLineId());
				ptmt.addBatch();
			}
			ptmt.executeBatch();
			ptmt.close();
			// Nulling after close stops the finally block from closing a statement twice if the
			// next prepareStatement throws.
			ptmt = null;
			
			ptmt = conn.prepareStatement("update bp_data_line set state='F',update_date=sysdate where data_line_id=?");
			for (int i=0;i<item.length;i++){
				ptmt.setLong(1, item[i].getDataLineId());
				ptmt.addBatch();
			}
			ptmt.executeBatch();
			ptmt.close();
			ptmt = null;
			
			//data_success_sum + 1
			Map distinct = new HashMap();
			for (int i=0;i<item.length;i++){
				//按dataId去重
				String key = String.valueOf(item[i].getDataId());
				if (distinct.containsKey(key)){
					Long num = (Long)distinct.get(key);
					num = new Long(num.longValue() + 1);
					distinct.put(key, num);
				}else{
					distinct.put(key, new Long(1));
				}				
			}
			
			ptmt = conn.prepareStatement("update bp_data set data_success_sum=data_success_sum+?,update_date=sysdate where data_id=?");
			Set keys = distinct.keySet();
			for( Iterator iter = keys.iterator(); iter.hasNext();){
				String dataId = (String)iter.next();
				ptmt.setLong(1, ((Long)distinct.get(dataId)).longValue());
				ptmt.setLong(2, Long.parseLong(dataId));
				
				ptmt.addBatch();
			}
			ptmt.executeBatch();
			
			ptmt.close();
			ptmt = null;
			
			//判断是否成为处理完(成功或失败)的DataId
			//update 对应的bp_data 状态为F
			//将DataLine中对应dataid的数据移动到历史表中，删除原有的数据
			//将Col中对应dataid的数据移动到历史表中，删除原有的数据
			ptmt = conn.prepareStatement("select count(0) from bp_data where data_id = ? and data_init_sum = data_success_sum+data_error_sum");
			Set dataKeys = distinct.keySet();
			for( Iterator iter = dataKeys.iterator(); iter.hasNext();){
				String dataId = (String)iter.next();
				ptmt.setLong(1, Long.parseLong(dataId));
				rs = ptmt.executeQuery();
				// The -1 start means a missing row is treated like an incomplete record and
				// skipped.
				long count = -1;
				if(rs.next()){ count = rs.getLong(1); }
				rs.close();
				rs = null;
				
				if (count==1){
					
					//记录已处理完的dataId
					rtn.add(new Long(Long.parseLong(dataId)));
					
					// The yyyyMM suffix (year then month, six digits) picks the history table for
					// the current database month; that table must already exist or the insert
					// throws and the exception propagates.
					DateFormat dateformat = new SimpleDateFormat("yyyyMM");
					String yyyymm = dateformat.format(BOBpDataEngine.getSysDate());
					
					PreparedStatement ptmt2 = null;
					try{
						//update 对应的bp_data 状态为F
						ptmt2 = conn.prepareStatement("update bp_data set state='F', update_date=sysdate where data_id = ?");
						ptmt2.setLong(1, Long.parseLong(dataId));
						ptmt2.execute();
					}finally{
						if (ptmt2!=null){ ptmt2.close(); }
					}
	
					PreparedStatement ptmt3 = null;
					try{
						//插入对应的历史表中
						ptmt3 = conn.prepareStatement("insert into bp_data_line_his_" + yyyymm + " select * from bp_data_line where data_id = ?");
						ptmt3.setLong(1, Long.parseLong(dataId));
						ptmt3.execute();
					}finally{
						if (ptmt3!=null){ ptmt3.close(); }
					}
					
					PreparedStatement ptmt4 = null;
					try{
						//删除DataLine中对应dataid的数据
						ptmt4 = conn.prepareStatement("delete from bp_data_line where data_id = ?");
						ptmt4.setLong(1, Long.parseLong(dataId));
						ptmt4.execute();
					}finally{
						if (ptmt4!=null){ ptmt4.close(); }
					}
					
	
					PreparedStatement ptmt5 = null;
					try{
						//插入对应的历史表中
						ptmt5 = conn.prepareStatement("insert into bp_data_col_his_" + yyyymm + " select * from bp_data_col where data_id = ?");
						ptmt5.setLong(1, Long.parseLong(dataId));
						ptmt5.execute();
					}finally{
						if (ptmt5!=null){ ptmt5.close(); }
					}
					
					
					PreparedStatement ptmt6 = null;
					try{
						//删除对应的数据
						ptmt6 = conn.prepareStatement("delete from bp_data_col where data_id = ?");
						ptmt6.setLong(1, Long.parseLong(dataId));
						ptmt6.execute();
					}finally{
						if (ptmt6!=null){ ptmt6.close(); }
					}				
					
				}
				
			}
			// The check statement stays open for the whole loop; each inner statement is closed in
			// its own finally block.
			ptmt.close();
			ptmt = null;
			
		}catch(Exception e){
			throw e;
		}finally{
			if(rs!=null) rs.close();
			if(ptmt!=null) ptmt.close();
			if(conn!=null) conn.close();
		}
		
		// Copies the finished ids into a long array; when no record finished, the array is empty.
		long[] dataIds = new long[rtn.size()];
		int i=0;
		for( Iterator iter = rtn.iterator(); iter.hasNext();){
			Long val = (Long)iter.next();
			dataIds[i] = val.longValue();
			i++;
		}
		
		return dataIds;
	}
	
	/**
	 * Mirror of updateBpDataLineColSuccess for failed lines: lines and columns get state 'X', msg
	 * is stored in each line's remarks and data_error_sum is increased instead of
	 * data_success_sum. Completion, history moves and the return value work the same way.
	 */
	public long[] updateBpDataLineColFail(BOBpDataLineBean[] item, String msg) throws Exception{
		
		List rtn = new ArrayList();
		
		Connection conn = null;
		PreparedStatement ptmt = null;
		ResultSet rs = null;
		
		try{
		
			conn = ServiceManager.getSession().getConnection();
			ptmt = conn.prepareStatement("update bp_data_col set state='X',update_date=sysdate where data_line_id=?");
			for (int i=0;i<item.length;i++){
				ptmt.setLong(1, item[i].getDataLineId());
				ptmt.addBatch();
			}
			ptmt.executeBatch();
			ptmt.close();
			ptmt = null;
			
			// The same msg is written to every line in the batch.
			ptmt = conn.prepareStatement("update bp_data_line set state='X',update_date=sysdate,remarks=? where data_line_id=?");
			for (int i=0;i<item.length;i++){
				ptmt.setString(1, msg);
				ptmt.setLong(2, item[i].getDataLineId());
				ptmt.addBatch();
			}
			ptmt.executeBatch();
			ptmt.close();
			ptmt = null;
			
			//data_error_sum + 1
			//按dataId去重
			Map distinct = new HashMap();
			// Counts failed lines per dataId; three failed lines of record 5 add 3 to its
			// data_error_sum in one update.
			for (int i=0;i<item.length;i++){
				//按dataId去重
				String key = String.valueOf(item[i].getDataId());
				if (distinct.containsKey(key)){
					Long num = (Long)distinct.get(key);
					num = new Long(num.longValue() + 1);
					distinct.put(key, num);
				}else{
					distinct.put(key, new Long(1));
				}				
			}
			
			ptmt = conn.prepareStatement("update bp_data set data_error_sum=data_error_sum+?,update_date=sysdate where data_id=?");
			Set keys = distinct.keySet();
			for( Iterator iter = keys.iterator(); iter.hasNext();){
				String dataId = (String)iter.next();
				ptmt.setLong(1, ((Long)distinct.get(dataId)).longValue());
				ptmt.setLong(2, Long.parseLong(dataId));
				
				ptmt.addBatch();
			}
			ptmt.executeBatch();
			
			ptmt.close();
			ptmt = null;
			
			//判断是否成为处理完(成功或失败)的DataId
			//update 对应的bp_data 状态为F
			//将DataLine中对应dataid的数据移动到历史表中，删除原有的数据
			//将Col中对应dataid的数据移动到历史表中，删除原有的数据
			ptmt = conn.prepareStatement("select count(0) from bp_data where data_id = ? and data_init_sum = data_success_sum+data_error_sum");
			Set dataKeys = distinct.keySet();
			for( Iterator iter = dataKeys.iterator(); iter.hasNext();){
				String dataId = (String)iter.next();
				ptmt.setLong(1, Long.parseLong(dataId));
				rs = ptmt.executeQuery();
				long count = -1;
				if(rs.next()){ count = rs.getLong(1); }
				rs.close();
				rs = null;
				
				if (count==1){
					
					//记录已处理完的dataId
					rtn.add(new Long(Long.parseLong(dataId)));
					
					DateFormat dateformat = new SimpleDateFormat("yyyyMM");
					String yyyymm = dateformat.format(BOBpDataEngine.getSysDate());
					
					PreparedStatement ptmt2 = null;
					try{
						//update 对应的bp_data 状态为F
						ptmt2 = conn.prepareStatement("update bp_data set state='F', update_date=sysdate where data_id = ?");
						ptmt2.setLong(1, Long.parseLong(dataId));
						ptmt2.execute();
					}finally{
						if (ptmt2!=null){ ptmt2.close(); }
					}
	
					PreparedStatement ptmt3 = null;
					try{
						//插入对应的历史表中
						ptmt3 = conn.prepareStatement("insert into bp_data_line_his_" + yyyymm + " select * from bp_data_line where data_id = ?");
						ptmt3.setLong(1, Long.parseLong(dataId));
						ptmt3.execute();
					}finally{
						if (ptmt3!=null){ ptmt3.close(); }
					}
					
					PreparedStatement ptmt4 = null;
					try{
						//删除DataLine中对应dataid的数据
						ptmt4 = conn.prepareStatement("delete from bp_data_line where data_id = ?");
						ptmt4.setLong(1, Long.parseLong(dataId));
						ptmt4.execute();
					}finally{
						if (ptmt4!=null){ ptmt4.close(); }
					}
					
	
					PreparedStatement ptmt5 = null;
					try{
						//插入对应的历史表中
						ptmt5 = conn.prepareStatement("insert into bp_data_col_his_" + yyyymm + " select * from bp_data_col where data_id = ?");
						ptmt5.setLong(1, Long.parseLong(dataId));
						ptmt5.execute();
					}finally{
						if (ptmt5!=null){ ptmt5.close(); }
					}
					
					
					PreparedStatement ptmt6 = null;
					try{
						//删除对应的数据
						ptmt6 = conn.prepareStatement("delete from bp_data_col where data_id = ?");
						ptmt6.setLong(1, Long.parseLong(dataId));
						ptmt6.execute();
					}finally{
						if (ptmt6!=null){ ptmt6.close(); }
					}				
					
				}
				
			}
			ptmt.close();
			ptmt = null;
			
		}catch(Exception e){
			throw e;
		}finally{
			if(rs!=null) rs.close();
			if(ptmt!=null) ptmt.close();
			if(conn!=null) conn.close();
		}
		
		long[] dataIds = new long[rtn.size()];
		int i=0;
		for( Iterator iter = rtn.iterator(); iter.hasNext();){
			Long val = (Long)iter.next();
			dataIds[i] = val.longValue();
			i++;
		}
		
		return dataIds;
	}	
	
	/**
	 * Reads the active column values of one line with their file positions; the (+) outer join
	 * keeps values whose column definition is missing or inactive, and nvl gives them position 0.
	 */
	public BpCol[] getDataColByDataLineId(long dataLineId) throws Exception{
		List list = new ArrayList();
		
		Connection conn = null;
		PreparedStatement ptmt = null;
		ResultSet rs = null;
		
		try{
			conn = ServiceManager.getSession().getConnection();     
		    // Ordering is by b.col_position itself, not the nvl value, so in Oracle ascending
		    // order unmatched columns sort after matched ones.
		    ptmt = conn.prepareStatement("select nvl(b.col_position,0),a.col_value,a.data_id,a.data_line_id,data_col_id from bp_data_col a, bp_file_col b where a.col_id = b.col_id(+) and a.data_line_id=? and a.state='U' and b.state(+) ='U' order by b.col_position");
		    ptmt.setLong(1, dataLineId);
		    rs = ptmt.executeQuery();
		    BpCol tmp = null;
		    while(rs.next()){
		    	tmp = new BpCol();
		    	tmp.setPosition(rs.getInt(1));
		    	tmp.setValue(rs.getString(2));
		    	tmp.setDataId(rs.getLong(3));
		    	tmp.setDataLineId(rs.getLong(4));
		    	list.add(tmp);
		    }		    
		    
		}catch(Exception e){
			
		}finally{
			if(rs!=null) rs.close();
			if(ptmt!=null) ptmt.close();
			if(conn!=null) conn.close();
		}
		
		// Whatever rows were read before any exception are returned, because the catch above
		// discards it; an empty array means no match or a failed query.
		return (BpCol[]) list.toArray(new BpCol[0]);		
	}
	
	/**
	 * 查询DataLine未处理的数据记录
	 */
	public BOBpDataLineBean[] queryUnProcessedBpDataLine(String templateCode,String processRegionId,int rownum,int mod,int value) throws Exception{
		Map map = new HashMap();
		StringBuilder sb = new StringBuilder();
		// mod and value are placed in the SQL text; workers using the same mod and distinct values
		// from 0 to mod-1 share the lines without overlap, so mod 3 and value 1 take ids 1, 4, 7
		// and so on.
		sb.append(" select * from bp_data_line where mod(data_line_id,").append(mod).append(")=").append(value);
		sb.append(" and template_code=:templateCode and process_region_id=:processRegionId and state='U' and create_date >= sysdate-2 and create_date <= sysdate ");
		// Only lines created in the last two days are picked, and only once their file has no
		// booking date or one already passed; saveBpData copies a booking date into create_date,
		// which keeps future bookings inside this window.
		sb.append(" and exists (select 1 from bp_data, bp_file where (bp_file.booking_date is null or bp_file.booking_date <= sysdate) ");
		sb.append(" and bp_file.file_id = bp_data.file_id and bp_data_line.data_id = bp_data.data_id )");
		// rownum < n returns at most n-1 rows, so 101 gives up to 100.
		sb.append(new StringBuilder(" and rownum < ").append(rownum).append(" order by priority desc").toString());
		
		map.put("templateCode", templateCode);
		map.put("processRegionId", processRegionId);
		return BOBpDataLineEngine.getBeansFromSql(sb.toString(),map);
	}
	
	public BOBpFileBean[] queryUnProcessedBpFile(String templateCode) throws Exception{
		Map map = new HashMap();
		map.put("templateCode", templateCode);
		StringBuilder sb = new StringBuilder();
		// Same two-day window and 'U' state used for lines, restricted to one template.
		sb.append(" select * from bp_file where template_code = :templateCode and create_date >= sysdate-2 and create_date <= sysdate and state = 'U'");
		return BOBpFileEngine.getBeansFromSql(sb.toString(),map);

	}
	
	public BOBpFileBean[] queryAllUnProcessedBpFile() throws Exception{
		Map map = new HashMap();
		StringBuilder sb = new StringBuilder();
		// The map stays empty because this query has no named parameters.
		sb.append(" select * from bp_file where create_date >= sysdate-2 and create_date <= sysdate and state = 'U'");
		return BOBpFileEngine.getBeansFromSql(sb.toString(),map);

	}
	
	public BOBpFtpBean getBpFtpByFileId(long fileId) throws Exception{
		Map map=new HashMap();
		// The parameter named ftp_id is bound to the file id and matched against b.file_id; the
		// ftp row is found through the file's template.
		map.put("ftp_id", new Long(fileId));
		
		StringBuilder sb = new StringBuilder();
		sb.append(" select c.* from bp_template a , bp_file b,bp_ftp c where b.template_code = a.template_code and b.file_id = :ftp_id and c.ftp_id = a.ftp_id and a.state='U' and b.state='U' and c.state='U'");
		
		BOBpFtpBean[] objBOBpFtpBean = BOBpFtpEngine.getBeansFromSql(sb.toString(), map);
		// Exactly one active row is required: none and several each raise an exception with the
		// file id in the message.
		if (objBOBpFtpBean==null || objBOBpFtpBean.length==0){
			throw new Exception("根据bp_file的id:"+fileId+",没有查询到记录");			
		}else if (objBOBpFtpBean.length!=1){
			throw new Exception("根据bp_file的id:"+fileId+",查询到多条记录");	
		}else{
			//Pwd解密
			objBOBpFtpBean[0].setPassword(K.k_s(objBOBpFtpBean[0].getPassword()));
			return objBOBpFtpBean[0];
		}
		
	}
	
	public BOBpFileFormatBean getBpFileFormatByTemplateCode(String templateCode) throws Exception{
		Map map = new HashMap();
		map.put("template_code", templateCode);
		
		StringBuilder sb = new StringBuilder();
		sb.append(" select a.* from bp_file_format a,bp_template b where a.format_id = b.format_id and b.template_code=:template_code and a.state = 'U' and b.state='U'");
		
		BOBpFileFormatBean[] objBOBpFileFormatBean = BOBpFileFormatEngine.getBeansFromSql(sb.toString(), map);
		// As with the ftp lookup, exactly one active format must match the template code,
		// otherwise an exception is thrown.
		if (objBOBpFileFormatBean==null || objBOBpFileFormatBean.length==0){
			throw new Exception("根据template_code的id:"+templateCode+",没有查询到记录");			
		}else if(objBOBpFileFormatBean.length!=1){
			throw new Exception("根据template_code:"+templateCode+",查询到多条记录");	
		}else{
			return objBOBpFileFormatBean[0];
		}
	}
	
	public BOBpTemplateBean getBpTemplateByTemplateCode(String templateCode) throws Exception{
		// Plain primary-key lookup by template code.
		return BOBpTemplateEngine.getBean(templateCode);		
	}
	
	public BOBpFileColBean[] getBpFileColByFormatId(long formatId) throws Exception{
		Map map = new HashMap();
		map.put("format_id", new Long(formatId));
		StringBuilder sb = new StringBuilder();
		// Ascending col_position gives columns in file order; an empty array means the format has
		// no active columns.
		sb.append(" select * from bp_file_col where format_id = :format_id and state='U' order by col_position asc");		  
		
		BOBpFileColBean[] objBOBpFileColBean = BOBpFileColEngine.getBeansFromSql(sb.toString(), map);
		return objBOBpFileColBean;
	}
	
	public void saveBpFile(BOBpFileBean objBOBpFileBean) throws Exception{
		BOBpFileEngine.save(objBOBpFileBean);
	}
	
	/**
	 * Saves the file row, then builds one bp_data, one line per map and one column per Long key in
	 * that map. For 3 maps each holding "__KEY" and two Long keys, it writes 1 data record with
	 * init sum 3, lines numbered 1 to 3, and 6 columns.
	 */
	public void saveBpData(BOBpFileBean objBOBpFileBean,Map[] success) throws Exception{
		
		BOBpFileEngine.save(objBOBpFileBean);
		
		// The template is read after the file is saved and supplies priority, process region and
		// operator fields copied onto the data record and each line.
		BOBpTemplateBean objBOBpTemplateBean = this.getBpTemplateByTemplateCode(objBOBpFileBean.getTemplateCode());
		
		List lines = new ArrayList();
		List cols = new ArrayList();
		
		BOBpDataBean objBOBpDataBean = new BOBpDataBean();
		objBOBpDataBean.setDataId(BOBpDataEngine.getNewId().longValue());
		objBOBpDataBean.setFileId(objBOBpFileBean.getFileId());
		objBOBpDataBean.setPriority(objBOBpTemplateBean.getPriority());
		objBOBpDataBean.setTemplateCode(objBOBpFileBean.getTemplateCode());
		// The init sum is the target the update methods compare against: a record completes when
		// successes plus errors reach it.
		objBOBpDataBean.setDataInitSum(success.length);
		objBOBpDataBean.setDataSuccessSum(0);
		objBOBpDataBean.setDataErrorSum(0);
		objBOBpDataBean.setProcessRegionId(objBOBpTemplateBean.getProcessRegionId());
		objBOBpDataBean.setProcessOpId(objBOBpTemplateBean.getProcessOpId());
		objBOBpDataBean.setProcessOrgId(objBOBpTemplateBean.getProcessOrgId());
		// A booking date, when present, becomes create_date on data, lines and columns; otherwise
		// the engine's current time is used.
		if (objBOBpFileBean.getBookingDate()!=null)
			objBOBpDataBean.setCreateDate(objBOBpFileBean.getBookingDate());
		else
			objBOBpDataBean.setCreateDate(BOBpDataEngine.getSysDate());
		objBOBpDataBean.setUpdateDate(BOBpDataEngine.getSysDate());
		objBOBpDataBean.setStatusNotify(objBOBpFileBean.getStatusNotify());
		
		// With no rows the record is saved as 'X' and gets no lines, so the update methods never
		// complete it.
		if (success==null || success.length==0)
			objBOBpDataBean.setState("X"); //若没成功导入即为异常，X表示为异常
		else
			objBOBpDataBean.setState("U");
		
		for (int i=0; i<success.length; i++){
			Map item = success[i];
			
			BOBpDataLineBean objBOBpDataLineBean = new BOBpDataLineBean();
			objBOBpDataLineBean.setDataLineId(BOBpDataLineEngine.getNewId().longValue());
			objBOBpDataLineBean.setDataId(objBOBpDataBean.getDataId());
			objBOBpDataLineBean.setPriority(objBOBpDataBean.getPriority());
			// Line numbers are 1-based in map order.
			objBOBpDataLineBean.setLinenum(i+1);
			objBOBpDataLineBean.setKeyData((String)item.get("__KEY"));
			objBOBpDataLineBean.setTemplateCode(objBOBpFileBean.getTemplateCode());
			objBOBpDataLineBean.setProcessRegionId(objBOBpTemplateBean.getProcessRegionId());
			objBOBpDataLineBean.setProcessOpId(objBOBpTemplateBean.getProcessOpId());
			objBOBpDataLineBean.setProcessOrgId(objBOBpTemplateBean.getProcessOrgId());
			if (objBOBpFileBean.getBookingDate()!=null)
				objBOBpDataLineBean.setCreateDate(objBOBpFileBean.getBookingDate());
			else
				objBOBpDataLineBean.setCreateDate(BOBpDataLineEngine.getSysDate());
			objBOBpDataLineBean.setUpdateDate(BOBpDataLineEngine.getSysDate());
			objBOBpDataLineBean.setState("U");
			
			lines.add(objBOBpDataLineBean);
			
			Set keys = item.keySet();
			Iterator dtlIter = keys.iterator();
			while( dtlIter.hasNext() )
			{
				//只处理Long类型的Key(列ID)，其余Key跳过
				Object tmp = dtlIter.next();
				// Only Long keys are column ids; "__KEY" and any other non-Long key are skipped.
				if (tmp!=null && tmp instanceof Long){
					Long colId = (Long)tmp;
						//模板ID，文件ID，数据行ID，数据ID,列ID
						BOBpDataColBean objBOBpDataColBean = new BOBpDataColBean();
						objBOBpDataColBean.setDataColId(BOBpDataColEngine.getNewId().longValue());
						objBOBpDataColBean.setDataLineId(objBOBpDataLineBean.getDataLineId());
						objBOBpDataColBean.setDataId(objBOBpDataBean.getDataId());
						objBOBpDataColBean.setColId(colId);
						// Column values are cast to String, so a map value of another type raises
						// ClassCastException.
						objBOBpDataColBean.setColValue((String)item.get(colId));
						if (objBOBpFileBean.getBookingDate()!=null)
							objBOBpDataColBean.setCreateDate(objBOBpFileBean.getBookingDate());
						else
							objBOBpDataColBean.setCreateDate(BOBpDataColEngine.getSysDate());
						objBOBpDataColBean.setUpdateDate(BOBpDataColEngine.getSysDate());
						objBOBpDataColBean.setState("U");
						
						cols.add(objBOBpDataColBean);
				}
			}
		}
		
		// Parent rows are saved before children: data, then lines, then columns.
		BOBpDataEngine.save(objBOBpDataBean);
		BOBpDataLineEngine.save((BOBpDataLineBean[])lines.toArray(new BOBpDataLineBean[0]));
		BOBpDataColEngine.save((BOBpDataColBean[])cols.toArray(new BOBpDataColBean[0]));
		
	}
	
	public void saveBpDataBusiPara(IBOBpDataBusiParaValue[] paraValues) throws Exception{
		// Null or empty input does nothing.
		if (paraValues==null || paraValues.length==0){
			return;
		}
		
		for (int i = 0; i < paraValues.length; i++) {
			
			// New values get a fresh id and state 'U'; values flagged deleted get delete() called,
			// and saveBatch then persists all of them in one call.
			if (paraValues[i].isNew()){
				paraValues[i].setParaId(BOBpDataBusiParaEngine.getNewId().longValue());
				paraValues[i].setState("U");
			}
			if (paraValues[i].isDeleted()){
				paraValues[i].delete();
			}
		}
		
		BOBpDataBusiParaEngine.saveBatch(paraValues);		
	}
	
	public IBOBpDataLineValue getBpDataLineByDataLineId(long dataLineId) throws Exception{
		Map map = new HashMap();
		map.put("data_line_id", new Long(dataLineId));
		
		StringBuilder sb = new StringBuilder();
		sb.append(" select * from bp_data_line where data_line_id = :data_line_id ");          
		
		IBOBpDataLineValue[] objBOBpFileLineBean = BOBpDataLineEngine.getBeansFromSql(sb.toString(), map);
		// Returns null when no line has this id, otherwise the first match.
		if (objBOBpFileLineBean==null || objBOBpFileLineBean.length<1){
			return null;
		}else{
			return objBOBpFileLineBean[0];
		}
	}
	
	public void saveBpDataLine(IBOBpDataLineValue bpDataLine) throws Exception{
		// Saves the value through the line engine without changing any field.
		BOBpDataLineEngine.save(bpDataLine);
	}
}
