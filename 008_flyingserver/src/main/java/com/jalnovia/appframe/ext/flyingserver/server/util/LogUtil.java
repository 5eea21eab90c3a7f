/*
 * Translates the server's Log configuration into log4j properties and applies them through
 * PropertyConfigurator. Output "file" builds a RollingFileAppender from the name, fileSize,
 * hisFileNum and pattern properties, each with a fallback; "console" builds a ConsoleAppender with
 * an optional pattern; any other value gets a console appender with the default pattern. The root
 * logger then gets the configured level plus the chosen appender, and each named logger gets only
 * a level, so it writes through the root appender.
 */
package com.jalnovia.appframe.ext.flyingserver.server.util;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.PropertyConfigurator;
import com.jalnovia.appframe.ext.flyingserver.server.config.Log;
import com.jalnovia.appframe.ext.flyingserver.server.config.Logger;
import com.jalnovia.appframe.ext.flyingserver.server.config.Property;

import java.util.Properties;

public final class LogUtil {
    private LogUtil() {
    }

    public static void configureLogger(Log log) {
        Properties p = new Properties();
        String appender = null;

        // Compared with equals, so the appender value must be non-null and match in exact case.
        String output = log.getOutput().getAppender();
        if (output.equals("file")) {
            appender = "file";
            p.setProperty("log4j.appender.file",
                          "org.apache.log4j.RollingFileAppender");

            String name = getPropertyValue(log.getOutput().getPropertys(),
                                           "name");
            if (!StringUtils.isBlank(name)) {
                // "${SERVER_NAME}" in the configured name is replaced by the
                // Env_FlyingServer_ServerName system property.
                name = StringUtils.replace(name, "${SERVER_NAME}",System.getProperty("Env_FlyingServer_ServerName"));
                p.setProperty("log4j.appender.file.File", name);
            } else {
                // With no name configured the file is "<server name>.log"; if that system property
                // is unset, string concatenation yields "null.log".
                p.setProperty("log4j.appender.file.File", System.getProperty("Env_FlyingServer_ServerName") + ".log");
            }

            String fileSize = getPropertyValue(log.getOutput().getPropertys(),
                                               "fileSize");
            // Size is in megabytes: "50" becomes "50MB", while a non-numeric value such as "50M"
            // falls back to "20MB".
            if (!StringUtils.isBlank(fileSize) && StringUtils.isNumeric(fileSize)) {
                p.setProperty("log4j.appender.file.MaxFileSize", fileSize.trim() + "MB");
            } else {
                p.setProperty("log4j.appender.file.MaxFileSize", "20MB");
            }

            String hisFileNum = getPropertyValue(log.getOutput().getPropertys(),
                                                 "hisFileNum");
            if (!StringUtils.isBlank(hisFileNum) &&
                StringUtils.isNumeric(hisFileNum)) {
                // Caps the number of rolled-over files kept; non-numeric or missing values fall
                // back to 20.
                p.setProperty("log4j.appender.file.MaxBackupIndex", hisFileNum.trim());
            } else {
                p.setProperty("log4j.appender.file.MaxBackupIndex", "20");
            }

            p.setProperty("log4j.appender.file.layout",
                          "org.apache.log4j.PatternLayout");
            String pattern = getPropertyValue(log.getOutput().getPropertys(),
                                              "pattern");
            if (!StringUtils.isBlank(pattern)) {
                p.setProperty("log4j.appender.file.layout.ConversionPattern", pattern);
            } else {
                p.setProperty("log4j.appender.file.layout.ConversionPattern",
                              "[%d] [%t] (%F:%L) %-5p %m%n");
            }
        } else if (output.equals("console")) {
            appender = "console";
            p.setProperty("log4j.appender.console",
                    "org.apache.log4j.ConsoleAppender");
            p.setProperty("log4j.appender.console.layout",
                          "org.apache.log4j.PatternLayout");
            String pattern = getPropertyValue(log.getOutput().getPropertys(),
                                              "pattern");
            if (!StringUtils.isBlank(pattern)) {
                p.setProperty("log4j.appender.console.layout.ConversionPattern", pattern);
            } else {
                p.setProperty("log4j.appender.console.layout.ConversionPattern",
                              "[%d] [%t] (%F:%L) %-5p %m%n");
            }
        } else {
            appender = "console";
            p.setProperty("log4j.appender.console",
                          "org.apache.log4j.ConsoleAppender");
            p.setProperty("log4j.appender.console.layout",
                          "org.apache.log4j.PatternLayout");
            p.setProperty("log4j.appender.console.layout.ConversionPattern",
                          "[%d] [%t] (%F:%L) %-5p %m%n");
        }

        // Produces a value such as "INFO,file", which attaches the single appender defined above
        // to the root logger.
        p.setProperty("log4j.rootLogger", log.getRoot().getLevel() + "," + appender);

        Logger[] logger = log.getLoggers();
        if (logger != null && logger.length != 0) {
            for (int i = 0; i < logger.length; i++) {
                // Entries with a blank name or level are skipped; a logger "com.x" with level
                // "DEBUG" yields log4j.logger.com.x=DEBUG.
                if (!StringUtils.isBlank(logger[i].getName()) &&
                    !StringUtils.isBlank(logger[i].getLevel())) {
                    p.setProperty("log4j.logger." + logger[i].getName().trim(), logger[i].getLevel().trim());
                }
            }
        }
        PropertyConfigurator.configure(p);
    }

    /**
     * Returns the value of the first property whose name matches exactly, or null when none does;
     * the array and every property name must be non-null.
     */
    private static String getPropertyValue(Property[] objProperty,
                                           String name) {
        String rtn = null;
        for (int i = 0; i < objProperty.length; i++) {
            if (objProperty[i].getName().equals(name)) {
                rtn = objProperty[i].getValue();
                break;
            }
        }
        return rtn;
    }
}
