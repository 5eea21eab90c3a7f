/*
 * Declares database operations addressed by a data type: saving one bean, several beans one by one
 * or as one JDBC batch, reading the database time, and reading or updating by id or by SQL with a
 * parameter list.
 */
package com.ai.aif.aicache.client;

import java.sql.Timestamp;
import java.util.List;

/**
 * 
 * AIMDB Client
 *
 */
public interface AIMDBClient {

	int save(String dataType, Object bean, boolean idAutoGenerate) throws Exception;

	int save(String dataType, Object[] beans, boolean idAutoGenerate) throws Exception;

	int saveBatch(String dataType, Object[] beans, boolean idAutoGenerate) throws Exception;

	Timestamp getSysDate(String dataType) throws Exception;

	<T> T getById(String dataType, Object id, Class<T> beanClass) throws Exception;

	<T> T[] getBySql(String dataType, String sql, List parameter, Class<T> beanClass) throws Exception;

	int updateBySql(String dataType, String sql, List parameter, Class beanClass) throws Exception;

}
