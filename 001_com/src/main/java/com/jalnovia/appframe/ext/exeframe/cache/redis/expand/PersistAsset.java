package com.jalnovia.appframe.ext.exeframe.cache.redis.expand;

import com.jalnovia.appframe.ext.exeframe.cache.redis.bo.CFG_REDIS_PERSISTBean;
import com.jalnovia.appframe.ext.exeframe.cache.redis.service.interfaces.IRedisPersistSV;
import com.jalnovia.appframe.ext.exeframe.cache.service.ServiceFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.SerializeUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.BinaryJedisPubSub;

/**
 * Listener of PERSIST_CHANNEL: each message is a serialized CFG_REDIS_PERSISTBean, stored through
 * the persistence service. A message that cannot be stored is logged and listening goes on.
 */
public class PersistAsset extends BinaryJedisPubSub {

	private transient static Log log = LogFactory.getLog(PersistAsset.class);

	@Override
	public void onMessage(byte[] channel, byte[] message) {
		try {
			IRedisPersistSV sv = ServiceFactory.getService(IRedisPersistSV.class);
			sv.save((CFG_REDIS_PERSISTBean) SerializeUtil.byte2Object(message));
		} catch (Exception e) {
			log.error("Storing a message of PERSIST_CHANNEL failed", e);
		}
	}
}
