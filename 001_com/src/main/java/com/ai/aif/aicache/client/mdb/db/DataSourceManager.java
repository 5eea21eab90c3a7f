/*
 * Builds and holds DBCP connection pools for each cache group configured under the type AIMDB,
 * once, in the static initializer. Each group gets at most one write pool, plus a list of read
 * pools when servers of use type 1 exist, served in round robin. Groups without read pools send
 * reads to the write pool. ConnectionManager looks pools up here by group name, and a lookup that
 * finds none logs and returns null.
 */
package com.ai.aif.aicache.client.mdb.db;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.lb.IPolicy;
import com.jalnovia.appframe.ext.exeframe.cache.util.lb.RoundRobinPolicy;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSourceFactory;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class DataSourceManager {

	private static transient Log logger = LogFactory.getLog(DataSourceManager.class);

	private static final String DATA_SOURCE_TYPE = "AIMDB";
	private static final String DRIVER_CLASS_NAME = "driverClassName";
	private static final String DEFAULT_DRIVER_CLASS = "com.mysql.jdbc.Driver";

	/**
	 * Marks groups that have at least one read server; getDataSourceForRead uses it to choose
	 * between round robin and the write pool.
	 */
	private static Map<String, Boolean> readWriteSeparateMap = new ConcurrentHashMap<String, Boolean>();
	private static Map<String, DataSource> dsForWrite = new ConcurrentHashMap<String, DataSource>();
	private static Map<String, List<DataSource>> dsForRead = new ConcurrentHashMap<String, List<DataSource>>();
	/**
	 * Holds one RoundRobinPolicy per group, over that group's read pools.
	 */
	private static Map<String, IPolicy> readDSLoadBalance = new ConcurrentHashMap<String, IPolicy>();

	static {
		try {
			CacheConfig config = CacheConfig.getInstance();
			List<String> groups = config.getCacheGroupsByCacheType(DATA_SOURCE_TYPE);
			if (groups == null || groups.size() == 0) {
				logger.error(LocaleFactory.getResource("com.ai.aif.aicache.client.mdb.db.DataSourceManager.static.config.error", new String[] { DATA_SOURCE_TYPE }));
			} else {
				Properties poolParams = getCacheParams();
				// Pool settings are read once and shared by every group; a group whose setup
				// throws ends this loop, and the catch below logs it.
				for (String group : groups) {
					initDataSources(group, poolParams);
				}
			}
		} catch (Exception e) {
			logger.error(LocaleFactory.getResource("com.ai.aif.aicache.client.mdb.db.DataSourceManager.static.init.error"), e);
		}
	}

	private DataSourceManager() {
		throw new RuntimeException("should not initialize.");
	}

	public static DataSource getDataSourceForWrite(String group) {
		DataSource dataSource = dsForWrite.get(group);
		if (dataSource == null) {
			logger.error(LocaleFactory.getResource("com.ai.aif.aicache.client.mdb.db.DataSourceManager.getDataSource.error", new String[] { group }));
		}
		return dataSource;
	}
	
	public static DataSource getDataSourceForRead(String group) {
		DataSource dataSource = null;
		try {
			Boolean flag = readWriteSeparateMap.get(group);
			// A null flag, as for a group with only a write server, falls through to the write
			// pool.
			if (flag != null && flag) {
				IPolicy policy = readDSLoadBalance.get(group);
				// Each call takes the next read pool from the group's policy.
				dataSource = (DataSource) policy.getPolicyObject();
			} else {
				dataSource = dsForWrite.get(group);
			}
			if (dataSource == null) {
				logger.error(LocaleFactory.getResource("com.ai.aif.aicache.client.mdb.db.DataSourceManager.getDataSource.error", new String[] { group }));
			}
		} catch (Exception e) {
			logger.error(LocaleFactory.getResource("com.ai.aif.aicache.client.mdb.db.DataSourceManager.getDataSource.error", new String[] { group }), e);
		}
		return dataSource;
	}

	private static void initDataSources(String group, Properties cacheParams) throws Exception {
		CacheConfig config = CacheConfig.getInstance();
		List<ICFG_CACHE_SERVERValue> servers = config.getServers(group);
		if (servers == null || servers.size() == 0) {
			throw new RuntimeException(LocaleFactory.getResource("com.ai.aif.aicache.client.mdb.db.DataSourceManager.initDataSources.error1", new String[] { group }));
		}
		for (ICFG_CACHE_SERVERValue server : servers) {
			// Use type "1" marks a read server; any other value, null included, is taken as the
			// write server.
			if (String.valueOf(1).equals(server.getUseType())) {
				List<DataSource> dsList = dsForRead.get(group);
				if (dsList == null) {
					dsList = new ArrayList<DataSource>();
					dsForRead.put(group, dsList);
				}
				dsList.add(createDataSourceByServer(server, cacheParams));
				readWriteSeparateMap.put(group, true);
			} else {
				DataSource dataSource = dsForWrite.get(group);
				// A second write server in the same group is a configuration error and stops that
				// group's setup.
				if (dataSource != null) {
					throw new RuntimeException(LocaleFactory.getResource("com.ai.aif.aicache.client.mdb.db.DataSourceManager.initDataSources.error2", new String[] { group }));
				}
				dsForWrite.put(group, createDataSourceByServer(server, cacheParams));
			}
		}
		// The policy is filled only after every server is added, so it starts with the group's
		// full read list.
		List<DataSource> dataSources = dsForRead.get(group);
		if (dataSources != null && dataSources.size() > 0) {
			IPolicy policy = new RoundRobinPolicy();
			((RoundRobinPolicy)policy).addAll(dataSources);
			readDSLoadBalance.put(group, policy);
		}
	}

	private static DataSource createDataSourceByServer(ICFG_CACHE_SERVERValue server, Properties cacheParams) throws Exception {
		// dsParams -> data source's parameters
		Properties dsParams = new Properties();
		Enumeration props = cacheParams.propertyNames();
		while (props.hasMoreElements()) {
			String k = (String) props.nextElement();
			dsParams.put(k, cacheParams.get(k));
		}

		String ip = server.getServerIp();
		long port = server.getServerPort();
		// The group name doubles as the database name in the URL.
		String db = server.getBelongGroup();
		String requirepass = server.getRequirepass();
		
		// Credentials come from requirepass as username/password; for example "u/p" splits into
		// username u and password p.
		if (StringUtils.isBlank(requirepass) || !requirepass.contains("/")) {
			throw new RuntimeException("server_ip=" + ip + ", server_port=" + port + ", cache_server's requirepass is error. should be: requirepass=\"username/password\"");
		}
		String[] split = requirepass.split("/");
		dsParams.put("url", String.format("jdbc:mysql://%s:%d/%s?useUnicode=true&characterEncoding=utf-8", ip, port, db));
		dsParams.put("username", split[0]);
		dsParams.put("password", split[1]);
		DataSource ds = BasicDataSourceFactory.createDataSource(dsParams);
		// Overwrites the password in the local copy only after the factory has read it to build
		// the pool.
		dsParams.put("password", "******");
		return ds;
	}

	private static Properties getCacheParams() {
		CacheConfig config = CacheConfig.getInstance();
		Properties properties = config.getCacheParamAsProperties(DATA_SOURCE_TYPE);
		String driverClassName = properties.getProperty(DRIVER_CLASS_NAME);
		if (StringUtils.isEmpty(driverClassName)) {
			// When no driver class is configured, the MySQL driver in DEFAULT_DRIVER_CLASS is
			// used.
			properties.put(DRIVER_CLASS_NAME, DEFAULT_DRIVER_CLASS);
		}
		return properties;
	}

}
