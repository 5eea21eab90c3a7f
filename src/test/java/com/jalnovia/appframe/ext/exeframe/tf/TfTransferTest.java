/*
 * Runs TfFrameWork end to end against the base and other data sources. Setup writes four transfer
 * codes once. Each test refills tf_src with ids 1 to 5, where row 2 is named bad, then starts the
 * framework and polls until the source, destination and history tables reach the expected state.
 * Plain starts run main on a helper thread that is stopped by interrupt. The group start returns
 * at once and leaves named pool threads, which the test finds and stops. The transforms report
 * back through static fields shared by the tests, so the tests clear them first.
 */
package com.jalnovia.appframe.ext.exeframe.tf;

import static com.jalnovia.appframe.ext.exeframe.tf.TfTests.await;
import static com.jalnovia.appframe.ext.exeframe.tf.TfTests.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.tf.interfaces.IInfo;
import com.jalnovia.appframe.ext.exeframe.tf.interfaces.ITfCallback;
import com.jalnovia.appframe.ext.exeframe.tf.interfaces.ITransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data transfer (TfFrameWork code mod value, -g code:mod:value): rows of tf_src (data source
 * other) move to tf_dest (base) and tf_src_his (other).
 */
public class TfTransferTest {
    /**
     * The two placeholders take the start's mod and value, as the tests show: TF_MOVE 2 1 moves
     * only ids 1, 3 and 5.
     */
    private static final String QUERY = "select * from tf_src where state = 'U' and mod(id, ?) = ?";
    /**
     * Takes the failed row's id; the failure test expects row 2 to end with state E.
     */
    private static final String ERROR = "update tf_src set state = 'E' where id = ?";

    /** Records the rows and the db accounts it is handed, and puts "t-" before each row's name. */
    public static class RecordingTransform implements ITransform, IInfo {
        /**
         * Synchronized because pool threads may call transform at the same time; the test copies
         * and sorts it, since the order across threads is not fixed.
         */
        static final List<String> IDS = Collections.synchronizedList(new ArrayList<String>());
        /**
         * The setters keep the account codes in static fields, so the test, which has no instance,
         * can check which source, history and destination accounts were handed over.
         */
        static String src;
        static String[] his;
        static String[] dest;

        public void transform(HashMap[] rows) {
            for (HashMap row : rows) {
                IDS.add(row.get("ID").toString());
                // Changes the row map in place; the test finds the t- prefix in tf_dest, so the
                // changed values reach the destination rows.
                row.put("NAME", "t-" + row.get("NAME"));
            }
        }

        public void setSrcDbAcctCode(String acctCode) {
            src = acctCode;
        }

        public void setHisDbAcctCode(String[] acctCodes) {
            his = acctCodes;
        }

        public void setDestDbAcctCode(String[] acctCodes) {
            dest = acctCodes;
        }
    }

    /** Fails the batch that holds the row named "bad", and records the rows it is called back with. */
    public static class FailingTransform implements ITransform, ITfCallback {
        static final List<String> ERRORS = Collections.synchronizedList(new ArrayList<String>());

        public void transform(HashMap[] rows) throws Exception {
            for (HashMap row : rows) {
                if ("bad".equals(row.get("NAME"))) {
                    // Throwing fails the batch; the test expects row 2 to stay out of tf_dest and
                    // tf_src_his and to reach onError, while rows 1, 3, 4 and 5 still move.
                    throw new Exception("bad row");
                }
            }
        }

        public void onError(HashMap[] rows, Throwable ex) {
            for (HashMap row : rows) {
                // Each entry is id:message, so row 2 gives 2:bad row.
                ERRORS.add(row.get("ID") + ":" + ex.getMessage());
            }
        }
    }

