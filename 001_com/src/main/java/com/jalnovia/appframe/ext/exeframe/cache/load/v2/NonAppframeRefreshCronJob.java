/*
 * Refreshes one cache on a Quartz schedule by loading a fresh data version, pointing the cache's
 * ZooKeeper node at that version, and pruning older versions. execute reads the cache entry and
 * tenant code from the job data and stamps a version from the current time. It then hands loading
 * to CacheLoader or CSFCacheLoader and calls changeCurrentVersion. Versions are numeric children
 * under /AICACHE_LOAD/<center><tenant>/<cacheId>, each matched by a Redis key built from the same
 * parts, and getAllVersion feeds the pruning of all but the newest three.
 */
package com.jalnovia.appframe.ext.exeframe.cache.load.v2;

import com.ai.aif.csf.zookeeper.client.curator.CuratorZkClient;
import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.load.config.Cache;
import com.jalnovia.appframe.ext.exeframe.cache.load.util.RedisMultiWriteUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.JsonUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;
import com.jalnovia.appframe.ext.exeframe.cache.util.RedisUtil;
import com.jalnovia.appframe.ext.exeframe.cache.util.Utils;
import com.jalnovia.appframe.ext.exeframe.cache.zk.ZkClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * 定时刷新
 *
 */
public class NonAppframeRefreshCronJob implements Job {
    private static transient Log log = LogFactory.getLog(NonAppframeRefreshCronJob.class);
    public static final String SCHEDULER_VAR_CENTER = "SCHEDULER_VAR_CENTER";
    public static final String SCHEDULER_VAR_CACHE = "SCHEDULER_VAR_CACHE";
    public static final String SCHEDULER_VAR_CACHE_INST = "SCHEDULER_VAR_CACHE_INST";
    /**
     * Job data key whose value, if present, becomes the tenant code passed to the loader and
     * placed in every ZooKeeper path and Redis key.
     */
    public static final String SCHEDULER_VAR_TENANT_CODE = "SCHEDULER_VAR_MICROSERVICE_CODE";

