package com.jalnovia.appframe.ext.exeframe.cache.util;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Helpers shared by the cache framework: tenant keys, expiry times and resource lookup.
 */
public class Utils {

    /** Between the tenant code and the key, as in the tenant paths of the loaded caches. */
    public static final String TENANT_SEPARATOR = ":";

    /**
     * "tenant:key"; a blank tenant code leaves the key as it is.
     */
    public static String joinTenantCode(String tenantCode, String key) {
        if (StringUtils.isBlank(tenantCode)) {
            return key;
        }
        return tenantCode + TENANT_SEPARATOR + key;
    }

    public static byte[] joinTenantCode(String tenantCode, byte[] key) {
        if (StringUtils.isBlank(tenantCode)) {
            return key;
        }
        return ArrayUtils.addAll((tenantCode + TENANT_SEPARATOR).getBytes(), key);
    }

    /**
     * The tenant part of a path: separator and tenant code, or "" for a blank tenant code.
     */
    public static String getTenantPath(String separator, String tenantCode) {
        return StringUtils.isBlank(tenantCode) ? "" : separator + tenantCode;
    }

    /**
     * Seconds from now until the date, rounded up; null for no date (no expiry).
     */
    public static Integer getExpireSeconds(Date expireDate) {
        if (expireDate == null) {
            return null;
        }
        long millis = expireDate.getTime() - System.currentTimeMillis();
        return Integer.valueOf((int) ((millis + 999) / 1000));
    }

    public static boolean equals(Object a, Object b) {
        return ObjectUtils.equals(a, b);
    }

    public static String join(Object[] parts, String separator) {
        return StringUtils.join(parts, separator);
    }

    /**
     * The resource beside the class, else at the root of the class path.
     */
    public static URL getResource(Class clazz, String name) {
        URL url = clazz.getResource(name);
        if (url == null && Thread.currentThread().getContextClassLoader() != null) {
            url = Thread.currentThread().getContextClassLoader().getResource(name);
        }
        if (url == null && clazz.getClassLoader() != null) {
            url = clazz.getClassLoader().getResource(name);
        }
        return url;
    }

    public static InputStream getResourceAsStream(Class clazz, String name) {
        try {
            URL url = getResource(clazz, name);
            return url == null ? null : url.openStream();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The program's build version, from the jar's manifest (Implementation-Version); "unknown" when
     * the classes are not run from the jar.
     */
    public static String getCompileVersion() {
        String version = Utils.class.getPackage().getImplementationVersion();
        return version == null ? "unknown" : version;
    }
}
