package com.ai.appframe2.complex.datasource;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;

/**
 * Stand-in for the framework's data-source registry. It reads the data sources from the classpath
 * file datasource.properties: "primary" names the primary one, and each data source NAME has
 * NAME.url (JDBC), NAME.user and NAME.password.
 */
public class DataSourceFactory {
    public static final String SETTINGS = "datasource.properties";
    private static DataSourceFactory instance;

    private final Properties settings = new Properties();

    private DataSourceFactory() throws Exception {
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(SETTINGS);
        if (in == null) {
            throw new IllegalStateException("No " + SETTINGS + " on the classpath");
        }
        try {
            settings.load(in);
        } finally {
            in.close();
        }
    }

    public static synchronized DataSourceFactory getDataSource() throws Exception {
        if (instance == null) {
            instance = new DataSourceFactory();
        }
        return instance;
    }

    public String getPrimaryDataSource() {
        return settings.getProperty("primary");
    }

    /** The connection address of each data source, by name. */
    public HashMap getURLMap() {
        HashMap<String, DataBaseConnectURL> map = new HashMap<String, DataBaseConnectURL>();
        for (String key : settings.stringPropertyNames()) {
            if (key.endsWith(".url")) {
                map.put(key.substring(0, key.length() - 4), new DataBaseConnectURL(settings.getProperty(key)));
            }
        }
        return map;
    }

    public Connection connect(String name) throws SQLException {
        String url = settings.getProperty(name + ".url");
        if (url == null) {
            throw new SQLException("No data source " + name + " in " + SETTINGS);
        }
        return DriverManager.getConnection(url, settings.getProperty(name + ".user", ""), settings.getProperty(name + ".password", ""));
    }
}
