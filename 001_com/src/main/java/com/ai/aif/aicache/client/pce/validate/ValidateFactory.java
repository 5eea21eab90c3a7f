/*
 * Picks a validator class from the cache configuration's parameters and runs it on an object,
 * turning any error into a failed check.
 */
package com.ai.aif.aicache.client.pce.validate;

import com.jalnovia.appframe.ext.exeframe.cache.config.CacheConfig;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValidateFactory
{

   private static transient Log log = LogFactory.getLog(ValidateFactory.class);

   private ValidateFactory()
   {
   }

   /**
    * 基于配制实现验证的工厂。
    * 
    * @param obj 待验证的对象
    * @return 是否通过验证
    */
   public static boolean validate(Object obj)
   {
      boolean rtn = false;
      try
      {
         CacheConfig pceCacheConfig = CacheConfig.getInstance();
         String validateClass = pceCacheConfig.getCacheParam("", "Validate");
         String validateKey = pceCacheConfig.getCacheParam("", "ValidateKey");
         String validateValue = pceCacheConfig.getCacheParam("", "ValidateValue");
         if (validateClass == null || validateClass.length() == 0)
         {
            // 没有配置验证类，视为验证通过
            if (log.isDebugEnabled()) log.debug("不需要验证");
            rtn = true;
         }
         else
         {
            // The class name is trimmed before loading. The class must implement IValidate and
            // have a public no-argument constructor, or the cast or the instantiation throws and
            // the result is false.
            IValidate objIValidate = (IValidate) (Class.forName(validateClass.trim())).newInstance();
            rtn = objIValidate.validate(obj, validateKey, validateValue);

         }
      }catch(Exception ex)
      {
         log.error("验证发生错误", ex);
         // Any exception, including one rethrown by the validator, gives false instead of reaching
         // the caller.
         rtn = false;
      }
      return rtn;
   }
}
