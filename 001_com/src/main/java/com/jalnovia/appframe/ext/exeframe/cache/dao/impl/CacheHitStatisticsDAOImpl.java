/*
 * Stores and queries daily cache read and hit counters in the cache_hit_statistics table. Each
 * method opens its own connection from DBUtil and closes it in finally. Incoming counters arrive
 * as JSON strings and are parsed into CacheHitStatisticsBean objects. Each one is merged into
 * today's row for its group and key, by adding to an existing row or by a later batch insert when
 * no row matched. Reads return a group's rows inside a time window sorted by read_count
 * descending, optionally cut to the top N, and old rows can be purged by start time.
 */
package com.jalnovia.appframe.ext.exeframe.cache.dao.impl;

import com.jalnovia.appframe.ext.exeframe.cache.bo.CacheHitStatisticsBean;
import com.jalnovia.appframe.ext.exeframe.cache.dao.interfaces.ICacheHitStatisticsDAO;
import com.jalnovia.appframe.ext.exeframe.cache.util.DBUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.DateUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.JsonUtil;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 用于缓存命中统计数据操作
 * 
 */
public class CacheHitStatisticsDAOImpl implements ICacheHitStatisticsDAO {

    @Override
    public void saveCacheHitStatistics(Collection<String> stsJsons) throws Exception {
        // A null or empty collection returns before any connection is taken.
        if (stsJsons == null || stsJsons.size() == 0)
            return;
        Connection conn = null;
        PreparedStatement ptmt1 = null;
        PreparedStatement ptmt2 = null;
        try {
            conn = DBUtil.getConnection();
            // Counts are added to the stored ones, not written over them: a row holding read_count
            // 10 and hit_count 4 that receives 3 and 2 ends at 13 and 6.
            String updateSql = "UPDATE cache_hit_statistics set read_count=read_count+?, hit_count=hit_count+? where start_time>=? and belong_group=? and key=?";
            ptmt1 = conn.prepareStatement(updateSql);
            // Holds beans whose update touched no row. Inserts run only after the loop, so two
            // JSON strings with the same group and key that both find no row each get an update
            // count of 0 and are both collected.
            Collection<CacheHitStatisticsBean> beansToSave = new HashSet<CacheHitStatisticsBean>();
            for (String json : stsJsons) {
                CacheHitStatisticsBean sts = JsonUtil.toObject(json, CacheHitStatisticsBean.class);
                ptmt1.setLong(1, sts.getReadCount());
                ptmt1.setLong(2, sts.getHitCount());
                // Only rows starting at or after the start of today match, so counters build up
                // per day and earlier days' rows stay unchanged.
                ptmt1.setDate(3, new Date(DateUtil.getTodayStartInMillions()));
                ptmt1.setString(4, sts.getBelongGroup());
                ptmt1.setString(5, sts.getKey());
                if (ptmt1.executeUpdate() == 0) {// 如果更新0条记录,放入待保存数据列表
                    beansToSave.add(sts);
                }
            }
            if (beansToSave.size() > 0) {// 保存待新增的数据
                // New rows take their id from the cache_hit_statistics$seq sequence and get status
                // 'U'. They span from today's start to today's end as given by DateUtil.
                String saveSql = "INSERT INTO cache_hit_statistics(sts_id, belong_group, key, start_time, end_time, read_count, hit_count, status) VALUES (cache_hit_statistics$seq.nextval, ?, ?, ?, ?, ?, ?, 'U')";
                ptmt2 = conn.prepareStatement(saveSql);
                for (CacheHitStatisticsBean bean : beansToSave) {
                    ptmt2.setString(1, bean.getBelongGroup());
                    ptmt2.setString(2, bean.getKey());
                    ptmt2.setTimestamp(3, new Timestamp(DateUtil.getTodayStartInMillions()));
                    ptmt2.setTimestamp(4, new Timestamp(DateUtil.getTodayEndInMillions()));
                    ptmt2.setLong(5, bean.getReadCount());
                    ptmt2.setLong(6, bean.getHitCount());
                    ptmt2.addBatch();
                }
                // All pending inserts are sent in one batch after every update has run.
                ptmt2.executeBatch();
            }
        } finally {
            // Each close is guarded because a failure before a statement is prepared leaves it
            // null.
            if (ptmt1 != null)
                ptmt1.close();
            if (ptmt2 != null)
                ptmt2.close();
            if (conn != null)
                conn.close();
        }
    }

