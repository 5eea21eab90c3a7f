/*
 * Builds one socket pool per server configured for a cache group, registers every pool with a
 * selection policy from PolicyFactory, and hands out whichever pool that policy picks. The policy
 * holds only pools still in rotation, while the server list and poolMap keep every server set up
 * by the constructor. Pools are looked up by server through poolMap, taken out of rotation with
 * deletePool, and servers can be probed for reachability.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.policy;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.SocketObjectPool;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.SocketPoolableObjectFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoadBalance {
	private transient Log log = LogFactory.getLog(LoadBalance.class);

	/**
	 * Only pools in this policy are handed out by getSocketObjectPool; deletePool removes a pool
	 * here but leaves it in servers and poolMap.
	 */
	private IPolicy objIPolicy = null;
	private List servers = new ArrayList();
	private Map<Server, SocketObjectPool> poolMap = new HashMap<Server, SocketObjectPool>();

	public LoadBalance(String group) {
		synchronized (this) {
			objIPolicy = PolicyFactory.getPolicy();
			// The 30-second default stays unless the configured value is non-blank and all digits,
			// so "-5" or "10s" keeps 30.
			int timeoutSeconds = 30;
			String strTimeoutSeconds = CacheConfig.getInstance().getCacheParam(Constants.CACHE_TYPE.MEMCACHED,
					"");
			if (!StringUtils.isBlank(strTimeoutSeconds) && StringUtils.isNumeric(strTimeoutSeconds)) {
				timeoutSeconds = Integer.parseInt(strTimeoutSeconds);
			}

			String list = CacheConfig.getInstance().getServersAsString(group);
			String[] tmp = list.split("");
			for (int i = 0; i < tmp.length; i++) {
				String[] tmp2 = tmp[i].split("");
				Server server = new Server(tmp2[0], Integer.parseInt(tmp2[1]), timeoutSeconds);

				// Each server gets its own pool, which is both put into rotation and stored in
				// poolMap under the same Server key.
				SocketObjectPool pool = makePool(server);
				servers.add(server);
				addPool(pool);
				poolMap.put(server, pool);
			}

		}
	}

	public SocketObjectPool makePool(Server server) {
		SocketPoolableObjectFactory factory = new SocketPoolableObjectFactory(server.getHost(), server.getPort(),
				server.getTimeoutSeconds());
		SocketObjectPool pool = new SocketObjectPool(factory);
		return pool;
	}

	/**
	 * Fails with an exception rather than returning null, both when no pool is in rotation and
	 * when the policy yields nothing.
	 */
	public SocketObjectPool getSocketObjectPool() throws Exception {
		if (objIPolicy.size() == 0) {
			throw new Exception("");
		}
		SocketObjectPool rtn = (SocketObjectPool) objIPolicy.getPolicyObject();

		if (rtn == null) {
			throw new Exception("");
		}

		return rtn;
	}

	/**
	 * Linear scan of poolMap matching the trimmed host to the trimmed server IP and the port;
	 * returns null for a null argument or no match.
	 */
	public SocketObjectPool getSocketObjectPoolByServer(ICFG_CACHE_SERVERValue server) {
		if (server == null) {
			return null;
		}
		SocketObjectPool pool = null;
		Set entrySet = poolMap.entrySet();
		java.util.Iterator iter = entrySet.iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Server mserver = (Server) entry.getKey();
			String mhost = StringUtils.trim(mserver.getHost());
			String srvIp = StringUtils.trim(server.getServerIp());
			if (ObjectUtils.equals(mhost, srvIp)
					&& ObjectUtils.equals(Integer.valueOf(mserver.getPort()), Integer.valueOf(server.getServerPort()+""))) {
				pool = (SocketObjectPool) entry.getValue();
				break;
			}
		}
		return pool;
	}

	public void deletePool(SocketObjectPool objSocketObjectPool) {
		// Locks the policy object, the same lock addPool takes, and clears the pool only if it was
		// still present, so a repeat call does nothing.
		synchronized (objIPolicy) {
			if (objIPolicy.contains(objSocketObjectPool)) {
				if (log.isErrorEnabled()) {
					log.error(""+objSocketObjectPool);
				}
				objIPolicy.remove(objSocketObjectPool);
				objSocketObjectPool.clear();
				objSocketObjectPool = null;
			}
		}
	}

	public void addPool(SocketObjectPool objSocketObjectPool) {
		synchronized (objIPolicy) {
			objIPolicy.add(objSocketObjectPool);
		}
	}

	/**
	 * Returns the live list, so callers changing it change this instance's server list.
	 */
	public List getAllServers() {
		return servers;
	}

	public Object[] getAvailableServers() {
		// Returns the policy's contents, which in this class are the pools passed to addPool.
		return objIPolicy.toArray();
	}

	/**
	 * Tries a plain TCP connect with a 2-second limit to each configured server; servers that the
	 * config no longer finds are left out of the result.
	 */
	public Map<String, Boolean> getServerStatus() throws Exception {
		Map<String, Boolean> result = new HashMap<String, Boolean>();
		List allServer = getAllServers();
		int timeout = 2 * 1000;
		for (Object obj : allServer) {
			Server mServer = (Server) obj;
			ICFG_CACHE_SERVERValue server = CacheConfig.getInstance().findServer(mServer.getHost(), mServer.getPort());
			if (server == null)
				continue;
			Boolean status = false;
			Socket socket = null;
			try {
				socket = new Socket();
				socket.connect(new InetSocketAddress(InetAddress.getByName(mServer.getHost()), mServer.getPort()),
						timeout);
				socket.setSoTimeout(timeout);
				status = true;
			} catch (Exception ex) {
				// Any failure, including an unknown host or a timeout, marks the server down.
				status = false;
			} finally {
				if (socket != null) {
					// A failure while closing is not caught and ends the whole method with that
					// exception.
					socket.close();
				}
			}
			// 这里 map的key为服务器实例主机和端口的拼装
			result.put(server.getServerIp() + "" + server.getServerPort(), status);
		}
		return result;
	}

}
