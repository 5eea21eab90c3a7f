package com.ai.appframe2.common;

import com.ai.appframe2.complex.datasource.DataSourceFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the framework's session: JDBC connections of the data sources that
 * DataSourceFactory reads, and one transaction per thread. Outside a transaction each connection
 * is new and commits each statement. Inside one, every request for a data source gets the
 * transaction's connection of that source; its close() leaves it open, and commitTransaction or
 * rollbackTransaction ends the work on all of them.
 */
public class Session {
    private final ThreadLocal<Map<String, Connection>> transaction = new ThreadLocal<Map<String, Connection>>();

    public Connection getConnection() throws Exception {
        return getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
    }

    public Connection getConnection(String dataSource) throws Exception {
        Map<String, Connection> tx = transaction.get();
        if (tx == null) {
            return DataSourceFactory.getDataSource().connect(dataSource);
        }
        Connection conn = tx.get(dataSource);
        if (conn == null) {
            conn = DataSourceFactory.getDataSource().connect(dataSource);
            conn.setAutoCommit(false);
            tx.put(dataSource, conn);
        }
        return keepOpen(conn);
    }

    /** A connection of its own, outside the thread's transaction, that the caller commits and closes. */
    public Connection getNewConnection(String dataSource) throws Exception {
        Connection conn = DataSourceFactory.getDataSource().connect(dataSource);
        conn.setAutoCommit(false);
        return conn;
    }

    public boolean isStartTransaction() {
        return transaction.get() != null;
    }

    public void startTransaction() throws Exception {
        if (transaction.get() != null) {
            throw new AIException("A transaction is already started in this thread");
        }
        transaction.set(new HashMap<String, Connection>());
    }

    public void commitTransaction() throws Exception {
        end(true);
    }

    public void rollbackTransaction() throws Exception {
        end(false);
    }

    private void end(boolean commit) throws Exception {
        Map<String, Connection> tx = transaction.get();
        if (tx == null) {
            throw new AIException("No transaction started in this thread");
        }
        transaction.remove();
        Exception failure = null;
        for (Connection conn : tx.values()) {
            try {
                if (commit) {
                    conn.commit();
                } else {
                    conn.rollback();
                }
            } catch (Exception e) {
                failure = e;
            } finally {
                conn.close();
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    private static Connection keepOpen(final Connection conn) {
        InvocationHandler h = new InvocationHandler() {
            public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) throws Throwable {
                if ("close".equals(m.getName()) && m.getParameterCount() == 0) {
                    return null;
                }
                try {
                    return m.invoke(conn, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        };
        return (Connection) Proxy.newProxyInstance(Session.class.getClassLoader(), new Class<?>[] {Connection.class}, h);
    }
}
