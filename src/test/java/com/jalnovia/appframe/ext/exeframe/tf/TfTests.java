/*
 * Sets up the transfer configuration tables for one code and reads query results back for
 * assertions. cfg clears and rewrites a code's cfg_tf, cfg_tf_dtl and cfg_tf_mapping rows, and dtl
 * adds detail and mapping rows under that code. await calls column again and again until the rows
 * match, because the transfer runs on other threads and its effect shows only after a while.
 */
package com.jalnovia.appframe.ext.exeframe.tf;

import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.jalnovia.appframe.ext.TestDb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/** The data transfer tests' config rows and reads. */
public class TfTests {
    /** A cfg_tf row; the thread pool and processing columns stay empty. */
    public static void cfg(String code, String srcTable, String template, String transform, String querySql, String errorSql,
            long dataCount) throws Exception {
        // Loads the schema script first. It then deletes the code's mappings, details and header
        // in that order, children before their parent, so calling cfg again for the same code
        // leaves only the new header row.
        TestDb.load("sql/tf.sql");
        TestDb.exec("delete from cfg_tf_mapping where cfg_tf_dtl_id in (select cfg_tf_dtl_id from cfg_tf_dtl where cfg_tf_code = ?)", code);
        TestDb.exec("delete from cfg_tf_dtl where cfg_tf_code = ?", code);
        TestDb.exec("delete from cfg_tf where cfg_tf_code = ?", code);
        TestDb.exec("insert into cfg_tf (cfg_tf_code, src_db_acct_code, src_table_name, scan_interval_time, scan_rownum, template,"
                + " transform_classname, query_sql, state, error_sql, pk_columns, data_count) values (?, 'other', ?, 50, 100, ?, ?, ?, 'U', ?, 'id', ?)",
                code, srcTable, template, transform, querySql, errorSql, dataCount);
    }

    /** A cfg_tf_dtl row with its mappings, each "SRC_COLUMN=TF_COLUMN". */
    public static void dtl(long id, String code, String table, String acct, String type, String... mappings) throws Exception {
        TestDb.exec("insert into cfg_tf_dtl (cfg_tf_dtl_id, cfg_tf_code, table_name, db_acct_code, tf_type, state) values (?, ?, ?, ?, ?, 'U')",
                id, code, table, acct, type);
        for (int i = 0; i < mappings.length; i++) {
            String[] m = mappings[i].split("=");
            // A mapping with no '=' leaves m[1] missing and throws ArrayIndexOutOfBoundsException
            // before anything is inserted for it.
            TestDb.exec("insert into cfg_tf_mapping (mapping_id, cfg_tf_dtl_id, src_column_name, tf_column_name, state) values (?, ?, ?, ?, 'U')",
                    id * 100 + i, id, m[0], m[1]);
        }
    }

    /** The first column of each row, as text. */
    public static List<String> column(String dataSource, String sql) throws Exception {
        List<String> list = new ArrayList<String>();
        try (Connection conn = DataSourceFactory.getDataSource().connect(dataSource);
             PreparedStatement st = conn.prepareStatement(sql); ResultSet rs = st.executeQuery()) {
            while (rs.next()) {
                list.add(rs.getString(1));
            }
        }
        return list;
    }

    /** Waits up to 10 s for the query's rows to be the ones expected, and returns them. */
    public static List<String> await(String dataSource, String sql, List<String> expected) throws Exception {
        List<String> rows = column(dataSource, sql);
        // The whole list is compared, so order and duplicates count. On timeout the last rows read
        // are returned rather than an error, and the caller's assertEquals reports the difference.
        for (long end = System.currentTimeMillis() + 10000; !rows.equals(expected) && System.currentTimeMillis() < end; ) {
            // Polls every 50 ms, which gives about 200 reads within the 10 s limit.
            Thread.sleep(50);
            rows = column(dataSource, sql);
        }
        return rows;
    }
}
