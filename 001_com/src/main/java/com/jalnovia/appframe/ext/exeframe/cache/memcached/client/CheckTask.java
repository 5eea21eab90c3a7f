/*
 * Periodically probes memcached servers that the load balancer does not list as available, and
 * returns recovered ones to service. On each timer run it compares every configured server with
 * the available pools by host (ignoring case) and port. For each server with no matching pool, it
 * builds a fresh socket pool, borrows a socket and validates it. A pool that passes is added to
 * the load balancer, and one that fails is cleared and discarded. Every error is logged inside
 * run.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached.client;

import com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.Server;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.pool.SocketObjectPool;
import com.jalnovia.appframe.ext.exeframe.cache.memcached.validate.ValidateFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.lb.LoadBalance;

import java.net.Socket;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckTask extends TimerTask {

    private static transient Log log = LogFactory.getLog(CheckTask.class);

    private LoadBalance loadBalance;

    public CheckTask(LoadBalance loadBalance) {
        this.loadBalance = loadBalance;
    }

    public void run() {
        Thread.currentThread().setName("Memcached Check Task");
        try {
            // 获得正常的服务器
            Object[] ok_servers = this.loadBalance.getAvailableServers();

            // 获得所有的服务器
            List all_servers = this.loadBalance.getAllServers();

            // 获得故障的服务器
            for (Iterator iter = all_servers.iterator(); iter.hasNext(); ) {
                Server item = (Server) iter.next();

                // 查看这台服务器是否在可用服务器中
                if (!this.isAvailableServer(item, ok_servers)) {

                    // A new pool is built for each unavailable server on every run, and it is kept
                    // only if validation passes.
                    SocketObjectPool objSocketObjectPool = this.loadBalance
                            .makePool(item);
                    Socket socket = null;
                    try {
                        // 检测服务器是否已经恢复
                        socket = (Socket) objSocketObjectPool.borrowObject();
                        if (ValidateFactory.validate(socket)) {
                            // 将这个服务器加入到可用列表里
                            this.loadBalance.addPool(objSocketObjectPool);
                        } else {
                            throw new Exception(
                                    LocaleFactory
                                            .getResource(
                                                    "com.jalnovia.appframe.ext.exeframe.cache.memcached.client.CheckTask.socketError",
                                                    new Object[]{socket}));
                        }
                    } catch (Exception ex1) {
                        // Nulling the pool after clearing it stops the finally block from
                        // returning the socket to a pool that has been discarded.
                        if (objSocketObjectPool != null) {
                            objSocketObjectPool.clear();
                            objSocketObjectPool = null;
                        }
                    } finally {
                        // 释放socket
                        if (socket != null && objSocketObjectPool != null) {
                            // Reached on success, this gives the probe socket back to the pool
                            // that has just been added to the load balancer.
                            objSocketObjectPool.returnObject(socket);
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            // Catching Throwable keeps any error from escaping run, which would end the
            // java.util.Timer thread and stop all further checks.
            log.error(LocaleFactory.getResource(
                    "com.jalnovia.appframe.ext.exeframe.cache.memcached.client.CheckTask.outerError"), ex);
        }
    }

    /**
     * 检查这个服务器是否在可用列表内
     *
     * @param server 需要检查的服务器
     * @param objects 可用的连接池列表
     * @return true:在可用列表内
     */
    private boolean isAvailableServer(Server server, Object[] objects) {

        boolean rtn = false;
        // Linear match on host, ignoring case, and on port; each element must be a
        // SocketObjectPool, or the cast fails and the outer catch in run logs it.
        for (int i = 0; i < objects.length; i++) {
            SocketObjectPool objSocketObjectPool = (SocketObjectPool) objects[i];
            if (objSocketObjectPool.getHost()
                    .equalsIgnoreCase(server.getHost())
                    && objSocketObjectPool.getPort() == server.getPort()) {
                rtn = true;
                break;
            }
        }
        return rtn;
    }
}
