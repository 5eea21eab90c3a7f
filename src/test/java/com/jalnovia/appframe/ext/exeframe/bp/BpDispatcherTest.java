/*
 * Seeds bp_file, bp_data, bp_data_line and bp_data_col rows directly, then starts dispatcher
 * threads with BpFrameWork.main and waits on the notices BpTestSupport records. The tests check
 * the counts, the history tables for the month and bp_status. Dispatcher threads are found by the
 * names they carry and stopped in finally, because their loops never return. The argument checks
 * are tested two ways: range errors are exceptions from main in this JVM, and missing or unknown
 * options are exits in child JVMs.
 */
package com.jalnovia.appframe.ext.exeframe.bp;

import static com.jalnovia.appframe.ext.exeframe.bp.BpTestSupport.BATCHES;
import static com.jalnovia.appframe.ext.exeframe.bp.BpTestSupport.MONTH;
import static com.jalnovia.appframe.ext.exeframe.bp.BpTestSupport.NOTICES;
import static com.jalnovia.appframe.ext.exeframe.bp.BpTestSupport.await;
import static com.jalnovia.appframe.ext.exeframe.bp.BpTestSupport.one;
import static com.jalnovia.appframe.ext.exeframe.bp.BpTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.bp.process.AbstractProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The dispatcher (BpFrameWork -dispatcher template:region:mod:value), and the checks of its
 * start arguments.
 */
public class BpDispatcherTest {

    @BeforeClass
    public static void setUp() throws Exception {
        BpTestSupport.cleanDb();
        // DISPATCH names the recording plug-in, and REFUSE names one whose every batch throws.
        // Both have day limit, FTP id and format id 0.
        BpTestSupport.template("DISPATCH", BpTestSupport.class.getName(), 0, 0, 0);
        BpTestSupport.template("REFUSE", BpTestSupport.Failing.class.getName(), 0, 0, 0);
    }

    /** An imported file's data with its lines, each of two column values, waiting to be processed. */
    private static void seed(long fileId, long dataId, String template, long... lineIds) throws Exception {
        // data_init_sum is the line count. status_notify is "notify-" plus the data id, the prefix
        // the recorded notices are matched on.
        TestDb.exec("insert into bp_file (file_id, template_code, file_name, original_file_name, state, op_id, org_id,"
                + " create_date) values (?, ?, 'f.txt', 'f.txt', 'F', 7, 8, sysdate)", fileId, template);
        TestDb.exec("insert into bp_data (data_id, file_id, template_code, priority, data_init_sum, data_success_sum,"
                + " data_error_sum, process_region_id, status_notify, state, create_date, update_date)"
                + " values (?, ?, ?, 1, ?, 0, 0, 'R1', ?, 'U', sysdate, sysdate)",
                dataId, fileId, template, lineIds.length, "notify-" + dataId);
        for (long id : lineIds) {
            TestDb.exec("insert into bp_data_line (data_line_id, data_id, template_code, priority, linenum, key_data,"
                    + " process_region_id, state, create_date) values (?, ?, ?, 1, ?, ?, 'R1', 'U', sysdate)",
                    id, dataId, template, id, "K" + id);
            for (long col = 1; col <= 2; col++) {
                TestDb.exec("insert into bp_data_col (data_col_id, data_line_id, data_id, col_id, col_value, state,"
                        + " create_date) values (?, ?, ?, ?, 'v', 'U', sysdate)", id * 10 + col, id, dataId, col);
            }
        }
    }

