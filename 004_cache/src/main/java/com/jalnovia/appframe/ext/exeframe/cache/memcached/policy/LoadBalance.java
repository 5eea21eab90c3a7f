/*
 * Creates one socket pool per configured memcached server of a group and hands pools out through a
 * load-balancing policy. Each pool is registered both in the policy, which holds the pools
 * currently offered to callers, and in a host-and-port keyed map that keeps every pool added.
 * deletePool removes a pool from the policy only, and addPool puts one back.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title:负载均衡操作服务器池接口</p>
 * <p>Description:负载均衡操作服务器池接口</p>
 */
@SuppressWarnings("unchecked")
public class LoadBalance {

	private transient Log log = LogFactory.getLog(LoadBalance.class);

	private IPolicy objIPolicy = null;

	private List servers;

	private Map<String, SocketObjectPool> poolMap;

	public LoadBalance(String group) {
		synchronized (this) {
			this.servers = new ArrayList();
			this.poolMap = new ConcurrentHashMap<String, SocketObjectPool>();
			this.objIPolicy = PolicyFactory.getPolicy();

			// 取连接超时设置
			int timeoutSeconds = 30;
			String strTimeoutSeconds = CacheConfig.getInstance().getCacheParam(Constants.CACHE_TYPE.MEMCACHED, "");
			if (!StringUtils.isBlank(strTimeoutSeconds) && StringUtils.isNumeric(strTimeoutSeconds))
				timeoutSeconds = Integer.parseInt(strTimeoutSeconds);

			String list = CacheConfig.getInstance().getServersAsString(group); // 取得服务器列表
			String tmp[] = list.split("");
			// Each entry must split into a host and a numeric port; a missing or non-numeric port
			// throws and aborts construction of the whole group.
			for (int i = 0; i < tmp.length; i++) {
				// 创建服务器
				String tmp2[] = tmp[i].split("");
				Server server = new Server(tmp2[0], Integer.parseInt(tmp2[1]), timeoutSeconds);

				SocketObjectPool pool = makePool(server);

				servers.add(server);

				addPool(pool);
			}
		}
	}

	/**
	 * 创建连接池
	 */
	public SocketObjectPool makePool(Server server) {
		SocketPoolableObjectFactory factory = new SocketPoolableObjectFactory(server.getHost(), server.getPort(), server.getTimeoutSeconds());
		SocketObjectPool pool = new SocketObjectPool(factory);
		return pool;
	}

	/**
	 * 取得数据 返回服务器连接池对象
	 * 
	 * @return SocketObjectPool
	 */
	public SocketObjectPool getSocketObjectPool() throws Exception {
		// Fails when every pool has been deleted, and also when the policy returns nothing; which
		// pool comes back depends on the round-robin or random policy from PolicyFactory.
		if (objIPolicy.size() == 0) {
			throw new Exception("");
		}

		// 取得可用的服务器
		SocketObjectPool rtn = (SocketObjectPool) objIPolicy.getPolicyObject();
		if (rtn == null)
			throw new Exception("");

		return rtn;
	}

	/**
	 * 拿到某一个指定的连接池
	 * 
	 * @param server
	 * @return
	 */
	public SocketObjectPool getSocketObjectPoolByServer(ICFG_CACHE_SERVERValue server) {
		if (server == null) {
			return null;
		} else {
			// Builds the key the same way addPool does, so the two must stay identical; a pool
			// removed by deletePool is still found here.
			return poolMap.get(server.getServerIp() + "" + server.getServerPort());
		}
	}

	/*
	 * 当连接池有问题时，从policy中将此连接池删除，并且清除其中的连接列表
	 */
	public void deletePool(SocketObjectPool objSocketObjectPool) {
		// Uses the same lock as addPool so adds and removals do not interleave; a pool not in the
		// policy is left untouched, so a repeated delete does nothing.
		synchronized (objIPolicy) {
			// 从当前可用pool列表中将此pool删除
			if (objIPolicy.contains(objSocketObjectPool)) {
				objIPolicy.remove(objSocketObjectPool);

				// 清除objSocketObjectPool中的连接列表及caches
				objSocketObjectPool.clear();

				objSocketObjectPool = null;
			}
		}
	}

	/**
	 * 向可以对象中放置一个可用的连接池
	 * 
	 * @param objSocketObjectPool
	 */
	public void addPool(SocketObjectPool objSocketObjectPool) {
		synchronized (objIPolicy) {
			objIPolicy.add(objSocketObjectPool);
			this.poolMap.put(objSocketObjectPool.getHost() + "" + objSocketObjectPool.getPort(), objSocketObjectPool);
		}
	}

	/**
	 * 取得所有服务器
	 */
	public List getAllServers() {
		// Returns the live list, not a copy, so changes by callers alter what getServerStatus
		// checks.
		return servers;
	}

	/**
	 * 取得可用的服务器
	 */
	public Object[] getAvailableServers() {
		return objIPolicy.toArray();
	}

	/**
	 * 取得所有服务器的状态
	 * 
	 * @return
	 */
	public Map<String, Boolean> getServerStatus() throws Exception {
		Map<String, Boolean> result = new HashMap<String, Boolean>();

		List allServer = getAllServers();
		int timeout = 2000;
		for (Iterator it = allServer.iterator(); it.hasNext();) {
			Object obj = it.next();
			Server mServer = (Server) obj;

			// 必须可以找到服务器
			ICFG_CACHE_SERVERValue server = CacheConfig.getInstance().findServer(mServer.getHost(), mServer.getPort());
			// Servers no longer found in the configuration are left out of the result.
			if (server == null) {
				continue;
			}

			Boolean status = Boolean.FALSE;
			Socket socket = null;
			try {
				socket = new Socket();
				socket.connect(new InetSocketAddress(InetAddress.getByName(mServer.getHost()), mServer.getPort()), timeout);
				socket.setSoTimeout(timeout);
				status = Boolean.TRUE;
			} catch (Exception ex) {
				// Any connect failure, such as an unknown host or a timeout, reports the server as
				// down instead of propagating.
				status = Boolean.FALSE;
			} finally {
				if (socket != null)
					socket.close();
			}

			result.put(server.getServerIp() + "" + server.getServerPort(), status);
		}

		return result;
	}

	/**
	 * 取得所有已知的连接池
	 * 
	 * @return
	 */
	public List<SocketObjectPool> getAllSocketObjectPool() {
		// A fresh list, so callers can change it without touching poolMap; it also includes pools
		// deleted from the policy.
		List<SocketObjectPool> list = new ArrayList();
		list.addAll(this.poolMap.values());
		return list;
	}

}