    @BeforeClass
    public static void config() throws Exception {
        // create table if not exists keeps the setup repeatable when the tables already exist in
        // the shared database.
        TestDb.execIn("other", "create table if not exists tf_src (id number(10) primary key, name varchar2(20), state varchar2(1))");
        TestDb.execIn("other", "create table if not exists tf_src_his (id number(10), name varchar2(20))");
        TestDb.exec("create table if not exists tf_dest (dest_id number(10) primary key, dest_name varchar2(20))");
        // The three codes share source, destination and history tables. TF_MOVE has no transform,
        // TF_MOVE_T uses RecordingTransform and TF_FAIL uses FailingTransform.
        for (String code : new String[] {"TF_MOVE", "TF_MOVE_T", "TF_FAIL"}) {
            String transform = code.equals("TF_MOVE") ? null : code.equals("TF_MOVE_T") ? RecordingTransform.class.getName() : FailingTransform.class.getName();
            TfTests.cfg(code, "tf_src", "DEFAULT", transform, QUERY, ERROR, code.equals("TF_MOVE") ? 2 : 1);
            // The detail ids keep each code's DEST detail (id) and HIS detail (id + 1) apart from
            // the other codes'. dtl then derives the mapping ids from them.
            long id = code.equals("TF_MOVE") ? 1100 : code.equals("TF_MOVE_T") ? 1110 : 1120;
            // Destination columns are renamed (id to dest_id, name to dest_name), while history
            // keeps the source column names.
            TfTests.dtl(id, code, "tf_dest", "base", "DEST", "id=dest_id", "name=dest_name");
            TfTests.dtl(id + 1, code, "tf_src_his", "other", "HIS", "id=id", "name=name");
        }
        // Only TF_MOVE_T gets the THREAD method, tied to thread pool row 11 (rewritten just
        // below), and a processing SQL that marks a row P.
        TestDb.exec("update cfg_tf set execute_method = 'THREAD', method_id = 11, processing_sql = ? where cfg_tf_code = 'TF_MOVE_T'",
                "update tf_src set state = 'P' where id = ?");
        TestDb.exec("delete from cfg_tf_thread where cfg_tf_thread_id = 11");
        TestDb.exec("insert into cfg_tf_thread (cfg_tf_thread_id, init_threads, min_threads, max_threads, keep_alive_time, buffer_size,"
                + " state, overload_protect_percent, data_count) values (11, 2, 2, 2, 1000, 10, 'U', 90, 1)");
        // TF_CUSTOM has no details; it exists only for the start with the CUSTOM template, which
        // must fail.
        TfTests.cfg("TF_CUSTOM", "tf_src", "CUSTOM", null, QUERY, ERROR, 1);
    }

    @Before
    public void rows() throws Exception {
        // Runs before each test, so every test starts with ids 1 to 5 in state U and empty
        // destination and history tables.
        TestDb.execIn("other", "delete from tf_src");
        TestDb.execIn("other", "delete from tf_src_his");
        TestDb.exec("delete from tf_dest");
        for (int i = 1; i <= 5; i++) {
            TestDb.execIn("other", "insert into tf_src values (?, ?, 'U')", i, i == 2 ? "bad" : "n" + i);
        }
    }

