/*
 * Refreshes one cache on a Quartz schedule, retrying a failed run up to three more times. Each
 * attempt in performAutoRefresh loads a fresh time-stamped version through one of three loaders,
 * chosen by the type of the cache entry in the job data. It then points the cache's ZooKeeper node
 * at that version with changeCurrentVersion and deletes the ZooKeeper nodes and Redis keys of all
 * but the newest three versions. getAllVersion returns the version children of
 * /AICACHE_LOAD/<center><tenant>/<cacheId> sorted ascending.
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
public class RefreshCronJob implements Job {
    private static transient Log log = LogFactory.getLog(RefreshCronJob.class);
    public static final String SCHEDULER_VAR_CENTER = "SCHEDULER_VAR_CENTER";
    public static final String SCHEDULER_VAR_CACHE = "SCHEDULER_VAR_CACHE";
    public static final String SCHEDULER_VAR_CACHE_INST = "SCHEDULER_VAR_CACHE_INST";
    /**
     * Job data key whose value becomes the tenant code used in loading, ZooKeeper paths and Redis
     * keys.
     */
    public static final String SCHEDULER_VAR_MICROSERVICE_CODE = "SCHEDULER_VAR_MICROSERVICE_CODE";

    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // Allows four attempts as retry goes 3, 2, 1, 0. The first three failures log only a retry
        // message with the count, and the fourth logs the exception. retry then reaches -1 and the
        // loop ends without rethrowing.
        int retry = 3;
        while (retry >= 0) {
            try {
                performAutoRefresh(jobExecutionContext);
                break;
            } catch (Throwable ex) {
                if (retry > 0) {
                    log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.v2.RefreshCronJob.execute.retry",
                            new Object[] { retry }));
                } else {
                    log.error(LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.v2.RefreshCronJob.execute.error"),
                            ex);
                }
                retry--;
            }
        }
    }

    /**
     * A retry starts from the top, taking a new version stamp and loading again rather than
     * resuming the failed step.
     */
    private void performAutoRefresh(JobExecutionContext jobExecutionContext) throws Exception {
        // 刷新时变更配置中的isLoadMode为true
        CacheConfig config = CacheConfig.getInstance();
        config.setIsLoadMode(true);
        JobDataMap data = jobExecutionContext.getJobDetail().getJobDataMap();
        Object cache = data.get(SCHEDULER_VAR_CACHE);
        Object code = data.get(SCHEDULER_VAR_MICROSERVICE_CODE);
        String tenantCode = code == null ? null : String.valueOf(code);

        // 执行刷新动作  先装入一个新版本的数据，然后更新ZK中的版本信息
        EvictionCheck.initCheck();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // Fourteen digits with the largest field first, so the parsed long values order by time.
        String newVersion = sdf.format(new Date());
        String center = null, cacheId = null;
        // Checked in order: this module's Cache, then the appframe2 Cache. Otherwise the entry is
        // cast to String as the cache id, with the center read from SCHEDULER_VAR_CENTER.
        if (cache instanceof Cache) {
            Cache c = (Cache) cache;
            center = c.getDataType();
            cacheId = c.getId();
            com.jalnovia.appframe.ext.exeframe.cache.load.v2.CacheLoader.autoLoadCache(c, newVersion, tenantCode);
        } else if (cache instanceof com.ai.appframe2.complex.xml.cfg.caches.Cache) {
            com.ai.appframe2.complex.xml.cfg.caches.Cache c = (com.ai.appframe2.complex.xml.cfg.caches.Cache) cache;
            center = c.getDataType();
            cacheId = c.getId();
            com.jalnovia.appframe.ext.exeframe.cache.load.v2.AppFrameCacheLoader.autoLoadCache(c, newVersion, tenantCode);
        } else {
            cacheId = (String) data.get(SCHEDULER_VAR_CACHE);
            center = (String) data.get(SCHEDULER_VAR_CENTER);
            com.jalnovia.appframe.ext.exeframe.cache.load.v2.CSFCacheLoader.autoLoadCache(cacheId, newVersion, tenantCode);
        }

        // Runs only after the loader returns, so the pointer never moves to a version whose load
        // threw.
        changeCurrentVersion(center, tenantCode, cacheId, newVersion);

        // 删掉之前的装入数据以及版本
        List<Long> all = getAllVersion(center, tenantCode, cacheId);
        // With versions 11, 12, 13 and 14 the loop runs once and removes 11. The new version
        // survives as long as its stamp is the largest.
        if (all.size() > 3) {
            for (int i = 0; i < all.size() - 3; i++) {
                deleteZkVersion(center, tenantCode, cacheId, all.get(i));
                deleteRedisData(center, tenantCode, cacheId, all.get(i));
            }
        }

        // Reached only when every earlier step succeeded; an exception returns control to the
        // retry loop in execute.
        EvictionCheck.doCheck();
    }

    private void deleteRedisData(String center, String tenantCode, String cacheId, Long version) throws Exception {
        // Same parts as the ZooKeeper path, joined with ':' and ending in the version. Cluster
        // centers delete through RedisUtil, others through RedisMultiWriteUtil.
        String key = center + Utils.getTenantPath(":", tenantCode) + ":" + cacheId + ":" + version;
        if (CacheConfig.getInstance().isRedisCluster(center)) {//redis集群
            RedisUtil.del(center, key);
        } else {//多实例模式redis
            RedisMultiWriteUtil.del(center, key);
        }
    }

    private void deleteZkVersion(String center, String tenantCode, String cacheId, Long version) throws Exception {
        String dVPath = String.format("/AICACHE_LOAD/%s%s/%s/%s", center, Utils.getTenantPath("/", tenantCode),
                cacheId, version);
        CuratorZkClient zkCli = ZkClient.getInstance().getClient();
        if (zkCli.isPathExist(dVPath)) {
            // 采用多层删除，连同子节点一起删除
            zkCli.deleteEvenHasChildren(dVPath);
        }
    }

    private Long getMaxVersion(String center, String tenantCode, String cacheId) throws Exception {
        List<Long> all = getAllVersion(center, tenantCode, cacheId);
        // Gives 0 for an empty list, otherwise the last and therefore largest version.
        return all.size() == 0 ? 0L : all.get(all.size() - 1);
    }

    private List<Long> getAllVersion(String center, String tenantCode, String cacheId) throws Exception {
        String idPath = String.format("/AICACHE_LOAD/%s%s/%s", center, Utils.getTenantPath("/", tenantCode),
                cacheId);
        CuratorZkClient zkCli = ZkClient.getInstance().getClient();
        List<String> versions = null;
        if (zkCli.isPathExist(idPath)) {
            versions = zkCli.getChildren(idPath);
        }
        if (versions == null || versions.size() == 0) {
            return Collections.emptyList();
        }
        List<Long> result = new ArrayList<Long>();
        for (String v : versions) {
            if (StringUtils.isBlank(v)) continue;
            // A non-blank child that is not a plain number throws NumberFormatException and fails
            // the attempt.
            result.add(Long.parseLong(v));
        }
        Collections.sort(result);
        return result;
    }

    public static void changeCurrentVersion(String center, String tenantCode, String cacheId, String destVersion) throws Exception {
        String idPath = String.format("/AICACHE_LOAD/%s%s/%s", center, Utils.getTenantPath("/", tenantCode),
                cacheId);
        String dVPath = String.format("/AICACHE_LOAD/%s%s/%s/%s", center, Utils.getTenantPath("/", tenantCode),
                cacheId, destVersion);
        CuratorZkClient zkCli = ZkClient.getInstance().getClient();
        // The version node must already exist. Otherwise a localized RuntimeException naming
        // center, cache id and version propagates and triggers a retry in execute.
        if (zkCli.isPathExist(dVPath)) {
            byte[] idData = zkCli.getData(idPath);
            String dataJson = new String(idData);
            // Copied into a mutable HashMap so dbVersion and currentVersion can both be set to the
            // new version as a long while other JSON fields are written back.
            Map dataMap = new HashMap(JsonUtil.toMap(dataJson));
            dataMap.put("dbVersion", Long.parseLong(destVersion));
            dataMap.put("currentVersion", Long.parseLong(destVersion));
            zkCli.setData(idPath, JsonUtil.toJson(dataMap).getBytes());
        } else {
            throw new RuntimeException(
                    LocaleFactory.getResource("com.jalnovia.appframe.ext.exeframe.cache.load.v2.cacheNotExist", new Object[] { center,
                            cacheId, destVersion, }));
        }
    }

}
