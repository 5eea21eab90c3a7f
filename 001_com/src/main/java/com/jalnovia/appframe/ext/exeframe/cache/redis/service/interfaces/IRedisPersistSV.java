package com.jalnovia.appframe.ext.exeframe.cache.redis.service.interfaces;

import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_PERSISTBean;

import java.rmi.RemoteException;

/**
 * The persistence service of Redis data: stores the rows that come on the persist channel and
 * lists them by key or by month (yyyymm).
 */
public interface IRedisPersistSV {
	void save(CFG_REDIS_PERSISTBean bean) throws Exception, RemoteException;

	CFG_REDIS_PERSISTBean[] list(String key) throws Exception, RemoteException;

	CFG_REDIS_PERSISTBean[] listAll(String month) throws Exception, RemoteException;
}
