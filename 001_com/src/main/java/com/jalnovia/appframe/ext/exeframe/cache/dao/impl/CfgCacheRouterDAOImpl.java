/*
 * Loads all cache routing rules with status "U" from cfg_cache_router, oldest create_date first,
 * and maps each row into a BOCfgCacheRouterBean. Each call uses a new DBUtil connection that is
 * closed in finally.
 */
package com.jalnovia.appframe.ext.exeframe.cache.dao.impl;

import com.jalnovia.appframe.ext.exeframe.cache.bo.BOCfgCacheRouterBean;
import com.jalnovia.appframe.ext.exeframe.cache.dao.interfaces.ICfgCacheRouterDAO;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.util.DBUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Has a single read method and no fields, so one instance keeps no state between calls.
 */
public class CfgCacheRouterDAOImpl implements ICfgCacheRouterDAO {
    @Override
    public IBOCfgCacheRouterValue[] getAllCfgCacheRouter() throws Exception {
        Connection conn = null;
        PreparedStatement ptmt = null;
        ResultSet rs = null;
        List<IBOCfgCacheRouterValue> sts = new ArrayList<IBOCfgCacheRouterValue>();
        try {
            conn = DBUtil.getConnection();
            // Ordering by create_date puts rules created earlier first in the returned array; rows
            // that share a create_date have no defined order among themselves.
            String sql = "select router_id,data_type,cache_type,belong_group,backup_group,group_type,hit_count,create_date,status,ext_a,ext_b,ext_c,remarks from cfg_cache_router where status=? order by create_date";
            ptmt = conn.prepareStatement(sql);
            ptmt.setString(1, "U");
            rs = ptmt.executeQuery();
            while (rs.next()) {
                IBOCfgCacheRouterValue st = new BOCfgCacheRouterBean();
                st.setRouterId(rs.getLong("router_id"));
                st.setDataType(rs.getString("data_type"));
                st.setCacheType(rs.getString("cache_type"));
                st.setBelongGroup(rs.getString("belong_group"));
                st.setBackupGroup(rs.getString("backup_group"));
                st.setGroupType(rs.getString("group_type"));
                // hit_count is read as a string here, unlike the numeric counts in
                // cache_hit_statistics. create_date is read as a Timestamp, so its time of day is
                // kept.
                st.setHitCount(rs.getString("hit_count"));
                st.setCreateDate(rs.getTimestamp("create_date"));
                st.setStatus(rs.getString("status"));
                st.setExtA(rs.getString("ext_a"));
                st.setExtB(rs.getString("ext_b"));
                st.setExtC(rs.getString("ext_c"));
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
        // No matching rule gives an empty array, never null.
        return sts.toArray(new IBOCfgCacheRouterValue[sts.size()]);
    }
}
