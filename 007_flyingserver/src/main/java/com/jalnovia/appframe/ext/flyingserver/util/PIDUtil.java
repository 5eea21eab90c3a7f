/*
 * Finds the operating-system process ID of the running JVM by starting a helper process and
 * parsing its standard output, and can write that ID to a file. getCurrentPID picks the helper
 * from the os.name property: a bundled executable on Windows, otherwise a shell command chosen per
 * platform. Both branches read the child's output to end of stream, release its streams and the
 * process in a finally block, and take the second space-separated token as the PID.
 */
package com.jalnovia.appframe.ext.flyingserver.util;

import org.apache.commons.lang.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * @function 获取pid
 */
public final class PIDUtil {

    private PIDUtil() {
    }

    public static String getCurrentPID() throws Exception {
        String pid = null;
        String system = System.getProperty("os.name");

        String[] cmd = null;
        String shell = null;

        // On Windows this runs getpids.exe from the classpath. The resource URL is converted to a
        // file path, so "file:/C:/app/getpids.exe" becomes "C:\app\getpids.exe". The PID is
        // the second space-separated token of its output.
        if (system.toLowerCase().indexOf("windows") != -1) {
            // windows
            Process p = Runtime.getRuntime().exec(new String[] {new File(Thread.currentThread().getContextClassLoader().
                getResource("getpids.exe").toURI()).getPath()});
            int ptr = 0;
            BufferedInputStream in = new BufferedInputStream(p.getInputStream());
            StringBuffer buffer = new StringBuffer();
            try {
                // Reads byte by byte until the child closes its output; each byte becomes one
                // char, so only single-byte output is read correctly.
                while ( (ptr = in.read()) != -1) {
                    buffer.append( (char) ptr);
                }
            } finally {
                in.close();
                p.getOutputStream().close();
                p.getErrorStream().close();
                p.destroy();
            }
            pid = StringUtils.split(buffer.toString(), " ")[1].trim();

        } else {
            // The shell is only the launcher: SunOS gets bash, every other non-Windows system gets
            // sh, with Linux using the absolute /bin/sh path.
            shell = "sh";
            if (system.toLowerCase().indexOf("linux") != -1) {
                shell = "/bin/sh";
            } else if (system.toLowerCase().indexOf("sunos") != -1) {
                shell = "bash";
            } else if (system.toLowerCase().indexOf("hp-ux") != -1) {
                shell = "sh";
            } else {
                shell = "sh";
            }
            // 输出shell自身的pid和父进程(即当前JVM)的pid
            cmd = new String[] {
                shell, "-c", "echo $$ $PPID"};

            Process p = Runtime.getRuntime().exec(cmd);
            int ptr = 0;
            BufferedInputStream in = new BufferedInputStream(p.getInputStream());
            StringBuffer buffer = new StringBuffer();
            try {
                while ( (ptr = in.read()) != -1) {
                    buffer.append( (char) ptr);
                }
            } finally {
                in.close();
                p.getOutputStream().close();
                p.getErrorStream().close();
                p.destroy();
            }
            // For output "4321 1234\n", split yields ["4321", "1234\n"] and trim gives "1234";
            // output with fewer than two tokens throws ArrayIndexOutOfBoundsException.
            pid = StringUtils.split(buffer.toString(), " ")[1].trim();

        }
        return pid;
    }

    /**
     * 将pid写入文件
     * @param file String
     * @param pid String
     */
    public static void writePID(String file , String pid) throws Exception {
        // Creates or truncates the file, then writes the PID in the platform default charset with
        // no trailing newline.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(pid.getBytes());
            out.flush();
        } finally {
            out.close();
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println(PIDUtil.getCurrentPID());
    }
}