    /**
     * The order is load, switch, then prune. The version pointer moves only after the load
     * returned without throwing, and pruning follows the switch, so the version just made current
     * is among those kept.
     */
    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // Any Throwable is logged and swallowed, so Quartz sees the run as finished and the
        // remaining steps, including EvictionCheck.doCheck, are skipped.
        try {
            // 刷新时变更配置中的isLoadMode为true
            CacheConfig config = CacheConfig.getInstance();
            // Set on the shared CacheConfig singleton; nothing in this job sets it back.
            config.setIsLoadMode(true);
            JobDataMap data = jobExecutionContext.getJobDetail().getJobDataMap();
            Object cache = data.get(SCHEDULER_VAR_CACHE);
            Object param = data.get(SCHEDULER_VAR_TENANT_CODE);
            String tenantCode = param == null ? null : String.valueOf(param);

            // 执行刷新动作  先装入一个新版本的数据，然后更新ZK中的版本信息
            EvictionCheck.initCheck();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            // Fourteen digits with the largest field first, so the parsed long values sort in time
            // order, which the pruning step relies on.
            String newVersion = sdf.format(new Date());
            String center = null, cacheId = null;
            // A Cache object supplies its data type as center and its id. Anything else is cast to
            // String as the cache id, with the center from SCHEDULER_VAR_CENTER, and a value of
            // another type ends in a ClassCastException caught below.
            if (cache instanceof Cache) {
                Cache c = (Cache) cache;
                center = c.getDataType();
                cacheId = c.getId();
                com.jalnovia.appframe.ext.exeframe.cache.load.v2.CacheLoader.autoLoadCache(c, newVersion, tenantCode);
            } else {
                cacheId = (String) data.get(SCHEDULER_VAR_CACHE);
                center = (String) data.get(SCHEDULER_VAR_CENTER);
                com.jalnovia.appframe.ext.exeframe.cache.load.v2.CSFCacheLoader.autoLoadCache(cacheId, newVersion, tenantCode);
            }

            changeCurrentVersion(center, tenantCode, cacheId, newVersion);

            // 删掉之前的装入数据以及版本
            List<Long> all = getAllVersion(center, tenantCode, cacheId);
            // Keeps the three highest versions. With versions 101 to 105 the size is 5, so the
            // loop runs for i = 0 and 1, removing 101 and 102 and keeping 103, 104 and 105.
            if (all.size() > 3) {
                for (int i = 0; i < all.size() - 3; i++) {
                    deleteZkVersion(center, tenantCode, cacheId, all.get(i));
                    deleteRedisData(center, tenantCode, cacheId, all.get(i));
                }
            }

            EvictionCheck.doCheck();
        } catch (Throwable ex) {
            log.error("Cache refresh job failed", ex);
        }
    }

    /**
     * 删除对应版本的redis数据
     * @param center
     * @param tenantCode
     * @param cacheId
     * @param version
     */
    private void deleteRedisData(String center, String tenantCode, String cacheId, Long version) throws Exception {
        // Same center, tenant and cache id as the ZooKeeper path, joined with ':' and ending in
        // the version.
        String key = center + Utils.getTenantPath(":", tenantCode) + ":" + cacheId + ":" + version;
        if (CacheConfig.getInstance().isRedisCluster(center)) {//redis集群
            RedisUtil.del(center, key);
        } else {//多实例模式redis
            RedisMultiWriteUtil.del(center, key);
        }
    }

    /**
     * 删除对应版本的zk数据
     * @param center
     * @param tenantCode
     * @param cacheId
     * @param version
     * @throws Exception
     */
    private void deleteZkVersion(String center, String tenantCode, String cacheId, Long version) throws Exception {
        String dVPath = String.format("/AICACHE_LOAD/%s%s/%s/%s", center, Utils.getTenantPath("/", tenantCode),
                cacheId, version);
        CuratorZkClient zkCli = ZkClient.getInstance().getClient();
        if (zkCli.isPathExist(dVPath)) {
            zkCli.deleteEvenHasChildren(dVPath);
        }
    }

    /**
     * 获取最大的版本号
     * @param center
     * @param tenantCode
     * @param cacheId
     * @return
     */
    private Long getMaxVersion(String center, String tenantCode, String cacheId) throws Exception {
        List<Long> all = getAllVersion(center, tenantCode, cacheId);
        // Returns 0 when there are no versions, otherwise the last element, which is the largest
        // after the ascending sort.
        return all.size() == 0 ? 0L : all.get(all.size() - 1);
    }

    /**
     * 获取全部的装载版本号
     * @param center
     * @param tenantCode
     * @param cacheId
     * @return
     */
    private List<Long> getAllVersion(String center, String tenantCode, String cacheId) throws Exception {
        String idPath = String.format("/AICACHE_LOAD/%s%s/%s", center, Utils.getTenantPath("/", tenantCode),
                cacheId);
        CuratorZkClient zkCli = ZkClient.getInstance().getClient();
        List<String> versions = null;
        if (zkCli.isPathExist(idPath)) {
            versions = zkCli.getChildren(idPath);
        }
        // A missing cache node and a childless one both give an empty list, so pruning does
        // nothing.
        if (versions == null || versions.size() == 0) {
            return Collections.emptyList();
        }
        List<Long> result = new ArrayList<Long>();
        for (String v : versions) {
            // Blank names are skipped, but any other non-numeric child makes Long.parseLong throw
            // NumberFormatException and aborts the listing.
            if (StringUtils.isBlank(v)) continue;
            result.add(Long.parseLong(v));
        }
        Collections.sort(result);
        return result;
    }

    /**
     * 改变当前zk节点的版本
     * @param center
     * @param tenantCode
     * @param cacheId
     * @param destVersion
     * @throws Exception
     */
    public static void changeCurrentVersion(String center, String tenantCode, String cacheId, String destVersion) throws Exception {
        // Moves the pointer only when the version node already exists under the cache node.
        // Otherwise it throws a RuntimeException with a localized message naming center, cache id
        // and version.
        String idPath = String.format("/AICACHE_LOAD/%s%s/%s", center, Utils.getTenantPath("/", tenantCode),
                cacheId);
        String dVPath = String.format("/AICACHE_LOAD/%s%s/%s/%s", center, Utils.getTenantPath("/", tenantCode),
                cacheId, destVersion);
        CuratorZkClient zkCli = ZkClient.getInstance().getClient();
        if (zkCli.isPathExist(dVPath)) {
            // Decoded here and encoded below with the platform default charset, since neither call
            // names one.
            byte[] idData = zkCli.getData(idPath);
            String dataJson = new String(idData);
            // Copied into a HashMap so both dbVersion and currentVersion can be set to the new
            // version as a long while the node's other JSON fields are written back.
            Map dataMap = new HashMap(JsonUtil.toMap(dataJson));
            dataMap.put("dbVersion", Long.parseLong(destVersion));
            dataMap.put("currentVersion", Long.parseLong(destVersion));
            dataJson = JsonUtil.toJson(dataMap);
            zkCli.setData(idPath, dataJson.getBytes());
        } else {
            throw new RuntimeException(
                    LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.v2.cacheNotExist", new Object[] { center,
                            cacheId, destVersion, }));
        }
    }

}
