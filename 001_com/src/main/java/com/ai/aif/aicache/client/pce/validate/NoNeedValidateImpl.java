/*
 * Validator that accepts every object without looking at it or at the configured key and value.
 */
package com.ai.aif.aicache.client.pce.validate;

public class NoNeedValidateImpl implements IValidate{

   public boolean validate(Object socket, String validateKey, String validateValue) throws Exception
   {
      return true;
   }

}
