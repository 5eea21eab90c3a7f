package db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the database-side package pkg_tf that the data compare job calls in its destination
 * database (H2 registers it from sql/pkg_tf.sql). A call reads the source table over a connection of
 * its own (connect string, user, password), compares it with the destination table and writes one
 * log_compare row: MOD_COUNT, the source rows the destination lacks or holds otherwise; DEL_COUNT,
 * the destination rows the source lacks. compare_table matches the rows by key, compare_all as whole
 * rows. It changes no compared row. H2 hands a procedure's OUT parameters back as the columns of the
 * same place in its result: the result's last two columns are the return code (0 when done) and the
 * message.
 */
public class PkgTf {

    /** compare_table(srcTab, pkCols, nonPkCols, srcConnStr, srcUser, srcPwd, destTab, destNonPkCols, OUT rc, OUT msg) */
    public static ResultSet compareTable(Connection conn, String srcTab, String pkCols, String nonPkCols, String srcConnStr,
            String srcUser, String srcPwd, String destTab, String destNonPkCols, BigDecimal rc, String msg) {
        Object[] in = {srcTab, pkCols, nonPkCols, srcConnStr, srcUser, srcPwd, destTab, destNonPkCols};
        return call(conn, in, srcTab, pkCols, nonPkCols, srcConnStr, srcUser, srcPwd, destTab, destNonPkCols);
    }

    /** compare_all(srcTab, cols, srcConnStr, srcUser, srcPwd, destTab, destCols, OUT rc, OUT msg) */
    public static ResultSet compareAll(Connection conn, String srcTab, String cols, String srcConnStr, String srcUser,
            String srcPwd, String destTab, String destCols, BigDecimal rc, String msg) {
        Object[] in = {srcTab, cols, srcConnStr, srcUser, srcPwd, destTab, destCols};
        return call(conn, in, srcTab, null, cols, srcConnStr, srcUser, srcPwd, destTab, destCols);
    }

    private static ResultSet call(Connection conn, Object[] in, String srcTab, String pkCols, String cols, String srcConnStr,
            String srcUser, String srcPwd, String destTab, String destCols) {
        SimpleResultSet rs = new SimpleResultSet();
        for (int i = 0; i < in.length; i++) {
            rs.addColumn("P" + (i + 1), Types.VARCHAR, 4000, 0);
        }
        rs.addColumn("RC", Types.NUMERIC, 10, 0);
        rs.addColumn("MSG", Types.VARCHAR, 4000, 0);
        Object[] out = Arrays.copyOf(in, in.length + 2);
        try {
            // H2 first calls a function with this connection only to learn its result's columns
            if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL())) {
                return rs;
            }
            List<String[]> src;
            try (Connection srcConn = DriverManager.getConnection(srcConnStr, srcUser, srcPwd == null ? "" : srcPwd)) {
                src = read(srcConn, srcTab, pkCols, cols);
            }
            List<String[]> dest = read(conn, destTab, pkCols, destCols);
            int mod = 0;
            int del = 0;
            if (pkCols != null) {
                Map<String, String> s = new HashMap<String, String>();
                Map<String, String> d = new HashMap<String, String>();
                for (String[] r : src) {
                    s.put(r[0], r[1]);
                }
                for (String[] r : dest) {
                    d.put(r[0], r[1]);
                }
                for (Map.Entry<String, String> e : s.entrySet()) {
                    mod += e.getValue().equals(d.get(e.getKey())) ? 0 : 1;
                }
                for (String key : d.keySet()) {
                    del += s.containsKey(key) ? 0 : 1;
                }
            } else {
                Map<String, Integer> s = count(src);
                Map<String, Integer> d = count(dest);
                for (Map.Entry<String, Integer> e : s.entrySet()) {
                    mod += Math.max(0, e.getValue() - d.getOrDefault(e.getKey(), 0));
                }
                for (Map.Entry<String, Integer> e : d.entrySet()) {
                    del += Math.max(0, e.getValue() - s.getOrDefault(e.getKey(), 0));
                }
            }
            try (PreparedStatement st = conn.prepareStatement("insert into log_compare(log_id,src_tab,src_instance,dest_tab,"
                    + "mod_count,del_count,done_date) values (tmp_compare_seq.nextval,?,?,?,?,?,sysdate)")) {
                st.setString(1, srcUser + "." + srcTab);
                st.setString(2, srcConnStr);
                st.setString(3, destTab);
                st.setInt(4, mod);
                st.setInt(5, del);
                st.executeUpdate();
            }
            conn.commit();
            out[in.length] = BigDecimal.ZERO;
            out[in.length + 1] = "OK";
        } catch (Exception ex) {
            out[in.length] = BigDecimal.ONE.negate();
            out[in.length + 1] = ex.toString();
        }
        rs.addRow(out);
        return rs;
    }

    /** Each row of a table as {key columns' values, other columns' values}, both joined. */
    private static List<String[]> read(Connection conn, String table, String keyCols, String cols) throws Exception {
        int keys = keyCols == null ? 0 : keyCols.split(",").length;
        String names = keyCols == null ? cols : cols == null ? keyCols : keyCols + "," + cols;
        List<String[]> rows = new ArrayList<String[]>();
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("select " + names + " from " + table)) {
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                StringBuilder key = new StringBuilder();
                StringBuilder values = new StringBuilder();
                for (int i = 1; i <= n; i++) {
                    (i <= keys ? key : values).append(rs.getString(i)).append('\u0001');
                }
                rows.add(new String[] {key.toString(), values.toString()});
            }
        }
        return rows;
    }

    private static Map<String, Integer> count(List<String[]> rows) {
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (String[] r : rows) {
            counts.merge(r[1], 1, Integer::sum);
        }
        return counts;
    }
}
