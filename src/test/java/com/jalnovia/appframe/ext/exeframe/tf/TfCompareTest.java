/*
 * Runs TfFrameWork's compare mode for three codes and checks the lines that log_compare ends up
 * holding. Source tables live in data source "other" and destination tables in "base". A
 * cfg_db_acct row for "other" with user sa is added for the source side. Each code gets a COMPARE
 * configuration firing every second, plus one DEST detail. The scheduler built from
 * tf/compare.properties is shut down at the end.
 */
package com.jalnovia.appframe.ext.exeframe.tf;

import static com.jalnovia.appframe.ext.exeframe.tf.TfTests.await;
import static org.junit.Assert.assertEquals;

import com.ai.appframe2.util.ResourceUtil;
import com.jalnovia.appframe.ext.TestDb;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.quartz.impl.StdSchedulerFactory;

/**
 * The data compare (TfFrameWork -c): the source table and a view of it (data source other) against
 * tf_cmp_dest (base), through the stand-in of the database package pkg_tf.
 */
public class TfCompareTest {
    @Test
    public void compareLogsTheDifferencesOfTableAndViewAndTheFailureOfAMissingTable() throws Exception {
        TestDb.load("sql/tf.sql", "sql/pkg_tf.sql");
        TestDb.execIn("other", "create table if not exists tf_cmp_src (id number(10) primary key, name varchar2(20))");
        TestDb.execIn("other", "create or replace view tf_cmp_view as select id, name from tf_cmp_src");
        TestDb.exec("create table if not exists tf_cmp_dest (id number(10) primary key, name varchar2(20))");
        TestDb.execIn("other", "delete from tf_cmp_src");
        TestDb.execIn("other", "insert into tf_cmp_src values (1, 'a'), (2, 'b'), (3, 'c')");
        TestDb.exec("delete from tf_cmp_dest");
        TestDb.exec("insert into tf_cmp_dest values (1, 'a'), (2, 'x'), (4, 'd')");
        TestDb.exec("delete from cfg_db_acct where db_acct_code = 'other'");
        // Recreated each run, so the account for "other" is present exactly once.
        TestDb.exec("insert into cfg_db_acct values ('other', 'sa', '', 'U')");
        TestDb.exec("delete from log_compare");
        // TF_CMP_BAD points at a destination table that does not exist; its expected line carries
        // -999 in both counts.
        String[][] codes = {{"TF_CMP", "tf_cmp_src", "tf_cmp_dest"}, {"TF_CMP_VIEW", "tf_cmp_view", "tf_cmp_dest"}, {"TF_CMP_BAD", "tf_cmp_src", "tf_cmp_none"}};
        for (int i = 0; i < codes.length; i++) {
            TfTests.cfg(codes[i][0], codes[i][1], "COMPARE", "0/1 * * * * ?", null, null, 0);
            TfTests.dtl(1300 + i, codes[i][0], codes[i][2], "base", "DEST");
        }

        TfFrameWork.main(new String[] {"-c", "TF_CMP", "TF_CMP_VIEW", "TF_CMP_BAD"});
        try {
            // by key: 2 differs and 3 is missing, 4 is extra; whole rows: 2b and 3c missing, 2x and 4d extra
            List<String> expected = Arrays.asList("other.TF_CMP_SRC:TF_CMP_NONE:-999:-999", "sa.TF_CMP_SRC:TF_CMP_DEST:2:1",
                    "sa.TF_CMP_VIEW:TF_CMP_DEST:2:2");
            // Each line joins source table, destination table, mod_count and del_count with
            // colons, and the lines are sorted so the list compares in a fixed order.
            assertEquals(expected, await("base", "select distinct src_tab || ':' || dest_tab || ':' || mod_count || ':' || del_count"
                    + " from log_compare order by 1", expected));
        } finally {
            // In finally, so the compare scheduler's threads do not outlive a failed assertion.
            new StdSchedulerFactory(ResourceUtil.loadPropertiesFromClassPath("tf/compare.properties")).getScheduler().shutdown(true);
        }
    }
}
