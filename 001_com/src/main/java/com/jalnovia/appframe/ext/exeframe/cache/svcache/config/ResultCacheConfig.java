/*
 * Holds one method's result cache config as a mutable bean that neither checks nor converts
 * anything. The fields filled from the JSON keep their text and boxed numbers as given. The fields
 * after them start empty until the code that reads the config sets them. Only toString computes a
 * value.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.config;

import java.lang.reflect.Method;

import org.springframework.expression.Expression;

/**
 * One method's result cache config. A cache's ZooKeeper node holds a JSON array of them, each with
 * interfaceName (the class of the Method that is called), methodName, argTypes (comma separated,
 * arrays as "int[]"), argNames (the names the expressions use for the arguments, comma
 * separated), keyExp, conditionExp (optional), ttl, ttlUnit (SECONDS, MINUTES, HOURS, DAYS,
 * END_OF_MONTH or N_TO_END_OF_MONTH), operationType (CACHEABLE, CACHEPUT, CACHEEVICT), maxBytes
 * (optional) and version. The other values are filled in when the config is read.
 */
public class ResultCacheConfig {

    /**
     * Boxed and String fields stay null when the JSON leaves a key out, so callers must test
     * optional ones such as conditionExp and maxBytes before using them.
     */
    private String interfaceName = null;
    private String methodName = null;
    /**
     * Read position by position with argNames: argTypes "java.lang.String,int[]" with argNames
     * "id,codes" names the first argument id and the second codes.
     */
    private String argTypes = null;
    private String argNames = null;
    private String keyExp = null;
    private String conditionExp = null;
    private Long ttl = null;
    /**
     * Plain text here; this class never checks it against the listed units, so a misspelt unit
     * goes unnoticed until the value is used.
     */
    private String ttlUnit = null;
    /**
     * Kept as text. OperationType.parse trims and upper-cases it, so "cacheput " gives CACHEPUT,
     * while an unknown word throws IllegalArgumentException.
     */
    private String operationType = null;
    private Long maxBytes = null;
    private Long version = null;

    /**
     * These fields are not read from the JSON. They start null, except enable, which starts true,
     * so a config counts as enabled until setEnable(false) is called.
     */
    private String cacheName = null;
    private String systemName = null;
    private String clusterName = null;
    private String dataType = null;
    private boolean enable = true;
    private String configKey = null;
    /**
     * Spring Expression objects and a reflected Method that stay null until they are set.
     */
    private Expression expression = null;
    private Expression condition = null;
    private Method methodInst = null;

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getArgTypes() {
        return argTypes;
    }

    public void setArgTypes(String argTypes) {
        this.argTypes = argTypes;
    }

    public String getArgNames() {
        return argNames;
    }

    public void setArgNames(String argNames) {
        this.argNames = argNames;
    }

    public String getKeyExp() {
        return keyExp;
    }

    public void setKeyExp(String keyExp) {
        this.keyExp = keyExp;
    }

    public String getConditionExp() {
        return conditionExp;
    }

    public void setConditionExp(String conditionExp) {
        this.conditionExp = conditionExp;
    }

    public Long getTtl() {
        return ttl;
    }

    public void setTtl(Long ttl) {
        this.ttl = ttl;
    }

    public String getTtlUnit() {
        return ttlUnit;
    }

    public void setTtlUnit(String ttlUnit) {
        this.ttlUnit = ttlUnit;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public Long getMaxBytes() {
        return maxBytes;
    }

    public void setMaxBytes(Long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public String getCacheName() {
        return cacheName;
    }

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public Expression getExpression() {
        return expression;
    }

    public void setExpression(Expression expression) {
        this.expression = expression;
    }

    public Expression getCondition() {
        return condition;
    }

    public void setCondition(Expression condition) {
        this.condition = condition;
    }

    public Method getMethodInst() {
        return methodInst;
    }

    public void setMethodInst(Method methodInst) {
        this.methodInst = methodInst;
    }

    /**
     * Builds a one-line summary by string concatenation, where a null field prints as "null":
     * operationType "CACHEABLE", configKey "k1", keyExp "id" and version 3 give "CACHEABLE k1
     * key=id version=3".
     */
    @Override
    public String toString() {
        return operationType + " " + configKey + " key=" + keyExp + " version=" + version;
    }
}
