/*
 * Gives one-shot ZooKeeper access without the long-lived client. Each read or write builds its own
 * Curator client from a host list and optional credentials, and applies digest auth and ACLs
 * through setACLFromBuilder. It then does one operation and closes the client in a finally block.
 * getAzMetaDataFromZookeeper splits a connection string with ZkAddressUtil, reads the fixed
 * availability-zone path and parses its JSON into AzMetaData.
 */
package com.jalnovia.appframe.ext.exeframe.cache.zk;

import com.ai.aif.csf.zookeeper.client.curator.Passport;
import com.alibaba.fastjson.JSON;
import com.jalnovia.appframe.ext.exeframe.cache.config.az.vo.AzMetaData;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.framework.api.ACLProvider;
import org.apache.curator.retry.RetryNTimes;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.data.ACL;
import org.apache.zookeeper.data.Id;
import org.apache.zookeeper.server.auth.DigestAuthenticationProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ZK工具类，提供单独使用zk的工具方法
 */
public class ZKUtil {
    
    private static Logger logger = LoggerFactory.getLogger(ZKUtil.class);

    /**
     * AZ元数据在zk上存放的路径
     */
    public static final String AZ_META_PATH = "/aicache/az/meta";
    
    /**
     * 获取zk中缓存可用区配置信息，此方法不使用zk客户端，而是直接用cuator来连接zk进行读取
     * 
     * @param connectionStr zk地址
     * @return 可用区配置信息
     */
    public static AzMetaData getAzMetaDataFromZookeeper( String connectionStr ) throws Exception {
        
        // The connection string may carry "user:password@" in front of the hosts; these two calls
        // split it apart, and passport stays null when no credentials are given.
        String address = ZkAddressUtil.resolveAddress(connectionStr);
        Passport passport = ZkAddressUtil.resolvePassport(connectionStr);
        
        byte[] data = readDataFromZk(address, passport, AZ_META_PATH);
        // Because readDataFromZk creates a missing path holding an empty array, a fresh cluster
        // lands here and throws instead of returning an empty object; any payload shorter than 10
        // bytes is also treated as absent.
        if (data == null || data.length < 10) {
            throw new Exception("ZK:[" + address + "] PATH:[" + AZ_META_PATH + "] 中没有可用区配置信息.");
        }

        // Bytes are decoded with the platform default charset.
        return JSON.parseObject(new String(data), AzMetaData.class);
    }

    /**
     * 从zk中讀取數據信息
     * 
     * @param zkList zk地址
     * @param passport 用户认证
     * @param path zk路径
     * @return 存于zk中的数据
     * @throws Exception 读取异常
     */
    public static byte[] readDataFromZk( String zkList, Passport passport, String path ) throws Exception {

        CuratorFramework client = null;
        byte[] data = null;
        try {
            // Curator retries a failed operation up to 2 times with 100 ms between tries, and
            // waits up to 1000 ms for the connection.
            CuratorFrameworkFactory.Builder builder = CuratorFrameworkFactory.builder()
                    .connectString(zkList)
                    .retryPolicy(new RetryNTimes(2, 100))
                    .connectionTimeoutMs(1000);
            builder = setACLFromBuilder(builder, passport);

            client = builder.build();
            client.start();

            // Reading a path that does not exist creates it, with its parents, holding an empty
            // array, so the call returns empty data rather than failing.
            if (client.checkExists().forPath(path) == null) {
                client.create().creatingParentsIfNeeded().forPath(path, new byte[0]);
            }

            data = client.getData().forPath(path);
        } finally {
            // Close errors are only logged, so they do not replace the result or an exception from
            // the try block.
            if (client != null) {
                try {
                    client.close();
                } catch (Exception e) {
                    logger.error("close zookeeper failed", e);
                }
            }
        }
        return data;
    }
    
    /**
     * 将一些数据写入zk指定路径中
     * 
     * @param zkList zk地址
     * @param passport 用户认证
     * @param path zk路径
     * @param data 要写入zk中的数据
     * @throws Exception 写入异常
     */
    public static void writeDataToZk( String zkList, Passport passport, String path, byte[] data ) throws Exception {

        CuratorFramework client = null;
        try {
            CuratorFrameworkFactory.Builder builder = CuratorFrameworkFactory.builder()
                    .connectString(zkList)
                    .retryPolicy(new RetryNTimes(2, 100))
                    .connectionTimeoutMs(1000);
            builder = setACLFromBuilder(builder, passport);

            client = builder.build();
            client.start();

            // The node is created with Curator's default data. That data is replaced below only
            // when the given data is non-empty; null or empty data leaves the node as created or
            // as it was.
            if (client.checkExists().forPath(path) == null) {
                client.create().creatingParentsIfNeeded().forPath(path);
            }

            if (data != null && data.length > 0) {
                client.setData().forPath(path, data);
            }
        } finally {
            if (client != null) {
                try {
                    client.close();
                } catch (Exception e) {
                    logger.error("close zookeeper failed", e);
                }
            }
        }
    }

    /**
     * 设置zk所需的认证
     */
    private static CuratorFrameworkFactory.Builder setACLFromBuilder( CuratorFrameworkFactory.Builder builder, final Passport passport ) {
        // Without a full user name and password the builder is returned untouched, so the client
        // connects without auth and nodes it creates get Curator's default ACL.
        if (passport == null || passport.userName == null || passport.password == null) {
            return builder;
        }

        // The same credentials both authenticate the session and, hashed, name the digest identity
        // that gets all permissions on new nodes.
        builder = builder.authorization("digest", passport.toAuthString().getBytes());
        builder.aclProvider(new ACLProvider() {
            private List<ACL> acls;

            public List<ACL> getDefaultAcl() {
                // The ACL list is built on first use and then reused for every path this client
                // creates.
                if (acls == null) {
                    ArrayList<ACL> list = new ArrayList<ACL>();
                    try {
                        list.add(new ACL(ZooDefs.Perms.ALL, new Id("digest",
                                DigestAuthenticationProvider.generateDigest(passport.toAuthString()))));
                    } catch (NoSuchAlgorithmException e) {
                        // If the digest cannot be generated, the list keeps only the
                        // read-for-anyone entry.
                        logger.error("Create ZooKeeper ACL failed", e);
                    }
                    // Everyone may read these nodes, so their data stays readable by clients
                    // without credentials.
                    list.add(new ACL(ZooDefs.Perms.READ, ZooDefs.Ids.ANYONE_ID_UNSAFE));
                    acls = list;
                }
                return acls;
            }

            @Override
            public List<ACL> getAclForPath( String path ) {
                return getDefaultAcl();
            }

        });
        return builder;
    }

}
