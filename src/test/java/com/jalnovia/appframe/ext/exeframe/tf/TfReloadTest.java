/*
 * Runs TfFrameWork's reload mode for TF_RL and checks that tf_rl_dest in base ends up holding
 * tf_rl_src's rows from "other" instead of its own row 9, while the source keeps its rows. The
 * detail maps id to rid and name to rname, because the two tables name their columns differently.
 */
package com.jalnovia.appframe.ext.exeframe.tf;

import static com.jalnovia.appframe.ext.exeframe.tf.TfTests.await;
import static com.jalnovia.appframe.ext.exeframe.tf.TfTests.column;
import static org.junit.Assert.assertEquals;

import com.ai.appframe2.util.ResourceUtil;
import com.jalnovia.appframe.ext.TestDb;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.quartz.impl.StdSchedulerFactory;

/** The data reload (TfFrameWork -r): tf_rl_dest (base) gets the rows of tf_rl_src (other) in place of its own. */
public class TfReloadTest {
    @Test
    public void reloadReplacesTheDestinationRows() throws Exception {
        TestDb.execIn("other", "create table if not exists tf_rl_src (id number(10) primary key, name varchar2(20))");
        TestDb.exec("create table if not exists tf_rl_dest (rid number(10) primary key, rname varchar2(20))");
        TestDb.execIn("other", "delete from tf_rl_src");
        TestDb.execIn("other", "insert into tf_rl_src values (1, 'a'), (2, 'b')");
        TestDb.exec("delete from tf_rl_dest");
        // Row 9 exists only in the destination, so an expected result of just 1a and 2b shows it
        // was replaced, not merged.
        TestDb.exec("insert into tf_rl_dest values (9, 'z')");
        TfTests.cfg("TF_RL", "tf_rl_src", "RELOAD", "0/1 * * * * ?", null, null, 0);
        TfTests.dtl(1400, "TF_RL", "tf_rl_dest", "base", "DEST", "id=rid", "name=rname");

        TfFrameWork.main(new String[] {"-r", "TF_RL"});
        try {
            List<String> expected = Arrays.asList("1a", "2b");
            // rid || rname turns each destination row into one string, for example "1a".
            assertEquals(expected, await("base", "select rid || rname from tf_rl_dest order by rid", expected));
        } finally {
            new StdSchedulerFactory(ResourceUtil.loadPropertiesFromClassPath("tf/reload.properties")).getScheduler().shutdown(true);
        }
        // The source still holds ids 1 and 2 after the reload.
        assertEquals(Arrays.asList("1", "2"), column("other", "select id from tf_rl_src order by id"));
    }
}
