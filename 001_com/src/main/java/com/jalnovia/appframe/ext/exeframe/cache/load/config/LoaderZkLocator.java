/*
 * Reads the loader's ZooKeeper address from a properties file found by path convention. It takes
 * the filesystem path of the context class loader's root resource, cuts it just before the last
 * "/data/" segment, and appends "/conf/application.properties". It then returns the trimmed
 * "loader.service.registry" value. Every exception is logged rather than thrown, so a failure
 * before the value is read returns null.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.config;

import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkAddressUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 按照约定的路径，定位并读取 Loader 的 ZooKeeper 地址
 *
 */
public abstract class LoaderZkLocator {
	private static transient Log logger = LogFactory.getLog(LoaderZkLocator.class);
	private static final String LOADER_CONF = "/conf/application.properties";
	private static final String LOADER_ZK = "loader.service.registry";

	// 寻找 Loader ZooKeeper 地址
	public static String locateLoaderZookeeperAddress() {
		FileInputStream fis = null;
		InputStreamReader isr = null;
		String loaderZkAddress = null;

		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			String path = loader.getResource(".").getPath().trim();
			// A jar URL carries a "jar:file:" prefix, which must go before the string can be used
			// as a filesystem path.
			path = path.replace("jar:file:", "");
			File conf = null;
			// For example, "/app/loader/data/lib/" becomes
			// "/app/loader/conf/application.properties"; a path with no "/data/" makes substring
			// throw, which the catch below logs.
			conf = new File(path.substring(0, path.lastIndexOf("/data/")) + LOADER_CONF);

			if (conf.isFile() && conf.exists()) {
				fis = new FileInputStream(conf);
				isr = new InputStreamReader(fis, "utf-8");
				Properties properties = new Properties();
				properties.load(isr);
				// A missing key makes trim throw a NullPointerException, so the method returns
				// null instead of the address.
				loaderZkAddress = properties.getProperty(LOADER_ZK).trim();

				// An address containing "@" goes through ZkAddressUtil before logging, so only the
				// resolved form appears in the log.
				if (loaderZkAddress != null && loaderZkAddress.contains("@")) {
					String address = ZkAddressUtil.resolveAddress(loaderZkAddress);
					logger.error(String.format("find loader's ZooKeeper (With ACL) successfully: %s", address));
				} else {
					logger.error(String.format("find loader's ZooKeeper (No ACL) successfully: %s", loaderZkAddress));
				}
			} else {
				throw new FileNotFoundException(String.format("'%s' not found.", conf.getAbsolutePath()));
			}
		} catch (Exception e) {
			logger.error("find loader's zookeeper failed: " + e.getMessage());
		} finally {
			// Closes the reader before the stream it wraps; closeQuietly ignores nulls left by an
			// early failure.
			IOUtils.closeQuietly(isr);
			IOUtils.closeQuietly(fis);
		}

		return loaderZkAddress;
	}

}
