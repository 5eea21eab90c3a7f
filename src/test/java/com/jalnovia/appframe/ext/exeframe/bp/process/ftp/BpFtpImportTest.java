/*
 * Runs an Apache FtpServer on loopback over a temporary home with in, his and err folders. It
 * configures one bp_ftp row, a three-column pipe format and two templates. Each test uploads a
 * resource file and registers it in bp_file. The test then runs the import through BpFrameWork
 * -ftp in a thread of its own, or directly through FtpThread. It checks the bp tables, bp_status,
 * the notices and where the file and its .his and .err copies end up on the server.
 */
package com.jalnovia.appframe.ext.exeframe.bp.process.ftp;

import static com.jalnovia.appframe.ext.exeframe.bp.BpTestSupport.NOTICES;
import static com.jalnovia.appframe.ext.exeframe.bp.BpTestSupport.await;
import static com.jalnovia.appframe.ext.exeframe.bp.BpTestSupport.one;
import static com.jalnovia.appframe.ext.exeframe.bp.BpTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.bp.BpFrameWork;
import com.jalnovia.appframe.ext.exeframe.bp.BpTestSupport;
import com.jalnovia.appframe.ext.exeframe.bp.bo.BOBpFtpBean;
import com.jalnovia.appframe.ext.exeframe.bp.service.interfaces.IBpSV;
import com.jalnovia.appframe.ext.exeframe.bp.util.BpFtpUtil;
import com.jalnovia.appframe.ext.flyingserver.FlyingServers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The FTP import (BpFrameWork -ftp), against an FTP server on 127.0.0.1, and the rules a
 * file's import rests on: the column checks and the day limit.
 */
public class BpFtpImportTest {
    private static final String PLUGIN = BpTestSupport.class.getName();
    private static FtpServer server;
    /**
     * The FTP user's home, read directly to check the files the import moves and writes.
     */
    private static File home;

    @BeforeClass
    public static void setUp() throws Exception {
        BpTestSupport.cleanDb();
        home = Files.createTempDirectory("bp-ftp").toFile();
        // These folders match the remote_path, remote_path_his and remote_path_err of the bp_ftp
        // row below.
        for (String dir : new String[] {"in", "his", "err"}) {
            new File(home, dir).mkdir();
        }
        int port = FlyingServers.freePort();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("bpuser");
        user.setPassword("bp-secret");
        user.setHomeDirectory(home.getAbsolutePath());
        // Write permission lets the import and BpFtpUtil store, rename and delete files.
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        server = factory.createServer();
        server.start();

        TestDb.exec("insert into bp_ftp (ftp_id, host_ip, port, username, password, remote_path, remote_path_his,"
                + " remote_path_err, state) values (1, '127.0.0.1', ?, 'bpuser', 'bp-secret', '/in', '/his', '/err', 'U')", port);
        // Lines split on '<CR>' and columns on '|', with exactly 3 columns per line.
        TestDb.exec("insert into bp_file_format (format_id, row_split, col_split, col_count, state) values (1, '<CR>', '|', 3, 'U')");
        // ORDER_NO is the key column, and its value becomes a line's key_data. Column ids 11 to 13
        // are the ones colValue looks up.
        TestDb.exec("insert into bp_file_col (col_id, format_id, col_name, col_position, is_key, state) values"
                + " (11, 1, 'NAME', 1, 'N', 'U'), (12, 1, 'ORDER_NO', 2, 'Y', 'U'), (13, 1, 'AMOUNT', 3, 'N', 'U')");
        BpTestSupport.template("IMPORT", PLUGIN, 0, 1, 1);
        // LIMITED allows 5 lines a day. IMPORT's limit of 0 refuses none of the imports in these
        // tests.
        BpTestSupport.template("LIMITED", PLUGIN, 5, 1, 1);
    }

    @AfterClass
    public static void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Puts the file in the FTP server's upload folder and registers it as an uploader does. */
    private static void upload(long fileId, String template, String resource) throws Exception {
        String name = fileId + ".txt";
        // The server file is named "<fileId>.txt", while original_file_name keeps the resource
        // name.
        Files.copy(BpFtpImportTest.class.getResourceAsStream("/bp/" + resource), new File(home, "in/" + name).toPath());
        TestDb.exec("insert into bp_file (file_id, template_code, file_name, original_file_name, state, op_id, org_id,"
                + " status_notify, create_date) values (?, ?, ?, ?, 'U', 7, 8, ?, sysdate)",
                fileId, template, name, resource, "notify-" + fileId);
    }

