/*
 * Both loading and exec open a fresh connection per call from the named data source, and the plain
 * forms use the "base" source. Schema loads are remembered by data source and script.
 */
package com.jalnovia.appframe.ext;

import com.ai.appframe2.complex.datasource.DataSourceFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashSet;
import java.util.Set;

import org.h2.tools.RunScript;

/**
 * The tests' database: runs each schema script of the main code once per test JVM in the data
 * source named (the tests' datasource.properties points at in-memory H2), and runs plain SQL.
 */
public class TestDb {
    private static final Set<String> LOADED = new HashSet<String>();

    public static synchronized void loadIn(String dataSource, String... scripts) throws Exception {
        for (String script : scripts) {
            // Set.add returns false for a pair already recorded, so a repeat call for the same
            // data source and script skips it. Calls are synchronized, so two threads cannot run
            // one script twice.
            if (LOADED.add(dataSource + ":" + script)) {
                try (Connection conn = DataSourceFactory.getDataSource().connect(dataSource);
                     java.io.Reader in = new java.io.InputStreamReader(
                             TestDb.class.getClassLoader().getResourceAsStream(script), "UTF-8")) {
                    // H2's RunScript runs every statement of the script read as UTF-8 from the
                    // class path.
                    RunScript.execute(conn, in);
                }
            }
        }
    }

    public static void load(String... scripts) throws Exception {
        loadIn("base", scripts);
    }

    public static int exec(String sql, Object... args) throws Exception {
        return execIn("base", sql, args);
    }

    public static int execIn(String dataSource, String sql, Object... args) throws Exception {
        try (Connection conn = DataSourceFactory.getDataSource().connect(dataSource);
             PreparedStatement st = conn.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                // JDBC parameters are 1-based, so args[0] binds to the first placeholder.
                st.setObject(i + 1, args[i]);
            }
            // Returns the number of rows the statement changed.
            return st.executeUpdate();
        }
    }
}
