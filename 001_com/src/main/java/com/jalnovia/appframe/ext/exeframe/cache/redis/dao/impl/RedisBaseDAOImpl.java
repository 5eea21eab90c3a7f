/*
 * Reads the CFG_REDIS_LOAD configuration table in three ways: active rows (state 'U') as beans,
 * filtered and paged lists with a matching count, and a map from load code to group taken over
 * plain JDBC. The bean queries go through CFG_REDIS_LOADEngine as a WHERE fragment plus a map of
 * named parameters. getList and getListCount build that pair the same way, so a page and its total
 * agree only while both builders stay identical.
 */
package com.jalnovia.appframe.ext.exeframe.cache.redis.dao.impl;

import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_LOADBean;
import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_LOADEngine;
import com.jalnovia.appframe.ext.exeframe.cache.redis.dao.interfaces.IRedisBaseDAO;
import com.jalnovia.appframe.ext.exeframe.cache.util.DBUtil;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * DAO
 * @see CFG_REDIS_LOADBean
 *  
 */

public class RedisBaseDAOImpl implements IRedisBaseDAO 
{

	public CFG_REDIS_LOADBean[] getRedisCache() throws Exception,RemoteException
	{
		// Left empty because the condition holds a literal value and binds no named parameters.
		Map parameter = new HashMap();
		StringBuffer sb = new StringBuffer(" state='U' ");
		
		CFG_REDIS_LOADBean[] f = CFG_REDIS_LOADEngine.getBeans( sb.toString( ), parameter );
		
		return f;
	}
	
	public CFG_REDIS_LOADBean[] getList(String redisLoadImpl, String belongGroup,  String redisLoadCode, String state, int startRowIndex, int endRowIndex) throws Exception{
		// Starting with 1=1 lets each optional filter append " and ..." whichever others are
		// present; with all filters blank, every row matches.
		StringBuffer condition = new StringBuffer(" 1=1 ");
		Map para = new HashMap();
		// Blank means null, empty or whitespace only, and such an argument adds no filter.
		if(StringUtils.isNotBlank(state)){
			condition.append(" and ").append("STATE").append(" =:state");
			para.put("state", state);
		}
		if(StringUtils.isNotBlank(redisLoadImpl)){
			condition.append(" and ").append("REDIS_LOAD_IMPL").append(" like :loadImpl");
			// Prefix match: an argument of "abc" binds "abc%" and so matches every REDIS_LOAD_IMPL
			// that starts with abc.
			para.put("loadImpl", redisLoadImpl+"%");
		}
		if(StringUtils.isNotBlank(belongGroup)){
			condition.append(" and ").append("BELONG_GROUP").append(" =:belongGroup");
			para.put("belongGroup", belongGroup);
		}
		if(StringUtils.isNotBlank(redisLoadCode)){
			condition.append(" and ").append("REDIS_LOAD_CODE").append(" =:redisLoadCode");
			para.put("redisLoadCode", redisLoadCode);
		}
		
		// The row bounds go straight to the engine; getListCount counts the same condition without
		// them.
		return CFG_REDIS_LOADEngine.getBeans(null, condition.toString(), para, startRowIndex, endRowIndex, false);
	}

	public int getListCount(String redisLoadImpl, String belongGroup,
			String redisLoadCode, String state) throws Exception {
		// Must add exactly the filters that getList adds, or the count no longer covers the rows
		// that were paged.
		StringBuffer condition = new StringBuffer(" 1=1 ");
		Map para = new HashMap();
		if(StringUtils.isNotBlank(state)){
			condition.append(" and ").append("STATE").append(" =:state");
			para.put("state", state);
		}
		if(StringUtils.isNotBlank(redisLoadImpl)){
			condition.append(" and ").append("REDIS_LOAD_IMPL").append(" like :loadImpl");
			para.put("loadImpl", redisLoadImpl+"%");
		}
		if(StringUtils.isNotBlank(belongGroup)){
			condition.append(" and ").append("BELONG_GROUP").append(" =:belongGroup");
			para.put("belongGroup", belongGroup);
		}
		if(StringUtils.isNotBlank(redisLoadCode)){
			condition.append(" and ").append("REDIS_LOAD_CODE").append(" =:redisLoadCode");
			para.put("redisLoadCode", redisLoadCode);
		}
		return CFG_REDIS_LOADEngine.getBeansCount(condition.toString(), para);
	}

	public Map getCacheGroups() throws Exception{
	 	Connection conn = null;
	 	Statement stmt = null;
	 	ResultSet rs = null;
		Map groupMap = new HashMap();
    	try{
    		conn = DBUtil.getConnection();
    		stmt = conn.createStatement();
    		String sql = "select redis_load_code, belong_group from cfg_redis_load where state='U'";
    		rs = stmt.executeQuery(sql);
    		while(rs.next()){
    			// Keyed by load code, so if two active rows share a code, the row read later
    			// replaces the earlier group.
    			groupMap.put(rs.getString("redis_load_code"), rs.getString("belong_group"));
    		}
    	}catch(Exception e){
    		throw e;
    	}finally{
    		// Closed in reverse order of opening, and also when the query throws.
    		if(rs != null) rs.close();
    		if(stmt != null) stmt.close();
    		if(conn != null) conn.close();
    	}
		return groupMap;
	 }
	
}
