/*
 * Validates by reading the configured key through the cache driver named in the client
 * configuration, then comparing the stored string with the expected value.
 */
package com.ai.aif.aicache.client.pce.validate;

import com.ai.aif.aicache.client.ClientFactory;
import com.ai.aif.aicache.client.pce.driver.ICachedDriver;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NormalValidateImpl implements IValidate{

   private static transient Log log = LogFactory.getLog(NormalValidateImpl.class);

   public boolean validate(Object socket, String validateKey, String validateValue) throws Exception
   {
      boolean rtn = false;
      try
      {
         String driverClassName = ClientFactory.getPCECacheClient().getDriverClassName();
         // A new driver instance is created by reflection on every call, so the driver class needs
         // a public no-argument constructor.
         ICachedDriver cachedDriver = (ICachedDriver) Class.forName(driverClassName).newInstance();
         String value = (String) cachedDriver.get(socket, validateKey);
         if (validateKey == null) throw new Exception("在CacheConfig中没有设置对应的key的value");
         if (((String) validateValue).equals(value)) rtn = true;
      }catch(Exception ex)
      {
         log.error("验证出现错误",ex);
         // Failures are logged and rethrown, and ValidateFactory catches them and treats the
         // object as not valid.
         throw ex;
      }
      return rtn;
   }

}
