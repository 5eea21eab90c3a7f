package com.jalnovia.appframe.ext.exeframe.cache.redis.dao.impl;

import com.ai.appframe2.bo.BOStore;
import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_PERSISTBean;
import com.jalnovia.appframe.ext.exeframe.cache.redis.dao.interfaces.IRedisPersistDAO;

import java.util.HashMap;
import java.util.Map;

/**
 * cfg_redis_persist rows through the framework's BO data store.
 */
public class RedisPersistDAOImpl implements IRedisPersistDAO {

	/**
	 * A new row takes its id from the sequence cfg_redis_persist$seq.
	 */
	public void save(CFG_REDIS_PERSISTBean bean) throws Exception {
		if (bean.isNew()) {
			bean.setId(BOStore.getNewId("CFG_REDIS_PERSIST$SEQ").longValue());
		}
		BOStore.save(bean);
	}

	public CFG_REDIS_PERSISTBean[] list(String key) throws Exception {
		Map params = new HashMap();
		params.put("key", key);
		return BOStore.getBeansFromSql(CFG_REDIS_PERSISTBean.class, "select * from CFG_REDIS_PERSIST where KEY = :key", params);
	}

	/**
	 * The rows created in the month given as yyyymm (201210: October 2012).
	 */
	public CFG_REDIS_PERSISTBean[] listAll(String month) throws Exception {
		Map params = new HashMap();
		params.put("month", month);
		return BOStore.getBeansFromSql(CFG_REDIS_PERSISTBean.class,
				"select * from CFG_REDIS_PERSIST where to_char(CREATE_TIME, 'yyyymm') = :month", params);
	}
}
