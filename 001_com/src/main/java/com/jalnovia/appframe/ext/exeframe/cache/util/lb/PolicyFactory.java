/*
 * Reads the memcached LoadBalance parameter once at class load, defaulting to "RoundRobin" when
 * blank, and makes a new policy object on each getPolicy call, so each LoadBalance keeps its own
 * policy state.
 */
package com.jalnovia.appframe.ext.exeframe.cache.util.lb;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;
import com.jalnovia.appframe.ext.exeframe.cache.util.Constants;
import com.jalnovia.appframe.ext.exeframe.cache.util.LocaleFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 负载均衡算法工厂
 */
public class PolicyFactory
{
  private static transient Log log = LogFactory.getLog(PolicyFactory.class);

  private static String        policy = null;
  
  static 
  {
    policy = CacheConfig.getInstance().getCacheParam(Constants.CACHE_TYPE.MEMCACHED,"LoadBalance");
    
    if(StringUtils.isBlank(policy))
    {
      log.error(LocaleFactory.getResource("cache.memcached.DefaultLoadBalance"));
      policy = "RoundRobin";
    }
    else
    {
      log.error(LocaleFactory.getResource("cache.memcached.LoadBalance",new Object[]{policy}));
    }
  }
  
  /**
   * 获取负载均衡策略对象，可以配置为随机算法或轮询算法
   * <p>
   * 随机算法：Random
   * @return
   */
  public static IPolicy getPolicy()
  {
    IPolicy obj = null;
    // "Random" in any letter case picks RandomPolicy; every other value, unknown names included,
    // falls back to RoundRobinPolicy.
    if("Random".equalsIgnoreCase(policy))
    {
      obj = new RandomPolicy();
    }
    else
    {
      obj = new RoundRobinPolicy();
    }
    return obj;
  }
}
