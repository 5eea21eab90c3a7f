/*
 * Tests how tasks in the cfg_task table are scheduled and run, and what the runs write to the
 * tables. One test calls TaskFrameWork.main and checks which tasks it schedules. The others call
 * TaskJob.execute directly with a hand-built Quartz context whose job data holds TASK_ID, then
 * read task_log, cfg_task and cfg_task_his through row(). Each test starts with those tables and
 * cfg_task_param_value empty.
 */
package com.jalnovia.appframe.ext.exeframe.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.task.interfaces.ITask;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.spi.TriggerFiredBundle;

/** The task framework schedules TaskJob, which runs a task's business class and logs the run. */
public class TaskJobTest {
    /**
     * The result text carries the id, so a log shows which task ran, for example "done 101".
     */
    public static class ResultTask implements ITask {
        public String doTask(long cfgTaskId) {
            return "done " + cfgTaskId;
        }
    }

    public static class FailingTask implements ITask {
        public String doTask(long cfgTaskId) throws Exception {
            // The outer message differs from its cause's; the failure test expects the logged
            // result to begin with the cause, "java.lang.IllegalStateException: disk full".
            throw new Exception("task failed", new IllegalStateException("disk full"));
        }
    }

    @BeforeClass
    public static void schema() throws Exception {
        TestDb.load("sql/task.sql");
        // Stops Quartz from checking for updates when a scheduler starts.
        System.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
    }

    @Before
    public void clean() throws Exception {
        // Log and history tables are cleared too, because tests assert that rows are absent there.
        for (String table : new String[] {"task_log", "cfg_task", "cfg_task_his", "cfg_task_param_value"}) {
            TestDb.exec("delete from " + table);
        }
    }

    private static void task(long id, String type, String method, String businessClass) throws Exception {
        // Positional insert: id, type, method, a cron expression firing every second, business
        // class, and state 'U'.
        TestDb.exec("insert into cfg_task values (?, ?, ?, '* * * * * ?', ?, 'U')", id, type, method, businessClass);
    }

    /** The first row the query gives, its columns as text, or null. */
    private static String[] row(String sql, Object... args) throws Exception {
        try (Connection conn = DataSourceFactory.getDataSource().connect("base");
             PreparedStatement st = conn.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                st.setObject(i + 1, args[i]);
            }
            try (ResultSet rs = st.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                // Every column is read as text, so numbers and dates compare as strings and a SQL
                // null stays null.
                String[] values = new String[rs.getMetaData().getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = rs.getString(i + 1);
                }
                return values;
            }
        }
    }

    private static String[] log(long taskId) throws Exception {
        return row("select state, results, finish_date from task_log where cfg_task_id = ?", taskId);
    }

    private static void run(long taskId) throws Exception {
        JobDetail job = new JobDetail("job", "test", TaskJob.class);
        job.getJobDataMap().put("TASK_ID", taskId);
        // The context has no scheduler; TaskJob gets only the job with its TASK_ID and a simple
        // trigger.
        TriggerFiredBundle fired = new TriggerFiredBundle(job, new SimpleTrigger("trigger", "test"), null, false, null, null, null, null);
        new TaskJob().execute(new JobExecutionContext(null, fired, new TaskJob()));
    }

    @Test
    public void frameworkSchedulesTheTasksOfItsTypeAndShare() throws Exception {
        task(101, "J4", "C", ResultTask.class.getName());
        task(102, "J4", "C", ResultTask.class.getName());
        task(103, "OTHER", "C", ResultTask.class.getName());
        // With these arguments only task 101 of the two J4 tasks is scheduled, and 103, of another
        // type, never is.
        TaskFrameWork.main(new String[] {"J4", "2", "1"});
        // The default factory returns the scheduler that main started, which is why its TaskJobGrp
        // group holds the job.
        Scheduler scheduler = new StdSchedulerFactory().getScheduler();
        try {
            assertArrayEquals(new String[] {"Task_101_Job"}, scheduler.getJobNames("TaskJobGrp"));
            String[] finished = null;
            // Polls up to 100 times at 100 ms, about 10 s, for the every-second trigger to log a
            // finished run.
            for (int i = 0; i < 100 && finished == null; i++) {
                Thread.sleep(100);
                finished = row("select results from task_log where cfg_task_id = 101 and state = 'F'");
            }
            assertArrayEquals(new String[] {"done 101"}, finished);
        } finally {
            scheduler.shutdown(true);
        }
        // A method C task keeps its cfg_task row with state U after it has run.
        assertEquals("a repeating task stays", "U", row("select state from cfg_task where cfg_task_id = 101")[0]);
    }

    @Test
    public void onceTaskEndsFinishedAndMovesToHistory() throws Exception {
        task(201, "J4", "I", ResultTask.class.getName());
        run(201);
        String[] log = log(201);
        assertEquals("F", log[0]);
        assertEquals("done 201", log[1]);
        assertTrue(log[2] != null);
        assertNull(row("select * from cfg_task where cfg_task_id = 201"));
        assertArrayEquals(new String[] {"F"}, row("select state from cfg_task_his where cfg_task_id = 201"));
    }

    @Test
    public void failingTaskLeavesErrorLogWithTheCause() throws Exception {
        task(301, "J4", "I", FailingTask.class.getName());
        run(301);
        String[] log = log(301);
        assertEquals("X", log[0]);
        // The logged result begins with the cause's text and is at most 900 characters long.
        assertTrue(log[1], log[1].startsWith("java.lang.IllegalStateException: disk full"));
        assertTrue(log[1].length() <= 900);
        assertArrayEquals("a once task that fails is marked, not moved", new String[] {"X"},
                row("select state from cfg_task where cfg_task_id = 301"));
        assertNull(row("select * from cfg_task_his where cfg_task_id = 301"));

        // String is not an ITask, so the run fails with a message naming ITask, while a C task
        // stays U.
        task(302, "J4", "C", String.class.getName());
        run(302);
        log = log(302);
        assertEquals("X", log[0]);
        assertTrue(log[1], log[1].contains(ITask.class.getName()));
        assertArrayEquals(new String[] {"U"}, row("select state from cfg_task where cfg_task_id = 302"));
    }

    @Test
    public void jobOfAMissingTaskFails() throws Exception {
        try {
            // There is no cfg_task row 999, so execute throws JobExecutionException and no log row
            // is written.
            run(999);
            fail();
        } catch (JobExecutionException expected) {
            assertNull(log(999));
        }
    }
}
