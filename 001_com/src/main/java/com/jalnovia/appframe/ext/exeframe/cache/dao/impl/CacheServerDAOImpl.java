/*
 * Reads cache server definitions from cfg_cache_server and maps every column into a
 * CFG_CACHE_SERVERBean. One method looks up a single server by its code, the other returns all
 * servers whose state is "U". Both take a fresh connection from DBUtil on each call and release
 * the result set, statement and connection in finally, so nothing is held between calls.
 */
package com.jalnovia.appframe.ext.exeframe.cache.dao.impl;

import com.jalnovia.appframe.ext.exeframe.cache.bo.CFG_CACHE_SERVERBean;
import com.jalnovia.appframe.ext.exeframe.cache.dao.interfaces.ICacheServerDAO;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.util.DBUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 用于缓存服务器数据操作
 * 
 */
public class CacheServerDAOImpl implements ICacheServerDAO {
    @Override
    public ICFG_CACHE_SERVERValue getServerByCode(String code) throws Exception {
        // A blank code returns null without querying. That is the same value returned when no row
        // matches, so callers cannot tell the two cases apart.
        if (StringUtils.isBlank(code)) {
            return null;
        }
        Connection conn = null;
        PreparedStatement ptmt = null;
        ResultSet rs = null;
        List<ICFG_CACHE_SERVERValue> sts = new ArrayList<ICFG_CACHE_SERVERValue>();
        try {
            conn = DBUtil.getConnection();
            // The state column is not filtered here, so a server is found by its code whatever its
            // state.
            String sql = "select server_id,server_code,server_ip,server_port,channle_id,belong_group,group_sort,use_type,deploy_type,requirepass,state,ext1,remarks from cfg_cache_server where server_code=? ";
            ptmt = conn.prepareStatement(sql);
            ptmt.setString(1, code);
            rs = ptmt.executeQuery();
            while (rs.next()) {
                ICFG_CACHE_SERVERValue st = new CFG_CACHE_SERVERBean();
                st.setServerId(rs.getLong("server_id"));
                st.setServerCode(rs.getString("server_code"));
                st.setServerIp(rs.getString("server_ip"));
                // The port is read as a long, and channle_id and group_sort as ints; getLong and
                // getInt return 0 for a SQL NULL.
                st.setServerPort(rs.getLong("server_port"));
                st.setChannleId(rs.getInt("channle_id"));
                st.setBelongGroup(rs.getString("belong_group"));
                st.setGroupSort(rs.getInt("group_sort"));
                st.setUseType(rs.getString("use_type"));
                st.setDeployType(rs.getString("deploy_type"));
                st.setRequirepass(rs.getString("requirepass"));
                st.setState(rs.getString("state"));
                st.setExt1(rs.getString("ext1"));
                st.setRemarks(rs.getString("remarks"));
                sts.add(st);
            }
        } finally {
            if (rs != null)
                rs.close();
            if (ptmt != null)
                ptmt.close();
            if (conn != null)
                conn.close();
        }
        // Every matching row is mapped but only the first is returned. The query has no ORDER BY,
        // so if several rows share a code, the database decides which one comes first.
        return sts.size() > 0 ? sts.get(0) : null;
    }

    @Override
    public ICFG_CACHE_SERVERValue[] getCacheServers() throws Exception {
        Connection conn = null;
        PreparedStatement ptmt = null;
        ResultSet rs = null;
        List<ICFG_CACHE_SERVERValue> sts = new ArrayList<ICFG_CACHE_SERVERValue>();
        try {
            conn = DBUtil.getConnection();
            // Sorting by belong_group then group_sort keeps each group's servers together and
            // ordered within the group: rows (B,2), (A,1), (B,1) come back as (A,1), (B,1), (B,2).
            String sql = "select server_id,server_code,server_ip,server_port,channle_id,belong_group,group_sort,use_type,deploy_type,requirepass,state,ext1,remarks from cfg_cache_server where state=? order by belong_group,group_sort";
            ptmt = conn.prepareStatement(sql);
            ptmt.setString(1, "U");
            rs = ptmt.executeQuery();
            while (rs.next()) {
                ICFG_CACHE_SERVERValue st = new CFG_CACHE_SERVERBean();
                st.setServerId(rs.getLong("server_id"));
                st.setServerCode(rs.getString("server_code"));
                st.setServerIp(rs.getString("server_ip"));
                st.setServerPort(rs.getLong("server_port"));
                st.setChannleId(rs.getInt("channle_id"));
                st.setBelongGroup(rs.getString("belong_group"));
                st.setGroupSort(rs.getInt("group_sort"));
                st.setUseType(rs.getString("use_type"));
                st.setDeployType(rs.getString("deploy_type"));
                st.setRequirepass(rs.getString("requirepass"));
                st.setState(rs.getString("state"));
                st.setExt1(rs.getString("ext1"));
                st.setRemarks(rs.getString("remarks"));
                sts.add(st);
            }
        } finally {
            if (rs != null)
                rs.close();
            if (ptmt != null)
                ptmt.close();
            if (conn != null)
                conn.close();
        }
        // An empty table, or no rows in state "U", gives an empty array.
        return sts.toArray(new ICFG_CACHE_SERVERValue[sts.size()]);
    }
}
