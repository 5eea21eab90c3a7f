/*
 * Loads name/value settings from the cfg_fs_mapping table on the primary data source. Rows for the
 * code "DEFAULT" are read first, then rows for the requested code, and both go into one HashMap so
 * that the specific code wins.
 */
package com.jalnovia.appframe.ext.exeframe.fs.query.service.impl;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.jalnovia.appframe.ext.exeframe.fs.query.po.CfgFsMapping;
import com.jalnovia.appframe.ext.exeframe.fs.query.service.interfaces.IFsSV;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FsSVImpl implements IFsSV{

	/**
	 * Example: DEFAULT has "a"="1" and the code has "a"="2" and "b"="3", giving {a=2, b=3}. Names
	 * and values are trimmed before use as keys and values.
	 */
	public HashMap getFsMapping(String code) throws Exception{
		// mappings of the given code override the DEFAULT ones
		HashMap map = new HashMap();
		CfgFsMapping[] defaultMapping = getCfgFsMapping("DEFAULT");
		for(int i = 0 ; i < defaultMapping.length; i++){
			// The value is never null because it comes from a StringBuffer, but a null mapping
			// name from the database would make trim throw.
			map.put(defaultMapping[i].getMappingName().trim(),defaultMapping[i].getMappingValue().trim());
		}
		CfgFsMapping[] codeMapping = getCfgFsMapping(code);
		for(int i = 0 ; i < codeMapping.length; i++){
			map.put(codeMapping[i].getMappingName().trim(),codeMapping[i].getMappingValue().trim());
		}
		
		return map;
	}
	
	
	
	/**
	 * Each call opens its own connection and closes it in the finally block, so the two lookups in
	 * getFsMapping use separate connections.
	 */
	private CfgFsMapping[] getCfgFsMapping(String code) throws Exception
	{
		List list = new ArrayList();
	    Connection conn = null;
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    try
	    {
	      conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
	      // Only rows in state 'U' are read, ordered by mapping_id, so within one code a later id
	      // overwrites an earlier row with the same name.
	      stmt = conn.prepareStatement("select * from cfg_fs_mapping where cfg_fs_code = ? and state ='U' order by mapping_id");
	      stmt.setString(1, code);
	      rs = stmt.executeQuery();
	      while (rs.next()) {
	          CfgFsMapping objCfgFsMapping = new CfgFsMapping();
	          objCfgFsMapping.setMappingId(rs.getLong("MAPPING_ID"));
	          objCfgFsMapping.setCfgFsCode(rs.getString("CFG_FS_CODE"));
	          objCfgFsMapping.setMappingName(rs.getString("MAPPING_NAME"));
	          // Eight value columns are joined in order and blank ones are skipped. Example:
	          // "abc", null, "def" gives "abcdef", and all blank gives "".
	          StringBuffer sb = new StringBuffer();
	          if(!StringUtils.isBlank(rs.getString("MAPPING_VALUE1"))){
	        	  sb.append(rs.getString("MAPPING_VALUE1"));
	          }
	          if(!StringUtils.isBlank(rs.getString("MAPPING_VALUE2"))){
	        	  sb.append(rs.getString("MAPPING_VALUE2"));
	          }
	          if(!StringUtils.isBlank(rs.getString("MAPPING_VALUE3"))){
	        	  sb.append(rs.getString("MAPPING_VALUE3"));
	          }
	          if(!StringUtils.isBlank(rs.getString("MAPPING_VALUE4"))){
	        	  sb.append(rs.getString("MAPPING_VALUE4"));
	          }
	          if(!StringUtils.isBlank(rs.getString("MAPPING_VALUE5"))){
	        	  sb.append(rs.getString("MAPPING_VALUE5"));
	          }
	          if(!StringUtils.isBlank(rs.getString("MAPPING_VALUE6"))){
	        	  sb.append(rs.getString("MAPPING_VALUE6"));
	          }
	          if(!StringUtils.isBlank(rs.getString("MAPPING_VALUE7"))){
	        	  sb.append(rs.getString("MAPPING_VALUE7"));
	          }
	          if(!StringUtils.isBlank(rs.getString("MAPPING_VALUE8"))){
	        	  sb.append(rs.getString("MAPPING_VALUE8"));
	          }
	          objCfgFsMapping.setMappingValue(sb.toString());         
	          list.add(objCfgFsMapping);
	      }
	      		  
	    }
	    catch (Exception ex) {
	      throw ex;
	    } finally {
	      if (rs != null)
	        rs.close();
	      if (stmt != null)
	        stmt.close();
	      if (conn != null)
	        conn.close();
	    }
	    // With no matching rows, an empty array is returned and getFsMapping adds nothing for that
	    // code.
	    return (CfgFsMapping[])list.toArray(new CfgFsMapping[0]);
	}

	
	
}