    @Override
    public void removeStatisticsBeforeDate(Timestamp date) throws Exception {
        if (date == null)
            return;
        Connection conn = null;
        PreparedStatement ptmt = null;
        try {
            conn = DBUtil.getConnection();
            // The comparison is strict, so a row starting exactly at the given timestamp is kept.
            // A null date returns earlier without touching the table.
            String deleteSql = "DELETE from cache_hit_statistics where start_time<?";
            ptmt = conn.prepareStatement(deleteSql);
            ptmt.setTimestamp(1, date);
            ptmt.execute();
        } finally {
            if (ptmt != null)
                ptmt.close();
            if (conn != null)
                conn.close();
        }
    }

    @Override
    public CacheHitStatisticsBean[] getStatistics(String group, java.util.Date startTime, java.util.Date endTime) throws Exception {
        // A blank group or a missing bound yields an empty array, not null.
        if (StringUtils.isBlank(group) || startTime == null || endTime == null) {
            return new CacheHitStatisticsBean[0];
        }

        Connection conn = null;
        PreparedStatement ptmt = null;
        ResultSet rs = null;
        List<CacheHitStatisticsBean> sts = new ArrayList<CacheHitStatisticsBean>();
        try {
            conn = DBUtil.getConnection();
            // Both bounds are exclusive: a row qualifies only if it starts after startTime and
            // ends before endTime. A window equal to a day row's own start and end therefore
            // misses it. Rows with a null read_count are skipped.
            String sql = "select sts_id, belong_group, key, start_time, end_time, read_count, hit_count, status, remarks from cache_hit_statistics where belong_group=? and read_count is not null and start_time > ? and end_time < ? order by read_count desc";
            ptmt = conn.prepareStatement(sql);
            ptmt.setString(1, group);
            ptmt.setTimestamp(2, new Timestamp(startTime.getTime()));
            ptmt.setTimestamp(3, new Timestamp(endTime.getTime()));
            rs = ptmt.executeQuery();
            while (rs.next()) {
                CacheHitStatisticsBean st = new CacheHitStatisticsBean();
                st.setStsId(rs.getLong("sts_id"));
                st.setBelongGroup(rs.getString("belong_group"));
                st.setKey(rs.getString("key"));
                st.setStartTime(rs.getTimestamp("start_time"));
                st.setEndTime(rs.getTimestamp("end_time"));
                // getLong returns 0 for a SQL NULL, so a null hit_count reads back as 0.
                st.setReadCount(rs.getLong("read_count"));
                st.setHitCount(rs.getLong("hit_count"));
                st.setStatus(rs.getString("status"));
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
        return sts.toArray(new CacheHitStatisticsBean[sts.size()]);
    }

    @Override
    public CacheHitStatisticsBean[] getStatistics(String group, java.util.Date startTime, java.util.Date endTime, Integer limit) throws Exception {
        if (StringUtils.isBlank(group) || startTime == null || endTime == null) {
            return new CacheHitStatisticsBean[0];
        }

        Connection conn = null;
        PreparedStatement ptmt = null;
        ResultSet rs = null;
        List<CacheHitStatisticsBean> sts = new ArrayList<CacheHitStatisticsBean>();
        try {
            conn = DBUtil.getConnection();
            // Sorting happens in the inner query and rownum is applied outside it, so the result
            // is the top rows by read_count: limit 5 over 12 matching rows returns the 5 highest.
            String sql = "SELECT * FROM ( select sts_id, belong_group, key, start_time, end_time, read_count, hit_count, status, remarks from cache_hit_statistics where belong_group=? and read_count is not null and start_time > ? and end_time < ? order by read_count desc) WHERE rownum<=?";
            ptmt = conn.prepareStatement(sql);
            ptmt.setString(1, group);
            ptmt.setTimestamp(2, new Timestamp(startTime.getTime()));
            ptmt.setTimestamp(3, new Timestamp(endTime.getTime()));
            // limit is unboxed here, so it must not be null.
            ptmt.setInt(4, limit);
            rs = ptmt.executeQuery();
            while (rs.next()) {
                CacheHitStatisticsBean st = new CacheHitStatisticsBean();
                st.setStsId(rs.getLong("sts_id"));
                st.setBelongGroup(rs.getString("belong_group"));
                st.setKey(rs.getString("key"));
                st.setStartTime(rs.getTimestamp("start_time"));
                st.setEndTime(rs.getTimestamp("end_time"));
                st.setReadCount(rs.getLong("read_count"));
                st.setHitCount(rs.getLong("hit_count"));
                st.setStatus(rs.getString("status"));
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
        return sts.toArray(new CacheHitStatisticsBean[sts.size()]);
    }

}
