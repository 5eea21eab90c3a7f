/*
 * Implements the database client over plain JDBC. Each call gets a read or write connection for
 * the data type from ConnectionManager and has SQLBuilder build a prepared statement from the
 * bean, id or SQL. Queries then have SQLBuilder map the result set back to beans. Every call opens
 * and closes its own connection, so calls share only the SQLBuilder. Resources close in a finally
 * block in reverse order of opening, so a failed statement still gives its connection back.
 */
package com.ai.aif.aicache.client.mdb;

import com.ai.aif.aicache.client.AIMDBClient;
import com.ai.aif.aicache.client.mdb.db.ConnectionManager;
import com.ai.aif.aicache.client.mdb.orm.ORMContext;
import com.ai.aif.aicache.client.mdb.sql.SQLBuilder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.List;

public class AIMDBClientImpl implements AIMDBClient {

	/**
	 * Built once per client with a fresh ORMContext, and reused by every call to turn beans, ids
	 * and classes into statements and rows back into beans.
	 */
	private SQLBuilder sqlBuilder = null;

	public AIMDBClientImpl() {
		this.sqlBuilder = new SQLBuilder(new ORMContext());
	}

	@Override
	public int save(String dataType, Object bean, boolean idAutoGenerate) throws Exception {
		// 1. parameter
		if (bean == null) {
			// A null bean is a no-op that reports zero rows and never touches the database.
			return 0;
		}

		// 2. execute
		Connection conn = null;
		PreparedStatement ps = null;
		int result = 0;
		try {
			conn = ConnectionManager.getWriteConnection(dataType);
			ps = sqlBuilder.buildSavePreparedStatement(conn, bean, idAutoGenerate);
			result = ps.executeUpdate();
		} finally {
			// release is null-safe and logs instead of throwing, so the connection is still closed
			// when building the statement failed and ps is null.
			ConnectionManager.release(ps);
			ConnectionManager.release(conn);
		}

		// 3. return
		return result;
	}

	@Override
	public int save(String dataType, Object[] beans, boolean idAutoGenerate) throws Exception {
		// 1. parameter
		if (beans == null || beans.length == 0) {
			return 0;
		}

		// 2. execute
		Connection conn = null;
		PreparedStatement ps = null;
		int result = 0;
		try {
			conn = ConnectionManager.getWriteConnection(dataType);
			// All beans share one connection, but each gets its own statement because SQLBuilder
			// builds it from that bean.
			for (Object bean : beans) {
				// Closes the previous bean's statement before building the next one; on the first
				// pass ps is null and release does nothing.
				ConnectionManager.release(ps);
				ps = sqlBuilder.buildSavePreparedStatement(conn, bean, idAutoGenerate);
				// Adds up the update counts, so three beans that each insert one row return 3.
				result += ps.executeUpdate();
			}
		} finally {
			ConnectionManager.release(ps);
			ConnectionManager.release(conn);
		}

		// 3. return
		return result;
	}

	@Override
	public int saveBatch(String dataType, Object[] beans, boolean idAutoGenerate) throws Exception {
		// 1. parameter
		if (beans == null || beans.length == 0) {
			return 0;
		}

		// 2. execute
		Connection conn = null;
		PreparedStatement ps = null;
		int result = 0;
		try {
			conn = ConnectionManager.getWriteConnection(dataType);
			// Unlike the looping save, SQLBuilder puts all beans into one statement that runs as a
			// single batch.
			ps = sqlBuilder.buildSaveBatchPreparedStatement(conn, beans, idAutoGenerate);
			int[] vals = ps.executeBatch();
			// Sums the per-entry counts the batch returns; for example counts {1,1,1} give 3, and
			// an empty or null array leaves 0.
			if (vals != null && vals.length > 0) {
				for (int val : vals) {
					result += val;
				}
			}
		} finally {
			ConnectionManager.release(ps);
			ConnectionManager.release(conn);
		}

		// 3. return
		return result;
	}

	@Override
	public Timestamp getSysDate(String dataType) throws Exception {
		// 1. execute
		Connection conn = null;
		Statement statement = null;
		ResultSet rs = null;
		Timestamp result = null;
		try {
			conn = ConnectionManager.getReadConnection(dataType);
			statement = conn.createStatement();
			// Runs on a read connection; the loop keeps the last row read, and the result stays
			// null if no row comes back.
			rs = statement.executeQuery("select SYSDATE() from dual");
			while (rs.next()) {
				result = rs.getTimestamp(1);
			}
		} finally {
			ConnectionManager.release(rs);
			ConnectionManager.release(statement);
			ConnectionManager.release(conn);
		}

		// 2. return
		return result;
	}

	@Override
	public <T> T getById(String dataType, Object id, Class<T> beanClass) throws Exception {
		// 1. parameter
		if (id == null || beanClass == null) {
			// A missing id or class returns null at once without opening a connection.
			return null;
		}

		// 2. execute
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		T result = null;
		try {
			conn = ConnectionManager.getReadConnection(dataType);
			ps = sqlBuilder.buildSelectByIdPreparedStatement(conn, id, beanClass);
			rs = ps.executeQuery();
			// SQLBuilder maps the result set to a single instance of beanClass.
			result = sqlBuilder.buildResult(rs, beanClass);
		} finally {
			ConnectionManager.release(rs);
			ConnectionManager.release(ps);
			ConnectionManager.release(conn);
		}

		// 3. return
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] getBySql(String dataType, String sql, List parameter, Class<T> beanClass) throws Exception {
		// 1. parameter
		if (sql == null || beanClass == null) {
			// A null SQL or class returns null rather than an empty array.
			return null;
		}

		// 2. execute
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		T[] result = null;
		try {
			conn = ConnectionManager.getReadConnection(dataType);
			// The parameter list supplies the values bound into the SQL, and beanClass is handed
			// to the builder as well.
			ps = sqlBuilder.buildPreparedStatementBySql(conn, sql, parameter, beanClass);
			rs = ps.executeQuery();
			result = sqlBuilder.buildResults(rs, beanClass);
		} finally {
			ConnectionManager.release(rs);
			ConnectionManager.release(ps);
			ConnectionManager.release(conn);
		}

		// 3. return
		return result;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public int updateBySql(String dataType, String sql, List parameter, Class beanClass) throws Exception {
		// 1. parameter
		if (sql == null || beanClass == null) {
			return 0;
		}

		// 2. execute
		Connection conn = null;
		PreparedStatement ps = null;
		int result = 0;
		try {
			// Uses a write connection, unlike getBySql, though both build the statement the same
			// way.
			conn = ConnectionManager.getWriteConnection(dataType);
			ps = sqlBuilder.buildPreparedStatementBySql(conn, sql, parameter, beanClass);
			result = ps.executeUpdate();
		} finally {
			ConnectionManager.release(ps);
			ConnectionManager.release(conn);
		}
		
		// 3. return
		return result;
	}

}