    /** The lines of a file on the FTP server (an ASCII transfer stores them with this machine's line ends). */
    private static List<String> ftpLines(String path) throws Exception {
        return Files.readAllLines(new File(home, path).toPath(), StandardCharsets.UTF_8);
    }

    private static void importFile(long fileId) throws Exception {
        IBpSV sv = (IBpSV) ServiceFactory.getService(IBpSV.class);
        // Runs one file's import on this thread, so the results are in place when it returns, with
        // no waiting.
        new FtpThread(sv.getBpFileById(fileId)).run();
    }

    private static Object colValue(String key, long colId) throws Exception {
        // Finds a column's value through the key_data of its line. It returns null when no row
        // matches or when the stored value is null.
        return one("select c.col_value from bp_data_col c, bp_data_line l where c.data_line_id = l.data_line_id"
                + " and l.key_data = ? and c.col_id = ?", key, colId);
    }

    @Test
    public void ftpJobImportsGoodLinesAndReturnsBadOnes() throws Exception {
        upload(100, "IMPORT", "orders.txt");
        Thread job = new Thread(() -> {
            try {
                // The -ftp job loops without returning, so it runs on its own thread and is
                // stopped once the notice arrives.
                BpFrameWork.main(new String[] {"-ftp"});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, "bp-ftp-job");
        job.start();
        try {
            await("the import's notice", () -> NOTICES.stream().anyMatch(n -> n.startsWith("notify-100|")));
        } finally {
            BpTestSupport.stop(job);
        }

        Object[] file = rows("select state, file_init_sum, file_success_sum, file_error_sum from bp_file where file_id = 100").get(0);
        assertEquals("F", file[0]);
        // orders.txt has 4 lines: 3 are imported and 1 is refused.
        assertEquals(4L, ((Number) file[1]).longValue());
        assertEquals(3L, ((Number) file[2]).longValue());
        assertEquals(1L, ((Number) file[3]).longValue());
        Object[] data = rows("select data_id, state, data_init_sum, process_region_id from bp_data where file_id = 100").get(0);
        // The data stays in state U, waiting for a dispatcher, with the template's region R1.
        assertEquals("U", data[1]);
        assertEquals(3L, ((Number) data[2]).longValue());
        assertEquals("R1", data[3]);
        List<Object[]> lines = rows("select linenum, key_data, state from bp_data_line where data_id = ? order by linenum", data[0]);
        assertEquals(3, lines.size());
        // Index 1 is the second line by linenum, key A-2.
        assertEquals("A-2", lines.get(1)[1]);
        assertEquals("U", lines.get(1)[2]);
        // The third line's columns in col_id order are NAME, ORDER_NO and AMOUNT, joined with
        // spaces.
        assertEquals("pen A-3 2.50", String.join(" ", (List<String>) (List) rows("select c.col_value from bp_data_col c,"
                + " bp_data_line l where c.data_line_id = l.data_line_id and l.linenum = 3 and l.data_id = ? order by c.col_id",
                data[0]).stream().map(r -> (String) r[0]).collect(java.util.stream.Collectors.toList())));
        // 3 lines times 3 columns gives 9 column rows.
        assertEquals(9L, ((Number) one("select count(*) from bp_data_col where data_id = ?", data[0])).longValue());

        // The refused line, which has only two columns, goes to a .err copy in the error folder,
        // and the good lines go to a .his copy.
        assertEquals(Arrays.asList("broken|A-4"), ftpLines("err/100.txt.err"));
        assertEquals(Arrays.asList("book|A-1|12.00", "lamp|A-2|30.10", "pen|A-3|2.50"), ftpLines("his/100.txt.his"));
        // The original file moves from in to his.
        assertTrue(new File(home, "his/100.txt").exists());
        assertFalse(new File(home, "in/100.txt").exists());
        // The file-level status is the row with data_id 0.
        assertEquals("文件入库", one("select status_name from bp_status where file_id = 100 and data_id = 0"));
    }

    @Test
    public void columnChecksSendFaultyLinesToTheErrorFile() throws Exception {
        upload(200, "IMPORT", "columns.txt");
        importFile(200);

        assertEquals("F", one("select state from bp_file where file_id = 200"));
        List<Object[]> keys = rows("select l.key_data from bp_data_line l, bp_data d where l.data_id = d.data_id"
                + " and d.file_id = 200 order by l.linenum");
        // Of the seven lines in columns.txt, three pass the checks and keep their order by
        // linenum.
        assertEquals(3, keys.size());
        assertEquals("C-1", keys.get(0)[0]);
        assertEquals("C-2", keys.get(1)[0]);
        assertEquals("C-3", keys.get(2)[0]);
        assertEquals("an empty last column is kept empty", null, colValue("C-2", 13));
        assertEquals("values are trimmed", "jar", colValue("C-3", 11));
        List<String> errors = ftpLines("err/200.txt.err");
        assertEquals(4, errors.size());
        assertEquals("a blank key", "cup| |3", errors.get(0));
        assertEquals("too few columns", "C-5", errors.get(1));
        // A 4000-character first value refuses the line, which the test matches by its start and
        // end.
        assertTrue("a value of 4000 characters", errors.get(2).startsWith("xxxx") && errors.get(2).endsWith("|C-6|6"));
        assertEquals("too many columns", "a|C-7|b|c", errors.get(3));
    }

    @Test
    public void aLineWithAnEmptyFirstColumnIsImported() throws Exception {
        upload(400, "IMPORT", "leading.txt");
        importFile(400);

        // An empty first column refuses nothing: both lines are imported and no error file is
        // written.
        assertEquals("F", one("select state from bp_file where file_id = 400"));
        assertEquals(2L, ((Number) one("select file_success_sum from bp_file where file_id = 400")).longValue());
        assertEquals("4", colValue("L-1", 13));
        assertEquals("the empty first column is kept empty", null, colValue("L-1", 11));
        assertFalse("no line is refused", new File(home, "err/400.txt.err").exists());
    }

    @Test
    public void dayLimitCountsWhatTodayAlreadyImported() throws Exception {
        upload(300, "LIMITED", "orders.txt");
        // The first file's 3 lines fit in the limit of 5.
        importFile(300);
        assertEquals("3 of 5 fit", "F", one("select state from bp_file where file_id = 300"));

        upload(301, "LIMITED", "orders.txt");
        // Today's 3 plus these 3 make 6, over 5, so the whole file is refused. No bp_data row is
        // written, and the file goes to the error folder.
        importFile(301);
        assertEquals("3 more exceed 5", "X", one("select state from bp_file where file_id = 301"));
        assertEquals(0L, ((Number) one("select count(*) from bp_data where file_id = 301")).longValue());
        assertTrue(((String) one("select status_desc from bp_status where file_id = 301")).contains("达到每日的最大限额数量5"));
        // The file's notice mentions the limit, 5.
        assertTrue(NOTICES.stream().anyMatch(n -> n.startsWith("notify-301|") && n.contains("5")));
        assertTrue("the file is moved to the error folder", new File(home, "err/301.txt.err").exists());
        assertFalse(new File(home, "in/301.txt").exists());
    }

    @Test
    public void ftpUtilUploadsAndDownloadsALocalFileByName() throws Exception {
        File local = File.createTempFile("bp-local", ".txt");
        File back = new File(local.getPath() + ".back");
        Files.write(local.toPath(), "local|L-1|1.00".getBytes(StandardCharsets.UTF_8));
        BOBpFtpBean ftp = new BOBpFtpBean();
        ftp.setHostIp("127.0.0.1");
        ftp.setPort(((Number) one("select port from bp_ftp where ftp_id = 1")).intValue());
        ftp.setUsername("bpuser");
        ftp.setPassword("bp-secret");
        ftp.setRemotePath("/in");
        BpFtpUtil util = new BpFtpUtil(ftp);
        try {
            // Upload and download both name the file relative to the remote path /in, so it goes
            // up to /in/local.txt and comes back to a separate local file.
            util.upload("local.txt", local.getAbsolutePath());
            util.download("local.txt", back.getAbsolutePath());
        } finally {
            util.close();
        }
        assertEquals(Arrays.asList("local|L-1|1.00"), ftpLines("in/local.txt"));
        assertEquals(Arrays.asList("local|L-1|1.00"), Files.readAllLines(back.toPath(), StandardCharsets.UTF_8));
    }
}