    /** Runs BpFrameWork.main and hands back the dispatcher threads it started. */
    private static List<Thread> dispatch(String... args) throws Exception {
        // A snapshot of the threads alive before the start. Only threads new since then, with the
        // dispatcher's name prefix, count as started.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        BpFrameWork.main(args);
        List<Thread> started = new ArrayList<Thread>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("BP_DISPATCHER_GROUP[")) {
                started.add(t);
            }
        }
        return started;
    }

    private static void stop(List<Thread> threads) throws Exception {
        for (Thread t : threads) {
            BpTestSupport.stop(t);
        }
    }

    private static long count(String sql, Object... args) throws Exception {
        return ((Number) one(sql, args)).longValue();
    }

    @Test
    public void dispatcherFinishesLinesAndMovesThemToHistory() throws Exception {
        seed(1, 10, "DISPATCH", 101, 102, 103);
        // In "DISPATCH:R1:2:0-1" the mod is 2 and the values run from 0 to 1, which gives one
        // dispatcher thread for each of 0 and 1.
        List<Thread> threads = dispatch("-dispatcher", "DISPATCH:R1:2:0-1");
        try {
            assertEquals("one thread per value of the range", 2, threads.size());
            await("the data's notice", () -> NOTICES.stream().anyMatch(n -> n.startsWith("notify-10|")));
        } finally {
            stop(threads);
        }

        Object[] data = rows("select state, data_success_sum, data_error_sum from bp_data where data_id = 10").get(0);
        assertEquals("F", data[0]);
        assertEquals(3L, ((Number) data[1]).longValue());
        assertEquals(0L, ((Number) data[2]).longValue());
        // However the three lines were split into batches, the batch sizes the plug-in saw add up
        // to 3.
        assertEquals(3, BATCHES.stream().mapToInt(Integer::intValue).sum());
        assertEquals(0L, count("select count(*) from bp_data_line where data_id = 10"));
        assertEquals(0L, count("select count(*) from bp_data_col where data_id = 10"));
        // Finished lines leave the live tables for this month's history tables: 3 lines, and 6
        // columns at two per line.
        assertEquals(3L, count("select count(*) from bp_data_line_his_" + MONTH + " where data_id = 10 and state = 'F'"));
        assertEquals(6L, count("select count(*) from bp_data_col_his_" + MONTH + " where data_id = 10 and state = 'F'"));
        assertEquals("业务处理完成", one("select status_name from bp_status where data_id = 10"));
        // One registration per value is kept as template:region:mod:value, sorted here.
        assertEquals(Arrays.asList("DISPATCH:R1:2:0", "DISPATCH:R1:2:1"), Arrays.asList(
                rows("select register_vars from bp_template_register order by register_vars").stream().map(r -> r[0]).toArray()));
    }

    @Test
    public void failedBatchMarksItsLinesWithTheError() throws Exception {
        seed(2, 20, "REFUSE", 201, 202);
        // A mod of 1 with the single value 0 runs one thread over both lines.
        List<Thread> threads = dispatch("-dispatcher", "REFUSE:R1:1:0");
        try {
            await("the data's status", () -> count("select count(*) from bp_status where data_id = 20") > 0);
        } finally {
            stop(threads);
        }

        assertEquals(2L, count("select data_error_sum from bp_data where data_id = 20"));
        List<Object[]> lines = rows("select state, remarks from bp_data_line_his_" + MONTH + " where data_id = 20");
        assertEquals(2, lines.size());
        for (Object[] line : lines) {
            assertEquals("X", line[0]);
            // A line's remarks start with the exception's class and message that Failing threw.
            assertTrue((String) line[1], ((String) line[1]).startsWith("java.lang.IllegalStateException: batch refused"));
        }
        assertEquals(4L, count("select count(*) from bp_data_col_his_" + MONTH + " where data_id = 20 and state = 'X'"));
    }

    @Test
    public void anUnknownDataIdDoesNotStopTheNoticesOfTheOthers() throws Exception {
        seed(3, 30, "DISPATCH");
        // Id 999 has no bp_data row and comes first, so data 30 still getting its status and
        // notice shows the failure of one id does not end the loop.
        AbstractProcess.statusNotify("DISPATCH", new long[] {999, 30});

        assertEquals("业务处理完成", one("select status_name from bp_status where data_id = 30"));
        assertTrue(NOTICES.stream().anyMatch(n -> n.startsWith("notify-30|")));
    }

    @Test
    public void rangeArgumentsAreChecked() throws Exception {
        // Max 10 is refused against mod 10, so the top of the range must be below the mod. The
        // range also needs exactly two parts, and both must be numeric.
        String[][] cases = {
            {"T:R:10:0-10", "value的最大值不能超过mod"},
            {"T:R:10:1-2-3", "value应该采用这样的格式0-5"},
            {"T:R:10:a-3", "value的最小值和最大值必须都是数字"},
        };
        for (String[] c : cases) {
            try {
                // These checks throw from main with the message expected, rather than exiting the
                // JVM.
                BpFrameWork.main(new String[] {"-dispatcher", c[0]});
                fail(c[0] + " was taken");
            } catch (Exception e) {
                assertEquals(c[1], e.getMessage());
            }
        }
    }

    /** The start's own exits, each in a JVM of its own. */
    @Test
    public void wrongStartArgumentsExit() throws Exception {
        // Each case is the expected message followed by the arguments. The first case passes none.
        String[][] cases = {
            {"必须有启动参数"},
            {"没有设置启动进程的参数", "-dispatcher"},
            {"无法识别的启动参数:-x", "-x"},
        };
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Surefire's test class path is preferred when that property is set, with the JVM's own
        // class path as the fallback.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        for (String[] c : cases) {
            // UTF-8 is forced so the Chinese messages decode correctly when the output is read as
            // UTF-8.
            List<String> cmd = new ArrayList<String>(Arrays.asList(java, "-Dfile.encoding=UTF-8", "-cp", cp, BpFrameWork.class.getName()));
            cmd.addAll(Arrays.asList(c).subList(1, c.length));
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reading all output before waitFor keeps the child from blocking on a full pipe.
            p.getInputStream().transferTo(out);
            // Each of these starts must end the JVM with exit status 255.
            assertEquals(255, p.waitFor());
            assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains(c[0]));
        }
    }
}
