package com.ai.appframe2.complex.datasource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the framework's parsed data-source address. A "jdbc:oracle:thin:@host:port:sid" URL
 * gives host, port and sid; any other URL is an advance URL, handed on as written after the "@"
 * (or whole, when it has none).
 */
public class DataBaseConnectURL {
    private static final Pattern THIN = Pattern.compile("jdbc:oracle:thin:@([^:/(]+):(\\d+):(\\w+)");
    private final String url;
    private final Matcher thin;

    public DataBaseConnectURL(String url) {
        this.url = url;
        Matcher m = THIN.matcher(url);
        this.thin = m.matches() ? m : null;
    }

    public boolean isAdvanceUrl() {
        return thin == null;
    }

    public String getAdvanceUrl() {
        int at = url.indexOf('@');
        return at < 0 ? url : url.substring(at + 1);
    }

    public String getHost() {
        return thin == null ? null : thin.group(1);
    }

    public String getPort() {
        return thin == null ? null : thin.group(2);
    }

    public String getSid() {
        return thin == null ? null : thin.group(3);
    }
}
