/*
 * Publishes cache server configuration to ZooKeeper. Servers are grouped by owning group, and each
 * group is flattened into one string of group name, sorted ip:port list and password joined by
 * '|'. Each such string becomes the name of a child node under /aicache/cache-server. The parent
 * path is written once directly, while the child nodes are handed to ZkClient as ephemeral
 * periodic data reports. Any failure during grouping or writing is logged and swallowed, so upload
 * does not throw.
 */
package com.jalnovia.appframe.ext.exeframe.cache.monitor.server;

import com.ai.aif.csf.zookeeper.client.curator.Passport;
import com.jalnovia.appframe.ext.exeframe.cache.ivalues.ICFG_CACHE_SERVERValue;
import com.jalnovia.appframe.ext.exeframe.cache.zk.DataReport;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZKUtil;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkAddressUtil;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 将服务器配置上传到zk上。
 */
public abstract class ServerConfigUploader {
    private static transient Log log = LogFactory.getLog(ServerConfigUploader.class);
    //上传的根目录
    private static final String UPLOAD_ROOT = "/aicache";
    //上传到的目录
    private static final String UPLOAD_DIR = "cache-server";

    /**
     * 上传数据
     * @param zkserver zk server串
     * @param servers 服务器列表
     */
    public static void upload(String zkserver, List<ICFG_CACHE_SERVERValue> servers)  {
        // A null or empty list returns before any ZooKeeper contact.
        if (servers == null || servers.size() == 0) {
            return;
        }
        try {
            //按组分类
            Map<String, List<ICFG_CACHE_SERVERValue>> groups = group(servers);

            Set<Map.Entry<String, List<ICFG_CACHE_SERVERValue>>> entries = groups.entrySet();
            Iterator<Map.Entry<String, List<ICFG_CACHE_SERVERValue>>> i = entries.iterator();
            List<String> configs = new ArrayList<String>();

            while (i.hasNext()) {
                Map.Entry<String, List<ICFG_CACHE_SERVERValue>> entry = i.next();

                //组名称
                String groupStr = StringUtils.trimToEmpty(entry.getKey());
                //server密码
                String passStr = "";
                //服务器列表
                List<ICFG_CACHE_SERVERValue> serverList = entry.getValue();
                List<String> tmp = new ArrayList<String>();
                // passStr is overwritten on every pass, so the group keeps the trimmed password of
                // the last server in its list.
                for (ICFG_CACHE_SERVERValue server : serverList) {
                    String ip = StringUtils.trimToEmpty(server.getServerIp());
                    String port = String.valueOf(server.getServerPort());
                    tmp.add(ip + ":" + port);
                    //此处应该保证同一组服务器具有相同的密码
                    passStr = StringUtils.trimToEmpty(server.getRequirepass());	
                }
                //按ip串升序排序
                Collections.sort(tmp);
                //ip列表

                String serverStr = StringUtils.join(tmp.toArray(), ',');

                // The sort is on strings, so ports 9 and 10 on host h order as "h:10,h:9"; group
                // g1 with password pw then becomes "g1|h:10,h:9|pw".
                configs.add(StringUtils.join(new String[]{groupStr, serverStr, passStr}, '|'));
            }
            writeConfigsToZK(zkserver, configs);

            log.error("cache server info uploaded.");
        } catch (Exception e) {
            log.error("cache server info upload failed", e);
        }
    }

    //分类
    private static Map<String,List<ICFG_CACHE_SERVERValue>> group(List<ICFG_CACHE_SERVERValue> servers){
        // Keys are getBelongGroup values in a HashMap, so the order of groups, and thus of
        // configs, is unspecified; a null group gets its own entry and later trims to an empty
        // name.
        Map<String,List<ICFG_CACHE_SERVERValue>> result = new HashMap<String,List<ICFG_CACHE_SERVERValue>>();

        for(ICFG_CACHE_SERVERValue server : servers){
            String group = server.getBelongGroup();
            List<ICFG_CACHE_SERVERValue> list = result.get(group);
            if(list == null){
                list = new ArrayList<ICFG_CACHE_SERVERValue>();
                result.put(group,list);
            }
            list.add(server);
        }
        return result;
    }


    /**
     * 将服务器列表写入到zk上
     * @param zkserver 地址
     * @param configs 服务器列表，每个组为一个config
     */
    private static void writeConfigsToZK(String zkserver, List<String> configs) throws Exception {
        String path =  UPLOAD_ROOT + "/" + UPLOAD_DIR;
        String address =  ZkAddressUtil.resolveAddress(zkserver);
        Passport passport = ZkAddressUtil.resolvePassport(zkserver);
        // The parent node is written with null data before any child report is registered.
        ZKUtil.writeDataToZk(address, passport, path, null);

        for(String config : configs) {
            // configPath is final so the anonymous DataReport can capture it; each loop pass
            // captures its own path.
            final String configPath = path + "/" + config;
            // Each report carries null data, because the config string itself forms the node name;
            // it is marked ephemeral with a period of 1 in whatever unit ZkClient uses.
            DataReport dr = new DataReport() {
                @Override
                public byte[] getData() {
                    return null;
                }
                @Override
                public String getPath() {
                    return configPath;
                }
                @Override
                public boolean isEphemeral() {
                    return true;
                }
                @Override
                public int getPeriods() {
                    return 1;
                }
            };

            //定期上报到zkserver上
            ZkClient.addDataReport(dr);
        }
    }


}