    /**
     * Runs main on its own thread because a plain start keeps running. An exception from main is
     * rethrown unchecked and only ends that thread, so the test sees it only as its waits timing
     * out.
     */
    private static Thread start(final String... args) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    TfFrameWork.main(args);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        }, "tf-test");
        t.start();
        return t;
    }

    private static void stop(Thread t) throws Exception {
        // Relies on the framework ending when interrupted; the assertion, labelled with the
        // thread's name, fails if it still runs after 10 s.
        t.interrupt();
        t.join(10000);
        assertFalse(t.getName(), t.isAlive());
    }

    @Test
    public void plainStartMovesRowsToDestinationAndHistory() throws Exception {
        Thread t = start("TF_MOVE", "1", "0");
        try {
            // An empty source shows that every row was taken; the expected list is passed to await
            // and assertEquals alike, so a timeout reports the last rows read.
            assertEquals(Arrays.asList(), await("other", "select id from tf_src", Arrays.<String>asList()));
            // The row named bad moves like any other, since TF_MOVE has no transform.
            assertEquals(Arrays.asList("n1", "bad", "n3", "n4", "n5"), await("base", "select dest_name from tf_dest order by dest_id",
                    Arrays.asList("n1", "bad", "n3", "n4", "n5")));
            assertEquals(Arrays.asList("1", "2", "3", "4", "5"), await("other", "select id from tf_src_his order by id",
                    Arrays.asList("1", "2", "3", "4", "5")));
        } finally {
            stop(t);
        }
    }

    @Test
    public void groupStartRunsTheTransformInThePoolOfEachValue() throws Exception {
        RecordingTransform.IDS.clear();
        // The value range 0-1 with mod 2 covers both remainders, so all five rows are taken. main
        // returns here, so no helper thread is needed.
        TfFrameWork.main(new String[] {"-g", "TF_MOVE_T:2:0-1"});
        try {
            assertEquals(Arrays.asList(), await("other", "select id from tf_src", Arrays.<String>asList()));
            assertEquals(Arrays.asList("1", "2", "3", "4", "5"), await("base", "select dest_id from tf_dest order by dest_id",
                    Arrays.asList("1", "2", "3", "4", "5")));
            // Copied before sorting because pool threads may still write to the shared list.
            List<String> ids = new ArrayList<String>(RecordingTransform.IDS);
            Collections.sort(ids);
            assertEquals(Arrays.asList("1", "2", "3", "4", "5"), ids);
            assertEquals("other", RecordingTransform.src);
            assertEquals(Arrays.asList("other"), Arrays.asList(RecordingTransform.his));
            assertEquals(Arrays.asList("base"), Arrays.asList(RecordingTransform.dest));
            assertEquals(Arrays.asList("t-n1", "t-bad", "t-n3", "t-n4", "t-n5"), column("base", "select dest_name from tf_dest order by dest_id"));
        } finally {
            // The pool threads are found by their name prefix, as the group start does not hand
            // them back.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().startsWith("TF_GROUP[TF_MOVE_T:2:")) {
                    stop(t);
                }
            }
        }
    }

    @Test
    public void modAndValuePickTheRowsOfOneGroup() throws Exception {
        Thread t = start("TF_MOVE", "2", "1");
        try {
            assertEquals(Arrays.asList("1", "3", "5"), await("base", "select dest_id from tf_dest order by dest_id", Arrays.asList("1", "3", "5")));
        } finally {
            stop(t);
        }
        // Read after the thread stops: the even ids 2 and 4 were never taken and stay in tf_src.
        assertEquals(Arrays.asList("2", "4"), column("other", "select id from tf_src order by id"));

        try {
            // Value range 0-2 with mod 2 must be refused before anything starts, and the exact
            // message is compared.
            TfFrameWork.main(new String[] {"-g", "TF_MOVE:2:0-2"});
            fail("a value range past mod starts");
        } catch (Exception ex) {
            assertEquals("value的最大值不能超过mod", ex.getMessage());
        }
    }

    @Test
    public void failedBatchIsRolledBackMarkedAndCalledBack() throws Exception {
        FailingTransform.ERRORS.clear();
        Thread t = start("TF_FAIL", "1", "0");
        try {
            // id || state concatenates the two, so the failed row 2 in state E reads 2E; all other
            // rows must have left the table.
            assertEquals(Arrays.asList("2E"), await("other", "select id || state from tf_src", Arrays.asList("2E")));
            assertEquals(Arrays.asList("1", "3", "4", "5"), await("base", "select dest_id from tf_dest order by dest_id",
                    Arrays.asList("1", "3", "4", "5")));
        } finally {
            stop(t);
        }
        // The failed batch's history insert must not remain, so row 2 is absent from tf_src_his.
        assertEquals(Arrays.asList("1", "3", "4", "5"), column("other", "select id from tf_src_his order by id"));
        assertEquals(Arrays.asList("2:bad row"), FailingTransform.ERRORS);

        try {
            // main must refuse the CUSTOM template with the exact message asserted below.
            TfFrameWork.main(new String[] {"TF_CUSTOM", "1", "0"});
            fail("the CUSTOM template runs");
        } catch (Exception ex) {
            assertEquals("模板:CUSTOM还未实现", ex.getMessage());
        }
    }
}
