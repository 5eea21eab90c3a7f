/*
 * Checks that a service from ServiceFactory reads through the current session, and that a
 * transaction started on the session covers both the test's own insert and the DAO's reads. After
 * the rollback, only the row inserted before the transaction is left.
 */
package com.jalnovia.appframe.ext.exeframe.ws.query;

import static org.junit.Assert.assertEquals;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.service.ServiceFactory;
import com.jalnovia.appframe.ext.TestDb;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.po.CfgWsClientDomainMapping;
import com.jalnovia.appframe.ext.exeframe.ws.query.impl.service.interfaces.IGrayscaleSV;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.BeforeClass;
import org.junit.Test;

/** The framework's service lookup and session, through the program's own service and DAO. */
public class ServiceSessionTest {
    @BeforeClass
    public static void schema() throws Exception {
        TestDb.load("sql/ws.sql");
    }

    private static void insert(Connection conn, String server) throws Exception {
        try (PreparedStatement st = conn.prepareStatement(
                "insert into cfg_ws_client_domain_mapping values (?, 'old-domain', 'gray-domain', 'U')")) {
            st.setString(1, server);
            st.executeUpdate();
        }
    }

    @Test
    public void serviceReadsRowsAndRollbackLeavesNone() throws Exception {
        // Empties the table so the exact counts below hold.
        TestDb.exec("delete from cfg_ws_client_domain_mapping");
        IGrayscaleSV sv = (IGrayscaleSV) ServiceFactory.getService(IGrayscaleSV.class);
        insert(ServiceManager.getSession().getConnection(), "committed");
        CfgWsClientDomainMapping[] rows = sv.getAll();
        assertEquals(1, rows.length);
        assertEquals("gray-domain", rows[0].getGrayDomain());

        ServiceManager.getSession().startTransaction();
        Connection conn = ServiceManager.getSession().getConnection();
        insert(conn, "rolled-back");
        // Closing this connection must not end the transaction: the DAO still counts the new row
        // next, and the rollback still removes it.
        conn.close();
        assertEquals("the DAO works in the same transaction", 2, sv.getAll().length);
        ServiceManager.getSession().rollbackTransaction();

        // Only the row inserted before the transaction remains.
        assertEquals(1, sv.getAll().length);
    }
}
