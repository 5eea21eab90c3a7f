package com.ai.appframe2.bo.dialect;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Stand-in for the framework's database dialects: the database clock, read with the Oracle query
 * the stand-in database (H2 in Oracle mode) answers too.
 */
public class DialectFactory {
    private static final DialectFactory DIALECT = new DialectFactory();

    public static DialectFactory getDialect() {
        return DIALECT;
    }

    public long getSysDate(Connection conn) throws Exception {
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("select sysdate from dual")) {
            rs.next();
            return rs.getTimestamp(1).getTime();
        }
    }
}
