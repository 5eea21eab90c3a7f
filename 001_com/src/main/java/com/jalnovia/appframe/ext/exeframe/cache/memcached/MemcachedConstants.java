/*
 * Declares fifteen public string constants for the memcached cache package: thirteen whose text is
 * the field name in camel case, then two shorter policy texts.
 */
package com.jalnovia.appframe.ext.exeframe.cache.memcached;

public class MemcachedConstants {
  /**
   * Callers must match the exact text with its case, for example "MultiWrite".
   */
  public static final String MULTI_WRITE = "MultiWrite";
  public static final String MAX_BYTE_SIZE = "MaxByteSize";
  public static final String COMPRESS_THRESHOLD = "CompressThreshold";
  public static final String FAILOVER_RETRY = "FailoverRetry";
  public static final String LOAD_BALANCE = "LoadBalance";
  public static final String CONN_MIN = "ConnMin";
  public static final String CONN_MAX = "ConnMax";
  public static final String CONN_TIMEOUT = "ConnTimeout";
  public static final String CONN_CHECK_DELAY = "ConnCheckDelay";
  public static final String CONN_CHECK_PERIOD = "ConnCheckPeriod";
  public static final String VALIDATE_CLASS = "ValidateClass";
  public static final String VALIDATE_KEY = "ValidateKey";
  public static final String VALIDATE_VALUE = "ValidateValue";

    /**
     * These two texts drop the Policy suffix, so ROUND_ROBIN_POLICY holds "RoundRobin".
     */
    public static final String ROUND_ROBIN_POLICY = "RoundRobin";
    public static final String RANDOM_POLICY = "Random";
}
