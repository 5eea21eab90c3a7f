/*
 * Builds one socket pool per server of a configured cache group and hands pools out through the
 * load-balancing policy from PolicyFactory. Each pool is held twice: in the policy, which decides
 * what getSocketObjectPool returns and from which deletePool removes it, and in poolMap keyed by
 * "host:port", which deletePool leaves alone, so lookups by server and getAllSocketObjectPool
 * still see removed pools. The servers list keeps every configured Server for status probing, and
 * addPool and deletePool synchronize on the policy object.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util.lb;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.Server;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.SocketObjectPool;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.SocketPoolableObjectFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoadBalance
{
  private transient Log log = LogFactory.getLog(LoadBalance.class);
  
  private IPolicy objIPolicy = null;
  
  private List servers = new ArrayList();

  /**
   * Concurrent map, so lookups by address need no lock; the shown code only adds entries.
   */
  private Map<String, SocketObjectPool> poolMap = new ConcurrentHashMap<String, SocketObjectPool>();

  public LoadBalance(String group)
  {
    synchronized(this)
    {
      objIPolicy = PolicyFactory.getPolicy();
      // Default connection timeout in seconds; the ConnTimeout parameter replaces it only when it
      // is all digits, so "-5" or "2.5" keep 30.
      int timeoutSeconds = 30;
      String strTimeoutSeconds = CacheConfig.getInstance().getCacheParam(Constants.CACHE_TYPE.MEMCACHED,"ConnTimeout");
      if(!StringUtils.isBlank(strTimeoutSeconds)&&StringUtils.isNumeric(strTimeoutSeconds))
      {
        timeoutSeconds = Integer.parseInt(strTimeoutSeconds);
      }
      String list = CacheConfig.getInstance().getServersAsString(group);
      // Expects "host:port" entries joined by commas, e.g. "hostA:11211,hostB:11211" gives two
      // servers and two pools; an entry without a colon throws ArrayIndexOutOfBoundsException at
      // tmp2[1].
      String[] tmp = list.split(",");
      for (int i = 0; i < tmp.length; i++)
      {
        String[] tmp2 = tmp[i].split(":");
        Server server = new Server(tmp2[0], Integer.parseInt(tmp2[1]),timeoutSeconds);
        SocketObjectPool pool = makePool(server);
        servers.add(server);
        addPool(pool);
      }
    }
  }

  public SocketObjectPool makePool(Server server)
  {
    SocketPoolableObjectFactory factory = new SocketPoolableObjectFactory(server.getHost(), server.getPort(),server.getTimeoutSeconds());
    SocketObjectPool pool = new SocketObjectPool(factory);
    return pool;
  }

  /**
   * 获取连接池。
   * 
   * @throws Exception
   * @return SocketObjectPool
   */
  public SocketObjectPool getSocketObjectPool() throws Exception
  {
    // An empty policy and a null pick both raise the same localized noPool error, so callers never
    // receive null.
    if (objIPolicy.size() == 0)
    {
      throw new Exception(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.util.lb.LoadBalance.noPool"));
    }
    SocketObjectPool rtn = (SocketObjectPool) objIPolicy.getPolicyObject();
    if(rtn==null)
    {
      throw new Exception(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.util.lb.LoadBalance.noPool"));
    }
    return rtn;
  }

  /**
   * 根据Server获取对应的SocketObject对象，连接池无论是否被策略使用都可以获取
   * @param server
   * @return
   */
  public SocketObjectPool getSocketObjectPoolByServer(ICFG_CACHE_SERVERValue server)
  {
    if (server == null)
      return null;
    // The key is built from the configured IP and port, so it matches only when these equal the
    // host and port the pool reported in addPool.
    return poolMap.get(server.getServerIp() + ":" + server.getServerPort());
  }

  public void deletePool(SocketObjectPool objSocketObjectPool)
  {
    synchronized(objIPolicy)
    {
      // Pools not currently in the policy are left untouched, so a second delete does nothing; a
      // removed pool is cleared but stays in poolMap.
      if (objIPolicy.contains(objSocketObjectPool))
      {
        objIPolicy.remove(objSocketObjectPool);
        objSocketObjectPool.clear();
        objSocketObjectPool = null;
      }
    }
  }

  public void addPool(SocketObjectPool objSocketObjectPool)
  {
    synchronized(objIPolicy)
    {
      objIPolicy.add(objSocketObjectPool);
      // A pool with the same host and port replaces the earlier map entry.
      poolMap.put(objSocketObjectPool.getHost() + ":" + objSocketObjectPool.getPort(), objSocketObjectPool);
    }
  }

  public List getAllServers()
  {
    return servers;
  }

  public Object[] getAvailableServers()
  {

    return objIPolicy.toArray();
  }
  
  public Map<String, Boolean> getServerStatus() throws Exception
  {
    Map<String, Boolean> result = new HashMap<String, Boolean>();
    List allServer = getAllServers();
    // Milliseconds, used as both the connect and the read timeout.
    int timeout = 2000;
    for (Object obj : allServer)
    {
      Server mServer = (Server) obj;
      ICFG_CACHE_SERVERValue server = CacheConfig.getInstance().findServer(mServer.getHost(), mServer.getPort());
      // Servers no longer found in the configuration are left out of the result.
      if (server == null)
        continue;
      Boolean status = Boolean.FALSE;
      Socket socket = null;
      try
      {
        socket = new Socket();
        socket.connect(new InetSocketAddress(InetAddress.getByName(mServer.getHost()), mServer.getPort()), timeout);
        socket.setSoTimeout(timeout);
        status = Boolean.TRUE;
      }catch (Exception ex)
      {
        status = Boolean.FALSE;
      }finally
      {
        if (socket != null)
          socket.close();
      }
      // True only if a TCP connection opened within the timeout; any exception reports false.
      result.put(server.getServerIp() + ":" + server.getServerPort(), status);
    }
    
    return result;
  }
  
  /**
   * 获取连接池List，包括被负载算法剔除的连接池
   * @return
   */
  public List<SocketObjectPool> getAllSocketObjectPool()
  {
    List<SocketObjectPool> list = new ArrayList<SocketObjectPool>();
    list.addAll(poolMap.values());
    return list;
  }
}
