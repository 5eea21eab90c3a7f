/*
 * Hands out JDBC connections for a data type and closes JDBC resources quietly. The cache
 * configuration maps a data type to a router, and the router's group picks a read or write
 * DataSource from DataSourceManager. Callers must hand every connection, statement and result set
 * back to release.
 */
package com.ai.aif.aicache.client.mdb.db;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.IBOCfgCacheRouterValue;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ConnectionManager {

	private static transient Log logger = LogFactory.getLog(ConnectionManager.class);
	
	/**
	 * Loaded once in the static block; if loading throws, the error is only logged and this stays
	 * null.
	 */
	private static CacheConfig config = null;
	
	static {
		try {
			config = CacheConfig.getInstance();
		} catch (Exception e) {
			logger.error(LocaleFactory.getResource("com.ai.aif.aicache.client.mdb.db.ConnectionManager.initError"), e);
		}
	}
	
	private ConnectionManager() {
		// Throws, so the class is never instantiated, not even through reflection; every member is
		// static.
		throw new RuntimeException("should not initialize.");
	}
	
	public static Connection getReadConnection(String dataType) throws Exception {
		IBOCfgCacheRouterValue router = config.getCacheRouter(dataType);
		DataSource ds = DataSourceManager.getDataSourceForRead(router.getBelongGroup());
		// A group with no data source becomes an exception naming the data type, so callers never
		// receive a null connection.
		if (ds == null) {
			throw new RuntimeException(LocaleFactory.getResource("com.ai.aif.aicache.client.mdb.db.ConnectionManager.getReadConnection.error", new String[] {dataType}));
		}
		return ds.getConnection();
	}
	
	public static Connection getWriteConnection(String dataType) throws Exception {
		IBOCfgCacheRouterValue router = config.getCacheRouter(dataType);
		DataSource ds = DataSourceManager.getDataSourceForWrite(router.getBelongGroup());
		if (ds == null) {
			throw new RuntimeException(LocaleFactory.getResource("com.ai.aif.aicache.client.mdb.db.ConnectionManager.getWriteConnection.error", new String[] {dataType}));
		}
		return ds.getConnection();
	}
	
	/**
	 * Each release overload skips null and logs a failed close instead of throwing, so finally
	 * blocks can go on to close the remaining resources.
	 */
	public static void release(Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				logger.error("close connection failed", e);
			}
		}
	}
	
	public static void release(Statement statement) {
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				logger.error("close Statement failed", e);
			}
		}
	}
	
	public static void release(ResultSet resultSet) {
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException e) {
				logger.error("close ResultSet failed", e);
			}
		}
	}
	
}
