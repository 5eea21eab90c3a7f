package com.jalnovia.appframe.ext.exeframe.bp;

import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.bp.interfaces.IBpNotify;
import com.jalnovia.appframe.ext.exeframe.bp.interfaces.IBpProcess;
import com.jalnovia.appframe.ext.exeframe.bp.po.BpCol;
import com.jalnovia.appframe.ext.exeframe.bp.po.BpInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The bp tests' database (the schema, empty bp tables, this month's his tables) and the plug-in
 * class their templates name, which records what the jobs hand it.
 */
public class BpTestSupport implements IBpNotify, IBpProcess {
    /** "statusNotify value|message" of each notice. */
    public static final List<String> NOTICES = new java.util.concurrent.CopyOnWriteArrayList<String>();
    /** The number of lines of each processData call. */
    public static final List<Integer> BATCHES = new java.util.concurrent.CopyOnWriteArrayList<Integer>();

    public void statusNotify(String dataId, String recordState) {
        NOTICES.add(dataId + "|" + recordState);
    }

    public void processData(BpCol[][] bpData, BpInfo bpInfo) {
        BATCHES.add(bpData.length);
    }

    /** A process class whose batches fail. */
    public static class Failing implements IBpProcess {
        public void processData(BpCol[][] bpData, BpInfo bpInfo) {
            throw new IllegalStateException("batch refused");
        }
    }

    public static final String MONTH = new SimpleDateFormat("yyyyMM").format(new Date());

    /** Loads the schema and empties every bp table. */
    public static void cleanDb() throws Exception {
        TestDb.load("sql/bp.sql");
        TestDb.exec("create table if not exists bp_data_line_his_" + MONTH + " as select * from bp_data_line where 1=0");
        TestDb.exec("create table if not exists bp_data_col_his_" + MONTH + " as select * from bp_data_col where 1=0");
        for (String t : new String[] {"bp_template", "bp_template_register", "bp_time", "bp_time_group", "bp_ftp",
                "bp_file_format", "bp_file_col", "bp_file", "bp_data", "bp_data_line", "bp_data_col", "bp_data_busi_para",
                "bp_status", "bp_data_line_his_" + MONTH, "bp_data_col_his_" + MONTH}) {
            TestDb.exec("delete from " + t);
        }
        NOTICES.clear();
        BATCHES.clear();
    }

    /** A template that works all day and names the given plug-in classes. */
    public static void template(String code, String classes, long dayLimit, long ftpId, long formatId) throws Exception {
        TestDb.exec("insert into bp_template (template_code, template_name, state, process_region_id, priority, ftp_id,"
                + " format_id, time_group_id, iw_scan_itv_time, iw_scan_rownum, day_limit, data_group_count,"
                + " process_classname, process_op_id, process_org_id) values (?, ?, 'U', 'R1', 1, ?, ?, 1, 300, 100, ?, 0, ?, 7, 8)",
                code, "template " + code, ftpId, formatId, dayLimit, classes);
        TestDb.exec("merge into bp_time (time_id, name, start_time, end_time, state, remarks) key (time_id)"
                + " values (1, 'all day', '000000', '235959', 'U', null)");
        TestDb.exec("merge into bp_time_group (time_group_id, time_id, group_name, state, remarks) key (time_group_id, time_id)"
                + " values (1, 1, 'all day', 'U', null)");
    }

    /** The rows of a select, each as an array of its column values. */
    public static List<Object[]> rows(String sql, Object... args) throws Exception {
        List<Object[]> list = new ArrayList<Object[]>();
        try (Connection conn = DataSourceFactory.getDataSource().connect("base");
             PreparedStatement st = conn.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                st.setObject(i + 1, args[i]);
            }
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    Object[] row = new Object[rs.getMetaData().getColumnCount()];
                    for (int c = 0; c < row.length; c++) {
                        row[c] = rs.getObject(c + 1);
                    }
                    list.add(row);
                }
            }
        }
        return list;
    }

    public static Object one(String sql, Object... args) throws Exception {
        List<Object[]> list = rows(sql, args);
        return list.isEmpty() ? null : list.get(0)[0];
    }

    /** Waits up to 30 s until done answers true. */
    public static void await(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }

    /**
     * Ends a job loop that never returns: the loops catch what their work throws, but not what
     * their sleep throws, so the stop is repeated until it lands.
     */
    @SuppressWarnings("deprecation")
    public static void stop(Thread t) throws Exception {
        while (t.isAlive()) {
            t.stop();
            t.join(200);
        }
    }
}
