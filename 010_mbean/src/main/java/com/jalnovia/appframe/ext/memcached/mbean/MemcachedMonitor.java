/*
 * Exposes the static local cache held by PCECacheClientImpl through a management bean that clears
 * it, reports its counters, and lists its hot keys. Every operation reads the cache through
 * getLocalCache, so they all act on the same shared map. A null cache is treated as having nothing
 * to report: clearing does nothing, the statistics map comes back empty, and the hot-key list is a
 * zero-length array.
 */
package com.jalnovia.appframe.ext.memcached.mbean;

import com.ai.aif.aicache.client.pce.PCECacheClientImpl;
import com.jalnovia.appframe.ext.exeframe.cache.map.ConcurrentSizeLRUMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MemcachedMonitor implements MemcachedMonitorMBean
{
    /**
     * The synchronized modifier only keeps two clears on this monitor from running at once. The
     * statistics and hot-key reads are not synchronized against it.
     */
    public synchronized void clearLocalCache() throws Exception
    {
        ConcurrentSizeLRUMap localCache = getLocalCache();

        if(localCache != null)
        {
            localCache.clear();
        }
    }

    public Map getLocalCacheStats() throws Exception
    {
        Map rtn = new HashMap();

        ConcurrentSizeLRUMap localCache = getLocalCache();

        if(localCache != null)
        {
            long hit = localCache.getHit();
            long miss = localCache.getMiss();
            long evict = localCache.getEvict();
            long size = localCache.size();
            long overload = localCache.getOverload();
            long currentByteSize = localCache.getCurrentByteSize();
            long bucketCount = localCache.getBucketCount();
            long limitBytes = localCache.getLimitBytes();
            // Uptime is given in whole seconds, with integer division dropping the remainder. For
            // example, 2500 ms after the start time it reports 2.
            long uptime = (System.currentTimeMillis() - localCache.getStartTime()) / 1000;

            rtn.put(STAT_HIT, new Long(hit));
            rtn.put(STAT_MISS, new Long(miss));
            rtn.put(STAT_EVICT, new Long(evict));
            rtn.put(STAT_SIZE, new Long(size));
            rtn.put(STAT_OVERLOAD, new Long(overload));
            rtn.put(STAT_CURRENT_BYTE_SIZE, new Long(currentByteSize));
            rtn.put(STAT_BUCKET_COUNT, new Long(bucketCount));
            rtn.put(STAT_LIMIT_BYTES, new Long(limitBytes));
            rtn.put(STAT_UPTIME, new Long(uptime));
            // This value is read from a static field on the client, not from the map. It is stored
            // as-is, with no unit conversion.
            rtn.put(STAT_LAST_LOCAL_CACHE_CLEAR_TIME, new Long(PCECacheClientImpl.LAST_LOCAL_CACHE_CLEAR_TIME));
        }

        return rtn;
    }
    
    private ConcurrentSizeLRUMap getLocalCache()
    {
        return PCECacheClientImpl.LOCAL_CACHE;
    }

    public String[] getHotKeys(long num) throws Exception
    {
        // Exactly 1000000 is still accepted. Zero and negative values are not checked here and are
        // passed straight to the map.
        if(num > 1000000)
        {
            throw new Exception("不能超过最大1000000的数量");
        }
        
        List rtn = new ArrayList();
        
        ConcurrentSizeLRUMap localCache = getLocalCache();

        if(localCache == null)
        {
            return new String[0];
        }

        List list = localCache.getHotKeys(num);
        
        Iterator iter = list.iterator();
        
        while(iter.hasNext())
        {
            Object item = iter.next();
            
            // Keys that are not Strings are dropped, so the result can be shorter than both num
            // and the map's list.
            if(item != null && item instanceof String)
            {
                rtn.add((String)item);
            }
        }
        
        return (String[])rtn.toArray(new String[0]);
    }
}
