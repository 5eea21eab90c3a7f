/*
 * Runs the -index command end to end. It seeds cfg_fs_mapping with a DEFAULT module list and
 * wrapper, plus FS_INDEX paths and query. It then runs FsFrameWork.main twice and counts documents
 * with a Lucene reader. The first run must write three documents to the FS_INDEX store and leave
 * the DEFAULT store path unwritten, so the code's own rows take precedence. After a fourth row is
 * inserted, the second run must hold four documents and leave two backup entries. The
 * later-sorting entry holds the earlier three-document index. FsSearchTest reuses the mapping
 * helper.
 */
package com.jalnovia.appframe.ext.exeframe.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.jalnovia.appframe.ext.TestDb;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.store.FSDirectory;
import org.junit.Test;

/** FsFrameWork -index builds a module's index from its table and backs up the previous one. */
public class FsIndexTest {

    /** cfg_fs_mapping rows {code, name, value1[, value2]}, ids from firstId on. */
    static void mapping(Connection conn, int firstId, String[][] rows) throws Exception {
        // Each row becomes one insert with state 'U'. A three-element row leaves mapping_value2
        // null, and a fourth element fills it. The querySql row below uses this to split its SQL
        // across both values.
        try (PreparedStatement st = conn.prepareStatement("insert into cfg_fs_mapping (mapping_id, cfg_fs_code, "
                + "mapping_name, mapping_value1, mapping_value2, state) values (?, ?, ?, ?, ?, 'U')")) {
            for (int i = 0; i < rows.length; i++) {
                st.setInt(1, firstId + i);
                st.setString(2, rows[i][0]);
                st.setString(3, rows[i][1]);
                st.setString(4, rows[i][2]);
                st.setString(5, rows[i].length > 3 ? rows[i][3] : null);
                st.executeUpdate();
            }
        }
    }

    /**
     * The reader is closed in finally, so no index files stay open between the two runs. numDocs
     * counts only documents that are not deleted.
     */
    static int docs(File dir) throws Exception {
        IndexReader reader = IndexReader.open(FSDirectory.open(dir));
        try {
            return reader.numDocs();
        } finally {
            reader.close();
        }
    }

    @Test
    public void indexIsWrittenAndThePreviousOneBackedUp() throws Exception {
        TestDb.load("sql/fs.sql");
        TestDb.exec("create table fs_index_doc (id number(12) primary key, title varchar2(200))");
        for (int i = 1; i <= 3; i++) {
            TestDb.exec("insert into fs_index_doc values (?, ?)", i, "note " + i);
        }
        File dir = Files.createTempDirectory("fs-index").toFile();
        TestDb.exec("delete from cfg_fs_mapping where cfg_fs_code in ('DEFAULT', 'FS_INDEX')");
        try (Connection conn = DataSourceFactory.getDataSource().connect("base")) {
            mapping(conn, 1, new String[][] {
                {"DEFAULT", "module.list", "notes"},
                {"DEFAULT", "notes.index.storePath", new File(dir, "default").getPath()},
                {"DEFAULT", "notes.wrapperClass", DocWrapper.class.getName()},
                {"FS_INDEX", "notes.index.storePath", new File(dir, "store").getPath()},
                {"FS_INDEX", "notes.index.storeTempPath", new File(dir, "temp").getPath()},
                {"FS_INDEX", "notes.index.storeBackupPath", new File(dir, "backup").getPath()},
                {"FS_INDEX", "notes.index.dbAcctCode", "base"},
                {"FS_INDEX", "notes.index.querySql", "select id, title ", "from fs_index_doc"},
            });
        }

        FsFrameWork.main(new String[] {"-index", "FS_INDEX"});
        assertEquals(3, docs(new File(dir, "store")));
        assertFalse(new File(dir, "default").exists());

        TestDb.exec("insert into fs_index_doc values (?, ?)", 4, "note 4");
        FsFrameWork.main(new String[] {"-index", "FS_INDEX"});
        assertEquals(4, docs(new File(dir, "store")));
        File[] backups = new File(dir, "backup").listFiles();
        // Sorting by path fixes the order of the two backup entries, because listFiles guarantees
        // no order of its own.
        Arrays.sort(backups);
        assertEquals(2, backups.length);
        assertEquals(3, docs(backups[1]));
    }
}
