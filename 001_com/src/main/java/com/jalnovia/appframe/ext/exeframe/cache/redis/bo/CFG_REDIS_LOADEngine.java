package com.jalnovia.appframe.ext.exeframe.cache.redis.bo;

import com.ai.appframe2.bo.BOStore;
import com.ai.appframe2.common.DataType;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Reads cfg_redis_load rows (CFG_REDIS_LOADBean) through the framework's BO data store. A condition
 * is a where clause; its :name values are taken from params.
 */
public class CFG_REDIS_LOADEngine {

	public static CFG_REDIS_LOADBean[] getBeans(String condition, Map params) throws Exception {
		return BOStore.getBeansFromSql(CFG_REDIS_LOADBean.class, "select * from CFG_REDIS_LOAD" + where(condition), params);
	}

	/**
	 * The rows startRowIndex to endRowIndex (from 1, both included) of the rows that meet the
	 * condition, with the columns given (all when null).
	 */
	public static CFG_REDIS_LOADBean[] getBeans(String[] cols, String condition, Map params, int startRowIndex,
			int endRowIndex, boolean isShowFK) throws Exception {
		String select = "select " + (cols == null ? "*" : StringUtils.join(cols, ",")) + " from CFG_REDIS_LOAD" + where(condition);
		Map rowParams = params == null ? new HashMap() : new HashMap(params);
		rowParams.put("startRowIndex", Integer.valueOf(startRowIndex));
		rowParams.put("endRowIndex", Integer.valueOf(endRowIndex));
		return BOStore.getBeansFromSql(CFG_REDIS_LOADBean.class, "select * from (select t.*, rownum row_index from (" + select
				+ ") t where rownum <= :endRowIndex) where row_index >= :startRowIndex", rowParams);
	}

	public static int getBeansCount(String condition, Map params) throws Exception {
		CFG_REDIS_LOADBean[] count = BOStore.getBeansFromSql(CFG_REDIS_LOADBean.class,
				"select count(*) row_count from CFG_REDIS_LOAD" + where(condition), params);
		return DataType.getAsInt(count[0].get("ROW_COUNT"));
	}

	private static String where(String condition) {
		return StringUtils.isBlank(condition) ? "" : " where " + condition;
	}
}
