/*
 * Contract for checking an object against a configured key and an expected value.
 */
package com.ai.aif.aicache.client.pce.validate;

public interface IValidate{

   public boolean validate(Object socket, String validateKey, String validateValue) throws Exception;

}
